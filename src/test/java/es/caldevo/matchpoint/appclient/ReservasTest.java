package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;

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

/**
 * Booking a court: what to book, the free courts, the details and paying.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReservasTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    private ActividadReservas abrir() {
        ActividadPrincipal a = escenario.iniciarSesion("ana", "pista2026");
        a.buttonVerCuadroReservas_Click(null);
        return escenario.lanzar(ActividadReservas.class, escenario.siguiente()).get();
    }

    private static int panel(ActividadReservas r) {
        return ((ViewFlipper) r.findViewById(R.id.reservas_viewFlipperContenido)).getDisplayedChild();
    }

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
        escenario.arrancar();

        ActividadReservas r = escenario.lanzar(ActividadReservas.class, new Intent()).get();

        assertEquals(r.getString(R.string.textoErrorDebesIniciarSesion), mensaje());
    }

    @Test
    public void seReservaUnaPistaLibreYYaNoSeOfrece() throws Exception {
        ActividadReservas r = abrir();
        Escenario.guardar(r, "reservas_que");
        assertEquals(0, panel(r));
        assertEquals("Pádel", ((Spinner) r.findViewById(R.id.reservas_spinnerTipoPista)).getSelectedItem().toString());
        assertEquals(7, ((LinearLayout) r.findViewById(R.id.reservas_linearLayoutHorizontalFecha)).getChildCount());

        ListView pistas = buscarALas(r, "18:00");
        assertEquals(1, panel(r));
        assertEquals(2, pistas.getAdapter().getCount());

        pistas.performItemClick(pistas.getAdapter().getView(0, null, pistas), 0, 0);
        escenario.esperar();
        assertEquals(3, panel(r));
        assertEquals("Pista 1", ((TextView) r.findViewById(R.id.reservas_textViewRecursoDetalles)).getText().toString());
        Escenario.guardar(r, "reservas_detalles");

        ((CheckBox) r.findViewById(R.id.reservas_checkBoxContratacion)).setChecked(true);
        r.findViewById(R.id.reservas_buttonPagarEnCentro).performClick();
        escenario.esperar();
        assertTrue(mensaje().contains("R00001"));

        ActividadReservas otra = abrir();
        assertEquals(1, buscarALas(otra, "18:00").getAdapter().getCount());
    }

    @Test
    public void losDetallesMuestranDesgloseObservacionesYCondiciones() throws Exception {
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("Legalidad_URLPoliticaDeContratacion", "https://hebron.example/contratacion");
        ActividadReservas r = detallesDeLaPrimeraPista("10:00");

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
        String hoy = new SimpleDateFormat("d/M/yyyy", Locale.ROOT).format(new Date());
        JSONArray reservas = new JSONArray();
        for (int pista = 1; pista <= 2; pista++) {
            reservas.put(new JSONObject().put("Id_Pista", pista).put("Fecha", hoy).put("Inicio", 9 * 60).put("Fin", 22 * 60));
        }
        escenario.servidor.datos.put("reservas", reservas);
        ActividadReservas r = abrir();

        ((CheckBox) r.findViewById(R.id.reservas_checkBoxTodoElDia)).setChecked(true);
        r.buttonLocalizarPistas_Click(null);
        escenario.esperar();
        assertEquals(0, panel(r));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();

        assertEquals(r.getString(R.string.partidasTextoApuntadoListaEsperaCorrectamente), mensaje());
        assertEquals(1, escenario.servidor.datos.getJSONArray("esperas").length());
    }
}
