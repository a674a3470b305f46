/*
 * Renders agenda events between dates exactly as the agenda list does, using the same row layout:
 * date with weekday and time, a two-line description and a type icon. Each getView call inflates a
 * fresh row, reads the event at that position and compares its type string without regard to case
 * to choose the icon. Types outside the listed groups leave the layout's own icon in place.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoEventoAgenda;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * Listado de eventos de agenda entre fechas.
 */
public class ListadoEventosAgendaEntreFechas extends ArrayAdapter<RegistroListadoEventoAgenda> {

    private final Activity activity;
    private final List<RegistroListadoEventoAgenda> eventosAgenda;

    /**
     * Constructora de la clase.
     *
     * @param context        Contexto.
     * @param eventosAgenda Lista de eventos de agenda.
     */
    public ListadoEventosAgendaEntreFechas(Activity context, List<RegistroListadoEventoAgenda> eventosAgenda) {
        // The row layout is shared with the plain agenda list, so a change to it affects both
        // lists.
        super(context, R.layout.agenda_registro_listado_eventos, eventosAgenda);

        this.activity = context;
        this.eventosAgenda = eventosAgenda;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Obtenemos la información de los controles
        View viewRegistro = activity.getLayoutInflater().inflate(R.layout.agenda_registro_listado_eventos, null);
        // These lookups run on every call because no recycled view is reused.
        TextView tVFecha = (TextView) viewRegistro.findViewById(R.id.agenda_textViewFechaEventoAgenda);
        TextView tVDescripcion = (TextView) viewRegistro.findViewById(R.id.agenda_textViewDescripcionEventoAgenda);
        ImageView iVTipo = (ImageView) viewRegistro.findViewById(R.id.agenda_imageViewIconoCentroTipoReserva);

        // Se obtiene el evento de agenda seleccionado
        RegistroListadoEventoAgenda eventoActual = eventosAgenda.get(position);

        // Se le asignan todos los datos al eventoActual
        tVFecha.setText(String.format("%s %s", Utils.StringFechaConDia(eventoActual.StrGetFecha()), eventoActual.GetHorario()));
        // A null type from GetTipoRegistro would make the first equalsIgnoreCase call below throw
        // before any icon is set.
        tVDescripcion.setText(eventoActual.GetDescripcion());
        // At most two lines of description are shown, keeping rows the same height.
        tVDescripcion.setMaxLines(2);

        // Se selecciona la imagen según el tipo de cada uno de los eventos.
        if (eventoActual.GetTipoRegistro().equalsIgnoreCase("reserva_individual")
                || eventoActual.GetTipoRegistro().equalsIgnoreCase("reserva_temporada")) {
            // Both individual and season bookings map to the court icon.
            iVTipo.setImageResource(R.drawable.icono_court_blanco);
        } else {
            if (eventoActual.GetTipoRegistro().equalsIgnoreCase("reserva_partida")) {
                // Match bookings show the matches icon.
                iVTipo.setImageResource(R.drawable.icono_play_partidas);
            } else {
                if (eventoActual.GetTipoRegistro().equalsIgnoreCase("partido_torneo")
                        || eventoActual.GetTipoRegistro().equalsIgnoreCase("reserva_temporada")) {
                    // A tournament match shows the cup icon.
                    iVTipo.setImageResource(R.drawable.icono_copa);
                } else {
                    if (eventoActual.GetTipoRegistro().equalsIgnoreCase("clase_colectiva")
                            || eventoActual.GetTipoRegistro().equalsIgnoreCase("clase_suelta")
                            || eventoActual.GetTipoRegistro().equalsIgnoreCase("clase_particular")
                            || eventoActual.GetTipoRegistro().equalsIgnoreCase("clase_taller")
                            || eventoActual.GetTipoRegistro().equalsIgnoreCase("reserva_actividad_abierta")) {
                        // Every class type and open activity booking uses the icono_pito drawable.
                        iVTipo.setImageResource(R.drawable.icono_pito);
                    }
                }
            }
        }

        // Since the row is always new, an unmatched type cannot show an icon left from another
        // event.
        return viewRegistro;
    }
}
