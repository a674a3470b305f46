/*
 * Calls DatosSesion.Autenticar directly against the server Escenario starts, with the app
 * configured for its own GUID. It checks what the static session holds after a right and a wrong
 * password.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import es.caldevo.matchpoint.utils.Excepcion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatosSesionTest {

    private Context context;

    @Before
    public void configurar() throws Exception {
        // Only the application context is kept, but building Escenario still starts the server and
        // empties the session.
        context = new Escenario().app;
        // The same GUID configured here is passed to Autenticar in each test.
        Config.ConfigurarAplicacion(context, Config.GetGuidAPP(context));
    }

    @Test
    public void autenticarConLaContrasenyaCorrectaAbreLaSesion() throws Exception {
        DatosSesion.Autenticar("ana", "pista2026", Config.GetGuidAPP(context), "dispositivo", "android", "15", context);

        assertEquals("C0001", DatosSesion.GetCodCliente());
        assertFalse(DatosSesion.GetUserState().isEmpty());
        assertEquals(1, DatosSesion.GetIdCliente());
        assertEquals("Ana García", DatosSesion.GetNombreUsuario());
        assertEquals(11, DatosSesion.GetImagenIdCliente());
    }

    @Test
    public void unaContrasenyaErroneaEsElError903YNoAbreSesion() {
        try {
            // A wrong password throws Excepcion with error 903, and the session code and state
            // stay empty as Escenario left them.
            DatosSesion.Autenticar("ana", "otra", Config.GetGuidAPP(context), "dispositivo", "android", "15", context);
            fail("la contraseña no es la de ana");
        } catch (Excepcion e) {
            assertEquals(903, e.getError());
        }
        assertEquals("", DatosSesion.GetCodCliente());
        assertEquals("", DatosSesion.GetUserState());
    }
}
