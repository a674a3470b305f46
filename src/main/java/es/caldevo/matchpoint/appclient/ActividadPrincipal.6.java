package es.caldevo.matchpoint.appclient;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.OnMapReadyCallback;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.AlertasCentro.OnBotonOkSeleccionadoAlerta;
import es.caldevo.matchpoint.library.CondicionesLegales.RespuestaHayCondicionesLegalesPendientesDeAceptar;
import es.caldevo.matchpoint.library.MatrizCentros;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {

    private ProgressDialog progressDialog;
    private int currentView;
    private boolean primeraCarga = true;
    private String texto_a_buscar_generica = "";
    private SharedPreferences sP;

    /**
     * Builds the centre search screen. It restores the "skip this screen" preference and starts an
     * initial search when there is already text to search for.
     */
    private void ConfigurarPantallaGenerica() {
        TextView textViewResultadoBusqueda = findViewById(R.id.generica_textViewResultadoBusqueda);
        String texto_resultado_busqueda = String.format(Locale.getDefault(), "%s (%d)",
                getString(R.string.clubstextoResultadosBusqueda),0);
        textViewResultadoBusqueda.setText(texto_resultado_busqueda);
        CheckBox checkBoxOmitirPantalla = findViewById(R.id.generica_checkBoxOmitirPagina);
        // Keeps the "data" preferences in the field, because CargarCentros reads
        // omitir_pantalla_generica and volver_a_generica from it after this method returns.
        sP = getSharedPreferences("data", Context.MODE_PRIVATE);

        // The listener is attached before the checkbox is initialised, so the setChecked calls
        // below also run it and write the same value back to the preferences.
        checkBoxOmitirPantalla.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sP.edit();
                editor.putBoolean("omitir_pantalla_generica", isChecked);
                editor.apply();
            }
        });
        // On first run the key does not exist yet. Skipping the screen then defaults to true and
        // is stored, so the next start opens the last saved centre directly.
        if(sP.contains("omitir_pantalla_generica")){
            checkBoxOmitirPantalla.setChecked(sP.getBoolean("omitir_pantalla_generica", false));
        } else{
            checkBoxOmitirPantalla.setChecked(true);
            SharedPreferences.Editor editor = sP.edit();
            editor.putBoolean("omitir_pantalla_generica", true);
            editor.apply();
        }
        EditText edicion = findViewById(R.id.generica_editTextBusqueda);
        // 6 is EditorInfo.IME_ACTION_DONE, which shows a "done" key on the soft keyboard instead
        // of "next".
        edicion.setImeOptions(6);
        edicion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                TextView textViewCentros = findViewById(R.id.generica_textViewResultadoBusqueda);
                GridView listaCentros = findViewById(R.id.generica_gridViewCentros);

                // Spaces are not counted towards the minimum length. "a b" has only 2 non-space
                // characters and does not search, while "ab c" has 3 and does. Below the threshold
                // the previous results are hidden rather than cleared.
                if (s.toString().replace(" ", "").length() > 2) {
                    // The raw text, spaces included, is remembered so the search can be repeated
                    // when this screen is rebuilt.
                    texto_a_buscar_generica = s.toString();

                    // Only one search flavour runs, chosen in this fixed order. If more than one
                    // Config flag were set, the first match wins.
                    if(Config.GetEsGenerica(ActividadPrincipal.this))
                        new CargarObtenerCentrosGenerica().execute(s.toString());
                    else if(Config.GetEsGenericaMugendo(ActividadPrincipal.this))
                        new CargarObtenerCentrosGenericaMugendo().execute(s.toString());
                    else if(Config.GetEsGenericaEMS(ActividadPrincipal.this))
                        new CargarObtenerCentrosGenericaEMS().execute(s.toString());
                    else if(Config.GetEsGenericaAIProfessor(ActividadPrincipal.this))
                        new CargarObtenerCentrosGenericaAIProfessor().execute(s.toString());
                }
                else{
                    textViewResultadoBusqueda.setVisibility(View.GONE);
                    listaCentros.setVisibility(View.GONE);
                }
            }
        });

        // Mugendo always loads a result list, using "mugendo" as the query when nothing has been
        // typed. The other flavours only search when a previous query exists.
        if(Config.GetEsGenericaMugendo(ActividadPrincipal.this)) {
            if(texto_a_buscar_generica.isEmpty())
                new CargarObtenerCentrosGenericaMugendo().execute("mugendo");
            else
                new CargarObtenerCentrosGenericaMugendo().execute(texto_a_buscar_generica);
        }else if(Config.GetEsGenerica(ActividadPrincipal.this)) {
            if(!texto_a_buscar_generica.isEmpty()) {
                new CargarObtenerCentrosGenerica().execute(texto_a_buscar_generica);
            }
        }else if(Config.GetEsGenericaEMS(ActividadPrincipal.this)) {
            if(!texto_a_buscar_generica.isEmpty()) {
                new CargarObtenerCentrosGenericaEMS().execute(texto_a_buscar_generica);
            }
        }else if(Config.GetEsGenericaAIProfessor(ActividadPrincipal.this)) {
            if(!texto_a_buscar_generica.isEmpty()) {
                new CargarObtenerCentrosGenericaAIProfessor().execute(texto_a_buscar_generica);
            }
        }
    }

    /**
     * Lists the centres saved in the local "centros" database and shows them newest-row-first.
     */
    private void CargarCentrosFavoritos(){
        final List<RespuestaObtenerInformacionApp> listadoCentros = new ArrayList<>();
        AdminSQLiteCentros admin = new AdminSQLiteCentros(this, "centros", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery("select * from centro  ", null);

        // The cursor starts at the last row and steps backwards, so the grid shows rows in reverse
        // query order. getCount() bounds the loop, so moveToPrevious never runs past the first
        // row.
        if (cursor.moveToLast()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                String nombre_centro = cursor.getString(1);
                String clubUrl = cursor.getString(2);
                String url = cursor.getString(3);
                String nombre_clientecapp = cursor.getString(4);
                String guid = cursor.getString(5);
                String columna6 = cursor.getString(6);
                String columna7 = cursor.getString(7);
                String columna8 = cursor.getString(8);
                String columna10 = cursor.getString(10);
                String columna14 = cursor.getString(14);
                // Columns 7, 8 and 10 must hold integer text. A null or non-numeric value throws
                // NumberFormatException from parseInt, and the whole list fails to load.
                RespuestaObtenerInformacionApp centro = new RespuestaObtenerInformacionApp(nombre_centro, clubUrl, url, nombre_clientecapp, guid, columna6, Integer.parseInt(columna7), Integer.parseInt(columna8), Integer.parseInt(columna10), 0, columna14);
                listadoCentros.add(centro);
                cursor.moveToPrevious();
            }
        }
        bd.close();
        GridView listaCentros = findViewById(R.id.generica_gridViewFavoritos);

        TextView textViewResultadoCentrosGuardados = findViewById(R.id.generica_textViewResultadoGuardados);
        String texto_resultado_centros_guardados = String.format(Locale.getDefault(), "%s (%d)",
                getString(R.string.clubstextoCentrosGuardados),listadoCentros.size());
        textViewResultadoCentrosGuardados.setText(texto_resultado_centros_guardados);

        listaCentros.setAdapter(new MatrizCentros(this, listadoCentros, true));
        // The click handler captures listadoCentros, so positions must match the list given to the
        // adapter.
        listaCentros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Al seleccionar un centro guardado, configurar la aplicación con su guid
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                RespuestaObtenerInformacionApp centro = listadoCentros.get(position);
                // The keyboard is hidden first because the progress dialog and the reconfiguration
                // that follow replace the search screen.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                progressDialog.show();
                new ConfigurarAplicacion().execute(centro.GetGuid());
            }
        });

        if(listadoCentros.size()>0) {
            textViewResultadoCentrosGuardados.setVisibility(View.VISIBLE);
            listaCentros.setVisibility(View.VISIBLE);
        }else{
            textViewResultadoCentrosGuardados.setVisibility(View.GONE);
            listaCentros.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the start screen. Generic builds show the centre picker, and other builds configure
     * themselves straight away with their own guid.
     */
    private void CargarCentros() {
        progressDialog.setMessage(getString(R.string.textoCargando));
        // The current guid is cleared before any centre is configured. From here on
        // detectarTipoNotificacion treats the app as already loaded.
        Config.SetGuid("");
        primeraCarga = false;


        if (Config.GetEsGenerica(this) || Config.GetEsGenericaMugendo(this) || Config.GetEsGenericaAIProfessor(this) || Config.GetEsGenericaEMS(this)) {
            setContentView(R.layout.generica);
            currentView = R.layout.generica;
            Utils.cambiarColorStatusBar(this, Color.WHITE);
            ScrollView scrollResultadosGenerica = findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listResultadosGenerica = findViewById(R.id.generica_listViewResultadosGenerica);

            // Mugendo shows its results in the ListView and has no favourites section. The other
            // generic flavours use the ScrollView with saved centres.
            if(Config.GetEsGenericaMugendo(this)){
                scrollResultadosGenerica.setVisibility(View.GONE);
                listResultadosGenerica.setVisibility(View.VISIBLE);
            } else if(Config.GetEsGenerica(this) || Config.GetEsGenericaEMS(this) || Config.GetEsGenericaAIProfessor(this)){
                scrollResultadosGenerica.setVisibility(View.VISIBLE);
                listResultadosGenerica.setVisibility(View.GONE);
                CargarCentrosFavoritos();
            }
            // Generica
            ConfigurarPantallaGenerica();
            // A guid passed in the intent takes priority over the skip-screen preference. It is
            // removed so that re-running this method does not configure the same centre again.
            if (getIntent().getExtras() != null && getIntent().hasExtra("guid")) {
                String guid = getIntent().getStringExtra("guid");
                getIntent().removeExtra("guid");
                progressDialog.show();
                new ConfigurarAplicacion().execute(guid);
            } else if(sP.getBoolean("omitir_pantalla_generica", false) && !sP.getBoolean("volver_a_generica", false)) {
                AdminSQLiteCentros admin = new AdminSQLiteCentros(this, "centros", null, 1);
                SQLiteDatabase bd = admin.getWritableDatabase();
                String guid;
                Cursor cursor = bd.rawQuery("select guid from centro  ", null);
                if (cursor.getCount() > 0) {
                    // The last row is taken as the most recently saved centre. An empty guid
                    // leaves the picker on screen.
                    if(cursor.moveToLast()) {
                        guid = cursor.getString(0);
                        if(!guid.isEmpty()){
                            progressDialog.show();
                            new ConfigurarAplicacion().execute(guid);
                        }
                    }
                }
                cursor.close();
                bd.close();
            }
        } else { // Aplicaciones no genéricas, con guid preconfigurado
            getIntent().removeExtra("guid");
            new ConfigurarAplicacion().execute(Config.GetGuidAPP(this));
        }
        // The return flag is reset on every call, so a request to go back to the picker applies to
        // one load only.
        SharedPreferences.Editor editor = sP.edit();
        editor.putBoolean("volver_a_generica", false);
        editor.apply();
    }

    /**
     * Returns the login name saved for the centre. If there is none, it returns the name of the
     * last client and clears it from the preferences, so that fallback can be used only once.
     */
    private String obtenerUsuarioLoginConGuid(String guid){
        String usuario = "";
        AdminSQLiteCentros admin = new AdminSQLiteCentros(this, "centros", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        //Buscamos el centro en la bd local
        Cursor cursor = bd.rawQuery("select usuario from "
                + "centro where guid = ?", new String[]{String.valueOf(guid)});
        if (cursor.getCount() > 0) {
            if(cursor.moveToFirst()) {
                usuario = cursor.getString(0);
            }
        }
        bd.close();

        // Also covers a centre with no row in the local database.
        if (usuario.isEmpty()) {
            // Recuperar datos acceso ultimo cliente
            sP = this.getSharedPreferences("data", Context.MODE_PRIVATE);
            usuario = sP.getString("NombreUsuario", "");
            SharedPreferences.Editor editor = sP.edit();
            editor.putString("NombreUsuario", "");
            editor.apply();
        }

        return usuario;
    }

    /**
     * Same lookup as for the user name, but for the password. The fallback value in the
     * preferences is erased after it is read.
     */
    private String obtenerPassLoginConGuid(String guid){
        String password="";
        //Buscamos el centro en la bd local
        AdminSQLiteCentros admin = new AdminSQLiteCentros(this, "centros", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery("select pass from "
                + "centro where guid = ?", new String[]{String.valueOf(guid)});
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                password = cursor.getString(0);
            }
        }
        cursor.close();
        bd.close();

        if (password.isEmpty()){
            // Recuperar datos acceso ultimo cliente
            sP = this.getSharedPreferences("data", Context.MODE_PRIVATE);
            password = sP.getString("Contrasenya", "");
            SharedPreferences.Editor editor = sP.edit();
            editor.putString("Contrasenya", "");
            editor.apply();
        }

        return password;
    }

    /**
     * When the centre defines a start-up alert, the automatic login waits until the user accepts
     * it.
     */
    private void mostrarAlertaInicioAplicacion(final String usuario,final String password)
    {
        if (!DatosSesion.GetTextoAlertaInicioAplicacion().isEmpty()) {
            new AlertasCentro(DatosSesion.GetTextoAlertaInicioAplicacion(), this, new OnBotonOkSeleccionadoAlerta() {
                @Override
                public void onBotonOkAlertaSeleccionado() {
                    //El usuario ha visto la alerta inicial

                    iniciarSesionAutomaticamente(usuario, password);
                }
            });
        } else {
            //el usuario no tiene alerta de inicio, por lo que proseguimos con el flujo normal...
            iniciarSesionAutomaticamente(usuario, password);
        }

    }

    /**
     * Handles a notification that arrives while the activity is already running. On the first load
     * nothing happens here, and CargarCentros handles the guid instead.
     */
    private void detectarTipoNotificacion(String appguid) {
        // Both extras are removed first so that a later pass does not treat the same notification
        // again.
        getIntent().removeExtra("guid");
        getIntent().removeExtra("appguid");
        if (!primeraCarga) {
            //Si la aplicacion esta abierta y nos abren una notificacion con guid igual al de la actual,
            //interpretamos que ha llegado una notificacion interna y la mostramos.
            if (appguid.equalsIgnoreCase(Config.GetGuid())) {
                if (DatosSesion.GetCodCliente().isEmpty()) {
                    Utils.MostrarAlertaAviso(this, getString(R.string.errorLogueateParaVerAlerta), "");
                } else {
                    VerificarSiEsUnaNotificacion();
                }
            } else if (!appguid.isEmpty()) {
                progressDialog.setMessage(getString(R.string.textoCargando));
                progressDialog.show();
                new ConfigurarAplicacion().execute(appguid);
            }
        }
    }

    /**
     * Opens the screen for the pending notification, based on the messagetype extra, and then
     * loads the ranking section of the home screen when it is enabled.
     */
    private void VerificarSiEsUnaNotificacion() {
        int id_jugador_solicitante = 0;
        try{
            if (getIntent().hasExtra("messagecontent"))
                id_jugador_solicitante = Integer.parseInt(getIntent().getStringExtra("messagecontent"));

            // senderid is read after messagecontent, so when both are present senderid wins.
            if(getIntent().hasExtra("senderid"))
                id_jugador_solicitante = Integer.parseInt(getIntent().getStringExtra("senderid"));

            // messagecontent is replaced by the parsed int. If either parse fails, this line is
            // skipped and the original string stays in place.
            getIntent().putExtra("messagecontent", id_jugador_solicitante);

        } catch (NumberFormatException ignored){ }

        getIntent().removeExtra("guid");
        Bundle infoNotificacion = getIntent().getExtras();
        if (infoNotificacion != null) {
            Intent intent = getIntent();
            String tipo;
            if (intent.hasExtra("messagetype")) {
                tipo = intent.getStringExtra("messagetype");
                // The type is removed before dispatching so that returning to this activity does
                // not open the same screen twice.
                intent.removeExtra("messagetype");
                switch (tipo) {
                    case "playpartidaabierta":
                    case "partidaAbierta": {
                        Intent intentActividadPartidasInfoCentro = new Intent(getApplicationContext(), ActividadPartidasInfoCentro.class);
                        intentActividadPartidasInfoCentro.putExtras(infoNotificacion);
                        startActivity(intentActividadPartidasInfoCentro);
                        break;
                    }
                    case "playpartidasabiertas":
                    case "partidasAbiertas": {
                        Intent intentActividadPartidas = new Intent(getApplicationContext(), ActividadPartidas.class);
                        intentActividadPartidas.putExtras(infoNotificacion);
                        startActivity(intentActividadPartidas);
                        break;
                    }
                    case "nuevomensaje": {
                        Intent intentActividadMensajes = new Intent(getApplicationContext(), ActividadMensajes.class);
                        intentActividadMensajes.putExtras(infoNotificacion);
                        startActivity(intentActividadMensajes);
                        break;
                    }
                    case "notificacionchatpartida": {
                        // Only the requesting player id is real here. The rest is placeholder data
                        // for the chat screen to fill in.
                        RegistroListadoPartida partida = new RegistroListadoPartida(0, id_jugador_solicitante,0, "", 0, 0, "", false, null, null, null, "", "00:00", "00:00", false, "", "", 4, false, 0, "", "", 0,null, false, "");
                        Intent intentActividadPartidasInfo = new Intent(getBaseContext(), ActividadPartidasInfoCentro.class);
                        intentActividadPartidasInfo.putExtra("partidaFromNotificaciones", partida);
                        intentActividadPartidasInfo.putExtras(infoNotificacion);
                        startActivity(intentActividadPartidasInfo);
                        break;
                    }
                    case "actualidad": {
                        Intent intentActividadActualidad = new Intent(getApplicationContext(), ActividadActualidad.class);
                        intentActividadActualidad.putExtras(infoNotificacion);
                        startActivity(intentActividadActualidad);
                        break;
                    }
                    case "nuevasolicitudamistad": {
                        Intent intentActividadCirculo = new Intent(getApplicationContext(), ActividadCirculo.class);
                        intentActividadCirculo.putExtras(infoNotificacion);
                        startActivity(intentActividadCirculo);
                        break;
                    }
                    case "notificaciongenericagrupo":
                    case "notificacionchatgrupo": {
                        Intent intentActividadColaborativa = new Intent(getApplicationContext(), ActividadColaborativa.class);
                        intentActividadColaborativa.putExtras(infoNotificacion);
                        startActivity(intentActividadColaborativa);
                        break;
                    }
                    case "invitaciongrupocolaborativo": {
                        Intent intentActividadPartidas = new Intent(getApplicationContext(), ActividadColaborativaListado.class);
                        intentActividadPartidas.putExtras(infoNotificacion);
                        // Intent.putExtras copies the mappings, so clearing the bundle afterwards
                        // does not affect the intent that is started.
                        infoNotificacion.clear();
                        startActivity(intentActividadPartidas);
                        break;
                    }
                    case "sustitucionPartida": {
                        // idPartida must be numeric text, otherwise parseInt throws. This path
                        // sends only the built match and the requester id, not the whole
                        // notification bundle.
                        int idPartida = Integer.parseInt(intent.getStringExtra("idPartida"));
                        RegistroPartidaHome partidaSelec = new RegistroPartidaHome(idPartida,"","","","",0,"","","",false,"", 0,new ArrayList<>(),"");
                        Intent nuevo = new Intent(this, ActividadPartidasInfoCentro.class);
                        nuevo.putExtra("Partida",partidaSelec);
                        nuevo.putExtra("idJugadorSolicitante",id_jugador_solicitante);
                        startActivity(nuevo);
                        break;
                    }
                    // Unknown types fall through to the generic push information screen.
                    default: {
                        Intent intentActividadPushInfo = new Intent(getApplicationContext(), ActividadPushInfo.class);
                        intentActividadPushInfo.putExtras(infoNotificacion);
                        startActivity(intentActividadPushInfo);
                        break;
                    }
                }
            }
        }

        if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionRanking()) {
            findViewById(R.id.principal_relativeLayoutRankingHome).setVisibility(View.VISIBLE);
            progressDialog.show();
            new CargarObtenerPantallaPrincipalRanking().execute();
        } else {
            findViewById(R.id.principal_relativeLayoutRankingHome).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the session data off the UI thread and then rebuilds the main menu on the UI thread.
     */
    private class VolverACargarConfiguracion extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... context) {
            DatosSesion.ObtenerDatosSesion(ActividadPrincipal.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // Cargar menú principal
            CargarMenuPrincipal();
        }
    }

    /**
     * Asks the server whether the conditions were accepted. A service error counts as not
     * accepted. Either way the flow continues to the notification check.
     */
    private class CargarCondicionesLegalesAceptadasEnLogin extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return ServicioCuenta.CondicionesLegalesAceptadasEnLogin(ActividadPrincipal.this);
            } catch (Excepcion e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean marcadaCondicionesLegales) {
            VerificarSiEsUnaNotificacion();
            progressDialog.dismiss();
        }
    }

    /**
     * Checks for pending legal conditions. The dialog cannot be cancelled, so the user has to
     * accept or leave.
     */
    private class CargarHayCondicionesLegalesPendientesDeAceptar extends AsyncTask<Void, Void, RespuestaHayCondicionesLegalesPendientesDeAceptar> {

        @Override
        protected RespuestaHayCondicionesLegalesPendientesDeAceptar doInBackground(Void... params) {
            try {
                return ServicioCuenta.HayCondicionesLegalesPendientesDeAceptar(ActividadPrincipal.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final RespuestaHayCondicionesLegalesPendientesDeAceptar condicionesLegalesPendientesDeAceptar) {
            progressDialog.dismiss();
            if (condicionesLegalesPendientesDeAceptar.getDebeAceptarCondicionesLegales()) {
                AlertDialog.Builder alert = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                LayoutInflater inflater = LayoutInflater.from(ActividadPrincipal.this);
                View view = inflater.inflate(R.layout.login_recuperar_contrasenya, null);

                EditText editText = view
                        .findViewById(R.id.alert_editView);
                TextView textView = view
                        .findViewById(R.id.alert_textView);
                ImageView imageView = view
                        .findViewById(R.id.alert_imageView);
                Button button = view.findViewById(R.id.alert_button);
                button.setVisibility(View.VISIBLE);
                // The label is made by joining two existing strings in lower case, rather than
                // from a dedicated string resource.
                button.setText(getString(R.string.mensajesBotonVerPartida).toLowerCase() + " " + getString(R.string.RegitroTextoCondicionesLegales).toLowerCase());

                imageView.setImageResource(R.drawable.icono_firma);
                editText.setVisibility(View.GONE);

                textView.setText(getString(R.string.RegistroTextoDebeAceptarLasCondicionesLegales));
                alert.setCancelable(false);
                alert.setCustomTitle(view);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatosSesion.GetEnlace1();
                        Intent intent = new Intent(ActividadPrincipal.this, ActividadWeb.class);
                        // Opens the conditions page in the in-app web view, leaving the dialog in
                        // place behind it.
                        intent.putExtra("URL", condicionesLegalesPendientesDeAceptar.getUrlCondicionesLegalesAAceptar());
                        startActivity(intent);
                    }
                });

                alert.setPositiveButton(R.string.circuloBotonAceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progressDialog.setMessage(getString(R.string.textoCargando));
                        progressDialog.show();
                        // Comprobar si las condiciones legales han sido marcadas
                        new CargarCondicionesLegalesAceptadasEnLogin().execute();
                    }
                });

                alert.setNegativeButton(R.string.botonVolverSalir, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A guest-only centre, with no login, registration or Facebook login, has
                        // no session to fall back to, so the app closes.
                        if (DatosSesion.GetDisponibleAccesoInvitado() && !DatosSesion.GetDisponibleLogin() && !DatosSesion.GetDisponibleRegistro() && !DatosSesion.GetDisponibleLoginFacebook()) {
                            // Cerrar aplicación, porque es modo invitado y no tiene ni login ni registro.
                            finish();

                        } else {
                            // Cerrar sesión
                            DatosSesion.SetUser_State("");
                            // The session is cleared and the same centre is reconfigured. The
                            // cerrarSesion extra tells the reconfiguration that this is a logout.
                            DatosSesion.SetId_usuario(0);

                            if (progressDialog != null) {
                                progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoCerrandoSesion));
                                progressDialog.show();
                                getIntent().putExtra("cerrarSesion", true);
                            }
                            new ConfigurarAplicacion().execute(Config.GetGuid());
                        }
                    }
                });

                AlertDialog alert_dialog = alert.create();
                alert_dialog.show();

            } else {
                // With nothing to accept, the normal start continues directly.
                VerificarSiEsUnaNotificacion();
            }
        }
    }
}
