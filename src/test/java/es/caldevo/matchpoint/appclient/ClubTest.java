/*
 * Robolectric tests for the club screens: the ranking, news, the centres list and a centre's
 * details, a player's public profile and the video channel. Each test opens its screen with a
 * session through a fresh Escenario and then taps rows or buttons. It checks the texts shown, the
 * intents launched, alert messages and, for the friend request, the server data. The mensaje
 * helper reads the text of the most recent alert dialog; the ranking and friend-request tests use
 * it to check errors and confirmations.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioRanking;
import es.caldevo.matchpoint.library.ranking.RegistroDeporteRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The club's screens: ranking, news, centres and a centre's details, a player's public profile
 * and the video channel.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    private static String mensaje() {
        // Only the latest dialog is read, so each call must come right after the step that raises
        // the message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void elRankingMuestraSusEntradasYAbreElPerfilDeCadaUno() throws Exception {
        ActividadRanking r = escenario.abrirConSesion(ActividadRanking.class, new Intent());
        assertEquals("Ranking de pádel", TestTextos.de(r.findViewById(R.id.ranking_textViewDeporteRankingGlobal)));
        ListView lista = r.findViewById(R.id.ranking_listViewResultados);
        assertEquals(3, lista.getAdapter().getCount());
        String primero = TestTextos.de(lista.getAdapter().getView(0, null, lista)).trim();
        // The row is trimmed and checked at both ends: rank 1 at the start, and the name with its
        // points, shown to two decimals, at the end.
        assertTrue(primero, primero.startsWith("1 ") && primero.endsWith("Luis Martín 905.00 Puntos"));
        lista.performItemClick(null, 0, 0);
        // Row 0 opens another player's public profile with idCliente 2, while row 1 opens
        // ActividadPerfil instead.
        assertEquals(2, escenario.abre(ActividadPerfilPublico.class).getIntExtra("idCliente", 0));
        lista.performItemClick(null, 1, 1);
        escenario.abre(ActividadPerfil.class);

        escenario.servidor.datos.put("rankings", new JSONArray());
        r = escenario.abrirConSesion(ActividadRanking.class, new Intent());
        // With no ranking sports, the screen shows the no-sports error and finishes.
        assertEquals(r.getString(R.string.textoErrorSinDeportesParaRanking), mensaje());
        assertTrue(r.isFinishing());
    }

    @Test
    public void lasOtrasConsultasDelRankingRespondenDesdeElServidor() throws Exception {
        ActividadRanking r = escenario.abrirConSesion(ActividadRanking.class, new Intent());
        // These calls go straight to ServicioRanking outside the UI, with the open screen passed
        // as context.
        List<RegistroDeporteRanking> deportes = ServicioRanking.ObtenerInformacionRanking(r);
        assertEquals(1, deportes.size());
        // The filtered listing returns two entries, and the first has the name checked below;
        // group 11 returns three.
        List<RegistroListadoEntradasRanking> entradas = ServicioRanking.ObtenerListadoEntradasRanking(1, 1, "mar", r);
        assertEquals(2, entradas.size());
        assertEquals("Luis Martín", entradas.get(0).GetNombreCliente());
        assertEquals(3, ServicioRanking.ObtenerRankingGrupo(11, r).size());
    }

    @Test
    public void lasNoticiasSeAbrenConSuContenidoEnlaceYCompartir() {
        ActividadActualidad n = escenario.abrirConSesion(ActividadActualidad.class, new Intent());
        GridView noticias = n.findViewById(R.id.actualidad_gridViewNoticias);
        assertEquals(3, noticias.getAdapter().getCount());
        noticias.performItemClick(null, 0, 0);
        escenario.esperar();
        // Tapping a news item moves the flipper to the detail, child 1, and loads the body into
        // the WebView with loadDataWithBaseURL, which the test reads back from the view's shadow.
        assertEquals(1, ((ViewFlipper) n.findViewById(R.id.actualidad_viewFlipperContenido)).getDisplayedChild());
        assertEquals("Abrimos la pista 3 cubierta", TestTextos.de(n.findViewById(R.id.actualidad_textViewTituloDetalleNoticia)));
        assertTrue(shadowOf((WebView) n.findViewById(R.id.actualidad_webViewDetalleContenido)).getLastLoadDataWithBaseURL().data.contains("La nueva pista cubierta"));
        assertEquals(View.VISIBLE, n.findViewById(R.id.actualidad_linearLayoutVerEnWeb).getVisibility());
        n.verEnLaWeb_click(null);
        assertEquals("https://hebron.example/noticias/pista-3", escenario.siguiente().getDataString());
        n.compartirWeb_click(null);
        // Sharing launches a chooser.
        assertEquals(Intent.ACTION_CHOOSER, escenario.siguiente().getAction());
        noticias.performItemClick(null, 1, 1);
        escenario.esperar();
        // The second item has no link, so the web buttons are hidden.
        assertEquals("sin enlace no hay botones de la web", View.GONE, n.findViewById(R.id.actualidad_linearLayoutVerEnWeb).getVisibility());

        // With idNoticia in the intent, the screen opens straight on that item's detail, which
        // also has no link.
        n = escenario.abrirConSesion(ActividadActualidad.class, new Intent().putExtra("idNoticia", 2));
        assertEquals("Torneo social de invierno", TestTextos.de(n.findViewById(R.id.actualidad_textViewTituloDetalleNoticia)));
        assertEquals(View.GONE, n.findViewById(R.id.actualidad_linearLayoutVerEnWeb).getVisibility());
    }

    @Test
    public void losCentrosLlevanASusDatosYLosMensajes() {
        ActividadCentros c = escenario.abrirConSesion(ActividadCentros.class, new Intent());
        ListView centros = c.findViewById(R.id.centros_listViewCentros);
        assertEquals(2, centros.getAdapter().getCount());
        // Menu item 1 shows the flipper's second child, and the messages button then opens
        // ActividadMensajes.
        c.MenuItemClick(((ViewGroup) c.findViewById(R.id.centros_linearLayoutMenu)).getChildAt(1));
        assertEquals(1, ((ViewFlipper) c.findViewById(R.id.centros_viewFlipperContenido)).getDisplayedChild());
        c.imageButtonMensajes_Click(null);
        escenario.abre(ActividadMensajes.class);

        centros.performItemClick(null, 1, 1);
        // The intent started by the row click is launched again with lanzar to get the details
        // activity itself, and the test waits for its data.
        ActividadDatosCentro d = escenario.lanzar(ActividadDatosCentro.class, escenario.abre(ActividadDatosCentro.class)).get();
        escenario.esperar();
        assertEquals("Hebrón Tenis", TestTextos.de(d.findViewById(R.id.datosCentro_textViewNombre)));
        assertEquals("Alboraya", TestTextos.de(d.findViewById(R.id.datosCentro_textViewDireccion)));
        d.findViewById(R.id.datosCentro_imageButtonTelefono).performClick();
        // The phone button dials through a tel: URI built from the centre's number.
        assertEquals("tel:963000111", escenario.siguiente().getDataString());
    }

    @Test
    public void losDatosDelClubAgrisanElContactoQueNoTiene() throws Exception {
        // A blank Twitter account in the centre data disables that button, while the web button
        // stays enabled.
        escenario.servidor.datos.getJSONObject("centro").put("CuentaTwitter", "");
        ActividadDatosCentro d = escenario.abrirConSesion(ActividadDatosCentro.class, new Intent());
        assertEquals("Club de Pádel Hebrón", TestTextos.de(d.findViewById(R.id.datosCentro_textViewNombre)));
        // The name, hours and services shown all come from the centre data.
        assertEquals("L-D 8:00-23:00", TestTextos.de(d.findViewById(R.id.datosCentro_textViewHorario)));
        assertFalse(d.findViewById(R.id.datosCentro_imageButtonTwitter).isEnabled());
        assertTrue(d.findViewById(R.id.datosCentro_imageButtonWeb).isEnabled());
        assertTrue(TestTextos.de(d.findViewById(R.id.datosCentro_textViewServicios)).contains("Bar"));
    }

    @Test
    public void elPerfilPublicoPideAmistadUnaVezYLlevaAMensajes() throws Exception {
        ActividadPerfilPublico p = escenario.abrirConSesion(ActividadPerfilPublico.class, new Intent().putExtra("idCliente", 4));
        assertEquals("Jorge Sanz", TestTextos.de(p.findViewById(R.id.circulo_textViewNombrePerfilPublico)));
        assertEquals("C0004", TestTextos.de(p.findViewById(R.id.circulo_textViewNumeroJugadorPerfilPublico)));
        p.findViewById(R.id.circulo_imageViewOpcionesPErfilPublico).performClick();
        AlertDialog opciones = ShadowAlertDialog.getLatestAlertDialog();
        // In the options dialog, the negative button leads to messages and carries the player's id
        // and name.
        opciones.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        escenario.esperar();
        Intent mensajes = escenario.abre(ActividadMensajes.class);
        assertEquals(4, mensajes.getIntExtra("IdCliente", 0));
        assertEquals("Jorge Sanz", mensajes.getStringExtra("Nombre"));

        // The same friend request is sent twice. The first reply is the request-sent message and
        // the second is the request-pending message, and the server keeps a single request.
        for (int vez = 0; vez < 2; vez++) {
            p = escenario.abrirConSesion(ActividadPerfilPublico.class, new Intent().putExtra("idCliente", 4));
            p.findViewById(R.id.circulo_imageViewOpcionesPErfilPublico).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            escenario.esperar();
            assertEquals(p.getString(vez == 0 ? R.string.circuloPeticionEnviadaCorrectamente : R.string.circuloYaHayUnaSolicitudPendiente), mensaje());
        }
        assertEquals(1, escenario.servidor.datos.getJSONArray("solicitudesAmistad").length());
    }

    @Test
    public void elCanalDeVideosAbreCarpetasYVideos() {
        ActividadListaVideos v = escenario.abrirConSesion(ActividadListaVideos.class, new Intent());
        ListView lista = v.findViewById(R.id.videos_listView);
        assertEquals(2, lista.getAdapter().getCount());
        // Row 0 is a folder holding one video, and tapping that video launches an intent for its
        // link.
        lista.performItemClick(null, 0, 0);
        escenario.esperar();
        assertEquals(1, lista.getAdapter().getCount());
        lista.performItemClick(null, 0, 0);
        assertEquals("https://videos.example/bandeja", escenario.siguiente().getDataString());
        // Going back from the folder restores the two top-level rows; going back again at the top
        // finishes the screen.
        v.buttonVolver_Click(null);
        escenario.esperar();
        assertEquals(2, lista.getAdapter().getCount());
        v.buttonVolver_Click(null);
        assertTrue(v.isFinishing());
    }
}
