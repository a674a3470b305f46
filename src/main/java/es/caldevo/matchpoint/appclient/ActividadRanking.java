/*
 * Shows rankings in two stages. CargarInformacionRanking first loads the ranking configurations
 * and binds them to a spinner. Each selection in the spinner starts CargarListadoEntradasRanking
 * with that configuration's value, and the entries it returns fill a list. Tapping an entry opens
 * the public profile of that client, or the user's own profile. Back navigation steps down the
 * children of the inherited viewFlipper, and both tasks share the inherited progressDialog.
 */
package es.caldevo.matchpoint.appclient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioRanking;
import es.caldevo.matchpoint.library.ListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroConfiguracionRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ActividadRanking extends Actividad {

    /**
     * Read only by Volver: when true, going back from child 1 finishes the screen instead of
     * returning to child 0.
     */
    private boolean fromGrupos = false;

    @Override
    protected void onCreate(Bundle icicle)
    {
        int tema = Config.GetTema();
        setTheme(tema);

        setContentView(R.layout.ventana_ranking);
        // The dialog is created before super.onCreate and shown right after it;
        // CargarInformacionRanking dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.textoCargando));
        progressDialog.setCancelable(false);

        super.onCreate(icicle);

        progressDialog.show();
        viewFlipper = (ViewFlipper)findViewById(R.id.ranking_viewFlipperContenido);
        // The flipper always starts on its first child.
        viewFlipper.setDisplayedChild(0);

        new CargarInformacionRanking().execute();
    }

    @Override
    protected void Volver()
    {
        // For example, child 2 goes back to child 1, and child 1 with fromGrupos false goes back
        // to child 0, while child 0 finishes the screen.
        int displayedChild = viewFlipper.getDisplayedChild();

        if (displayedChild == 0)
            customFinishMenuInferior();
        else if (displayedChild == 1 && fromGrupos)
            customFinishMenuInferior();
        else
            viewFlipper.setDisplayedChild(displayedChild - 1);
    }

    // Eventos de los controles
    public void buttonRanking_Click(View v) {

        // performClick opens the spinner's dropdown, so tapping the button works like tapping the
        // spinner.
        Spinner spinnerDeportesRankingGlobal = (Spinner)findViewById(R.id.ranking_spinnerDeporteRankingGlobal);

        spinnerDeportesRankingGlobal.performClick();
    }
    // Fin Eventos de los controles

    // Tarea en segundo plano para obtener el listado de entradas de un ranking
    private class CargarListadoEntradasRanking extends AsyncTask<String, Void, List<RegistroListadoEntradasRanking>>
    {
        /**
         * Stays 1 unless an Excepcion supplies its own code, so a null result without an exception
         * is reported with code 1.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoEntradasRanking> doInBackground(String... valores) {

            try
            {
                // valores[0] is the GetValor of the configuration picked in the spinner.
                return ServicioRanking.ObtenerRanking(valores[0], ActividadRanking.this);
            }
            catch (Excepcion ex)
            {
                error = ex.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RegistroListadoEntradasRanking> resultados) {

            if (resultados != null) {

                ListView listViewResultados = (ListView) ActividadRanking.this.findViewById(R.id.ranking_listViewResultados);
                // If the list view is not found, nothing is shown, but the dialog is still
                // dismissed below.
                if (listViewResultados != null) {

                    RelativeLayout linearLayoutNoHayPartidas = (RelativeLayout) ActividadRanking.this.findViewById(R.id.ranking_noHayPartidasLinearLayout);
                    linearLayoutNoHayPartidas.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    // Aparecen los datos
                    if (resultados.size() == 0)
                    {
                        // Mostrar mensaje de aviso
                        linearLayoutNoHayPartidas.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        linearLayoutNoHayPartidas.setVisibility(View.GONE);
                        listViewResultados.setAdapter(new ListadoEntradasRanking(ActividadRanking.this, resultados));

                        listViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // Taps act only when the authentication type is 0; otherwise they
                                // are ignored.
                                if (DatosSesion.GetTipoAutentificacion() == 0)
                                {
                                    RegistroListadoEntradasRanking item = (RegistroListadoEntradasRanking) adapterView.getItemAtPosition(i);

                                    // Si no somos nosotros mismos, cargamos el perfil público. Si no, cargamos nuestro perfil.
                                    if (item.GetId() != DatosSesion.GetIdCliente())
                                    {
                                        Intent intent = new Intent(ActividadRanking.this, ActividadPerfilPublico.class);
                                        intent.putExtra("idCliente", item.GetId());
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        Intent intent = new Intent(ActividadRanking.this, ActividadPerfil.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                // The stored error code is turned into a message string resource for the alert.
                Utils.MostrarAlertaError(ActividadRanking.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    // Tarea en segundo plano para obtener la información del ranking
    private class CargarInformacionRanking extends AsyncTask<Void, Void, List<RegistroConfiguracionRanking>>
    {
        /**
         * Same default as in CargarListadoEntradasRanking: 1 is kept when no exception supplied a
         * code.
         */
        private int error = 1;

        @Override
        protected List<RegistroConfiguracionRanking> doInBackground(Void... voids)
        {
            try
            {
                return ServicioRanking.ObtenerConfiguracionRanking(ActividadRanking.this);
            }
            catch (Excepcion ex)
            {
                error = ex.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RegistroConfiguracionRanking> deportesRanking) {

            if (deportesRanking != null) {

                // An empty configuration list is a valid reply, but it leaves nothing to show, so
                // the screen closes with a warning.
                if (!deportesRanking.isEmpty()) {

                    final TextView textViewNombreRanking = (TextView) ActividadRanking.this.findViewById(R.id.ranking_textViewDeporteRankingGlobal);
                    final Spinner spinnerDeportesRankingGlobal = (Spinner) ActividadRanking.this.findViewById(R.id.ranking_spinnerDeporteRankingGlobal);

                    // The listener is attached before the adapter. Setting the adapter makes the
                    // spinner select its first item and call this listener, so the first ranking
                    // loads without a tap.
                    spinnerDeportesRankingGlobal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            RegistroConfiguracionRanking seleccionado = (RegistroConfiguracionRanking) adapterView.getItemAtPosition(i);

                            textViewNombreRanking.setText(seleccionado.GetEtiqueta());

                            // Each selection shows the dialog again; CargarListadoEntradasRanking
                            // dismisses it when it finishes.
                            progressDialog.show();
                            new CargarListadoEntradasRanking().execute(seleccionado.GetValor());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // ArrayAdapter shows each RegistroConfiguracionRanking through its toString in
                    // the R.layout.textview row.
                    spinnerDeportesRankingGlobal.setAdapter(new ArrayAdapter(ActividadRanking.this, R.layout.textview, deportesRanking));
                } else {
                    customFinishMenuInferior();
                    Utils.MostrarAlertaAviso(ActividadRanking.this, getString(R.string.textoErrorSinDeportesParaRanking), "");
                }
            } else {
                // On failure the alert is shown before customFinishMenuInferior runs.
                Utils.MostrarAlertaError(ActividadRanking.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");

                customFinishMenuInferior();
            }

            progressDialog.dismiss();
        }
    }
}
