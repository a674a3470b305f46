/*
 * Feeds outside intents into a running main window and checks which screen the app then asks to
 * start. abrirFuera pauses the window, delivers the intent as a new intent, marks it as the front
 * task, resumes it and runs esperar, so abre can take the request at once. Links and notifications
 * carry the app's GUID; a different GUID switches the configured centre. The home-page tests edit
 * the server's screen settings before logging in, so the login loads the changed values. The web
 * screen test builds ActividadWeb alone, without a main window.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Ways into the app's screens from outside the home sections: links and notifications, the web
 * home and the embedded home, and the web and notification screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnlacesTest {

    /**
     * The GUID that links and notifications name for this app's centre. The link test sends it
     * upper-cased, so the match is checked to ignore case.
     */
    private static final String GUID = "b7e4c2a1-5d3f-4e8a-9c61-2f0d8a7b3e54";

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    /**
     * The home-screen settings object inside the server's live data; later requests to the server
     * see any change made to it.
     */
    private JSONObject pantallaPrincipal() throws Exception {
        return escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").getJSONObject("ConfiguracionPantallaPrincipal");
    }

    /**
     * Builds a notification intent as the app receives one: the GUID plus the message type under
     * messagetype.
     */
    private static Intent notificacion(String tipo) {
        return new Intent().putExtra("guid", GUID).putExtra("messagetype", tipo);
    }

    @Test
    public void unEnlaceAUnaPartidaAbreSuFicha() {
        escenario.iniciarSesion("ana", "pista2026");

        // The link's query holds the match id, the GUID and the target screen, separated by
        // slashes.
        escenario.abrirDesdeFuera(new Intent(Intent.ACTION_VIEW, Uri.parse("https://hebron.example/app?45/" + GUID.toUpperCase() + "/partidaAbierta")));

        Intent ficha = escenario.abre(ActividadPartidasInfoCentro.class);
        // The id 45 from the link reaches the match screen twice: as the string "45" under
        // idPartida and as the int 45 under messagecontent.
        assertEquals("45", ficha.getStringExtra("idPartida"));
        assertEquals(45, ficha.getIntExtra("messagecontent", 0));
    }

    @Test
    public void unaNotificacionAbreLaPantallaDeSuTipo() {
        escenario.iniciarSesion("ana", "pista2026");

        escenario.abrirDesdeFuera(notificacion("nuevomensaje"));
        escenario.abre(ActividadMensajes.class);

        // The cumpleanyos type opens ActividadPushInfo, whose title and text views then show the
        // title and message extras.
        escenario.abrirDesdeFuera(notificacion("cumpleanyos").putExtra("title", "Felicidades").putExtra("message", "Hoy invitamos nosotros"));
        Intent info = escenario.abre(ActividadPushInfo.class);
        ActividadPushInfo pantalla = escenario.lanzar(ActividadPushInfo.class, info).get();
        assertEquals("Felicidades", ((TextView) pantalla.findViewById(R.id.seccion_textViewTitulo)).getText().toString());
        assertEquals("Hoy invitamos nosotros", ((TextView) pantalla.findViewById(R.id.seccion_textViewTexto)).getText().toString());
    }

    @Test
    public void unaNotificacionSinSesionPideEntrar() {
        // Started without logging in, so the notification yields the log-in-to-see-alert dialog
        // instead of a screen.
        ActividadPrincipal a = escenario.arrancar();

        escenario.abrirDesdeFuera(notificacion("nuevomensaje"));

        assertEquals(a.getString(R.string.errorLogueateParaVerAlerta), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void unaNotificacionDeOtroCentroConfiguraLaAppParaEl() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        // A GUID other than this app's reconfigures the app for the centre the server knows under
        // it and shows the login layout again.
        escenario.abrirDesdeFuera(new Intent().putExtra("guid", "0c5a9e2d-7b14-4f38-a6d2-1e9f3b8c4a70"));

        assertEquals("Padel Norte", es.caldevo.matchpoint.appclient.Config.GetNombreCentro());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutLogin).getVisibility());
        // After the switch, a notification for that centre finds no session and gets the log-in
        // dialog.
        escenario.abrirDesdeFuera(new Intent().putExtra("guid", "0c5a9e2d-7b14-4f38-a6d2-1e9f3b8c4a70").putExtra("messagetype", "nuevomensaje"));
        assertEquals(a.getString(R.string.errorLogueateParaVerAlerta), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void laPortadaWebAbreLasSeccionesDeSusEnlaces() throws Exception {
        // Sends home to a web page: after login the home WebView is shown and asked to load that
        // address.
        pantallaPrincipal().put("Redirigir_Home", true).put("RedireccionHome_Vista", "webhome").put("RedireccionHome_Html", "https://hebron.example/portada");
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        WebView portada = a.findViewById(R.id.principal_webViewHomeReemplazo);
        assertEquals(View.VISIBLE, portada.getVisibility());
        assertEquals("https://hebron.example/portada", shadowOf(portada).getLastLoadedUrl());

        shadowOf(portada).getWebViewClient().shouldOverrideUrlLoading(portada, "app://reservas");
        escenario.abre(ActividadReservas.class);
        shadowOf(portada).getWebViewClient().shouldOverrideUrlLoading(portada, "app://noticias?IdNoticia=1");
        assertEquals(1, escenario.abre(ActividadActualidad.class).getIntExtra("idNoticia", 0));
    }

    /**
     * The PantallaIncrustada shadow applies to this test only; the home needs it to host another
     * screen inside it.
     */
    @Test
    @Config(shadows = PantallaIncrustada.class)
    public void laPortadaIncrustadaMuestraSuPantallaDentroDelInicio() throws Exception {
        // With infocentro, the main window hosts ActividadDatosCentro in its home frame,
        // registered with its local activity manager as ID_ACTIVIDAD_REDIRECCION.
        pantallaPrincipal().put("Redirigir_Home", true).put("RedireccionHome_Vista", "infocentro");
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        android.app.Activity incrustada = a.getLocalActivityManager().getActivity("ID_ACTIVIDAD_REDIRECCION");
        assertTrue(incrustada instanceof ActividadDatosCentro);
        assertTrue(incrustada.getIntent().getBooleanExtra("esHome", false));
        // The hosted screen's decor view sits directly in the home frame, and its own tab bar is
        // gone, so only the main window's bar shows.
        assertEquals(a.findViewById(R.id.principal_FrameLayoutHome), incrustada.getWindow().getDecorView().getParent());
        assertEquals("sin barra inferior propia", View.GONE, incrustada.findViewById(R.id.principal_includeTabBar).getVisibility());
        // The centre data loads in the background, so the name is read only after esperar.
        escenario.esperar();
        assertEquals("Club de Pádel Hebrón", ((TextView) incrustada.findViewById(R.id.datosCentro_textViewNombre)).getText().toString());
    }

    @Test
    public void laPantallaWebCargaSuDireccionOLaMandaAlNavegador() {
        // Built on its own without a main window; the URL extra is what the WebView loads.
        Intent intent = new Intent(escenario.app, ActividadWeb.class).putExtra("URL", "https://hebron.example/normas");
        ActividadWeb web = escenario.lanzar(ActividadWeb.class, intent).get();
        assertEquals("https://hebron.example/normas", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());

        // With abrirFuera set, the screen hands the address to another app through a started
        // intent and finishes, instead of loading the address itself.
        ActividadWeb fuera = escenario.lanzar(ActividadWeb.class, new Intent(intent).putExtra("abrirFuera", true)).get();
        assertEquals("https://hebron.example/normas", escenario.siguiente().getDataString());
        assertTrue(fuera.isFinishing());
    }
}
