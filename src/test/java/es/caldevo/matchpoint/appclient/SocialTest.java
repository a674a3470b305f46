/*
 * Robolectric tests that drive the profile, circle, messages, group and exercise screens against
 * the data held in escenario.servidor.datos. Each test first edits that JSON where it needs more
 * data, then opens an activity with abrirConSesion. It acts by clicking menu children or list
 * items, or by calling a click handler directly with a null view. After each action it calls
 * escenario.esperar() before asserting adapter counts, texts gathered by TestTextos.de,
 * ViewFlipper pages or changes written back into the JSON. A new Escenario is built before every
 * test.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The user's own screens: profile, circle of friends, messages and collaborative groups.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SocialTest {

    /**
     * Replaced before every test by arrancarServidor, so each test edits its own
     * escenario.servidor.datos.
     */
    private Escenario escenario;

    @Before
    public void arrancarServidor() throws Exception {
        escenario = new Escenario();
    }

    private void menu(Activity a, int idMenu, int item) {
        // The item is the child index inside the menu layout, so menu(p,
        // R.id.perfil_linearLayoutMenu, 2) clicks its third child; reordering the menu's children
        // in the layout changes which tab every call opens.
        View vista = ((ViewGroup) a.findViewById(idMenu)).getChildAt(item);
        vista.performClick();
        // Called after the click so the caller's assertions come after whatever the tab change
        // sets going.
        escenario.esperar();
    }

    private static int cuenta(Activity a, int idLista) {
        // Counts adapter entries rather than child views, so rows that were never laid out still
        // count.
        return ((ListView) a.findViewById(idLista)).getAdapter().getCount();
    }

    private void aceptar() {
        // Robolectric gives null here when no dialog was shown, so calling this without a dialog
        // fails with a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        escenario.esperar();
    }

    @Test
    public void elPerfilMuestraDatosJuegoBonosCuotasYTarjetas() throws Exception {
        // A second sport (IdDeporte 2, no position) for the first user gives the play list its
        // second row.
        escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0).getJSONArray("Deportes")
                .put(new JSONObject().put("IdDeporte", 2).put("Nivel", "Medio").put("Posicion", ""));
        ActividadPerfil p = escenario.abrirConSesion(ActividadPerfil.class, new Intent());
        assertEquals("Ana García", TestTextos.de(p.findViewById(R.id.perfil_textViewNombre)));
        ListView juego = p.findViewById(R.id.perfil_listViewPerfilPlay);
        assertEquals(2, juego.getAdapter().getCount());
        // The first sport's row shows ranking "2"; the row of the sport added above has no ranking
        // and shows an empty text.
        assertEquals("2", TestTextos.de(juego.getChildAt(0).findViewById(R.id.partidas_textViewNombreRanking)));
        assertEquals("sin ranking de tenis", "", TestTextos.de(juego.getChildAt(1).findViewById(R.id.partidas_textViewNombreRanking)));
        ViewGroup ganadas = juego.getChildAt(0).findViewById(R.id.partidas_linearLayoutGraficaGanadas);
        // The last child of the wins chart is the wins bar; with 1 game won of 1 played it spans
        // the whole width, from 0 to getWidth().
        View barra = ganadas.getChildAt(ganadas.getChildCount() - 1);
        assertEquals("1 de 1 ganada", 0, barra.getLeft());
        assertEquals(ganadas.getWidth(), barra.getRight());
        // Menu child 2 shows the vouchers list and child 4 shows the cards list.
        menu(p, R.id.perfil_linearLayoutMenu, 2);
        assertEquals(2, cuenta(p, R.id.perfil_listViewBonos));
        menu(p, R.id.perfil_linearLayoutMenu, 4);
        ListView tarjetas = p.findViewById(R.id.perfil_listViewTarjetas);
        // The row is built straight from the adapter, and trim() drops the space that
        // TestTextos.de appends after each child.
        assertEquals("VISA **** 4242", TestTextos.de(tarjetas.getAdapter().getView(0, null, tarjetas)).trim());

        // The id_categoria_bono extra narrows the two vouchers to the one of category 2.
        p = escenario.abrirConSesion(ActividadPerfil.class, new Intent().putExtra("id_categoria_bono", 2));
        assertEquals(1, cuenta(p, R.id.perfil_listViewBonos));
        p = escenario.abrirConSesion(ActividadPerfil.class, new Intent().putExtra("textABuscar", "infantil"));
        // The textABuscar extra opens page 3 of the flipper, the fees page, with only the fee
        // matching "infantil".
        assertEquals(3, ((ViewFlipper) p.findViewById(R.id.perfil_viewFlipperContenido)).getDisplayedChild());
        assertEquals(1, cuenta(p, R.id.perfil_listViewCuotas));
    }

    @Test
    public void conNivelesSeGuardaElNivelDeCadaDeporte() throws Exception {
        // The niveles extra opens the level editor, which has one row with a spinner per sport.
        ActividadPerfil p = escenario.abrirConSesion(ActividadPerfil.class, new Intent().putExtra("niveles", true));
        LinearLayout niveles = p.findViewById(R.id.perfil_linearLayoutNiveles);
        assertEquals(2, niveles.getChildCount());
        Spinner padel = niveles.getChildAt(0).findViewById(R.id.perfil_spinnerNivel);
        assertEquals("3.5", padel.getSelectedItem().toString());
        // The first row starts at "3.5"; selecting position 3 picks "4.0", which must reach the
        // server as the first sport's Nivel.
        padel.setSelection(3);
        // The handler is called directly with a null view, so it must not read its argument.
        p.buttonGuardarNiveles_Click(null);
        escenario.esperar();
        assertEquals("4.0", escenario.servidor.datos.getJSONArray("usuarios").getJSONObject(0).getJSONArray("Deportes").getJSONObject(0).getString("Nivel"));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }

    @Test
    public void elCirculoMuestraAmigosAceptaSolicitudesYBuscaJugadores() throws Exception {
        // Replaces any seeded requests with a single one, from client 4 to client 1.
        escenario.servidor.datos.put("solicitudesAmistad", new JSONArray().put(new JSONObject().put("De", 4).put("Para", 1)));
        JSONArray usuarios = escenario.servidor.datos.getJSONArray("usuarios");
        // Ten copies of the fourth user, with ids 20 to 29 and usernames j0 to j9, give the search
        // for "j" more matches than the first page holds.
        for (int i = 0; i < 10; i++) {
            usuarios.put(new JSONObject(usuarios.getJSONObject(3).toString()).put("Id_Cliente", 20 + i).put("Usuario", "j" + i).put("Nombre", "Jugador " + i));
        }
        ActividadCirculo c = escenario.abrirConSesion(ActividadCirculo.class, new Intent());
        assertEquals(2, cuenta(c, R.id.circulo_listViewAmigos));
        ((ListView) c.findViewById(R.id.circulo_listViewAmigos)).performItemClick(null, 0, 0);
        // Clicking the first friend starts the public profile for client 2.
        assertEquals(2, escenario.abre(ActividadPerfilPublico.class).getIntExtra("idCliente", 0));

        menu(c, R.id.circulo_linearLayoutMenu, 1);
        ((ListView) c.findViewById(R.id.circulo_listViewSolicitudes)).performItemClick(null, 0, 0);
        aceptar();
        // Accepting appends the sender, so the friends [2,3] become [2,3,4], and the requests list
        // is left empty.
        assertEquals("[2,3,4]", usuarios.getJSONObject(0).getJSONArray("Amigos").toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.circulo_textViewNoHaySolicitudes).getVisibility());

        menu(c, R.id.circulo_linearLayoutMenu, 2);
        // Menu child 2 maps to flipper page 3, not page 2.
        assertEquals(3, ((ViewFlipper) c.findViewById(R.id.circulo_viewFlipperContenido)).getDisplayedChild());
        ((EditText) c.findViewById(R.id.circulo_editTextBuscar)).setText("j");
        c.buttonBuscarJugadores_Click(null);
        escenario.esperar();
        ListView encontrados = c.findViewById(R.id.circulo_listViewBusqueda);
        assertEquals(10, encontrados.getAdapter().getCount());
        // The tenth row carries the button that asks for more players; after it loads, the adapter
        // holds 11 entries.
        encontrados.getAdapter().getView(9, null, encontrados).findViewById(R.id.circulo_Boton_VerMasJugadores).performClick();
        escenario.esperar();
        assertEquals(11, encontrados.getAdapter().getCount());
        c.buttonVolver_Click(null);
        // buttonVolver_Click goes back to page 0 of the flipper, the friends page.
        assertEquals(0, ((ViewFlipper) c.findViewById(R.id.circulo_viewFlipperContenido)).getDisplayedChild());
    }

    /**
     * The picture a row shows: the bitmap, or the drawable when it is no bitmap.
     */
    private static Object foto(View fila, int idImagen) {
        Drawable d = ((ImageView) fila.findViewById(idImagen)).getDrawable();
        // Returning the Bitmap lets two BitmapDrawable wrappers of the same bitmap count as one
        // picture in assertSame and assertNotSame; a null drawable gives null.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : d;
    }

    /**
     * Binds a new row to the list's first entry (letting its picture load when cargar says so),
     * then binds the same row to the second entry and lets every load end: the pictures the row
     * showed for the first entry, just after the second was bound, and at the end.
     */
    private Object[] reutilizarFila(ListView lista, int idImagen, boolean cargar) {
        // With a null convertView the adapter inflates a new row.
        View fila = lista.getAdapter().getView(0, null, lista);
        if (cargar) {
            escenario.esperar();
        }
        Object primera = foto(fila, idImagen);
        // Passing the row as convertView for entry 1 imitates ListView recycling it.
        lista.getAdapter().getView(1, fila, lista);
        // Read before esperar, so it is what the row shows before any load for entry 0 finishes.
        Object reutilizada = foto(fila, idImagen);
        escenario.esperar();
        return new Object[]{primera, reutilizada, foto(fila, idImagen)};
    }

    @Test
    public void unaFilaReutilizadaNoMuestraLaFotoDeLaEntradaAnterior() throws Exception {
        JSONArray usuarios = escenario.servidor.datos.getJSONArray("usuarios");
        // Users 1 and 2 get image ids 1 and 13, and the first voucher for sale gets image id 1, so
        // the rows below have pictures to load.
        usuarios.getJSONObject(1).put("Id_Imagen", 1);
        usuarios.getJSONObject(2).put("Id_Imagen", 13);
        // Two requests, from clients 2 and 3, so the requests list has two rows to swap.
        escenario.servidor.datos.put("solicitudesAmistad", new JSONArray().put(new JSONObject().put("De", 2).put("Para", 1)).put(new JSONObject().put("De", 3).put("Para", 1)));
        escenario.servidor.datos.getJSONArray("bonosVenta").getJSONObject(0).put("Id_Imagen", 1);
        ActividadCirculo c = escenario.abrirConSesion(ActividadCirculo.class, new Intent());

        Object[] amigo = reutilizarFila(c.findViewById(R.id.circulo_listViewAmigos), R.id.mensajes_imageViewImagenHilo, false);
        // Without waiting, the row moves to entry 1 while entry 0's picture is still loading; that
        // late picture must not replace what the row shows for entry 1.
        assertSame("la foto que llega tarde de Luis no tapa la de Marta", amigo[1], amigo[2]);

        menu(c, R.id.circulo_linearLayoutMenu, 1);
        // Here the first picture is loaded before the swap (it must be a Bitmap), and the rebound
        // row must end up with a different picture.
        Object[] solicitud = reutilizarFila(c.findViewById(R.id.circulo_listViewSolicitudes), R.id.mensajes_imageViewImagenHilo, true);
        assertTrue(solicitud[0] instanceof android.graphics.Bitmap);
        assertNotSame("Marta, sin foto que cargar, no queda con la de Luis", solicitud[0], solicitud[2]);

        menu(c, R.id.circulo_linearLayoutMenu, 2);
        ((EditText) c.findViewById(R.id.circulo_editTextBuscar)).setText("i");
        c.buttonBuscarJugadores_Click(null);
        escenario.esperar();
        Object[] encontrado = reutilizarFila(c.findViewById(R.id.circulo_listViewBusqueda), R.id.mensajes_imageViewImagenHilo, true);
        assertNotSame(encontrado[0], encontrado[2]);

        ActividadPerfil p = escenario.abrirConSesion(ActividadPerfil.class, new Intent());
        menu(p, R.id.perfil_linearLayoutMenu, 2);
        ListView bonos = p.findViewById(R.id.perfil_listViewBonos);
        View fila = bonos.getAdapter().getView(0, null, bonos);
        bonos.getAdapter().getView(1, fila, bonos);
        escenario.esperar();
        // After the row moves from the voucher with an image to the next one, its background image
        // stays visible.
        assertEquals("el bono sin foto sigue con su fondo", View.VISIBLE, fila.findViewById(R.id.bonos_imageViewFondoImagen).getVisibility());
    }

    @Test
    public void unMensajeEnviadoSeVeEnLasDosConversacionesYUnoVacioNoSeEnvia() throws Exception {
        ActividadMensajes m = escenario.abrirConSesion(ActividadMensajes.class, new Intent());
        ListView hilos = m.findViewById(R.id.mensajes_listViewHilos);
        assertEquals(1, hilos.getAdapter().getCount());
        hilos.performItemClick(null, 0, 0);
        escenario.esperar();
        assertEquals(1, cuenta(m, R.id.mensajes_listViewMensajes));
        // Sending with the text box empty must add nothing to the server's messages.
        m.buttonEnviarMensaje_Click(null);
        escenario.esperar();
        assertEquals(1, escenario.servidor.datos.getJSONArray("mensajes").length());
        ((EditText) m.findViewById(R.id.mensajes_editTextMensaje)).setText("Sí, a las 19:00");
        m.buttonEnviarMensaje_Click(null);
        escenario.esperar();
        assertEquals(2, cuenta(m, R.id.mensajes_listViewMensajes));

        // Signing in as the other participant and starting a new screen shows the same thread from
        // the other side, with the sent text in its row.
        escenario.iniciarSesion("luis", "revés44");
        m = escenario.lanzar(ActividadMensajes.class, new Intent(escenario.app, ActividadMensajes.class)).get();
        escenario.esperar();
        hilos = m.findViewById(R.id.mensajes_listViewHilos);
        assertTrue(TestTextos.de(hilos.getAdapter().getView(0, null, hilos)).contains("Sí, a las 19:00"));

        // The IdCliente and Nombre extras open the conversation page (flipper page 1) directly,
        // titled with the given name.
        m = escenario.lanzar(ActividadMensajes.class, new Intent(escenario.app, ActividadMensajes.class).putExtra("IdCliente", 4).putExtra("Nombre", "Jorge Sanz")).get();
        escenario.esperar();
        assertEquals(1, ((ViewFlipper) m.findViewById(R.id.mensajes_viewFlipperContenido)).getDisplayedChild());
        assertEquals("Jorge Sanz", TestTextos.de(m.findViewById(R.id.mensajes_textViewConversacion)));
    }

    @Test
    public void losGruposSeUnenSeDejanYMuestranPublicacionesYFicheros() throws Exception {
        ActividadColaborativaListado l = escenario.abrirConSesion(ActividadColaborativaListado.class, new Intent());
        assertEquals(1, cuenta(l, R.id.colaborativaListado_listViewMisGrupos));
        ((ListView) l.findViewById(R.id.colaborativaListado_listViewOtrosGrupos)).performItemClick(null, 0, 0);
        aceptar();
        assertEquals(2, cuenta(l, R.id.colaborativaListado_listViewMisGrupos));
        ListView mios = l.findViewById(R.id.colaborativaListado_listViewMisGrupos);
        // The leave button on the second own group's row removes it again.
        mios.getAdapter().getView(1, null, mios).findViewById(R.id.colaborativa_botonDesapuntarseGrupo).performClick();
        escenario.esperar();
        assertEquals(1, cuenta(l, R.id.colaborativaListado_listViewMisGrupos));

        mios.performItemClick(null, 0, 0);
        // abre gives the intent the click started, and that intent is launched by hand to get the
        // group screen.
        ActividadColaborativa g = escenario.lanzar(ActividadColaborativa.class, escenario.abre(ActividadColaborativa.class)).get();
        escenario.esperar();
        ListView publicaciones = g.findViewById(R.id.colaborativa_listViewPublicaciones);
        View publicacion = publicaciones.getAdapter().getView(0, null, publicaciones);
        assertTrue(TestTextos.de(publicacion).contains("Cambio de pista"));
        // The detached row is measured at the list's exact width and laid out, so the title's
        // width below is a laid-out value.
        publicacion.measure(View.MeasureSpec.makeMeasureSpec(publicaciones.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        publicacion.layout(0, 0, publicacion.getMeasuredWidth(), publicacion.getMeasuredHeight());
        assertTrue("el título se lee", publicacion.findViewById(R.id.partidas_textViewNombreBono).getWidth() > publicaciones.getWidth() / 3);
        // Menu child 1 shows the files list, and clicking a file starts an intent whose data ends
        // in /ficheros/1.
        menu(g, R.id.colaborativa_linearLayoutMenu, 1);
        ((ListView) g.findViewById(R.id.colaborativa_listViewFicheros)).performItemClick(null, 0, 0);
        assertTrue(escenario.siguiente().getDataString().endsWith("/ficheros/1"));
    }

    @Test
    public void losEjerciciosAbrenConSuTitulo() {
        ActividadEjercicios e = escenario.abrirConSesion(ActividadEjercicios.class, new Intent());
        // The exercise screen's section title must be the exercises menu text.
        assertEquals(e.getString(R.string.menuTextoEjercicios), TestTextos.de(e.findViewById(R.id.seccion_textViewTitulo)));
    }
}
