/*
 * Shows the cuotas on sale as rows with group, description, formatted price and a round picture
 * that loads asynchronously. getView inflates a new row for each call, fills the text, and shows
 * the background and centre images as placeholders. When the record has an image id above zero it
 * asks the record to load the picture; the callback compares the loaded id with the id stored in
 * the image view's tag and, only on a match, sets the bitmap and hides both placeholders. A null
 * bitmap or an id of zero or less leaves the placeholders in view.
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
import es.caldevo.matchpoint.library.Cuotas.RegistroListadoCuotasParaVenta;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * Listado de cuotas.
 */
public class ListadoCuotasNuevas extends ArrayAdapter<RegistroListadoCuotasParaVenta> {

    private final Activity activity;
    private final List<RegistroListadoCuotasParaVenta> cuotas;

    /**
     * Constructora de la clase.
     *
     * @param context Contexto.
     * @param cuotas      Lista de cuotas.
     */
    public ListadoCuotasNuevas(Activity context,  List<RegistroListadoCuotasParaVenta> cuotas) {

        // The row layout given to the superclass matches the one getView inflates, so both
        // describe the same row.
        super(context, R.layout.bonos_registro_listado_bonos_cuotas_venta, cuotas);
        this.activity = context;
        this.cuotas = cuotas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Obtenemos la información de los controles
        View viewRegistro = activity.getLayoutInflater().inflate(R.layout.bonos_registro_listado_bonos_cuotas_venta, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tVGrupo = (TextView) viewRegistro.findViewById(R.id.bonos_textViewNombre);
        viewHolder.tVDescripcion = (TextView) viewRegistro.findViewById(R.id.bonos_textViewCategoria);
        viewHolder.tVImporte = (TextView) viewRegistro.findViewById(R.id.bonos_textViewImporte);
        viewHolder.iVImagen = (CircleImageView) viewRegistro.findViewById(R.id.bonos_imageViewImagen);
        viewHolder.iVImagenFondo = (ImageView) viewRegistro.findViewById(R.id.bonos_imageViewFondoImagen);
        viewHolder.imageViewCentro = (ImageView) viewRegistro.findViewById(R.id.bonos_imageViewCentroImagen);

        // Se obtiene la cuota actual
        RegistroListadoCuotasParaVenta cuotaActual = cuotas.get(position);

        // Se le asignan todos los datos a la cuota actual
        viewHolder.tVGrupo.setText(cuotaActual.getGrupo());
        viewHolder.tVDescripcion.setText(cuotaActual.getDescripcion());
        viewHolder.tVImporte.setText(Utils.FormatearPrecioInternalizacion(cuotaActual.getImporte()));
        // Both placeholder images are made visible before any load starts; only a successful load
        // that matches the tag hides them again.
        viewHolder.iVImagenFondo.setVisibility(View.VISIBLE);
        viewHolder.imageViewCentro.setVisibility(View.VISIBLE);

        // Se carga la imagen de la cuota; al cargarse se ocultan las imágenes de fondo
        final ImageView iVImagen = viewHolder.iVImagen;

        // The tag holds the requested image id so the asynchronous callback can tell whether
        // this view still wants that image; the row's previous picture goes.
        iVImagen.setTag(cuotaActual.GetIdImagen());
        // Clearing the drawable keeps the round view empty until a bitmap for this id arrives.
        iVImagen.setImageDrawable(null);

        // Records with an id of zero or less never start a load, so they keep the placeholders and
        // an empty round image.
        if (cuotaActual.GetIdImagen() > 0) {

            // The listener is called when the load ends; everything it touches was captured from
            // this call, so it acts on the row built here.
            cuotaActual.CargarImagen(
                    getContext(),
                    100,
                    0,
                    new OnImagenCargadaListener() {
                        @Override
                        public void onImagenCargada(ImagenCargadaEventArgs e) {

                            int idImagenCargada = e.GetIdImagen();
                            Bitmap bmp = e.GetImagen();
                            // A failed load that yields no bitmap changes nothing, leaving the
                            // placeholders visible.
                            if (bmp != null) {

                                // The tag was set to the requested id above; casting it back
                                // unboxes that value for the comparison.
                                int id = (int) iVImagen.getTag();

                                // Only a matching id is shown; for example, a result for id 7 is
                                // dropped if the view's tag now holds 9.
                                if (idImagenCargada == id) {
                                    iVImagen.setImageBitmap(bmp);
                                    viewHolder.iVImagenFondo.setVisibility(View.GONE);
                                    viewHolder.imageViewCentro.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }

        return viewRegistro;
    }

    /**
     * Groups the six controls of a row for the duration of one getView call.
     */
    private class ViewHolder {
        TextView tVGrupo;
        TextView tVDescripcion;
        TextView tVImporte;
        CircleImageView iVImagen;
        ImageView iVImagenFondo;
        ImageView imageViewCentro;
    }
}
