/*
 * Tests Peticion.EnviarPeticion against the ServidorClub of an Escenario: a request made with a
 * token the server has forgotten, a client operation with no client code, and an operation the
 * server lacks. Before each test the app is configured with its own GUID, and each test builds its
 * service URL from Config.GetUriCentro(). A failed request surfaces as an Excepcion whose
 * getError() code the tests check.
 */
package es.caldevo.matchpoint.conector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.servidor.ServidorClub;
import es.caldevo.matchpoint.utils.Excepcion;

import org.json.JSONObject;
import es.caldevo.matchpoint.appclient.Escenario;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeticionTest {

    private ServidorClub servidor;
    private Context context;

    @Before
    public void configurar() throws Exception {
        Escenario escenario = new Escenario();
        servidor = escenario.servidor;
        context = escenario.app;
        Config.ConfigurarAplicacion(context, Config.GetGuidAPP(context));
    }

    @Test
    public void unTokenQueElServidorNoDioSeRenuevaUnaVez() throws Exception {
        // After OlvidarTokens the server does not know any token it gave out, so the request must
        // ask for authorization again.
        servidor.OlvidarTokens();

        JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", "ObtenerConfiguracionCentro", context);

        assertTrue(respuesta.getBoolean("Correcto"));
        // Exactly one authorization, so the renewal happens once and is not repeated.
        assertEquals(1, servidor.GetAutorizaciones());
    }

    @Test
    public void lasOperacionesDeClienteSinSesionSonElError1002() {
        // An empty client code must fail with 1002 for a partidas.svc operation.
        es.caldevo.matchpoint.appclient.DatosSesion.SetCod_cliente("");
        try {
            Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/partidas.svc", "ObtenerConfiguracionSistemaPartidas", context);
            fail("sin cliente no se pide");
        } catch (Excepcion e) {
            assertEquals(1002, e.getError());
        }
    }

    @Test
    public void unaOperacionQueElServidorNoTieneEsElError901() {
        try {
            // An operation name the server does not have must come back as error 901.
            Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", "NoExiste", context);
            fail("el servidor responde 404");
        } catch (Excepcion e) {
            assertEquals(901, e.getError());
        }
    }
}
