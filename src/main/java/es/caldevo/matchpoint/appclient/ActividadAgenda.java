/*
 * The screen uses the progressDialog and viewFlipper fields of Actividad. On start the date range
 * runs from now to one month later, and CargarAgenda is run with no dates to load upcoming events.
 * The date buttons open pickers that write into the desde and hasta calendars and refresh the
 * button texts. Search runs CargarAgenda with both dates formatted by FORMATO, and the results go
 * to panel 2. Each load shows progressDialog, and its onPostExecute dismisses it.
 */
package es.caldevo.matchpoint.appclient;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.ListadoEventosAgenda;
import es.caldevo.matchpoint.library.ListadoEventosAgendaEntreFechas;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoEventoAgenda;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The user's agenda: what he has coming (panel 0), a search between two dates (panel 1) and
 * what it finds (panel 2). Opened with "idReserva", that booking is shown once the agenda loads.
 */
public class ActividadAgenda extends Actividad
{
    /**
     * Locale.ROOT keeps the string sent to the service the same whatever the phone's language. A
     * single-digit day or month gets no leading zero.
     */
    private static final SimpleDateFormat FORMATO = new SimpleDateFormat("d/M/yyyy", Locale.ROOT);

    /**
     * Both start at the current time. The picker listener changes them in place, which is why the
     * final references can be captured.
     */
    private final Calendar desde = Calendar.getInstance();
    private final Calendar hasta = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme has to be set before the layout is inflated, or these views will not use it.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_agenda);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.agenda_viewFlipperContenido);
        // Calendar.add adjusts the day to fit a shorter month, so day 31 plus one month lands on
        // that month's last day.
        hasta.add(Calendar.MONTH, 1);
        MostrarFechas();
        progressDialog.show();
        new CargarAgenda().execute();
    }

    private void MostrarFechas()
    {
        ((Button) findViewById(R.id.agenda_buttonFechaDesde)).setText(Utils.StringFechaNormalARegional(FORMATO.format(desde.getTime())));
        ((Button) findViewById(R.id.agenda_buttonFechaHasta)).setText(Utils.StringFechaNormalARegional(FORMATO.format(hasta.getTime())));
    }

    public void buttonEntreFechas_Click(View v)
    {
        // This only shows the search panel; nothing loads until the search button is pressed.
        viewFlipper.setDisplayedChild(1);
    }

    public void buttonFechaDesde_Click(View v)
    {
        ElegirFecha(desde);
    }

    public void buttonFechaHasta_Click(View v)
    {
        ElegirFecha(hasta);
    }

    private void ElegirFecha(final Calendar fecha)
    {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int anyo, int mes, int dia) {
                // DatePicker gives a 0-based month, like Calendar.MONTH, so the values go in
                // directly. The time of day is kept.
                fecha.set(anyo, mes, dia);
                MostrarFechas();
            }
        }, fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void buttonBuscarEntreFechas_Click(View v)
    {
        progressDialog.show();
        // Dates are sent as chosen; desde is not checked against hasta.
        new CargarAgenda().execute(FORMATO.format(desde.getTime()), FORMATO.format(hasta.getTime()));
    }

    /**
     * Without dates the coming events go to panel 0, with two dates the events between them to
     * panel 2.
     */
    private class CargarAgenda extends AsyncTask<String, Void, List<RegistroListadoEventoAgenda>>
    {
        /**
         * Code 1 stays in place if the service returns null without throwing.
         */
        private int error = 1;
        private boolean entreFechas;

        @Override
        protected List<RegistroListadoEventoAgenda> doInBackground(String... fechas)
        {
            // Exactly two arguments choose the date-range search. The start-up call, with no
            // arguments, passes two nulls.
            entreFechas = fechas.length == 2;
            try {
                return ServicioCuenta.ObtenerEventosAgenda(entreFechas ? fechas[0] : null, entreFechas ? fechas[1] : null, ActividadAgenda.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RegistroListadoEventoAgenda> eventos)
        {
            progressDialog.dismiss();
            if (eventos == null) {
                Utils.MostrarAlertaError(ActividadAgenda.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            if (entreFechas) {
                ((ListView) findViewById(R.id.agenda_listViewEventosEntreFechas)).setAdapter(new ListadoEventosAgendaEntreFechas(ActividadAgenda.this, eventos));
                findViewById(R.id.agenda_textViewNoHayEventosEntreFechas).setVisibility(eventos.isEmpty() ? View.VISIBLE : View.GONE);
                viewFlipper.setDisplayedChild(2);
                return;
            }
            ((ListView) findViewById(R.id.agenda_listViewEventos)).setAdapter(new ListadoEventosAgenda(ActividadAgenda.this, eventos));
            findViewById(R.id.agenda_textViewNoHayEventos).setVisibility(eventos.isEmpty() ? View.VISIBLE : View.GONE);
            // Only the upcoming-events load looks for "idReserva". The extra defaults to 0, and
            // each event whose id matches opens its own alert.
            for (RegistroListadoEventoAgenda evento : eventos) {
                if (evento.GetId() == getIntent().getIntExtra("idReserva", 0)) {
                    Utils.MostrarAlertaAviso(ActividadAgenda.this, evento.GetDescripcion(),
                            String.format("%s %s", Utils.StringFechaConDia(evento.StrGetFecha()), evento.GetHorario()));
                }
            }
        }
    }
}
