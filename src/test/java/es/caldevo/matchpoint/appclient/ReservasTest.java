/*
 * Drives the court booking screen through a fresh Escenario per test: most tests sign in as "ana",
 * tap the main screen's booking button and launch ActividadReservas from the intent it started.
 * From there a test picks sport, hour and court, reaches the details panel and pays in one of
 * several ways, then checks both the screen and the scenario server's JSON, such as its
 * "reservas", "esperas" and user entries. Server data are changed before the screen is opened, so
 * each opening reads the new state. Panels are named by the displayed child of the content
 * ViewFlipper: 0 what to book, 1 free courts, 2 players, 3 details, 5 the payment page.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Booking a court: what to book, the free courts, the details and paying.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReservasTest {

    /**
     * Rebuilt before each test, so bookings made by one test never reach another.
     */
    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    /**
     * Unlike the search steps there is no wait here, so closing notices shown on opening can be
     * read at once.
     */
    private ActividadReservas abrir() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        a.buttonVerCuadroReservas_Click(null);
        return escenario.lanzar(ActividadReservas.class, escenario.siguiente()).get();
    }

    private static int panel(ActividadReservas r) {
        return ((ViewFlipper) r.findViewById(R.id.reservas_viewFlipperContenido)).getDisplayedChild();
    }

    /**
     * The server's live list, so asserts read bookings as the screen left them.
     */
    private static JSONArray reservas(Escenario escenario) throws Exception {
        return escenario.servidor.datos.getJSONArray("reservas");
    }

    /**
     * Changing the sport reloads what depends on it, hence the wait.
     */
    private void elegirDeporte(ActividadReservas r, int posicion) {
        ((Spinner) r.findViewById(R.id.reservas_spinnerTipoPista)).setSelection(posicion);
        escenario.esperar();
    }

    /**
     * The row view is built fresh and passed with its position, as a real tap would, so the click
     * handler gets a view to work on.
     */
    private void tocar(ListView lista, int posicion) {
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        escenario.esperar();
    }

    /**
     * Opens the voucher dialog, picks the posicion-th voucher and confirms; a voucher that covers
     * the price books at once.
     */
    private void pagarConBono(ActividadReservas r, int posicion) {
        r.findViewById(R.id.reservas_buttonPagarConBono).performClick();
        escenario.esperar();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) dialogo.findViewById(R.id.partidas_listViewBonos)).performItemClick(null, posicion, posicion);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
    }

    /**
     * Does what a browser does with the payment page: follows it to where it ends and tells the
     * screen's WebViewClient.
     */
    private void pagarEnLaPasarela(ActividadReservas r) throws Exception {
        WebView web = r.findViewById(R.id.reservas_webView);
        // HttpURLConnection follows redirects by default, so after getResponseCode getURL is the
        // page where the payment ended, and that is what the screen's client is told.
        HttpURLConnection conexion = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        conexion.getResponseCode();
        shadowOf(web).getWebViewClient().onPageStarted(web, conexion.getURL().toString(), null);
    }

    /**
     * Every hour button whose text contains the given hour is tapped before searching, and the
     * results list is returned after the wait.
     */
    private ListView buscarALas(ActividadReservas r, String hora) {
        LinearLayout horas = r.findViewById(R.id.reservas_linearLayoutHorizontalHora);
        for (int i = 0; i < horas.getChildCount(); i++) {
            if (TestTextos.de(horas.getChildAt(i)).contains(hora)) {
                horas.getChildAt(i).performClick();
            }
        }
        r.buttonLocalizarPistas_Click(null);
        escenario.esperar();
        return r.findViewById(R.id.reservas_listViewResultados);
    }

    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The contract box is ticked so paying is not held back by the conditions.
     */
    private ActividadReservas detallesDeLaPrimeraPista(String hora) {
        ActividadReservas r = abrir();
        ListView pistas = buscarALas(r, hora);
        pistas.performItemClick(pistas.getAdapter().getView(0, null, pistas), 0, 0);
        escenario.esperar();
        ((CheckBox) r.findViewById(R.id.reservas_checkBoxContratacion)).setChecked(true);
        return r;
    }

    @Test
    public void sinSesionNoSePuedeReservar() {
        // Starts the app without signing in, so the screen must refuse with the sign-in error.
        escenario.arrancar();

        ActividadReservas r = escenario.lanzar(ActividadReservas.class, new Intent()).get();

        assertEquals(r.getString(R.string.textoErrorDebesIniciarSesion), mensaje());
    }

    @Test
    public void bloqueadoFueraDeHoraSinAccesoOSinDeportesCierraConSuAviso() throws Exception {
        // Four closing cases in turn, each undoing the previous one before setting its own: a
        // blocked system, an opening window of "00:00-00:00", a user without booking access and a
        // centre without sports.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").put("Bloqueado", true);
        ActividadReservas r = abrir();
        assertEquals(r.getString(R.string.textoErrorSistemaReservasBloqueado), mensaje());
        assertTrue(r.isFinishing());

        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").put("Bloqueado", false).put("Abierto", "00:00-00:00");
        r = abrir();
        assertTrue(mensaje().startsWith(r.getString(R.string.perfilTextDisponibilidadHorarioDsiponible) + " : 00:00 - 00:00"));

        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").remove("Abierto");
        escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0).put("SinAccesoReservas", true);
        r = abrir();
        assertEquals(r.getString(R.string.textoErrorSinAccesoSistemaDeReservas), mensaje());

        escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0).remove("SinAccesoReservas");
        escenario.servidor.datos.put("deportes", new JSONArray());
        r = abrir();
        assertEquals(r.getString(R.string.textoErrorNoHayTiposPistaDisponibles), mensaje());
        assertTrue(r.isFinishing());
    }

    @Test
    public void seReservaUnaPistaLibreYYaNoSeOfrece() throws Exception {
        ActividadReservas r = abrir();
        // Escenario.guardar is called on the screen at this step and again on the details.
        Escenario.guardar(r, "reservas_que");
        assertEquals(0, panel(r));
        assertEquals("Pádel", ((Spinner) r.findViewById(R.id.reservas_spinnerTipoPista)).getSelectedItem().toString());
        assertEquals(7, ((LinearLayout) r.findViewById(R.id.reservas_linearLayoutHorizontalFecha)).getChildCount());

        // At 18:00 two courts are free; the first one leads to the details, where no conditions
        // are asked as none are configured.
        ListView pistas = buscarALas(r, "18:00");
        assertEquals(1, panel(r));
        assertEquals(2, pistas.getAdapter().getCount());

        pistas.performItemClick(pistas.getAdapter().getView(0, null, pistas), 0, 0);
        escenario.esperar();
        assertEquals(3, panel(r));
        assertEquals("Pista 1", ((TextView) r.findViewById(R.id.reservas_textViewRecursoDetalles)).getText().toString());
        assertEquals("sin condiciones no se piden", View.GONE, r.findViewById(R.id.reservas_linearLayout_checkBoxContratacion).getVisibility());
        Escenario.guardar(r, "reservas_detalles");

        ((CheckBox) r.findViewById(R.id.reservas_checkBoxContratacion)).setChecked(true);
        r.findViewById(R.id.reservas_buttonPagarEnCentro).performClick();
        escenario.esperar();
        assertTrue(mensaje().contains("R00001"));
        // The permission is granted before the positive button, so the booking is written to the
        // calendar with the court and centre as title.
        shadowOf(r.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
        assertEquals(r.getString(R.string.textoSincronizadoConELCalendario), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Pista 1 Club de Pádel Hebrón", shadowOf(r.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("title"));

        // A second opening finds only one free court at 18:00, as the first is now booked.
        ActividadReservas otra = abrir();
        assertEquals(1, buscarALas(otra, "18:00").getAdapter().getCount());
    }

    @Test
    public void losDetallesMuestranDesgloseObservacionesYCondiciones() throws Exception {
        // A contract policy link makes the conditions link open that address.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("Legalidad_URLPoliticaDeContratacion", "https://hebron.example/contratacion");
        ActividadReservas r = detallesDeLaPrimeraPista("10:00");

        // The breakdown shows one line; the description button shows the court's description in a
        // dialog.
        r.findViewById(R.id.reservas_botonConceptos).performClick();
        ListView conceptos = r.findViewById(R.id.reservas_listViewConceptos);
        assertEquals(android.view.View.VISIBLE, conceptos.getVisibility());
        assertEquals(1, conceptos.getAdapter().getCount());
        r.findViewById(R.id.reservas_botonDescripcion).performClick();
        assertEquals("Cristal panorámico", mensaje());
        r.irALasCondicionesDeContratacion_Click(null);
        assertEquals("https://hebron.example/contratacion", escenario.siguiente().getDataString());
    }

    @Test
    public void conSaldoSeDescuentaElPrecioYSinSaldoSeRechaza() throws Exception {
        JSONObject ana = escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0);
        ActividadReservas r = detallesDeLaPrimeraPista("10:00");
        // Paying with balance books with locator R00001 and leaves 22.0 on the server; with 5.0
        // the next booking is refused.
        r.findViewById(R.id.reservas_buttonPagarConSaldoEnabled).performClick();
        escenario.esperar();
        assertTrue(mensaje().contains("R00001"));
        assertEquals(22.0, ana.getDouble("Saldo"), 0.001);

        ana.put("Saldo", 5.0);
        r = detallesDeLaPrimeraPista("12:00");
        r.findViewById(R.id.reservas_buttonPagarConSaldoEnabled).performClick();
        escenario.esperar();
        assertEquals("No tienes saldo suficiente.", mensaje());
    }

    @Test
    public void sinPistasLibresSePuedeApuntarALaListaDeEspera() throws Exception {
        // Today's date in the server's d/M/yyyy form; both courts are booked from 540 to 1320
        // minutes, 9:00 to 22:00, so no hour is free.
        String hoy = new SimpleDateFormat("d/M/yyyy", Locale.ROOT).format(new Date());
        JSONArray reservas = new JSONArray();
        for (int pista = 1; pista <= 2; pista++) {
            reservas.put(new JSONObject().put("Id_Pista", pista).put("Fecha", hoy).put("Inicio", 9 * 60).put("Fin", 22 * 60));
        }
        escenario.servidor.datos.put("reservas", reservas);
        ActividadReservas r = abrir();
        r.buttonLocalizarPistas_Click(null);
        escenario.esperar();
        assertEquals("sin hora libre", r.getString(R.string.textoCamposVaciosOCentroIncorrecto), mensaje());

        ((CheckBox) r.findViewById(R.id.reservas_checkBoxTodoElDia)).setChecked(true);
        r.buttonLocalizarPistas_Click(null);
        escenario.esperar();
        assertEquals(0, panel(r));
        assertTrue(TestTextos.de(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(r.getString(R.string.reservasTextoNoHayHuecosDisponibles)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();

        assertEquals(r.getString(R.string.partidasTextoApuntadoListaEsperaCorrectamente), mensaje());
        assertEquals(1, escenario.servidor.datos.getJSONArray("esperas").length());
    }

    @Test
    public void conVariosCentrosSeEligeElCentroYSeBuscaEnEl() throws Exception {
        // With several centres the booking settings row is hidden until a centre is chosen.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("Multicentro", true);
        ActividadReservas r = abrir();
        assertEquals(View.GONE, r.findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).getVisibility());

        r.findViewById(R.id.reservas_buttonCentros).performClick();
        // The second centre only has tennis, so the sport list holds just that one sport and the
        // search finds its court.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        escenario.esperar();
        assertEquals("Hebrón Tenis", ((Button) r.findViewById(R.id.reservas_buttonCentros)).getText().toString());
        Spinner deportes = r.findViewById(R.id.reservas_spinnerTipoPista);
        assertEquals("solo los deportes de sus pistas", 1, deportes.getCount());
        assertEquals("Tenis", deportes.getSelectedItem().toString());
        ListView pistas = buscarALas(r, "18:00");

        assertEquals(1, pistas.getAdapter().getCount());
        assertTrue(TestTextos.de(pistas.getAdapter().getView(0, null, pistas)).contains("Pista central de tenis"));
        assertEquals("Hebrón Tenis", ((TextView) r.findViewById(R.id.reservas_textViewTituloNombreCentro)).getText().toString());
    }

    @Test
    public void laDuracionRecargaLasHorasYSinSelectorSeEligeLaHora() throws Exception {
        ActividadReservas r = abrir();
        LinearLayout horas = r.findViewById(R.id.reservas_linearLayoutHorizontalHora);
        // The second duration leaves 24 hour buttons instead of 25.
        assertEquals(25, horas.getChildCount());
        ((LinearLayout) r.findViewById(R.id.reservas_linearLayoutHorizontalDuracion)).getChildAt(1).performClick();
        escenario.esperar();
        assertEquals(24, horas.getChildCount());

        // Without the hour selector the row of hours is hidden and a time picker sets the button
        // instead; 19:40 picked shows as "19:30".
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("reservas").put("SelectorHorarios", false);
        r = abrir();
        assertEquals(View.GONE, r.findViewById(R.id.reservas_linearLayoutHora).getVisibility());
        Button hora = r.findViewById(R.id.reservas_buttonElegirHora);
        r.buttonElegirHora_Click(hora);
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        reloj.updateTime(19, 40);
        reloj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("19:30", hora.getText().toString());
    }

    @Test
    public void seEligenLosJugadoresDeUnaOpcionSiPuedenJugar() throws Exception {
        String hoy = new SimpleDateFormat("d/M/yyyy", Locale.ROOT).format(new Date());
        // Client 3 already has court 1 from 18:00 to 19:00 today, so that player cannot be added
        // at that hour.
        escenario.servidor.datos.put("reservas", new JSONArray().put(new JSONObject().put("Localizador", "R00001").put("Id_Pista", 1)
                .put("Id_Cliente", 3).put("Fecha", hoy).put("Inicio", 18 * 60).put("Fin", 19 * 60)));
        ActividadReservas r = abrir();
        elegirDeporte(r, 1);
        ListView pistas = buscarALas(r, "18:00");
        // The first court of the second sport offers two options; the first one opens the players
        // panel with two people and continue disabled.
        LinearLayout opciones = pistas.getAdapter().getView(0, null, pistas).findViewById(R.id.reservas_linearLayoutOpcionesListado);
        assertEquals(2, opciones.getChildCount());
        opciones.getChildAt(0).performClick();
        escenario.esperar();
        assertEquals(2, panel(r));
        ListView personas = r.findViewById(R.id.reservas_listViewResultadosAmigos);
        assertEquals(2, personas.getAdapter().getCount());
        assertFalse(r.findViewById(R.id.reservas_linearLayout_fondo_botonSeguir).isEnabled());

        // The second person is the one with the booking and is refused; the first is added.
        tocar(personas, 1);
        assertEquals("Marta Ruiz ya tiene una reserva a esa hora.", mensaje());
        tocar(personas, 0);
        ((RadioButton) r.findViewById(R.id.reservas_radioButton_todos)).setChecked(true);
        escenario.esperar();
        ((EditText) r.findViewById(R.id.reservas_editTextBusqueda)).setText("jor");
        escenario.esperar();
        assertEquals(1, personas.getAdapter().getCount());
        tocar(personas, 0);
        LinearLayout elegidos = r.findViewById(R.id.reservas_listViewComponentes);
        assertEquals(2, elegidos.getChildCount());
        r.findViewById(R.id.reservas_linearLayout_fondo_botonSeguir).performClick();
        assertTrue(mensaje().endsWith("max"));

        // Removing the first chosen leaves Jorge Sanz; continuing reaches the details, and paying
        // stores booking 1 on court 3 with player 4.
        elegidos.getChildAt(0).findViewById(R.id.slider_buttonCerrar).performClick();
        assertEquals(1, elegidos.getChildCount());
        assertTrue(TestTextos.de(elegidos).startsWith("Jorge Sanz"));
        r.findViewById(R.id.reservas_linearLayout_fondo_botonSeguir).performClick();
        escenario.esperar();
        assertEquals(3, panel(r));
        r.findViewById(R.id.reservas_buttonPagarEnCentro).performClick();
        escenario.esperar();
        JSONObject reserva = reservas(escenario).getJSONObject(1);
        assertEquals(3, reserva.getInt("Id_Pista"));
        assertEquals("[4]", reserva.getJSONArray("Jugadores").toString());

        // A later booking of the first sport must not carry over the players chosen before, so its
        // list is empty.
        elegirDeporte(r, 0);
        pistas = buscarALas(r, "20:00");
        ((LinearLayout) pistas.getAdapter().getView(0, null, pistas).findViewById(R.id.reservas_linearLayoutOpcionesListado)).getChildAt(0).performClick();
        escenario.esperar();
        r.findViewById(R.id.reservas_buttonPagarEnCentro).performClick();
        escenario.esperar();
        assertEquals("los jugadores eran de la otra reserva", "[]", reservas(escenario).getJSONObject(2).getJSONArray("Jugadores").toString());
    }

    @Test
    public void unBonoAnadeSuLineaSeQuitaYSiCubreElPrecioReservaYa() throws Exception {
        JSONArray bonos = escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0).getJSONArray("Bonos");
        ActividadReservas r = detallesDeLaPrimeraPista("10:00");

        // The second voucher adds a "Vale de 5 €" line that can be removed again; the first
        // voucher then books with R00001.
        pagarConBono(r, 1);
        ListView conceptos = r.findViewById(R.id.reservas_listViewConceptos);
        assertEquals(2, conceptos.getAdapter().getCount());
        View linea = conceptos.getAdapter().getView(1, null, conceptos);
        assertTrue(TestTextos.de(linea).contains("Vale de 5 €"));
        linea.findViewById(R.id.reservas_imageButtonEliminarConcepto).performClick();
        assertEquals(1, conceptos.getAdapter().getCount());

        pagarConBono(r, 0);
        assertTrue(mensaje().contains("R00001"));
        // Both vouchers' remaining uses are read back from the server after the booking.
        assertEquals(1, bonos.getJSONObject(0).getInt("UsosRestantes"));
        assertEquals(1, bonos.getJSONObject(1).getInt("UsosRestantes"));
    }

    @Test
    public void conTarjetaLaPasarelaTerminaEnSuAvisoYVuelveAlInicio() throws Exception {
        ActividadReservas r = detallesDeLaPrimeraPista("10:00");
        // Card payment shows the payment page in panel 5.
        r.findViewById(R.id.reservas_buttonPagarConTarjetaCredito).performClick();
        escenario.esperar();
        assertEquals(5, panel(r));
        WebView web = r.findViewById(R.id.reservas_webView);
        assertTrue("un enlace a una app que no está se queda en la pasarela",
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://pagar#Intent;scheme=banco;end"));
        // Without an accepted payment the screen shows the not-booked error, goes back to panel 0
        // and nothing is stored.
        pagarEnLaPasarela(r);
        assertEquals(r.getString(R.string.textoErrorReservaNoRealizada), mensaje());
        assertEquals(0, panel(r));
        assertEquals(0, reservas(escenario).length());

        // With the server accepting the card the same steps end in the confirmation and a booking
        // marked paid.
        escenario.servidor.pagoTarjetaAceptado = true;
        r = detallesDeLaPrimeraPista("10:00");
        r.findViewById(R.id.reservas_buttonPagarConTarjetaCredito).performClick();
        escenario.esperar();
        pagarEnLaPasarela(r);
        assertTrue(mensaje().startsWith(r.getString(R.string.resrvasTextoReservaConfirmada)));
        assertTrue(reservas(escenario).getJSONObject(0).getBoolean("Pagada"));
    }

    @Test
    @Config(shadows = PantallaIncrustada.class)
    public void atrasVuelvePanelAPanelYEnElInicioNoSeCierra() throws Exception {
        // The PantallaIncrustada shadow lets the screen start embedded in the home, where the
        // header is hidden.
        ActividadReservas r = (ActividadReservas) escenario.incrustada("asistentereserva");
        assertEquals(View.GONE, r.findViewById(R.id.reservas_includeCabecera).getVisibility());
        ListView pistas = buscarALas(r, "10:00");
        tocar(pistas, 0);
        assertEquals(3, panel(r));

        // Back steps from details to results to panel 0; on panel 0 it does nothing more and the
        // embedded screen stays open.
        r.buttonVolver_Click(null);
        assertEquals(1, panel(r));
        r.buttonVolver_Click(null);
        assertEquals(0, panel(r));
        r.buttonVolver_Click(null);
        assertEquals(0, panel(r));
        assertFalse(r.isFinishing());
    }
}
