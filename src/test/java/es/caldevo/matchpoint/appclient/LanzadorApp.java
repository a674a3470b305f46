/*
 * Finds the activity this package's manifest declares for MAIN and LAUNCHER and starts it through
 * Escenario.lanzar, with the server already running. It then prints each visible text on the
 * screen and draws the decor view into a PNG file. Native graphics mode is set so that drawing is
 * done by real graphics code.
 */
package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone would: the stand-in server, then the manifest's MAIN/LAUNCHER screen;
 * lets it run, prints the texts on the screen and saves it to target/pantalla.png (or
 * -Dpantalla=FILE). Not one of the tests (surefire takes *Test): run it with
 *   mvn -B -q test -Dtest=LanzadorApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LanzadorApp {

    @Test
    public void arrancar() throws Exception {
        Escenario escenario = new Escenario();
        Intent lanzar = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(escenario.app.getPackageName());
        // resolveActivity returns null when no activity answers the intent, which ends the run
        // with a plain error instead of a later failure.
        ResolveInfo ri = escenario.app.getPackageManager().resolveActivity(lanzar, 0);
        if (ri == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        System.out.println("Servidor " + escenario.servidor.GetBase() + ", lanzando " + ri.activityInfo.name);
        // The resolved name is set on the intent and also loaded as a class, because lanzar needs
        // the Class to build the controller.
        lanzar.setClassName(escenario.app, ri.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
        Activity a = escenario.lanzar(clase, lanzar).get();

        View raiz = a.getWindow().getDecorView();
        System.out.println("Pantalla " + raiz.getWidth() + "x" + raiz.getHeight() + ", textos visibles:");
        imprimirTextos(raiz);

        // The pantalla system property, when given, replaces the default path; the absolute path
        // is printed, so the file can be found whatever the working directory.
        File png = new File(System.getProperty("pantalla", "target/pantalla.png")).getAbsoluteFile();
        Escenario.guardar(a, png);
        System.out.println("Guardada " + png);
    }

    /**
     * Walks the view tree depth-first, printing the non-empty text of each TextView that is shown
     * and has a visible area on screen. A hidden or fully clipped view returns before the
     * recursion, so none of its children are printed either.
     */
    static void imprimirTextos(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println("  [" + v.getClass().getSimpleName() + "] " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                imprimirTextos(g.getChildAt(i));
            }
        }
    }
}
