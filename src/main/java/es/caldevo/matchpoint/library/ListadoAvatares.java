/*
 * Shows each player of a match as a row with a name and a round picture, reading from the array
 * given to the constructor. A fresh row is inflated on every call. Players with a positive image
 * id start an asynchronous load, and the rest get an avatar built from their name. The load result
 * is applied only while the picture view's tag still holds the requested id.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

public class ListadoAvatares extends ArrayAdapter<RegistroJugadorPartida> {
	private final Activity activity;
	private final RegistroJugadorPartida[] jugadores;
	
	public ListadoAvatares(Activity context, RegistroJugadorPartida[] jugadores) {
		super(context, R.layout.avatares_registro_listado_jugador, jugadores);
		this.activity = context;
		this.jugadores = jugadores;
	}
	
	private class ViewHolder{
		TextView tVNombre;
		CircleImageView iVImagen;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.avatares_registro_listado_jugador, null);
		ViewHolder holder = new ViewHolder();
		
		// Cargar label de nombre
		holder.tVNombre = (TextView) rowView.findViewById(R.id.avatares_textViewTextoNombre);
		
		// Cargar imagen de jugador
		holder.iVImagen = (CircleImageView) rowView.findViewById(R.id.avatares_imageViewFoto);
		
		// position indexes the array directly, so it must lie within the array's length.
		final RegistroJugadorPartida jugador = jugadores[position];		
		
		// Cargar nombre
		holder.tVNombre.setText(jugador.GetNombre());
		
		// Cargar foto
		final CircleImageView imageView = holder.iVImagen;
		
		imageView.setTag(jugador.GetIdImagen());
		// No bitmap is kept on the player record, so each rebuild of the row starts a new load and
		// the view shows what the layout sets until the bitmap arrives; a load that returns null
		// leaves it that way.
		if(jugador.GetIdImagen() > 0) {
			jugador.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
				@Override
				public void onImagenCargada(ImagenCargadaEventArgs e) {
					int idImagen = e.GetIdImagen();
					Bitmap bitmap = e.GetImagen();
					
					if(bitmap != null) {
						// Solo actualizar si el id coincide
						if(idImagen == (int) imageView.getTag()) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			});
		}
		else {
			// Avatar
			imageView.setImageBitmap(Utils.ObtenerAvatar(activity, jugador.GetNombre()));
		}	
		
		return rowView;
	}
}
