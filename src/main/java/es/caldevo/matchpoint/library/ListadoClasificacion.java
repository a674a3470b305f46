/*
 * Adapts standings records into rows of campeonatos_registro_listado_clasificacion, writing
 * position, name, matches played and points into four text views; any row detail beyond those is
 * left to the screen that uses the adapter.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoClasificacionCampeonato;

import java.util.List;
import java.util.Locale;

/**
 * A group's standings: position, team, matches played and points; the row's hidden detail is
 * filled and shown by the screen on a tap.
 */
public class ListadoClasificacion extends ArrayAdapter<RegistroListadoClasificacionCampeonato>
{
    private final Activity activity;

    public ListadoClasificacion(Activity activity, List<RegistroListadoClasificacionCampeonato> clasificacion)
    {
        super(activity, R.layout.campeonatos_registro_listado_clasificacion, clasificacion);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row is inflated on every call; the view offered for reuse is not used.
        View fila = activity.getLayoutInflater().inflate(R.layout.campeonatos_registro_listado_clasificacion, parent, false);
        // Numbers pass through String.format with the default locale, which gives digits in the
        // user's locale and keeps setText from treating an int as a resource id.
        RegistroListadoClasificacionCampeonato registro = getItem(position);
        ((TextView) fila.findViewById(R.id.campeonatos_textViewPosicionClasificacion)).setText(String.format(Locale.getDefault(), "%d", registro.getPosicion()));
        ((TextView) fila.findViewById(R.id.campeonatos_textViewNombreClasificacion)).setText(registro.getNombre());
        ((TextView) fila.findViewById(R.id.campeonatos_textViewPartidosClasificacion)).setText(String.format(Locale.getDefault(), "%d", registro.getPartidosJugados()));
        ((TextView) fila.findViewById(R.id.campeonatos_textViewPuntosClasificacion)).setText(String.format(Locale.getDefault(), "%d", registro.getPuntos()));
        return fila;
    }
}
