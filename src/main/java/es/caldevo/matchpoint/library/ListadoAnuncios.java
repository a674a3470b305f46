/*
 * Adapts championship notes into two-line rows of the platform's simple_list_item_2 layout, with
 * the content on the first line and the date on the second.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoNotaCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * A championship's notices: the text, and its date below.
 */
public class ListadoAnuncios extends ArrayAdapter<RegistroListadoNotaCampeonato>
{
    private final Activity activity;

    public ListadoAnuncios(Activity activity, List<RegistroListadoNotaCampeonato> anuncios)
    {
        super(activity, android.R.layout.simple_list_item_2, anuncios);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Reuses the row the list hands back when there is one, since every row has the same
        // layout, and inflates a new one otherwise.
        View fila = view != null ? view : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        // The date shown below comes from Utils.StringFechaNormalARegional, not the raw stored
        // text.
        RegistroListadoNotaCampeonato anuncio = getItem(position);
        ((TextView) fila.findViewById(android.R.id.text1)).setText(anuncio.getContenido());
        ((TextView) fila.findViewById(android.R.id.text2)).setText(Utils.StringFechaNormalARegional(anuncio.getFecha()));
        return fila;
    }
}
