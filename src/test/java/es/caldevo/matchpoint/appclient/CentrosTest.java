/*
 * Robolectric tests for the centre picker of the generic builds: searching by name, picking a
 * result, saved favourites, the skip-page option and builds limited to a group of centres. The
 * build's guid comes from the system property app.guid, which is set to the generic value before
 * each test and cleared after it; some tests switch it midway. A test starts the app with
 * escenario.arrancar, types into the search box through buscar and taps a result with elegir. It
 * then checks which page shows and the centre recorded in Config.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The generic builds, whose users first pick their centre (the setting app.guid stands for the
 * build's guid.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CentrosTest {

    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
        // This is a JVM-wide system property, so it outlives the test unless the @After method
        // clears it.
        System.setProperty("app.guid", "matchpointall");
    }

    @After
    public void volverALaAppDelCentro() {
        // Clearing the property sends later tests, in this class or in others, back to the
        // single-centre build.
        System.clearProperty("app.guid");
    }

    private ActividadPrincipal buscar(String texto) {
        ActividadPrincipal a = escenario.arrancar();
        ((EditText) a.findViewById(R.id.generica_editTextBusqueda)).setText(texto);
        // Typing alone starts the search, and the helper waits with escenario.esperar before
        // returning, as after each click.
        escenario.esperar();
        return a;
    }

    private void elegir(ActividadPrincipal a, int idLista, int posicion) {
        android.widget.AdapterView<?> lista = a.findViewById(idLista);
        // Serves both the results grid and the favourites grid, passing the adapter's row as the
        // clicked view.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        escenario.esperar();
    }

    @Test
    public void seBuscaUnCentroYSeEntraEnSuLogin() {
        ActividadPrincipal a = buscar("Val");
        GridView resultados = a.findViewById(R.id.generica_gridViewCentros);
        // Three letters are enough to search, and here exactly one centre matches.
        assertEquals(1, resultados.getAdapter().getCount());

        elegir(a, R.id.generica_gridViewCentros, 0);

        // Config is written in full because the simple name Config in this file refers to the
        // imported Robolectric annotation.
        assertEquals("Club de Pádel Hebrón", es.caldevo.matchpoint.appclient.Config.GetNombreCentro());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layoutLogin).getVisibility());
    }

    @Test
    public void dosLetrasNoBuscan() {
        ActividadPrincipal a = buscar("Va");

        // Two letters do not start a search, so the results grid stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.generica_gridViewCentros).getVisibility());
    }

    @Test
    public void elCentroElegidoQuedaGuardadoYSePuedeBorrar() {
        ActividadPrincipal a = buscar("Bilbao");
        elegir(a, R.id.generica_gridViewCentros, 0);

        // Going back from the centre's login returns to the picker, where the chosen centre now
        // shows as a saved favourite.
        a.onBackPressed();
        escenario.esperar();
        GridView guardados = a.findViewById(R.id.generica_gridViewFavoritos);
        assertEquals(1, guardados.getAdapter().getCount());
        assertEquals(View.VISIBLE, guardados.getVisibility());

        guardados.getAdapter().getView(0, null, guardados).findViewById(R.id.centros_imageButtonBorrarMatriz).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting a favourite asks for confirmation first; the positive button removes the only
        // favourite, and the favourites grid is hidden.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();

        assertEquals(View.GONE, a.findViewById(R.id.generica_gridViewFavoritos).getVisibility());
    }

    @Test
    public void conSaltarLaPaginaElSiguienteArranqueAbreElUltimoCentro() {
        ActividadPrincipal a = buscar("Bilbao");
        // Skip-page is ticked by default, so the next start opens the last centre's login
        // directly.
        assertTrue(((CheckBox) a.findViewById(R.id.generica_checkBoxOmitirPagina)).isChecked());
        elegir(a, R.id.generica_gridViewCentros, 0);

        ActividadPrincipal otra = escenario.arrancar();

        assertEquals("Padel Norte", es.caldevo.matchpoint.appclient.Config.GetNombreCentro());
        assertNotNull(otra.findViewById(R.id.login_layoutLogin));
    }

    @Test
    public void elBotonVolverDelLoginSoloEstaEnLaGenericaYVuelveAlBuscador() {
        ActividadPrincipal a = buscar("Bilbao");
        elegir(a, R.id.generica_gridViewCentros, 0);

        a.findViewById(R.id.login_buttonIrAtras).performClick();
        escenario.esperar();
        assertNotNull(a.findViewById(R.id.generica_editTextBusqueda));

        System.clearProperty("app.guid");
        // Without the generic guid the app is a single centre's build, and its login hides the
        // back button.
        assertEquals(View.GONE, escenario.arrancar().findViewById(R.id.login_buttonIrAtras).getVisibility());
    }

    @Test
    public void sinSaltarLaPaginaElSiguienteArranqueMuestraElBuscador() {
        ActividadPrincipal a = buscar("Bilbao");
        ((CheckBox) a.findViewById(R.id.generica_checkBoxOmitirPagina)).setChecked(false);
        elegir(a, R.id.generica_gridViewCentros, 0);

        ActividadPrincipal otra = escenario.arrancar();

        assertNotNull(otra.findViewById(R.id.generica_editTextBusqueda));
    }

    @Test
    public void lasAppsDeUnGrupoSoloBuscanSusCentros() {
        // A group build finds only its own centres: one for the first city and none for the
        // second.
        System.setProperty("app.guid", "ems");
        assertEquals(1, ((GridView) buscar("Bilbao").findViewById(R.id.generica_gridViewCentros)).getAdapter().getCount());
        assertEquals(0, ((GridView) buscar("Sevilla").findViewById(R.id.generica_gridViewCentros)).getAdapter().getCount());

        System.setProperty("app.guid", "mugendo");
        // This group's build shows its results in a visible list as soon as it starts, without any
        // text typed.
        ActividadPrincipal a = escenario.arrancar();
        ListView lista = a.findViewById(R.id.generica_listViewResultadosGenerica);
        assertEquals(View.VISIBLE, lista.getVisibility());
        assertEquals(1, lista.getAdapter().getCount());
    }
}
