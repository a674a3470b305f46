/*
 * Builds a selectable friend row for each record, showing a check box, a labelled code, the name,
 * a labelled level and a round picture. Each getView call inflates a fresh row and ignores
 * convertView, so every view starts from the layout's defaults and nothing carries over from
 * another position. The check box is ticked when the shared list of selected ids holds the
 * friend's id, and this list is only read here. The picture follows the same path as the other
 * friend lists: a cached bitmap, or the name avatar, or the avatar followed by an asynchronous
 * load whose result is applied only if the view's tag still holds the same image id.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoAmigosRetar extends ArrayAdapter<RegistroListadoAmigo> {
	private final Activity activity;
	private final List<RegistroListadoAmigo> amigos;
	/**
	 * Ids of the friends already chosen; it is held by reference, so changes the caller makes show
	 * the next time a row is built.
	 */
	private final List<Integer> componentesSeleccionados;
	
	public ListadoAmigosRetar(Activity context, List<RegistroListadoAmigo> amigos, List<Integer> componentesSeleccionados) {
		super(context, R.layout.reservas_registro_listado_amigos, amigos);
		this.activity = context;
		this.amigos = amigos;
		this.componentesSeleccionados = componentesSeleccionados;
	}
	
	private class ViewHolder{
		TextView tVCodigo;
		TextView tVNombre;
		TextView tVNivel;
		CircleImageView iVImagen;
		CheckBox checkBox;
		LinearLayout linearLayout_listado_amigos;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.reservas_registro_listado_amigos, null);
		// The holder only groups this call's lookups and is never stored on the row as a tag,
		// because the row is not reused.
		ViewHolder holder = new ViewHolder();
		
		// Cargar label de codigo
		holder.tVCodigo = (TextView) rowView.findViewById(R.id.reservas_textViewCodigo);	

		// Cargar label de nombre
		holder.tVNombre = (TextView) rowView.findViewById(R.id.reservas_textViewNombre);
		
		// Cargar label de nivel
		holder.tVNivel = (TextView) rowView.findViewById(R.id.reservas_textViewNivel);
		
		// Cargar imagen de amigo
		holder.iVImagen = (CircleImageView) rowView.findViewById(R.id.reservas_imageViewImagen);
		
		// Cargar checkBox
		holder.checkBox = (CheckBox) rowView.findViewById(R.id.reservas_checkBox);
		
		// Cargar LinearLayout
		holder.linearLayout_listado_amigos = (LinearLayout) rowView.findViewById(R.id.reservas_linearLayout_listado_amigos);
	
		final RegistroListadoAmigo amigoActual = amigos.get(position);
		holder.checkBox.setBackgroundResource(R.drawable.fondo_checkbox_tipo_3);
		// The ticked state comes only from the selected-ids list, so each rebuilt row reflects the
		// current contents of that list.
		if(componentesSeleccionados.contains(amigoActual.GetId())) {
            holder.checkBox.setChecked(true);
        }
		else {
            holder.checkBox.setChecked(false);
        }
		
		
		// Cargar codigo
		holder.tVCodigo.setText(String.format("%s: %s", activity.getString(R.string.perfilTextoCodigo), amigoActual.GetCodigo()));
		
		// Cargar nombre
		holder.tVNombre.setText(amigoActual.GetNombre());
		
		// Cargar nivel
		
		holder.tVNivel.setText(String.format("%s: %s", activity.getString(R.string.registroTextoTituloNivel), amigoActual.getNivel()));
		// The level text, shaped as the localized label, a colon and the level, is set first, and
		// the label is then hidden when the level is empty; because the row is newly inflated, no
		// VISIBLE reset is needed for other friends.
		if(amigoActual.getNivel().isEmpty())holder.tVNivel.setVisibility(View.GONE);
		
		
		// Cargar foto
		final CircleImageView imageView = holder.iVImagen;
		imageView.setTag(amigoActual.GetIdImagen());
		
		final Bitmap bitmap = amigoActual.GetImagen();
		
		if(bitmap == null) {
			// Imagen por defecto
			imageView.setBackgroundResource(R.drawable.user);
			
			final int idImagenCarga = amigoActual.GetIdImagen();
			
			if(idImagenCarga > 0) {
				// The name's avatar stands in for a recycled row's earlier picture while loading.
				imageView.setImageBitmap(Utils.ObtenerAvatar(activity, amigoActual.GetNombre()));
				
				// The loaded bitmap is kept on the record, so later rebuilds of this friend's row
				// show it at once instead of starting another load.
				amigoActual.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
					@Override
					public void onImagenCargada(ImagenCargadaEventArgs e) {
						int idImagen = e.GetIdImagen();
						Bitmap bitmap = e.GetImagen();
						
						if(bitmap != null) {
							// Solo actualizar si el id coincide
							if(idImagen == (int) imageView.getTag()) {								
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

		
		return rowView;
	}
}
