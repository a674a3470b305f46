/*
 * Robolectric tests of the classes screen (ActividadActividades), and of ActividadAgenda and
 * ActividadVisorImagen opened from it. abrir logs in, clicks the main window's classes button and
 * launches the Intent that click produced, so each test follows the user's path. grupo, detalle
 * and clases then pick a group, open a class's detail and read the result list back as text. Tests
 * edit escenario.servidor.datos to set up blocked, closed or empty cases, and read the same data
 * back to confirm sign-ups, payments and waiting-list entries. The current panel is told by the
 * ViewFlipper's displayed child: 5 for groups, 0 for the class list, 2 for detail and 4 for the
 * card-payment page.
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Classes: the groups, days and filter, a class's detail, signing up and the waiting list; the
 * agenda and the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActividadesTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        // Built before every test, so each test starts from a new Escenario.
        escenario = new Escenario();
    }

    /**
     * Logs in, fires the main window's classes button with a null view and launches the Intent
     * escenario.siguiente returns for that click. It then calls esperar, so the returned screen
     * has finished loading its groups.
     */
    private ActividadActividades abrir() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        a.buttonIrAActividades_Click(null);
        ActividadActividades act = escenario.lanzar(ActividadActividades.class, escenario.siguiente()).get();
        escenario.esperar();
        return act;
    }

    /**
     * Index of the child the ViewFlipper shows; the tests compare it with 5, 0, 2 or 4 to know
     * which panel is up.
     */
    private static int panel(Activity a, int id) {
        return ((ViewFlipper) a.findViewById(id)).getDisplayedChild();
    }

    /**
     * Expects a dialog to have been shown already, since the latest AlertDialog is used directly.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Builds the tile's view from the adapter so the click listener gets a real view, with
     * position and id both set to posicion. It then waits for the group's classes to load.
     */
    private void grupo(ActividadActividades act, int posicion) {
        GridView grupos = act.findViewById(R.id.principal_gridViewGrupos);
        grupos.performItemClick(grupos.getAdapter().getView(posicion, null, grupos), posicion, posicion);
        escenario.esperar();
    }

    /**
     * The classes listed, "name time" each.
     */
    private static String clases(ActividadActividades act) {
        ListView lista = act.findViewById(R.id.actividades_listViewResultados);
        StringBuilder texto = new StringBuilder();
        // Builds every row from the adapter, not from the visible children, so rows off screen
        // count too. Two classes give "Clase de iniciación 17:00-18:00;Técnica de volea
        // 20:00-21:00;", each entry followed by a semicolon.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            texto.append(TestTextos.de(fila.findViewById(R.id.actividades_textViewRecurso))).append(" ")
                    .append(TestTextos.de(fila.findViewById(R.id.actividades_textViewHorario))).append(";");
        }
        return texto.toString();
    }

    /**
     * Opens the screen, picks group grupo and clicks row fila of the results with a null view. It
     * returns the same activity, now on its detail panel.
     */
    private ActividadActividades detalle(int grupo, int fila) {
        ActividadActividades act = abrir();
        grupo(act, grupo);
        ListView lista = act.findViewById(R.id.actividades_listViewResultados);
        lista.performItemClick(null, fila, fila);
        escenario.esperar();
        return act;
    }

    @Test
    public void sinSesionOBloqueadoNoSeVenLasClases() throws Exception {
        // Launching the screen with no login must end in the log-in-first message.
        escenario.arrancar();
        escenario.lanzar(ActividadActividades.class, new Intent());
        escenario.esperar();
        assertEquals(escenario.app.getString(R.string.textoErrorDebesIniciarSesion), mensaje());

        // Each later step changes one thing in the centre's reservation data and opens the screen
        // again, so each message names a different refusal.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").put("Bloqueado", true);
        ActividadActividades act = abrir();
        assertEquals(act.getString(R.string.textoErrorSistemaReservasBloqueado), mensaje());
        // A blocked system also finishes the screen, not only warns.
        assertTrue(act.isFinishing());

        // Unblocked but with Abierto set to 00:00-00:00, the screen reports no access to
        // reservations.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").put("Bloqueado", false).put("Abierto", "00:00-00:00");
        act = abrir();
        assertEquals(act.getString(R.string.textoErrorSinAccesoSistemaDeReservas), mensaje());

        // Removing Abierto and emptying the class list leaves no class types to offer.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").remove("Abierto");
        escenario.servidor.datos.put("actividades", new JSONArray());
        act = abrir();
        assertEquals(act.getString(R.string.textoErrorNoHayTiposActividadDisponibles), mensaje());
    }

    @Test
    public void losGruposLlevanASusDiasYElFiltroAlMonitor() {
        ActividadActividades act = abrir();
        // Opening shows the group grid (panel 5) with two groups.
        assertEquals(5, panel(act, R.id.actividades_viewFlipperContenido));
        assertEquals(2, ((GridView) act.findViewById(R.id.principal_gridViewGrupos)).getAdapter().getCount());

        // After group 0, three day buttons appear, and before any day is chosen the list holds
        // both classes.
        grupo(act, 0);
        assertEquals(0, panel(act, R.id.actividades_viewFlipperContenido));
        ViewGroup dias = act.findViewById(R.id.actividades_linearLayoutDias);
        assertEquals(3, dias.getChildCount());
        assertEquals("Clase de iniciación 17:00-18:00;Técnica de volea 20:00-21:00;", clases(act));
        // The third day button narrows the list to the evening class, and the second day button to
        // the afternoon one.
        dias.getChildAt(2).performClick();
        escenario.esperar();
        assertEquals("Técnica de volea 20:00-21:00;", clases(act));
        dias.getChildAt(1).performClick();
        escenario.esperar();
        assertEquals("Clase de iniciación 17:00-18:00;", clases(act));

        // In the filter dialog, spinner position 2 plus confirming leaves no class, so the
        // empty-list box becomes VISIBLE.
        act.buttonCargarMenuFiltro_Click(null);
        AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) filtro.findViewById(R.id.actividades_spinnerMonitores)).setSelection(2);
        // Lets the spinner's selection callback run before the dialog is confirmed.
        escenario.esperar();
        filtro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertEquals(View.VISIBLE, act.findViewById(R.id.actividades_noHayActividadesCuadro).getVisibility());

        // Back from the class list returns to the group grid.
        act.buttonVolver_Click(null);
        assertEquals(5, panel(act, R.id.actividades_viewFlipperContenido));
    }

    @Test
    public void elDetalleMuestraPlazasPrecioMonitorObservacionesEImagen() throws Exception {
        // Giving the first class an image id makes its detail picture tappable, and the viewer
        // Intent then carries IdImagen 1.
        escenario.servidor.datos.getJSONArray("actividades").getJSONObject(0).put("Id_Imagen", 1);
        ActividadActividades act = detalle(0, 0);
        assertEquals(2, panel(act, R.id.actividades_viewFlipperContenido));
        // Opening the detail shows the class's notes in a dialog.
        assertEquals("Trae raqueta y agua.", mensaje());
        assertEquals("Carlos Pérez", TestTextos.de(act.findViewById(R.id.actividades_textViewMonitorDetalles)));
        assertTrue(TestTextos.de(act.findViewById(R.id.actividades_textViewPrecioDetalles)).startsWith("12.00"));
        // Availability reads taken/total, here 2 of 6, and tapping it lists 2 entries, matching
        // the two ids in the class's Asistentes.
        assertTrue(TestTextos.de(act.findViewById(R.id.actividades_textViewDisponibilidadDetalles)).startsWith("2/6"));
        act.findViewById(R.id.actividades_textViewDisponibilidadDetalles).performClick();
        assertEquals(2, ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());

        act.findViewById(R.id.actividades_imageViewActividadDetalles).performClick();
        // Takes the Intent the tap started for the viewer, launches it and checks that the picture
        // ends up as a bitmap.
        Intent visor = escenario.abre(ActividadVisorImagen.class);
        assertEquals(1, visor.getIntExtra("IdImagen", 0));
        ActividadVisorImagen imagen = escenario.lanzar(ActividadVisorImagen.class, visor).get();
        escenario.esperar();
        assertTrue(((ImageView) imagen.findViewById(R.id.visor_imageView)).getDrawable() instanceof BitmapDrawable);

        // Back from the detail goes to the class list (panel 0).
        act.buttonVolver_Click(null);
        assertEquals(0, panel(act, R.id.actividades_viewFlipperContenido));
    }

    @Test
    public void seApuntaEnElCentroConSaldoOConBonoYQuedaUnaPlazaMenos() throws Exception {
        JSONObject clase = escenario.servidor.datos.getJSONArray("actividades").getJSONObject(0);
        JSONObject ana = escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0);
        ActividadActividades act = detalle(0, 0);
        // Paying with balance confirms at once: id 1 is appended after 3 and 4 in Asistentes, and
        // the user's Saldo in the data becomes 28.0.
        act.findViewById(R.id.actividades_buttonPagarConSaldoEnabled).performClick();
        escenario.esperar();
        assertEquals(act.getString(R.string.resrvasTextoReservaConfirmada), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("[3,4,1]", clase.getJSONArray("Asistentes").toString());
        assertEquals(28.0, ana.getDouble("Saldo"), 0.001);
        // The calendar permission is granted before the confirmation is accepted, so the resulting
        // calendar insert can be checked; its title includes the class's monitor.
        shadowOf(act.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertTrue(shadowOf(act.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("title").contains("Carlos Pérez"));

        // Restores the two original attendees so the voucher sign-up starts from the same state.
        clase.put("Asistentes", new JSONArray("[3,4]"));
        act = detalle(0, 0);
        // Paying with vouchers picks the first voucher listed and confirms; the check reads the
        // third voucher in the user's data, left with 4 uses.
        act.findViewById(R.id.actividades_buttonPagarConBonos).performClick();
        escenario.esperar();
        AlertDialog bonos = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) bonos.findViewById(R.id.partidas_listViewBonos)).performItemClick(null, 0, 0);
        bonos.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertEquals(4, ana.getJSONArray("Bonos").getJSONObject(2).getInt("UsosRestantes"));
        assertEquals("[3,4,1]", clase.getJSONArray("Asistentes").toString());
    }

    @Test
    public void conTarjetaSoloSeApuntaSiLaPasarelaCobra() throws Exception {
        JSONObject clase = escenario.servidor.datos.getJSONArray("actividades").getJSONObject(0);
        // Runs once with the gateway refusing and once accepting. Asistentes is not reset between
        // rounds because the refused round must leave it as [3,4].
        for (boolean cobra : new boolean[]{false, true}) {
            escenario.servidor.pagoTarjetaAceptado = cobra;
            ActividadActividades act = detalle(0, 0);
            act.findViewById(R.id.actividades_buttonPagarConTarjetaCredito).performClick();
            escenario.esperar();
            assertEquals(4, panel(act, R.id.actividades_viewFlipperContenido));
            WebView web = act.findViewById(R.id.reservas_webView);
            // Requests the URL the WebView last loaded with a plain HttpURLConnection, so the
            // payment request is actually made. The final URL, which after getResponseCode
            // reflects any redirect followed, is then passed to the page client as if that page
            // had started.
            HttpURLConnection conexion = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            conexion.getResponseCode();
            shadowOf(web).getWebViewClient().onPageStarted(web, conexion.getURL().toString(), null);
            escenario.esperar();
            // Only the first line of the message is compared: confirmation when charged, the
            // not-made error otherwise.
            assertEquals(act.getString(cobra ? R.string.resrvasTextoReservaConfirmada : R.string.textoErrorReservaNoRealizada), mensaje().split("\n")[0]);
            assertEquals(cobra ? "[3,4,1]" : "[3,4]", clase.getJSONArray("Asistentes").toString());
        }
    }

    @Test
    public void unaClaseLlenaOfreceLaListaDeEsperaYUnaPropiaLaAgenda() throws Exception {
        // Group 1's first class is full: paying at the centre is GONE, and the waiting-list button
        // puts id 1 in the Espera of the third class in the data.
        ActividadActividades act = detalle(1, 0);
        assertEquals(View.GONE, act.findViewById(R.id.actividades_buttonPagarEnCentro).getVisibility());
        act.findViewById(R.id.actividades_buttonListaEspera).performClick();
        escenario.esperar();
        assertEquals("[1]", escenario.servidor.datos.getJSONArray("actividades").getJSONObject(2).getJSONArray("Espera").toString());

        // Group 0's second class is one the user already has, and its button opens the agenda with
        // idReserva 102.
        act = detalle(0, 1);
        act.findViewById(R.id.actividades_buttonAPuntado).performClick();
        assertEquals(102, escenario.abre(ActividadAgenda.class).getIntExtra("idReserva", 0));
    }

    @Test
    public void laAgendaMuestraLoQueVieneYLoDeEntreDosFechas() {
        escenario.iniciarSesion("ana", "pista2026");
        // Launching with idReserva 102 first shows that event's class and monitor in a dialog.
        ActividadAgenda agenda = escenario.lanzar(ActividadAgenda.class, new Intent().putExtra("idReserva", 102)).get();
        escenario.esperar();
        assertEquals("Técnica de volea · Elena Vidal", mensaje());
        ListView eventos = agenda.findViewById(R.id.agenda_listViewEventos);
        // The upcoming list holds four entries, a court booking first and a tournament match
        // second.
        assertEquals(4, eventos.getAdapter().getCount());
        assertTrue(TestTextos.de(eventos.getAdapter().getView(0, null, eventos)).contains("Partida de Pádel · Pista 1"));
        assertTrue(TestTextos.de(eventos.getAdapter().getView(1, null, eventos)).contains("Torneo social de invierno: López / Gil - García / Ruiz"));

        // Between-dates search: only the start date is changed, to a week ago through the picker.
        // The search then shows panel 2 with seven entries.
        agenda.buttonEntreFechas_Click(null);
        agenda.buttonFechaDesde_Click(null);
        android.app.DatePickerDialog dialogo = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar haceUnaSemana = java.util.Calendar.getInstance();
        haceUnaSemana.add(java.util.Calendar.DAY_OF_YEAR, -7);
        dialogo.updateDate(haceUnaSemana.get(java.util.Calendar.YEAR), haceUnaSemana.get(java.util.Calendar.MONTH), haceUnaSemana.get(java.util.Calendar.DAY_OF_MONTH));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        agenda.buttonBuscarEntreFechas_Click(null);
        escenario.esperar();
        assertEquals(2, panel(agenda, R.id.agenda_viewFlipperContenido));
        assertEquals(7, ((ListView) agenda.findViewById(R.id.agenda_listViewEventosEntreFechas)).getAdapter().getCount());
        // Back returns to the upcoming list (panel 0).
        agenda.buttonVolver_Click(null);
        assertEquals(0, panel(agenda, R.id.agenda_viewFlipperContenido));
    }

    @Test
    public void desdeLaPortadaWebSeAbreElDiaYGrupoDados() {
        escenario.iniciarSesion("ana", "pista2026");
        // Extras as a start page passes them: group 1, zero ids, an empty centre name and StrFecha
        // two days ahead in d/M/yyyy.
        Intent intent = new Intent().putExtra("IdGrupoActividad", 1).putExtra("IdCentro", 0).putExtra("IdMonitor", 0).putExtra("IdActividad", 0)
                .putExtra("NombreCentro", "").putExtra("StrFecha", Fecha(2));
        ActividadActividades act = escenario.lanzar(ActividadActividades.class, intent.setClass(escenario.app, ActividadActividades.class)).get();
        escenario.esperar();
        // The screen skips the group grid and opens on that day's classes, so back finishes the
        // activity instead of showing the grid.
        assertEquals(0, panel(act, R.id.actividades_viewFlipperContenido));
        assertEquals("Técnica de volea 20:00-21:00;", clases(act));
        act.buttonVolver_Click(null);
        assertTrue(act.isFinishing());

        // Only StrFecha changes, to 400 days ahead. With no classes that day, the list shows the
        // upcoming classes of the group instead.
        intent.putExtra("StrFecha", Fecha(400));
        act = escenario.lanzar(ActividadActividades.class, intent).get();
        assertEquals("un día sin clases abre las próximas", "Clase de iniciación 17:00-18:00;Técnica de volea 20:00-21:00;", clases(act));
    }

    @Test
    @Config(shadows = PantallaIncrustada.class)
    public void enElInicioLasClasesSeMuestranSinCabecera() throws Exception {
        // With the PantallaIncrustada shadow installed, incrustada opens the screen under the
        // given key. There it shows without its header, and back at the group grid does not finish
        // it.
        ActividadActividades act = (ActividadActividades) escenario.incrustada("asistenteapuntarseaactividad");
        assertEquals(View.GONE, act.findViewById(R.id.reservas_includeCabecera).getVisibility());
        assertEquals(5, panel(act, R.id.actividades_viewFlipperContenido));
        act.buttonVolver_Click(null);
        assertFalse(act.isFinishing());
    }

    /**
     * Today plus dias, formatted d/M/yyyy with Locale.ROOT, so single-digit days and months have
     * no leading zero; day 5 of month 2 starts "5/2/".
     */
    private static String Fecha(int dias) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_YEAR, dias);
        return new java.text.SimpleDateFormat("d/M/yyyy", java.util.Locale.ROOT).format(c.getTime());
    }
}
