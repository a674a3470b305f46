/*
 * On create, every row of the alerta table is read from the local "centros" database on the main
 * thread, newest id first, into Alerta objects. The cursor and the database are closed before the
 * list is handed to ListadoAlertas.
 */
package es.caldevo.matchpoint.appclient;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.ListadoAlertas;

import java.util.ArrayList;
import java.util.List;

/**
 * The push alerts kept on the phone, newest first.
 */
public class ActividadAlertas extends ActividadSeccion
{
    public ActividadAlertas()
    {
        super(R.string.menuTextoAlertas);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        List<Alerta> alertas = new ArrayList<>();
        // Version 1 is passed here, so opening the database from this screen asks for the schema
        // of version 1.
        SQLiteDatabase bd = new AdminSQLiteCentros(this, "centros", null, 1).getWritableDatabase();
        // The columns are named in a fixed order, so indexes 0 to 5 below match the Alerta
        // constructor arguments.
        Cursor cursor = bd.rawQuery("select id, fecha, titulo, mensaje, tipo, contenido from alerta order by id desc", null);
        while (cursor.moveToNext()) {
            alertas.add(new Alerta(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        bd.close();
        ((ListView) findViewById(R.id.seccion_listView)).setAdapter(new ListadoAlertas(this, alertas));
    }
}
