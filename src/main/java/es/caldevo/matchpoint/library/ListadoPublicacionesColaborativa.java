/*
 * Lists collaborative-group publications using the bono row layout: the title goes in the name
 * field, a "published by user on date" line goes in the view held as tVMime, and every row shows
 * the same radio icon. The view held as tVRestantes is hidden. A new row is inflated on every
 * call.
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
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoPublicacionesGrupoColaborativo;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoPublicacionesColaborativa  extends ArrayAdapter<RegistroListadoPublicacionesGrupoColaborativo>{
	private final Activity activity;
	private final List<RegistroListadoPublicacionesGrupoColaborativo> publicaciones;

	private class ViewHolder {
		ImageView iVImagen;
		TextView tVNombre, tVMime, tVRestantes;
	}
	
	public ListadoPublicacionesColaborativa(Activity activity, List<RegistroListadoPublicacionesGrupoColaborativo> publicaciones) {
        super(activity, R.layout.partidas_registro_listado_bono, publicaciones);
        this.activity = activity;
        this.publicaciones = publicaciones;
    }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.partidas_registro_listado_bono, null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.tVNombre  = (TextView)view.findViewById(R.id.partidas_textViewNombreBono);
		// tVMime is bound to the restantes view and tVRestantes to the fecha view, so the view
		// hidden below is the fecha one.
		viewHolder.tVMime = (TextView)view.findViewById(R.id.partidas_textViewRestantes);
		viewHolder.tVRestantes = (TextView)view.findViewById(R.id.partidas_textViewfecha);
		viewHolder.iVImagen = (ImageView)view.findViewById(R.id.partidas_imageViewCentroBono);  
		viewHolder.tVRestantes.setVisibility(View.GONE);
		
		RegistroListadoPublicacionesGrupoColaborativo publicacion = publicaciones.get(position);

		// Joins four parts with spaces: the published-by string, the user, the "on" string and the
		// date with its weekday from Utils.StringFechaConDia.
		viewHolder.tVMime.setText(String.format("%s %s %s %s", getContext().getString(R.string.colaborativaTextoPublicadoPor),
				publicacion.getUsuario(),
				getContext().getString(R.string.colaborativaTextoEl) , 
				Utils.StringFechaConDia(publicacion.getStrFechaHora())));
		
		viewHolder.tVNombre.setText(publicacion.getTitulo());
		viewHolder.iVImagen.setImageResource(R.drawable.icon_radio);
		return view;
	}
}
