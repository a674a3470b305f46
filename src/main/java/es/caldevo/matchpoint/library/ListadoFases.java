package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.widget.ArrayAdapter;

import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFaseGrupo;

/**
 * The phases of a championship group, by their description.
 */
public class ListadoFases extends ArrayAdapter<RegistroListadoFaseGrupo>
{
    public ListadoFases(Activity activity, RegistroListadoFaseGrupo[] fases)
    {
        // simple_list_item_1 shows each item's toString(), so the phase text comes from
        // RegistroListadoFaseGrupo.toString().
        super(activity, android.R.layout.simple_list_item_1, fases);
    }
}
