/*
 * Drives the account screens end to end through the shared Escenario helper. Each test gets a
 * fresh server and an empty session in the @Before step, then starts the main window from the
 * launcher or logs in. It takes the intent the app asked to start with siguiente and builds that
 * screen with lanzar. Results are read from views, from the latest alert dialog and from
 * DatosSesion. They are read only after esperar has run the background work and the main looper.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The screens around the account that the login and the header open: signing up, Facebook, the
 * app's information and the membership card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CuentaTest {

    /**
     * Replaced before every test, so server data and session values do not carry over from one
     * test to the next.
     */
    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        // Built before any screen: the constructor starts and loads the server, routes AsyncTask
        // to a paused executor and empties the session code, user state and authentication type.
        escenario = new Escenario();
    }

    /**
     * Opens the sign-up screen from the login, fills its three fields and sends them, returning
     * the screen so the caller can check the dialog it shows. Every call starts the app anew, so
     * two calls in one test each work on their own main window.
     */
    private ActividadRegistro registrarse(String nombre, String email, String contrasenya) {
        ActividadPrincipal a = escenario.arrancar();
        // Taps the first touchable view inside the sign-up area of the login, the control that
        // asks for the sign-up screen.
        a.findViewById(R.id.login_layoutRegistro).getTouchables().get(0).performClick();
        // The tap only asks the system to start the screen; siguiente takes that intent and lanzar
        // builds the screen with it and lets it load.
        ActividadRegistro registro = escenario.lanzar(ActividadRegistro.class, escenario.siguiente()).get();
        ((EditText) registro.findViewById(R.id.registro_editTextNombre)).setText(nombre);
        ((EditText) registro.findViewById(R.id.registro_editTextEmail)).setText(email);
        ((EditText) registro.findViewById(R.id.registro_editTextPassword)).setText(contrasenya);
        registro.findViewById(R.id.registro_buttonEnviar).performClick();
        // The submission runs as background work, so the reply dialog exists only after esperar.
        escenario.esperar();
        return registro;
    }

    /**
     * Reads the message of the newest alert dialog, so it is called only after a dialog has been
     * shown.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void unUsuarioNuevoSeRegistraYLuegoEntra() {
        ActividadRegistro registro = registrarse("Sara Gil", "sara@correo.example", "bandeja1");

        assertEquals(registro.getString(R.string.registroTextoUsuarioCreado), mensaje());
        // Accepting the success dialog is what finishes the sign-up screen, as isFinishing then
        // shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertTrue(registro.isFinishing());

        // Logs in with the new account through a fresh main window; the client code comes back
        // from the server's reply to the login.
        escenario.iniciarSesion("sara@correo.example", "bandeja1");
        assertEquals("C0005", DatosSesion.GetCodCliente());
    }

    @Test
    public void elRegistroRechazaCamposVaciosYCorreosYaUsados() {
        // An empty email alone gives the empty-fields message, although the name and password are
        // filled.
        ActividadRegistro registro = registrarse("Ana", "", "x");
        assertEquals(registro.getString(R.string.errorCamposVacios), mensaje());

        // The second attempt uses an email already present in the server's data, so the reply is
        // the already-registered message instead of success.
        registro = registrarse("Ana Otra", "ana@hebron.example", "x");
        assertEquals(registro.getString(R.string.registroTextoEmailYaRegistrado), mensaje());
    }

    @Test
    public void facebookMuestraLaPaginaDeEntradaYAtrasVuelveAlLogin() {
        ActividadPrincipal a = escenario.arrancar();
        // The click handler is called with a null view, so no button has to be found on the login
        // screen.
        a.buttonFaceBook_Click(null);
        Intent intent = escenario.siguiente();
        assertEquals(ActividadWebFaceBook.class.getName(), intent.getComponent().getClassName());

        ActividadWebFaceBook facebook = escenario.lanzar(ActividadWebFaceBook.class, intent).get();
        // The WebView is asked to load the server's base address followed by /facebook;
        // getLastLoadedUrl reports that request, not a rendered page.
        assertEquals(escenario.servidor.GetBase() + "/facebook", shadowOf((WebView) facebook.findViewById(R.id.web_webView)).getLastLoadedUrl());
        facebook.onBackPressed();
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void laInformacionMuestraLaVersionYElContactoDelCentro() {
        ActividadPrincipal a = escenario.arrancar();
        a.buttonInfo_Click(null);

        ActividadInfo info = escenario.lanzar(ActividadInfo.class, escenario.siguiente()).get();

        // The title is only required to contain the app name, so the version text beside it is not
        // fixed by the test.
        assertTrue(((TextView) info.findViewById(R.id.seccion_textViewTitulo)).getText().toString().contains(info.getString(R.string.app_name)));
        String texto = ((TextView) info.findViewById(R.id.seccion_textViewTexto)).getText().toString();
        // The body holds the centre's name, phone, email and web address from the server data, one
        // per line.
        assertEquals("Club de Pádel Hebrón\n963000111\ninfo@hebron.example\nhttps://hebron.example", texto);
    }

    @Test
    public void elCarnetMuestraAlSocio() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        View botonCarnet = a.findViewById(R.id.cabecera_imageButtonCarnet);
        // The card button in the header is checked visible after logging in, before it is tapped.
        assertEquals(View.VISIBLE, botonCarnet.getVisibility());
        botonCarnet.performClick();

        ActividadCarnet carnet = escenario.lanzar(ActividadCarnet.class, escenario.siguiente()).get();

        assertEquals("Ana García", ((TextView) carnet.findViewById(R.id.carnet_textViewNombre)).getText().toString());
        assertEquals("C0001", ((TextView) carnet.findViewById(R.id.carnet_textViewNumero)).getText().toString());
    }

    @Test
    public void sinSesionElCarnetPideEntrar() {
        escenario.arrancar();

        // Built directly with an empty intent after starting without a session, so the screen
        // answers with the must-log-in dialog instead of a card.
        ActividadCarnet carnet = escenario.lanzar(ActividadCarnet.class, new Intent()).get();

        assertEquals(carnet.getString(R.string.textoErrorDebesIniciarSesion), mensaje());
    }
}
