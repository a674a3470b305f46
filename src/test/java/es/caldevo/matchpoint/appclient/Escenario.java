package es.caldevo.matchpoint.appclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import es.caldevo.matchpoint.appclient.hebron.R;

import es.caldevo.matchpoint.servidor.ServidorClub;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * What the tests and the launcher share: the stand-in server with fresh data, background work run
 * to the end, and screens started as the phone starts them (the phone tells a screen, through its
 * running tasks, that it is in front).
 */
public class Escenario {

    /**
     * AsyncTask work is queued here and runs only when esperar drains it, so tests decide when
     * background work happens.
     */
    private final PausedExecutorService fondo = new PausedExecutorService();
    public final ServidorClub servidor;
    public final Context app;
    private ActivityController<ActividadPrincipal> principal;

    /**
     * Each scenario gets a new server with freshly loaded data. DatosSesion is reached through
     * static calls, so its state is reset here to keep a session from leaking between tests.
     */
    public Escenario() throws Exception {
        servidor = ServidorClub.Arrancar(0);
        servidor.CargarDatos();
        // This must be in place before any AsyncTask starts; tasks started earlier would not go to
        // this executor.
        ShadowPausedAsyncTask.overrideExecutor(fondo);
        app = RuntimeEnvironment.getApplication();
        DatosSesion.SetCod_cliente("");
        DatosSesion.SetUser_State("");
        DatosSesion.SetTipoAutentificacion(0);
    }

    /**
     * Runs background work (AsyncTask) and the main looper until both are quiet.
     */
    public void esperar() {
        // Each round runs the queued tasks and then the main looper, which may queue more tasks.
        // After 200 rounds it returns anyway, without failing.
        for (int i = 0; i < 200; i++) {
            int n = fondo.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // A round that ran nothing can still leave tasks posted by the looper, hence the
            // second check.
            if (n == 0 && !fondo.hasQueuedTasks()) {
                return;
            }
        }
    }

    /**
     * Saves the screen as a picture (for a person to look at), when -Dpantallas=DIR is given.
     */
    public static void guardar(Activity actividad, String nombre) throws Exception {
        // Without -Dpantallas nothing is saved.
        String directorio = System.getProperty("pantallas");
        if (directorio != null) {
            guardar(actividad, new File(directorio, nombre + ".png"));
        }
    }

    public static void guardar(Activity actividad, File png) throws Exception {
        View raiz = actividad.getWindow().getDecorView();
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Makes the phone's running-tasks list report this class as the top activity, for screens that
     * check whether they are in front.
     */
    public void enFrente(Class<? extends Activity> clase) {
        ActivityManager.RunningTaskInfo tarea = new ActivityManager.RunningTaskInfo();
        tarea.topActivity = new ComponentName(app, clase);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(tarea));
    }

    /**
     * Starts the app from the launcher, as the phone does.
     */
    public ActividadPrincipal arrancar() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The controller is kept so that abrirDesdeFuera, volverAPrincipal and cerrarPrincipal can
        // drive it. Those methods need arrancar or iniciarSesion to have run first.
        principal = lanzar(ActividadPrincipal.class, intent);
        return principal.get();
    }

    /**
     * A link or a notification opens the app while the main window is running.
     */
    public void abrirDesdeFuera(Intent intent) {
        // This follows the phone's order: pause, deliver the new intent, bring the window to the
        // front, then resume so it acts on the intent.
        principal.pause();
        principal.newIntent(intent);
        enFrente(ActividadPrincipal.class);
        principal.resume();
        esperar();
    }

    /**
     * The user comes back to the main window from a screen it opened.
     */
    public void volverAPrincipal() {
        principal.pause().stop();
        enFrente(ActividadPrincipal.class);
        principal.restart().resume();
        esperar();
    }

    /**
     * The main window is closed.
     */
    public void cerrarPrincipal() {
        principal.pause().stop().destroy();
    }

    public void escribir(ActividadPrincipal a, String usuario, String contrasenya) {
        ((EditText) a.findViewById(R.id.login_editTextUsuario)).setText(usuario);
        ((EditText) a.findViewById(R.id.login_editTextPassword)).setText(contrasenya);
    }

    /**
     * Taps the login screen's "log in" button.
     */
    public void entrar(ActividadPrincipal a) {
        View login = a.findViewById(R.id.login_layoutLogin);
        Button entrar = null;
        for (View v : login.getTouchables()) {
            // The button is matched by its label, ignoring case, and the last match wins. If none
            // matches, entrar stays null and the click throws NullPointerException.
            if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(a.getString(R.string.loginBotonConfirmar))) {
                entrar = (Button) v;
            }
        }
        entrar.performClick();
        esperar();
    }

    /**
     * Starts the app and logs in with the user's name and password.
     */
    public ActividadPrincipal iniciarSesion(String usuario, String contrasenya) {
        ActividadPrincipal a = arrancar();
        escribir(a, usuario, contrasenya);
        entrar(a);
        return a;
    }

    /**
     * Lets the given time pass on the phone's clock, running what falls due.
     */
    public void pasar(long milisegundos) {
        // Moving the clock runs the delayed posts that fall due, and esperar then drains any work
        // they queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
        esperar();
    }

    /**
     * The last screen (or outside app) that the app asked the phone to start and that was not
     * taken yet, or null.
     */
    public Intent siguiente() {
        // Taking the intent removes it, so each intent can be checked only once. Repeated calls
        // give older intents, and then null.
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /**
     * Checks that the last screen the app asked for is of that class, and gives its intent.
     */
    public Intent abre(Class<?> clase) {
        Intent intent = siguiente();
        Assert.assertNotNull("se abre " + clase.getSimpleName(), intent);
        Assert.assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Logs in as ana with the home screen set to show the screen named vista inside it, and
     * gives that embedded screen (which needs the PantallaIncrustada shadow).
     */
    public Activity incrustada(String vista) throws Exception {
        // The setting must be in the server data before login, when the app reads its
        // configuration.
        servidor.datos.getJSONObject("centro").getJSONObject("configuracion").getJSONObject("ConfiguracionPantallaPrincipal")
                .put("Redirigir_Home", true).put("RedireccionHome_Vista", vista);
        return iniciarSesion("ana", "pista2026").getLocalActivityManager().getActivity("ID_ACTIVIDAD_REDIRECCION");
    }

    /**
     * Logs in as ana and opens a screen with the intent given (its class set), as the app would.
     */
    public <T extends Activity> T abrirConSesion(Class<T> clase, Intent intent) {
        iniciarSesion("ana", "pista2026");
        // setClass replaces any component already set in the intent.
        T actividad = lanzar(clase, intent.setClass(app, clase)).get();
        esperar();
        return actividad;
    }

    /**
     * Starts the screen with the intent and lets it load.
     */
    public <T extends Activity> ActivityController<T> lanzar(Class<T> clase, Intent intent) {
        // The screen is marked as in front before setup, so it already sees itself on top while it
        // starts.
        enFrente(clase);
        // setup() takes the activity through create, start and resume, so it is visible and
        // running when returned.
        ActivityController<T> controlador = Robolectric.buildActivity(clase, intent).setup();
        esperar();
        return controlador;
    }
}
