/*
 * The header is hidden when the screen is started with "esHome". CargarCampeonatos then fetches
 * the list off the main thread. onPostExecute either shows the error text for the code or fills
 * the list through an anonymous ArrayAdapter and adds a click handler. The adapter and the
 * listener share the same final list, so a tapped position points to the tournament shown in that
 * row.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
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
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The club's tournaments: name, dates, sport, organiser and picture; a tap opens the tournament
 * (ActividadCampeonatos with "idCampeonato").
 */
public class ActividadCampeonatosListado extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_campeonatos_listado);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.campeonatosListado_viewFlipperContenido);
        // Only the presence of "esHome" matters; its value is ignored.
        if (getIntent().hasExtra("esHome")) {
            findViewById(R.id.campeonatosListado_includeCabecera).setVisibility(View.GONE);
        }
        progressDialog.show();
        new CargarCampeonatos().execute();
    }

    private class CargarCampeonatos extends AsyncTask<Void, Void, List<RegistroListadoCampeonato>>
    {
        /**
         * Code 1 stays in place if the service returns null without throwing.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoCampeonato> doInBackground(Void... params)
        {
            try {
                return ServicioClub.ObtenerListadoCampeonatos(0, 0, ActividadCampeonatosListado.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoCampeonato> campeonatos)
        {
            progressDialog.dismiss();
            if (campeonatos == null) {
                Utils.MostrarAlertaError(ActividadCampeonatosListado.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            // The "no tournaments" text is shown only when the list is empty. The list is filled
            // either way.
            findViewById(R.id.campeonatosListado_textViewNoHayCampeonatos).setVisibility(campeonatos.isEmpty() ? View.VISIBLE : View.GONE);
            ListView lista = findViewById(R.id.campeonatosListado_listView);
            lista.setAdapter(new ArrayAdapter<RegistroListadoCampeonato>(ActividadCampeonatosListado.this, R.layout.campeoantos_registro_listado_campeonatos, campeonatos) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    // A new row is inflated on every call and the recycled view is ignored. Each
                    // scroll therefore rebuilds the row and calls DescargarImagen again.
                    View fila = getLayoutInflater().inflate(R.layout.campeoantos_registro_listado_campeonatos, parent, false);
                    RegistroListadoCampeonato campeonato = getItem(position);
                    ((TextView) fila.findViewById(R.id.campeonatos_textViewNombreCampeonato)).setText(campeonato.GetNombre());
                    ((TextView) fila.findViewById(R.id.campeonatos_textViewFechasCampeonato)).setText(String.format("%s - %s",
                            Utils.StringFechaNormalARegional(campeonato.StrGetFechaInicio()), Utils.StringFechaNormalARegional(campeonato.StrGetFechaFin())));
                    ((TextView) fila.findViewById(R.id.campeonatos_textViewDeporteCampeonato)).setText(campeonato.GetDeporte());
                    ((TextView) fila.findViewById(R.id.campeonatos_textViewOrganizadorCampeonato)).setText(campeonato.GetOrganizador());
                    Utils.DescargarImagen((ImageView) fila.findViewById(R.id.campeonatos_imageViewCampeonato), campeonato.GetIdImagen(), ActividadCampeonatosListado.this);
                    return fila;
                }
            });
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ActividadCampeonatosListado.this, ActividadCampeonatos.class);
                    // The position indexes the same list the adapter was built from.
                    intent.putExtra("idCampeonato", campeonatos.get(position).GetId());
                    startActivity(intent);
                }
            });
        }
    }
}
