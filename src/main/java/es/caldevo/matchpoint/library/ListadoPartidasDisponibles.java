/*
 * Builds one row per match open to join, showing the resource name (hidden when blank), a
 * day-and-hours line and the centre name. A new row is inflated on every call. The join button
 * carries the match record as its tag, so its click handler can tell which match was chosen.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoPartidasDisponibles extends ArrayAdapter<RegistroListadoPartida> {
	private final Activity activity;
	/**
	 * Same list passed to the superclass, read by position in getView.
	 */
	private final List<RegistroListadoPartida> partidasDisponibles;

	private class ViewHolder {
		TextView tVRecurso, tVFecha, tVCentro;
		Button bApuntarme; 
	}
	
	public ListadoPartidasDisponibles(Activity activity, List<RegistroListadoPartida> partidasDisponibles ) {
        super(activity, R.layout.partidas_registro_listado_partidas_disponibles, partidasDisponibles);
        this.activity = activity;
        this.partidasDisponibles = partidasDisponibles;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.partidas_registro_listado_partidas_disponibles, null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.tVRecurso  = (TextView)view.findViewById(R.id.partidas_textViewNombreRecurso);
		viewHolder.tVFecha = (TextView)view.findViewById(R.id.partidas_textViewFecha);
		viewHolder.bApuntarme = (Button)view.findViewById(R.id.partidas_buttonApuntarmePartida);
		viewHolder.tVCentro = (TextView)view.findViewById(R.id.partidas_textViewNombreCentro);

		RegistroListadoPartida partida = partidasDisponibles.get(position);

		// A name that is empty after trimming hides the view with GONE so it takes no space; the
		// other branch sets VISIBLE explicitly.
		if(partida.GetRecurso().trim().isEmpty()){
			viewHolder.tVRecurso.setVisibility(View.GONE);
		}
		else{
			viewHolder.tVRecurso.setVisibility(View.VISIBLE);
			viewHolder.tVRecurso.setText(partida.GetRecurso());
		}
		
	    // Shows the day, a bar, then the start and end hours joined by a dash, each converted by
	    // the Utils helpers.
	    viewHolder.tVFecha.setText(String.format("%s | %s - %s", 
				Utils.StringFechaSoloDia(partida.StrGetFecha()),
				Utils.StringHoraNormalARegional(partida.StrGetHoraInicio()),
				Utils.StringHoraNormalARegional(partida.StrGetHoraFin()))
				);
	    
	    viewHolder.tVCentro.setText(partida.GetNombreCentro());
	    // Lets the button's click handler read which match this row shows.
	    viewHolder.bApuntarme.setTag(partida);

		return view;
	}	
}
