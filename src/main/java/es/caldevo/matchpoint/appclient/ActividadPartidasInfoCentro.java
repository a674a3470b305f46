/*
 * Picks its source from the intent extras in a fixed order. A new-match record is shown directly;
 * otherwise a match id is taken from whichever extra is present and loaded with CargarPartida.
 * Mostrar keeps the record in partida and derives the three buttons from it. AbrirPartida and
 * Apuntarse (joining or leaving) call ServicioPartidas with partida. On success they record the
 * change with Actualizado and reload the match through CargarPartida, whose onPostExecute
 * dismisses the dialog they left open.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.ListadoAvatares;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * A match: a free slot to open one in ("partidaNueva", "idCuadro"), or an existing match (the
 * record "idPartida", the home card "Partida", or a notification's "messagecontent") with its
 * players, to join or leave. A change is handed back as RESULT_OK with "actualizar".
 */
public class ActividadPartidasInfoCentro extends Actividad
{
    /**
     * The match on screen; an id of 0 marks a slot that has no match yet.
     */
    private RegistroListadoPartida partida;
    /**
     * Read only for a new match and passed to AbrirPartida; it stays 0 otherwise.
     */
    private int idCuadro;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_partidas_info_centro);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.partidasInfo_viewFlipperContenido);

        Intent intent = getIntent();
        // The new-slot case returns before any load, because there is no id to fetch.
        if (intent.hasExtra("partidaNueva")) {
            idCuadro = intent.getIntExtra("idCuadro", 0);
            Mostrar((RegistroListadoPartida) intent.getSerializableExtra("partidaNueva"));
            return;
        }
        int idPartida;
        if (intent.hasExtra("idPartida")) {
            idPartida = ((RegistroListadoPartida) intent.getSerializableExtra("idPartida")).GetId();
        } else if (intent.hasExtra("Partida")) {
            idPartida = ((RegistroPartidaHome) intent.getSerializableExtra("Partida")).GetId_Partida();
        } else {
            // Without any of the known extras the id is 0, and that 0 is still sent to the
            // service.
            idPartida = intent.getIntExtra("messagecontent", 0);
        }
        progressDialog.show();
        new CargarPartida().execute(idPartida);
    }

    private boolean Apuntado()
    {
        for (RegistroJugadorPartida jugador : partida.GetJugadores()) {
            // Players whose id is 0 are skipped, so they never count as the user.
            if (jugador.GetId() != 0 && jugador.GetId() == DatosSesion.GetIdCliente()) {
                return true;
            }
        }
        return false;
    }

    private void Mostrar(RegistroListadoPartida partida)
    {
        this.partida = partida;
        // A record with id 0 is treated as a slot where a match can be opened.
        boolean nueva = partida.GetId() == 0;
        ((TextView) findViewById(R.id.partidasInfo_textViewDeporte)).setText(partida.GetDeporte());
        ((TextView) findViewById(R.id.partidasInfo_textViewHorario)).setText(String.format("%s %s - %s", Utils.StringFechaNormalARegional(partida.StrGetFecha()),
                Utils.StringHoraNormalARegional(partida.StrGetHoraInicio()), Utils.StringHoraNormalARegional(partida.StrGetHoraFin())));
        ((TextView) findViewById(R.id.partidasInfo_textViewPista)).setText(String.format("%s · %s", partida.GetRecurso(), partida.GetNombreCentro()));
        ((TextView) findViewById(R.id.partidasInfo_textViewNiveles)).setText(partida.GetTodosNiveles() ? getString(R.string.partidasTextoTodosLosNiveles)
                : String.format("%s: %s - %s", getString(R.string.partidasTextoNiveles), partida.GetNivelDesde(), partida.GetNivelHasta()));
        ((TextView) findViewById(R.id.partidasInfo_textViewPlazas)).setText(String.format("%d %s", partida.GetNumeroPlazasDisponibles(), getString(R.string.partidasTextoDisponibles)));
        ((ListView) findViewById(R.id.partidasInfo_listViewJugadores)).setAdapter(new ListadoAvatares(this, partida.GetJugadores()));
        findViewById(R.id.partidasInfo_buttonAbrirPartida).setVisibility(nueva ? View.VISIBLE : View.GONE);
        // Join shows only on an existing match the user is not in, with at least one free place,
        // and only when the session allows joining.
        findViewById(R.id.partidasInfo_buttonApuntarse).setVisibility(!nueva && !Apuntado() && partida.GetNumeroPlazasDisponibles() > 0
                && DatosSesion.GetPlay_PermitirApuntarseAPartida() ? View.VISIBLE : View.GONE);
        // Leave shows on an existing match whenever the user is among its players.
        findViewById(R.id.partidasInfo_buttonDesapuntarse).setVisibility(!nueva && Apuntado() ? View.VISIBLE : View.GONE);
    }

    private void Actualizado()
    {
        // Marks the change in two places: in the result handed back to the caller and in the
        // session-wide flag that asks for the match list to be refreshed.
        setResult(RESULT_OK, new Intent().putExtra("actualizar", true));
        DatosSesionEstadosParaActualizar.setActualizarListadoPartidas(true);
    }

    public void buttonAbrirPartida_Click(View v)
    {
        progressDialog.show();
        new AbrirPartida().execute();
    }

    /**
     * Joining shows the centre's message for players who join first, when it has one.
     */
    public void buttonApuntarse_Click(View v)
    {
        // Without the alert setting, joining goes straight through. With it, only the positive
        // button starts the join, and cancel does nothing.
        if (!DatosSesion.GetPlay_MostrarMensajeAlertaApuntarseAPartida()) {
            progressDialog.show();
            new Apuntarse().execute(true);
            return;
        }
        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
        builder.setMessage(DatosSesion.GetPlay_MensajeAlertaApuntarseAPartida());
        builder.setNegativeButton(R.string.circuloBotonCancelar, null);
        builder.setPositiveButton(R.string.EventosBotonApuntarse, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                new Apuntarse().execute(true);
            }
        });
        builder.show();
    }

    public void buttonDesapuntarse_Click(View v)
    {
        progressDialog.show();
        new Apuntarse().execute(false);
    }

    private class CargarPartida extends AsyncTask<Integer, Void, RegistroListadoPartida>
    {
        private int error = 1;

        @Override
        protected RegistroListadoPartida doInBackground(Integer... params)
        {
            try {
                return ServicioPartidas.ObtenerFichaInformacionPistaPartida3(params[0], ActividadPartidasInfoCentro.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RegistroListadoPartida respuesta)
        {
            progressDialog.dismiss();
            if (respuesta == null) {
                Utils.MostrarAlertaError(ActividadPartidasInfoCentro.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            Mostrar(respuesta);
        }
    }

    private class AbrirPartida extends AsyncTask<Void, Void, Integer>
    {
        private int error = 1;

        @Override
        protected Integer doInBackground(Void... params)
        {
            try {
                // Returns the new match's id, or null when the call throws.
                return ServicioPartidas.AbrirPartida(partida, idCuadro, ActividadPartidasInfoCentro.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer idPartida)
        {
            if (idPartida == null) {
                progressDialog.dismiss();
                // Any failure shows the slot-unavailable message, whatever its code.
                Utils.MostrarAlertaError(ActividadPartidasInfoCentro.this, getString(R.string.textoErrorPistaNoDisponible), "");
                return;
            }
            Actualizado();
            // The new match is loaded by its id. Since that id is not 0, partida is replaced and
            // the open button gives way to join and leave.
            new CargarPartida().execute(idPartida);
        }
    }

    private class Apuntarse extends AsyncTask<Boolean, Void, String>
    {
        private int error = 1;

        @Override
        protected String doInBackground(Boolean... params)
        {
            try {
                // params[0] true joins and false leaves. The service answers with a reason string.
                return ServicioPartidas.ApuntarseAPartida(partida.GetId(), params[0], ActividadPartidasInfoCentro.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String motivo)
        {
            // An empty reason means success. Null (an exception) shows the message for the error
            // code, and any other text is shown as given.
            if (motivo == null || !motivo.isEmpty()) {
                progressDialog.dismiss();
                Utils.MostrarAlertaAviso(ActividadPartidasInfoCentro.this, motivo == null ? getString(Utils.ObtenerMensajeErrorPorCodigo(error)) : motivo, "");
                return;
            }
            Actualizado();
            // Reloads the same match so that the players and buttons show the change.
            new CargarPartida().execute(partida.GetId());
        }
    }
}
