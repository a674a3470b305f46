/*
 * Lists purchasable vouchers, and each row shows a formatted price, a capitalized name and
 * category, and a picture drawn over a background placeholder and a centre placeholder. Rows are
 * recycled through a ViewHolder kept in the view tag, so every visibility and image is set again
 * on each call to undo what the row showed for its previous voucher. The picture view's tag holds
 * the voucher's image id. The load callback checks that tag before it shows the bitmap and hides
 * both placeholders. Loaded bitmaps are not kept on the voucher, so binding the row again starts a
 * new load.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroOpcionCompraBono;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoBonosALaVenta extends ArrayAdapter<RegistroOpcionCompraBono> {
	private final Activity activity;
	private final List<RegistroOpcionCompraBono> bonos;
	
	public ListadoBonosALaVenta(Activity context, List<RegistroOpcionCompraBono> bonos) {
		super(context, R.layout.bonos_registro_listado_bonos_cuotas_venta, bonos);
		this.activity = context;
		this.bonos = bonos;
	}
	
	private class ViewHolder{
		TextView tVImporte;
		TextView tVNombre;
		TextView tVCategoria;
		CircleImageView iVImagen;
		ImageView iVImagenFondo;
		ImageView imageViewCentro;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the load callback can reach the placeholder views of this same row.
		final ViewHolder holder;
		// Reciclado de vista
		if(convertView == null) {
			// Inflar vista
			convertView = activity.getLayoutInflater().inflate(R.layout.bonos_registro_listado_bonos_cuotas_venta, null);
			holder = new ViewHolder();
			
			// Cargar label de importe
			holder.tVImporte = (TextView) convertView.findViewById(R.id.bonos_textViewImporte);
			
			// Cargar label de nombre
			holder.tVNombre = (TextView) convertView.findViewById(R.id.bonos_textViewNombre);
			
			// Cargar label de categoria
			holder.tVCategoria = (TextView) convertView.findViewById(R.id.bonos_textViewCategoria);
			
			// Cargar imagen de bono
			holder.iVImagen = (CircleImageView) convertView.findViewById(R.id.bonos_imageViewImagen);
			
			// Guardar imagen de fondo
			holder.iVImagenFondo = (ImageView) convertView.findViewById(R.id.bonos_imageViewFondoImagen);
			
			// Guardar imagen de centro
			holder.imageViewCentro = (ImageView) convertView.findViewById(R.id.bonos_imageViewCentroImagen);			
			
			// Stored so the else branch can reuse these lookups when the row comes back as
			// convertView.
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final RegistroOpcionCompraBono bono = bonos.get(position);
		
		// Cargar importe
		holder.tVImporte.setText(Utils.FormatearPrecioInternalizacion(bono.getImporte()));
		
		// Cargar nombre
		if(!bono.getBono().trim().isEmpty()) {
			holder.tVNombre.setText(Utils.capitalize(bono.getBono()));
			holder.tVNombre.setVisibility(View.VISIBLE);
		}
		else {
			// A blank or whitespace-only name hides the label, and the VISIBLE call above is
			// needed because a recycled row may have hidden it for an earlier voucher.
			holder.tVNombre.setVisibility(View.GONE);
		}
		
		// Cargar categoria
		if(!bono.getCategoria().trim().isEmpty()) {
			holder.tVCategoria.setText(Utils.capitalize(bono.getCategoria()));
			holder.tVCategoria.setVisibility(View.VISIBLE);
		}
		else {
			// Same rule as the name: category text that is empty after trimming hides the label.
			holder.tVCategoria.setVisibility(View.GONE);
		}
		
		// Cargar foto
		holder.iVImagenFondo.setVisibility(View.VISIBLE);
		// Both placeholders are shown again on every bind, because a successful load for an
		// earlier voucher on this row hid them.
		holder.imageViewCentro.setVisibility(View.VISIBLE);
		
		final ImageView imageView = holder.iVImagen;
		
		final int idImagenCarga = bono.GetIdImagen();
		
		// The placeholders show until this voucher's picture arrives; the tag drops a pending load
		// of the row's previous voucher.
		imageView.setTag(idImagenCarga);
		imageView.setImageDrawable(null);
		// Vouchers with an image id of zero or less keep the placeholders and an empty picture,
		// and no load starts.
		if(idImagenCarga > 0) {
			bono.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
				@Override
				public void onImagenCargada(ImagenCargadaEventArgs e) {
					int idImagen = e.GetIdImagen();
					Bitmap bitmap = e.GetImagen();
					
					if(bitmap != null) {
						// Solo actualizar si el id coincide
						if(idImagen == (int) imageView.getTag()) {
							imageView.setImageBitmap(bitmap);
							// The placeholders are hidden only once a matching bitmap arrives, so
							// a null result or a stale load leaves them in place.
							holder.iVImagenFondo.setVisibility(View.GONE);
							holder.imageViewCentro.setVisibility(View.GONE);
						}
					}
				}
			});
		}
		
		return convertView;
	}
}
