/*
 * Turns a list of championship group records into rows built from the bono category layout. Each
 * row shows the group's name next to a fixed team icon. Each getView inflates a new row, so no
 * view state is shared between positions.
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
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoGrupoCampeonato2;

import java.util.List;

public class ListadoGrupos2 extends ArrayAdapter<RegistroListadoGrupoCampeonato2>{

	private final Activity activity;
	private final List<RegistroListadoGrupoCampeonato2> grupos; // lista de registros a mostrar en el listado
	
	public ListadoGrupos2 (Activity activity, List<RegistroListadoGrupoCampeonato2> grupos)
	{
		// The layout given to super matches the one inflated in getView, so any views ArrayAdapter
		// builds itself, such as drop-down views, look the same.
		super (activity, R.layout.bonos_registro_listado_categoria, grupos);
		this.activity = activity;
		this.grupos = grupos;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = activity.getLayoutInflater ();
		// convertView is ignored, and every call inflates a new row.
		View view = inflater.inflate (R.layout.bonos_registro_listado_categoria, null);
		
		ViewHolder viewHolder = new ViewHolder ();
		viewHolder.tVNombre = (TextView) view.findViewById (R.id.bonos_categoria_textViewNombre);
		viewHolder.imageViewCentro = (ImageView) view.findViewById(R.id.bonos_categoria_imageViewCentroImagen);
		
		// grupos is the list passed to super, so the position ArrayAdapter hands in indexes this
		// same list.
		RegistroListadoGrupoCampeonato2 registro = grupos.get (position);
		
		viewHolder.tVNombre.setText (registro.getNombre ());
		viewHolder.imageViewCentro.setImageResource(R.drawable.icono_equipo);
		
		return view;
	}

	
	/**
	 * Groups the two lookups for one call; it is never kept as a tag.
	 */
	private class ViewHolder
    {
		TextView tVNombre;
	    ImageView imageViewCentro;
    }
}
