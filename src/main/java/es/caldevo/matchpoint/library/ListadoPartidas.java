/*
 * Turns a list of match records into list rows. Each getView call inflates a fresh row, fills its
 * text and icons from the record at that position, and, when the record has players, adds one
 * small avatar slot per player (at most four) to a horizontal container. A player's avatar comes
 * from a bitmap cached on the player record, from an asynchronous load keyed by image id, or from
 * an avatar generated from the player's name. The record is set as the tag of both the row and its
 * player container so click handlers can find which match was touched.
 */
package es.caldevo.matchpoint.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoPartidas extends ArrayAdapter<RegistroListadoPartida> {
	private final Activity activity;
	/**
	 * Same list passed to the superclass; getView and getCount read it directly by position, so
	 * changes to it show on the next refresh.
	 */
	private final List<RegistroListadoPartida> partidas;

	/**
	 * Built fresh in every getView and never stored on the row, because the row tag holds the
	 * match record, so it only groups view references during one call.
	 */
	private class ViewHolder {
		TextView tVHorario, tVNiveles, tVNombreCentro, tVRecurso, tVPlazasDisponibles;
		ImageView iVSexo,  iVPuntuaRanking;
		LinearLayout lLJugadores;
		private CircleImageView iVJugadores[];
	}

	public ListadoPartidas(Activity activity, List<RegistroListadoPartida> partidasApuntado ) {
		super(activity, R.layout.partidas_registro_listado_partidas, partidasApuntado);

		this.activity = activity;
		this.partidas = partidasApuntado;
	}

	@SuppressLint({ "SimpleDateFormat", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every row starts from the layout defaults and nothing from an
		// earlier record carries over.
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.partidas_registro_listado_partidas, null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.iVPuntuaRanking = (ImageView) view.findViewById(R.id.partidas_imageViewPuntuaRanking);

		viewHolder.tVRecurso = (TextView) view.findViewById(R.id.partidas_textViewNombreRecurso);
		viewHolder.tVHorario = (TextView) view.findViewById(R.id.partidas_textViewHorario);
		viewHolder.tVNiveles = (TextView) view.findViewById(R.id.partidas_textViewNiveles);
		viewHolder.tVPlazasDisponibles = (TextView) view.findViewById(R.id.partidas_textViewPlazasDisponibles);
		viewHolder.tVNombreCentro = (TextView) view.findViewById(R.id.partidas_textViewNombreCentro);
		viewHolder.iVSexo = (ImageView) view.findViewById(R.id.partidas_imageViewImagenSexo);

		viewHolder.lLJugadores = (LinearLayout)view.findViewById(R.id.partidas_relativeLayoutJugadoresPartidaMenuPrincipal);
		RegistroListadoPartida registroListadoPartida = partidas.get(position);

		RegistroJugadorPartida[] jugadoresPartidas = registroListadoPartida.GetJugadores();
		// An empty player array hides the container with GONE so it takes no space in the row.
		if(jugadoresPartidas.length > 0){
			viewHolder.lLJugadores.setVisibility(View.VISIBLE);
			CargarJugadores(jugadoresPartidas, viewHolder);
		}
		else{
			viewHolder.lLJugadores.setVisibility(View.GONE);
		}

		// The centre name becomes visible only in multi-centre sessions; otherwise it keeps the
		// layout's own visibility, while its text is set either way.
		if (DatosSesion.GetMultiCentro()) viewHolder.tVNombreCentro.setVisibility(View.VISIBLE);
		viewHolder.tVNombreCentro.setText(registroListadoPartida.GetNombreCentro());
		viewHolder.tVHorario.setText(String.format("%s", Utils.StringHoraNormalARegional(registroListadoPartida.StrGetHoraInicio())));
		viewHolder.tVRecurso.setText(registroListadoPartida.GetRecurso());
		// Outside the all-levels case the text is the levels label followed by the range, e.g.
		// from 2 to 4 gives "<label> 2-4".
		if(registroListadoPartida.GetTodosNiveles())	viewHolder.tVNiveles.setText(String.format("%s", getContext().getString(R.string.partidasTextoTodosLosNiveles)));
		else					viewHolder.tVNiveles.setText(String.format("%s %s-%s", activity.getString(R.string.partidasTextoNiveles), registroListadoPartida.GetNivelDesde(), registroListadoPartida.GetNivelHasta()));

		// The ranking icon is tinted with the app's main colour when the match scores for the
		// ranking, and light grey when it does not.
		if (registroListadoPartida.GetPuntuaRanking())
			viewHolder.iVPuntuaRanking.setColorFilter(Utils.obtenerColorPrincipal(activity));
		else
			viewHolder.iVPuntuaRanking.setColorFilter(Color.parseColor("#DFDFDF"));


		if(registroListadoPartida.GetSexo() != "null" && registroListadoPartida.GetSexo() != null){
			// The sex match is case-insensitive, so "MIXTO" and "mixto" give the same icon; any
			// other value leaves the layout's default image.
			if(registroListadoPartida.GetSexo().equalsIgnoreCase("mixto"))	viewHolder.iVSexo.setImageResource(R.drawable.icon_gender_mixt);
			else if(registroListadoPartida.GetSexo().equalsIgnoreCase("masculino"))	viewHolder.iVSexo.setImageResource(R.drawable.icon_gender_male);
			else if(registroListadoPartida.GetSexo().equalsIgnoreCase("femenino"))	viewHolder.iVSexo.setImageResource(R.drawable.icon_gender_female);
		}

		// For 3 free places the text is "3 " followed by the available-places string.
		viewHolder.tVPlazasDisponibles.setText(String.format("%d %s",	registroListadoPartida.GetNumeroPlazasDisponibles(), activity.getString(R.string.partidasTextoDisponibles)));

		view.setTag(registroListadoPartida);
		viewHolder.lLJugadores.setTag(registroListadoPartida);

		// Clickability follows a session setting read on every call, so a change to it shows once
		// rows are rebuilt.
		if(DatosSesion.GetPlay_PermitirApuntarseAPartida()){
			view.setClickable(true);
		}
		else{
			view.setClickable(false);
		}

		// Runs last because a non-empty result overwrites the resource text set above and hides
		// the centre name, so the result takes that slot.
		if(registroListadoPartida.GetResultado().isEmpty() == false){
			viewHolder.tVNombreCentro.setVisibility(View.GONE);
			viewHolder.tVRecurso.setText(registroListadoPartida.GetResultado());
		}

		return view;
	}

	@Override
	public int getCount() {
		// The count comes from the held list, which is the same list the superclass holds.
		return partidas.size();
	}

	/**
	 * Order of sources: a bitmap already cached on the player record, else an async load when the
	 * image id is positive, else an avatar built from the player's name. Before the load, the
	 * view's tag is set to the id; the callback draws only if the loaded id still equals that tag,
	 * so a late result for a different id is not painted. A successful load is also cached on the
	 * record so the next getView draws it at once. A null loaded image leaves the view unchanged.
	 */
	private void CargarImagenJugador(final CircleImageView iVImagen, final RegistroJugadorPartida jugadorPartida){
		Bitmap imagen = jugadorPartida.GetImagen();
		if(imagen == null){
			int id = jugadorPartida.GetIdImagen();
			if(id > 0){
				iVImagen.setTag(id);
				jugadorPartida.CargarImagen(getContext(), 100,  0, new OnImagenCargadaListener() {
					@Override public void onImagenCargada(ImagenCargadaEventArgs e) {
						int idImagen =e.GetIdImagen(); Bitmap imagen = e.GetImagen();
						if(imagen != null){
							//SI LA IMAGEN QUE SE HA CARGADO CORRESPONDE CON LA IMAGEN QUE VA EN ESE CONTROL
							if(idImagen == (int) iVImagen.getTag()){
								jugadorPartida.SetImagen(imagen);
								iVImagen.setImageBitmap(imagen);
							}
						}
					}
				});
			}
			else iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, jugadorPartida.GetNombre()));
		}
		else iVImagen.setImageBitmap(imagen);
	}

	/**
	 * A player with id 0 is an open place, shown with the plus icon and a placeholder drawable;
	 * any other player gets a loaded avatar. Each slot is the icon height plus 10 wide and the
	 * icon height tall, e.g. a 60 px icon gives a 70 by 60 slot. The break after index 3 has been
	 * added caps the slots at four even if the array is longer.
	 */
	private void CargarJugadores(RegistroJugadorPartida[] jugadoresPartida, ViewHolder viewHolder){
		LayoutInflater inflater = activity.getLayoutInflater();
		for(int i = 0; i < jugadoresPartida.length; i++){ //MAXIMO 4 JUGADORES
			RegistroJugadorPartida jugador = jugadoresPartida[i];
			View view = inflater.inflate(R.layout.slider_listado_item_jugador_listado_partidas, null);

			final ImageView iVMas = (ImageView)view.findViewById(R.id.partidas_imageViewMas);
			final CircleImageView iVJugador = (CircleImageView)view.findViewById(R.id.partidas_imageViewDetalleJugador);
			final CircleImageView iVJugadorFondo = (CircleImageView)view.findViewById(R.id.partidas_imageViewDetalleJugadorFondo);

			// The front image stays hidden, and every avatar or placeholder is drawn on the
			// background circle view.
			iVJugador.setVisibility(View.GONE);

			if(jugador.GetId() == 0){	
				iVMas.setVisibility(View.VISIBLE);
				iVJugadorFondo.setImageResource(R.drawable.icono_circulo_intermetente);
				iVJugadorFondo.setBackground(null);
			}
			else{
				iVMas.setVisibility(View.GONE);
				CargarImagenJugador(iVJugadorFondo, jugador);

			}

			int alto = iVJugadorFondo.getLayoutParams().height + 10;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(	alto, iVJugadorFondo.getLayoutParams().height);
			params.setMargins(0, 0, 0, 0);
			view.setLayoutParams(params);
			viewHolder.lLJugadores.addView(view);

			if(i > 2) break;
		}
	}
}
