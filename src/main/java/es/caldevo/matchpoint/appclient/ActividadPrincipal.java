/*
 * Runs the app's startup and home screen. It gets a push token and picks a center: a fixed one,
 * the last one saved, or one found on a search screen. It configures the app for that center,
 * shows the login screen and, once authenticated, builds the home screen and side menu from the
 * session configuration. Background tasks call the service classes and pass control on in
 * onPostExecute, in the chain obtenerID, CargarCentros, ConfigurarAplicacion, Autenticar,
 * VolverACargarConfiguracion, CargarMenuPrincipal, the legal-terms check and then
 * VerificarSiEsUnaNotificacion. The fields currentView, tipoRecargaHome and primeraCarga carry
 * state between these steps and the lifecycle callbacks. One shared progressDialog is shown before
 * each task and dismissed when the task ends or when onPause runs.
 */
package es.caldevo.matchpoint.appclient;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.conector.ServicioRanking;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentroHtml;
import es.caldevo.matchpoint.library.AlertasCentro.OnBotonOkSeleccionadoAlerta;
import es.caldevo.matchpoint.library.CondicionesLegales.RespuestaHayCondicionesLegalesPendientesDeAceptar;
import es.caldevo.matchpoint.library.ControlesPropios.CircularImageView;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandableHeightGridView;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandedListView;
import es.caldevo.matchpoint.library.ControlesPropios.FontFitText;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.ListadoGenericaMugendo;
import es.caldevo.matchpoint.library.ListadoMenuLateral;
import es.caldevo.matchpoint.library.ListadoNoticiasMenuPrincipal;
import es.caldevo.matchpoint.library.ListadoRankingHome;
import es.caldevo.matchpoint.library.MatrizCentros;
import es.caldevo.matchpoint.library.MatrizNoticiasHomeRoller;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.SliderAdapter;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.club.FichaTiempo;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;


/**
 * Acts as the entry activity and the host of the home screen. It implements OnMapReadyCallback so
 * the map fragment in the contact section can hand its GoogleMap back to onMapReady once
 * CargarDatosConfiguracion asks for it.
 */
