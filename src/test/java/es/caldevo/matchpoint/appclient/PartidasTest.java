/*
 * Drives the open-match screens through the same scenario: every test builds a fresh Escenario,
 * most sign in as "ana" and start ActividadPartidas either from the main screen's button or from a
 * given intent, then tap views and read back what the screen and the scenario's server data show.
 * Steps that load data are followed by escenario.esperar() before the views are read. The helpers
 * turn the day-grouped list into one string and name panels by the displayed child of a
 * ViewFlipper, so each assert compares a short value. Tests that change the server's JSON do so
 * before the screen reads it, or switch lists so it is read again.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoJugadores;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Open matches: the lists, opening a match, a match's screen, the play profile and the player
 * search.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartidasTest {

    /**
     * Rebuilt before each test, so server data changed by one test never reaches another.
     */
    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    /**
     * Signs in first, so the screen always opens with a session; with a null intent it goes the
     * user's way, through the main screen's button, and launches whatever intent that button
     * started.
     */
    private ActividadPartidas abrir(Intent intent) {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        if (intent == null) {
            a.buttonIrAPartidas_Click(null);
            intent = escenario.siguiente();
        } else {
            // A given intent only carries extras, so it is pointed at ActividadPartidas here
            // before launch.
            intent.setClass(a, ActividadPartidas.class);
        }
        ActividadPartidas p = escenario.lanzar(ActividadPartidas.class, intent).get();
        escenario.esperar();
        return p;
    }

    /**
     * Which panel a ViewFlipper shows, as its child index; for the content flipper the tests use 0
     * for the list, 1 for opening a match, 2 for free slots, 3 and 4 for player search and 7 for
     * the play profile.
     */
    private static int panel(Activity p, int id) {
        return ((ViewFlipper) p.findViewById(id)).getDisplayedChild();
    }

    /**
     * Reads the most recent AlertDialog, so it must be called after the step that shows the dialog
     * and before any later one.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The item-th child of the horizontal menu row, counted from 0; the wait lets the list it
     * opens load before the caller reads it.
     */
    private void menu(ActividadPartidas p, int item) {
        p.MenuItemClick(((ViewGroup) p.findViewById(R.id.partidas_linearLayoutMenuPartidas)).getChildAt(item));
        escenario.esperar();
    }

    /**
     * The matches of the list by day, as "day: court, court…".
     */
    private static String dias(ActividadPartidas p) {
        // Each row is built fresh with a null convertView, so the text comes from the adapters'
        // current data, e.g. two days with one match each give "Mañana: Pista 1;Pasado mañana:
        // Pista 2;", and no matches give "".
        ListView lista = p.findViewById(R.id.partidas_listViewPartidas);
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View dia = lista.getAdapter().getView(i, null, lista);
            ListView partidas = dia.findViewById(R.id.eventos_listViewEventosMes);
            texto.append(((TextView) dia.findViewById(R.id.eventos_textViewMes)).getText()).append(":");
            for (int j = 0; j < partidas.getAdapter().getCount(); j++) {
                texto.append(" ").append(((TextView) partidas.getAdapter().getView(j, null, partidas).findViewById(R.id.partidas_textViewNombreRecurso)).getText());
            }
            texto.append(";");
        }
        return texto.toString();
    }

    /**
     * The first match of the first day; it throws if the list is empty, so callers use it only
     * when dias shows at least one match.
     */
    private static View primeraPartida(ActividadPartidas p) {
        ListView lista = p.findViewById(R.id.partidas_listViewPartidas);
        ListView partidas = lista.getAdapter().getView(0, null, lista).findViewById(R.id.eventos_listViewEventosMes);
        return partidas.getAdapter().getView(0, null, partidas);
    }

    /**
     * Launching alone is not enough: the match details arrive afterwards, so the wait comes before
     * the screen is handed back.
     */
    private ActividadPartidasInfoCentro abrirPartida(Intent intent) {
        ActividadPartidasInfoCentro info = escenario.lanzar(ActividadPartidasInfoCentro.class, intent).get();
        escenario.esperar();
        return info;
    }

    @Test
    public void sinSesionNoSeVenLasPartidas() {
        // Starts the app without signing in, so the screen must refuse with the sign-in error
        // instead of loading matches.
        escenario.arrancar();
        escenario.lanzar(ActividadPartidas.class, new Intent());
        escenario.esperar();
        assertEquals(escenario.app.getString(R.string.textoErrorDebesIniciarSesion), mensaje());
    }

    @Test
    public void lasPartidasAbiertasSeVenPorDiaYSeCarganMas() throws Exception {
        ActividadPartidas p = abrir(null);
        assertEquals(0, panel(p, R.id.partidas_viewFlipperContenido));
        assertEquals(View.VISIBLE, p.findViewById(R.id.partidas_imageViewEstadisticasPartidasPendientesResultados).getVisibility());
        assertEquals("Mañana: Pista 1;Pasado mañana: Pista 2;", dias(p));

        // Ten copies of the second match with ids 10 to 19, all on day 5 and at 9:00 to 18:00, so
        // one day holds more matches than the first page shows.
        JSONArray partidas = escenario.servidor.datos.getJSONArray("partidas");
        for (int i = 0; i < 10; i++) {
            partidas.put(new JSONObject(partidas.getJSONObject(1).toString()).put("Id_Partida", 10 + i).put("Dia", 5).put("StrHora", (9 + i) + ":00"));
        }
        // Switching to item 3 and back to item 0 makes the open list load again, now with the
        // added matches.
        menu(p, 3);
        menu(p, 0);
        ListView lista = p.findViewById(R.id.partidas_listViewPartidas);
        // The last day starts with 8 matches; "load more" brings all 10 and then hides itself, as
        // nothing is left to fetch.
        View ultimoDia = lista.getAdapter().getView(lista.getAdapter().getCount() - 1, null, lista);
        assertEquals(8, ((ListView) ultimoDia.findViewById(R.id.eventos_listViewEventosMes)).getAdapter().getCount());
        ultimoDia.findViewById(R.id.eventos_buttonCargarMas).performClick();
        escenario.esperar();
        ultimoDia = lista.getAdapter().getView(lista.getAdapter().getCount() - 1, null, lista);
        assertEquals(10, ((ListView) ultimoDia.findViewById(R.id.eventos_listViewEventosMes)).getAdapter().getCount());
        assertEquals(View.GONE, ultimoDia.findViewById(R.id.eventos_buttonCargarMas).getVisibility());
    }

    /**
     * Opens the filter dialog and returns the first child of its custom view, the container whose
     * children are the filter fields.
     */
    private ViewGroup filtro(ActividadPartidas p) {
        p.buttonCargarMenuFiltro_Click(null);
        escenario.esperar();
        return (ViewGroup) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private void filtrar() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
    }

    @Test
    public void elFiltroDejaSoloLasPartidasQueLoPasan() throws Exception {
        // Multicentro turns on the centre field of the filter, which the second half of the test
        // needs.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("Multicentro", true);
        ActividadPartidas p = abrir(null);
        ViewGroup campos = filtro(p);
        ((Spinner) campos.getChildAt(campos.getChildCount() - 1)).setSelection(2);
        // The third option of the last field leaves only the second day's match; the filter is
        // applied only on the positive button.
        filtrar();
        assertEquals("Pasado mañana: Pista 2;", dias(p));

        // Child 3 of the fields is the centre picker; its third item is "Hebrón Tenis", which has
        // none of the listed matches, so the list ends empty.
        Spinner centros = (Spinner) filtro(p).getChildAt(3);
        assertEquals("Hebrón Tenis", centros.getAdapter().getItem(2).toString());
        centros.setSelection(2);
        filtrar();
        assertEquals("", dias(p));
    }

    @Test
    public void seAbreUnaPartidaEnUnHuecoLibreYQuedaApuntado() throws Exception {
        ActividadPartidas p = abrir(null);
        // Item 1 opens the form for a new match, which starts on Pádel and its first court, with 7
        // dates, 2 durations and 25 hours.
        menu(p, 1);
        assertEquals(1, panel(p, R.id.partidas_viewFlipperContenido));
        assertEquals("Pádel", ((Spinner) p.findViewById(R.id.partidas_spinnerCuadro)).getSelectedItem().toString());
        assertEquals("Pista 1", ((Spinner) p.findViewById(R.id.partidas_spinnerPista)).getSelectedItem().toString());
        assertEquals(7, ((ViewGroup) p.findViewById(R.id.partidas_linearLayoutHorizontalFecha)).getChildCount());
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.partidas_linearLayoutHorizontalDuracion)).getChildCount());
        ViewGroup horas = p.findViewById(R.id.partidas_linearLayoutHorizontalHora);
        assertEquals(25, horas.getChildCount());
        // The third hour button is chosen; the match that opens later shows "10:00 - 11:00".
        horas.getChildAt(2).performClick();

        p.buttonBuscarPartida_Click(null);
        escenario.esperar();
        assertEquals(2, panel(p, R.id.partidas_viewFlipperContenido));
        ListView huecos = p.findViewById(R.id.partidas_listViewDisponibles);
        assertEquals(1, huecos.getAdapter().getCount());
        // Joining a free slot opens the new match's screen; abre returns the intent that did so
        // and it is launched here.
        huecos.getAdapter().getView(0, null, huecos).findViewById(R.id.partidas_buttonApuntarmePartida).performClick();

        ActividadPartidasInfoCentro info = abrirPartida(escenario.abre(ActividadPartidasInfoCentro.class));
        assertTrue(TestTextos.de(info.findViewById(R.id.partidasInfo_textViewHorario)).contains("10:00 - 11:00"));
        // Opening the match registers the user, so leave shows, 3 places stay free and the result
        // for the list is RESULT_OK.
        info.findViewById(R.id.partidasInfo_buttonAbrirPartida).performClick();
        escenario.esperar();
        assertEquals(View.VISIBLE, info.findViewById(R.id.partidasInfo_buttonDesapuntarse).getVisibility());
        assertEquals("3 disponibles", TestTextos.de(info.findViewById(R.id.partidasInfo_textViewPlazas)));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JSONArray partidas = escenario.servidor.datos.getJSONArray("partidas");
        // The newest match on the server holds only the signed-in user, whose id is 1.
        assertEquals("[1]", partidas.getJSONObject(partidas.length() - 1).getJSONArray("Jugadores").toString());

        // The same search again finds the slot taken and shows the no-matches error.
        p.buttonBuscarPartida_Click(null);
        escenario.esperar();
        assertEquals(p.getString(R.string.textoErrorNoHayPartidasDisponibles), mensaje());
    }

    @Test
    public void conVariosCentrosLaPartidaSeAbreEnElCentroElegido() throws Exception {
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("Multicentro", true);
        ActividadPartidas p = abrir(null);
        menu(p, 1);
        // Choosing the second centre hides the court picker, and the first sport has no court
        // there, so the search fails with the empty-fields error.
        p.findViewById(R.id.partidas_buttonTodosCentros).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        escenario.esperar();
        assertEquals(View.GONE, p.findViewById(R.id.partidas_linearLayoutPista).getVisibility());
        p.buttonBuscarPartida_Click(null);
        escenario.esperar();
        assertEquals(p.getString(R.string.textoCamposVaciosOCentroIncorrecto), mensaje());

        ((Spinner) p.findViewById(R.id.partidas_spinnerCuadro)).setSelection(1);
        escenario.esperar();
        assertEquals("Pista central de tenis", ((Spinner) p.findViewById(R.id.partidas_spinnerPista)).getSelectedItem().toString());
        p.buttonBuscarPartida_Click(null);
        escenario.esperar();
        assertEquals("Hebrón Tenis", TestTextos.de(p.findViewById(R.id.partidas_textViewTituloNombreCentro)));
    }

    @Test
    public void misListasMuestranLasApuntadasLasPendientesYLasJugadas() {
        ActividadPartidas p = abrir(null);
        // Item 3 lists the matches the user has joined; opening the first one shows its court and
        // centre, with leave visible.
        menu(p, 3);
        assertEquals("Mañana: Pista 1;", dias(p));
        primeraPartida(p).performClick();
        ActividadPartidasInfoCentro info = abrirPartida(escenario.abre(ActividadPartidasInfoCentro.class));
        assertEquals("Pista 1 · Club de Pádel Hebrón", TestTextos.de(info.findViewById(R.id.partidasInfo_textViewPista)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.partidasInfo_buttonDesapuntarse).getVisibility());
        // Items 4, 5 and 6 are further lists; the last one shows scores instead of court names.
        menu(p, 4);
        assertTrue(dias(p).startsWith("Mañana: Pista 1;Pasado mañana: Pista 2;"));
        assertTrue(dias(p).endsWith(": Pista central de tenis;"));
        menu(p, 5);
        assertTrue(dias(p).endsWith(": Pista 1;"));
        menu(p, 6);
        assertTrue(dias(p).endsWith(": 6-3 6-4;"));

        // A result asking to refresh reloads the list on show, which must still be the played one.
        p.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("actualizar", true));
        escenario.esperar();
        assertTrue(dias(p).endsWith(": 6-3 6-4;"));
    }

    @Test
    public void enUnaPartidaSeApuntaConElAvisoDelCentroYSeDesapunta() throws Exception {
        abrir(null);
        // Match opened by the "messagecontent" extra; the asserts below read the second entry of
        // the server's match list, which it changes.
        ActividadPartidasInfoCentro info = abrirPartida(new Intent(escenario.app, ActividadPartidasInfoCentro.class).putExtra("messagecontent", 2));
        assertEquals(4, ((ListView) info.findViewById(R.id.partidasInfo_listViewJugadores)).getAdapter().getCount());
        info.findViewById(R.id.partidasInfo_buttonApuntarse).performClick();
        // Joining first shows the centre's notice; only its positive button sends the join, which
        // appends user 1 to the players.
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recuerda llegar diez minutos antes.", shadowOf(aviso).getMessage().toString());
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        JSONObject partida = escenario.servidor.datos.getJSONArray("partidas").getJSONObject(1);
        assertEquals("[3,1]", partida.getJSONArray("Jugadores").toString());

        // Leaving removes user 1 again and shows the join button once more.
        info.findViewById(R.id.partidasInfo_buttonDesapuntarse).performClick();
        escenario.esperar();
        assertEquals("[3]", partida.getJSONArray("Jugadores").toString());
        // A fresh list after the leave still shows each match once, not a copy per join or leave.
        assertEquals("cada partida una vez", "Mañana: Pista 1;Pasado mañana: Pista 2;", dias(escenario.lanzar(ActividadPartidas.class, new Intent()).get()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.partidasInfo_buttonApuntarse).getVisibility());

        // Three players on three places make the match full, so the next join is refused with the
        // server's message.
        partida.put("Jugadores", new JSONArray("[3,2,4]")).put("Plazas", 3);
        info.findViewById(R.id.partidasInfo_buttonApuntarse).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertEquals("La partida está completa.", mensaje());
    }

    @Test
    public void elPerfilDeJuegoMuestraNivelRankingYContrincantes() {
        ActividadPartidas p = abrir(null);
        // Item 2 is the play profile, panel 7, with level, position, ranking and wins out of
        // total.
        menu(p, 2);
        assertEquals(7, panel(p, R.id.partidas_viewFlipperContenido));
        assertEquals("3.5", TestTextos.de(p.findViewById(R.id.perfilPlay_textViewNivel)));
        assertEquals("Revés", TestTextos.de(p.findViewById(R.id.perfilPlay_textViewPsicion)));
        assertEquals("2", TestTextos.de(p.findViewById(R.id.perfilPlay_textViewRanking)));
        assertEquals("1", TestTextos.de(p.findViewById(R.id.perfilPlay_textViewGanados)));
        assertEquals("1", TestTextos.de(p.findViewById(R.id.perfilPlay_textViewTotal)));
        LinearLayout contrincantes = p.findViewById(R.id.perfilPlay_linearLayoutContrincantes);
        assertEquals(3, contrincantes.getChildCount());
        // Tapping the first opponent opens the public profile of client 3.
        contrincantes.getChildAt(0).performClick();
        assertEquals(3, escenario.abre(ActividadPerfilPublico.class).getIntExtra("idCliente", 0));

        // The options dialog's first item opens the own profile on its levels, the second opens
        // the level page's link.
        p.buttonCargarOpcionesPlayPerfil_Click(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(escenario.abre(ActividadPerfil.class).getBooleanExtra("niveles", false));
        p.buttonCargarOpcionesPlayPerfil_Click(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://hebron.example/test-nivel", escenario.siguiente().getDataString());
    }

    @Test
    public void seBuscanJugadoresPorNivelEdadYSexoYSeVenMas() throws Exception {
        JSONArray usuarios = escenario.servidor.datos.getJSONArray("usuarios");
        // Eight copies of the fourth user, aged 60, with ids 20 to 27 and names j0 to j7, so a
        // wide age range finds more players than the first page.
        for (int i = 0; i < 8; i++) {
            usuarios.put(new JSONObject(usuarios.getJSONObject(3).toString()).put("Id_Cliente", 20 + i).put("Usuario", "j" + i).put("Edad", 60));
        }
        ActividadPartidas p = abrir(null);
        menu(p, 7);
        assertEquals(3, panel(p, R.id.partidas_viewFlipperContenido));
        ((Spinner) p.findViewById(R.id.partidas_spinnerBuscarJugador_edad_Hst)).setSelection(40);
        p.buttonBuscarJugadores_Click(null);
        escenario.esperar();
        assertEquals(4, panel(p, R.id.partidas_viewFlipperContenido));
        ListView jugadores = p.findViewById(R.id.partidas_listViewJugadores);
        assertEquals(4, jugadores.getAdapter().getCount());

        ((Spinner) p.findViewById(R.id.partidas_spinnerBuscarJugador_edad_Hst)).setSelection(83);
        p.buttonBuscarJugadores_Click(null);
        escenario.esperar();
        // The 11th row carries the see-more button; tapping it grows the list to 12 rows.
        assertEquals(11, jugadores.getAdapter().getCount());
        jugadores.getAdapter().getView(10, null, jugadores).findViewById(R.id.partidas_Boton_VerMasJugadores).performClick();
        escenario.esperar();
        assertEquals(12, jugadores.getAdapter().getCount());

        // Tapping the second row opens the public profile of client 2.
        jugadores.performItemClick(null, 1, 1);
        assertEquals(2, escenario.abre(ActividadPerfilPublico.class).getIntExtra("idCliente", 0));

        // A row reused for a player without a picture keeps his avatar when the previous
        // player's picture arrives late.
        usuarios.getJSONObject(0).put("Id_Imagen", 1);
        // The first player now has a picture and the second none; the search reloads them before a
        // list is built from just these two rows.
        usuarios.getJSONObject(1).put("Id_Imagen", 0);
        p.buttonBuscarJugadores_Click(null);
        escenario.esperar();
        List<RegistroListadoJugadores> dos = new ArrayList<>();
        dos.add((RegistroListadoJugadores) jugadores.getAdapter().getItem(0));
        dos.add((RegistroListadoJugadores) jugadores.getAdapter().getItem(1));
        ListadoJugadores listado = new ListadoJugadores(p, dos);
        // The row built for the first player is reused for the second, and its drawable is taken
        // before the wait lets the first player's picture arrive.
        View fila = listado.getView(0, null, jugadores);
        listado.getView(1, fila, jugadores);
        ImageView foto = fila.findViewById(R.id.partidas_imageViewJugador);
        android.graphics.drawable.Drawable avatar = foto.getDrawable();
        escenario.esperar();
        assertSame(avatar, foto.getDrawable());
        // Tapping the first row opens ActividadPerfil instead of the public profile.
        jugadores.performItemClick(null, 0, 0);
        escenario.abre(ActividadPerfil.class);
    }

    @Test
    public void atrasYLasEntradasDesdeElInicioYLosAvisos() {
        // The "abrirpartida" extra opens the new-match panel with menu item 1 selected; back from
        // the results returns there, and back again closes the screen.
        ActividadPartidas p = abrir(new Intent().putExtra("abrirpartida", true));
        assertEquals(1, panel(p, R.id.partidas_viewFlipperContenido));
        assertTrue(((ViewGroup) p.findViewById(R.id.partidas_linearLayoutMenuPartidas)).getChildAt(1).isSelected());
        p.buttonBuscarPartida_Click(null);
        escenario.esperar();
        p.buttonVolver_Click(null);
        assertEquals(1, panel(p, R.id.partidas_viewFlipperContenido));
        p.buttonVolver_Click(null);
        assertTrue(p.isFinishing());

        // Both the "partidasabiertas" extra and the "partidasAbiertas" message type open on the
        // open list.
        p = abrir(new Intent().putExtra("partidasabiertas", true));
        assertEquals("Mañana: Pista 1;Pasado mañana: Pista 2;", dias(p));
        p = abrir(new Intent().putExtra("messagetype", "partidasAbiertas"));
        assertEquals("Mañana: Pista 1;Pasado mañana: Pista 2;", dias(p));
        // A given centre hides the menu and opens the new-match panel directly.
        p = abrir(new Intent().putExtra("idCentro", 1).putExtra("nombreCentro", "Club de Pádel Hebrón"));
        assertEquals(View.GONE, p.findViewById(R.id.partidas_includeMenuHorizontal).getVisibility());
        assertEquals(1, panel(p, R.id.partidas_viewFlipperContenido));
    }

    @Test
    @Config(shadows = PantallaIncrustada.class)
    public void enElInicioSeAbrePartidaSinCabecera() throws Exception {
        ActividadPartidas p = (ActividadPartidas) escenario.incrustada("asistenteabrirpartidas");
        assertEquals(View.GONE, p.findViewById(R.id.partidas_includeCabecera).getVisibility());
        assertEquals(1, panel(p, R.id.partidas_viewFlipperContenido));
    }
}
