/*
 * The group id and name are resolved once at creation. MenuItemClick uses the item's tag as the
 * panel and runs Cargar. Cargar calls the posts service for panel 0 and the files service
 * otherwise. onPostExecute fills the matching list, and a tapped file's URL is opened with
 * ACTION_VIEW. Back simply finishes the screen.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioColaborativa;
import es.caldevo.matchpoint.library.ListadoFicherosColaborativa;
import es.caldevo.matchpoint.library.ListadoPublicacionesColaborativa;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoFicherosGrupoColaborativo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * A collaborative group ("idGrupo", or a push's "messagecontent"): its posts (panel 0) and its
 * files (panel 1), a file opening its address.
 */
public class ActividadColaborativa extends Actividad
{
    /**
     * Set once in onCreate and then read by each Cargar in the background.
     */
    private int idGrupo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_colaborativa);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.colaborativa_viewFlipperContenido);
        // "idGrupo" comes first, then an int "messagecontent", then 0. getIntExtra returns the
        // default when the extra is stored as another type, such as a string.
        idGrupo = getIntent().getIntExtra("idGrupo", getIntent().getIntExtra("messagecontent", 0));
        ((TextView) findViewById(R.id.colaborativa_textViewNombre)).setText(getIntent().getStringExtra("nombreGrupo"));
        // The first panel loads through the same path as a tap.
        MenuItemClick(((ViewGroup) findViewById(R.id.colaborativa_linearLayoutMenu)).getChildAt(0));
    }

    public void MenuItemClick(View v)
    {
        int panel = Integer.parseInt(v.getTag().toString());
        seleccionarMenuItem(panel, R.id.colaborativa_linearLayoutMenu);
        viewFlipper.setDisplayedChild(panel);
        progressDialog.show();
        // Every tap reloads its panel, even the one already shown.
        new Cargar().execute(panel);
    }

    @Override
    protected void Volver()
    {
        finish();
    }

    private class Cargar extends AsyncTask<Integer, Void, List<?>>
    {
        /**
         * Remembers which panel was asked for, so onPostExecute picks the matching list and
         * adapter.
         */
        private int panel;

        @Override
        protected List<?> doInBackground(Integer... params)
        {
            panel = params[0];
            try {
                return panel == 0 ? ServicioColaborativa.ObtenerPublicaciones(idGrupo, ActividadColaborativa.this)
                        : ServicioColaborativa.ObtenerFicheros(idGrupo, ActividadColaborativa.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(final List<?> lista)
        {
            progressDialog.dismiss();
            if (lista == null) {
                Utils.MostrarAlertaError(ActividadColaborativa.this, getString(R.string.textoErrorDesconocido), "");
                return;
            }
            if (panel == 0) {
                ((ListView) findViewById(R.id.colaborativa_listViewPublicaciones)).setAdapter(new ListadoPublicacionesColaborativa(ActividadColaborativa.this, (List) lista));
                return;
            }
            ListView ficheros = findViewById(R.id.colaborativa_listViewFicheros);
            ficheros.setAdapter(new ListadoFicherosColaborativa(ActividadColaborativa.this, (List) lista));
            ficheros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RegistroListadoFicherosGrupoColaborativo fichero = (RegistroListadoFicherosGrupoColaborativo) lista.get(position);
                    // The address is handed to the system with ACTION_VIEW, so another app opens
                    // it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fichero.getUrl())));
                }
            });
        }
    }
}
