package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.ListadoMenuLateral;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ActividadPrincipal extends Actividad  implements Serializable, OnMapReadyCallback {
	private ProgressDialog progressDialog;
	private SharedPreferences sP;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	String regId = "";
	private String tipoRecargaHome = "";

	/**
	 * Builds the side drawer from the session's enabled features. Entries needing a client code
	 * are skipped when that code is empty. The close-session entry (id 21) is always added last.
	 */
	private void CargarMenuLateral()
	{
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		List<ItemMenuLateral> itemsMenuLateral = new ArrayList<ItemMenuLateral>();

		// The profile entry needs an available profile, a client code and authentication type 0.
		if(DatosSesion.GetDisponiblePerfil() && !DatosSesion.GetCodCliente().isEmpty() && DatosSesion.GetTipoAutentificacion() == 0)
		{
			String textoPerfil = getString(R.string.menuTextoAlertas);
			if(!DatosSesion.getTextoEntradaAlertas().isEmpty())
				textoPerfil = DatosSesion.getTextoEntradaAlertas();
			// A custom entry text from the session replaces the string resource whenever it is
			// non-empty. The same rule applies to the entries below.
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
			// The default text joins three resources with spaces. A custom session text wins
			// first, and otherwise the centre name can select a different resource.
			String textoPartidas = getString(R.string.menuTextoPartidas) + " " + getString(R.string.textoSistemaPlay) + " " + getString(R.string.textoExclamacion);
			if(!DatosSesion.getTextoEntradaPartidas().isEmpty())
				textoPartidas = DatosSesion.getTextoEntradaPartidas();
			else if(Config.GetNombreCentro().equals("USPA - UNITED STATES PADEL ASSOCIATION"))
				textoPartidas = getString(R.string.textoSistemaPlayChallenge);
			else if(Config.GetNombreCentro().equals("BRITISH PADEL".replace("\r", "").replace("\n", "")))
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
				mDrawerLayout.closeDrawer(mDrawerList);
				// The action runs 180 ms after the drawer starts closing, and the item is read by
				// its stored id rather than its position. Positions shift with whichever entries
				// are enabled, but ids stay fixed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Ids 2 to 6 are the publicity links. Their list order (3, 4, 5, 6, then
						// 2) differs from their id order, so switch on the id, never on the
						// position.
						int elementoMenuLateral = ((ItemMenuLateral)parent.getItemAtPosition(position)).GetId();
						switch (elementoMenuLateral) {
							case 2:
								Enlace_publi enlacepubli =  DatosSesion.GetEnlace1();
								// If a link's URL names a drawer section, that section opens
								// instead of the link. Otherwise the link's own id is passed on.
								// The lookup returns -1 when no section matches.
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
							case 3:
								enlacepubli =  DatosSesion.GetEnlace2();

								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
							case 4:
								enlacepubli =  DatosSesion.GetEnlace3();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
							case 5:
								enlacepubli =  DatosSesion.GetEnlace4();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
							case 6:
								enlacepubli =  DatosSesion.GetEnlace5();
								if(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()) != -1)
									seleccionarItemMenuLaterla(indiceSeccionMenuLateralConNombre(enlacepubli.GetUrlPubli()));
								else
									seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
							default:
								seleccionarItemMenuLaterla(elementoMenuLateral);
								break;
						}
					}
				}, 180);
			}
		});
	}

	/**
	 * The token request completes asynchronously. CargarCentros runs only from the completion
	 * callback, and only after a successful task, so a failed token request never loads the
	 * centres. The catch only covers exceptions thrown while starting the request.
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

							// regId is read later by the automatic login. A login that starts
							// before this callback sends the empty initial value.
							regId = task.getResult();

							Log.i("","+++++Dispstivo registrado, ID="+ regId);
							// An empty token still leads on to CargarCentros. It is only left
							// unstored and reported to the user.
							if(regId.equals(""))
								Utils.MostrarAlertaAviso(ActividadPrincipal.this, getString(R.string.errorDispositivoNoRegistradoParaPush),"");
							else
							{
								DatosSesion.SetId_Dispositivo(regId);

								// The token is kept under "deviceId" in the private "data"
								// preferences as well as in the session.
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


	private JSONObject obtenerDiccionarioParametrosWebHome(String textoInfo)
	{
		JSONObject respuesta = new JSONObject();
		try
		{
			// A pair with no '=' makes get(1) throw. The catch then stops parsing, so only the
			// pairs before it are returned. Empty or malformed text gives an empty or partial
			// object, never an exception. A repeated key keeps its last value. For example,
			// "a=1&b=2" gives {"a":"1","b":"2"}.
			List<String> separador = Arrays.asList(textoInfo.split("&"));
			for(int i = 0; i < separador.size(); i++)
			{
				String parametroValor = separador.get(i);
				List<String> separadorParametroValor = Arrays.asList(parametroValor.split("="));
				// Splitting on "=" keeps only the first two pieces, so "a=b=c" is stored as a ->
				// b.
				respuesta.put(separadorParametroValor.get(0), separadorParametroValor.get(1));
			}
		}
		catch (Exception ex)
		{}
		return respuesta;
	}

	/**
	 * The dialog is shown before the next activity starts. tipoRecargaHome records that the home
	 * screen was left for news. Any type other than "noticia" or "evento" (case ignored) starts
	 * nothing, and the dialog stays visible.
	 */
	private void irANoticiaDesdeHome(int posicion, List<RegistroActualidadHome> listaElementos)
	{
		tipoRecargaHome = "noticias";
		if(progressDialog != null)
		{
			progressDialog.setMessage(getResources().getString(R.string.textoCargando));
			progressDialog.show();
		}

		// posicion must be a valid index into listaElementos, or get throws.
		RegistroActualidadHome registro = listaElementos.get(posicion);
		if(registro.GetTipo().equalsIgnoreCase("noticia"))
		{
			Intent acividadNoticia = new Intent(ActividadPrincipal.this, ActividadActualidad.class);
			acividadNoticia.putExtra("idNoticia", registro.GetId_Noticia());
			startActivity(acividadNoticia);
		}
		else if(registro.GetTipo().equalsIgnoreCase("evento"))
		{
			Intent intent2 = new Intent(ActividadPrincipal.this, ActividadEventos.class);
			intent2.putExtra("idEvento", registro.GetId_Noticia());
			startActivity(intent2);
		}
	}

	/**
	 * Logs in only when login is enabled. When opened from a notification (a "messagetype" extra),
	 * missing credentials show a warning instead of logging in. Otherwise stored credentials log
	 * in automatically unless "cerrarSesion" is present and true.
	 */
	private void iniciarSesionAutomaticamente(String nombre, String password)
	{
		if(DatosSesion.GetDisponibleLogin())
		{
			if(getIntent().getExtras() != null && getIntent().hasExtra("messagetype"))
			{
				if(Utils.StringIsNullOrEmpty(nombre) || Utils.StringIsNullOrEmpty(password))
					Utils.MostrarAlertaAviso(this, getString(R.string.errorLogueateParaVerAlerta),"");
				else
				{
					// progressDialog is used without a null check here, so it must already exist
					// before this method runs.
					progressDialog.setMessage(getResources().getString(R.string.loginDialogoProgresoIniciandoSesion));
					progressDialog.show();

					new Autenticar().execute(nombre, password, regId, "android", Build.VERSION.RELEASE);
				}
			}
			else
			{
				if(!Utils.StringIsNullOrEmpty(nombre) && !Utils.StringIsNullOrEmpty(password))
				{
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

					// Writing false back into the intent means the close-session flag suppresses
					// only the first automatic login attempt for this intent.
					getIntent().putExtra("cerrarSesion", false);
				}
			}
		}
	}


	/**
	 * Null or empty gives "". A string whose first char is already upper case comes back as it is.
	 * Otherwise only the first char is upper-cased, e.g. "padel" becomes "Padel".
	 */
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

	public void buttonBorrarCentro_Click(View view) {
		// The clicked view's tag holds the guid of the centre row to delete.
		final String guid = (String) view.getTag();

		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builderAlert1 = Utils.ObtenerAlertDialogConTheme(this);
		builderAlert1.setMessage(getString(R.string.clubstextoConfirmacionBorrarCentro));
		builderAlert1.setPositiveButton(R.string.textoBotonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The row is deleted only after the user confirms. The favourites list is reloaded
				// only for the generic app configurations.
				AdminSQLiteCentros admin = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1);
				SQLiteDatabase bd = admin.getWritableDatabase();

				String whereCentro = "guid=?";
				// Deleting a guid that has no row removes nothing and does not fail.
				bd.delete("centro", whereCentro, new String[]{String.valueOf(guid)});
				bd.close();

				if(Config.GetEsGenerica(ActividadPrincipal.this) || Config.GetEsGenericaAIProfessor(ActividadPrincipal.this) || Config.GetEsGenericaEMS(ActividadPrincipal.this))
					CargarCentrosFavoritos();
			}
		});
		builderAlert1.setNegativeButton(R.string.circuloBotonCancelar, null);

		AlertDialog alert1 = builderAlert1.create();
		alert1.show();


	}

	private void cargarImagenFondo()
	{
		// Loads the background only when a file id greater than zero is configured.
		if(Config.getId_FicheroFondo_Entrada() > 0)
		{
			// The view's current width and height are passed as the target size. Before layout
			// both are 0.
			new Utils.CargarImagenFromConfig(getApplicationContext(), Config.getId_FicheroFondo_Entrada(), new OnImagenCargadaListener() {
				@Override
				public void onImagenCargada(ImagenCargadaEventArgs objecto) {
					Bitmap imagenBitmap = objecto.GetImagen();
					// A null bitmap leaves the current background unchanged.
					if(imagenBitmap != null)
					{
						((ImageView)findViewById(R.id.login_imageViewFondo)).setImageBitmap(imagenBitmap);
					}
				}
			}).execute(findViewById(R.id.login_imageViewFondo).getWidth(),findViewById(R.id.login_imageViewFondo).getHeight());
		}
	}
}
