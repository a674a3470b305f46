/*
 * Shows the list of message threads and a single conversation. CargarMensajes fetches both, given
 * a client id, with 0 meaning the thread list. Conversacion sets idCliente, the id of the open
 * conversation, before loading it. Enviar reads idCliente, and on success clears the text box and
 * reloads that conversation. onPostExecute uses the id it was started with to tell the two cases
 * apart and fills one of the two lists. Volver goes back from a conversation to the threads only
 * when the screen was not opened straight into a conversation.
 */
package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.cuenta.RegistroMensaje;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The user's conversations (panel 0) and a conversation with one player (panel 1), straight away
 * when opened with IdCliente, IdImagen, Nombre and Codigo; a message typed is sent to him.
 */
public class ActividadMensajes extends Actividad
{
    /**
     * The other party of the conversation on panel 1. Enviar sends to whoever this holds, so
     * Conversacion has to set it first.
     */
    private int idCliente;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_mensajes);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.mensajes_viewFlipperContenido);
        if (getIntent().hasExtra("IdCliente")) {
            // Only IdCliente and Nombre are read here, and the conversation opens without loading
            // the thread list first.
            Conversacion(getIntent().getIntExtra("IdCliente", 0), getIntent().getStringExtra("Nombre"));
        } else {
            progressDialog.show();
            new CargarMensajes().execute(0);
        }
    }

    private void Conversacion(int idCliente, String nombre)
    {
        this.idCliente = idCliente;
        ((TextView) findViewById(R.id.mensajes_textViewConversacion)).setText(nombre);
        // The panel switches before the messages arrive, so on failure it stays on an empty
        // conversation.
        viewFlipper.setDisplayedChild(1);
        progressDialog.show();
        new CargarMensajes().execute(idCliente);
    }

    @Override
    protected void Volver()
    {
        // When the screen was opened straight into a conversation, back closes it instead of
        // showing a thread list that was never loaded.
        if (viewFlipper.getDisplayedChild() == 1 && !getIntent().hasExtra("IdCliente")) {
            viewFlipper.setDisplayedChild(0);
            progressDialog.show();
            new CargarMensajes().execute(0);
        } else {
            finish();
        }
    }

    /**
     * Sends what is typed; an empty message is not sent.
     */
    public void buttonEnviarMensaje_Click(View v)
    {
        EditText texto = findViewById(R.id.mensajes_editTextMensaje);
        // Only text that is blank after trimming counts as empty; the untrimmed text is what gets
        // sent.
        if (texto.getText().toString().trim().isEmpty()) {
            return;
        }
        progressDialog.show();
        new Enviar().execute(texto.getText().toString());
    }

    /**
     * The conversations (0) or the messages with a player.
     */
    private class CargarMensajes extends AsyncTask<Integer, Void, List<RegistroMensaje>>
    {
        private int error = 1;
        /**
         * Kept so that onPostExecute knows whether it loaded the threads (0) or one conversation.
         */
        private int con;

        @Override
        protected List<RegistroMensaje> doInBackground(Integer... params)
        {
            con = params[0];
            try {
                return ServicioCuenta.ObtenerMensajes(con, ActividadMensajes.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroMensaje> mensajes)
        {
            progressDialog.dismiss();
            if (mensajes == null) {
                Utils.MostrarAlertaError(ActividadMensajes.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            // A conversation fills the message list and returns early, leaving the thread list and
            // its empty notice untouched.
            if (con != 0) {
                ((ListView) findViewById(R.id.mensajes_listViewMensajes)).setAdapter(new ArrayAdapter<RegistroMensaje>(ActividadMensajes.this,
                        android.R.layout.simple_list_item_2, android.R.id.text1, mensajes) {
                    @Override
                    public View getView(int position, View view, ViewGroup parent) {
                        View fila = super.getView(position, view, parent);
                        // The user's own messages are aligned to the end and show only the date.
                        // The other party's messages start at the other side and show "name ·
                        // date".
                        RegistroMensaje mensaje = getItem(position);
                        ((TextView) fila.findViewById(android.R.id.text1)).setText(mensaje.GetTexto());
                        ((TextView) fila.findViewById(android.R.id.text2)).setText(mensaje.GetPropio() ? mensaje.GetFecha() : mensaje.GetNombre() + " · " + mensaje.GetFecha());
                        ((TextView) fila.findViewById(android.R.id.text1)).setGravity(mensaje.GetPropio() ? Gravity.END : Gravity.START);
                        ((TextView) fila.findViewById(android.R.id.text2)).setGravity(mensaje.GetPropio() ? Gravity.END : Gravity.START);
                        return fila;
                    }
                });
                return;
            }
            findViewById(R.id.mensajes_textViewNoHayMensajes).setVisibility(mensajes.isEmpty() ? View.VISIBLE : View.GONE);
            ListView hilos = findViewById(R.id.mensajes_listViewHilos);
            hilos.setAdapter(new ArrayAdapter<RegistroMensaje>(ActividadMensajes.this, R.layout.mensajes_registro_listado_hilos, mensajes) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    // Rows are inflated afresh each time instead of reusing the recycled view.
                    View fila = getLayoutInflater().inflate(R.layout.mensajes_registro_listado_hilos, parent, false);
                    RegistroMensaje ultimo = getItem(position);
                    ((TextView) fila.findViewById(R.id.mensajes_textViewNombreHilo)).setText(ultimo.GetNombre());
                    ((TextView) fila.findViewById(R.id.mensajes_textViewFechaUltimoMensaje)).setText(ultimo.GetFecha());
                    ((TextView) fila.findViewById(R.id.mensajes_textViewNivel)).setText(ultimo.GetTexto());
                    Utils.DescargarImagen((ImageView) fila.findViewById(R.id.mensajes_imageViewImagenHilo), ultimo.GetIdImagen(), ActividadMensajes.this);
                    return fila;
                }
            });
            hilos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opening a thread uses the other client's id and name, taken from the
                    // thread's record.
                    Conversacion(mensajes.get(position).GetIdCliente(), mensajes.get(position).GetNombre());
                }
            });
        }
    }

    private class Enviar extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... texto)
        {
            try {
                return ServicioCuenta.EnviarMensaje(idCliente, texto[0], ActividadMensajes.this);
            } catch (Excepcion e) {
                // Any exception is treated as not sent.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean enviado)
        {
            // On success the dialog stays up through the reload that follows, which dismisses it.
            if (!enviado) {
                progressDialog.dismiss();
                Utils.MostrarAlertaError(ActividadMensajes.this, getString(R.string.textoErrorDesconocido), "");
                return;
            }
            ((EditText) findViewById(R.id.mensajes_editTextMensaje)).setText("");
            // The text box is cleared only after a successful send, so text that failed to send
            // stays for another try.
            new CargarMensajes().execute(idCliente);
        }
    }
}
