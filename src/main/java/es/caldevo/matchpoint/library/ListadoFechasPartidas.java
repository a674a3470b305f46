package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandedListView;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartidaPorFecha;
import es.caldevo.matchpoint.utils.Utils;

import java.util.Date;
import java.util.List;

/**
 * ListadoFechasPartidas.
 */
public class ListadoFechasPartidas extends ArrayAdapter<RegistroListadoPartidaPorFecha> {

    private final Activity activity;
    private final List<RegistroListadoPartidaPorFecha> fechas;

    /**
     * Constructora de la clase.
     *
     * @param context Contexto.
     * @param fechas Lista de fechas con partidas.
     */
    public ListadoFechasPartidas(Activity context, List<RegistroListadoPartidaPorFecha> fechas) {
        super(context, R.layout.eventos_registro_listado_eventos_mes, fechas);

        this.activity = context;
        this.fechas = fechas;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Obtenemos la información de los controles
        View viewRegistro = activity.getLayoutInflater().inflate(R.layout.eventos_registro_listado_eventos_mes, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tVTitulo = (TextView) viewRegistro.findViewById(R.id.eventos_textViewMes);
        viewHolder.listaEventosMes = (ExpandedListView) viewRegistro.findViewById(R.id.eventos_listViewEventosMes);
        viewHolder.botonCargarMas = (Button) viewRegistro.findViewById(R.id.eventos_buttonCargarMas);
        viewRegistro.setTag(viewHolder);

        // This adapter never paginates, so the load-more button is always hidden.
        viewHolder.botonCargarMas.setVisibility(View.GONE);

        // Se obtiene la fecha actual del listado de partidas
        RegistroListadoPartidaPorFecha partidaActual = fechas.get(position);

        // Se obtienen las partidas de la fecha
        List<RegistroListadoPartida> partidas = partidaActual.getPartidasPorDia();

        Date fechaHoy = new Date();
        // Adding fixed days can misjudge "tomorrow" across a daylight saving change.
        Date fechaManana = new Date(fechaHoy.getTime() + DateUtils.DAY_IN_MILLIS);
        Date fechaPasadoManana = new Date(fechaManana.getTime() + DateUtils.DAY_IN_MILLIS);

        if (viewHolder.listaEventosMes != null) {

            // Each date row gets its own nested adapter over that day's matches; the expanded list
            // shows all of them inside the outer row.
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

        return viewRegistro;
    }

    private class ViewHolder {
        TextView tVTitulo;
        ExpandedListView listaEventosMes;
        Button botonCargarMas;
    }
}
