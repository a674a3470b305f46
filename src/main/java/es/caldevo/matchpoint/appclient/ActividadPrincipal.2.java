package es.caldevo.matchpoint.appclient;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.AlertasCentro.OnBotonOkSeleccionadoAlerta;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {

    private ProgressDialog progressDialog;


    private void CargarMenuPrincipal() {

        WebView webView = findViewById(R.id.principal_webViewHomeReemplazo);
        webView.setVisibility(View.GONE);


        // The home screen counts as having content if any section is both enabled and has at least
        // one item. Only when none does is the logo fallback below used.
        if((DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_Slider() && DatosSesion.GetConfiguracionPantallaPrincipal().getArraySlider().size()!=0)
                || (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionPlay() && DatosSesion.GetConfiguracionPantallaPrincipal().getPartidas().size()!=0)
                || (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionActividades() && DatosSesion.GetConfiguracionPantallaPrincipal().getActividades().size()!=0)
                || (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionNoticias() && DatosSesion.GetConfiguracionPantallaPrincipal().getActualidad().size()!=0)) {

        } else {
            // Nothing to show on the home screen: show the logo over the main colour instead
            try {
                FrameLayout frameLayout = findViewById(R.id.principal_FrameLayoutHomeLogo);
                ImageView imageView_home_logo = findViewById(R.id.principal_ImageViewHomeLogo);
                ImageView imageView_home_logoFondo = findViewById(R.id.principal_ImageViewHomeLogoFondo);

                frameLayout.setVisibility(View.VISIBLE);
                // With no logo the whole frame is hidden again, so the plain colour background is
                // never shown on its own.
                Bitmap logo = Config.GetLogo();
                if (logo != null)
                    imageView_home_logo.setImageBitmap(logo);
                else
                    frameLayout.setVisibility(View.GONE);

                // The theme's colorPrincipal is resolved with resolveRefs set to true, so
                // typedValue.data holds the final ARGB colour, not a reference.
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
                int color = typedValue.data;
                // A 200x200 bitmap filled with one colour serves as the background; the ImageView
                // scales it to the frame.
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                imageView_home_logoFondo.setImageBitmap(bitmap);
            } catch (Exception | Error e) {
            }
        }

        // The welcome alert is shown on every load of the main menu, before any section is built.
        Utils.MostrarAlerta(this, DatosSesion.GetNombreUsuario(), getString(R.string.textoBienvenido), getApplicationContext(), "#FFFFFF", "icono_ok", "#32CD32");
        // An empty entry-alert text means there is nothing to warn about, and no alert is shown.
        if(!DatosSesion.getTextoEntradaAlertas().equalsIgnoreCase("")) {
            Utils.MostrarAlertaAviso(this, DatosSesion.getTextoEntradaAlertas(), getString(R.string.menuTextoAlertas));
        }
        // Without a home redirection the normal sections are built; with one, a single configured
        // view replaces the home screen.
        if (!DatosSesion.GetRedireccionHome()) {

            FrameLayout frameLayout_bannerSlider = findViewById(R.id.principal_FrameLayoutBannerSlider);
            LinearLayout linearLayoutPartidosPrincipal = findViewById(R.id.principal_LinearLayoutPartidasPrincipal);
            LinearLayout linearLayoutActividadesPrincipal = findViewById(R.id.principal_LinearLayoutActividadesPrincipal);
            LinearLayout linearLayoutActualidadPrincipal = findViewById(R.id.principal_LinearLayoutActualidadPrincipal);

            if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionActividades() && DatosSesion.GetConfiguracionPantallaPrincipal().getActividades().size()>0) {
                linearLayoutActividadesPrincipal.setVisibility(View.VISIBLE);
                CargarActividadesEnMenuPrincipal(DatosSesion.GetConfiguracionPantallaPrincipal().getActividades());
            }

            // The slider needs at least one of games, bookings or activities to be available, as
            // well as being enabled and non-empty.
            if ((DatosSesion.GetDisponiblePartidas() || DatosSesion.GetDisponibleReservas() || DatosSesion.GetDisponibleActividades())
                    && (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_Slider() && DatosSesion.GetConfiguracionPantallaPrincipal().getArraySlider().size() > 0)) {
                frameLayout_bannerSlider.setVisibility(View.VISIBLE);
                CargarBannerSlider(DatosSesion.GetConfiguracionPantallaPrincipal().getArraySlider());
            }

            if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionPlay() && DatosSesion.GetConfiguracionPantallaPrincipal().getPartidas().size() > 0) {
                linearLayoutPartidosPrincipal.setVisibility(View.VISIBLE);
                CargarPartidasEnMenuPrincipal(DatosSesion.GetConfiguracionPantallaPrincipal().getPartidas());
            }

            if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionNoticias() && DatosSesion.GetConfiguracionPantallaPrincipal().getActualidad().size() > 0) {
                linearLayoutActualidadPrincipal.setVisibility(View.VISIBLE);
                CargarNoticiasEnMenuPrincipal(DatosSesion.GetConfiguracionPantallaPrincipal().getActualidad());
            }

            if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionContacto()) {
                FrameLayout frameLayout_contacto = findViewById(R.id.principal_frameLayoutContactoPrincipal);

                frameLayout_contacto.setVisibility(View.VISIBLE);
                // The progress dialog is shown here and is expected to be closed by the
                // contact-data load it starts.
                progressDialog.show();
                new CargarDatosConfiguracion().execute();
            }
        } else {
            // The redirection target is matched case-insensitively. A value that matches no branch
            // leaves the home frame empty.
            if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("noticias")) {
                ActividadActualidad myActivity = new ActividadActualidad();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                // The child activity is started under the fixed id "ID_ACTIVIDAD_REDIRECCION", so
                // the local activity manager reuses that slot and each redirection replaces the
                // one embedded before it.
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                // A decor view returned for a reused id may still be attached to the frame it was
                // added to earlier; adding a view that already has a parent throws, so it is
                // detached first.
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }

                // The child activity's whole window is embedded inside this screen's home frame
                // instead of being shown as a separate screen, so the side menu and header stay
                // visible.
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistentereserva")){
                ActividadReservas myActivity = new ActividadReservas();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteabrirpartidas")){
                ActividadPartidas myActivity = new ActividadPartidas();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                // The same games screen is opened here and in the "partidasabiertas" branch; only
                // this extra tells it to start the open-a-game flow.
                intent.putExtra("abrirpartida", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("partidasabiertas")){
                ActividadPartidas myActivity = new ActividadPartidas();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.putExtra("partidasabiertas", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteapuntarseaactividad")){
                ActividadActividades myActivity = new ActividadActividades();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("eventos")){
                ActividadEventos myActivity = new ActividadEventos();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("campeonatos")){
                ActividadCampeonatosListado myActivity = new ActividadCampeonatosListado();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("colaborativa")){
                ActividadColaborativaListado myActivity = new ActividadColaborativaListado();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("infocentro")){
                ActividadDatosCentro myActivity = new ActividadDatosCentro();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("centros")){
                ActividadCentros myActivity = new ActividadCentros();
                Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
                intent.putExtra("esHome", true);
                intent.setClass(getBaseContext(), myActivity.getClass());
                Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("webhome")){
                // The WebView was hidden at the start of this method and becomes visible only for
                // the "webhome" redirection.
                webView.setVisibility(View.VISIBLE);
                WebSettings webSettings = webView.getSettings();
                webView.clearView();
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(true);

                // Links with the "app://" scheme open sections of the app instead of being loaded
                webView.setWebViewClient(new WebViewClient() {
                    // The progress dialog is shown at the start of each page load and dismissed
                    // when the load finishes or fails, so the two calls stay paired.
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        progressDialog.show();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        try {
                            if (url.contains("app://")) {

                                String textoSinApp = url.replace("app://","");
                                List<String> items = Arrays.asList(textoSinApp.split("\\?"));
                                if(items.size()==1){
                                    // A name with no matching side-menu section gives -1 and is
                                    // ignored, so a link to an unknown section does nothing.
                                    int indice = indiceSeccionMenuLateralConNombre(textoSinApp);
                                    if(indice!=-1){
                                        seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(textoSinApp));
                                    }
                                }else{
                                    // Only the text between the first and second "?" is parsed;
                                    // anything after a second "?" is dropped.
                                    String parametro = items.get(1);
                                    JSONObject parametros = obtenerDiccionarioParametrosWebHome(parametro);

                                    if(items.get(0).equalsIgnoreCase("bonos")){

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadPerfil.class);
                                        intent.putExtra("id_categoria_bono", Utils.JSONObjectGetInt(parametros, "cat"));
                                        // "cat" travels as its own extra, so it is taken out of
                                        // the parameters before the rest are passed on as a JSON
                                        // string.
                                        parametros.remove("cat");
                                        intent.putExtra("parametros", parametros.toString());
                                        startActivity(intent);
                                    }else if(items.get(0).equalsIgnoreCase("campeonatos")){

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadCampeonatos.class);
                                        intent.putExtra("idCampeonato", Utils.JSONObjectGetInt(parametros, "IdCampeonato"));
                                        startActivity(intent);
                                    }else if(items.get(0).equalsIgnoreCase("altaabono")){

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadPerfil.class);
                                        intent.putExtra("textABuscar", Utils.JSONObjectGetString(parametros, "text"));
                                        startActivity(intent);
                                    }else if(items.get(0).equalsIgnoreCase("actividades")){

                                        Log.i("+++++","+++++++"+parametros.toString());

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadActividades.class);
                                        intent.putExtra("IdGrupoActividad", Utils.JSONObjectGetInt(parametros, "IdGrupoActividad"));
                                        intent.putExtra("IdCentro", Utils.JSONObjectGetInt(parametros, "IdCentro"));
                                        intent.putExtra("StrFecha", Utils.JSONObjectGetString(parametros, "StrFecha"));
                                        intent.putExtra("IdMonitor", Utils.JSONObjectGetInt(parametros, "IdMonitor"));
                                        intent.putExtra("NombreCentro", Utils.JSONObjectGetString(parametros, "NombreCentro"));
                                        intent.putExtra("IdActividad", Utils.JSONObjectGetInt(parametros, "IdActividad"));
                                        startActivity(intent);
                                    }
                                    else if(items.get(0).equalsIgnoreCase("noticias")){

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadActualidad.class);
                                        intent.putExtra("idNoticia", Utils.JSONObjectGetInt(parametros, "IdNoticia"));
                                        startActivity(intent);
                                    }else if(items.get(0).equalsIgnoreCase("partidas")){

                                        // Only the game id comes from the link; every other field
                                        // is an empty placeholder for the detail screen to fill
                                        // in.
                                        RegistroPartidaHome partida = new RegistroPartidaHome(Utils.JSONObjectGetInt(parametros, "IdPartida"), "","", "", "", 0, "", "", "", false, "",0, new ArrayList<>(), "");


                                        Intent myIntent = new Intent(ActividadPrincipal.this, ActividadPartidasInfoCentro.class);

                                        myIntent.putExtra("Partida", partida);
                                        startActivity(myIntent);
                                    }



                                }
                            }

                        } catch (Exception err) {
                        }

                        // Returning true stops the WebView from loading the URL itself, whether or
                        // not an app link matched or an exception was caught.
                        return true;
                    }

                });

                // The home page URL comes from the session and is loaded only after the client is
                // set, so the first navigation already goes through it.
                webView.loadUrl(DatosSesion.GetRedireccionHome_Html());
            }
        }

        // This block runs after the home sections and any redirection have been set up, so for
        // these builds the embedded list of centres is added on top of whatever the home frame
        // already holds.
        if(Config.GetEs1969Holding(this) ||
           Config.GetEsPadbolCatalunya(this) ||
           Config.GetEsCreaPadel(this) ||
           Config.GetEsSportcitylife(this)){

            ActividadCentros myActivity = new ActividadCentros();
            Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This reuses the same "ID_ACTIVIDAD_REDIRECCION" slot as the redirection branches, so
            // it replaces an activity embedded there a moment earlier.
            Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }
        else
        if(Config.GetEsPlayPadelAus(this)) {
            ActividadCampeonatosListado myActivity = new ActividadCampeonatosListado();
            Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }
        else
        if(Config.GetEsSmashpadelclub(this)){
            ActividadDatosCentro myActivity = new ActividadDatosCentro();
            Intent intent = new Intent(getApplicationContext(), myActivity.getClass());
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Window window = getLocalActivityManager().startActivity("ID_ACTIVIDAD_REDIRECCION", intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }

        CargarImagenFondo();

        ImageView imageView = findViewById(R.id.cabecera_imageViewLogo);

        Bitmap logo = Config.GetLogo();
        if(logo!=null)
            imageView.setImageBitmap(logo);


        // The card button appears only when the card is available and the authentication type is
        // 0.
        if(DatosSesion.GetDisponibleCarnet() && DatosSesion.GetTipoAutentificacion() == 0) {
            try {
                View button = findViewById(R.id.cabecera_imageButtonCarnet);
                button.setVisibility(View.VISIBLE);
            }catch (Exception | Error err){
            }
        }
        ImageButton button = findViewById(R.id.cabecera_buttonVolver);
        // On the main screen the header's back button becomes the burger icon that opens the side
        // menu.
        button.setImageDrawable(getResources().getDrawable(R.drawable.icono_burger));

        CargarMenuLateral();

        // The check for pending legal conditions always runs: right away when there is no
        // post-login alert, or once the user confirms that alert.
        if(!DatosSesion.getTextoAlertaTrasLogin().isEmpty()){
            new AlertasCentro(DatosSesion.getTextoAlertaTrasLogin(), this, new OnBotonOkSeleccionadoAlerta() {
                @Override
                public void onBotonOkAlertaSeleccionado() {
                    progressDialog.show();
                    new CargarHayCondicionesLegalesPendientesDeAceptar().execute();
                }
            });
        }else {
            progressDialog.show();
            new CargarHayCondicionesLegalesPendientesDeAceptar().execute();
        }
    }

}
