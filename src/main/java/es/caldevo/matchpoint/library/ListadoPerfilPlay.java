/*
 * Shows one row of player statistics per sport profile: won, lost and total match counts, win
 * percentage, level, position, global ranking and a sport image. The won and lost bars can only be
 * sized after layout, so one-shot global layout listeners add a coloured view whose width is the
 * won-bar container's measured width times the won or lost fraction. Each listener then removes
 * itself. Every getView inflates a new row.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoPerfilPlay extends ArrayAdapter<FichaEstadisticasJugador> {
	private final Activity activity;
	private final List<FichaEstadisticasJugador> perfilesPlay;

	/**
	 * Holds the views of one row and is captured by the layout listeners, which read the measured
	 * container width from it.
	 */
	private class ViewHolder {
		LinearLayout linearLayoutGanados;
		LinearLayout linearLayoutPerdidas;
		ImageView iVImagen;
		TextView tVDeporte, tVPosicion, tVNivel, tVRanking, tVPorcentajeGanadas; 
		TextView tVPartidasGanadas, tVPartidasPerdidas, tVPartidasTotales;
		View viewGanados, viewPerdidos;
	}

	public ListadoPerfilPlay(Activity activity, List<FichaEstadisticasJugador> perfilesPlay) {
        super(activity, R.layout.registro_listado_perfil_play, perfilesPlay);
        this.activity = activity;
        this.perfilesPlay = perfilesPlay;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.registro_listado_perfil_play, null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.iVImagen  = (ImageView)view.findViewById(R.id.partidas_imageViewImagenDeporte);
		viewHolder.tVPosicion  = (TextView)view.findViewById(R.id.partidas_textViewNombrePosicion);
		viewHolder.tVNivel  = (TextView)view.findViewById(R.id.partidas_textViewNombreNivel);
		viewHolder.tVDeporte  = (TextView)view.findViewById(R.id.partidas_textViewNombreDeporte);
		viewHolder.tVRanking  = (TextView)view.findViewById(R.id.partidas_textViewNombreRanking);
		viewHolder.tVPorcentajeGanadas  = (TextView)view.findViewById(R.id.partidas_textViewPrcentajeGanadas);
		viewHolder.tVPartidasGanadas  = (TextView)view.findViewById(R.id.partidas_textViewNumeroPartidasGanadas);
		viewHolder.tVPartidasPerdidas  = (TextView)view.findViewById(R.id.partidas_textViewNumeroPartidasPerdidas);
		viewHolder.tVPartidasTotales  = (TextView)view.findViewById(R.id.partidas_textViewNumeroPartidasTotal);
		viewHolder.linearLayoutGanados  = (LinearLayout)view.findViewById(R.id.partidas_linearLayoutGraficaGanadas);
		viewHolder.viewGanados  = view.findViewById(R.id.partidas_viewGraficaGanadas);
		viewHolder.viewPerdidos  = view.findViewById(R.id.partidas_viewGraficaPerdidas);
		viewHolder.linearLayoutPerdidas  = (LinearLayout)view.findViewById(R.id.partidas_linearLayoutGraficaPerdidas);

		final FichaEstadisticasJugador perfilPlay = perfilesPlay.get(position);
		
		// Stays 0 when no matches were played; that check also keeps the divisions below from
		// dividing by zero, and no bars are drawn.
		int porcentajeGanados = 0;
		if(perfilPlay.getNumeroPartidosJugados() > 0){
			final float divisionGanadas = (float)perfilPlay.getNumeroPartidosGanados() / (float)perfilPlay.getNumeroPartidosJugados();
			final float divisionPerdidas = (float)perfilPlay.getNumeroPartidosPerdidos() / (float)perfilPlay.getNumeroPartidosJugados();
			// Truncates, e.g. 2 wins out of 3 gives 0.6667 times 100, which is 66.67, and shows
			// 66.
			porcentajeGanados = (int)(divisionGanadas * 100f);
			
			// Container widths are only known after layout, hence the listener. Removing itself
			// stops a new bar from being added on every later layout pass. Both bars scale by the
			// won-bar container's width, e.g. 300 px and 1 loss out of 4 gives a 75 px red bar.
			viewHolder.linearLayoutPerdidas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					final View view = new View(activity);
					// Copies the placeholder's layout params so height and weight match it, then
					// only the width is replaced.
					view.setLayoutParams(new LinearLayout.LayoutParams(viewHolder.viewPerdidos.getLayoutParams()));
					view.getLayoutParams().width = (int) ((float)viewHolder.linearLayoutGanados.getWidth() * divisionPerdidas);
					view.setBackgroundColor(Color.RED);
					viewHolder.linearLayoutPerdidas.addView(view);

					viewHolder.linearLayoutPerdidas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});

			viewHolder.linearLayoutGanados.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					final View view = new View(activity);
					view.setLayoutParams(new LinearLayout.LayoutParams(viewHolder.viewGanados.getLayoutParams()));
					view.getLayoutParams().width = (int) ((float)viewHolder.linearLayoutGanados.getWidth() * divisionGanadas);
					view.setBackgroundColor(Color.GREEN);
					viewHolder.linearLayoutGanados.addView(view);

					viewHolder.linearLayoutGanados.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}

		viewHolder.tVDeporte.setText(perfilPlay.getDeporte());
		
		// Level and position are set only when non-blank; otherwise the layout's default text
		// stays.
		if(!perfilPlay.getNivel().trim().isEmpty()){
			viewHolder.tVNivel.setText(perfilPlay.getNivel());
		}
		
		if(!perfilPlay.getPosicion().trim().isEmpty()){
			viewHolder.tVPosicion.setText(perfilPlay.getPosicion());
		}
		
		viewHolder.tVPartidasGanadas.setText(String.format("%d", perfilPlay.getNumeroPartidosGanados()));
		viewHolder.tVPartidasPerdidas.setText(String.format("%d", perfilPlay.getNumeroPartidosPerdidos()));
		viewHolder.tVPartidasTotales.setText(String.format("%d", perfilPlay.getNumeroPartidosJugados()));
		// A ranking position of 0 leaves the layout's default text in place.
		if(perfilPlay.getPosicionRankingGlobal() != 0){
		viewHolder.tVRanking.setText(String.format("%d", perfilPlay.getPosicionRankingGlobal()));

		}
		
		
		// E.g. 66 becomes "66%".
		viewHolder.tVPorcentajeGanadas.setText(String.format("%d%s", porcentajeGanados, "%"));
		// The sport image is fetched by its image id through the shared Utils helper.
		Utils.DescargarImagen(viewHolder.iVImagen, perfilPlay.GetIdImagen(), activity.getApplicationContext());
		
	    return view;
	}
}
