/*
 * Robolectric tests for the tournament screens and the centre's events. Each test opens a screen
 * through a fresh Escenario and checks its views, the intents it launches and the server data.
 * Some tests edit escenario.servidor.datos before opening a screen to shape what it loads, and one
 * reads that data back afterwards to see what a click sent. The helpers torneo, panel, menu and
 * tocar open tournament 1, read which ViewFlipper child is showing, press a bottom-menu item and
 * tap a list row. The last two call escenario.esperar before any assertion runs.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Tournaments (the list, a tournament's card, groups with their calendar and standings, files
 * and notices) and the centre's events.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampeonatosTest {

    /**
     * Replaced before each test by arrancarServidor, so every test starts from a new Escenario and
     * its own server data.
     */
    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    private ActividadCampeonatos torneo() {
        // Opens the card for tournament id 1 with a session; the later tests expect that
        // tournament to have groups, files and notices.
        return escenario.abrirConSesion(ActividadCampeonatos.class, new Intent().putExtra("idCampeonato", 1));
    }

    private static int panel(Activity a, int id) {
        // Index of the child the flipper shows; in these tests 1 is the card, 2 the groups list, 4
        // a group's calendar and 5 the files.
        return ((ViewFlipper) a.findViewById(id)).getDisplayedChild();
    }

    private void menu(ActividadCampeonatos c, int item) {
        // Items are picked by their index among the menu layout's children, and the tests use 1
        // for groups, 2 for files and 3 for notices.
        c.MenuItemClick(((ViewGroup) c.findViewById(R.id.campeonatos_linearLayoutMenu)).getChildAt(item));
        escenario.esperar();
    }

    private void tocar(ListView lista, int posicion) {
        // Passes a row view built by the adapter as the clicked view and reuses the position as
        // the row id, then waits as menu does.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        escenario.esperar();
    }

    @Test
    public void elListadoMuestraLosTorneosYAbreElElegido() throws Exception {
        ActividadCampeonatosListado listado = escenario.abrirConSesion(ActividadCampeonatosListado.class, new Intent());
        ListView lista = listado.findViewById(R.id.campeonatosListado_listView);
        // The row text is trimmed and then checked only at its two ends, with the tournament name
        // first and the centre name last.
        String fila = TestTextos.de(lista.getAdapter().getView(0, null, lista)).trim();
        assertTrue(fila, fila.startsWith("Torneo social de invierno"));
        assertTrue(fila, fila.endsWith("Pádel Club de Pádel Hebrón"));
        lista.performItemClick(null, 0, 0);
        // Tapping row 0 must launch the tournament screen with idCampeonato 1, the same id that
        // torneo() opens.
        assertEquals(1, escenario.abre(ActividadCampeonatos.class).getIntExtra("idCampeonato", 0));

        // With an empty tournaments array and the screen reopened, the no-tournaments text must be
        // visible.
        escenario.servidor.datos.put("campeonatos", new JSONArray());
        listado = escenario.abrirConSesion(ActividadCampeonatosListado.class, new Intent());
        assertEquals(View.VISIBLE, listado.findViewById(R.id.campeonatosListado_textViewNoHayCampeonatos).getVisibility());
    }

    @Test
    public void laFichaMuestraElTorneoSusEnlacesYSoloLasSeccionesQueTiene() throws Exception {
        // Turning off Web_MostrarFicheros on the first tournament must hide the files section
        // while the groups section stays visible.
        escenario.servidor.datos.getJSONArray("campeonatos").getJSONObject(0).put("Web_MostrarFicheros", false);
        ActividadCampeonatos c = torneo();
        assertEquals(1, panel(c, R.id.campeonatos_viewFlipperContenido));
        assertEquals("Torneo social de invierno", TestTextos.de(c.findViewById(R.id.campeonatos_textViewNombreDetalleCampeonato)));
        assertEquals("Parejas de todos los niveles.", TestTextos.de(c.findViewById(R.id.campeonatos_textViewObservacionesCampeonato)));
        assertEquals(View.GONE, c.findViewById(R.id.campeonatos_linearLayoutFicheros).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.campeonatos_linearLayoutGrupos).getVisibility());

        c.findViewById(R.id.cabecera_imageButtonInscripcionCampeonatos).performClick();
        // Sign-up, see-on-web and share each launch an intent, and the test reads them back in
        // order with escenario.siguiente.
        assertEquals("https://hebron.example/torneo/inscripcion", escenario.siguiente().getDataString());
        c.verEnLaWeb_click(null);
        assertEquals("https://hebron.example/torneo", escenario.siguiente().getDataString());
        c.compartirWeb_click(null);
        // Sharing goes through a chooser, so the link is the EXTRA_TEXT of the intent wrapped in
        // the chooser's EXTRA_INTENT.
        assertEquals("https://hebron.example/torneo", ((Intent) escenario.siguiente().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        c.findViewById(R.id.campeonatos_imageViewDetalleCampeonato).performClick();
        // Tapping the tournament picture opens the image viewer with IdImagen 2.
        assertEquals(2, escenario.abre(ActividadVisorImagen.class).getIntExtra("IdImagen", 0));
    }

    @Test
    public void unaLigaPorFasesMuestraCalendarioYClasificacionCalculada() {
        ActividadCampeonatos c = torneo();
        menu(c, 1);
        ListView grupos = c.findViewById(R.id.campeonatos_listViewGrupos);
        // The three groups cover the cases tested below: row 0 is a league with phases, row 1 a
        // bracket shown on the web and row 2 a league without phases.
        assertEquals(3, grupos.getAdapter().getCount());
        tocar(grupos, 0);
        assertEquals(4, panel(c, R.id.campeonatos_viewFlipperContenido));
        assertEquals("Ida", TestTextos.de(c.findViewById(R.id.campeonatos_textViewFase)));
        ListView lista = c.findViewById(R.id.campeonatos_listViewCalendario);
        assertEquals(3, lista.getAdapter().getCount());
        // Only part of the row is matched, the result between the two pairs.
        assertTrue(TestTextos.de(lista.getAdapter().getView(0, null, lista)).contains("García / Ruiz 2-0 Martín / Sanz"));

        c.buttonVerClasificacion_Click(null);
        // The button is pressed twice on purpose: after a second press the standings header must
        // still be showing.
        c.buttonVerClasificacion_Click(null);
        assertEquals(View.VISIBLE, c.findViewById(R.id.campeonatos_cabeceraTablaClasificacion).getVisibility());
        View primero = lista.getAdapter().getView(0, null, lista);
        // The expected prefix is exactly 19 characters long: position, pair and the first two
        // columns. Any later columns of the row are not compared.
        assertEquals("1 García / Ruiz 1 3", TestTextos.de(primero).substring(0, 19));
        // Tapping a standings row expands its detail on the same view object, which then shows the
        // points in favour.
        lista.performItemClick(primero, 0, 0);
        assertEquals(View.VISIBLE, primero.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacion).getVisibility());
        assertEquals("12", TestTextos.de(primero.findViewById(R.id.campeonatos_textViewVerMasClasificacionPuntuacionFavor)));

        c.buttonCargarMenuFiltro_Click(null);
        // Going back from the filter menu lands on the groups list, child 2, and not on the
        // calendar.
        c.buttonVolver_Click(null);
        assertEquals(2, panel(c, R.id.campeonatos_viewFlipperContenido));
        tocar(grupos, 1);
        // A bracket group opens ActividadWeb, and only the end of its URL, path and group id, is
        // checked.
        assertTrue(escenario.abre(ActividadWeb.class).getStringExtra("URL").endsWith("/Campeonatos/arbol_torneos_v21/index.html?id=12"));
        tocar(grupos, 2);
        // The third group has no phases, so the phase selector and the open-matches filter are
        // both hidden, and its calendar holds a single match.
        assertEquals("sin fases no hay selector", View.GONE, c.findViewById(R.id.campeonatos_relativeLayoutFases).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).getVisibility());
        c.buttonVerCalendario_Click(null);
        assertEquals(1, lista.getAdapter().getCount());
        assertTrue(TestTextos.de(lista.getAdapter().getView(0, null, lista)).contains("López / Gil 2-1 Martín / Sanz"));
    }

    @Test
    public void losFicherosSeAbrenYLosAnunciosSeLeen() {
        ActividadCampeonatos c = torneo();
        menu(c, 2);
        ListView lista = c.findViewById(R.id.campeonatos_listViewFicheros);
        assertEquals(5, panel(c, R.id.campeonatos_viewFlipperContenido));
        tocar(lista, 0);
        // File 0 opens through an intent whose data is checked only by its ending.
        assertTrue(escenario.siguiente().getDataString().endsWith("/ficheros/2"));
        // Notices reuse the same ListView as the files, so the existing lista reference reads the
        // notice text after the menu switch.
        menu(c, 3);
        assertTrue(TestTextos.de(lista.getAdapter().getView(0, null, lista)).startsWith("Los partidos del sábado empiezan a las 9:00."));
    }

    @Test
    public void losEventosVanPorMesesYUnoSeApuntaYSeDesapunta() throws Exception {
        ActividadEventos e = escenario.abrirConSesion(ActividadEventos.class, new Intent());
        ListView meses = e.findViewById(R.id.eventos_listViewMeses);
        // Events are grouped by month. There is one month at first, and its load-more button adds
        // a second month whose own load-more button is hidden.
        assertEquals(1, meses.getAdapter().getCount());
        View mes = meses.getAdapter().getView(0, null, meses);
        ListView eventos = mes.findViewById(R.id.eventos_listViewEventosMes);
        assertTrue(TestTextos.de(eventos.getAdapter().getView(0, null, eventos)).startsWith("Torneo social de invierno"));
        mes.findViewById(R.id.eventos_buttonCargarMas).performClick();
        escenario.esperar();
        assertEquals(2, meses.getAdapter().getCount());
        mes = meses.getAdapter().getView(1, null, meses);
        assertEquals(View.GONE, mes.findViewById(R.id.eventos_buttonCargarMas).getVisibility());

        // Opening the second month's first event switches the flipper to the detail view, child 1.
        tocar((ListView) mes.findViewById(R.id.eventos_listViewEventosMes), 0);
        assertEquals(1, panel(e, R.id.eventos_viewFlipperContenido));
        assertEquals("Clínic de pádel", TestTextos.de(e.findViewById(R.id.eventos_textViewTitulo)));
        e.findViewById(R.id.eventos_buttonApuntarse).performClick();
        escenario.esperar();
        // Signing up and leaving are checked on the server data: the entry at index 2 of noticias
        // gets 1 in Asistentes, then has an empty list again.
        JSONObject clinic = escenario.servidor.datos.getJSONArray("noticias").getJSONObject(2);
        assertEquals("[1]", clinic.getJSONArray("Asistentes").toString());
        assertEquals(View.VISIBLE, e.findViewById(R.id.eventos_textViewApuntado).getVisibility());
        e.findViewById(R.id.eventos_buttonDesapuntarse).performClick();
        escenario.esperar();
        assertEquals("[]", clinic.getJSONArray("Asistentes").toString());

        // With the attendee list set to [2] and the screen opened straight on event 3 by idEvento,
        // the sign-up button must be hidden.
        clinic.put("Asistentes", new JSONArray("[2]"));
        e = escenario.abrirConSesion(ActividadEventos.class, new Intent().putExtra("idEvento", 3));
        assertEquals(1, panel(e, R.id.eventos_viewFlipperContenido));
        assertEquals(View.GONE, e.findViewById(R.id.eventos_buttonApuntarse).getVisibility());
    }

    @Test
    public void sinSesionUnEventoPideEntrar() {
        // The app is started with arrancar instead of abrirConSesion, so opening an event must
        // show the alert asking the user to sign in.
        escenario.arrancar();
        escenario.lanzar(ActividadEventos.class, new Intent().putExtra("idEvento", 2));
        escenario.esperar();
        assertEquals(escenario.app.getString(R.string.textoErrorDebesIniciarSesion),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    @Config(shadows = PantallaIncrustada.class)
    public void enElInicioLosTorneosSeListanSinCabecera() throws Exception {
        // With the PantallaIncrustada shadow, the list is built as the home's embedded campeonatos
        // screen, where its header is hidden and it lists one tournament.
        ActividadCampeonatosListado l = (ActividadCampeonatosListado) escenario.incrustada("campeonatos");
        escenario.esperar();
        assertEquals(View.GONE, l.findViewById(R.id.campeonatosListado_includeCabecera).getVisibility());
        assertEquals(1, ((ListView) l.findViewById(R.id.campeonatosListado_listView)).getAdapter().getCount());
    }
}
