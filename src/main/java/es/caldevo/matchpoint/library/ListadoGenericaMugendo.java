/*
 * Adapts RespuestaObtenerInformacionApp records, one per centre, into two-line rows of
 * simple_list_item_2, with the centre's name above its phone.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;

import java.util.List;

/**
 * A list of centres: name, and phone below it.
 */
public class ListadoGenericaMugendo extends ArrayAdapter<RespuestaObtenerInformacionApp>
{
    private final Activity activity;

    public ListadoGenericaMugendo(Activity activity, List<RespuestaObtenerInformacionApp> centros)
    {
        super(activity, android.R.layout.simple_list_item_2, centros);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A row handed back by the list is refilled rather than inflated again; both lines are set
        // each time, so no text from the earlier record stays.
        View fila = view != null ? view : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        RespuestaObtenerInformacionApp centro = getItem(position);
        ((TextView) fila.findViewById(android.R.id.text1)).setText(centro.GetNombreCentro());
        ((TextView) fila.findViewById(android.R.id.text2)).setText(centro.GetTelefonoCentro());
        return fila;
    }
}
