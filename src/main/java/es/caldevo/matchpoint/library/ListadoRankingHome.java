/*
 * Shows one row per ranking with its name and a horizontal strip of that ranking's players. Each
 * player gets an inflated slot with a name-based avatar, replaced by a downloaded image when one
 * is loaded, plus the player's name and position. First place shows an icon in place of its
 * number. The public-profile button carries the entry as its tag so its click handler knows which
 * player was chosen.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoRankingHome extends ArrayAdapter<RegistroListadoEntradasRankingHome>{
	private final Activity activity;
	private final List<RegistroListadoEntradasRankingHome> listadoRanking;

	private class ViewHolder {
		LinearLayout linearLayoutJugadores;
		TextView tVNombre;
	}

	public ListadoRankingHome(Activity activity, List<RegistroListadoEntradasRankingHome> listadoRanking) {
        super(activity, R.layout.registro_listado_ranking_home, listadoRanking);
        
        this.activity = activity;
        this.listadoRanking = listadoRanking;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.registro_listado_ranking_home, null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.tVNombre  = (TextView)view.findViewById(R.id.principal_textViewNombreRankingHome);
		viewHolder.linearLayoutJugadores  = (LinearLayout)view.findViewById(R.id.principal_horizontalScrollViewLinearLayoutRankingHome);
		
		RegistroListadoEntradasRankingHome ranking = listadoRanking.get(position);
		viewHolder.tVNombre.setText(ranking.getRanking());
		
		cargarJugadores(viewHolder.linearLayoutJugadores, ranking.getEntradas()); 
		
		return view;
	}
	
	/**
	 * Clears the container first so only this ranking's entries are in the strip, then adds one
	 * slot per entry in list order.
	 */
	private void cargarJugadores(LinearLayout linearLayout, List<RegistroListadoEntradasRanking> listaJugadores){
		
		linearLayout.removeAllViews();
		
		LayoutInflater inflater = activity.getLayoutInflater();

		for(int i = 0; i < listaJugadores.size(); i++){
			final RegistroListadoEntradasRanking entrada = listaJugadores.get(i);

			final View view = inflater.inflate(R.layout.slider_listado_item_jugador_ranking_home, null);

			CircleImageView cIVJugador = (CircleImageView)view.findViewById(R.id.partidas_imageViewDetalleJugador);
			ImageView iVicono = (ImageView)view.findViewById(R.id.partidas_imageViewIconoCorona);
			TextView tVJugador = (TextView)view.findViewById(R.id.partidas_textViewNombreJugador);
			TextView tVPosicion = (TextView)view.findViewById(R.id.partidas_textViewNPosicionJugador);
			Button perfilPublico = (Button)view.findViewById(R.id.principal_botonVerPErfilPublico);
			perfilPublico.setTag(entrada);
			
			// The generated avatar is set first so a picture shows until the download by image id
			// replaces it.
			cIVJugador.setImageBitmap(Utils.ObtenerAvatar(activity, entrada.GetNombreCliente()));
			Utils.DescargarImagen(cIVJugador, entrada.idImagen, activity);
			tVJugador.setText(entrada.GetNombreCliente());
			tVPosicion.setText(String.format("%d", entrada.GetPosicion()));

			// Position 1 shows the icon and hides the number; every other position does the
			// reverse.
			if(entrada.GetPosicion() == 1){
				iVicono.setVisibility(View.VISIBLE);
				tVPosicion.setVisibility(View.GONE);
			}
			else{
				iVicono.setVisibility(View.GONE);
				tVPosicion.setVisibility(View.VISIBLE);
			}
			
			// The margins are reset to zero, then the width is set to the container's declared
			// height, e.g. 120 px gives 120 px wide slots while the height stays MATCH_PARENT.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			view.setLayoutParams(params);
			
			view.getLayoutParams().width = linearLayout.getLayoutParams().height;
			
			linearLayout.addView(view);
		}
	}

}
