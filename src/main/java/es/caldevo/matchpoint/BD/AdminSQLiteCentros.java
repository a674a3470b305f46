package es.caldevo.matchpoint.BD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's own database: the centres used on this phone (table "centro", with the saved user
 * and password; "select *" reads its columns by position) and the push alerts received (table
 * "alerta").
 */
public class AdminSQLiteCentros extends SQLiteOpenHelper
{
    /**
     * nombre is the database file name; the alerts screen opens "centros" at version 1.
     */
    public AdminSQLiteCentros(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, nombre, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // "select *" readers take these columns by position, so a new column only keeps their
        // indexes if it goes at the end. id_fichero_fondo_entrada defaults to 0 when an insert
        // leaves it out.
        db.execSQL("create table centro(id integer primary key autoincrement, nombre text, uri text, web text, tema text, guid text, "
                + "telefono text, version_android integer, id_logo integer, app_activa integer, tiempo_espera integer, "
                + "usuario text, pass text, id_fichero_fondo_entrada integer default 0, mail text)");
        // id is a plain integer primary key, and the alerts list orders by it to show the newest
        // first.
        db.execSQL("create table alerta(id integer primary key, fecha text, titulo text, mensaje text, tipo text, contenido text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva)
    {
    }
}
