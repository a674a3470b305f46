/*
 * Robolectric tests for Config.ConfigurarAplicacion. It takes the build's guid, gets the app's
 * details from the server and fills Config and the centre's settings in DatosSesion. One test
 * checks the values filled in from the known guid. The other checks that an unknown guid throws an
 * Excepcion and leaves the earlier settings in place.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.servidor.ServidorClub;
import es.caldevo.matchpoint.utils.Excepcion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private Context context;

    @Before
    public void arrancarServidor() throws Exception {
        // Only the application context is kept from the Escenario.
        context = new Escenario().app;
    }

    @Test
    public void configurarLaAppDelGuidLlenaConfigYLaSesion() throws Exception {
        String guid = Config.GetGuidAPP(context);

        RespuestaObtenerInformacionApp app = Config.ConfigurarAplicacion(context, guid);

        assertEquals(guid, app.GetGuid());
        assertEquals(guid, Config.GetGuid());
        assertEquals("Club de Pádel Hebrón", Config.GetNombreCentro());
        // The centre's URI must equal the base of the club server returned by
        // ServidorClub.Arrancar(0).
        assertEquals(ServidorClub.Arrancar(0).GetBase(), Config.GetUriCentro());
        assertEquals(R.style.Azul, Config.GetTema());
        assertEquals(30, Config.GetTiempoEspera());
        assertNotNull("el logo se descarga por su id", Config.GetLogo());
        // the centre's configuration, read from the club server it pointed at
        assertTrue(DatosSesion.GetDisponibleLogin());
        assertTrue(DatosSesion.GetDisponibleAccesoInvitado());
        assertFalse(DatosSesion.GetMultiCentro());
        assertEquals("Reservar pista", DatosSesion.getTextoEntradaReservas());
        assertEquals("home", DatosSesion.getMenuInferior_Enlace1());
        assertEquals("Tienda del club", DatosSesion.GetEnlace1().GetTituloPubli());
        assertEquals(2, DatosSesion.GetConfiguracionPantallaPrincipal().getPartidas().size());
        assertEquals(2, DatosSesion.GetConfiguracionPantallaPrincipal().getPartidas().get(0).GetNumeroHuecosDisponibles());
    }

    @Test
    public void unGuidDesconocidoNoCambiaLaConfiguracion() throws Exception {
        Config.ConfigurarAplicacion(context, Config.GetGuidAPP(context));
        try {
            Config.ConfigurarAplicacion(context, "no-existe");
            fail("un guid que el servidor no conoce es un error");
        } catch (Excepcion e) {
            // An unknown guid gives error code 1. Because the known guid was configured first, the
            // name check below shows that the failed call changed nothing.
            assertEquals(1, e.getError());
        }
        assertEquals("Club de Pádel Hebrón", Config.GetNombreCentro());
    }
}
