/*
 * Robolectric tests of the dialogs shown around logging in. Each test edits
 * escenario.servidor.datos, mostly the centre's configuration through configuracion, before
 * starting ActividadPrincipal. It then answers the dialogs one by one with pulsar, which clicks a
 * button on the latest dialog and waits. dialogo requires that dialog to exist and still be
 * showing, so each check reads the dialog on screen at that moment. The order in which dialogs
 * follow one another is itself under test.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the app tells or asks the user around logging in: password recovery, legal conditions,
 * terms of use, the centre's alerts, a newer version, and the saved login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvisosTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        // Built before each test, so each test starts from a new Escenario.
        escenario = new Escenario();
    }

    /**
     * The live configuration object inside the data; the tests rely on edits made here before
     * arrancar reaching the app on that launch.
     */
    private JSONObject configuracion() throws Exception {
        return escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion");
    }

    private static AlertDialog dialogo() {
        // Takes the latest dialog of any kind and casts it. Asserting isShowing makes a dialog
        // that was already dismissed fail the check.
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("se muestra un diálogo", dialogo);
        assertTrue(dialogo.isShowing());
        return dialogo;
    }

    private static String mensaje() {
        return shadowOf(dialogo()).getMessage().toString();
    }

    /**
     * boton is one of DialogInterface's BUTTON_ constants. esperar lets whatever the click starts
     * finish before the next assertion.
     */
    private void pulsar(int boton) {
        dialogo().getButton(boton).performClick();
        escenario.esperar();
    }

    /**
     * Opens the recover-password dialog, types the address into its text field and confirms; the
     * answer arrives as a new dialog read by mensaje.
     */
    private void pedirContrasenya(ActividadPrincipal a, String email) {
        a.buttonRecordarContrasenya_Click(null);
        ((EditText) dialogo().findViewById(R.id.alert_editView)).setText(email);
        pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void laContrasenyaOlvidadaSeEnviaSoloAUnCorreoConocido() {
        ActividadPrincipal a = escenario.arrancar();

        pedirContrasenya(a, "ana@hebron.example");
        assertEquals(a.getString(R.string.loginTextoContrasenyaRecuperada), mensaje());

        pedirContrasenya(a, "nadie@hebron.example");
        assertEquals(a.getString(R.string.loginTextoContrasenyaNoRecuperdada), mensaje());

        // With an empty address, the latest dialog is no longer showing after confirming, which
        // means no answer dialog was opened.
        pedirContrasenya(a, "");
        assertFalse("sin correo no se envía nada", ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lasCondicionesLegalesPendientesSeLeenYSeAceptan() throws Exception {
        // This user has legal conditions pending, so login stops at a custom dialog whose text
        // view asks for acceptance.
        ActividadPrincipal a = escenario.iniciarSesion("luis", "revés44");
        assertEquals(a.getString(R.string.RegistroTextoDebeAceptarLasCondicionesLegales), ((android.widget.TextView) dialogo().findViewById(R.id.alert_textView)).getText().toString());

        // The dialog's own button opens the conditions in ActividadWeb with the URL as extra.
        // Accepting then stores 2 in the user's CondicionesAceptadas and completes the login.
        dialogo().findViewById(R.id.alert_button).performClick();
        Intent web = escenario.siguiente();
        assertEquals(ActividadWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://hebron.example/condiciones", web.getStringExtra("URL"));
        pulsar(DialogInterface.BUTTON_POSITIVE);

        assertEquals(2, escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(1).getInt("CondicionesAceptadas"));
        assertEquals("C0002", DatosSesion.GetCodCliente());
    }

    @Test
    public void quienNoAceptaLasCondicionesVuelveAlLogin() {
        ActividadPrincipal a = escenario.iniciarSesion("luis", "revés44");

        // Declining leaves user state and client code empty and shows the login panel again.
        pulsar(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutLogin).getVisibility());
        assertEquals("", DatosSesion.GetUserState());
        assertEquals("", DatosSesion.GetCodCliente());
    }

    @Test
    public void siLasCondicionesNoSePuedenComprobarSeEntraSinPedirlas() throws Exception {
        // Without condicionesLegales in the centre's data, the check cannot be made and the login
        // goes through with no question asked.
        escenario.servidor.datos.getJSONObject("centro").remove("condicionesLegales");
        ActividadPrincipal a = escenario.iniciarSesion("luis", "revés44");

        assertEquals("C0002", DatosSesion.GetCodCliente());
        assertNotNull(a.findViewById(R.id.principal_FrameLayoutHome));
    }

    @Test
    public void lasCondicionesDeUsoSeAceptanUnaVezYLuegoVieneLaAlertaDeInicio() throws Exception {
        configuracion().put("Legalidad_URLPoliticaCondicionesGeneralesDeUso", "https://hebron.example/uso");
        configuracion().put("TextoAlertaInicioAplicacion", "Cerrado por obras el lunes");
        ActividadPrincipal a = escenario.arrancar();

        // The first launch asks for the terms of use, and the start alert from the configuration
        // appears only after they are accepted.
        assertEquals(a.getString(R.string.textoDebesAceptarLasCondicionesDeUso), mensaje());
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Cerrado por obras el lunes", mensaje());
        pulsar(DialogInterface.BUTTON_POSITIVE);

        // The second launch skips the terms question because the acceptance was kept, and goes
        // straight to the alert.
        escenario.arrancar();
        assertEquals("las condiciones ya aceptadas no se piden", "Cerrado por obras el lunes", mensaje());
    }

    @Test
    public void laAlertaTrasElLoginSeMuestraAntesDeComprobarLasCondiciones() throws Exception {
        configuracion().put("TextoAlertaTrasLogin", "Bienvenido a la nueva temporada");
        ActividadPrincipal a = escenario.iniciarSesion("luis", "revés44");

        // The after-login alert comes first, and the legal-conditions dialog appears only once it
        // is dismissed.
        assertEquals("Bienvenido a la nueva temporada", mensaje());
        pulsar(DialogInterface.BUTTON_POSITIVE);

        assertEquals(a.getString(R.string.RegistroTextoDebeAceptarLasCondicionesLegales), ((android.widget.TextView) dialogo().findViewById(R.id.alert_textView)).getText().toString());
    }

    @Test
    public void unaVersionNuevaEnElServidorPideActualizar() throws Exception {
        // With AppVersion 86 in the first application entry, the launch warns of a new version.
        // Accepting opens the store page for this package and finishes the activity.
        escenario.servidor.datos.getJSONArray("aplicaciones").getJSONObject(0).put("AppVersion", 86);
        ActividadPrincipal a = escenario.arrancar();

        assertEquals(a.getString(R.string.textoAdvertenciaNuevaVersion), mensaje());
        pulsar(DialogInterface.BUTTON_POSITIVE);

        Intent tienda = escenario.siguiente();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), tienda.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void conLaContrasenyaGuardadaElSiguienteArranqueEntraSolo() {
        ActividadPrincipal a = escenario.arrancar();
        escenario.escribir(a, "ana", "pista2026");
        ((CheckBox) a.findViewById(R.id.login_checkBoxGuardarContrasenya)).setChecked(true);
        escenario.entrar(a);
        DatosSesion.SetCod_cliente("");

        ActividadPrincipal otra = escenario.arrancar();

        assertEquals("C0001", DatosSesion.GetCodCliente());
        assertNotNull(otra.findViewById(R.id.principal_FrameLayoutHome));
    }
}
