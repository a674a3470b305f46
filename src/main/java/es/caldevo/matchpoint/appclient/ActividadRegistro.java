/*
 * Checks that the three sign-up fields are filled, then creates the account on a background task
 * and reacts to the outcome. Registrar turns the service's answer into one integer: 0 for created,
 * -1 for refused, or the caught error code. onPostExecute maps these to a success alert that
 * closes the screen, a notice, or an error message.
 */
package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.AlertasCentro.OnBotonOkSeleccionadoAlerta;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * Signing up as a new user: name, e-mail and password. Once the account exists the user goes back
 * to the login screen and logs in with them.
 */
public class ActividadRegistro extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_registro);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.registro_viewFlipperContenido);
    }

    public void buttonEnviarRegistro_Click(View v)
    {
        String nombre = ((EditText) findViewById(R.id.registro_editTextNombre)).getText().toString().trim();
        String email = ((EditText) findViewById(R.id.registro_editTextEmail)).getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it.
        String password = ((EditText) findViewById(R.id.registro_editTextPassword)).getText().toString();
        // A name or e-mail of only spaces counts as empty after trimming. The form then stays open
        // with a notice.
        if (nombre.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Utils.MostrarAlertaAviso(this, getString(R.string.errorCamposVacios), "");
            return;
        }
        progressDialog.show();
        new Registrar().execute(nombre, email, password);
    }

    private class Registrar extends AsyncTask<String, Void, Integer>
    {
        @Override
        protected Integer doInBackground(String... datos)
        {
            try {
                // A false answer from the service becomes -1, which onPostExecute reports as an
                // e-mail that is already registered.
                return ServicioCuenta.RegistrarUsuario(datos[0], datos[1], datos[2], ActividadRegistro.this) ? 0 : -1;
            } catch (Excepcion e) {
                return e.getError();
            }
        }

        @Override
        protected void onPostExecute(Integer resultado)
        {
            progressDialog.dismiss();
            if (resultado == 0) {
                new AlertasCentro(getString(R.string.registroTextoUsuarioCreado), ActividadRegistro.this, new OnBotonOkSeleccionadoAlerta() {
                    @Override
                    public void onBotonOkAlertaSeleccionado() {
                        // The screen closes only once the user presses OK, which returns them to
                        // the previous screen.
                        finish();
                    }
                });
            } else if (resultado == -1) {
                Utils.MostrarAlertaAviso(ActividadRegistro.this, getString(R.string.registroTextoEmailYaRegistrado), "");
            } else {
                Utils.MostrarAlertaError(ActividadRegistro.this, getString(Utils.ObtenerMensajeErrorPorCodigo(resultado)), "");
            }
        }
    }
}
