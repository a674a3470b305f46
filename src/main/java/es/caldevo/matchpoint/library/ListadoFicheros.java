/*
 * Turns a list of championship file records into list rows. Each call to getView inflates a new
 * row from the bono-row layout and fills it with the record's name and its capitalized MIME type.
 * It hides the row's third text and shows a fixed document icon. The list given to the constructor
 * is handed to ArrayAdapter and also kept in ficheros, so rows are read from the same list object
 * that the superclass counts.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFicheroCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoFicheros extends ArrayAdapter<RegistroListadoFicheroCampeonato>{

	private final Activity activity;
    private final List<RegistroListadoFicheroCampeonato> ficheros;
    
    public ListadoFicheros (Activity activity, List<RegistroListadoFicheroCampeonato> ficheros)
    {
    	super (activity, R.layout.partidas_registro_listado_bono, ficheros);
    	this.activity = activity;
        this.ficheros = ficheros;
    }
    
    @Override
    public View getView (int position, View view, ViewGroup parent)
    {
    	LayoutInflater inflater = activity.getLayoutInflater ();
        // convertView is ignored, so no row is recycled and every call pays for a full inflate and
        // four lookups.
        View vista = inflater.inflate (R.layout.partidas_registro_listado_bono, null);
        
        ViewHolder viewHolder = new ViewHolder ();
        viewHolder.tVNombre = (TextView) vista.findViewById (R.id.partidas_textViewNombreBono);
        // The view with the ...Restantes id holds the MIME text in this adapter, and the ...fecha
        // view is the one hidden two steps below.
        viewHolder.tVMime = (TextView) vista.findViewById (R.id.partidas_textViewRestantes);
        viewHolder.tVRestantes = (TextView) vista.findViewById (R.id.partidas_textViewfecha);
        viewHolder.iVImagen = (ImageView) vista.findViewById (R.id.partidas_imageViewCentroBono);
        
        viewHolder.tVRestantes.setVisibility (View.GONE);
        
        // position comes from the superclass count over the same list, so it stays within range as
        // long as the list is not changed behind the adapter's back.
        RegistroListadoFicheroCampeonato registro = ficheros.get (position);
        
        viewHolder.tVMime.setText(Utils.capitalize(registro.getTipoMime()));
        viewHolder.tVNombre.setText (registro.getNombre ());        
        viewHolder.iVImagen.setImageResource(R.drawable.icon_document);
        
        return vista;
    }
    
    /**
     * Lives only for one getView call and is never set as the row's tag, so it groups the lookups
     * without caching them.
     */
    private class ViewHolder
    {
    	TextView tVNombre;
    	TextView tVMime;
    	TextView tVRestantes;
    	ImageView iVImagen;
    }
}
