/*
 * Shows a paged list of dates, each as a section titled Hoy, Mañana, Pasado mañana or a formatted
 * date, with a nested ExpandedListView filled by a new ListadoPartidas adapter for that day's
 * matches. Rows are recycled through a ViewHolder stored in the view's tag. Only the last section
 * shows a load-more button, and only while mostrarBotonMas is set; its click asks the hosting
 * activity, as ActividadPartidas, to load more open matches. updateData swaps the list and flag
 * without notifying, so the caller must call notifyDataSetChanged afterwards for the list to
 * redraw.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.ActividadPartidas;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandedListView;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartidaPorFecha;
import es.caldevo.matchpoint.utils.Utils;

import java.util.Date;
import java.util.List;

/**
 * ListadoFechasPartidasPaginado.
 */
public class ListadoFechasPartidasPaginado extends ArrayAdapter<RegistroListadoPartidaPorFecha> {

    private final Activity activity;
    /**
     * Not final because updateData replaces it; getCount and getView read this field, while
     * ArrayAdapter's own getItem still uses the list given to the constructor.
     */
    private List<RegistroListadoPartidaPorFecha> fechas;
    /**
     * Decides whether the last date section offers the load-more button.
     */
    private boolean mostrarBotonMas;

    /**
     * Constructora de la clase.
     * @param context contexto
     * @param fechas lista de  fechas con las partidas
     * @param mostrarBotonMas mostrar el botón de cargar más en la última fecha
     */
    public ListadoFechasPartidasPaginado(Activity context, List<RegistroListadoPartidaPorFecha> fechas, boolean mostrarBotonMas) {
        super(context, R.layout.eventos_registro_listado_eventos_mes, fechas);

        this.activity = context;
        this.fechas = fechas;
        this.mostrarBotonMas = mostrarBotonMas;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflate and look up controls only when no recycled view is passed; otherwise reuse the
        // holder from the tag.
        if (view == null) {

            // Obtenemos la información de los controles
            view = activity.getLayoutInflater().inflate(R.layout.eventos_registro_listado_eventos_mes, null);
            viewHolder = new ViewHolder();

            viewHolder.tVTitulo = (TextView) view.findViewById(R.id.eventos_textViewMes);
            viewHolder.listaEventosMes = (ExpandedListView) view.findViewById(R.id.eventos_listViewEventosMes);
            viewHolder.botonCargarMas = (Button) view.findViewById(R.id.eventos_buttonCargarMas);
            viewHolder.rLFecha = (RelativeLayout) view.findViewById(R.id.eventos_linearLayoutFondo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Se obtiene la fecha actual del listado de partidas
        RegistroListadoPartidaPorFecha partidaActual = fechas.get(position);

        // Se obtienen las partidas de la fecha
        List<RegistroListadoPartida> partidas = partidaActual.getPartidasPorDia();

        Date fechaHoy = new Date();
        // Tomorrow and the day after are found by adding 24 hours to now, so at 22:00 today they
        // fall at 22:00 on each following day.
        Date fechaManana = new Date(fechaHoy.getTime() + DateUtils.DAY_IN_MILLIS);
        Date fechaPasadoManana = new Date(fechaManana.getTime() + DateUtils.DAY_IN_MILLIS);

        if (viewHolder.listaEventosMes != null) {

            // The nested adapter is rebuilt on every bind because a recycled row may still show
            // another date's matches.
            ListadoPartidas listadoPartidasDia = new ListadoPartidas(activity, partidas);
            viewHolder.listaEventosMes.setAdapter(listadoPartidasDia);
        }

        // Se calcula la fecha del evento para mostrar Hoy, Mañana o Pasado Mañana según corresponda. Si no, se muestra directamente la fecha
        if (Utils.compararFechas(fechaHoy, partidaActual.getFecha())) {
            viewHolder.tVTitulo.setText(activity.getString(R.string.partidasTextoHoy));
        } else if (Utils.compararFechas(fechaManana, partidaActual.getFecha())) {
            viewHolder.tVTitulo.setText(activity.getString(R.string.partidasTextoMañana));
        } else if (Utils.compararFechas(fechaPasadoManana, partidaActual.getFecha())) {
            viewHolder.tVTitulo.setText(activity.getString(R.string.partidasTextoPasadoMañana));
        } else {
            viewHolder.tVTitulo.setText(Utils.StringFechaSoloDia(partidaActual.getFecha()));
        }

        // The button appears only on the final position, for example position 4 of five dates, and
        // only while the flag is set.
        if (position == fechas.size() - 1 && mostrarBotonMas) {
            viewHolder.botonCargarMas.setVisibility(View.VISIBLE);

            // A new listener replaces any left on a recycled button.
            viewHolder.botonCargarMas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the hosting activity is not an ActividadPartidas the cast throws, the
                    // exception is caught and the click has no effect.
                    try {
                        ((ActividadPartidas)activity).CargarPartidasAbiertas();
                    } catch (Exception ex) {
                    }
                }
            });

        } else {
            // Hiding it explicitly matters because a recycled row may have been the last one and
            // still show the button.
            viewHolder.botonCargarMas.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        // Counting the field makes the list length follow the list set by updateData.
        return fechas.size();
    }

    /**
     * Replaces the data and button flag in place; nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void updateData(List<RegistroListadoPartidaPorFecha> fechasActuales, boolean mostrarBotonMas) {
        this.fechas = fechasActuales;
        this.mostrarBotonMas = mostrarBotonMas;

    }
    /**
     * Static, so it holds no reference to the adapter; one instance lives in each inflated row's
     * tag.
     */
    private static class ViewHolder {
        TextView tVTitulo;
        ExpandedListView listaEventosMes;
        Button botonCargarMas;
        RelativeLayout rLFecha;
    }
}
