/*
 * Adapts centre records into two-line rows of the platform's simple_list_item_2 layout: name on
 * the first line, address on the second.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.library.club.FichaDatosCentro;

import java.util.List;

/**
 * The list of centres: name, and address below it.
 */
public class ListadoCentros extends ArrayAdapter<FichaDatosCentro>
{
    private final Activity activity;

    public ListadoCentros(Activity activity, List<FichaDatosCentro> centros)
    {
        super(activity, android.R.layout.simple_list_item_2, centros);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A row handed back by the list is refilled rather than inflated again; both lines are
        // always set, so nothing from the earlier centre remains.
        View fila = view != null ? view : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        FichaDatosCentro centro = getItem(position);
        ((TextView) fila.findViewById(android.R.id.text1)).setText(centro.GetNombre());
        ((TextView) fila.findViewById(android.R.id.text2)).setText(centro.GetDireccion());
        return fila;
    }
}
