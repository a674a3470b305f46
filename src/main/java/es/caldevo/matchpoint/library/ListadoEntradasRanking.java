/*
 * Shows ranking entries as rows with client name, position, score with a points label, and a round
 * photo. Unlike a fresh-inflate adapter, it reuses the recycled view: the first inflation stores a
 * ViewHolder in the row's tag, and later calls read it back. The photo comes from a bitmap cached
 * on the entry; if none is cached and the id is above zero it loads asynchronously and, when the
 * image view's tag still holds that id, caches the bitmap on the entry and shows it. Entries with
 * no image id get an avatar built from the client name.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Clase ListadoEntradasRanking.
 */
public class ListadoEntradasRanking extends ArrayAdapter<RegistroListadoEntradasRanking> {

    private final Activity activity;
    private final List<RegistroListadoEntradasRanking> entradas;

    /**
     * Constructora de la clase.
     *
     * @param context  Contexto.
     * @param entradas Lista de entradas de ranking.
     */
    public ListadoEntradasRanking(Activity context, List<RegistroListadoEntradasRanking> entradas) {

        super(context, R.layout.ranking_registro_listado_entradas_ranking, entradas);

        this.activity = context;
        this.entradas = entradas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A null view means nothing can be recycled, so the row is inflated and its controls
        // looked up once; otherwise the holder saved in the tag is reused.
        if (view == null) {

            // Obtenemos la información de los controles
            view = activity.getLayoutInflater().inflate(R.layout.ranking_registro_listado_entradas_ranking, null);
            viewHolder = new ViewHolder();

            viewHolder.tVNombre = (TextView) view.findViewById(R.id.ranking_textViewNombreEntradaRanking);
            viewHolder.tVPosicion = (TextView) view.findViewById(R.id.ranking_textViewValorPosicionEntradaRanking);
            viewHolder.tVPuntuacion = (TextView) view.findViewById(R.id.ranking_textViewValorPuntuacionEntradaRanking);
            viewHolder.iVImagen = (CircleImageView) view.findViewById(R.id.ranking_imageViewFotografiaEntradaRanking);

            // The row's tag holds the holder, while the image view's own tag holds the image id;
            // the two tags are separate and must not be mixed.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final RegistroListadoEntradasRanking entradaActual = entradas.get(position);

        viewHolder.tVNombre.setText(entradaActual.GetNombreCliente());

        // The position is printed as a plain integer, for example 3 becomes "3".
        String textoPosicion = String.format("%d", entradaActual.GetPosicion());
        viewHolder.tVPosicion.setText(textoPosicion);
        // The pattern always gives two decimals, so 12.5 becomes "12.50" before the capitalized
        // points word is appended after a space.
        DecimalFormat df = new DecimalFormat("0.00");
        String textoPuntuacion = String.format("%s %s", df.format(entradaActual.GetPuntuacion()), Utils.capitalize(activity.getString(R.string.campeonatosTextoPuntos)));

        viewHolder.tVPuntuacion.setText(textoPuntuacion);

        // Se obtiene la imagen
        final CircleImageView iVImagen = viewHolder.iVImagen;

        // The id must be written to the tag before any load starts, because a recycled view bound
        // to another entry will overwrite it and the callback relies on that to drop stale
        // results.
        iVImagen.setTag(entradaActual.GetIdImagen());

        // A bitmap cached by an earlier load lets this row skip loading entirely.
        Bitmap bmpImagen = entradaActual.GetImagen();

        if (bmpImagen == null) {

            // The user placeholder replaces whatever a recycled view still holds while loading.
            iVImagen.setImageResource(R.drawable.user);

            // No hay imagen. Se carga
            if (entradaActual.GetIdImagen() > 0) {

                // The listener runs when loading ends; entradaActual and iVImagen are captured so
                // the result goes back to this entry and this view.
                entradaActual.CargarImagen(
                        getContext(), 80, 0,
                        new OnImagenCargadaListener() {
                            @Override
                            public void onImagenCargada(ImagenCargadaEventArgs e) {

                                int idImagenCargada = e.GetIdImagen();
                                Bitmap bmp = e.GetImagen();
                                if (bmp != null) {

                                    // If the view has since been rebound to another entry, its tag
                                    // holds a different id and the result is dropped without
                                    // caching, so this entry loads again the next time it is
                                    // shown.
                                    int id = (int) iVImagen.getTag();

                                    if (idImagenCargada == id) {
                                        // Caching on the entry means the next bind of this entry
                                        // uses the else branch below and starts no new load.
                                        entradaActual.SetImagen(bmp);
                                        iVImagen.setImageBitmap(bmp);
                                    }
                                }
                            }
                        });
            } else {
                // With no image id to load, the avatar is built at once from the client name and
                // is not cached on the entry.
                Bitmap avatarCliente = Utils.ObtenerAvatar(activity, entradaActual.GetNombreCliente());
                iVImagen.setImageBitmap(avatarCliente);
            }
        } else {

            // Hay imagen.
            viewHolder.iVImagen.setImageBitmap(bmpImagen);
        }

        return view;
    }

    /**
     * Holds the four controls looked up once per inflated row and reused through the row's tag.
     */
    private class ViewHolder {
        TextView tVNombre;
        TextView tVPosicion;
        TextView tVPuntuacion;
        CircleImageView iVImagen;
    }
}
