/*
 * Base screen for the app's activities. On create it tints the status bar, shows the configured
 * logo, prepares a loading dialog, shows the card button when allowed and builds the bottom tab
 * bar from the four links configured in the session. obtenerDatosTabMenuInferior turns each link
 * name into a menu id, class name, title and icon, and that mapping drives tab creation, tab
 * selection and navigation. nombreActividad and the static idTabBar are shared state: onResume
 * refreshes the class name from the running task and re-marks the tab, while
 * seleccionarItemMenuInferior records idTabBar before starting the chosen screen. Subclasses must
 * set their content view before calling onCreate here and must assign viewFlipper for Volver.
 */
package es.caldevo.matchpoint.appclient;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class Actividad extends ActivityGroup {

    /**
     * Holds the stacked sub-screens of a subclass; Volver steps back through its children, so each
     * subclass assigns it after its layout is set.
     */
    protected ViewFlipper viewFlipper;
    protected ProgressDialog progressDialog;
    protected BottomNavigationView tabbar;
    /**
     * Fully qualified class name of the screen treated as current; it is compared with class names
     * from obtenerDatosTabMenuInferior to decide tab marking, jumps to the first link and whether
     * to finish or move the task back.
     */
    private String nombreActividad;

    /**
     * Static, so the last chosen tab carries over to every newly created screen, whose tab bar
     * marks it; it stays 0 until a tab is chosen or onResume sets it.
     */
    protected static int idTabBar;

    // --------------------------------------------------------------------------------EVENTOS DE LA ACTIVIDAD---------------------------
    protected void onResume(){
        super.onResume();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

        // Entry 0 is the task in front, so its top activity is normally this screen; the name
        // replaces the one set in onCreate.
        nombreActividad = taskInfo.get(0).topActivity.getClassName();	//la clase donde me encuentro

        // Any exception or error in this block is swallowed, so the screen keeps running with its
        // tab marking unchanged.
        try {

            //Si estoy en la actividad del primer enlace, marco su entrada en la tabBar
            if (nombreActividad.equals(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getNombreClase()) && DatosSesion.getMenuInferior_Disponible()) {
                // The first link's id becomes the shared selection, so tab bars built later open
                // with that tab marked.
                idTabBar = obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getIdEntrada();
                tabbar.setSelectedItemId(idTabBar);
            }

            // "home" matches no named link and falls to the default entry, ActividadPrincipal; on
            // that screen, when the first link is something else, the first link's screen is
            // opened. tabbar is null when the bar was not built.
            if (nombreActividad.equals(obtenerDatosTabMenuInferior("home").getNombreClase()) && !DatosSesion.getMenuInferior_Enlace1().equalsIgnoreCase("home") && tabbar != null && DatosSesion.getMenuInferior_Disponible()) {
                seleccionarItemMenuInferior(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getIdEntrada());
            }
        } catch (Exception e) {
        } catch (Error er) {}

    }

    /**
     * Every step runs in one try, so a failing step skips the rest of the setup: for example, if a
     * logo bitmap exists but the layout has no logo view, the progress dialog and tab bar are
     * never set up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);

            //Color de la barra de estado
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(Utils.obtenerColorPrincipal(this));
            }

            // The configured logo replaces the layout's image only when one exists; a null bitmap
            // keeps the layout's default.
            ImageView logo = findViewById(R.id.cabecera_imageViewLogo);
            Bitmap miniatura = Config.GetLogo();
            if (miniatura != null) {
                logo.setImageBitmap(miniatura);
            }


            // Not cancelable, so the user cannot dismiss it while a load runs; subclasses may
            // replace it with their own dialog.
            progressDialog = Utils.ObtenerProgressDialogConTheme(this);
            progressDialog.setMessage(getString(R.string.textoCargando));
            progressDialog.setCancelable(false);

            //CARNET

            if (DatosSesion.GetDisponibleCarnet() && (DatosSesion.GetTipoAutentificacion() == 0)){
                try {
                    ImageButton imgBtn = findViewById(R.id.cabecera_imageButtonCarnet);
                    imgBtn.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                } catch (Error er){}
            }

            /**--------MENU INFERIOR-------*/
            // Until the first onResume reads the running task, this screen is the one in front.
            nombreActividad = getClass().getName();
            // Must run after nombreActividad is set, because it compares that name with
            // ActividadPrincipal to decide the jump to the first link.
            configurarTabBar();

        }catch (Exception e) {
        } catch (Error er) {}

    }

    public void imageButtonCarnet_Click(View v) {
        Intent intent = new Intent(this, ActividadCarnet.class);
        startActivity(intent);
    }

    public void imageButtonPerfil_Click(View v) { Intent intent = new Intent(this, ActividadPerfil.class);
        startActivity(intent);
    }

    //--------------------------------------------------------------------------------PULSAR VOLVER---------------------------
    protected void Volver() {
        // Child 0 is the first view, so going back from it closes the screen; from any other child
        // the step back depends on which screen this is.
        int indiceVistaActual = viewFlipper.getDisplayedChild();
        if (indiceVistaActual == 0) {
            finish();
        } else {
            // In the agenda screen, child 2 returns straight to child 0 and skips child 1; for
            // example, index 2 becomes 0.
            if (indiceVistaActual == 2 && nombreActividad.equals(ActividadAgenda.class.getName())) {
                viewFlipper.setDisplayedChild(indiceVistaActual - 2);
            } else if (indiceVistaActual == 3 && nombreActividad.equals(ActividadCirculo.class.getName())) {
                //Para ocultar el teclado en modo landscape
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when a focused view exists, since its window token
                // is needed for the call.
                if(imm.isAcceptingText() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // In the circle screen, child 3 goes straight back to child 0 after the keyboard
                // is hidden.
                viewFlipper.setDisplayedChild(indiceVistaActual - 3);
            } else {
                // Any other case goes back one child; for example, index 2 becomes 1.
                viewFlipper.setDisplayedChild(--indiceVistaActual);
            }
        }
    }

    /**
     * The system back key and the header back button both go through Volver, so subclasses change
     * back behaviour by overriding Volver alone.
     */
    @Override
    public void onBackPressed() {
        Volver();
    }

    public void buttonVolver_Click(View v) {
        Volver();
    }



//... ----------------------------------------------METODOS Y CLASES UTILIZADOS EN EL MENU----------------------------------

    /**
     * Configuracion del Menu Inferior (Menu barra)
     */
    public void configurarTabBar() {

        // The bar is built only when the session enables it and the screen was not opened with the
        // esHome extra; otherwise the included bar is hidden.
        if (DatosSesion.getMenuInferior_Disponible() && !getIntent().hasExtra("esHome")) {
            tabbar = findViewById(R.id.principal_includeTabBar);
            tabbar.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
            Menu menu = tabbar.getMenu();
            // The four entries are added in link order; each id comes from the link's mapping, so
            // two links with the same name give the same id.
            menu.add(0, obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getIdEntrada(), 0,   obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getTitulo()).setIcon(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getIdIcono());
            menu.add(0, obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace2()).getIdEntrada(), 0,   obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace2()).getTitulo()).setIcon(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace2()).getIdIcono());
            menu.add(0, obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace3()).getIdEntrada(), 0,   obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace3()).getTitulo()).setIcon(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace3()).getIdIcono());
            menu.add(0, obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace4()).getIdEntrada(), 0,   obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace4()).getTitulo()).setIcon(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace4()).getIdIcono());
            // Marks the tab held in the static idTabBar, so a screen opened from a tab shows that
            // tab as selected.
            tabbar.setSelectedItemId(idTabBar);
            tabbar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // Each tap records the id and starts the matching screen; returning true lets
                    // the bar show the item as selected.
                    seleccionarItemMenuInferior(item.getItemId());
                    return true;
                }
            });

            // With an empty reselect listener set, tapping the tab that is already selected does
            // nothing; without one, the selection listener would run again and restart the screen.
            tabbar.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
                @Override
                public void onNavigationItemReselected(@NonNull MenuItem item) {

                }
            });


            // On the main screen with a first link other than home, the home frame and back button
            // are hidden and the first link's screen is opened at once.
            if (nombreActividad.equals(ActividadPrincipal.class.getName()) && !DatosSesion.getMenuInferior_Enlace1().equalsIgnoreCase("home")) {
                findViewById(R.id.principal_FrameLayoutHome).setVisibility(View.INVISIBLE);
                findViewById(R.id.cabecera_buttonVolver).setVisibility(View.INVISIBLE);
                seleccionarItemMenuInferior(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getIdEntrada());
            }
        } else {
            findViewById(R.id.principal_includeTabBar).setVisibility(View.GONE);
        }
    }

    private void seleccionarItemMenuInferior(int id) {


        // The first link's screen is brought up first when not already current, and the tapped
        // screen is then started above it, so the first link's screen sits beneath every tab
        // screen.
        try{
        //si no estoy en la actividad del primer enlace, la abro
        if (!nombreActividad.equals(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getNombreClase())) {
            Intent intent = new Intent(getApplicationContext(), Class.forName(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getNombreClase()));
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and drops the
            // screens above it, instead of stacking copies.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Recorded before launching, so the new screen's tab bar opens with this tab marked.
        idTabBar = id;

        // item1 has no case, so choosing it starts nothing beyond the first-link step above.
        switch (id) {

            case R.id.item2:
                Intent intent2 = new Intent(getApplicationContext(), ActividadPartidas.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            case R.id.item3:
                Intent intent3 = new Intent(getApplicationContext(), ActividadReservas.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent3);
                break;
            case R.id.item4:
                Intent intent4 = new Intent(getApplicationContext(), ActividadActividades.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent4);
                break;
            case R.id.item5:
                Intent intent5 = new Intent(getApplicationContext(), ActividadMensajes.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent5);
                break;
            case R.id.item6:
                Intent intent6 = new Intent(getApplicationContext(), ActividadCampeonatosListado.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent6);
                break;
            case R.id.item7:
                Intent intent7 = new Intent(getApplicationContext(), ActividadPerfil.class);
                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent7);
                break;
            case R.id.item8:
                Intent intent8 = new Intent(getApplicationContext(), ActividadDatosCentro.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent8);
                break;
        }
        } catch (ClassNotFoundException e) {
            // Class.forName fails only if the mapped class name cannot be found; the tap then does
            // nothing further and idTabBar keeps its old value.
            e.printStackTrace();
        }
    }

    /**
     * Entradas del menu Inferior/Superior (cada una de las entradas)
     * @param enlace nombre del enlace asignado a la Entrada de la tabBar
     * @return objeto DatosTabEntradaMenuInferior con los datos del enlace indicado
     */
    private DatosTabEntradaMenuInferior obtenerDatosTabMenuInferior(String enlace){

        Class claseActividad;
        String nombreClase,titulo;
        int idEntrada,iconoResource;

        // Link names match without regard to case; for example, "Reservas" gives item3 and
        // ActividadReservas.
        if (enlace.equalsIgnoreCase("partidas")){
            titulo = Utils.CapitalizarString(getString(R.string.configuracionTextoNotificacionesPartidas));
            claseActividad = ActividadPartidas.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPartidas";
            idEntrada = R.id.item2;
            iconoResource = R.drawable.icono_play_partidas;

        }else if (enlace.equalsIgnoreCase("reservas")){
            titulo = Utils.CapitalizarString(getString(R.string.menuTextoReservas));
            claseActividad = ActividadReservas.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadReservas";
            idEntrada = R.id.item3;
            iconoResource = R.drawable.icono_court_blanco;

        }else if(enlace.equalsIgnoreCase("actividades")){
            titulo = Utils.CapitalizarString(getString(R.string.menuTextoActividades));
            claseActividad = ActividadActividades.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadActividades";
            idEntrada = R.id.item4;
            iconoResource = R.drawable.icon_heart;

        }else if (enlace.equalsIgnoreCase("mensajes")){
            titulo = Utils.CapitalizarString(getString(R.string.colaborativaTextoMensajes));
            claseActividad = ActividadMensajes.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadMensajes";
            idEntrada = R.id.item5;
            iconoResource = R.drawable.icono_mensaje_tab;


}else if (enlace.equalsIgnoreCase("campeonatos")){
            titulo = Utils.CapitalizarString(getString(R.string.menuTextoCampeonatos));
            claseActividad = ActividadCampeonatosListado.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadCampeonatosListado";
            idEntrada = R.id.item6;
            iconoResource =  R.drawable.icono_copa;

        }else if(enlace.equalsIgnoreCase("perfil")){
            titulo = Utils.CapitalizarString(getString(R.string.menuTextoPerfil));
            claseActividad = ActividadPerfil.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPerfil";
            idEntrada = R.id.item7;
            iconoResource =  R.drawable.icon_user;

        }else if (enlace.equalsIgnoreCase("contacto")) {
            titulo =  Utils.CapitalizarString(getString(R.string.menuTextoInfoCentro));
            claseActividad = ActividadDatosCentro.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadDatosCentro";
            idEntrada = R.id.item8;
            iconoResource =  R.drawable.icon_information;


        }else{ //si no existe el enlace solicitado, voy al HOME. (Independientemente de lo que digan las comprobaciones)
            titulo =  Utils.CapitalizarString("home");
            claseActividad = ActividadPrincipal.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPrincipal";
            idEntrada =R.id.item1;
            iconoResource = R.drawable.home;

}
        // A new holder is built on each call, so callers that need several fields call this again
        // for the same link.
        DatosTabEntradaMenuInferior menuInferior = new DatosTabEntradaMenuInferior(idEntrada,nombreClase,claseActividad,titulo,iconoResource);

        return menuInferior;
    }

    /**
     * Screens other than the first link's are finished; the first link's screen instead moves the
     * whole task to the back, so it stays open beneath.
     */
    protected void customFinishMenuInferior() {
        if (!nombreActividad.equals(obtenerDatosTabMenuInferior(DatosSesion.getMenuInferior_Enlace1()).getNombreClase())) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Does nothing here; it is public and not final, so a subclass can override it.
     */
    public void itemLinearLayoutHorizontalSelected(int indiceSeccion, int indiceElementoSeleccionado) {
    }

    /**
     * Marks child indiceSeccionSeleccionada of the given layout as selected and tints its icons
     * with the main colour, while each other LinearLayout child is deselected and its icons get
     * the fixed inactive colour.
     */
    protected void seleccionarMenuItem(int indiceSeccionSeleccionada, int id_linearLayout) {
        LinearLayout linearLayout = findViewById(id_linearLayout);
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            View vistaHija = linearLayout.getChildAt(j);
            // Only LinearLayout children are changed, but j counts every child, so the selected
            // index must count any other views before it.
            if (vistaHija instanceof LinearLayout) {
                vistaHija.setSelected(false);
                if (indiceSeccionSeleccionada == j) {
                    vistaHija.setSelected(true);
                }
                LinearLayout linearLayoutHijo = (LinearLayout)vistaHija;
                for(int z = 0; z < linearLayoutHijo.getChildCount(); z++) {
                    View hijoDel_Hijo = linearLayoutHijo.getChildAt(z);
                    // Icons are looked for one level inside each section and one level deeper
                    // inside a RelativeLayout; images nested deeper keep their tint.
                    if (hijoDel_Hijo instanceof ImageView) {
                        if(indiceSeccionSeleccionada == j) {
                            ((ImageView)hijoDel_Hijo).setColorFilter(Utils.obtenerColorPrincipal(this));
                        }else{
                            ((ImageView)hijoDel_Hijo).setColorFilter(Color.parseColor("#DFDFDF"));
                        }
                    }else if(hijoDel_Hijo instanceof RelativeLayout){
                        for(int mt = 0; mt < ((RelativeLayout)hijoDel_Hijo).getChildCount(); mt++){
                            View nietoDel_hijo = ((RelativeLayout)hijoDel_Hijo).getChildAt(mt);
                            if (nietoDel_hijo instanceof ImageView) {
                                if(indiceSeccionSeleccionada == j) {
                                    ((ImageView)nietoDel_hijo).setColorFilter(Utils.obtenerColorPrincipal(this));
                                }else{
                                    ((ImageView)nietoDel_hijo).setColorFilter(Color.parseColor("#DFDFDF"));
                                }
                            }

                        }

                    }
                }
            }
        }
    }



}
