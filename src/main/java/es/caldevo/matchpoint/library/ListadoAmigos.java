/*
 * Adapts a friend list to rows showing name, optional level and code, and a circular avatar. Rows
 * are recycled through convertView with a ViewHolder kept in the view's tag, so every field is
 * reset on each call. The avatar shows a name-based placeholder until the friend's image, if there
 * is one, finishes loading asynchronously.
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
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoAmigos extends ArrayAdapter<RegistroListadoAmigo>{

    private final Activity activity;
    private final List<RegistroListadoAmigo> amigos;

    public ListadoAmigos(Activity activity, List<RegistroListadoAmigo> amigos) {
        super(activity, R.layout.mensajes_registro_listado_hilos, amigos);
        this.activity = activity;
        this.amigos = amigos;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // A row is inflated only when there is no view to recycle; otherwise the holder stored in
        // the tag gives back the same child views without another lookup.
        if (view == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();

            view = layoutInflater.inflate(R.layout.mensajes_registro_listado_hilos, null);

            viewHolder = new ViewHolder();

            viewHolder.tVCodigo = view.findViewById(R.id.mensajes_textViewFechaUltimoMensaje);
            viewHolder.tVNombre = view.findViewById(R.id.mensajes_textViewNombreHilo);
            viewHolder.iVImagen = view.findViewById(R.id.mensajes_imageViewImagenHilo);
            viewHolder.tVNivel = view.findViewById(R.id.mensajes_textViewNivel);

            view.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder) view.getTag();
        }

        RegistroListadoAmigo registroListadoAmigo = amigos.get(position);

        // Visibility is set in both branches because a recycled row may still carry the hidden or
        // shown state from a previous friend.
        if (registroListadoAmigo.getNivel().trim().isEmpty()) {
            viewHolder.tVNivel.setVisibility(View.GONE);
        }else{
            viewHolder.tVNivel.setVisibility(View.VISIBLE);
            // Prefixes the level with the capitalised level label and a colon.
            viewHolder.tVNivel.setText(String.format("%s: %s", Utils.CapitalizarString(activity.getString(R.string.registroTextoTituloNivel)), registroListadoAmigo.getNivel()));
        }
        if (registroListadoAmigo.GetCodigo().trim().isEmpty()) {
            viewHolder.tVCodigo.setVisibility(View.GONE);
        }else{
            viewHolder.tVCodigo.setVisibility(View.VISIBLE);
            viewHolder.tVCodigo.setText(registroListadoAmigo.GetCodigo());
        }
        viewHolder.tVNombre.setText(registroListadoAmigo.GetNombre());

        // The placeholder is drawn first so a recycled row stops showing the previous friend's
        // photo while the new one loads; friends without an image keep it.
        viewHolder.iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, registroListadoAmigo.GetNombre()));

        final CircleImageView imageView = viewHolder.iVImagen;

        // The tag holds the image id this row wants, so a slow load for an earlier friend of a
        // recycled row is dropped.
        imageView.setTag(registroListadoAmigo.GetIdImagen());
        // Only positive image ids start a load; zero or negative ids leave the name-based avatar
        // in place.
        if (registroListadoAmigo.GetIdImagen()>0) {
            registroListadoAmigo.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e) {
                    Bitmap imagen = e.GetImagen();
                    if (imagen != null && e.GetIdImagen() == (int) imageView.getTag()) {
                        imageView.setImageBitmap(imagen);
                    }

                }
            });
        }

        return view;
    }

    private class ViewHolder {
        TextView tVCodigo;
        TextView tVNombre;
        TextView tVNivel;
        CircleImageView iVImagen;
    }
}
