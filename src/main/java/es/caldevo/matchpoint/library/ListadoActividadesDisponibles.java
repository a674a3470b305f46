/*
 * Adapts a list of activities to list rows, inflating a new row on each getView call. Each row
 * shows time, date, resource, an optional monitor and centre, a free-places badge and, when
 * enabled, an overlapping strip of player avatars. getView caps the player list at a fixed number
 * of avatars plus a "+N" marker, CargarJugadores lays those avatars out, and CargarImagenJugador
 * fills each one from the player's cached bitmap, an asynchronous load or a name-based avatar. The
 * marker is added to the list GetJugadores returns, and its id -1 keeps it from being added twice
 * when that same list comes back.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.actividades.FichaActividad;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;
import java.util.Locale;

public class ListadoActividadesDisponibles extends ArrayAdapter<FichaActividad> {


    private final Activity activity;
    private final List<FichaActividad> actividadesDisponibles;
    /**
     * Number of real avatars drawn before the remaining players collapse into one "+N" marker.
     */
    private final int limiteNumeroAvatares = 4;
    /**
     * When false the avatar strip is hidden even for activities that have players.
     */
    private final Boolean mostrarAvatares;
    
    public ListadoActividadesDisponibles(Activity activity, List<FichaActividad> actividadesDisponibles, Boolean mostrarAvatares) {
        super(activity, R.layout.actividades_registro_listado_actividades_disponibles, actividadesDisponibles);
        this.activity = activity;
        this.actividadesDisponibles = actividadesDisponibles;
        this.mostrarAvatares = mostrarAvatares;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View rowView = layoutInflater.inflate(R.layout.actividades_registro_listado_actividades_disponibles, null);

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tVPlazas = rowView.findViewById(R.id.actividades_textViewPlazas);
        viewHolder.tVMonitor = rowView.findViewById(R.id.actividades_textViewMonitor);
        viewHolder.tVHorario = rowView.findViewById(R.id.actividades_textViewHorario);
        viewHolder.tVRecurso = rowView.findViewById(R.id.actividades_textViewRecurso);
        viewHolder.tVCentro = rowView.findViewById(R.id.actividades_textViewCentro);
        viewHolder.tVFecha = rowView.findViewById(R.id.actividades_textViewFecha);
        viewHolder.lLJugadores = rowView.findViewById(R.id.actividades_relativeLayoutJugadoresActividad);

        viewHolder.linearLayoutPlazas = rowView.findViewById(R.id.actividades_linearLayoutPlazas);
        viewHolder.iconoPlazas = rowView.findViewById(R.id.actividades_imageViewPlazas);

        FichaActividad actividad = actividadesDisponibles.get(position);

        List<RegistroJugadorPartida> listaJugadores = actividad.GetJugadores();

        // The strip is filled only when at least one player exists and avatars are enabled;
        // otherwise it is removed from layout with GONE.
        if (listaJugadores.size()>0 && mostrarAvatares) {
            viewHolder.lLJugadores.setVisibility(View.VISIBLE);

            // With 6 players, index 4 is a real player, so a marker with id -1 and text "+ 2" is
            // inserted there, making 7 entries; if the same list is seen again, index 4 already
            // holds id -1 and nothing more is inserted.
            if (listaJugadores.size() > limiteNumeroAvatares && listaJugadores.get(limiteNumeroAvatares).GetId()!= -1) {
                listaJugadores.add(limiteNumeroAvatares, new RegistroJugadorPartida(-1, String.format("+ %d", listaJugadores.size() - limiteNumeroAvatares), 0));
            }
            CargarJugadores(listaJugadores, viewHolder);
        }else{
            viewHolder.lLJugadores.setVisibility(View.GONE);
        }

        // The centre line appears only when the session spans several centres and the activity
        // names a non-blank centre.
        if(actividad.getCentro().trim().isEmpty() || !DatosSesion.GetMultiCentro()){
            viewHolder.tVCentro.setVisibility(View.GONE);
        }else{
            viewHolder.tVCentro.setVisibility(View.VISIBLE);
            viewHolder.tVCentro.setText(actividad.getCentro());
        }

        viewHolder.tVMonitor.setText(actividad.GetMonitor());
        viewHolder.tVRecurso.setText(actividad.GetActividad());
        // Start and end times are joined with a hyphen, so "10:00" and "11:30" give "10:00-11:30".
        viewHolder.tVHorario.setText(String.format("%s-%s", actividad.GetStrHoraInicio(), actividad.GetStrHoraFin()));

        viewHolder.tVFecha.setText(Utils.StringFechaSoloDia(String.format("%s", actividad.GetStrFecha())));

        if (actividad.GetMonitor().isEmpty()) {
            viewHolder.tVMonitor.setVisibility(View.GONE);
        }else{
            viewHolder.tVMonitor.setVisibility(View.VISIBLE);
        }

        // Zero free places switches the badge to the rounded filled background with white icon and
        // the R.string.textoCompleto text; any other count shows it, e.g. "3", followed by the
        // available-places string over a transparent background.
        if (actividad.GetPlazasDisponibles() == 0){
            viewHolder.linearLayoutPlazas.setBackgroundResource(R.drawable.elemento_derecha_abajo_redondeados_color_principal);
            viewHolder.iconoPlazas.setColorFilter(Color.WHITE);
            viewHolder.tVPlazas.setText(activity.getString(R.string.textoCompleto));
            viewHolder.tVPlazas.setTextColor(Color.WHITE);
            viewHolder.iconoPlazas.setImageResource(R.drawable.icono_huecos_completo);
        }else{
            viewHolder.linearLayoutPlazas.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.iconoPlazas.setColorFilter(Utils.obtenerColorPrincipal(activity));
            viewHolder.tVPlazas.setText(String.format(Locale.getDefault(),"%d %s", actividad.GetPlazasDisponibles(), getContext().getString(R.string.partidasTextoDisponibles)));
            viewHolder.tVPlazas.setTextColor(Color.parseColor("#dd3c3c3c"));
            viewHolder.iconoPlazas.setImageResource(R.drawable.icono_huecos_disponibles);
        }

        return rowView;
    }


    /**
     * Holds the row's views only for one getView call; it is not stored in the row's tag.
     */
    private class ViewHolder {
        TextView tVPlazas;
        TextView tVMonitor;
        TextView tVHorario;
        TextView tVRecurso;
        TextView tVCentro;
        TextView tVFecha;
        RelativeLayout lLJugadores;
        LinearLayout linearLayoutPlazas;
        ImageView iconoPlazas;
    }

    /**
     * A loaded bitmap is kept on the player with SetImagen, so later rows showing the same player
     * draw it directly without another load.
     */
    private void CargarImagenJugador(final CircleImageView iVImagen, final RegistroJugadorPartida jugador){

        Bitmap imagen = jugador.GetImagen();
        // The tag records which image id this view expects; the load callback writes the bitmap
        // only while the tag still matches, so a result for another player is dropped.
        iVImagen.setTag(jugador.GetIdImagen());

        if(imagen == null) {


            int id_imagen = jugador.GetIdImagen();

            if (id_imagen > 0){

                jugador.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener() {
                    @Override
                    public void onImagenCargada(ImagenCargadaEventArgs e) {
                        int id_imagen = e.GetIdImagen();
                        Bitmap imagen = e.GetImagen();
                        if (imagen != null && id_imagen == (int)iVImagen.getTag()) {
                            jugador.SetImagen(imagen);
                            iVImagen.setImageBitmap(imagen);
                        }
                    }
                });
            }else{
                //si el id_imagen es 0 significa que el usuario no tiene imagen
                iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, jugador.GetNombre()));
            }
        }else{
            iVImagen.setImageBitmap(imagen);
        }
    }

    private void CargarJugadores(List<RegistroJugadorPartida> jugadoresPartida, ViewHolder viewholder) {


        LayoutInflater layoutInflater = activity.getLayoutInflater();

        // Draws at most limiteNumeroAvatares + 1 items: with the 7-entry list from getView, limite
        // is 5, covering four players and the "+ 2" marker at index 4.
        int limite = jugadoresPartida.size();

        if (jugadoresPartida.size()>limiteNumeroAvatares){
            limite = limiteNumeroAvatares + 1;
        }

        for (int i=0 ; i<limite ; i++) {

            RegistroJugadorPartida infoJugador = jugadoresPartida.get(i);

            View itemJugador = layoutInflater.inflate(R.layout.slider_listado_item_jugador_listado_partidas, null);

            CircleImageView iVImagen = (CircleImageView) itemJugador.findViewById(R.id.partidas_imageViewDetalleJugador);

            CargarImagenJugador(iVImagen, infoJugador);

            // Each avatar is a square whose side equals the strip's layout height.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(viewholder.lLJugadores.getLayoutParams().height, viewholder.lLJugadores.getLayoutParams().height);

            // The left margin drops by half a height per step: with limite 5 and height 40, items
            // 0 to 4 get 100, 80, 60, 40 and 20, so neighbours overlap by half and the first
            // player sits farthest right.
            layoutparams.setMargins(Math.abs(i-limite)*(viewholder.lLJugadores.getLayoutParams().height/2), 0, 0, 0);

            itemJugador.setLayoutParams(layoutparams);

            viewholder.lLJugadores.addView(itemJugador);
        }

    }

}
