package es.caldevo.matchpoint.appclient;
import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {
	private static final String ID_ACTIVIDAD_REDIRECCION = "ID_ACTIVIDAD_REDIRECCION";
	String regId = ""; // identificador para la recepción de mensajes push
	CountDownTimer timer;
	private SharedPreferences sP;
	private int currentView;//contiene el layout actual de la actividad (SPLASH - LOGIN - PRINCIPAL...).
	private ProgressDialog progressDialog;
	//PARA EL MENU LATERAL
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private FichaDatosCentro fichaDatosCentro;
	
	private boolean primeraCarga = true;// para saber si es la primera vez q se carga la actividad o se esta rotando la pantalla
	private String texto_a_buscar_generica = "";
	
	private String tipoRecargaHome = "";//SE USARA PARA INICIAR UN HILO DE RECARGA HOME
	
	private int espacioSecciones = 17;
	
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
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() in onResume would still return the intent that first
		// launched the activity, and a new notification or link would be lost.
		setIntent(intent);//el nuevo intent (notificacion o deeplink) se procesa en onResume
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Dismissing on pause keeps a showing dialog from being tied to a window that is going
		// away; the tasks dismiss it again on completion.
		if (progressDialog!=null) progressDialog.dismiss();
	}
	@Override
	public void onResume(){
		super.onResume();
		boolean deFacebook;
		// The DeFacebook flag is read and reset to false in the same step, so the main-window
		// rebuild runs only once after each return from the Facebook login.
		sP = getSharedPreferences("data", MODE_PRIVATE);
		deFacebook = sP.getBoolean("DeFacebook", false);
		SharedPreferences.Editor editor = sP.edit();
		editor.putBoolean("DeFacebook", false);
		editor.apply();
		if(deFacebook == true){
			setContentView(R.layout.ventana_principal);
			currentView = R.layout.ventana_principal;
			configurarTabBar();
			
			// A new MapFragment is put into fragment_mapa each time the main layout is loaded
			// here; it replaces any fragment already in that container.
			MapFragment mapFragment = new MapFragment();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment_mapa, mapFragment);
			fragmentTransaction.commit();

			// progressDialog is created in onCreate, which always runs before the first onResume,
			// so it is not null here.
			progressDialog.setMessage(getResources().getString(R.string.textoCargando));
			progressDialog.show();
			new VolverACargarConfiguracion().execute();
		}
		// tipoRecargaHome is a one-shot request: it is cleared after dispatch, so each value
		// triggers at most one reload. "slider" and "noticias" clear the request without loading
		// anything.
		if(!tipoRecargaHome.isEmpty()){//EJECUTAR METODOS QUE ACTUALICEN EN SEGUNDO PLANO:
			if(!tipoRecargaHome.equalsIgnoreCase("slider")){
				if(tipoRecargaHome.equalsIgnoreCase("partidas")){
					new CargarObtenerPantallaPrincipalPartidas().execute();
				}else if(tipoRecargaHome.equalsIgnoreCase("actividades")){
					new CargarObtenerPantallaPrincipalActividades().execute();
				}else if(tipoRecargaHome.equalsIgnoreCase("noticias")){
					
				}
			}
			tipoRecargaHome = "";
		}
		// The side menu is optional here; any failure loading it is ignored so onResume can go on
		// to the notification handling.
		try {//cargar el menu lateral
			this.CargarMenuLateral();
		} catch (Exception e) {
		}
		//DEEPLINK: los datos van tras la '?' separados por '/'
		try{
			// The whole deeplink parse sits in one try: with no data URI, getData() is null, and
			// with no '?' index 1 is out of range. Either exception falls through to the catch,
			// which reads the guid from the extras instead, so a push notification and a deeplink
			// share one entry point.
			String [] arrayDeString = getIntent().getData().toString().split("\\?");

			String idPartida  = "";
			String guid = "";
			String messagecontent = arrayDeString[1];
			String messageType =  "partidaAbierta";//tipo por defecto
			// Two segments: "id-content/guid" marks a substitution, where the part before '-' is
			// the match id and the part after is the content. Example "45-7/ABC" gives idPartida
			// 45, content 7 and guid "abc". Without a '-', "45/ABC" uses 45 both as id and as
			// content, and the type stays partidaAbierta.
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

			// The guid is lowercased, so "ABC" and "abc" in a link end up as the same value.
			guid = guid.toLowerCase();
			Log.i("+++++","+++++guid : " + guid);
			Log.i("+++++","+++++messagetype : " + messageType);
			Log.i("+++++","+++++messagecontente : " + messagecontent);
			Log.i("+++++","+++++idPartida : " + idPartida);

			// The data is cleared after parsing, so a later onResume with the same intent throws
			// at getData() and goes to the extras path instead of parsing the link again. The
			// extras written below are what that path reads.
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

			// The "guid" extra wins over "appguid"; with no extras at all the guid stays empty.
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
		// The theme has to be set before setContentView for the splash layout to use it.
		setTheme(Config.GetTema());
		setContentView(R.layout.splash_screen);
		super.onCreate(savedInstanceState);
		currentView = R.layout.splash_screen;
		
		progressDialog = Utils.ObtenerProgressDialogConTheme(this);
		progressDialog.setMessage(getString(R.string.textoCargando));
		progressDialog.setCancelable(false);
		this.obtenerID();
	}
	@Override
	protected void onDestroy() {
		//eliminamos la cache:
		Utils.LimpiarCache(getApplicationContext());
		super.onDestroy();
	}
	private void solicitarLosPermisos(){//los permisos generales solo se solicitan una vez
		sP = getSharedPreferences("data", MODE_PRIVATE);
		// Once the flag is stored, the general permission set is never requested again, even if
		// the user denied it. The flag is written whether or not a request was made.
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
		if(Build.VERSION.SDK_INT >= 33) {
			String[] PERMISSIONS = {Manifest.permission.POST_NOTIFICATIONS};
			if (!hasPermissions(this, PERMISSIONS)) {
				ActivityCompat.requestPermissions(this, PERMISSIONS, 10001);
			}
		}
	}
	
	//------------BOTONES---------------
	public void buttonVerPerfilPublico_Click(View v){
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
		DatosSesion.SetTipoAutentificacion(0);
		startActivity(new Intent(getApplicationContext(),ActividadWebFaceBook.class));
	}
	public void buttonRecordarContrasenya_Click(View v){
		AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.login_recuperar_contrasenya, null);
		final EditText campoEmail=(EditText) view.findViewById(R.id.alert_editView);
		campoEmail.setSingleLine(true);
		builder.setCancelable(false);
		builder.setCustomTitle(view);
		builder.setPositiveButton(getText(R.string.registroBotonEnviar),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// An empty email closes the dialog without sending anything and shows no warning.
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
		progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
		progressDialog.show();
		DatosSesion.SetTipoAutentificacion(1);
		DatosSesion.SetUser_State("");
		DatosSesion.SetId_usuario(0);
		DatosSesion.SetUsuario("");
		DatosSesion.SetContrasenya("");
		// Guest access logs in with fixed credentials after clearing the stored user, so no data
		// from a previous session goes along with it.
		new Autenticar().execute("invitado", "invitado", regId, "android", Build.VERSION.RELEASE);
	}
	public void buttonConfirmar_Click(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		EditText campoUsuario = (EditText) findViewById(R.id.login_editTextUsuario);
		EditText campoContrasenya = (EditText) findViewById(R.id.login_editTextPassword);
		String usuario = campoUsuario.getText().toString();
		String contrasenya = campoContrasenya.getText().toString();
		// Both fields must be non-empty; otherwise a warning is shown and no request is made.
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
		CargarCentros();// (solo en genérica)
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
		// On the login screen, the generic app variants go back to the centre list, and the flag
		// records that choice. Every other case sends the app to the home screen instead of
		// finishing the activity.
		if(currentView == R.layout.login){
			if(Config.GetEsGenerica(this) || Config.GetEsGenericaAIProfessor(this) || Config.GetEsGenericaMugendo(this) || Config.GetEsGenericaEMS(this)){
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
		// The header logo exists only in the user's main window, so logout is ignored on the
		// splash or login screens.
		if(findViewById(R.id.cabecera_imageViewLogo) != null){//para saber que estamos en la ventana principal del usuario no en el splash
			AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
			LayoutInflater inflater = LayoutInflater.from(this);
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
					// When guest access is the only way in, logging out finishes the app, because
					// there is no login screen to show.
					if(DatosSesion.GetDisponibleAccesoInvitado() && !DatosSesion.GetDisponibleLogin() && !DatosSesion.GetDisponibleRegistro() && !DatosSesion.GetDisponibleLoginFacebook()){//no tiene login o registro, solo acceso invitado, luego se cierra la app.
						ActividadPrincipal.this.finish();
					}else{
						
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

	private class VolverACargarConfiguracion extends AsyncTask<Void, Void, Void> {
		@Override
		public Void doInBackground(Void... params){
			DatosSesion.ObtenerDatosSesion(ActividadPrincipal.this);
			return null;
		}
		@Override
		protected void onPostExecute(Void params){
			progressDialog.dismiss();
			CargarMenuPrincipal();
		}
	}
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
	private class CargarAlertas extends AsyncTask<Void, Void, List<Alerta>> {
		@Override
		protected List<Alerta> doInBackground(Void... params) {
			List<Alerta> listado = null;
			try {
				listado = ServicioCuenta.ObtenerMensajesPushEnviados(DatosSesion.GetId_Dispositivo(), ActividadPrincipal.this);
			} catch (Excepcion excepcion) {}
			return listado;
		}

		@Override
		protected void onPostExecute(List<Alerta> listado) {
			try{
				// A null list from a failed download throws here and is caught, so the alerts
				// window still opens, showing only what is already stored.
				for(int i = 0; i<listado.size(); i++){
					Utils.GuardarAlertaEnBD(listado.get(i), ActividadPrincipal.this);
				}
			}catch(Exception e){
				Log.i("++++++","++++++++++++++ error guardando la alerta en la base de datos");
			}


			progressDialog.dismiss();

			Intent intent = new Intent(ActividadPrincipal.this, ActividadAlertas.class);
			ActividadPrincipal.this.startActivity(intent);
		}

	}
	
}
