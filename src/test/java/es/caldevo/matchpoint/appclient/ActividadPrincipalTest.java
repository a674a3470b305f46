/*
 * Robolectric tests of the app's first screen. Each test gets a fresh Escenario and may edit
 * escenario.servidor.datos before starting ActividadPrincipal with escenario.arrancar. It then
 * drives the login form through escenario.escribir and escenario.entrar. The assertions check
 * which login panels are visible, what DatosSesion holds after each attempt and how the main
 * window is filled in. Error cases are read from the last AlertDialog shown, so they rely on the
 * app reporting failures that way.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Fixes the screen at 360x640 dp, xhdpi, with native graphics, so layout measurements and any
 * saved captures are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActividadPrincipalTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        // Built before each test, so each test works on its own Escenario instance.
        escenario = new Escenario();
    }

    private String mensajeDelUltimoDialogo() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Fails with this message when no alert was shown, rather than with a NullPointerException
        // on the next line.
        assertNotNull("se muestra un diálogo", dialogo);
        return shadowOf(dialogo).getMessage().toString();
    }

    @Test
    public void alArrancarMuestraElLoginConLosAccesosQueElCentroPermite() throws Exception {
        // Turns off the Facebook access in the centre's configuration before launch, so only that
        // panel is expected GONE while login, sign-up and guest stay VISIBLE.
        escenario.servidor.datos.getJSONObject("centro").getJSONObject("configuracion").put("DisponibleAccesoConFacebook", false);

        ActividadPrincipal a = escenario.arrancar();

        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutLogin).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutRegistro).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutInvitado).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_layoutFacebook).getVisibility());
        assertEquals("Usuario o email", ((EditText) a.findViewById(R.id.login_editTextUsuario)).getHint().toString());
        // The app's own Config class is written out in full because the simple name Config already
        // refers to the Robolectric annotation imported above.
        assertEquals("Club de Pádel Hebrón", es.caldevo.matchpoint.appclient.Config.GetNombreCentro());
        Escenario.guardar(a, "login");
    }

    @Test
    public void conUsuarioYContrasenyaEntraEnLaVentanaPrincipal() throws Exception {
        ActividadPrincipal a = escenario.arrancar();
        escenario.escribir(a, "ana", "pista2026");

        escenario.entrar(a);

        assertEquals("C0001", DatosSesion.GetCodCliente());
        assertNotNull("cabecera", a.findViewById(R.id.cabecera_imageViewLogo));
        BottomNavigationView tabbar = a.findViewById(R.id.principal_includeTabBar);
        // Four tab-bar items, with the reservations tab at index 1.
        assertEquals(4, tabbar.getMenu().size());
        assertEquals("Reservas", tabbar.getMenu().getItem(1).getTitle().toString());
        ListView menuLateral = a.findViewById(R.id.left_drawer);
        assertTrue(menuLateral.getAdapter().getCount() > 5);
        // These child counts are the entries escenario's data provides for this user: 2 matches, 3
        // classes and 3 news items in their horizontal rows.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutPartidas)).getChildCount());
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutActividades)).getChildCount());
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.principal_horizontalScrollViewLinearLayoutNoticias)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.principal_frameLayoutContactoPrincipal).getVisibility());
        assertEquals("21 ºC", ((TextView) a.findViewById(R.id.configuracion_textViewDescripcionTiempo)).getText().toString());
        assertEquals("cielo claro", ((TextView) a.findViewById(R.id.configuracion_textViewTemperatura)).getText().toString());
        Escenario.guardar(a, "principal");
    }

    @Test
    public void unaContrasenyaErroneaMuestraElErrorYSigueEnElLogin() {
        ActividadPrincipal a = escenario.arrancar();
        escenario.escribir(a, "ana", "otra");

        escenario.entrar(a);

        assertEquals(a.getString(R.string.textoErrorUsuarioContrasenya), mensajeDelUltimoDialogo());
        assertNotNull(a.findViewById(R.id.login_layoutLogin));
        // A refused login leaves no client code in the session.
        assertEquals("", DatosSesion.GetCodCliente());
    }

    @Test
    public void unCampoVacioSeRechazaYSigueEnElLogin() {
        ActividadPrincipal a = escenario.arrancar();
        escenario.escribir(a, "ana", "");

        escenario.entrar(a);

        assertEquals(a.getString(R.string.errorCamposVacios), mensajeDelUltimoDialogo());
        assertNotNull(a.findViewById(R.id.login_layoutLogin));
    }

    @Test
    public void elAccesoInvitadoEntraSinCliente() {
        ActividadPrincipal a = escenario.arrancar();

        // With nothing typed, this button enters as a guest, and the session records
        // authentication type 1 with an empty client code.
        a.findViewById(R.id.login_buttonLogin).performClick();
        // Lets the work started by the click run before the session is read.
        escenario.esperar();

        assertEquals(1, DatosSesion.GetTipoAutentificacion());
        assertEquals("", DatosSesion.GetCodCliente());
        assertNotNull(a.findViewById(R.id.principal_FrameLayoutHome));
    }

    @Test
    public void elUsuarioGuardadoSeOfreceAlArrancarOtraVez() {
        ActividadPrincipal a = escenario.arrancar();
        escenario.escribir(a, "ana", "pista2026");
        escenario.entrar(a);
        // Clears the static client code so the second launch starts logged out instead of reusing
        // the session.
        DatosSesion.SetCod_cliente("");

        ActividadPrincipal otra = escenario.arrancar();

        assertEquals("ana", ((EditText) otra.findViewById(R.id.login_editTextUsuario)).getText().toString());
        assertEquals("", ((EditText) otra.findViewById(R.id.login_editTextPassword)).getText().toString());
        // With the save-password box unticked, only the user name is offered again; the password
        // field stays empty.
        assertFalse(((CheckBox) otra.findViewById(R.id.login_checkBoxGuardarContrasenya)).isChecked());
    }
}
