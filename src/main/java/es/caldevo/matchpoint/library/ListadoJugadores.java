/*
 * Turns a list of players into rows, recycling row views through a ViewHolder kept in each row's
 * tag. A record whose client name is "boton" becomes a "see more" button row, and every other
 * record becomes a player card with name, points, ranking, position and level. Player photos come
 * from an adapter-wide cache keyed by image id and are loaded through the record's CargarImagen
 * when missing. Players with no image id get an avatar built from their name.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoJugadores extends ArrayAdapter<RegistroListadoJugadores>
{
    /**
     * Maps image id to loaded bitmap. It is filled only by load callbacks and never cleared, so it
     * lasts as long as the adapter.
     */
    private final SparseArray<Bitmap> imagenes;
    private final Activity activity;
    private final List<RegistroListadoJugadores> jugadores;

    public ListadoJugadores(Activity activity, List<RegistroListadoJugadores> jugadoresDisponibles)
    {
        super (activity, R.layout.partidas_registro_listado_jugadores, jugadoresDisponibles);
        this.activity = activity;
        this.jugadores = jugadoresDisponibles;
        this.imagenes = new SparseArray<>();
    }

    @Override
    public View getView (int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;

        // A null convertView means a new row, with its holder stored as the tag. Otherwise the row
        // belongs to some earlier position, so every field must be reset below, which is why both
        // branches set both visibilities.
        if (convertView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater ();
            convertView = inflater.inflate (R.layout.partidas_registro_listado_jugadores, null);

            viewHolder = new ViewHolder ();
            viewHolder.tVNombre = (TextView) convertView.findViewById (R.id.partidas_textViewTextoNombreJugador);
            viewHolder.tVPosicion = (TextView) convertView.findViewById (R.id.partidas_textViewTextoPosicionJugador);
            viewHolder.tVPosicionRanking = (TextView) convertView.findViewById (R.id.partidas_textViewTextoPosicionRankingJugador);
            viewHolder.tVNivel = (TextView) convertView.findViewById (R.id.partidas_textViewTextoNivelJugador);
            viewHolder.tVPuntuacion = (TextView) convertView.findViewById (R.id.partidas_textViewTextoPuntuacionJugador);
            viewHolder.iVJugador = (CircleImageView) convertView.findViewById (R.id.partidas_imageViewJugador);
            viewHolder.tVBoton = (Button) convertView.findViewById (R.id.partidas_Boton_VerMasJugadores);
            viewHolder.tVLinearLayout = (TableLayout) convertView.findViewById (R.id.partidas_tableLayot_Jugador);

            convertView.setTag (viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag ();
        }

        RegistroListadoJugadores registro = jugadores.get (position);

        // Exact comparison with "boton" picks the button row; getNombreCliente must not be null.
        if (!registro.getNombreCliente().equals("boton"))
        {
            viewHolder.tVLinearLayout.setVisibility (View.VISIBLE);
            viewHolder.tVBoton.setVisibility (View.GONE);

            viewHolder.tVNombre.setText (registro.getNombreCliente());
            // The int cast drops any fractional part, so a score of 12.7 reads "12".
            viewHolder.tVPuntuacion.setText(String.format("%s: %s", activity.getString (R.string.rankingTextoPuntos), String.valueOf((int) registro.getPuntuacion())));
            viewHolder.tVPosicionRanking.setText (String.format("%s: %s", activity.getString(R.string.menuTextoRanking), String.valueOf(registro.getPosicionRanking())));
            viewHolder.tVPosicion.setText (String.format("%s: %s", activity.getString (R.string.partidasTextoPosicion), registro.getPosicion()));
            viewHolder.tVNivel.setText(String.format("%s: %s", activity.getString(R.string.registroTextoTituloNivel), registro.getNivel()));

            final CircleImageView imageView = viewHolder.iVJugador;
            // The user drawable sits behind the image and shows through while no bitmap is set.
            imageView.setBackgroundResource(R.drawable.user);
            final int idImagen = registro.GetIdImagen();
            // The tag records which image this row now expects, since the row may be
            // recycled before the load finishes; the previous player's picture goes too.
            imageView.setTag(idImagen);
            imageView.setImageDrawable(null);

            // The cache is checked first, so a row scrolled back into view shows its photo at once
            // without a new load.
            final Bitmap imagen = imagenes.get(idImagen);

            if (imagen == null)
            {
                if (idImagen > 0)
                {
                    // The callback caches any non-null bitmap under its own id. It shows the
                    // bitmap and stores it on the record only while the tag still matches. If a
                    // row asked for 7 and was recycled for 9, bitmap 7 is cached but the row keeps
                    // waiting for 9.
                    registro.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
                        @Override
                        public void onImagenCargada(ImagenCargadaEventArgs e) {
                            int idImagenCargada = e.GetIdImagen();
                            Bitmap imagenCargada = e.GetImagen();
                            if (imagenCargada != null) {
                                if ((idImagenCargada == (int) imageView.getTag())) {
                                    registro.SetImagen(imagenCargada);
                                    imageView.setImageBitmap(imagenCargada);
                                }
                                // If two rows load the same id before the cache has it, the second
                                // append replaces the first entry.
                                imagenes.append(idImagenCargada, imagenCargada);
                            }
                        }
                    });
                }else {
                    // With no image id, the avatar is generated from the name on every bind and is
                    // not cached.
                    imageView.setImageBitmap(Utils.ObtenerAvatar(activity, registro.getNombreCliente()));
                }
            }
            else
            {
                imageView.setImageBitmap(imagen);
            }

        }
        else
        {
            // The button row hides the whole player table, so no stale player data from a recycled
            // row shows through.
            viewHolder.tVLinearLayout.setVisibility (View.GONE);
            viewHolder.tVBoton.setVisibility (View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder
    {
        TextView tVNombre;
        TextView tVPosicion;
        TextView tVPosicionRanking;
        TextView tVNivel;
        TextView tVPuntuacion;
        CircleImageView iVJugador;
        TableLayout tVLinearLayout;
        Button tVBoton;
    }
}
