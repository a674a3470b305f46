/*
 * Turns collaborative groups into rows with a name, an optional description, a mute-state icon, an
 * unsubscribe button and a group photo. The apuntado flag is fixed at construction and applies to
 * every row. The photo loads asynchronously through the record's CargarImagen. The image view's
 * tag stores the id the row expects, and the callback checks it before showing a bitmap. isEnabled
 * returns true for every position.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;

import java.util.List;

public class ListadoGruposColaborativa extends ArrayAdapter<RegistroListadoGrupoColaborativo>
{
    private final Activity activity;
    private final List<RegistroListadoGrupoColaborativo> grupos; // lista de registros a mostrar en el listado
    /**
     * When true, every row shows the unsubscribe button; when false, none does.
     */
    private final boolean apuntado;

    public ListadoGruposColaborativa (Activity activity, List<RegistroListadoGrupoColaborativo> grupos, boolean apuntado)
    {
        super (activity, R.layout.colaborativa_registro_listado_grupos, grupos);
        this.activity = activity;
        this.grupos = grupos;
        this.apuntado = apuntado;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = activity.getLayoutInflater ();
        // A new row per call means every visibility set below starts from the layout's defaults
        // and not from another group's row.
        View view = inflater.inflate (R.layout.colaborativa_registro_listado_grupos, null);

        ViewHolder viewHolder = new ViewHolder ();
        viewHolder.tVNombre = (TextView) view.findViewById (R.id.colaborativa_textViewNombreGrupo);
        viewHolder.tVDescripcion = (TextView) view.findViewById(R.id.colaborativa_textViewDescripcionGrupo);
        viewHolder.iVImagen = (CircleImageView) view.findViewById(R.id.colaborativa_imageViewFotografiaGrupo);
        viewHolder.btDesapuntarse = (ImageButton) view.findViewById(R.id.colaborativa_botonDesapuntarseGrupo);
        viewHolder.iVMute = (ImageView) view.findViewById(R.id.colaborativa_imageButtonMute);


        RegistroListadoGrupoColaborativo registro = grupos.get (position);

        if(apuntado) {
            viewHolder.btDesapuntarse.setVisibility(View.VISIBLE);
        }else{
            viewHolder.btDesapuntarse.setVisibility(View.GONE);
        }

        // Silenced groups get the alerts-off icon and the rest get alerts-on, so each row always
        // gets one of the two.
        if(registro.isSilenciado()){
            viewHolder.iVMute.setImageResource(R.drawable.icono_off_alertas_grupos);
        }else{
            viewHolder.iVMute.setImageResource(R.drawable.icono_on_alertas_grupos);
        }

        // The button carries its row's record, so a click listener on it can get the group from
        // the view alone.
        viewHolder.btDesapuntarse.setTag(registro);
        
        viewHolder.tVNombre.setText (registro.getNombre ());
        // getDescripcion must not return null here. An empty description hides the text view, and
        // any other value shows it with that text.
        if(registro.getDescripcion().isEmpty()){
            viewHolder.tVDescripcion.setVisibility(View.GONE);
        }else {
            viewHolder.tVDescripcion.setVisibility(View.VISIBLE);
            viewHolder.tVDescripcion.setText(registro.getDescripcion());
        }
        final CircleImageView imageView = viewHolder.iVImagen;
        int idImagen = registro.GetIdImagen();
        // The stored id is what the load callback compares against, so a bitmap for another image
        // id is never put into this view.
        imageView.setTag(idImagen);
        if (idImagen > 0)
        {
            // The callback may arrive after getView returns. It shows the bitmap only if the
            // bitmap is non-null and its id equals the tag: tag 12 with result 12 shows the photo,
            // while a null bitmap leaves the view as inflated.
            registro.CargarImagen(getContext(), 80, 0, new OnImagenCargadaListener() {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e) {
                    int idImagenCargada = e.GetIdImagen();
                    Bitmap imagen = e.GetImagen();
                    if (imagen != null && (idImagenCargada == (int) imageView.getTag()))
                    {
                        imageView.setImageBitmap(imagen);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else
        {
            // An id of zero or less means the group has no photo, so the image view is removed
            // from the row.
            imageView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isEnabled (int position)
    {
        // Every row can be selected, whether or not the button is shown.
        return true;
    }

    private class ViewHolder
    {
        TextView tVNombre;
        TextView tVDescripcion;
        CircleImageView iVImagen;
        ImageButton btDesapuntarse;
        ImageView iVMute;
    }
}
