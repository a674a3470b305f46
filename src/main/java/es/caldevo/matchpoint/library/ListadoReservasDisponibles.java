/*
 * Adapts free court slots into rows of reservas_registro_listado_reservas showing court, date and
 * start-end time, with buttons added to the row's options container. A slot without options gets
 * one booking button that acts as a tap on the row; each entry of GetOpciones gets a button
 * labelled with its description and price that hands the slot and option to the hosting
 * ActividadReservas.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.ActividadReservas;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The free courts found: court, date and time, and a button to book it (the same as tapping the
 * row), one per option when it has options (ActividadReservas.buttonReservarConOpcion_Click).
 */
public class ListadoReservasDisponibles extends ArrayAdapter<FichaReserva>
{
    private final Activity activity;

    public ListadoReservasDisponibles(Activity activity, List<FichaReserva> reservas)
    {
        super(activity, R.layout.reservas_registro_listado_reservas, reservas);
        this.activity = activity;
    }

    /**
     * A court with options is booked through one of its option buttons, not by tapping the row.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return !getItem(position).GetHayOpciones();
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent)
    {
        // The row is inflated anew on every call, so the options container starts empty and
        // buttons are never appended to a row that already has them.
        final View fila = activity.getLayoutInflater().inflate(R.layout.reservas_registro_listado_reservas, parent, false);
        final FichaReserva reserva = getItem(position);
        ((TextView) fila.findViewById(R.id.reservas_textViewNombrePistaListado)).setText(reserva.GetNombrePista());
        ((TextView) fila.findViewById(R.id.reservas_textViewHorarioListado)).setText(String.format("%s %s - %s",
                Utils.StringFechaNormalARegional(reserva.StrGetFecha()), Utils.StringHoraNormalARegional(reserva.StrGetHoraInicio()),
                Utils.StringHoraNormalARegional(reserva.StrGetHoraFin())));
        LinearLayout opciones = fila.findViewById(R.id.reservas_linearLayoutOpcionesListado);
        // The host Activity must be an ActividadReservas, or this cast throws ClassCastException.
        final ActividadReservas reservas = (ActividadReservas) activity;
        if (!reserva.GetHayOpciones()) {
            Button boton = new Button(activity);
            boton.setText(R.string.reservasBotonReservar);
            // performItemClick passes the row, its position and the position again as id to the
            // list's item-click listener, the same path as a tap on an enabled row.
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AdapterView<?>) parent).performItemClick(fila, position, position);
                }
            });
            opciones.addView(boton);
        }
        for (final OpcionesReserva opcion : reserva.GetOpciones()) {
            Button boton = new Button(activity);
            // The price, formatted by Utils.FormatearPrecioInternalizacion, follows the
            // description.
            boton.setText(String.format("%s %s", opcion.getDescripcion(), Utils.FormatearPrecioInternalizacion(opcion.getPrecio())));
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option's button goes straight to the Activity, bypassing the list's
                    // item-click listener.
                    reservas.buttonReservarConOpcion_Click(reserva, opcion);
                }
            });
            opciones.addView(boton);
        }
        return fila;
    }
}
