/*
 * Shows friend search results in rows with a code, name and picture, with a see-more button under
 * the last row, and its data can be swapped after creation. getCount and getItem read the amigos
 * field rather than ArrayAdapter's own storage, so the list passed to updateDatos is what the
 * ListView counts and binds. Rows are recycled through a ViewHolder tag. The picture path matches
 * the other friend lists: after checking that the tag still holds the image id, a loaded bitmap is
 * kept on the record. The button's visibility depends on both the flag and the position being the
 * last index.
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

public class ListadoBusquedaNuevosAmigos extends ArrayAdapter<RegistroListadoAmigo> {
	private final Activity activity;
	/**
	 * Not final because updateDatos replaces it; its size drives getCount and the last-row check
	 * in getView.
	 */
	private List<RegistroListadoAmigo> amigos;
	private boolean mostrarBotonVerMas;
	
    public ListadoBusquedaNuevosAmigos(Activity context, List<RegistroListadoAmigo> amigos, boolean mostrarBotonVerMas) {
        super(context, R.layout.mensajes_registro_listado_hilos, amigos);
        this.activity = context;
        this.amigos = amigos;
        this.mostrarBotonVerMas = mostrarBotonVerMas;
	}
    
    @Override
    public int getCount() {
    	// An empty list gives 0, so the ListView requests no rows and getView never runs.
    	return amigos.size();
    }

    @Override
    public RegistroListadoAmigo getItem(int position) {
        return amigos.get(position);
    }
    
    /**
     * Only the two fields change here; rows already on screen show the new data after the adapter
     * is notified of a data change, and the list given to the constructor remains the one
     * ArrayAdapter itself stores.
     */
    public void updateDatos(List<RegistroListadoAmigo> amigos, boolean mostrarBotonVerMas) {
    	this.mostrarBotonVerMas = mostrarBotonVerMas;
    	this.amigos = amigos;
    }
	
	private class ViewHolder{
		TextView tVCodigo;
		TextView tVNombre;
		CircleImageView iVImagen; 
		LinearLayout lLMascara;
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

			// Guardar boton ver mas
			holder.tVBoton = (Button) convertView.findViewById(R.id.circulo_Boton_VerMasJugadores);
			
			// Guardar mascara de linearLayout
			holder.lLMascara = (LinearLayout) convertView.findViewById(R.id.circulo_linearLayout_listado_amigos);
						
			// Stored so the else branch can take the holder back when the row is recycled.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final RegistroListadoAmigo amigoActual = amigos.get(position);
		
		// Cargar codigo
		if(amigoActual.GetCodigo().trim().isEmpty()) {
			// A blank or whitespace-only code hides the label, and the else branch sets VISIBLE
			// again for rows recycled from a friend whose code was hidden.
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
		// Setting the tag before the load means a row reused for another friend ignores a late
		// result for the image id it showed before.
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
								// Keeping the bitmap on the record lets later binds of this friend
								// take the bitmap branch without loading again.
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
		
		// Only the final row can show the button: with 10 friends and the flag on, position 9
		// shows it and positions 0 to 8 hide it, and the else branch resets rows recycled from the
		// last position.
		if(position == amigos.size()-1 && mostrarBotonVerMas) {
			holder.tVBoton.setVisibility(View.VISIBLE);
		}
		else {
			holder.tVBoton.setVisibility(View.GONE);
		}

		return convertView;
	}
}
