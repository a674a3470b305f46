/*
 * Logs in as one client and drives the main window's parts: side menu, bottom bar, home cards and
 * slider, contact block, ranking, alerts and logging out. Several tests first change the server's
 * configuration or data JSON so the login loads the changed values. Others remove entries from
 * that data and return to the main window to check that the home reloads. Each tap is followed by
 * abre or siguiente, which take the started intent off the queue, so the checks follow the order
 * of the taps.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main window after logging in: side menu, tab bar, the home sections, alerts and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuPrincipalTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    /**
     * The centre configuration object inside the server's live data, edited before logging in.
     */
    private JSONObject configuracion() throws Exception {
        return escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion");
    }

    /**
     * Reads the side menu's texts from its adapter items, not from drawn rows, so entries out of
     * sight are included too.
     */
    private List<String> entradasMenuLateral(ActividadPrincipal a) {
        ListView lista = a.findViewById(R.id.left_drawer);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            textos.add(((ItemMenuLateral) lista.getAdapter().getItem(i)).GetTexto());
        }
        return textos;
    }

    /**
     * Taps the entry with that text by building its row view and calling performItemClick, with
     * its position also given as the id. A text not in the menu fails on the assertion, not on the
     * click.
     */
    private void tocarMenuLateral(ActividadPrincipal a, String texto) {
        ListView lista = a.findViewById(R.id.left_drawer);
        int posicion = entradasMenuLateral(a).indexOf(texto);
        assertTrue(texto, posicion >= 0);
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        // Lets 200 ms pass on the main looper's clock, so work the tap posts with a delay up to
        // then runs before the caller checks.
        escenario.pasar(200);
    }

    @Test
    public void elMenuLateralMuestraLasEntradasDelCentroYAbreSuPantalla() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        List<String> entradas = entradasMenuLateral(a);
        // The profile and alerts entries come first and logout last, with the centre's entries
        // between; a section turned off in the configuration, trainings here, has no entry.
        assertEquals("Mi perfil", entradas.get(0));
        assertEquals("Alertas", entradas.get(1));
        assertTrue(entradas.contains("Reservar pista"));
        assertFalse("entrenamientos está apagado", entradas.contains("Entrenamientos"));
        assertEquals("Cerrar sesión", entradas.get(entradas.size() - 1));

        a.findViewById(R.id.cabecera_buttonVolver).performClick();
        tocarMenuLateral(a, "Reservar pista");
        escenario.abre(ActividadReservas.class);
        tocarMenuLateral(a, "Mi perfil");
        escenario.abre(ActividadPerfil.class);
        tocarMenuLateral(a, "Tienda del club");
        // An extra link opens the app's web screen with its address in the URL extra. One whose
        // address carries abrirFuera=true goes instead to an outside ACTION_VIEW intent, with the
        // address unchanged.
        assertEquals("https://tienda.example", escenario.abre(ActividadWeb.class).getStringExtra("URL"));
        tocarMenuLateral(a, "Escuela");
        Intent navegador = escenario.siguiente();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertEquals("https://escuela.example/?abrirFuera=true", navegador.getDataString());
    }

    @Test
    public void unEnlaceDelMenuQueNombraUnaSeccionAbreEsaSeccion() throws Exception {
        // Naming a section as the first extra link's destination makes the same menu entry open
        // that section instead of the web screen.
        configuracion().put("DestinoEnlaceAdicional1", "ranking");
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        tocarMenuLateral(a, "Tienda del club");

        escenario.abre(ActividadRanking.class);
    }

    @Test
    public void laBarraInferiorAbreCadaPestanyaSobreLaPrimera() throws Exception {
        // An unknown name for the fourth bottom link falls back to Home, which the bar shows at
        // zero-based index 3.
        configuracion().put("MenuInferior_Enlace4", "desconocido");
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        BottomNavigationView tabbar = a.findViewById(R.id.principal_includeTabBar);
        assertEquals("Home", tabbar.getMenu().getItem(3).getTitle().toString());

        // From the main window, a tab opens its screen and leaves the home frame shown beneath it.
        tabbar.setSelectedItemId(R.id.item2);
        escenario.abre(ActividadPartidas.class);
        assertTrue(a.findViewById(R.id.principal_FrameLayoutHome).isShown());

        // Marks ActividadAlertas as the top task before building it, as lanzar does.
        escenario.enFrente(ActividadAlertas.class);
        ActividadAlertas alertas = Robolectric.buildActivity(ActividadAlertas.class).setup().get();
        BottomNavigationView otraBarra = alertas.findViewById(R.id.principal_includeTabBar);
        // From another screen, a tab asks for two starts in this order: its own screen, then the
        // main window with FLAG_ACTIVITY_CLEAR_TOP.
        otraBarra.setSelectedItemId(R.id.item3);
        escenario.abre(ActividadReservas.class);
        Intent raiz = escenario.abre(ActividadPrincipal.class);
        assertTrue((raiz.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void lasTarjetasDePartidasYActividadesAbrenSuFichaYSeRecarganAlVolver() throws Exception {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        LinearLayout partidas = a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutPartidas);
        LinearLayout actividades = a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutActividades);

        // The first match card carries the whole match object, serialized in the Partida extra.
        partidas.getChildAt(0).performClick();
        RegistroPartidaHome partida = (RegistroPartidaHome) escenario.abre(ActividadPartidasInfoCentro.class).getSerializableExtra("Partida");
        assertEquals(1, partida.GetId_Partida());
        // Removing the first match from the server data and coming back through volverAPrincipal
        // restarts the main window, which rebuilds the cards with one left.
        escenario.servidor.datos.getJSONArray("partidas").remove(0);
        escenario.volverAPrincipal();
        assertEquals(1, partidas.getChildCount());

        // The second activity card is tapped. After the first activity is removed from the data,
        // the reload leaves two cards.
        actividades.getChildAt(1).performClick();
        RegistroActividadHome actividad = (RegistroActividadHome) escenario.abre(ActividadActividades.class).getSerializableExtra("Actividad");
        assertEquals("Técnica de volea", actividad.GetNombre());
        escenario.servidor.datos.getJSONArray("actividades").remove(0);
        escenario.volverAPrincipal();
        assertEquals(2, actividades.getChildCount());
    }

    @Test
    public void elSliderYLasNoticiasAbrenLoQueAnuncian() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        ViewPager slider = a.findViewById(R.id.principal_ViewPagerBannerSlider);
        // Two banners give two pages and two indicator buttons.
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(2, ((android.widget.RadioGroup) a.findViewById(R.id.slider_radiogroupIndicador)).getChildCount());

        slider.getChildAt(0).performClick();
        assertEquals(1, escenario.abre(ActividadActualidad.class).getIntExtra("idNoticia", 0));
        // 7100 ms on the main looper's clock lets the slider's timer move it by itself from page 0
        // to page 1.
        escenario.pasar(7100);
        assertEquals("el slider pasa solo", 1, slider.getCurrentItem());
        slider.getChildAt(1).performClick();
        assertEquals("https://hebron.example", escenario.abre(ActividadWeb.class).getStringExtra("URL"));

        LinearLayout noticias = a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutNoticias);
        noticias.getChildAt(0).performClick();
        assertEquals(1, escenario.abre(ActividadActualidad.class).getIntExtra("idNoticia", 0));
        noticias.getChildAt(1).performClick();
        assertEquals(2, escenario.abre(ActividadEventos.class).getIntExtra("idEvento", 0));
        // After the main window is destroyed, another 7100 ms leaves the slider on page 1, so its
        // timer has stopped.
        escenario.cerrarPrincipal();
        escenario.pasar(7100);
        assertEquals("cerrada la ventana, el slider para", 1, slider.getCurrentItem());
    }

    @Test
    public void elContactoApagaLoQueFaltaYElTiempoCambiaDeUnidad() throws Exception {
        // An empty Twitter account in the centre data turns that button off, while the web button
        // stays on and opens the centre's address in an outside intent.
        escenario.servidor.datos.getJSONObject("centro").put("CuentaTwitter", "");
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        ImageButton twitter = a.findViewById(R.id.configuracion_imageButton_Twitter);
        ImageButton web = a.findViewById(R.id.configuracion_imageButton_WWW);
        assertFalse(twitter.isEnabled());
        assertTrue(web.isEnabled());
        web.performClick();
        assertEquals("https://hebron.example", escenario.siguiente().getDataString());
        a.findViewById(R.id.configuracion_imageButton_Mail).performClick();
        // The mail button's started intent wraps the mail intent in EXTRA_INTENT; the address is
        // the scheme-specific part of its data.
        Intent correo = escenario.siguiente().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@hebron.example", correo.getData().getSchemeSpecificPart());

        // A service the centre lacks has its icon turned off, while the other-services icon shows
        // the listed services in a dialog.
        assertFalse("sin gimnasio", a.findViewById(R.id.configuracion_imageViewGym).isEnabled());
        a.findViewById(R.id.configuracion_imageViewOtros).performClick();
        assertEquals("Fisioterapia", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TextView tiempo = a.findViewById(R.id.configuracion_textViewDescripcionTiempo);
        // Each tap switches the temperature between Fahrenheit and Celsius, so two taps bring back
        // the starting text.
        tiempo.performClick();
        assertEquals("69 ºF", tiempo.getText().toString());
        tiempo.performClick();
        assertEquals("21 ºC", tiempo.getText().toString());
    }

    @Test
    public void unJugadorDelRankingAbreSuPerfilPublico() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        ListView ranking = a.findViewById(R.id.principal_listViewRanking);
        // Builds the first ranking row from the adapter; its public-profile button opens
        // ActividadPerfilPublico with that player's id in idCliente.
        View fila = ranking.getAdapter().getView(0, null, ranking);

        fila.findViewById(R.id.principal_botonVerPErfilPublico).performClick();

        assertEquals(2, escenario.abre(ActividadPerfilPublico.class).getIntExtra("idCliente", 0));
    }

    @Test
    public void lasAlertasSeDescarganSeGuardanYSeListan() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        // Calling the handler directly downloads the alerts in the background; esperar lets the
        // download and its saving finish before the alerts screen is checked.
        a.buttonVerAlertas_Click(null);
        escenario.esperar();

        escenario.abre(ActividadAlertas.class);
        // Built with an empty intent, the alerts screen lists what was saved: the two alerts in
        // the server data.
        ActividadAlertas alertas = escenario.lanzar(ActividadAlertas.class, new Intent()).get();
        ListView lista = alertas.findViewById(R.id.seccion_listView);
        assertEquals(2, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertTrue(TestTextos.de(fila).contains("Abrimos la pista 3 cubierta"));
    }

    @Test
    public void cerrarSesionPideConfirmacionYVuelveAlLogin() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");

        // Logout asks for confirmation first. Accepting it empties the session code and shows the
        // login again, with the user name still in its field.
        tocarMenuLateral(a, "Cerrar sesión");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();

        assertEquals("", DatosSesion.GetCodCliente());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutLogin).getVisibility());
        assertEquals("ana", ((TextView) a.findViewById(R.id.login_editTextUsuario)).getText().toString());
    }
}
