/*
 * Lists the centre's events month by month and shows one event, loading each through AsyncTasks
 * that call ServicioClub. CargarEventos appends the months it receives to meses, adds to the count
 * received and stores the server's total; MostrarMeses then rebuilds the list. The last month's
 * "more" button passes that month back to CargarEventos to fetch the next page. Tapping an event
 * runs CargarEvento, which fills panel 1 and keeps the record in evento. Apuntarse signs up or
 * drops out for evento, and on success reloads it through CargarEvento so the buttons show the new
 * state.
 */
package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.Eventos.FichaEvento;
import es.caldevo.matchpoint.library.Eventos.FichaEventosMes;
import es.caldevo.matchpoint.library.Eventos.RegistroListadoEvento;
import es.caldevo.matchpoint.library.Eventos.RespuestaObtenerListadoEventos;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * The centre's events by month (panel 0; "more" brings the months after) and an event (panel 1,
 * straight away with "idEvento"), where the user signs up or drops out.
 */
public class ActividadEventos extends Actividad
{
    /**
     * Every month loaded so far, in arrival order. Each new page is appended to it and never
     * replaces it.
     */
    private final List<FichaEventosMes> meses = new ArrayList<>();
    /**
     * Running sum of the records returned over all pages. It is compared with total to decide
     * whether the "more" button shows.
     */
    private int devueltos;
    /**
     * The total the server reports, overwritten by each page.
     */
    private int total;
    /**
     * The event on panel 1. Apuntarse reads its id, so a CargarEvento has to have succeeded before
     * the sign-up buttons act.
     */
    private FichaEvento evento;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_eventos);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.eventos_viewFlipperContenido);
        if (getIntent().hasExtra("esHome")) {
            findViewById(R.id.eventos_includeCabecera).setVisibility(View.GONE);
        }
        // When "idEvento" is given, both loads run at once. Each onPostExecute dismisses the
        // dialog, so whichever finishes first hides it.
        progressDialog.show();
        new CargarEventos().execute();
        if (getIntent().hasExtra("idEvento")) {
            new CargarEvento().execute(getIntent().getIntExtra("idEvento", 0));
        }
    }

    /**
     * true signs up. The dialog is dismissed by Apuntarse on failure, or by the CargarEvento that
     * follows a success.
     */
    public void buttonApuntarse_Click(View v)
    {
        progressDialog.show();
        new Apuntarse().execute(true);
    }

    /**
     * false drops out. The dialog is closed the same way as when signing up.
     */
    public void buttonDesapuntarse_Click(View v)
    {
        progressDialog.show();
        new Apuntarse().execute(false);
    }

    /**
     * Rebuilds the whole month list from meses with a new adapter on every call. The empty notice
     * shows only while no month has been loaded.
     */
    private void MostrarMeses()
    {
        ListView lista = findViewById(R.id.eventos_listViewMeses);
        findViewById(R.id.eventos_textViewNoHayEventos).setVisibility(meses.isEmpty() ? View.VISIBLE : View.GONE);
        lista.setAdapter(new ArrayAdapter<FichaEventosMes>(this, R.layout.eventos_registro_listado_eventos_mes, meses) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Each row is inflated afresh instead of reusing the recycled view, because every
                // row sets up its own nested list and listeners.
                View fila = getLayoutInflater().inflate(R.layout.eventos_registro_listado_eventos_mes, parent, false);
                // mes is final so that the listeners below can capture it. GetMes() is used as 1
                // to 12: month 3 reads index 2 of getMonths(), the device locale's name for March.
                final FichaEventosMes mes = getItem(position);
                ((TextView) fila.findViewById(R.id.eventos_textViewMes)).setText(String.format("%s %d",
                        Utils.capitalize(new DateFormatSymbols().getMonths()[mes.GetMes() - 1]), mes.GetAnyo()));
                ListView eventos = fila.findViewById(R.id.eventos_listViewEventosMes);
                eventos.setAdapter(new ArrayAdapter<RegistroListadoEvento>(ActividadEventos.this, android.R.layout.simple_list_item_2, android.R.id.text1, mes.GetEventos()) {
                    @Override
                    public View getView(int posicion, View vista, ViewGroup padre) {
                        // The base adapter inflates or reuses simple_list_item_2 and fills text1
                        // with toString. Both lines are then overwritten with the title and the
                        // start date.
                        View linea = super.getView(posicion, vista, padre);
                        ((TextView) linea.findViewById(android.R.id.text1)).setText(getItem(posicion).GetTitulo());
                        ((TextView) linea.findViewById(android.R.id.text2)).setText(Utils.StringFechaConDia(getItem(posicion).StrGetFechaInicioEvento()));
                        return linea;
                    }
                });
                eventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> padre, View vista, int posicion, long id) {
                        progressDialog.show();
                        // The event is loaded by its id, because the panel needs the full event
                        // record rather than the list entry.
                        new CargarEvento().execute(mes.GetEventos().get(posicion).GetId());
                    }
                });
                View mas = fila.findViewById(R.id.eventos_buttonCargarMas);
                // Only the last month's row shows "more", and only while fewer records have
                // arrived than the total. With 12 received of 30 it shows; at 30 of 30 it is
                // hidden.
                mas.setVisibility(position == meses.size() - 1 && devueltos < total ? View.VISIBLE : View.GONE);
                mas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        // This row is the last month loaded, and the next page is requested from
                        // the month after it.
                        new CargarEventos().execute(mes);
                    }
                });
                return fila;
            }
        });
    }

    /**
     * The first month with events, or the one after the month given.
     */
    private class CargarEventos extends AsyncTask<FichaEventosMes, Void, RespuestaObtenerListadoEventos>
    {
        /**
         * Stays 1 unless the service throws, in which case the exception's code replaces it.
         */
        private int error = 1;

        @Override
        protected RespuestaObtenerListadoEventos doInBackground(FichaEventosMes... ultimo)
        {
            try {
                // With no argument, the first page is fetched. Otherwise the next page starts
                // after the month and year of the last month loaded.
                return ultimo.length == 0 ? ServicioClub.ObtenerEventos(ActividadEventos.this)
                        : ServicioClub.ObtenerMasEventos(ultimo[0].GetMes(), ultimo[0].GetAnyo(), ActividadEventos.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RespuestaObtenerListadoEventos respuesta)
        {
            progressDialog.dismiss();
            if (respuesta == null) {
                Utils.MostrarAlertaError(ActividadEventos.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            // meses grows and devueltos accumulates, but total is overwritten, so the latest
            // page's figure is the one compared.
            meses.addAll(respuesta.GetEventosMes());
            devueltos += respuesta.GetTotalDevuelto();
            total = respuesta.GetTotalRegistros();
            MostrarMeses();
        }
    }

    private class CargarEvento extends AsyncTask<Integer, Void, FichaEvento>
    {
        private int error = 1;

        @Override
        protected FichaEvento doInBackground(Integer... id)
        {
            try {
                return ServicioClub.ObtenerContenidoEvento(id[0], ActividadEventos.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaEvento respuesta)
        {
            progressDialog.dismiss();
            if (respuesta == null) {
                // A failed event load shows a warning rather than an error, and the panel shown
                // does not change.
                Utils.MostrarAlertaAviso(ActividadEventos.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            evento = respuesta;
            ((TextView) findViewById(R.id.eventos_textViewTitulo)).setText(evento.GetTitulo());
            ((TextView) findViewById(R.id.eventos_textViewFecha)).setText(Utils.StringFechaConDia(evento.StrGetFechaInicioEvento()));
            ((TextView) findViewById(R.id.eventos_textViewContenido)).setText(evento.GetContenido());
            Utils.DescargarImagen((ImageView) findViewById(R.id.eventos_imageViewEvento), evento.GetIdImagen(), ActividadEventos.this);
            // Each of the three controls follows its own flag from the server, so several of them
            // or none may show at once.
            findViewById(R.id.eventos_textViewApuntado).setVisibility(evento.GetEstaClienteApuntado() ? View.VISIBLE : View.GONE);
            findViewById(R.id.eventos_buttonApuntarse).setVisibility(evento.GetPuedeApuntarse() ? View.VISIBLE : View.GONE);
            findViewById(R.id.eventos_buttonDesapuntarse).setVisibility(evento.GetPuedeDesapuntarse() ? View.VISIBLE : View.GONE);
            // Panel 1 is shown only after a successful load.
            viewFlipper.setDisplayedChild(1);
        }
    }

    private class Apuntarse extends AsyncTask<Boolean, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Boolean... apuntarse)
        {
            try {
                // evento is read on the background thread. It was set by an earlier CargarEvento.
                return apuntarse[0] ? ServicioClub.ApuntarseComoAsistenteAunEvento(evento.GetId(), ActividadEventos.this)
                        : ServicioClub.DesapuntarseComoAsistenteAunEvento(evento.GetId(), ActividadEventos.this);
            } catch (Excepcion e) {
                // Any exception counts as not done, and its error code is discarded.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean hecho)
        {
            // On failure the dialog closes here. On success it stays up until the reload below
            // finishes and dismisses it.
            if (!hecho) {
                progressDialog.dismiss();
                Utils.MostrarAlertaError(ActividadEventos.this, getString(R.string.textoErrorApuntarseEvento), "");
                return;
            }
            new CargarEvento().execute(evento.GetId());
        }
    }
}