public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {
	/**
	 * Key passed to getLocalActivityManager().startActivity for every screen embedded in
	 * principal_FrameLayoutHome, both by the home redirection branches and by the per-build fixed
	 * home screens.
	 */
	private static final String ID_ACTIVIDAD_REDIRECCION = "ID_ACTIVIDAD_REDIRECCION";
	/**
	 * Stays empty until the token callback in obtenerID fills it. Autenticar sends it with every
	 * login, so a login started before the callback sends an empty id.
	 */
	String regId = ""; // identificador para la recepción de mensajes push
	/**
	 * Drives the banner slider's auto-advance. CargarBannerSlider cancels and replaces it on each
	 * load, and onDestroy cancels it.
	 */
	CountDownTimer timer;
	/**
	 * Holds the "data" preferences file. onResume, ConfigurarPantallaGenerica, obtenerID and the
	 * credential helpers assign it. CargarCentros, onBackPressed and Autenticar use whatever was
	 * assigned last.
	 */
	private SharedPreferences sP;
	/**
	 * onBackPressed compares it with R.layout.login. Every setContentView in this class sets it
	 * right after the call.
	 */
	private int currentView;//contiene el layout actual de la actividad (SPLASH - LOGIN - PRINCIPAL...).
	/**
	 * One dialog reused by every load in this class. Callers set its message and show it, and
	 * whichever task or page callback finishes dismisses it. onCreate builds it as non-cancelable.
	 */
	private ProgressDialog progressDialog;
	//PARA EL MENU LATERAL
	private DrawerLayout mDrawerLayout;
	/**
	 * CargarMenuLateral looks this and mDrawerLayout up again on each call, because the layout may
	 * have been replaced since the last time.
	 */
	private ListView mDrawerList;
	/**
	 * CargarDatosConfiguracion sets this before it asks for the map. setUpMap reads its GPS and
	 * address fields, so the map must only be requested after this is set.
	 */
	private FichaDatosCentro fichaDatosCentro;
	
	/**
	 * CargarCentros sets it to false. Until then detectarTipoNotificacion removes the guid extras
	 * but does not act on them.
	 */
	private boolean primeraCarga = true;// para saber si es la primera vez q se carga la actividad o se esta rotando la pantalla
	/**
	 * Last search text longer than two characters once spaces are removed.
	 * ConfigurarPantallaGenerica runs the search again with it whenever the generic screen is
	 * rebuilt, for example after going back from login.
	 */
	private String texto_a_buscar_generica = "";
	
	/**
	 * Set by a tap on a slider banner, activity card, match card or news item to "slider",
	 * "actividades", "partidas" or "noticias". The next onResume reloads the matching home section
	 * and resets this to empty.
	 */
	private String tipoRecargaHome = "";//SE USARA PARA INICIAR UN HILO DE RECARGA HOME
	
	/**
	 * Horizontal margin in pixels around home cards. Each card gets it on the left and only the
	 * last one also on the right, so three cards are laid out as 17, card, 17, card, 17, card, 17.
	 */
	private int espacioSecciones = 17;
	
	/**
	 * Set in onMapReady and used only by setUpMap to add the marker, move the camera and set the
	 * info window.
	 */
	private GoogleMap googleMap;
	
	// Permisos
	private static boolean hasPermissions(Context context, String... permissions) {
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Runs when the activity already exists and a new notification tap or link arrives. Without
	 * setIntent, getIntent() in the onResume that follows would still return the intent that first
	 * created the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);//el nuevo intent (notificacion o deeplink) se procesa en onResume
	}
	
	/**
	 * Dismissing here closes the loading dialog that click handlers show just before
	 * startActivity, once the started screen covers this one. It also closes any dialog whose task
	 * has not finished yet.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		if (progressDialog!=null) progressDialog.dismiss();
	}
	/**
	 * Handles, in this order: a return from the web login, a pending reload of one home section, a
	 * refresh of the side menu, and a deep link or notification carried by the current intent.
	 */
	@Override
	public void onResume(){
		super.onResume();
		boolean deFacebook;
		// The DeFacebook flag is read and cleared straight away, so only the first resume after
		// the web login rebuilds the main layout. Later resumes see false.
		sP = getSharedPreferences("data", MODE_PRIVATE);
		deFacebook = sP.getBoolean("DeFacebook", false);
		SharedPreferences.Editor editor = sP.edit();
		editor.putBoolean("DeFacebook", false);
		editor.apply();
		if(deFacebook == true){
			// Rebuilds the main layout with a new map fragment and reloads the session data in the
			// background. VolverACargarConfiguracion then draws the home screen and dismisses the
			// dialog.
			setContentView(R.layout.ventana_principal);
			currentView = R.layout.ventana_principal;
			configurarTabBar();
			
			// The map fragment is created in code and put into fragment_mapa.
			// CargarDatosConfiguracion later finds it by that id to ask for the map.
			MapFragment mapFragment = new MapFragment();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment_mapa, mapFragment);
			fragmentTransaction.commit();

			progressDialog.setMessage(getResources().getString(R.string.textoCargando));
			progressDialog.show();
			new VolverACargarConfiguracion().execute();
		}
		if(!tipoRecargaHome.isEmpty()){//EJECUTAR METODOS QUE ACTUALICEN EN SEGUNDO PLANO:
			// For "slider" nothing is reloaded, but the field is still cleared below.
			if(!tipoRecargaHome.equalsIgnoreCase("slider")){
				if(tipoRecargaHome.equalsIgnoreCase("partidas")){
					new CargarObtenerPantallaPrincipalPartidas().execute();
				}else if(tipoRecargaHome.equalsIgnoreCase("actividades")){
					new CargarObtenerPantallaPrincipalActividades().execute();
				}else if(tipoRecargaHome.equalsIgnoreCase("noticias")){
					
				}
			}
			// Cleared so that each return from a tapped screen reloads the section only once.
			tipoRecargaHome = "";
		}
		try {//cargar el menu lateral
			// Throws while the splash, login or search layout is shown, because the drawer views
			// are missing there. The exception is swallowed so the rest of onResume still runs.
			this.CargarMenuLateral();
		} catch (Exception e) {
		}
		//DEEPLINK: los datos van tras la '?' separados por '/'
		try{
			// With no data URI, getData() is null. With no '?' in it, index 1 is out of range.
			// Both throw into the catch below, which falls back to the extras of a push
			// notification.
			String [] arrayDeString = getIntent().getData().toString().split("\\?");

			String idPartida  = "";
			String guid = "";
			String messagecontent = arrayDeString[1];
			// Worked cases for the text after '?'. "123-456/ABC" gives idPartida 123, content 456,
			// guid "abc" and type sustitucionPartida. "123/ABC" gives id and content 123 with this
			// default type. "123/ABC/nuevomensaje" takes the type from the third part.
			// "7/ABC/partidaAbierta/99" takes id 99 from the fourth part and content 7. Any other
			// count keeps the whole text as content, with an empty guid and id.
			String messageType =  "partidaAbierta";//tipo por defecto
			if(arrayDeString[1].split("/").length == 2){
				if(arrayDeString[1].split("/")[0].split("-").length>1){
					messagecontent = arrayDeString[1].split("/")[0].split("-")[1];
					idPartida = arrayDeString[1].split("/")[0].split("-")[0];
					guid = arrayDeString[1].split("/")[1];
					messageType = "sustitucionPartida";
				}else{
					messagecontent = arrayDeString[1].split("/")[0];
					idPartida = arrayDeString[1].split("/")[0];
					guid = arrayDeString[1].split("/")[1];
				}

			}else if(arrayDeString[1].split("/").length == 3){
				messagecontent = arrayDeString[1].split("/")[0];
				idPartida = arrayDeString[1].split("/")[0];
				guid = arrayDeString[1].split("/")[1];
				messageType = arrayDeString[1].split("/")[2];

			}else if(arrayDeString[1].split("/").length == 4){
				messagecontent = arrayDeString[1].split("/")[0];
				idPartida = arrayDeString[1].split("/")[3];
				guid = arrayDeString[1].split("/")[1];
				messageType = arrayDeString[1].split("/")[2];
			}

			guid = guid.toLowerCase();
			Log.i("+++++","+++++guid : " + guid);
			Log.i("+++++","+++++messagetype : " + messageType);
			Log.i("+++++","+++++messagecontente : " + messagecontent);
			Log.i("+++++","+++++idPartida : " + idPartida);

			// Clearing the data URI stops the same link from being parsed again on the next
			// resume. The parsed values move into the extras that VerificarSiEsUnaNotificacion and
			// the sustitucionPartida branch read.
			getIntent().setData(null);
			getIntent().putExtra("messagecontent", messagecontent);
			getIntent().putExtra("messagetype", messageType);
			getIntent().putExtra("idPartida", idPartida);
			getIntent().putExtra("guid", guid);

			detectarTipoNotificacion(guid);
		}catch (Exception e){
			Log.i("+++++++++","+++++++++++++++++++++++++++++++++++++++++++----+------++--"+e.toString());
			Log.i("+++++++++","+++++++++++++++++++++++++++++++++++++++++++----+------++--appguid :"+ getIntent().getStringExtra("appguid"));
			Log.i("+++++++++","+++++++++++++++++++++++++++++++++++++++++++----+------++--guid :"+ getIntent().getStringExtra("guid"));

			// Push notifications carry the center as "guid" or, failing that, "appguid". If
			// neither is present an empty string is passed on.
			String guid = "";
			if (getIntent().getExtras() != null) {
				if (getIntent().hasExtra("guid"))
					guid = getIntent().getStringExtra("guid");
				else if (getIntent().hasExtra("appguid"))
					guid = getIntent().getStringExtra("appguid");
			}
			detectarTipoNotificacion(guid);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme from Config has to be applied before any layout is inflated, which is why
		// setTheme runs before setContentView.
		setTheme(Config.GetTema());
		setContentView(R.layout.splash_screen);
		super.onCreate(savedInstanceState);
		currentView = R.layout.splash_screen;
		
		// The dialog is non-cancelable, so the user cannot close it with back. Only code dismisses
		// it.
		progressDialog = Utils.ObtenerProgressDialogConTheme(this);
		progressDialog.setMessage(getString(R.string.textoCargando));
		progressDialog.setCancelable(false);
		// Starts the startup chain. The token callback, not this call, goes on to CargarCentros,
		// so the splash stays up until the token request completes.
		this.obtenerID();
	}
	@Override
	protected void onDestroy() {
		//eliminamos la cache:
		Utils.LimpiarCache(getApplicationContext());
		// The banner timer restarts itself, so it runs until cancelled.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
	private void solicitarLosPermisos(){//los permisos generales solo se solicitan una vez
		sP = getSharedPreferences("data", MODE_PRIVATE);
		// The flag is saved even when the user denies, so the general request runs at most once
		// while the "solicitarPermisos" preference stays true.
		boolean ya_los_ha_aceptado_seguidos = sP.getBoolean("solicitarPermisos", false);
		if(!ya_los_ha_aceptado_seguidos) {
			String[] PERMISSIONS = {
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.WRITE_CALENDAR
			};
			if (!hasPermissions(this, PERMISSIONS)) {
				ActivityCompat.requestPermissions(this, PERMISSIONS, 10001);//10001 es el codigo de la solicitud
			}
			SharedPreferences.Editor editor = sP.edit();//se guarda para indicar que ya se han solicitado
			editor.putBoolean("solicitarPermisos", true);
			editor.apply();
		}
		//comprobamos para las notificaciones push:
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later, the notification permission is checked on every call,
			// outside the one-time flag above.
			String[] PERMISSIONS = {Manifest.permission.POST_NOTIFICATIONS};
			if (!hasPermissions(this, PERMISSIONS)) {
				ActivityCompat.requestPermissions(this, PERMISSIONS, 10001);
			}
		}
	}
	
	//------------BOTONES---------------
	public void buttonVerPerfilPublico_Click(View v){
		// The tag holds the ranking entry bound to the tapped row. Its id becomes the "idCliente"
		// extra of the public profile screen.
		RegistroListadoEntradasRanking registro = (RegistroListadoEntradasRanking) v.getTag();
		Intent intent = new Intent(this, ActividadPerfilPublico.class);
		intent.putExtra("idCliente", registro.GetId());
		startActivity(intent);
	}
	public void buttonVerCuadroReservas_Click(View v){
		startActivity(new Intent(this,ActividadReservas.class));
	}
	public void buttonRegistrar_Click(View v){
		startActivity(new Intent(getApplicationContext(),ActividadRegistro.class));
	}
	public void buttonFaceBook_Click(View v){
		// Type 0 marks a user login, as in buttonConfirmar_Click, before the web login screen
		// opens.
		DatosSesion.SetTipoAutentificacion(0);
		startActivity(new Intent(getApplicationContext(),ActividadWebFaceBook.class));
	}
	public void buttonRecordarContrasenya_Click(View v){
		// Asks for an email in a non-cancelable dialog and sends it to CargarRecuperarContrasenya
		// when Send is pressed. An empty field closes the dialog without any request.
		AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.login_recuperar_contrasenya, null);
		final EditText campoEmail=(EditText) view.findViewById(R.id.alert_editView);
		campoEmail.setSingleLine(true);
		builder.setCancelable(false);
		builder.setCustomTitle(view);
		builder.setPositiveButton(getText(R.string.registroBotonEnviar),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(campoEmail.getText().toString().length() > 0){
					esconderTeclado();
					progressDialog.setMessage(getResources().getString(R.string.textoCargando));
					progressDialog.show();
					new CargarRecuperarContrasenya().execute(campoEmail.getText().toString());
				}
			}
		});
		builder.setNegativeButton(getString(R.string.circuloBotonCancelar), null);
		AlertDialog alert = builder.create();
		alert.show();
		Window ventana = alert.getWindow();
		if(ventana != null){//permite que aparezca el teclado para el campo del email
			ventana.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}
	public void buttonAccesoInvitado_Click(View v){
		// Guest access clears the stored user fields, marks type 1 and logs in with fixed guest
		// credentials. Autenticar treats server error 903 as success only for this type.
		progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
		progressDialog.show();
		DatosSesion.SetTipoAutentificacion(1);
		DatosSesion.SetUser_State("");
		DatosSesion.SetId_usuario(0);
		DatosSesion.SetUsuario("");
		DatosSesion.SetContrasenya("");
		new Autenticar().execute("invitado", "invitado", regId, "android", Build.VERSION.RELEASE);
	}
	public void buttonConfirmar_Click(View v){
		// Hides the keyboard, then needs both fields non-empty. Otherwise it shows a warning and
		// sends nothing. Type 0 later enables the carnet button and the profile and alerts menu
		// entries.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		EditText campoUsuario = (EditText) findViewById(R.id.login_editTextUsuario);
		EditText campoContrasenya = (EditText) findViewById(R.id.login_editTextPassword);
		String usuario = campoUsuario.getText().toString();
		String contrasenya = campoContrasenya.getText().toString();
		if(!usuario.equals("") && !contrasenya.equals("")){
			progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
			progressDialog.show();
			DatosSesion.SetTipoAutentificacion(0);
			new Autenticar().execute(usuario, contrasenya, regId, "android", Build.VERSION.RELEASE);
		}else{
			Utils.MostrarAlertaAviso(this, getString(R.string.errorCamposVacios), "");
		}
	}
	public void buttonVerAlertas_Click(View v){//ventana principal- menu superior
		//descarga las alertas, las guarda y abre la ventana de alertas
		progressDialog.setMessage(getResources().getString(R.string.textoCargando));
		progressDialog.show();
		new CargarAlertas().execute();
	}
	public void buttonIrAPartidas_Click(View v){
		startActivity(new Intent(this,ActividadPartidas.class));
	}
	public void buttonIrAActividades_Click(View v){
		startActivity(new Intent(this,ActividadActividades.class));
	}
	
	public void buttonIrARanking_Click(View v){
		startActivity(new Intent(this,ActividadRanking.class));
	}
	public void buttonIrAtras_Click(View v){
		onBackPressed();// (solo en genérica)
	}

	@Override
	public void buttonVolver_Click(View v) {
			//EN ESTE CONTEXTO, EL VOLVER SIGNIFICA ABRIR O CERRAR EL MENU LATERAL
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			if( ! drawer.isDrawerOpen(Gravity.START)){
				drawer.openDrawer(Gravity.START);
			}else{
				drawer.closeDrawer(Gravity.START);
			}
	}
	@Override
	public void imageButtonPerfil_Click(View v){
		startActivity(new Intent(this,ActividadPerfil.class));
	}
	
	@Override
	public void onBackPressed() {
		if(currentView == R.layout.login){
			if(Config.GetEsGenerica(this) || Config.GetEsGenericaAIProfessor(this) || Config.GetEsGenericaMugendo(this) || Config.GetEsGenericaEMS(this)){
				// volver_a_generica stops CargarCentros from reopening the last saved center
				// straight away. CargarCentros clears it again at its end, so only one pass is
				// affected.
				SharedPreferences.Editor editor = sP.edit();
				editor.putBoolean("volver_a_generica", true);
				editor.apply();
				CargarCentros();
			}else{
				Intent backgroundActivity = new Intent(Intent.ACTION_MAIN);
				backgroundActivity.addCategory(Intent.CATEGORY_HOME);
				backgroundActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(backgroundActivity);
			}
		}else{//se envia la aplicacion a segundo plano
			Intent backgroundActivity = new Intent(Intent.ACTION_MAIN);
			backgroundActivity.addCategory(Intent.CATEGORY_HOME);
			backgroundActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(backgroundActivity);
		}
	}
	
	//------------VENTANAS-POPUP--------
	
	private void CerrarSesion(){
		// Works only on the user's main screen, which it detects by the header logo view. On the
		// splash, login or search layouts it does nothing.
		if(findViewById(R.id.cabecera_imageViewLogo) != null){//para saber que estamos en la ventana principal del usuario no en el splash
			AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			// Reuses the password-recovery layout as a yes/no box: the email field is hidden and
			// the text and icon are replaced.
			final View view = inflater.inflate(R.layout.login_recuperar_contrasenya, null);
			final EditText campoEmail=(EditText) view.findViewById(R.id.alert_editView);
			final TextView textoAlerta=((TextView)view.findViewById(R.id.alert_textView));
			final ImageView iconoAlerta=((ImageView)view.findViewById(R.id.alert_imageView));
			campoEmail.setVisibility(View.GONE);//la ponemos invisible
			textoAlerta.setText(R.string.menuTextoCerrarSesion);//sustituimos el texto
			iconoAlerta.setImageResource(R.drawable.icono_cerrar_sesion);
			builder.setCustomTitle(view);
			builder.setPositiveButton(R.string.menuTextoYes,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//cerrar sesion
					DatosSesion.SetCod_cliente("");
					DatosSesion.SetUser_State("");
					DatosSesion.SetId_usuario(0);
					if(DatosSesion.GetDisponibleAccesoInvitado() && !DatosSesion.GetDisponibleLogin() && !DatosSesion.GetDisponibleRegistro() && !DatosSesion.GetDisponibleLoginFacebook()){//no tiene login o registro, solo acceso invitado, luego se cierra la app.
						ActividadPrincipal.this.finish();
					}else{
						
						// The cerrarSesion extra tells iniciarSesionAutomaticamente not to log in
						// again with the saved credentials once ConfigurarAplicacion returns to
						// the login screen. The extra is only set when the dialog exists.
						DatosSesion.SetUser_State("");
						DatosSesion.SetId_usuario(0);
						if(progressDialog != null){
							progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoCerrandoSesion));
							progressDialog.show();
							//para saber que venimos del cerrar sesion
							getIntent().putExtra("cerrarSesion", true);
						}
						new ConfigurarAplicacion().execute(Config.GetGuid());
					}
				}
			});
			builder.setNegativeButton(R.string.menuTextoNo,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

    /**
     * Reloads the session data off the main thread and then draws the home screen. Autenticar and
     * the social-login branch of onResume use it; both show the dialog first and this task
     * dismisses it.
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
	 * Refreshes the activities strip when the user comes back from an activity card. A failed call
	 * (null) or an empty list keeps the cards already shown.
	 */
	private class CargarObtenerPantallaPrincipalActividades extends AsyncTask<Void, Void, List<RegistroActividadHome>>{
		@Override
		protected List<RegistroActividadHome> doInBackground(Void... params) {
			List<RegistroActividadHome> listado = null;
			try{
				listado = ServicioClub.ObtenerPantallaPrincipalActividades(ActividadPrincipal.this);
			}catch(Excepcion e){}
			return listado;
		}

		@Override
		protected void onPostExecute(List<RegistroActividadHome> listado) {
			if(listado != null && listado.size()>0){
				CargarActividadesEnMenuPrincipal(listado);
			}
			progressDialog.dismiss();
		}
	}
	/**
	 * Refreshes the matches strip when the user comes back from a match card, with the same rule:
	 * a null or empty result keeps the current cards.
	 */
	private class CargarObtenerPantallaPrincipalPartidas extends AsyncTask<Void, Void, List<RegistroPartidaHome>>{
		@Override
		protected List<RegistroPartidaHome> doInBackground(Void... params) {
			List<RegistroPartidaHome> listado = null;
			try{
				listado = ServicioClub.ObtenerPantallaPrincipalPartidas(ActividadPrincipal.this);
			}catch(Excepcion e){}
			return listado;
		}

		@Override
		protected void onPostExecute(List<RegistroPartidaHome> listado) {
			if(listado != null && listado.size()>0){
				CargarPartidasEnMenuPrincipal(listado);
			}
			progressDialog.dismiss();
		}
	}



    /**
     * Downloads the push messages sent to this device id, stores each in the local database and
     * then opens the alerts screen. The screen opens whether or not the download worked.
     */
    private class CargarAlertas extends AsyncTask<Void , Void , List<Alerta>> {

        @Override
        protected List<Alerta> doInBackground(Void... voids) {
            try{
               return ServicioCuenta.ObtenerMensajesPushEnviados(DatosSesion.GetId_Dispositivo(),ActividadPrincipal.this);
            }
            catch (Excepcion e)
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Alerta> listadoNoticias) {

            // A null list from a failed download throws inside this try, and the error is only
            // logged.
            try{
                for(int i = 0; i< listadoNoticias.size();i++){
                    Utils.GuardarAlertaEnBD(listadoNoticias.get(i),ActividadPrincipal.this);
                }
            }
            catch (Exception e)
            {
                Log.i("++++++","++++++++++++++ error guardando la alerta en la base de datos");
            }
            progressDialog.dismiss();
            Intent i = new Intent(ActividadPrincipal.this,ActividadAlertas.class);
            startActivity(i);
        }

    }


    private void CargarMenuPrincipal() {

        WebView webView = findViewById(R.id.principal_webViewHomeReemplazo);
        webView.setVisibility(View.GONE);


        // True when at least one section is enabled and has items. In that case the empty branch
        // leaves the logo frame hidden.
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
                Bitmap logo = Config.GetLogo();
                if (logo != null)
                    imageView_home_logo.setImageBitmap(logo);
                else
                    frameLayout.setVisibility(View.GONE);

                // A 200x200 bitmap filled with the theme's main colour is the backdrop behind the
                // logo. If there is no logo, the frame is hidden above anyway.
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
                int color = typedValue.data;
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                imageView_home_logoFondo.setImageBitmap(bitmap);
            } catch (Exception | Error e) {
            }
        }

        Utils.MostrarAlerta(this, DatosSesion.GetNombreUsuario(), getString(R.string.textoBienvenido), getApplicationContext(), "#FFFFFF", "icono_ok", "#32CD32");
        // An entry text for alerts, if configured, is shown as a warning right after the welcome
        // message.
        if(!DatosSesion.getTextoEntradaAlertas().equalsIgnoreCase("")) {
            Utils.MostrarAlertaAviso(this, DatosSesion.getTextoEntradaAlertas(), getString(R.string.menuTextoAlertas));
        }
        // Without a home redirection, the native sections are shown. With one, a single other
        // screen or a web page fills the home area and none of the native sections load.
        if (!DatosSesion.GetRedireccionHome()) {

            FrameLayout frameLayout_bannerSlider = findViewById(R.id.principal_FrameLayoutBannerSlider);
            LinearLayout linearLayoutPartidosPrincipal = findViewById(R.id.principal_LinearLayoutPartidasPrincipal);
            LinearLayout linearLayoutActividadesPrincipal = findViewById(R.id.principal_LinearLayoutActividadesPrincipal);
            LinearLayout linearLayoutActualidadPrincipal = findViewById(R.id.principal_LinearLayoutActualidadPrincipal);

            // Each section appears only when it is enabled and has at least one item. Its loader
            // then fills the matching layout.
            if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionActividades() && DatosSesion.GetConfiguracionPantallaPrincipal().getActividades().size()>0) {
                linearLayoutActividadesPrincipal.setVisibility(View.VISIBLE);
                CargarActividadesEnMenuPrincipal(DatosSesion.GetConfiguracionPantallaPrincipal().getActividades());
            }

            // The slider also needs at least one of matches, bookings or activities to be
            // available for this center.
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
                // The contact section is filled by CargarDatosConfiguracion, which also requests
                // the map and the weather.
                FrameLayout frameLayout_contacto = findViewById(R.id.principal_frameLayoutContactoPrincipal);

                frameLayout_contacto.setVisibility(View.VISIBLE);
                progressDialog.show();
                new CargarDatosConfiguracion().execute();
            }
        } else {
            // The redirection view name is compared case-insensitively. Each known name embeds one
            // screen with "esHome" set, and an unknown name leaves the home area without content.
            if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("noticias")) {
                Intent intent = new Intent(getApplicationContext(), ActividadActualidad.class);
                intent.putExtra("esHome", true);
                // The child activity is started under the fixed id ID_ACTIVIDAD_REDIRECCION, so
                // the local activity manager reuses that slot and each redirection replaces the
                // one embedded before it.
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                // A decor view from an earlier start may still be attached to a frame. A view can
                // have only one parent, so it is detached before addView.
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }

                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistentereserva")){
                Intent intent = new Intent(getApplicationContext(), ActividadReservas.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteabrirpartidas")){
                Intent intent = new Intent(getApplicationContext(), ActividadPartidas.class);
                intent.putExtra("esHome", true);
                // The abrirpartida and partidasabiertas extras choose which mode ActividadPartidas
                // opens in. The rest of this branch matches the other embeds.
                intent.putExtra("abrirpartida", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("partidasabiertas")){
                Intent intent = new Intent(getApplicationContext(), ActividadPartidas.class);
                intent.putExtra("esHome", true);
                intent.putExtra("partidasabiertas", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteapuntarseaactividad")){
                Intent intent = new Intent(getApplicationContext(), ActividadActividades.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("eventos")){
                Intent intent = new Intent(getApplicationContext(), ActividadEventos.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("campeonatos")){
                Intent intent = new Intent(getApplicationContext(), ActividadCampeonatosListado.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("colaborativa")){
                Intent intent = new Intent(getApplicationContext(), ActividadColaborativaListado.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("infocentro")){
                Intent intent = new Intent(getApplicationContext(), ActividadDatosCentro.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("centros")){
                Intent intent = new Intent(getApplicationContext(), ActividadCentros.class);
                intent.putExtra("esHome", true);
                Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                View newView = window.getDecorView();
                FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
                if (newView.getParent() != null) {
                    ((FrameLayout) newView.getParent()).removeView(newView);
                }
                frame.addView(newView);
            }
            else
            if(DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("webhome")){
                // The web home shows the page from GetRedireccionHome_Html, with zoom, JavaScript,
                // DOM storage and window opening enabled.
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
                    // Each page load shows the shared dialog. A finished or failed load closes it.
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
                                    // Names not known to indiceSeccionMenuLateralConNombre give -1
                                    // and nothing happens.
                                    int indice = indiceSeccionMenuLateralConNombre(textoSinApp);
                                    if(indice!=-1){
                                        seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(textoSinApp));
                                    }
                                }else{
                                    String parametro = items.get(1);
                                    JSONObject parametros = obtenerDiccionarioParametrosWebHome(parametro);

                                    // For bonos the "cat" value goes into its own extra, and the
                                    // remaining parameters are passed on as a JSON string.
                                    if(items.get(0).equalsIgnoreCase("bonos")){

                                        Intent intent = new Intent(ActividadPrincipal.this, ActividadPerfil.class);
                                        intent.putExtra("id_categoria_bono", Utils.JSONObjectGetInt(parametros, "cat"));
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

                                        // Only the id comes from the link. Every other field of
                                        // the match is blank, zero or empty.
                                        RegistroPartidaHome partida = new RegistroPartidaHome(Utils.JSONObjectGetInt(parametros, "IdPartida"), "","", "", "", 0, "", "", "", false, "",0, new ArrayList<>(), "");


                                        Intent myIntent = new Intent(ActividadPrincipal.this, ActividadPartidasInfoCentro.class);

                                        myIntent.putExtra("Partida", partida);
                                        startActivity(myIntent);
                                    }



                                }
                            }

                        } catch (Exception err) {
                        }

                        return true;
                    }

                });

                webView.loadUrl(DatosSesion.GetRedireccionHome_Html());
            }
        }

        // Some builds, chosen by Config flags, always embed a fixed screen in the home area after
        // the steps above, whatever the redirection setting.
        if(Config.GetEs1969Holding(this) ||
           Config.GetEsPadbolCatalunya(this) ||
           Config.GetEsCreaPadel(this) ||
           Config.GetEsSportcitylife(this)){

            Intent intent = new Intent(getApplicationContext(), ActividadCentros.class);
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This reuses the same ID_ACTIVIDAD_REDIRECCION slot as the redirection branches, so
            // it replaces an activity embedded there a moment earlier.
            Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }
        else
        if(Config.GetEsPlayPadelAus(this)) {
            Intent intent = new Intent(getApplicationContext(), ActividadCampeonatosListado.class);
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }
        else
        if(Config.GetEsSmashpadelclub(this)){
            Intent intent = new Intent(getApplicationContext(), ActividadDatosCentro.class);
            intent.putExtra("esHome", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Window window = getLocalActivityManager().startActivity(ID_ACTIVIDAD_REDIRECCION, intent);
            View newView = window.getDecorView();
            FrameLayout frame = findViewById(R.id.principal_FrameLayoutHome);
            if (newView.getParent() != null) {
                ((FrameLayout) newView.getParent()).removeView(newView);
            }

            frame.addView(newView);
        }

        // The background and header logo are set for every home variant, redirected or not.
        CargarImagenFondo();

        ImageView imageView = findViewById(R.id.cabecera_imageViewLogo);

        Bitmap logo = Config.GetLogo();
        if(logo!=null)
            imageView.setImageBitmap(logo);


        // The carnet button appears only for user logins (type 0), never for guests. A missing
        // view is ignored.
        if(DatosSesion.GetDisponibleCarnet() && DatosSesion.GetTipoAutentificacion() == 0) {
            try {
                View button = findViewById(R.id.cabecera_imageButtonCarnet);
                button.setVisibility(View.VISIBLE);
            }catch (Exception | Error err){
            }
        }
        ImageButton button = findViewById(R.id.cabecera_buttonVolver);
        // On the main screen the header's back button shows a burger icon, and buttonVolver_Click
        // toggles the drawer with it.
        button.setImageDrawable(getResources().getDrawable(R.drawable.icono_burger));

        CargarMenuLateral();

        // A post-login alert, if one is set, holds back the legal-terms check until its OK button
        // is pressed.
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



    /**
     * Opens the screen for a menu id. The ids are the ones set in CargarMenuLateral and returned
     * by indiceSeccionMenuLateralConNombre. The loading dialog shown first is closed by onPause
     * once the new screen covers this one; branches that start nothing dismiss it themselves.
     */
    public void seleccionarItemMenuLateral(int i) {
        if(progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.textoCargando));
            progressDialog.show();
        }
        switch (i)
        {
            case 0:

                Intent intentPerfil = new Intent(this, ActividadPerfil.class);
                startActivity(intentPerfil);



                break;

            case 1:
                if (progressDialog != null)
                    progressDialog.show();
                new CargarAlertas().execute();
                break;
            // Cases 2 to 6 are the five configurable links. Each opens in an external browser when
            // marked so, and otherwise inside ActividadWeb.
            case 2:
                Enlace_publi enlacesPublicitario1 = DatosSesion.GetEnlace1();
                if(enlacesPublicitario1.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario1.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario1.GetUrlPubli());
                    startActivity(intent);

                }

                break;
            case 3:
                Enlace_publi enlacesPublicitario2 = DatosSesion.GetEnlace2();
                if(enlacesPublicitario2.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario2.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario2.GetUrlPubli());
                    startActivity(intent);

                }


                break;

            case 4:
                Enlace_publi enlacesPublicitario3 = DatosSesion.GetEnlace3();
                if(enlacesPublicitario3.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario3.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario3.GetUrlPubli());
                    intent.putExtra("abrirFuera",enlacesPublicitario3.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;
            case 5:
                Enlace_publi enlacesPublicitario4 = DatosSesion.GetEnlace4();
                if(enlacesPublicitario4.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario4.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario4.GetUrlPubli());
                    intent.putExtra("abrirFuera",enlacesPublicitario4.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;
            case 6:
                Enlace_publi enlacesPublicitario5 = DatosSesion.GetEnlace5();
                if(enlacesPublicitario5.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario5.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario5.GetUrlPubli());
                    intent.putExtra("abrirFuera",enlacesPublicitario5.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;

            case 7:
                Intent intentAgenda = new Intent(this, ActividadAgenda.class);
                startActivity(intentAgenda);
                break;
            case 8:
                Intent intentMensajes = new Intent(this, ActividadMensajes.class);
                startActivity(intentMensajes);

                break;

            case 9:
                Intent intentActualidad = new Intent(this, ActividadActualidad.class);
                startActivity(intentActualidad);


                break;


            case 10:
                Intent intentEvents = new Intent(this, ActividadEventos.class);
                startActivity(intentEvents);

                break;

            case 11:
                Intent intentReserv = new Intent(this, ActividadReservas.class);
                startActivity(intentReserv);

                break;
            case 12:
                Intent intentpartidas = new Intent(this, ActividadPartidas.class);
                startActivity(intentpartidas);

                break;
            case 13:
                Intent intentActividades = new Intent(this, ActividadActividades.class);
                startActivity(intentActividades);
                break;
            case 14:
                Intent intentcirculo = new Intent(this, ActividadCirculo.class);
                startActivity(intentcirculo);
                break;
            case 15:
                Intent intentranking = new Intent(this, ActividadRanking.class);
                startActivity(intentranking);
                break;
            case 16:
                Intent intentcampeonato = new Intent(this, ActividadCampeonatosListado.class);
                startActivity(intentcampeonato);
                break;
            case 22:
                Intent intentejercicios = new Intent(this, ActividadEjercicios.class);
                startActivity(intentejercicios);
                break;

            case 23:
                Intent intentVideos = new Intent(this, ActividadListaVideos.class);
                startActivity(intentVideos);
                break;

            // Cases 18, 20 and 19 start nothing in the builds whose home already embeds that
            // screen, and only close the dialog.
            case 18:
                Intent intentDatosCentro = new Intent(this, ActividadDatosCentro.class);
                if(!Config.GetEsSmashpadelclub(this))
                    startActivity(intentDatosCentro);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
               break;

            case 20:
                Intent centros = new Intent(this, ActividadCentros.class);
                if(!Config.GetEs1969Holding(this))
                    startActivity(centros);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
                break;


            case 19:

                Intent colab = new Intent(this, ActividadColaborativaListado.class);
                if(!Config.GetEsPlayPadelAus(this))
                    startActivity(colab);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
            case 21:

                // The dialog is closed before logout, because CerrarSesion shows its own
                // confirmation first.
                if(progressDialog != null)
                    progressDialog.dismiss();
                CerrarSesion();


                break;


        }
    }

    /**
     * Maps a menu section name, compared case-insensitively, to the index used by
     * seleccionarItemMenuLateral. The numbers do not follow list order; for example "videos" gives
     * 23 and "entrenamientos" gives 22. A null name throws.
     */
    public int indiceSeccionMenuLateralConNombre(String nombre) {
        if (nombre.equalsIgnoreCase("perfil"))
            return 0;
        else
        if (nombre.equalsIgnoreCase("agenda"))
            return 7;
        else
        if (nombre.equalsIgnoreCase("mensajes"))
            return 8;

        else
        if (nombre.equalsIgnoreCase("Actualidad"))
            return 9;
        else
        if (nombre.equalsIgnoreCase("eventos"))
            return 10;
        else
        if (nombre.equalsIgnoreCase("reservas"))
            return 11;

        else
        if (nombre.equalsIgnoreCase("videos"))
            return 23;
        else
        if (nombre.equalsIgnoreCase("partidas"))
            return 12;
        else
        if (nombre.equalsIgnoreCase("actividades"))
            return 13;
        else
        if (nombre.equalsIgnoreCase("circulo"))
            return 14;

        else
        if (nombre.equalsIgnoreCase("ranking"))
            return 15;
        else
        if (nombre.equalsIgnoreCase("campeonatos"))
            return 16;
        else
        if (nombre.equalsIgnoreCase("entrenamientos"))
            return 22;


        else
        if (nombre.equalsIgnoreCase("infocentro"))
            return 18;
        else
        if (nombre.equalsIgnoreCase("centros"))
            return 20;
        else
        if (nombre.equalsIgnoreCase("alertas"))
            return 1;
        else
        if (nombre.equalsIgnoreCase("cerrarsesion"))
            return 21;

        else
        if (nombre.equalsIgnoreCase("colaborativa"))
            return 19;

        // Unknown names give -1, which matches no case in seleccionarItemMenuLateral.
        return -1;
    }

    public void BannerSlider_Click(RegistroSliderHome registroSlider) {

        // Routes a slider tap by its type, compared case-insensitively. "slider" in
        // tipoRecargaHome makes onResume skip any reload. Unknown types start no screen.
        tipoRecargaHome = "slider";
        if(progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.textoCargando));
            progressDialog.show();
        }
        if (registroSlider.GetTipo().equalsIgnoreCase("noticia")) {
            Intent i = new Intent(this, ActividadActualidad.class);
            i.putExtra("idNoticia", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("reservaractividades")) {
            Intent i = new Intent(this, ActividadActividades.class);
            startActivity(i);

        } else if (registroSlider.GetTipo().equalsIgnoreCase("evento")) {
            Intent i = new Intent(this, ActividadEventos.class);
            i.putExtra("idEvento", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("url")) {

            Intent intent = new Intent(ActividadPrincipal.this, ActividadWeb.class);
            intent.putExtra("URL", registroSlider.GetUrl());


            startActivity(intent);


        } else if (registroSlider.GetTipo().equalsIgnoreCase("reservarpista")) {
            Intent i = new Intent(this, ActividadReservas.class);

            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("abrirpartida")) {
            Intent i = new Intent(this, ActividadPartidas.class);
            i.putExtra("abrirpartida", true);

            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("play") || registroSlider.GetTipo().equalsIgnoreCase("partidasabiertas")) {
            Intent i = new Intent(this, ActividadPartidas.class);
            i.putExtra("partidasabiertas", true);
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("campeonatos")) {
            Intent i = new Intent(this, ActividadCampeonatos.class);
            i.putExtra("idCampeonato", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("centro")) {

            // A "centro" item with id 0 opens the full centers list. Any other id opens that
            // center's data.
            if(registroSlider.GetId_Objeto() == 0) {
                Intent i1 = new Intent(this, ActividadCentros.class);
                startActivity(i1);
            }
            else
            {
                Intent i = new Intent(this, ActividadDatosCentro.class);
                i.putExtra("id",registroSlider.GetId_Objeto());
                startActivity(i);
            }
        }

    }

    private void CargarBannerSlider(final List<RegistroSliderHome> registros) {

        // Binds the slider items to the pager, adds one radio button per item as a page indicator
        // and starts the auto-advance timer.
        ViewPager myviewPager = (ViewPager) findViewById(R.id.principal_ViewPagerBannerSlider);
        //Asignamos el adaptador al ViewPager
        myviewPager.setAdapter(new SliderAdapter(registros,this));

        final RadioGroup radioGroupSliderIndicator = (RadioGroup) findViewById(R.id.slider_radiogroupIndicador);

        for (int i = 0; i < registros.size(); i++) {
            RadioButton rb = new RadioButton(this);
            // Disabled so the indicators only show the current page and cannot be tapped. They are
            // drawn at half size.
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.custom_btn_radio);
            rb.setScaleX(0.5f);
            rb.setScaleY(0.5f);
            radioGroupSliderIndicator.addView(rb);
        }



        myviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            // Checks the indicator of the leftmost page in view while scrolling, so the mark
            // follows the swipe. The RadioGroup unchecks the other buttons.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ((RadioButton) radioGroupSliderIndicator.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Advances the slider every 7 seconds, wrapping around to the first item; the timer of an
        // earlier load stops.
        if (timer != null) timer.cancel();
        // onTick is empty, so the 1 ms interval does nothing; only onFinish acts. With three items
        // the pages go 0, 1, 2, 0, one step every 7000 ms, because start() re-arms the timer after
        // each move.
        timer = new CountDownTimer(7000, 1) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                try {


                    if(myviewPager.getCurrentItem() != registros.size()-1) {

                        myviewPager.setCurrentItem(myviewPager.getCurrentItem() + 1, true);


                    }
                    else
                        myviewPager.setCurrentItem(0,true);


                    start();


                } catch (Exception e) {
                }
            }
        };
        timer.start();


    }



    /**
     * Replaces the activities strip with one card per item. Each card opens ActividadActividades
     * with its record and marks the activities strip for reload when this screen resumes.
     */
    private void CargarActividadesEnMenuPrincipal(final List<RegistroActividadHome> lista) {

        LinearLayout ll = (LinearLayout) findViewById(R.id.principal_horizontalScrollViewLinearLayoutActividades);
        ll.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < lista.size(); i++) {
            final RegistroActividadHome r = lista.get(i);

            View vistaActividad = inflater.inflate(R.layout.slider_listado_item_actividades, null);

            TextView nombreActividad = (TextView) vistaActividad.findViewById(R.id.slider_textViewNombreItemActividades);
            TextView centro = (TextView) vistaActividad.findViewById(R.id.slider_textViewCentroItemActividades);
            TextView horario = (TextView) vistaActividad.findViewById(R.id.slider_textViewFechaItemActividadesHora);
            TextView fecha = (TextView) vistaActividad.findViewById(R.id.slider_textViewFechaItemActividadesDia);
            TextView numeroInscritos = (TextView) vistaActividad.findViewById(R.id.slider_textViewHuecoItemActividades);
            RelativeLayout mLayoutJugadores = (RelativeLayout) vistaActividad.findViewById(R.id.relativeLayout_JugadoresActividadMenuPrincipal);
            ImageView fondoCentro = (ImageView) vistaActividad.findViewById(R.id.slider_imageViewItemActividadesFondo);
            ImageView mSexoJugadoresParticipa = (ImageView) vistaActividad.findViewById(R.id.slider_imageViewSexoActividad);

            // The center name is shown only for multi-center clubs and only when it is not blank.
            if (!r.getCentro().trim().isEmpty() && DatosSesion.GetMultiCentro())
                centro.setText(r.getCentro());

            // Male and female pick their icons. Any other value, including empty, shows the mixed
            // icon.
            if (r.getSexo().equalsIgnoreCase("masculino")) {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_male);

            } else if (r.getSexo().equalsIgnoreCase("femenino")) {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_female);

            } else {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_mixt);

            }

            // The background value is tried in this order: empty gives the theme colour, then a
            // hex colour, then a numeric image id to download, and finally a drawable resource
            // name. For example "#FF0000" is a colour and "42" an image id.
            if (r.getFondo().isEmpty()) {

                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
                fondoCentro.setBackgroundColor(typedValue.data);

            } else if (Utils.isHexadecimal(r.getFondo())) {

                fondoCentro.setBackgroundColor(Color.parseColor(r.getFondo()));
            } else if (Utils.isNumeric(r.getFondo())) {


                    try {
                        Utils.DescargarImagen(fondoCentro,Integer.parseInt(r.getFondo()),getApplicationContext());

                    } catch (Exception e) {
                    }




            } else {
                fondoCentro.setBackgroundResource(Utils.getResId(r.getFondo(), R.drawable.class));
            }

            nombreActividad.setText(r.GetNombre());
            // Shows the number of free places formatted for the current locale.
            numeroInscritos.setText(String.format(Locale.getDefault(),"%d",r.getNumeroHuecosDisponibles()));
            Date dateToday = new Date();
            // Tomorrow is now plus 86,400,000 ms (24 hours). Dates that match today or tomorrow
            // show the localized word instead of the day text.
            Date dateTomorrow = new Date(dateToday.getTime() + (1000 * 60 * 60 * 24));
            String strTodayHoy = Utils.StringFechaSoloDia(r.GetFecha());


            if (Utils.compararFechas(dateToday, r.GetFecha()))
                strTodayHoy = getString(R.string.partidasTextoHoy);
            else if (Utils.compararFechas(dateTomorrow, r.GetFecha()))
                strTodayHoy = getString(R.string.partidasTextoMañana);

            fecha.setText(Utils.capitalize(strTodayHoy));


            horario.setText(Utils.StringHoraNormalARegional(r.GetHorario()));

            // Shows at most four player avatars, overlapping by half their height
            for (int j = 0; j< r.getJugadores().size();j++) {
                final JugadorPartida jugador = r.getJugadores().get(j);

                CircularImageView imagenJugador = new CircularImageView(this);


                Bitmap defaultImage = Utils.ObtenerAvatar(this,jugador.GetNombre());
                imagenJugador.setImageBitmap(defaultImage);

                // Each avatar's side is the layout height minus 30, and each one is shifted right
                // by half that height. With a 90 px layout the avatars are 60 px wide at left
                // offsets 0, 45, 90 and 135, all 15 px from the top.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(  mLayoutJugadores.getLayoutParams().height - 30,   mLayoutJugadores.getLayoutParams().height - 30  );
                params.setMargins(  (mLayoutJugadores.getLayoutParams().height/2) * j,   15, 0, 0 );
                imagenJugador.setLayoutParams(params);

                Utils.DescargarImagen(imagenJugador,jugador.GetIdImagen(),getApplicationContext());

                imagenJugador.setBorderWidth(1);
                imagenJugador.setBorderColor(Color.WHITE);

                mLayoutJugadores.addView(imagenJugador);

                // The loop stops after index 3, so at most four avatars are drawn even when more
                // players are listed.
                if(j == 3)
                    break;
            }
            vistaActividad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Marks the activities strip for reload when the user comes back.
                    tipoRecargaHome = "actividades";
                    if(progressDialog != null) {
                        progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                        progressDialog.show();
                    }
                    Intent i = new Intent(ActividadPrincipal.this, ActividadActividades.class);
                    i.putExtra("Actividad", r);
                    startActivity(i);

                }
            });

            vistaActividad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) vistaActividad.getLayoutParams();
            // The left margin applies to every card, and the right margin only to the last one, so
            // gaps are never doubled.
            p.setMargins(espacioSecciones, 0, ((i == lista.size() - 1) ? espacioSecciones : 0), 0);
            vistaActividad.setLayoutParams(p);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;

            // Each card takes two thirds of the screen width: a 1080 px screen gives 720 px cards.
            vistaActividad.getLayoutParams().width = (int) ((float) width / 1.5);

            ll.addView(vistaActividad);
        }
    }
	// endregion
	
	// region Métodos Privados

	private void CargarPartidasEnMenuPrincipal(final List<RegistroPartidaHome> listadoPartidas) {
		// Builds the matches strip the same way as the activities strip, with two differences: an
		// unknown sex hides the icon instead of showing the mixed one, and a levels line is added.
		LinearLayout horizontalScrollViewLinearLayoutPartidas = (LinearLayout)findViewById(R.id.principal_horizontalScrollViewLinearLayoutPartidas);
		horizontalScrollViewLinearLayoutPartidas.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; listadoPartidas.size() > i; i++) 
		{
			final RegistroPartidaHome registro = listadoPartidas.get(i);
			final View vistaPartida = inflater.inflate(R.layout.slider_listado_item_partidas, null);
			ImageView imageViewFondo = (ImageView) vistaPartida.findViewById(R.id.slider_imageViewItemPartidasFondo);
			FontFitText textViewNombre = (FontFitText) vistaPartida.findViewById(R.id.slider_textViewNombreItemPartidas);
			TextView textViewHuecos = (TextView) vistaPartida.findViewById(R.id.slider_textViewHuecoItemPartidas);
			TextView textViewFechaDia = (TextView) vistaPartida.findViewById(R.id.slider_textViewFechaItemPartidasDia);
			TextView textViewFechaHora = (TextView) vistaPartida.findViewById(R.id.slider_textViewFechaItemPartidasHora);
			TextView textViewNiveles = (TextView) vistaPartida.findViewById(R.id.slider_textViewNivelesItemPartidas);
			ImageView imageViewSexo = (ImageView) vistaPartida.findViewById(R.id.slider_imageViewSexo);
			RelativeLayout relativeLayoutSexo = (RelativeLayout) vistaPartida.findViewById(R.id.slider_relativeLayoutSexo);
			RelativeLayout layoutJugadores = (RelativeLayout) vistaPartida.findViewById(R.id.relativeLayout_JugadoresPartidaMenuPrincipal);
			//Definimos la imagen del sexo de la partida
			if (registro.GetSexo().equalsIgnoreCase("mixto"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_mixt);
			else if (registro.GetSexo().equalsIgnoreCase("masculino"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_male);
			else if (registro.GetSexo().equalsIgnoreCase("femenino"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_female);
			else { //Ocultamos el icono
				relativeLayoutSexo.setVisibility(View.GONE);
			}
			//Cargamos el fondo de la partida
			if (registro.getFondo().isEmpty()) {
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
				int color = typedValue.data;
				imageViewFondo.setBackgroundColor(color);
			}
			else if (Utils.isHexadecimal(registro.getFondo())) {
				imageViewFondo.setBackgroundColor(Color.parseColor(registro.getFondo()));
			}
			else if (Utils.isNumeric(registro.getFondo())) {
				Utils.DescargarImagen(imageViewFondo, Integer.parseInt(registro.getFondo()), getApplicationContext());
			}
			else {
				imageViewFondo.setBackgroundResource(Utils.getResId(registro.getFondo(), R.drawable.class));
			}
			//Cargamos los textos
			textViewNombre.setText(registro.GetDeporte());
			textViewHuecos.setText(String.format(Locale.getDefault(), "%d", registro.GetNumeroHuecosDisponibles()));
			Date hoy = new Date();
			Date mañana = new Date(hoy.getTime() + 24*60*60*1000);
			String textoFecha = Utils.StringFechaSoloDia(registro.GetStrFecha());
			if(Utils.compararFechas(hoy, registro.GetStrFecha()) == true)
				textoFecha = getString(R.string.partidasTextoHoy);
			else if(Utils.compararFechas(mañana, registro.GetStrFecha()) == true)
				textoFecha = getString(R.string.partidasTextoMañana);
			textViewFechaDia.setText(Utils.capitalize(textoFecha));
			textViewFechaHora.setText(Utils.StringHoraNormalARegional(registro.GetStrHora()));
			// With limited levels the text is the levels label followed by "from-to", for example
			// "label 2.0-3.5". Otherwise the all-levels string is shown.
			if (registro.GetTodosLosNiveles() == false)
				textViewNiveles.setText(String.format("%s %s-%s", getString(R.string.partidasTextoNiveles), registro.GetNivelDesde(), registro.GetNivelHasta()));
			else
				textViewNiveles.setText(R.string.partidasTextoTodosLosNiveles);
			//Cargamos los jugadores
			for(int j=0; j<registro.getJugadores().size(); j++)
			{
				JugadorPartida jugador = registro.getJugadores().get(j);
				
				CircularImageView imagen = new CircularImageView(this);
				Bitmap defaultImage = Utils.ObtenerAvatar(this, jugador.GetNombre());
				imagen.setImageBitmap(defaultImage);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutJugadores.getLayoutParams().height - 30, layoutJugadores.getLayoutParams().height - 30);
				params.setMargins(layoutJugadores.getLayoutParams().height / 2 * j, 15, 0, 0);
				imagen.setLayoutParams(params);
				
				Utils.DescargarImagen(imagen, jugador.GetIdImagen(), getApplicationContext());
				
				imagen.setBorderWidth(1);
				imagen.setBorderColor(Color.WHITE);
				layoutJugadores.addView(imagen);
				if(j == 3)
					break;
			}
			//Asignamos el evento click
			vistaPartida.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
			         // Marks the matches strip for reload when this screen resumes.
			         tipoRecargaHome = "partidas";
		             if(progressDialog != null){
                         progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                         progressDialog.show();
                     }
					Intent actividadPartidasInfoCentro = new Intent(ActividadPrincipal.this, ActividadPartidasInfoCentro.class);
					actividadPartidasInfoCentro.putExtra("Partida", registro);
					startActivity(actividadPartidasInfoCentro);
				 }
			});
			//Damos de alta en el layout
			vistaPartida.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams paramsPartida = (LinearLayout.LayoutParams)vistaPartida.getLayoutParams();
			paramsPartida.setMargins(espacioSecciones, 0, (i==listadoPartidas.size()-1)?espacioSecciones:0 , 0);
			vistaPartida.setLayoutParams(paramsPartida);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			vistaPartida.getLayoutParams().width = (int) (width/1.5f);
			horizontalScrollViewLinearLayoutPartidas.addView(vistaPartida);	
		}
	}
		
	/**
	 * Chooses the news layout from getTipo_SeccionNoticias: "list" or "stripe" use the ListView,
	 * "roller" a horizontal strip of cards, and any other value a grid. Every item tap goes
	 * through irANoticiaDesdeHome.
	 */
	private void CargarNoticiasEnMenuPrincipal(final List<RegistroActualidadHome> listadoNoticias)
	{
		//Enlazamos con los controles del layout
		ListView listViewNoticias = (ListView)findViewById(R.id.principal_listViewNoticias);
		LinearLayout horizontalScrollViewLinearLayoutNoticias = (LinearLayout)findViewById(R.id.principal_horizontalScrollViewLinearLayoutNoticias);
		ExpandableHeightGridView gridViewNoticiasHomeRoller = (ExpandableHeightGridView)findViewById(R.id.principal_gridViewNoticiasHomeRoller);
		LinearLayout linearViewNoticiasHomeRoller = (LinearLayout)findViewById(R.id.principal_linearViewNoticiasHomeRoller);
		
		if(DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("list") || DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("stripe"))
		{
			listViewNoticias.setVisibility(View.VISIBLE);
			horizontalScrollViewLinearLayoutNoticias.setVisibility(View.GONE);
			
			ListadoNoticiasMenuPrincipal matrizPartidas = new ListadoNoticiasMenuPrincipal(ActividadPrincipal.this, listadoNoticias);
			listViewNoticias.setAdapter(matrizPartidas);
			listViewNoticias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					irANoticiaDesdeHome(position, listadoNoticias);
				}
			});
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listViewNoticias.getLayoutParams();
			params.setMargins(espacioSecciones, 0, espacioSecciones, 0);
			listViewNoticias.setLayoutParams(params);
		}
		else
		{
			listViewNoticias.setVisibility(View.GONE);
			if(DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("roller") == true)
			{
				horizontalScrollViewLinearLayoutNoticias.setVisibility(View.VISIBLE);
				gridViewNoticiasHomeRoller.setVisibility(View.GONE);
				horizontalScrollViewLinearLayoutNoticias.removeAllViews();
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; listadoNoticias.size() > i; i++) 
				{
					// The index is copied into a final local because the click listener captures
					// it.
					final int finalI = i;
					final RegistroActualidadHome registro = listadoNoticias.get(i);
					final View vistaNoticia = inflater.inflate(R.layout.noticias_registro_listado_noticias_menu_principal_roller, null);
					ImageView imageViewNoticia = (ImageView)vistaNoticia.findViewById(R.id.actualidad_imageViewNoticia);
					TextView textViewTituloNoticia = (TextView)vistaNoticia.findViewById(R.id.actualidad_textViewTituloNoticia);
					TextView textViewFechaNoticia = (TextView)vistaNoticia.findViewById(R.id.actualidad_textViewFechaNoticia);
	
					Utils.DescargarImagen(imageViewNoticia, registro.GetIdImagen(), getApplicationContext());
					textViewTituloNoticia.setText(registro.GetTexto());
					textViewFechaNoticia.setText(Utils.StringFechaNormalARegional(registro.GetFecha()));
	
					vistaNoticia.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							irANoticiaDesdeHome(finalI, listadoNoticias);
						 }
					});
	
					vistaNoticia.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));		
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)vistaNoticia.getLayoutParams();
					params.setMargins(espacioSecciones, 0, (i==listadoNoticias.size()-1)?espacioSecciones:0 , 0);
					vistaNoticia.setLayoutParams(params);
					// When there are several cards, each is width/1.7 wide (635 px on a 1080 px
					// screen). A single card fills the width minus both margins: 1080 − 34 = 1046
					// px.
					if(listadoNoticias.size() > 1)
						vistaNoticia.getLayoutParams().width = (int) (width/1.7f);
					else
						vistaNoticia.getLayoutParams().width = width - (espacioSecciones * 2);
					horizontalScrollViewLinearLayoutNoticias.addView(vistaNoticia);	
				}
			}
			else
			{
				horizontalScrollViewLinearLayoutNoticias.setVisibility(View.GONE);
				gridViewNoticiasHomeRoller.setVisibility(View.VISIBLE);
				gridViewNoticiasHomeRoller.setExpanded(true);
				MatrizNoticiasHomeRoller matrizNoticiasRoller = new MatrizNoticiasHomeRoller(ActividadPrincipal.this, listadoNoticias, this);
				gridViewNoticiasHomeRoller.setAdapter(matrizNoticiasRoller);
				// Two columns when there are at least two items, and one column otherwise.
				if(listadoNoticias.size() > 1)
					gridViewNoticiasHomeRoller.setNumColumns(2);
				else
					gridViewNoticiasHomeRoller.setNumColumns(1);
				gridViewNoticiasHomeRoller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						irANoticiaDesdeHome(position, listadoNoticias);
					}
				});
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearViewNoticiasHomeRoller.getLayoutParams();
				params.setMargins(espacioSecciones, 0, espacioSecciones, 0);
				linearViewNoticiasHomeRoller.setLayoutParams(params);
			}
		}
	}	
	// endregion
	
	@Override
    public void onMapReady(GoogleMap map)
	{
		// Called by the map fragment after getMapAsync in CargarDatosConfiguracion, which sets
		// fichaDatosCentro before asking, so setUpMap can read it.
		googleMap = map;
        setUpMap();
    }
	
	/**
     * Añade el marcador del centro, centra la cámara sobre él y asigna un InfoWindow propio.
     */
    public void setUpMap()
	{
		// The GPS strings are parsed as Float, so they must be numeric. A non-numeric value throws
		// NumberFormatException out of onMapReady.
		LatLng gps = new LatLng(Float.valueOf(fichaDatosCentro.GetGpsLatitud()), Float.valueOf(fichaDatosCentro.GetGpsLongitud()));
		// The second %s is a line break, so the title shows the address on its first line and
		// postcode, town and province on the next.
		googleMap.addMarker(new MarkerOptions()
        .position(gps)
        .title(String.format("%s %s %s %s (%s)", fichaDatosCentro.GetDireccion(), "\n", fichaDatosCentro.GetCp(), fichaDatosCentro.GetPoblacion(), fichaDatosCentro.GetProvincia())));

		// The camera animates to the marker at zoom level 16.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 16.0f));

		//Usamos el tipo de mapa normal
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		//Cambiamos el InfoWindow del marker del mapa a uno propio para poder dar las lineas necesarias y así se muestra completa la info
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
		{
			// Returning null here keeps the default info window frame and uses getInfoContents for
			// the inside, which shows the whole multi-line title.
			@Override
			public View getInfoWindow(Marker marker)
			{
				return null;
			}

			@Override
			public View getInfoContents(Marker marker)
			{
				// Getting view from the layout file marker
				View v = getLayoutInflater().inflate(R.layout.marker, null);

				// Getting reference to the TextView to set title
				TextView tvTitle = (TextView) v.findViewById(R.id.info);
				tvTitle.setText(marker.getTitle());
				return v;
			}
		});
    }
	
	/**
	 * Toggles the weather text between Celsius and Fahrenheit, using the whole Celsius value that
	 * CargarTiempo stored in the tag. A missing tag throws and the exception is ignored.
	 */
	public void celsiusToFahrenheit_Click(View view)
	{
		TextView lblTiempoTexto = (TextView)findViewById(R.id.configuracion_textViewDescripcionTiempo);
		try
		{
			if(lblTiempoTexto.getText().toString().contains(" ºC"))
			{
				// Integer arithmetic: 21 ºC gives 21*9/5+32 = 189/5+32 = 37+32 = 69 ºF, since the
				// division drops the fraction.
				int temperatura = (Integer)lblTiempoTexto.getTag() * 9 / 5 + 32;
				lblTiempoTexto.setText(temperatura + " ºF");
			}
			else
				lblTiempoTexto.setText("" + lblTiempoTexto.getTag() + " ºC");
		}catch (Exception e){}
	}

    /**
     * Opens the URL held in the button's tag, set by CargarDatosConfiguracion. Any failure, such
     * as no app for the URL, is swallowed.
     */
    public void ir_A_Direccion_Click(View source)
	{
		try
		{
			Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse((String)source.getTag()));
			startActivity( browse );
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_Twitter_Click(View source)
	{
		try
		{
			String direccion = (String)source.getTag();
			if(!direccion.contains("twitter.com/"))
				direccion = "https://twitter.com/" + source.getTag();
			Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(direccion));
			startActivity( browse );
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_LLamar_Click(View source)
	{
		try
		{
	        // Calls directly only when CALL_PHONE is granted (solicitarLosPermisos requests it
	        // once). Otherwise it shows a warning and places no call.
	        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
			{
	        	Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + source.getTag()));
				startActivity(intent);
	        }
			else
			{
	        	Utils.MostrarAlertaAviso(this, "", getString(R.string.textoDebesDarAccesoLlamada));
	        }
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_Email_Click(View source)
	{
		try
		{	
			// Opens a chooser of mail apps, with the tag's address as the recipient.
			Intent sendIntent = new Intent( Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.fromParts("mailto", (String)source.getTag(), null));
			startActivity(Intent.createChooser(sendIntent, ""));
		}catch (Exception | Error e) { }
	}

	
	/**
	 * Works only when the background is enabled. It sets the bundled drawable as the background
	 * and, if a custom image id is set, downloads it at screen size and shows it as the image on
	 * top. A null download leaves the bundled background visible.
	 */
	private void CargarImagenFondo()
	{
		ImageView imageViewPrincipal = (ImageView)findViewById(R.id.principal_imageViewPrincipal);
		int sdk = Build.VERSION.SDK_INT;
		if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_Fondo())
		{
			// setBackground exists only from Jelly Bean on, so older versions use
			// setBackgroundDrawable.
			if (sdk < Build.VERSION_CODES.JELLY_BEAN)
				imageViewPrincipal.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.fondo_menu_principal));
			else
				imageViewPrincipal.setBackground(getResources()
						.getDrawable(R.drawable.fondo_menu_principal));

            //Se implementa la forma de mostrar la imagen de fondo personalizable
            if( DatosSesion.GetConfiguracionPantallaPrincipal().getId_Imagen_Fondo() > 0)
            {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                new Utils.CargarImagen(getApplicationContext(), DatosSesion.GetConfiguracionPantallaPrincipal().getId_Imagen_Fondo(), new OnImagenCargadaListener() {
                    @Override
                    public void onImagenCargada(ImagenCargadaEventArgs e) {
                        Bitmap imagenFondo = e.GetImagen();
                        if(imagenFondo != null) {
                            imageViewPrincipal.setImageBitmap(imagenFondo);
                        }
                    }
                }).execute(displaymetrics.widthPixels, displaymetrics.heightPixels);
            }
		}
	}
	
	/**
	 * Hides the soft keyboard of the focused view. With no focused view it does nothing, and
	 * errors are ignored.
	 */
	private void esconderTeclado()
	{
		try
		{
	        View view = getCurrentFocus();
	        if (view != null)
	        {
	            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	            if(imm != null)
	            	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	        }
		}catch (Exception e){}
    }

	/**
	 * Rebuilds the drawer list from the session's available sections. Each item carries an id that
	 * the click handler passes to seleccionarItemMenuLateral. Items appear in the order they are
	 * added here, and logout is always the last one.
	 */
	private void CargarMenuLateral()
	{
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		List<ItemMenuLateral> itemsMenuLateral = new ArrayList<ItemMenuLateral>();

		// Profile and alerts need a logged-in user: the profile section available, a client code
		// and type 0. Guests never see them.
		if(DatosSesion.GetDisponiblePerfil() && !DatosSesion.GetCodCliente().isEmpty() && DatosSesion.GetTipoAutentificacion() == 0)
		{
			String textoPerfil = getString(R.string.menuTextoPerfil);
			if(!DatosSesion.getTextoEntradaPerfil().isEmpty())
				textoPerfil = DatosSesion.getTextoEntradaPerfil();
			ItemMenuLateral itemPerfil = new ItemMenuLateral(0, textoPerfil, "icon_perfil", DatosSesion.GetImagenIdCliente());
			itemPerfil.SetId(0);
			itemsMenuLateral.add(itemPerfil);
		}

		if(DatosSesion.GetDisponiblePerfil() && !DatosSesion.GetCodCliente().isEmpty() && DatosSesion.GetTipoAutentificacion() == 0)
		{
			ItemMenuLateral itemAlertas = new ItemMenuLateral(0, getString(R.string.menuTextoAlertas), "icon_notification", DatosSesion.GetImagenIdCliente());
			itemAlertas.SetId(1);
			itemsMenuLateral.add(itemAlertas);
		}



		// The configurable links appear as 2, 3, 4, 5 and then 1. Each item keeps the id of its
		// own link, so the list order does not change which link opens.
		if(DatosSesion.GetDisponibleEnlace2())
		{
			Enlace_publi enlacepubli =  DatosSesion.GetEnlace2();
			ItemMenuLateral itemEnlace = new ItemMenuLateral(enlacepubli.GetTituloPubli(), "icono_lila", true, enlacepubli.GetIdImagenPubli());
			itemEnlace.SetId(3);
			itemsMenuLateral.add(itemEnlace);
		}
		if(DatosSesion.GetDisponibleEnlace3())
		{
			Enlace_publi enlacepubli =  DatosSesion.GetEnlace3();
			ItemMenuLateral itemEnlace = new ItemMenuLateral(enlacepubli.GetTituloPubli(), "icono_enlace5", true, enlacepubli.GetIdImagenPubli());
			itemEnlace.SetId(4);
			itemsMenuLateral.add(itemEnlace);
		}
		if(DatosSesion.GetDisponibleEnlace4())
		{
			Enlace_publi enlacepubli =  DatosSesion.GetEnlace4();
			ItemMenuLateral itemEnlace = new ItemMenuLateral(enlacepubli.GetTituloPubli(), "icono_enlace4", true, enlacepubli.GetIdImagenPubli());
			itemEnlace.SetId(5);
			itemsMenuLateral.add(itemEnlace);
		}
		if(DatosSesion.GetDisponibleEnlace5())
		{
			Enlace_publi enlacepubli =  DatosSesion.GetEnlace5();
			ItemMenuLateral itemEnlace = new ItemMenuLateral(enlacepubli.GetTituloPubli(), "icono_enlace3", true, enlacepubli.GetIdImagenPubli());
			itemEnlace.SetId(6);
			itemsMenuLateral.add(itemEnlace);
		}
		if(DatosSesion.GetDisponibleEnlace1())
		{
			Enlace_publi enlacepubli =  DatosSesion.GetEnlace1();
			ItemMenuLateral itemEnlace = new ItemMenuLateral(enlacepubli.GetTituloPubli(), "icono_azul", true, enlacepubli.GetIdImagenPubli());
			itemEnlace.SetId(2);
			itemsMenuLateral.add(itemEnlace);
		}
		if(DatosSesion.GetDisponibleAgenda() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoPerfil = getString(R.string.menuTextoAgenda);
			if(!DatosSesion.getTextoEntradaAgenda().isEmpty())
				textoPerfil = DatosSesion.getTextoEntradaAgenda();
			ItemMenuLateral itemAgendas = new ItemMenuLateral(textoPerfil, "icono_calendar_fin");
			itemAgendas.SetId(7);
			itemsMenuLateral.add(itemAgendas);
		}
		// The messages entry uses the circle's availability flag and also needs a client code.
		if(DatosSesion.GetDisponibleCirculo() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoPerfil = getString(R.string.configuracionTextoNotificacionesMensajes);
			if(!DatosSesion.getTextoEntradaMensajes().isEmpty())
				textoPerfil = DatosSesion.getTextoEntradaMensajes();
			ItemMenuLateral itemAgendas = new ItemMenuLateral(textoPerfil, "icon_messenger");
			itemAgendas.SetId(8);
			itemsMenuLateral.add(itemAgendas);
		}
		if(DatosSesion.GetDisponibleActualidad())
		{
			String textoItem = getString(R.string.menuTextoActualidad);
			if(!DatosSesion.getTextoEntradaActualidad().isEmpty())
				textoItem = DatosSesion.getTextoEntradaActualidad();
			ItemMenuLateral itemActualidad = new ItemMenuLateral(textoItem, "icon_radio");
			itemActualidad.SetId(9);
			itemsMenuLateral.add(itemActualidad);
		}
		if(DatosSesion.GetDisponibleEventos())
		{
			String textoItem = getString(R.string.EventosTextoEventos);
			if(!DatosSesion.getTextoEntradaEventos().isEmpty())
				textoItem = DatosSesion.getTextoEntradaEventos();
			ItemMenuLateral itemEventos = new ItemMenuLateral(textoItem, "icono_calendar");
			itemEventos.SetId(10);
			itemsMenuLateral.add(itemEventos);
		}
		if(DatosSesion.GetDisponibleReservas())
		{
			String textoReservas = getString(R.string.menuTextoReservas);
			if(!DatosSesion.getTextoEntradaReservas().isEmpty())
				textoReservas = DatosSesion.getTextoEntradaReservas();
			ItemMenuLateral itemReservas = new ItemMenuLateral(textoReservas, "icono_court_blanco");
			itemReservas.SetId(11);
			itemsMenuLateral.add(itemReservas);
		}
		if(DatosSesion.GetDisponiblePartidas())
		{
			// The default text is the matches label plus two fixed strings. A custom session text
			// or, for two specific center names, a special label replaces it.
			String textoPartidas = getString(R.string.menuTextoPartidas) + " " + getString(R.string.textoSistemaPlay) + " " + getString(R.string.textoExclamacion);
			if(!DatosSesion.getTextoEntradaPartidas().isEmpty())
				textoPartidas = DatosSesion.getTextoEntradaPartidas();
			else if(Config.GetNombreCentro().equals("USPA - UNITED STATES PADEL ASSOCIATION"))
				textoPartidas = getString(R.string.textoSistemaPlayChallenge);
			else if(Config.GetNombreCentro().equals("BRITISH PADEL"))
				textoPartidas = getString(R.string.textoSistemaPlayMatchPlay);

			ItemMenuLateral itemPartida = new ItemMenuLateral(textoPartidas, "icono_play_partidas");
			itemPartida.SetId(12);
			itemsMenuLateral.add(itemPartida);
		}
		if(DatosSesion.GetDisponibleActividades())
		{
			String textoActividades = getString(R.string.menuTextoActividades);
			if(!DatosSesion.getTextoEntradaActividades().isEmpty())
				textoActividades = DatosSesion.getTextoEntradaActividades();
			ItemMenuLateral itemActividades = new ItemMenuLateral(textoActividades, "icon_heart");
			itemActividades.SetId(13);
			itemsMenuLateral.add(itemActividades);
		}
		if(DatosSesion.GetDisponibleCirculo() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoCirculo = getString(R.string.menuTextoAmigos);
			if(!DatosSesion.getTextoEntradaCirculo().isEmpty())
				textoCirculo = DatosSesion.getTextoEntradaCirculo();
			ItemMenuLateral itemCirculo = new ItemMenuLateral(textoCirculo, "icono_equipo");
			itemCirculo.SetId(14);
			itemsMenuLateral.add(itemCirculo);
		}
		if(DatosSesion.GetDisponibleRanking())
		{
			String textoRanking = getString(R.string.menuTextoRanking);
			if(!DatosSesion.getTextoEntradaRanking().isEmpty())
				textoRanking = DatosSesion.getTextoEntradaRanking();
			ItemMenuLateral itemRanking = new ItemMenuLateral(textoRanking, "icon_ranking");
			itemRanking.SetId(15);
			itemsMenuLateral.add(itemRanking);
		}
		if(DatosSesion.GetDisponibleCampeonatos())
		{
			String textoCampeonatos = getString(R.string.menuTextoCampeonatos);
			if(!DatosSesion.getTextoEntradaCampeonatos().isEmpty())
				textoCampeonatos = DatosSesion.getTextoEntradaCampeonatos();
			ItemMenuLateral itemCampeonato = new ItemMenuLateral(textoCampeonatos, "icono_copa");
			itemCampeonato.SetId(16);
			itemsMenuLateral.add(itemCampeonato);
		}
		if(DatosSesion.GetDisponibleEntrenamiento() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoEjercicios = getString(R.string.menuTextoEjercicios);
			if(!DatosSesion.getTextoEntradaEntrenamientos().isEmpty())
				textoEjercicios = DatosSesion.getTextoEntradaEntrenamientos();
			ItemMenuLateral itemEjercicios = new ItemMenuLateral(textoEjercicios, "icon_running");
			itemEjercicios.SetId(22);
			itemsMenuLateral.add(itemEjercicios);
		}
		if(DatosSesion.GetDisponibleEntornoColaborativo() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoColaborativa = getString(R.string.menuTextoColaborativa);
			if(!DatosSesion.getTextoEntradaEntornoColaborativo().isEmpty())
				textoColaborativa = DatosSesion.getTextoEntradaEntornoColaborativo();
			ItemMenuLateral itemColaborativa = new ItemMenuLateral(textoColaborativa, "icon_conversation");
			itemColaborativa.SetId(19);
			itemsMenuLateral.add(itemColaborativa);
		}
		if(DatosSesion.GetDisponibleCentros())
		{
			String textoCentros = getString(R.string.menuTextoCentros);
			if(!DatosSesion.getTextoEntradaCentros().isEmpty())
				textoCentros = DatosSesion.getTextoEntradaCentros();
			ItemMenuLateral itemCentros = new ItemMenuLateral(textoCentros, "pin_mapa_redondo");
			itemCentros.SetId(20);
			itemsMenuLateral.add(itemCentros);
		}
		if(DatosSesion.GetDisponibleInfoCentro())
		{
			String textoInfoCentro = getString(R.string.menuTextoInfoCentro);
			if(!DatosSesion.getTextoEntradaInfoCentro().isEmpty())
				textoInfoCentro = DatosSesion.getTextoEntradaInfoCentro();
			ItemMenuLateral itemInfoCentro = new ItemMenuLateral(textoInfoCentro, "icon_info_mensaje");
			itemInfoCentro.SetId(18);
			itemsMenuLateral.add(itemInfoCentro);
		}
		if(DatosSesion.GetDisponibleVideosYoutube() && !DatosSesion.GetCodCliente().isEmpty())
		{
			String textoVideos = getString(R.string.menuTextoVideos);
			if(!DatosSesion.getTextoEntradaVideosYoutube().isEmpty())
				textoVideos = DatosSesion.getTextoEntradaVideosYoutube();
			ItemMenuLateral itemVideos = new ItemMenuLateral(textoVideos, "icono_circulo_play");
			itemVideos.SetId(23);
			itemsMenuLateral.add(itemVideos);
		}
		String textoCerrarSesion = getString(R.string.menuBotonCerrarSesion);
		ItemMenuLateral itemCerrarSesion = new ItemMenuLateral(textoCerrarSesion, "icon_power_off");
		itemCerrarSesion.SetId(21);
		itemsMenuLateral.add(itemCerrarSesion);
		mDrawerList.setAdapter(new ListadoMenuLateral(this, itemsMenuLateral));
		mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				// The drawer closes first and the action runs 180 ms later, so the close starts
				// before a new screen or dialog appears.
				mDrawerLayout.closeDrawer(mDrawerList);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						int elementoMenuLateral = ((ItemMenuLateral)parent.getItemAtPosition(position)).GetId();
						switch (elementoMenuLateral) {
							// For link items the link's URL is tried first as a section name: a
							// URL equal to "reservas" opens bookings instead of a web page.
							case 2:
								Enlace_publi enlacepubli =  DatosSesion.GetEnlace1();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLateral(elementoMenuLateral);
								break;
							case 3:
								enlacepubli =  DatosSesion.GetEnlace2();

								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLateral(elementoMenuLateral);
								break;
							case 4:
								enlacepubli =  DatosSesion.GetEnlace3();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLateral(elementoMenuLateral);
								break;
							case 5:
								enlacepubli =  DatosSesion.GetEnlace4();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLateral(elementoMenuLateral);
								break;
							case 6:
								enlacepubli =  DatosSesion.GetEnlace5();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLateral(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLateral(elementoMenuLateral);
								break;
							default:
								seleccionarItemMenuLateral(elementoMenuLateral);
								break;
						}
					}
				}, 180);
			}
		});
	}

	/**
	 * Requests the push token from Firebase Messaging. The completion listener, not this method,
	 * continues startup by calling CargarCentros.
	 */
	private void obtenerID()
	{

		try {
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							if (!task.isSuccessful()) {
								return;
							}

							regId = task.getResult();

							Log.i("","+++++Dispstivo registrado, ID="+ regId);
							// An empty token shows a warning, but startup still goes on to
							// CargarCentros.
							if(regId.equals(""))
								Utils.MostrarAlertaAviso(ActividadPrincipal.this, getString(R.string.errorDispositivoNoRegistradoParaPush),"");
							else
							{
								// A non-empty token is kept in the session and also saved under
								// "deviceId" in the preferences.
								DatosSesion.SetId_Dispositivo(regId);

								sP = getSharedPreferences("data", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sP.edit();
								editor.putString("deviceId", regId);
								editor.apply();
							}

							//Cargamos el resto de información.
							CargarCentros();

						}
					});

		} catch (Exception ex) {
			{
				Log.i("","+++++Dispstivo No registrado , Error: " + ex.toString() );

			}
		}
	}


	/**
	 * Parses a query string into a JSONObject of string values: "IdCentro=3&StrFecha=x" gives
	 * {"IdCentro":"3","StrFecha":"x"}. A repeated key keeps its last value. A pair without '='
	 * stops parsing and returns the pairs read so far. In "a=b=c" only "b" is kept.
	 */
	private JSONObject obtenerDiccionarioParametrosWebHome(String textoInfo)
	{
		JSONObject respuesta = new JSONObject();
		try
		{
			List<String> separador = Arrays.asList(textoInfo.split("&"));
			for(int i = 0; i < separador.size(); i++)
			{
				String parametroValor = separador.get(i);
				List<String> separadorParametroValor = Arrays.asList(parametroValor.split("="));
				respuesta.put(separadorParametroValor.get(0), separadorParametroValor.get(1));
			}
		}
		catch (Exception ex)
		{}
		return respuesta;
	}

	/**
	 * Opens the tapped home item: type "noticia" goes to ActividadActualidad and "evento" to
	 * ActividadEventos, both with GetId_Noticia as the id. It also marks the news section for
	 * reload.
	 */
	private void irANoticiaDesdeHome(int posicion, List<RegistroActualidadHome> listaElementos)
	{
		tipoRecargaHome = "noticias";
		if(progressDialog != null)
		{
			progressDialog.setMessage(getResources().getString(R.string.textoCargando));
			progressDialog.show();
		}

		RegistroActualidadHome registro = listaElementos.get(posicion);
		if(registro.GetTipo().equalsIgnoreCase("noticia"))
		{
			Intent actividadNoticia = new Intent(ActividadPrincipal.this, ActividadActualidad.class);
			actividadNoticia.putExtra("idNoticia", registro.GetId_Noticia());
			startActivity(actividadNoticia);
		}
		else if(registro.GetTipo().equalsIgnoreCase("evento"))
		{
			Intent actividadEvento = new Intent(ActividadPrincipal.this, ActividadEventos.class);
			actividadEvento.putExtra("idEvento", registro.GetId_Noticia());
			startActivity(actividadEvento);
		}
	}

	/**
	 * Logs in with the saved credentials only when the center allows login, and otherwise does
	 * nothing, which leaves the login screen for the user.
	 */
	private void iniciarSesionAutomaticamente(String nombre, String password)
	{
		if(DatosSesion.GetDisponibleLogin())
		{
			// A pending notification (a messagetype extra) needs saved credentials. Without them
			// the user is told to log in to see it.
			if(getIntent().getExtras() != null && getIntent().hasExtra("messagetype"))
			{
				if(Utils.StringIsNullOrEmpty(nombre) || Utils.StringIsNullOrEmpty(password))
					Utils.MostrarAlertaAviso(this, getString(R.string.errorLogueateParaVerAlerta),"");
				else
				{
					progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
					progressDialog.show();

					new Autenticar().execute(nombre, password, regId, "android", Build.VERSION.RELEASE);
				}
			}
			else
			{
				if(!Utils.StringIsNullOrEmpty(nombre) && !Utils.StringIsNullOrEmpty(password))
				{
					// After a logout the extra is true, so the saved credentials are not used and
					// the login screen stays. It is then set back to false so the next
					// configuration can log in automatically again.
					if(getIntent().hasExtra("cerrarSesion"))
					{
						if(!getIntent().getBooleanExtra("cerrarSesion", false))
						{
							progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
							progressDialog.show();

							new Autenticar().execute(nombre, password, regId, "android", Build.VERSION.RELEASE);
						}
					}
					else
					{
						progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
						progressDialog.show();

						new Autenticar().execute(nombre, password, regId, "android", Build.VERSION.RELEASE);
					}

					getIntent().putExtra("cerrarSesion", false);
				}
			}
		}
	}


	private String capitalize(final String str) {
		if(str == null || str.length() == 0)
			return "";
		else
		{
			char primerCaracter = str.charAt(0);
			if (Character.isUpperCase(primerCaracter)) {
				return str;
			}
			else {
				return (Character.toUpperCase(primerCaracter) + str.substring(1));
			}
		}
	}

	public void buttonInfo_Click(View view)
	{
		Intent i = new Intent(getApplicationContext(), ActividadInfo.class);
		startActivity(i);
	}

	/**
	 * Asks for confirmation, then deletes the saved center whose guid is in the view's tag and
	 * reloads the favourites grid for the build types that show it.
	 */
	public void buttonBorrarCentro_Click(View view) {
		final String guid = (String) view.getTag();

		AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
		builder.setMessage(getString(R.string.clubstextoConfirmacionBorrarCentro));
		builder.setPositiveButton(R.string.textoBotonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				AdminSQLiteCentros admin = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1);
				SQLiteDatabase bd = admin.getWritableDatabase();

				String whereCentro = "guid=?";
				bd.delete("centro", whereCentro, new String[]{String.valueOf(guid)});
				bd.close();

				if(Config.GetEsGenerica(ActividadPrincipal.this) || Config.GetEsGenericaAIProfessor(ActividadPrincipal.this) || Config.GetEsGenericaEMS(ActividadPrincipal.this))
					CargarCentrosFavoritos();
			}
		});
		builder.setNegativeButton(R.string.circuloBotonCancelar, null);

		AlertDialog alert = builder.create();
		alert.show();


	}

	private void cargarImagenFondo()
	{
		// Loads the login background set in Config at the size of login_imageViewFondo. The size
		// is read when the task starts, and before layout both values are 0.
		if(Config.getId_FicheroFondo_Entrada() > 0)
		{
			new Utils.CargarImagenFromConfig(getApplicationContext(), Config.getId_FicheroFondo_Entrada(), new OnImagenCargadaListener() {
				@Override
				public void onImagenCargada(ImagenCargadaEventArgs objecto) {
					Bitmap imagenBitmap = objecto.GetImagen();
					// A null bitmap leaves the current background unchanged, and so does a login
					// screen already left (an automatic login can finish before the picture).
					if(imagenBitmap != null && findViewById(R.id.login_imageViewFondo) != null)
					{
						((ImageView)findViewById(R.id.login_imageViewFondo)).setImageBitmap(imagenBitmap);
					}
				}
			}).execute(findViewById(R.id.login_imageViewFondo).getWidth(),findViewById(R.id.login_imageViewFondo).getHeight());
		}
	}

    /**
     * Sets up the center search screen: the result counter, the skip-screen checkbox, the search
     * box, and a new run of the last search.
     */
    private void ConfigurarPantallaGenerica() {
        TextView textViewResultadoBusqueda = findViewById(R.id.generica_textViewResultadoBusqueda);
        // The counter shows zero until a search answers.
        String texto_resultado_busqueda = String.format(Locale.getDefault(), "%s (%d)",
                getString(R.string.clubstextoResultadosBusqueda),0);
        textViewResultadoBusqueda.setText(texto_resultado_busqueda);
        CheckBox checkBoxOmitirPantalla = findViewById(R.id.generica_checkBoxOmitirPagina);
        sP = getSharedPreferences("data", Context.MODE_PRIVATE);

        checkBoxOmitirPantalla.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sP.edit();
                editor.putBoolean("omitir_pantalla_generica", isChecked);
                editor.apply();
            }
        });
        // On first use the skip option is checked and saved, so later starts reopen the last saved
        // center by default.
        if(sP.contains("omitir_pantalla_generica")){
            checkBoxOmitirPantalla.setChecked(sP.getBoolean("omitir_pantalla_generica", false));
        } else{
            checkBoxOmitirPantalla.setChecked(true);
            SharedPreferences.Editor editor = sP.edit();
            editor.putBoolean("omitir_pantalla_generica", true);
            editor.apply();
        }
        EditText edicion = findViewById(R.id.generica_editTextBusqueda);
        edicion.setImeOptions(EditorInfo.IME_ACTION_DONE);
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

                // Spaces are ignored when counting: "ab c" (3 characters) starts a search, while
                // "a b" (2) hides the results.
                if (s.toString().replace(" ", "").length() > 2) {
                    texto_a_buscar_generica = s.toString();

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

        // When the screen is rebuilt the last search runs again. The variant that shows a list
        // also searches a fixed term when nothing has been typed yet.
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
     * Lists the centers saved in the local "centro" table, newest row first, and a tap configures
     * the app for that center.
     */
    private void CargarCentrosFavoritos(){
        final List<RespuestaObtenerInformacionApp> listadoCentros = new ArrayList<>();
        AdminSQLiteCentros admin = new AdminSQLiteCentros(this, "centros", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery("select * from centro  ", null);

        // Starting at the last row and moving back puts the most recently inserted center first.
        // ConfigurarAplicacion deletes and re-inserts the row of each center it configures.
        if (cursor.moveToLast()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // Columns are read by fixed position, so this depends on the table's column order.
                String nombre_centro = cursor.getString(1);
                String uri = cursor.getString(2);
                String web = cursor.getString(3);
                String tema = cursor.getString(4);
                String guid = cursor.getString(5);
                String telefono = cursor.getString(6);
                String version_android = cursor.getString(7);
                String id_logo = cursor.getString(8);
                String tiempo_espera = cursor.getString(10);
                String mail = cursor.getString(14);
                // The version, logo and waiting-time columns must hold integer text. A null or non-numeric value throws
                // NumberFormatException from parseInt, and the whole list fails to load.
                RespuestaObtenerInformacionApp centro = new RespuestaObtenerInformacionApp(nombre_centro, uri, web, tema, guid, telefono, Integer.parseInt(version_android), Integer.parseInt(id_logo), Integer.parseInt(tiempo_espera), 0, mail);
                listadoCentros.add(centro);
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        bd.close();
        GridView listaCentros = findViewById(R.id.generica_gridViewFavoritos);

        TextView textViewResultadoCentrosGuardados = findViewById(R.id.generica_textViewResultadoGuardados);
        String texto_resultado_centros_guardados = String.format(Locale.getDefault(), "%s (%d)",
                getString(R.string.clubstextoCentrosGuardados),listadoCentros.size());
        textViewResultadoCentrosGuardados.setText(texto_resultado_centros_guardados);

        listaCentros.setAdapter(new MatrizCentros(this, listadoCentros, true));
        listaCentros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Al seleccionar un centro guardado, configurar la aplicación con su guid
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                RespuestaObtenerInformacionApp centro = listadoCentros.get(position);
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
     * Picks the center to configure. Generic builds show the search screen, favourites included,
     * and may skip straight to a center; other builds configure their built-in guid at once.
     */
    private void CargarCentros() {
        progressDialog.setMessage(getString(R.string.textoCargando));
        // The current guid is cleared before a new center is configured.
        Config.SetGuid("");
        // From here on, detectarTipoNotificacion acts on incoming guids.
        primeraCarga = false;


        if (Config.GetEsGenerica(this) || Config.GetEsGenericaMugendo(this) || Config.GetEsGenericaAIProfessor(this) || Config.GetEsGenericaEMS(this)) {
            setContentView(R.layout.generica);
            currentView = R.layout.generica;
            Utils.cambiarColorStatusBar(this, Color.WHITE);
            ScrollView scrollResultadosGenerica = findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listResultadosGenerica = findViewById(R.id.generica_listViewResultadosGenerica);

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
            // A guid in the intent, from a notification, wins over the skip setting. It is removed
            // so it is used only once.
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
            // Non-generic builds always configure their own built-in guid, and a guid in the
            // intent is dropped.
            getIntent().removeExtra("guid");
            new ConfigurarAplicacion().execute(Config.GetGuidAPP(this));
        }
        // Resets the back flag set by onBackPressed, so only this one pass is affected.
        SharedPreferences.Editor editor = sP.edit();
        editor.putBoolean("volver_a_generica", false);
        editor.apply();
    }

    /**
     * Returns the user saved for this center. If that is empty, it falls back to the
     * "NombreUsuario" preference, which it then erases, so the fallback works once. Example: no
     * saved user and preference "u1" gives "u1", and the next call gives "".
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
        cursor.close();
        bd.close();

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
     * Same lookup as obtenerUsuarioLoginConGuid, for the password column with "Contrasenya" as the
     * fallback. That preference is erased after one read.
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
     * Shows the center's start alert, if any, and tries the automatic login only after its OK
     * button. Without an alert it tries at once.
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

    private void detectarTipoNotificacion(String appguid) {
        // Both guid extras are removed first, whatever happens next, so a later resume does not
        // see them again.
        getIntent().removeExtra("guid");
        getIntent().removeExtra("appguid");
        // Before CargarCentros has run, nothing more happens here.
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
                DatosSesion.SetCod_cliente("");
                progressDialog.setMessage(getString(R.string.textoCargando));
                progressDialog.show();
                new ConfigurarAplicacion().execute(appguid);
            }
        }
    }

    /**
     * Sends the pending notification in the intent extras to its screen, then shows or hides the
     * ranking section of the home screen.
     */
    private void VerificarSiEsUnaNotificacion() {
        int id_jugador_solicitante = 0;
        // senderid, when present, takes priority over messagecontent, and the result replaces the
        // extra as an int. A non-numeric value skips the rest of this block and leaves the extras
        // as they were.
        try{
            if (getIntent().hasExtra("messagecontent"))
                id_jugador_solicitante = Integer.parseInt(getIntent().getStringExtra("messagecontent"));

            if(getIntent().hasExtra("senderid"))
                id_jugador_solicitante = Integer.parseInt(getIntent().getStringExtra("senderid"));

            getIntent().putExtra("messagecontent", id_jugador_solicitante);

        } catch (NumberFormatException ignored){ }

        getIntent().removeExtra("guid");
        Bundle infoNotificacion = getIntent().getExtras();
        if (infoNotificacion != null) {
            Intent intent = getIntent();
            String tipo;
            if (intent.hasExtra("messagetype")) {
                tipo = intent.getStringExtra("messagetype");
                // The type is removed so a later call does not open the same screen again.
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
                        // The chat screen receives a match whose only meaningful field is the
                        // requesting player's id taken from the message.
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
                        Intent intentActividadColaborativaListado = new Intent(getApplicationContext(), ActividadColaborativaListado.class);
                        intentActividadColaborativaListado.putExtras(infoNotificacion);
                        infoNotificacion.clear();
                        startActivity(intentActividadColaborativaListado);
                        break;
                    }
                    case "sustitucionPartida": {
                        // The match id comes from the extra that the deep-link parsing in onResume
                        // stored as a string.
                        int idPartida = Integer.parseInt(intent.getStringExtra("idPartida"));
                        RegistroPartidaHome partidaSelec = new RegistroPartidaHome(idPartida,"","","","",0,"","","",false,"", 0,new ArrayList<>(),"");
                        Intent nuevo = new Intent(this, ActividadPartidasInfoCentro.class);
                        nuevo.putExtra("Partida",partidaSelec);
                        nuevo.putExtra("idJugadorSolicitante",id_jugador_solicitante);
                        startActivity(nuevo);
                        break;
                    }
                    default: {
                        Intent intentActividadPushInfo = new Intent(getApplicationContext(), ActividadPushInfo.class);
                        intentActividadPushInfo.putExtras(infoNotificacion);
                        startActivity(intentActividadPushInfo);
                        break;
                    }
                }
            }
        }

        // This runs whether or not a notification was handled. The ranking loader dismisses the
        // dialog it shows.
        if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_SeccionRanking()) {
            findViewById(R.id.principal_relativeLayoutRankingHome).setVisibility(View.VISIBLE);
            progressDialog.show();
            new CargarObtenerPantallaPrincipalRanking().execute();
        } else {
            findViewById(R.id.principal_relativeLayoutRankingHome).setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the terms were accepted at login, then continues to
     * VerificarSiEsUnaNotificacion and closes the dialog.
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
     * Checks whether the user has legal terms to accept. If so it shows a blocking dialog;
     * otherwise it goes straight on to VerificarSiEsUnaNotificacion.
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
            // A failed check (null) counts as nothing to accept, as in the check after login.
            if (condicionesLegalesPendientesDeAceptar != null && condicionesLegalesPendientesDeAceptar.getDebeAceptarCondicionesLegales()) {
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
                // The link button's text joins two lower-cased strings with a space.
                button.setText(getString(R.string.mensajesBotonVerPartida).toLowerCase() + " " + getString(R.string.RegitroTextoCondicionesLegales).toLowerCase());

                imageView.setImageResource(R.drawable.icono_firma);
                editText.setVisibility(View.GONE);

                textView.setText(getString(R.string.RegistroTextoDebeAceptarLasCondicionesLegales));
                alert.setCancelable(false);
                alert.setCustomTitle(view);

                // The button sits in the custom title, not among the dialog's buttons, so opening
                // the terms page leaves the dialog open.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActividadPrincipal.this, ActividadWeb.class);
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

                // Refusing closes guest-only apps, and otherwise logs out and configures the
                // center again, as CerrarSesion does.
                alert.setNegativeButton(R.string.botonVolverSalir, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (DatosSesion.GetDisponibleAccesoInvitado() && !DatosSesion.GetDisponibleLogin() && !DatosSesion.GetDisponibleRegistro() && !DatosSesion.GetDisponibleLoginFacebook()) {
                            // Cerrar aplicación, porque es modo invitado y no tiene ni login ni registro.
                            finish();

                        } else {
                            // Cerrar sesión
                            DatosSesion.SetCod_cliente("");
                            DatosSesion.SetUser_State("");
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
                VerificarSiEsUnaNotificacion();
            }
        }
    }

    /**
     * Searches one group's centers by text. On success it fills the results grid and a tap
     * configures the app for that center. A failed search (null) only closes the dialog and keeps
     * the previous results.
     */
    private class CargarObtenerCentrosGenericaAIProfessor extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "AIPROFESSOR", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            // A search with no matches hides both the counter and the grid.
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as the group search above, with a different group name passed to LocalizarAppsGrupo.
     */
    private class CargarObtenerCentrosGenericaEMS extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "EMS", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group search that shows its results in a list with its own adapter and hides the grid area.
     * Unlike the other searches it has no result counter.
     */
    private class CargarObtenerCentrosGenericaMugendo extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "Mugendo", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            scrollViewResultado.setVisibility(View.GONE);
            listViewResultados.setVisibility(View.VISIBLE);
            listViewResultados.setAdapter(new ListadoGenericaMugendo(ActividadPrincipal.this, centros));
            listViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
        }
    }

    /**
     * Searches all centers with LocalizarApps instead of one group, and fills the same grid as the
     * group searches.
     */
    private class CargarObtenerCentrosGenerica extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarApps(arg[0], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three outcomes: true shows a success alert, false a warning, and an exception (null) an
     * error message chosen by its code.
     */
    private class CargarRecuperarContrasenya extends AsyncTask<String, Void, Boolean> {
        /**
         * Error code taken from the exception for the message. It stays 1 unless one is thrown.
         */
        private int error = 1;

        @Override
        protected Boolean doInBackground(String... arg) {
            Boolean data = false;

            try {
                data = ServicioCuenta.EnviarMailRecuperacionPassword(arg[0], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
                error = excepcion.getError();
                data = null;
            }
            return data;
        }

        @Override
        protected void onPostExecute(Boolean exito) {
            if (exito != null) {
                if (exito == true) {
                    Utils.MostrarAlertaSuccess(ActividadPrincipal.this, getString(R.string.loginTextoContrasenyaRecuperada), "");
                } else {
                    Utils.MostrarAlertaAviso(ActividadPrincipal.this, getString(R.string.loginTextoContrasenyaNoRecuperdada), "");
                }
            } else {
                Utils.MostrarAlertaError(ActividadPrincipal.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalActualidad extends AsyncTask<Void, Void, List<RegistroActualidadHome>> {

        @Override
        protected List<RegistroActualidadHome> doInBackground(Void... arg0) {
            List<RegistroActualidadHome> listadoNoticias = null;
            try {
                listadoNoticias = ServicioClub.ObtenerPantallaPrincipalActualidad(ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return listadoNoticias;
        }

        @Override
        protected void onPostExecute(List<RegistroActualidadHome> actualidad) {
            if (actualidad != null && actualidad.size() > 0) {
                CargarNoticiasEnMenuPrincipal(actualidad);
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalSlider extends AsyncTask<Void, Void, List<RegistroSliderHome>> {

        @Override
        protected List<RegistroSliderHome> doInBackground(Void... arg0) {
            List<RegistroSliderHome> arraySlider = null;
            try {
                arraySlider = ServicioClub.ObtenerPantallaPrincipalSlider(ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return arraySlider;
        }

        @Override
        protected void onPostExecute(List<RegistroSliderHome> arraySlider) {
            if (arraySlider != null && arraySlider.size() > 0) {
                CargarBannerSlider(arraySlider);
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the home ranking list. When it has entries, the background image and the logo frame
     * are hidden so the list can be seen.
     */
    private class CargarObtenerPantallaPrincipalRanking extends AsyncTask<Void, Void, List<RegistroListadoEntradasRankingHome>> {

        @Override
        protected List<RegistroListadoEntradasRankingHome> doInBackground(Void... arg0) {
            List<RegistroListadoEntradasRankingHome> listadoRanking = null;
            try {
                listadoRanking = ServicioRanking.ObtenerRankingHome(ActividadPrincipal.this);

            } catch (Excepcion excepcion) {

            }

            return listadoRanking;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoEntradasRankingHome> listadoRanking) {
            if (listadoRanking != null && listadoRanking.size() > 0) {
                ExpandedListView listView = (ExpandedListView) findViewById(R.id.principal_listViewRanking);

                if (listView != null) {
                    listView.setAdapter(new ListadoRankingHome(ActividadPrincipal.this, listadoRanking));
                    findViewById(R.id.principal_imageViewPrincipal).setVisibility(View.GONE);
                    findViewById(R.id.principal_FrameLayoutHomeLogo).setVisibility(View.GONE);
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Logs in through DatosSesion. A null result means success, and any other value is the error
     * code to show.
     */
    private class Autenticar extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... arg) {
            try {
                // The arguments are user, password, push id, platform name and OS version, plus
                // this build's guid.
                DatosSesion.Autenticar(arg[0], arg[1], Config.GetGuidAPP(ActividadPrincipal.this), arg[2], arg[3], arg[4], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

                // For guest logins (type 1), error 903 counts as success.
                if (excepcion.getError() == 903 && DatosSesion.GetTipoAutentificacion() == 1) {
                    return null;
                }

                return excepcion.getError();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer codigoError) {
            progressDialog.dismiss();
            if (codigoError == null) {

                // Reads the login fields, so the login layout must still be the current one.
                CheckBox check = (CheckBox) ActividadPrincipal.this.findViewById(R.id.login_checkBoxGuardarContrasenya);
                EditText usuario = (EditText) ActividadPrincipal.this.findViewById(R.id.login_editTextUsuario);
                EditText pass = (EditText) ActividadPrincipal.this.findViewById(R.id.login_editTextPassword);
                SQLiteDatabase baseDatos = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1).getWritableDatabase();
                ContentValues valoresActualizar = new ContentValues();
                valoresActualizar.put("usuario", usuario.getText().toString());
                SharedPreferences.Editor edit = sP.edit();
                if (check.isChecked()) {
                    edit.putBoolean("recordar", true);
                    valoresActualizar.put("pass", pass.getText().toString());
                } else {
                    edit.putBoolean("recordar", false);
                    valoresActualizar.put("pass", "");
                }
                // The typed user is saved for the current center, and the password only when
                // remember is checked; otherwise it is cleared.
                baseDatos.update("centro", valoresActualizar, "guid=?", new String[]{Config.GetGuid()});
                baseDatos.close();
                edit.commit();

                // Success replaces the login layout with the main one, colours the status bar and
                // sets up the tab bar before the session reload draws the home.
                setContentView(R.layout.ventana_principal);
                currentView = R.layout.ventana_principal;

                Utils.cambiarColorStatusBar(ActividadPrincipal.this, Utils.obtenerColorPrincipal(ActividadPrincipal.this));
                configurarTabBar();

                try {

                    // A new map fragment goes into the new layout. Failures are ignored, and the
                    // home still loads.
                    MapFragment fragmento = new MapFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_mapa, fragmento);
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }
                progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                progressDialog.show();
                //recargamos los datos de sesión
                new VolverACargarConfiguracion().execute();

            } else {
                Utils.MostrarAlertaError(ActividadPrincipal.this, getString(Utils.ObtenerMensajeErrorPorCodigo(codigoError)), "");
            }
        }
    }





    /**
     * Fetches the center configuration for a guid. On success it checks the app version, asks for
     * permissions, shows the login screen, saves the center locally and moves on to the terms,
     * start alert and automatic login.
     */
    private class ConfigurarAplicacion extends AsyncTask<String, Void, RespuestaObtenerInformacionApp> {
        /**
         * Error code of the failed call, turned into a message through
         * ObtenerMensajeErrorPorCodigo. It is 0 unless the call throws.
         */
        int codError = 0;

        protected RespuestaObtenerInformacionApp doInBackground(String... params) {
            try {
                return Config.ConfigurarAplicacion(ActividadPrincipal.this, params[0]);
            } catch (Excepcion e) {
                codError = e.getError();
            }
            return null;
        }

        protected void onPostExecute(final RespuestaObtenerInformacionApp resultado) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            // On failure, OK closes the activity for fixed-center builds. Generic builds stay on
            // the search screen so another center can be picked.
            if (resultado == null) {
                AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                builder.setMessage(Utils.ObtenerMensajeErrorPorCodigo(codError));
                builder.setPositiveButton(R.string.textoBotonOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!Config.GetEsGenerica(ActividadPrincipal.this) && !Config.GetEsGenericaMugendo(ActividadPrincipal.this) && !Config.GetEsGenericaEMS(ActividadPrincipal.this) && !Config.GetEsGenericaAIProfessor(ActividadPrincipal.this))
                            finish();
                    }
                });
                AlertDialog dlg = builder.create();
                dlg.show();
            } else {
                setTheme(Config.GetTema());

                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }

                boolean continuar = true;
                if (pInfo != null) {
                    final String packageName = pInfo.packageName;
                    int version = pInfo.versionCode;
                    // If the installed versionCode is below the minimum in the configuration, the
                    // user must update. Yes opens the store, or its web page when no app handles
                    // market: links; No just closes. Both finish the activity, and login never
                    // starts.
                    if (version < Config.GetAppVersion()) {
                        continuar = false;
                        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                        builder.setMessage(R.string.textoAdvertenciaNuevaVersion);
                        builder.setPositiveButton(R.string.textoBotonSi, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException exception) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                                finish();
                            }

                        });
                        builder.setNegativeButton(R.string.textoBotonNo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                }

                if (continuar) {
                    solicitarLosPermisos();

                    // For one specific guid the locale is forced to Spanish for this run.
                    if (Config.GetGuid().equals("perfectfit")) {
                        Locale locale = new Locale("es");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    }


                    setContentView(R.layout.login);
                    currentView = R.layout.login;
                    // Generic builds get a back button on the login screen that returns to the
                    // center search.
                    if (Config.GetEsGenerica(ActividadPrincipal.this) || Config.GetEsGenericaMugendo(ActividadPrincipal.this) || Config.GetEsGenericaEMS(ActividadPrincipal.this) || Config.GetEsGenericaAIProfessor(ActividadPrincipal.this))
                        findViewById(R.id.login_buttonIrAtras).setVisibility(View.VISIBLE);

                    Utils.cambiarColorStatusBar(ActividadPrincipal.this, Utils.obtenerColorPrincipal(ActividadPrincipal.this));



                    if (DatosSesion.GetDisponibleRegistro())
                        findViewById(R.id.login_layoutRegistro).setVisibility(View.VISIBLE);
                    if (DatosSesion.GetDisponibleLogin()) {
                        findViewById(R.id.login_layoutLogin).setVisibility(View.VISIBLE);
                    }
                    if (DatosSesion.GetDisponibleAccesoInvitado()) {
                        findViewById(R.id.login_layoutInvitado).setVisibility(View.VISIBLE);
                    }
                    if (DatosSesion.GetDisponibleLoginFacebook())
                        findViewById(R.id.login_layoutFacebook).setVisibility(View.VISIBLE);

                    // When guest access is the only option, the login button's text changes to the
                    // confirm label.
                    if (DatosSesion.GetDisponibleAccesoInvitado() &&
                            !DatosSesion.GetDisponibleLogin() &&
                            !DatosSesion.GetDisponibleRegistro() &&
                            !DatosSesion.GetDisponibleLoginFacebook())
                        ((Button) findViewById(R.id.login_buttonLogin)).setText(getString(R.string.loginBotonConfirmar));

                    final CheckBox guardarPass = (CheckBox) findViewById(R.id.login_checkBoxGuardarContrasenya);
                    EditText editTextPassword = (EditText) findViewById(R.id.login_editTextPassword);
                    EditText editTextUsuario = (EditText) findViewById(R.id.login_editTextUsuario);

                    if (!DatosSesion.GetTextoIdentificadorUsuario().isEmpty())
                        editTextUsuario.setHint(DatosSesion.GetTextoIdentificadorUsuario());

                    sP = getSharedPreferences("data", Context.MODE_PRIVATE);
                    // Saved credentials prefill the fields; the password is filled only when
                    // "recordar" is true.
                    final String password = obtenerPassLoginConGuid(Config.GetGuid());
                    boolean guardar = sP.getBoolean("recordar", false);
                    final String usuario = obtenerUsuarioLoginConGuid(Config.GetGuid());
                    if (guardar) {
                        guardarPass.setChecked(true);
                        editTextPassword.setText(password);
                    }
                    if (!Utils.StringIsNullOrEmpty(usuario)) {
                        editTextUsuario.setText(usuario);
                    }

                    try {
                        AdminSQLiteCentros admin = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1);
                        SQLiteDatabase bd = admin.getWritableDatabase();
                        ContentValues registro = new ContentValues();
                        registro.put("tema", resultado.GetTema());
                        registro.put("nombre", resultado.GetNombreCentro());
                        registro.put("uri", resultado.GetUriCentro());
                        registro.put("web", resultado.GetWebCentro());
                        registro.put("telefono", resultado.GetTelefonoCentro());
                        registro.put("mail", resultado.GetEmailCentro());
                        registro.put("version_android", resultado.GetAppVersion());
                        registro.put("id_logo", resultado.GetIdLogo());
                        registro.put("tiempo_espera", resultado.GetTiempoEspera());
                        registro.put("app_activa", true);
                        registro.put("guid", resultado.GetGuid());
                        registro.put("usuario", usuario);
                        registro.put("pass", password);
                        // Deleting and then inserting keeps one row per guid and moves this center
                        // to the end of the table, which CargarCentrosFavoritos and CargarCentros
                        // read as the most recent.
                        bd.delete("centro", "guid=?", new String[]{String.valueOf(resultado.GetGuid())});
                        bd.insert("centro", null, registro);
                        bd.close();
                    } catch (Exception e) {
                        Log.i("", "++++++++++++++ error guardando la centro en la base de datos");
                    }

                    int idLogo = Config.GetIdLogo();
                    if (idLogo > 0) {
                        OnImagenCargadaListener listenerImagen = new OnImagenCargadaListener() {
                            @Override
                            public void onImagenCargada(ImagenCargadaEventArgs e) {
                                // The login background is loaded only after the logo arrives,
                                // whether or not the logo bitmap is null.
                                cargarImagenFondo();

                                Bitmap bitmap = e.GetImagen();
                                if (bitmap != null) {
                                    ((ImageView) findViewById(R.id.login_imageViewLogo)).setImageBitmap(bitmap);
                                    Config.SetLogo(bitmap);
                                    // Guest-only centers log in on their own by clicking the login
                                    // button once the logo is shown.
                                    if (DatosSesion.GetDisponibleAccesoInvitado() &&
                                            !DatosSesion.GetDisponibleLogin() &&
                                            !DatosSesion.GetDisponibleRegistro() &&
                                            !DatosSesion.GetDisponibleLoginFacebook())
                                        findViewById(R.id.login_buttonLogin).performClick();
                                }
                            }
                        };
                        new Utils.CargarImagenFromConfig(ActividadPrincipal.this, idLogo, listenerImagen).execute(0, 150);
                    }

                    // Acceptance of the general terms is stored per center under "<guid>-UGC":
                    // guid abc uses the key "abc-UGC".
                    String textoCondiciones = String.format("%s-UGC", Config.GetGuid());
                    boolean aceptadasLasCondiciones = sP.getBoolean(textoCondiciones, false);

                    // Shown only if the center has a terms URL and this device has not accepted it
                    // yet. Accepting saves the key and goes on to the start alert.
                    if (!DatosSesion.GetLegalidad_URLPoliticaCondicionesGeneralesDeUso().isEmpty() && !aceptadasLasCondiciones) {
                        String textoAlerta = getString(R.string.textoDebesAceptarLasCondicionesDeUso);

                        OnBotonOkSeleccionadoAlerta listener = new OnBotonOkSeleccionadoAlerta() {
                            @Override
                            public void onBotonOkAlertaSeleccionado() {
                                SharedPreferences.Editor editor = sP.edit();
                                editor.putBoolean(String.format("%s-UGC", Config.GetGuid()), true);
                                editor.apply();
                                mostrarAlertaInicioAplicacion(usuario, password);
                            }
                        };
                        new AlertasCentroHtml(textoAlerta, ActividadPrincipal.this, listener);
                    } else {
                        mostrarAlertaInicioAplicacion(usuario, password);
                    }
                }
            }
        }
    }

    /**
     * Loads the center's contact data for the home contact section, sets up its buttons, requests
     * the map and starts the weather load.
     */
    private class CargarDatosConfiguracion extends AsyncTask<Void, Void, FichaDatosCentro> {
        /**
         * Error code taken from a failed call. onPostExecute does not read it.
         */
        private int error = 1;

        @Override
        protected FichaDatosCentro doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerDatosDelCentro(0, ActividadPrincipal.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final FichaDatosCentro centro) {
            if (centro != null) {
                fichaDatosCentro = centro;

                ImageButton imageButton_FaceBook = (ImageButton) findViewById(R.id.configuracion_imageButton_FaceBook);
                ImageButton imageButton_Mail = (ImageButton) findViewById(R.id.configuracion_imageButton_Mail);
                ImageButton imageButton_Phone = (ImageButton) findViewById(R.id.configuracion_imageButton_Phone);
                ImageButton imageButton_Twitter = (ImageButton) findViewById(R.id.configuracion_imageButton_Twitter);
                ImageButton imageButton_Web = (ImageButton) findViewById(R.id.configuracion_imageButton_WWW);
                ImageButton imageButton_Ludoteca = (ImageButton) findViewById(R.id.configuracion_imageViewLudoteca);
                ImageButton imageButton_Gym = (ImageButton) findViewById(R.id.configuracion_imageViewGym);
                ImageButton imageButton_Parking = (ImageButton) findViewById(R.id.configuracion_imageViewParking);
                ImageButton imageButton_Bar = (ImageButton) findViewById(R.id.configuracion_imageViewBar);
                ImageButton imageButton_SPA = (ImageButton) findViewById(R.id.configuracion_imageViewSpa);
                ImageButton imageButton_Tienda = (ImageButton) findViewById(R.id.configuracion_imageViewTienda);
                ImageButton imageButton_Rent = (ImageButton) findViewById(R.id.configuracion_imageViewRent);
                ImageButton imageButton_Otros = (ImageButton) findViewById(R.id.configuracion_imageViewOtros);

                // The tags hold the URL, phone or email that the ir_A_*_Click handlers read when a
                // button is tapped.
                imageButton_FaceBook.setTag(centro.GetFacebook());
                imageButton_Web.setTag(centro.GetWeb());
                imageButton_Twitter.setTag(centro.GetTwitter());
                imageButton_Phone.setTag(centro.GetTelefono());
                imageButton_Mail.setTag(centro.GetEmail());

                // The "others" button shows the services description in a plain dialog.
                imageButton_Otros.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                        builder.setMessage(centro.getServicios_otros_descripcion());
                        builder.setPositiveButton(R.string.textoBotonOk, null);
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                });

                // Each empty contact value disables its button and dims it to 70% opacity.
                if (centro.GetTelefono().isEmpty()) {
                    imageButton_Phone.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Phone);
                    imageButton_Phone.setAlpha(0.7f);
                }
                if (centro.GetEmail().isEmpty()) {
                    imageButton_Mail.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Mail);
                    imageButton_Mail.setAlpha(0.7f);
                }
                if (centro.GetWeb().isEmpty()) {
                    imageButton_Web.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Web);
                    imageButton_Web.setAlpha(0.7f);
                }
                if (centro.GetFacebook().isEmpty()) {
                    imageButton_FaceBook.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_FaceBook);
                    imageButton_FaceBook.setAlpha(0.7f);
                }
                if (centro.GetTwitter().isEmpty()) {
                    imageButton_Twitter.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Twitter);
                    imageButton_Twitter.setAlpha(0.7f);
                }

                    if (!centro.isServicios_gimnasio()) {
                    imageButton_Gym.setEnabled(false);
                    imageButton_Gym.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Gym);

                }
                if (!centro.isServicios_alquilerRaquetas()) {
                    imageButton_Rent.setEnabled(false);
                    imageButton_Rent.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Rent);
                }
                // The bar button stays enabled if the center has either a bar or a restaurant.
                if (!centro.isServicios_bar() && !centro.isServicios_restaurante()) {
                    imageButton_Bar.setEnabled(false);
                    imageButton_Bar.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Bar);
                }
                if (!centro.isServicios_ludoteca()) {
                    imageButton_Ludoteca.setEnabled(false);
                    imageButton_Ludoteca.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Ludoteca);
                }
                if (!centro.isServicios_otros()) {
                    imageButton_Otros.setEnabled(false);
                    imageButton_Otros.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Otros);

                }
                if (!centro.isServicios_tienda()) {
                    imageButton_Tienda.setEnabled(false);
                    imageButton_Tienda.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Tienda);

                }
                if (!centro.isServicios_parking()) {
                    imageButton_Parking.setEnabled(false);
                    imageButton_Parking.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Parking);
                }

                if (!centro.isServicios_spa()) {
                    imageButton_SPA.setEnabled(false);
                    imageButton_SPA.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_SPA);
                }
                try {
                    // The map and weather need the fragment placed earlier in onResume or
                    // Autenticar. Any failure here, such as non-numeric coordinates, is logged and
                    // the rest of the section stays.
                    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fragment_mapa);
                    mapFragment.getMapAsync(ActividadPrincipal.this);
                    new CargarTiempo(Double.valueOf(centro.GetGpsLatitud()), Double.valueOf(centro.GetGpsLongitud())).execute();

                } catch (Exception ex) {
                    Log.i("+++++++", "++++++++++++" + ex.toString());
                } catch (Error e) {
                    Log.i("+++++++", "++++++++++++" + e.toString());
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the weather for the center's coordinates in the device language and fills the
     * weather views. A failed fetch leaves them unchanged.
     */
    private class CargarTiempo extends AsyncTask<Void, Void, FichaTiempo> {
        double latitud;
        double longitud;

        CargarTiempo(double latitudEntrada, double longitudEntrada) {
            latitud = latitudEntrada;
            longitud = longitudEntrada;
        }

        @Override
        protected FichaTiempo doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerTiempo(latitud, longitud, Locale.getDefault().getLanguage(), "YOUR_WEATHER_API_KEY", ActividadPrincipal.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaTiempo resultado) {
            if (resultado != null) {
                try {
                    TextView textoTemperatura = (TextView) findViewById(R.id.configuracion_textViewTemperatura);
                    TextView textDescripcionTiempo = (TextView) findViewById(R.id.configuracion_textViewDescripcionTiempo);
                    ImageView imagenTiempo = (ImageView) findViewById(R.id.configuracion_imageViewIcono);
                    // The temperature string is truncated: "21.7" gives 21. The tag keeps that
                    // integer for celsiusToFahrenheit_Click. The description view holds the
                    // temperature, and the temperature view holds the description.
                    textDescripcionTiempo.setText((int) Float.parseFloat(resultado.GetTemperatura()) + " ºC");
                    textDescripcionTiempo.setTag((int) Float.parseFloat(resultado.GetTemperatura()));
                    textoTemperatura.setText(resultado.GetDescripcion());
                    String icono = "w_" + resultado.GetNombreIcono();
                    // Icon drawables are named "w_" plus the service's icon name. An unknown name
                    // gives id 0, getDrawable then throws, and the catch below logs it.
                    int iconoInt = getResources().getIdentifier(icono, "drawable", getPackageName());
                    imagenTiempo.setImageDrawable(getResources().getDrawable(iconoInt));
                } catch (Exception ex) {
                    Log.i("", "+++++++++ Error : " + ex);
                }
            }
        }
    }
}
