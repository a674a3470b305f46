/*
 * The numeric tags on the menu layout's children drive the screen. MenuItemClick highlights the
 * tapped item and shows a panel, with item 2 mapped to panel 3. Items 0 and 1 run CargarAmigos,
 * which picks the friends or requests service and adapter. After Aceptar accepts a request, the
 * requests list is reloaded. The search adds pages into encontrados, and a new search clears it
 * first. VerPerfil serves both the friends list and the search results.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCirculo;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.ListadoAmigos;
import es.caldevo.matchpoint.library.ListadoAmigosNuevos;
import es.caldevo.matchpoint.library.ListadoBusquedaNuevosAmigos;
import es.caldevo.matchpoint.library.RespuestaObtenerListadoBusquedaAmigo;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's circle: his friends (panel 0), the friendship requests he has received, to accept
 * (panel 1; the push "nuevasolicitudamistad" opens here), and the player search, a page at a
 * time (panel 3). A player opens his public profile.
 */
public class ActividadCirculo extends Actividad
{
    /**
     * Page size: each search asks for 10 players, starting at encontrados.size().
     */
    private static final int PAGINA = 10;

    /**
     * Every player found so far in the current search. Its size is the offset of the next page.
     */
    private final List<RegistroListadoAmigo> encontrados = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_circulo);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.circulo_viewFlipperContenido);
        // Putting the constant first makes a missing extra give false instead of an exception.
        boolean solicitud = "nuevasolicitudamistad".equals(getIntent().getStringExtra("messagetype"));
        // Going through MenuItemClick gives the same highlight, panel and load as a tap. This
        // relies on child 1 carrying tag 1.
        MenuItemClick(((ViewGroup) findViewById(R.id.circulo_linearLayoutMenu)).getChildAt(solicitud ? 1 : 0));
    }

    public void MenuItemClick(View v)
    {
        // The tag must be a numeric string, or parseInt throws.
        int item = Integer.parseInt(v.getTag().toString());
        seleccionarMenuItem(item, R.id.circulo_linearLayoutMenu);
        // Panel 2 is never shown here. Only items 0 and 1 load data; the search panel waits for
        // its button.
        viewFlipper.setDisplayedChild(item == 2 ? 3 : item);
        if (item < 2) {
            progressDialog.show();
            new CargarAmigos().execute(item);
        }
    }

    public void buttonBuscarJugadores_Click(View v)
    {
        // Clearing sets the offset back to 0, so a new search starts at the first page.
        encontrados.clear();
        progressDialog.show();
        new Buscar().execute();
    }

    public void buttonVerMasJugadores_Click(View v)
    {
        progressDialog.show();
        // The earlier results are kept, so after 10 players the next request starts at offset 10.
        new Buscar().execute();
    }

    private void VerPerfil(RegistroListadoAmigo amigo)
    {
        startActivity(new Intent(this, ActividadPerfilPublico.class).putExtra("idCliente", amigo.GetId()));
    }

    /**
     * The friends (0) or the requests received (1).
     */
    private class CargarAmigos extends AsyncTask<Integer, Void, List<RegistroListadoAmigo>>
    {
        /**
         * Code 1 stays in place if the service returns null without throwing.
         */
        private int error = 1;
        private int lista;

        @Override
        protected List<RegistroListadoAmigo> doInBackground(Integer... params)
        {
            lista = params[0];
            try {
                // 0 loads friends through ServicioCuenta. Any other value loads received requests
                // through ServicioCirculo.
                return lista == 0 ? ServicioCuenta.ObtenerCirculo(ActividadCirculo.this) : ServicioCirculo.ObtenerSolicitudesAmistad(ActividadCirculo.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoAmigo> amigos)
        {
            progressDialog.dismiss();
            if (amigos == null) {
                Utils.MostrarAlertaError(ActividadCirculo.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            ListView listView = findViewById(lista == 0 ? R.id.circulo_listViewAmigos : R.id.circulo_listViewSolicitudes);
            findViewById(lista == 0 ? R.id.circulo_textViewNoHayAmigos : R.id.circulo_textViewNoHaySolicitudes).setVisibility(amigos.isEmpty() ? View.VISIBLE : View.GONE);
            listView.setAdapter(lista == 0 ? new ListadoAmigos(ActividadCirculo.this, amigos) : new ListadoAmigosNuevos(ActividadCirculo.this, amigos));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final RegistroListadoAmigo amigo = amigos.get(position);
                    // A friend opens the profile. A request asks for confirmation before it is
                    // accepted.
                    if (lista == 0) {
                        VerPerfil(amigo);
                        return;
                    }
                    AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadCirculo.this);
                    builder.setTitle(amigo.GetNombre());
                    builder.setMessage(R.string.circuloTextoAceptarSolicitud);
                    builder.setNegativeButton(R.string.circuloBotonCancelar, null);
                    builder.setPositiveButton(R.string.circuloBotonAceptar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            new Aceptar().execute(amigo.GetId());
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    private class Aceptar extends AsyncTask<Integer, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Integer... id)
        {
            try {
                return ServicioCirculo.AceptarSolicitudAmistad(id[0], ActividadCirculo.this);
            } catch (Excepcion e) {
                // An exception counts as not accepted.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aceptada)
        {
            // Even on failure the requests list is reloaded. That reload's onPostExecute dismisses
            // the progressDialog shown on accept.
            if (!aceptada) {
                Utils.MostrarAlertaError(ActividadCirculo.this, getString(R.string.textoErrorDesconocido), "");
            }
            new CargarAmigos().execute(1);
        }
    }

    /**
     * The next page of players whose name or code contains the text.
     */
    private class Buscar extends AsyncTask<Void, Void, RespuestaObtenerListadoBusquedaAmigo>
    {
        @Override
        protected RespuestaObtenerListadoBusquedaAmigo doInBackground(Void... params)
        {
            try {
                // Sends the typed text, offset encontrados.size(), count PAGINA and an empty
                // string as the fourth argument.
                return ServicioCirculo.ObtenerListadoBusquedaAmigos(((EditText) findViewById(R.id.circulo_editTextBuscar)).getText().toString(),
                        encontrados.size(), PAGINA, "", ActividadCirculo.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(RespuestaObtenerListadoBusquedaAmigo respuesta)
        {
            progressDialog.dismiss();
            if (respuesta == null) {
                Utils.MostrarAlertaError(ActividadCirculo.this, getString(R.string.textoErrorCargarAmigos), "");
                return;
            }
            // The new page is appended before the adapter is built, so the list shows every page
            // loaded so far.
            encontrados.addAll(respuesta.GetListRegistroListadoAmigo());
            ListView listView = findViewById(R.id.circulo_listViewBusqueda);
            // The adapter gets a copy, so clearing encontrados for a new search does not change
            // the rows on screen. The flag stays true while fewer rows are loaded than the total:
            // with a total of 25, 20 gives true and 25 gives false.
            listView.setAdapter(new ListadoBusquedaNuevosAmigos(ActividadCirculo.this, new ArrayList<>(encontrados), encontrados.size() < respuesta.GetTotalRegistros()));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is taken from the adapter, whose copy matches the positions on
                    // screen.
                    VerPerfil((RegistroListadoAmigo) parent.getItemAtPosition(position));
                }
            });
        }
    }
}
