/*
 * Binds each friend record to a recycled row that shows the friend's code, name and round picture.
 * getView gets the row's ViewHolder back from the view tag, fills in the code and name, and then
 * chooses the picture. That picture is a bitmap already held on the record, or the name-based
 * avatar when there is no image id, or that avatar followed by an asynchronous load. The image id
 * stored as the picture view's tag is the state shared with the load callback. The callback
 * applies a result only while the row still shows that id, and it then keeps the bitmap on the
 * record.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoAmigosNuevos extends ArrayAdapter<RegistroListadoAmigo> {
	private final Activity activity;
	private final List<RegistroListadoAmigo> amigos;
	
	public ListadoAmigosNuevos(Activity context, List<RegistroListadoAmigo> amigos) {
		super(context, R.layout.mensajes_registro_listado_hilos, amigos);
		this.activity = context;
		this.amigos = amigos;
	}
	
	/**
	 * Groups the row's child views, found once when the row is inflated, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		TextView tVCodigo;
		TextView tVNombre;
		CircleImageView iVImagen; 
		LinearLayout tVLinearLayout;
		Button tVBoton;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Reciclado de vista
		if(convertView == null) {
			// Inflar vista
			convertView = activity.getLayoutInflater().inflate(R.layout.mensajes_registro_listado_hilos, null);
			holder = new ViewHolder();
			
			// Guardar label de codigo
			holder.tVCodigo = (TextView) convertView.findViewById(R.id.mensajes_textViewFechaUltimoMensaje);
			
			// Guardar label de nombre 
			holder.tVNombre = (TextView) convertView.findViewById(R.id.mensajes_textViewNombreHilo);
			
			// Guardar imagen de amigo
			holder.iVImagen = (CircleImageView) convertView.findViewById(R.id.mensajes_imageViewImagenHilo);
			
			// Guardar linear layout
			holder.tVLinearLayout = (LinearLayout) convertView.findViewById(R.id.circulo_linearLayout_listado_amigos);
						
			// Guardar boton ver mas
			holder.tVBoton = (Button) convertView.findViewById(R.id.circulo_Boton_VerMasJugadores);
			
			// The holder is stored on the row so the else branch below can get it back when
			// ListView hands this row in again as convertView.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads from the list given to the constructor, so position must lie within that list's
		// size.
		final RegistroListadoAmigo amigoActual = amigos.get(position);
		// Cargar codigo
		if(amigoActual.GetCodigo().trim().isEmpty()) {
			// A blank or whitespace-only code hides the label, and the else branch must set
			// VISIBLE again because a recycled row may have been hidden for an earlier friend.
			holder.tVCodigo.setVisibility(View.GONE);
		}
		else {
			holder.tVCodigo.setVisibility(View.VISIBLE);
			holder.tVCodigo.setText(amigoActual.GetCodigo());
		}
		
		// Cargar nombre
		holder.tVNombre.setText(amigoActual.GetNombre());
		
		// Cargar foto
		final CircleImageView imageView = holder.iVImagen;
		// The tag is set before any load starts, so a late callback for the row's earlier friend
		// fails the id check: a row that showed id 7 and is reused for id 9 ignores the result for
		// 7.
		imageView.setTag(amigoActual.GetIdImagen());
		
		final Bitmap bitmap = amigoActual.GetImagen();
		
		if(bitmap == null) {
			final int idImagenCarga = amigoActual.GetIdImagen();
			
			if(idImagenCarga > 0) {
				// The name's avatar stands in for a recycled row's earlier picture while loading.
				imageView.setImageBitmap(Utils.ObtenerAvatar(activity, amigoActual.GetNombre()));
				
				amigoActual.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
					@Override
					public void onImagenCargada(ImagenCargadaEventArgs e) {
						int idImagen = e.GetIdImagen();
						Bitmap bitmap = e.GetImagen();
						
						if(bitmap != null) {
							// Solo actualizar si el id coincide
							if(idImagen == (int) imageView.getTag()) {
								// Keeping the bitmap on the record makes the next getView for this
								// friend take the bitmap branch and skip loading again.
								amigoActual.SetImagen(bitmap);
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
			else {
				// Avatar
				imageView.setImageBitmap(Utils.ObtenerAvatar(activity, amigoActual.GetNombre()));
			}
		}
		else {
			imageView.setImageBitmap(bitmap);
		}

		return convertView;
	}
}
