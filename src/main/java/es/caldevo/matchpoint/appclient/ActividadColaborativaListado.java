/*
 * Cargar starts two CargarGrupos tasks, one for the groups the user is in and one for the rest.
 * Each fills its own list. Joining through the dialog, or leaving through a row's button, runs
 * Apuntarse with the group id and true or false. Apuntarse then reloads both lists whatever the
 * outcome. Every task shares the one progressDialog.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioColaborativa;
import es.caldevo.matchpoint.library.ListadoGruposColaborativa;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The collaborative groups: those the user is in (a group opens ActividadColaborativa; its
 * button leaves it) and the others (a tap offers to join).
 */
public class ActividadColaborativaListado extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_colaborativa_listado);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.colaborativaListado_viewFlipperContenido);
        // Only the presence of "esHome" matters; its value is ignored.
        if (getIntent().hasExtra("esHome")) {
            findViewById(R.id.colaborativaListado_includeCabecera).setVisibility(View.GONE);
        }
        Cargar();
    }

    private void Cargar()
    {
        progressDialog.show();
        // Both tasks share one progressDialog, shown once. Whichever task finishes first dismisses
        // it, and the other list may still be loading.
        new CargarGrupos().execute(true);
        new CargarGrupos().execute(false);
    }

    /**
     * The leave button of a group the user is in (its tag is the group).
     */
    public void buttonDesapuntarseGrupo_Click(View v)
    {
        progressDialog.show();
        // The button's tag must hold the group record, or the cast throws. False means leave.
        new Apuntarse(((RegistroListadoGrupoColaborativo) v.getTag()).getId()).execute(false);
    }

    private class CargarGrupos extends AsyncTask<Boolean, Void, List<RegistroListadoGrupoColaborativo>>
    {
        /**
         * Set in the background and read by onPostExecute and the click listener to choose the
         * list and its behaviour.
         */
        private boolean apuntado;

        @Override
        protected List<RegistroListadoGrupoColaborativo> doInBackground(Boolean... params)
        {
            apuntado = params[0];
            try {
                return ServicioColaborativa.ObtenerGrupos(apuntado, ActividadColaborativaListado.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoGrupoColaborativo> grupos)
        {
            progressDialog.dismiss();
            if (grupos == null) {
                Utils.MostrarAlertaError(ActividadColaborativaListado.this, getString(R.string.textoErrorDesconocido), "");
                return;
            }
            ListView lista = findViewById(apuntado ? R.id.colaborativaListado_listViewMisGrupos : R.id.colaborativaListado_listViewOtrosGrupos);
            lista.setAdapter(new ListadoGruposColaborativa(ActividadColaborativaListado.this, grupos, apuntado));
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RegistroListadoGrupoColaborativo grupo = grupos.get(position);
                    // A group the user is in opens with its id and name. Any other group asks for
                    // confirmation to join.
                    if (apuntado) {
                        startActivity(new Intent(ActividadColaborativaListado.this, ActividadColaborativa.class).putExtra("idGrupo", grupo.getId())
                                .putExtra("nombreGrupo", grupo.getNombre()));
                        return;
                    }
                    AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadColaborativaListado.this);
                    builder.setTitle(grupo.getNombre());
                    builder.setMessage(R.string.colaborativaTextoUnirse);
                    builder.setNegativeButton(R.string.circuloBotonCancelar, null);
                    builder.setPositiveButton(R.string.circuloBotonAceptar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            // True means join.
                            new Apuntarse(grupo.getId()).execute(true);
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    private class Apuntarse extends AsyncTask<Boolean, Void, Boolean>
    {
        /**
         * Set when the task is created; whether to join or leave comes through execute.
         */
        private final int idGrupo;

        Apuntarse(int idGrupo)
        {
            this.idGrupo = idGrupo;
        }

        @Override
        protected Boolean doInBackground(Boolean... apuntarse)
        {
            try {
                return ServicioColaborativa.ApuntarseGrupo(idGrupo, apuntarse[0], ActividadColaborativaListado.this);
            } catch (Excepcion e) {
                // An exception counts as a failed change.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean hecho)
        {
            progressDialog.dismiss();
            if (!hecho) {
                Utils.MostrarAlertaError(ActividadColaborativaListado.this, getString(R.string.textoErrorDesconocido), "");
            }
            // Both lists reload whatever the result, so they show what the server now holds.
            // Cargar shows the progress dialog again.
            Cargar();
        }
    }
}
