/*
 * Shows a championship's matches as rows with the venue, date, home and away sides, result,
 * partial result and a state badge. Each call inflates a fresh calendar row and fills every label
 * from the record. It then replaces an empty venue, date or team value with a not-defined text.
 * The state badge defaults to pending on an orange background and switches to played on green when
 * the state reads "jugado" in any letter case.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoPartidosCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoCalendario extends ArrayAdapter<RegistroListadoPartidosCampeonato> {
	private final Activity activity;
	private final List<RegistroListadoPartidosCampeonato> calendario;
	
	public ListadoCalendario(Activity context, List<RegistroListadoPartidosCampeonato> calendario) {
		super(context, R.layout.campeoantos_registro_listado_campeonatos, calendario);
		this.activity = context;
		this.calendario = calendario;
	}
	
	private class ViewHolder {
		TextView tVLugar;
		TextView tVStrHorario;
		TextView tVVisitante;
		TextView tVLocal;
		TextView tVResultado;
		TextView tVEstado;
		TextView tVResultadoPorMangas;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on each call and convertView is ignored, so any label left unset
		// below keeps the layout's default.
		View rowView = inflater.inflate(R.layout.campeoantos_registro_listado_calendario, null);
		ViewHolder holder = new ViewHolder();
		
		// Cargar label de resultado
		holder.tVResultado = (TextView) rowView.findViewById(R.id.campeonatos_textViewResultadoCalendario);
		
		// Cargar label de estado
		holder.tVEstado = (TextView) rowView.findViewById(R.id.campeonatos_textViewEstado);
		
		// Cargar label de resultado parcial
		holder.tVResultadoPorMangas = (TextView) rowView.findViewById(R.id.campeonatos_textViewResultadoCalendarioPorMangas);
		
		// Cargar label de lugar
		holder.tVLugar = (TextView) rowView.findViewById(R.id.campeonatos_textViewPistaCalendario);
		
		// Cargar label de horario
		holder.tVStrHorario = (TextView) rowView.findViewById(R.id.campeonatos_textViewFechaCalendario);
		
		// Cargar label de visitante
		holder.tVVisitante = (TextView) rowView.findViewById(R.id.campeonatos_textViewVisitanteCalendario);
		
		// Cargar label de local
		holder.tVLocal = (TextView) rowView.findViewById(R.id.campeonatos_textViewLocalCalendario);	
		
		// The record's texts are used as they are, except that an empty result leaves the result
		// label as inflated instead of setting blank text.
		final RegistroListadoPartidosCampeonato campeonato = calendario.get(position);
		
		// Cargar lugar
		holder.tVLugar.setText(campeonato.getLugar());
		
		// Cargar fecha
		holder.tVStrHorario.setText(Utils.StringFechaCompletaNormalARegional(campeonato.getStrHorario()));
		
		// Cargar visitante
		holder.tVVisitante.setText(campeonato.getVistitante());
		
		// Cargar local
		holder.tVLocal.setText(campeonato.getLocal());
		
		// Cargar resultado
		if(!campeonato.getResultado().isEmpty())
			holder.tVResultado.setText(campeonato.getResultado());
		
		// Cargar resultado por mangas
		if(campeonato.getResultadoPorMangas()!= null && !campeonato.getResultadoPorMangas().equalsIgnoreCase("null") && !campeonato.getResultadoPorMangas().isEmpty()){
			// Reached only when the partial result is not null, not the text "null" in any case,
			// and not empty; the null test comes first so the other calls never run on null.
			holder.tVResultadoPorMangas.setText(campeonato.getResultadoPorMangas());
			holder.tVResultadoPorMangas.setVisibility(View.VISIBLE);
		}else{
			holder.tVResultadoPorMangas.setText("");
			// INVISIBLE keeps the label's space in the row, unlike GONE, and the text is also
			// cleared.
			holder.tVResultadoPorMangas.setVisibility(View.INVISIBLE);
		}
		
		// Cargar estado
		holder.tVEstado.setText(Utils.CapitalizarString( activity.getString(R.string.campeonatosTextoCalendarioEstadoPendiente) ));
		// Pending is the default, and only a state equal to "jugado", ignoring case, changes the
		// text and colour, so any other value shows as pending.
		holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_lados_redondeados_naranja);
		if(campeonato.getEstado().equalsIgnoreCase("jugado")) {
			holder.tVEstado.setText( Utils.CapitalizarString( activity.getString(R.string.campeonatosTextoCalendarioEstadoJugado)) );
			holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_lados_redondeados_verde);
		}
		
		// Cargar indefinidos
		if(campeonato.getLugar().equals(""))
			holder.tVLugar.setText(getContext().getString(R.string.campeonatosTextoPistaNoDefinida));
		// These placeholder checks run after the labels are filled so they overwrite them; an
		// empty date has already gone through the date formatter above, and its output is replaced
		// here.
		if(campeonato.getStrHorario().equals(""))
			holder.tVStrHorario.setText(getContext().getString(R.string.campeonatosTextoFechaNoDefinida));
		if(campeonato.getLocal().equals(""))
			holder.tVLocal.setText(getContext().getString(R.string.campeonatosTextoNoDefinido));
		if(campeonato.getVistitante().equals(""))
			holder.tVVisitante.setText(getContext().getString(R.string.campeonatosTextoNoDefinido));
		
		return rowView;
	}
}
