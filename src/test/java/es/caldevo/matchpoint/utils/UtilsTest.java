/*
 * Tests Utils: regional date, time and price formats, comparing a date with a day string, lenient
 * JSON reads, and the text for each error code. Before each test an Escenario supplies the context
 * and the server; the formatting test changes the centre's configuration and then reconfigures the
 * app before formatting.
 */
package es.caldevo.matchpoint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.servidor.ServidorClub;

import org.json.JSONObject;
import es.caldevo.matchpoint.appclient.Escenario;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private ServidorClub servidor;
    private Context context;

    @Before
    public void configurar() throws Exception {
        Escenario escenario = new Escenario();
        servidor = escenario.servidor;
        context = escenario.app;
    }

    @Test
    public void fechasHorasYPreciosSiguenLaConfiguracionDelCentro() throws Exception {
        JSONObject configuracion = servidor.datos.getJSONObject("centro").getJSONObject("configuracion");
        // The centre is set to a 12-hour clock with the currency on the left; ConfigurarAplicacion
        // runs after the change, because formats read the configuration loaded there.
        configuracion.put("Internalizacion_FormatoHora24", false).put("Internalizacion_PosicionMoneda", "izquierda");
        Config.ConfigurarAplicacion(context, Config.GetGuidAPP(context));

        // Day and month are padded to two digits: "5/3/2027" gives "05/03/2027".
        assertEquals("05/03/2027", Utils.StringFechaNormalARegional("5/3/2027"));
        // 19:05 on a 12-hour clock is 7:05 PM.
        assertEquals("7:05 PM", Utils.StringHoraNormalARegional("19:05"));
        // The symbol goes before the amount, and 12.5 is shown with two decimals as 12.50.
        assertEquals("€12.50", Utils.FormatearPrecioInternalizacion(12.5));
        // Text that is not a date comes back unchanged.
        assertEquals("no es fecha", Utils.StringFechaNormalARegional("no es fecha"));
    }

    @Test
    public void compararFechasMiraSoloElDia() {
        Calendar hoy = Calendar.getInstance();
        // 23:59 on 5 March still counts as 5 March, so only the day is compared; an empty string
        // compares false.
        hoy.set(2027, Calendar.MARCH, 5, 23, 59);
        assertTrue(Utils.compararFechas(hoy.getTime(), "5/3/2027"));
        assertFalse(Utils.compararFechas(hoy.getTime(), "6/3/2027"));
        assertFalse(Utils.compararFechas(hoy.getTime(), ""));
        // 31 February gives null instead of rolling over into March.
        assertNull(Utils.StringToFechaDate("31/2/2027"));
    }

    @Test
    public void lasLecturasTolerantesDanValoresVaciosSiFaltaLaClave() throws Exception {
        JSONObject json = new JSONObject("{\"Texto\":\"a\",\"Numero\":3}");
        assertEquals("a", Utils.JSONObjectGetString(json, "Texto"));
        // A missing key gives "", 0, false or an empty array instead of throwing, and an empty
        // string reads as 0.
        assertEquals("", Utils.JSONObjectGetString(json, "Falta"));
        assertEquals(3, Utils.JSONObjectGetInt(json, "Numero"));
        assertEquals(0, Utils.JSONObjectGetInt(json, "Falta"));
        assertFalse(Utils.JSONObjectGetBool(json, "Falta"));
        assertEquals(0, Utils.JSONObjectGetJsonArray(json, "Falta").length());
        assertEquals(0, Utils.ObtenerIntFromString(""));
    }

    @Test
    public void cadaCodigoDeErrorTieneSuTexto() {
        // Each known code maps to its own string resource, and an unknown code such as 1 maps to
        // the generic error text.
        assertEquals(R.string.textoErrorUsuarioContrasenya, Utils.ObtenerMensajeErrorPorCodigo(903));
        assertEquals(R.string.textoErrorDebesIniciarSesion, Utils.ObtenerMensajeErrorPorCodigo(1002));
        assertEquals(R.string.textoCamposVaciosOCentroIncorrecto, Utils.ObtenerMensajeErrorPorCodigo(10000));
        assertEquals(R.string.textoErrorDesconocido, Utils.ObtenerMensajeErrorPorCodigo(1));
    }
}
