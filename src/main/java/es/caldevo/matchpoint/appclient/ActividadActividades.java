/*
 * Lets the user browse, filter and book activity slots at a centre, using a ViewFlipper whose
 * children are the day list (0), the slot detail (2), the payment web page (4) and the group grid
 * (5). onCreate either loads the centre configuration with CargarConfiguracionActividades, which
 * leads on to the date tiles and CargarListado, or, when given an "Actividad" extra, opens the
 * detail straight away through CargarInformacionActividad. The loaded detail is stored in
 * informacionActividadReserva together with a fresh uuid, and the payment buttons, the bono list,
 * the waiting list and the RealizarReserva task all read them. Each AsyncTask's onPostExecute
 * dismisses the shared progressDialog. Volver maps the header's back action onto the flipper
 * children.
 */
package es.caldevo.matchpoint.appclient;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioActividades;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.ListadoActividadesDisponibles;
import es.caldevo.matchpoint.library.ListadoBonos;
import es.caldevo.matchpoint.library.MatrizGruposActividades;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.actividades.FichaActividad;
import es.caldevo.matchpoint.library.actividades.FichaConfiguracionActividades;
import es.caldevo.matchpoint.library.actividades.FichaInformacionHorarioActividadReservaPlaza;
import es.caldevo.matchpoint.library.actividades.FichaTipoActividad;
import es.caldevo.matchpoint.library.actividades.RespuestaRealizarReservaActividad;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ActividadActividades extends Actividad {
	/**
	 * Set only when CargarConfiguracionActividades succeeds. Volver, the filter menu and
	 * obtenerActividadSegunGrupoSeleccionado read it, so they depend on that load having finished.
	 * On the "Actividad" entry path it is never loaded.
	 */
	private FichaConfiguracionActividades fichaConfiguracionActividades;
	/**
	 * Detail of the slot opened last. It stays null until CargarInformacionActividad succeeds.
	 * After that, the observaciones button, the calendar insert, the bono lookup and the
	 * reservation task all read it.
	 */
	private FichaInformacionHorarioActividadReservaPlaza informacionActividadReserva;
	/**
	 * Regenerated each time a detail loads and sent with the reservation. It is cleared only after
	 * a confirmed centro, saldo or bono booking.
	 */
	private String uuid = "";
	/**
	 * Set by each payment path before the reservation runs. RealizarReserva.onPostExecute uses it
	 * to choose between two flows: immediate confirmation for "centro", "saldo" and "bono", and
	 * the pre-reservation card flow for anything else.
	 */
	private String tipoReserva = "";
	/**
	 * True when the window opened directly on the detail. Volver on child 2 then closes the window
	 * instead of going back to a list that was never loaded.
	 */
	private boolean saltarPantalla0Y1 = false;
	/**
	 * True when the IdGrupoActividad extra was present. The configuration load then maps the
	 * preset ids to spinner positions and goes straight to the dates, skipping the group grid.
	 */
	private boolean vengoDeLaWebHome = false;
	/**
	 * idMonitor, idGrupo and idActividad are the filters sent with every day-list request. A value
	 * of 0 for idGrupo means no group filter in obtenerActividadSegunGrupoSeleccionado. idBono is
	 * the bono picked in the bono dialog, with 0 meaning none.
	 */
	private int idBono = 0, idMonitor = 0, idGrupo = 0, idActividad = 0, idCentro = 0;
	/**
	 * fechaActual holds the date string of the selected tile. It is "" for the leading "next"
	 * tile, and it is the date used whenever the list is reloaded.
	 */
	private String nombreCentro = "",fechaActual="";
	/**
	 * Spinner positions are kept here so that reopening the filter menu restores the previous
	 * selection.
	 */
	private int indexMonitorSeleccionado = 0, indexGrupoSeleccionado = 0, indexActividadSeleccionada = 0;
	private List<FichaTipoActividad> actividadesActuales;

	/**
	 * Builds the window, reads the centre and any preset filters from the intent extras, and
	 * starts either the configuration load or the direct detail load, showing the progress dialog
	 * for whichever runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Cargar theme
		setTheme(Config.GetTema());

		//Referencias
		setContentView(R.layout.ventana_actividades);
		super.onCreate(savedInstanceState);

		//Establecer boton filtros visibles en esta ventana
		findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.VISIBLE);

		//Referenciar objetos del viewFlipper
		this.viewFlipper = (ViewFlipper) findViewById(R.id.actividades_viewFlipperContenido);

		//Inicializar la actividad seleccionada
		informacionActividadReserva = null;

		//Instanciar progress dialog
		progressDialog = Utils.ObtenerProgressDialogConTheme(this);
		// The dialog cannot be dismissed by the user. It stays up until an onPostExecute dismisses
		// it.
		progressDialog.setMessage(getString(R.string.textoCargando));
		progressDialog.setCancelable(false);

		Intent intent = getIntent();
		if(intent.hasExtra("id")) {
			idCentro = getIntent().getIntExtra("id",0);
		}
		if(intent.hasExtra("nombreCentro")) {
			nombreCentro = getIntent().getStringExtra("nombreCentro");
		}


		// The web-home extras use different key names and override the centre values read just
		// above. They also preset the three filter ids and the date that
		// CargarFechasDisponibilidadActividades will select.
		if(getIntent().hasExtra("IdGrupoActividad")) {
			idMonitor = getIntent().getIntExtra("IdMonitor",0);
			idGrupo = getIntent().getIntExtra("IdGrupoActividad",0);
			idCentro = getIntent().getIntExtra("IdCentro",0);
			nombreCentro = getIntent().getStringExtra("NombreCentro");
			fechaActual = getIntent().getStringExtra("StrFecha");
			idActividad = getIntent().getIntExtra("IdActividad",0);
			vengoDeLaWebHome = true;
		}

		//CARGAR CENTRO
		final LinearLayout linearLayoutNombreCentro = (LinearLayout) findViewById(R.id.actividades_linearLayoutNombreCentro);
		final TextView textoNombreCentro = (TextView)findViewById(R.id.actividades_textNombreCentro);
		// The centre bar appears only in multi-centre sessions that have both a non-zero centre id
		// and a non-empty name.
		if(DatosSesion.GetMultiCentro() && idCentro != 0 && !nombreCentro.isEmpty()) {
			linearLayoutNombreCentro.setVisibility(View.VISIBLE);
			textoNombreCentro.setText(nombreCentro);
		}else{
			linearLayoutNombreCentro.setVisibility(View.GONE);
		}

		// With a home record, the configuration and the day list are never loaded. The detail is
		// requested directly from a FichaActividad built out of the record's fields, and the
		// filter button is hidden.
		if(getIntent().hasExtra("Actividad")) {
			RegistroActividadHome registroActividadHome = (RegistroActividadHome)getIntent().getExtras().getSerializable("Actividad");

			viewFlipper.setDisplayedChild(2);
			findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
			saltarPantalla0Y1 = true;
			progressDialog.show();
			new CargarInformacionActividad().execute(new FichaActividad(registroActividadHome.GetId_Programacion(), registroActividadHome.GetFecha(), registroActividadHome.GetHorario(), "00:00", registroActividadHome.GetId_Recurso(), registroActividadHome.GetId_Reserva(), registroActividadHome.GetId_Actividad()));
		}else {
			progressDialog.show();
			//Cargar listado central de actividades
			new CargarConfiguracionActividades().execute();
		}

		// In "esHome" mode the header is hidden, and CustomFinish also does nothing.
		if(getIntent().hasExtra("esHome"))
			findViewById(R.id.reservas_includeCabecera).setVisibility(View.GONE);
	}

	//Cuando se pulsa sobre observaciones/condiciones
	public void botonVeropciones_Click(final View v) {
		// The view argument is ignored, which is why CargarInformacionActividad can call this with
		// null. The method needs informacionActividadReserva to be loaded.
		String informacion = informacionActividadReserva.GetDescripcion();

		if(!informacion.isEmpty())
			new AlertasCentro(informacion, this, null);
	}

	//Cuando se pulsa sobre una actividad del listado
	public void buttonReservar_Click(FichaActividad fichaActividad) {
		progressDialog.show();
		new CargarInformacionActividad().execute(fichaActividad);
	}

	//Comprobaciones previas a realizar la reserva
	private void RealizarReserva(String formapago) {
		// When a contract-policy URL is configured, the conditions checkbox must be ticked.
		// Otherwise only a warning is shown and no request is sent.
		if(!DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty() && !((CheckBox)findViewById(R.id.actividades_checkBoxContratacion)).isChecked()) {
			Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesAceptarCondicionesDeUso), "");
		} else {
			//Realizar reserva
			progressDialog.show();
			// This refers to the inner AsyncTask of the same name, not to this method. The payment
			// method string becomes its params[0].
			new RealizarReserva().execute(formapago);
		}
	}

	//Cuando se pulsa para ver las condiciones de contratación
	public void irALasCondicionesDeContratacion_Click(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DatosSesion.GetLegalidad_URLPoliticaDeContratacion()));
		startActivity(intent);
	}

	//Cuando se pulsa en pagar en centro
	public void buttonPagarEnCentro_Click(View view) {
		tipoReserva = "centro";
		RealizarReserva("centro");
	}

	//Cuando se pulsa en pagar con saldo
	public void buttonPagarConSaldo_Click(View view) {
		tipoReserva = "saldo";
		RealizarReserva("saldo");
	}

	//Cuando se pulsa en pagar con bono
	public void buttonPagarConBono_Click(View view) {
		// The bono path repeats the conditions check here, before loading bonos, because its
		// dialog starts the reservation task directly without passing through
		// RealizarReserva(String).
		if (!DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty() && !((CheckBox) findViewById(R.id.actividades_checkBoxContratacion)).isChecked()) {
			Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesAceptarCondicionesDeUso), "");
		} else {
			progressDialog.show();
			new CargarListadoBonosDisponible().execute();
		}
	}

	//Cuando se pulsa en ponerse en cola
	public void buttonListaEspera_Click(View view) {
		progressDialog.show();
		// The tag is the slot detail that CargarInformacionActividad stored on this button.
		new CargarPonerseEnCola().execute((FichaInformacionHorarioActividadReservaPlaza)view.getTag());
	}

	//Cuando se pulsa en a puntado
	public void buttonApuntado_Click(View view) {
		// Closes this window before opening the agenda entry for the reservation id stored in the
		// button's tag.
		customFinishMenuInferior();
		FichaInformacionHorarioActividadReservaPlaza fichaInformacion = (FichaInformacionHorarioActividadReservaPlaza)view.getTag();
		Intent entrada = new Intent(this, ActividadAgenda.class);
		entrada.putExtra("idReserva",fichaInformacion.GetId_Reserva());
		startActivity(entrada);
	}

	//Cuando se pulsa en pagar con tarjeta
	public void buttonPagarConTarjeta(View view) {
		// "tarjeta" does not match any immediate type in RealizarReserva.onPostExecute, so it
		// leads to the pre-reservation and payment-page branch.
		tipoReserva = "tarjeta";
		RealizarReserva("tarjeta");
	}

	//Cuando se pulsa en volver al inicio
	public void buttonVolverMenuInicio_Click(View v) {
		Volver();
	}

	//Realiza la insercción en el calendario del movil
	public void anyadirACalendario() {
		// The event is written only when WRITE_CALENDAR is already granted. Otherwise the user
		// gets a warning and the permission is requested with request code 1000, and nothing is
		// inserted on this call.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
			AlertDialog.Builder dialogo = Utils.ObtenerAlertDialogConTheme(this);

			dialogo.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					CustomFinish();
				}
			});

			progressDialog.show();

			try {
				// Start and end times come from parsing the slot date joined with its start and
				// end hours. Any failure while parsing or inserting lands in the catches below and
				// sets the not-synced message.
				long startMillis = Utils.StringToFechaCompletaDate(informacionActividadReserva.GetStrFecha() + " " + informacionActividadReserva.GetStrHora_inicio()).getTime();
				long endMillis = Utils.StringToFechaCompletaDate(informacionActividadReserva.GetStrFecha() + " " + informacionActividadReserva.GetStrHora_fin()).getTime();

				//Crear un evento
				ContentResolver cr = getContentResolver();
				ContentValues values = new ContentValues();
				values.put(Events.DTSTART, startMillis);
				values.put(Events.DTEND, endMillis);
				values.put(Events.TITLE, informacionActividadReserva.GetCentro() + " " + informacionActividadReserva.GetRecurso() + " " + informacionActividadReserva.GetMonitor());
				values.put(Events.CALENDAR_ID, 1);
				values.put(Events.ALL_DAY, false);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				values.put(Events.HAS_ALARM, 1);
				// The insert returns the new event's URI, and its last path segment is the event
				// id. That id is used to add an alert reminder 30 minutes before the start.
				Uri url = cr.insert(Uri.parse("content://com.android.calendar/events"), values);

				if (url != null) {
					if (!url.toString().equals("")) {
						dialogo.setTitle(R.string.textoSincronizadoConELCalendario);
						long eventID = Long.valueOf(url.getLastPathSegment());
						values.clear();
						values.put(Reminders.EVENT_ID, eventID);
						values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
						values.put(Reminders.MINUTES, 30);
						cr.insert(Uri.parse("content://com.android.calendar/reminders"), values);
					} else {
						dialogo.setTitle(R.string.textNoSeHaSincronizadoConELCalendario);
					}
				}

			} catch (Exception e) {
				dialogo.setMessage(R.string.textNoSeHaSincronizadoConELCalendario);
			} catch (Error e) {
				dialogo.setMessage(R.string.textNoSeHaSincronizadoConELCalendario);
			}

			// The result dialog's OK button calls CustomFinish, so the window closes once the user
			// acknowledges it.
			progressDialog.dismiss();
			dialogo.create().show();
		}else{
			Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesDarAccesoCalendario), getString(R.string.textoNoHayAccesoCalendario));

			//Pedir permiso al usuario
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 1000);
		}
	}

	//Cuando se pulsa en cabecera para volver
	protected void Volver() {
		// Worked cases. On child 0 with more than one group and not opened from web home, it goes
		// back to the group grid (5); in every other child-0 case it closes. On child 2 it returns
		// to the list without reloading, or closes if opened directly. Children 3 and 4 return to
		// the list and reload it. Child 5 closes. Any other child, such as 1, steps back by one.
		int currentView = viewFlipper.getDisplayedChild();
		if(currentView == 0) {
			Log.i("+++++++","+++++++0");
			// With one group or none the group grid was never shown, so leaving screen 0 closes
			// the window instead of returning to the grid on child 5.
			if(fichaConfiguracionActividades.getGrupos().size()<=1) {
				CustomFinish();
				Log.i("+++++++","+++++++1");
			}else {
				if (vengoDeLaWebHome) {
					//Finalizar actividad
					CustomFinish();
					Log.i("+++++++","+++++++2");
				} else {
					Log.i("+++++++","+++++++3");
					findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
					viewFlipper.setDisplayedChild(5);
				}
			}
		} else if(currentView == 2) {
			if(saltarPantalla0Y1) {
				CustomFinish();
			}else {
				IrAPantalla0YRecargar(false);
			}
		} else if(currentView == 3) {
			IrAPantalla0YRecargar(true);
		} else if(currentView == 4) {
			IrAPantalla0YRecargar(true);
		} else if(currentView == 5) {
			CustomFinish();
		} else {
			viewFlipper.setDisplayedChild(currentView - 1);
		}
	}

	//Generar alerta
	protected void MostrarAlerta(String mensaje) {
		// After showing the message, this immediately returns to the list and reloads it, so the
		// dialog ends up over the list. The payment WebView callbacks rely on this to leave the
		// payment page.
		AlertDialog.Builder dialogo = Utils.ObtenerAlertDialogConTheme(this);
		dialogo.setMessage(mensaje);
		dialogo.setPositiveButton(R.string.textoBotonOk, null);
		dialogo.create().show();

		//Volver a la pantalla inicial y recargar el listado
		IrAPantalla0YRecargar(true);
	}

	//Cierra la ventana
	private void CustomFinish() {
		// In "esHome" mode this is a no-op, so the error paths that call it leave the window open.
		if(!getIntent().hasExtra("esHome")) {
			customFinishMenuInferior();
		}
	}

	//Vuelve a la pantalla inicial del viewFlipper y, si se indica, recarga el listado
	private void IrAPantalla0YRecargar(boolean cargarListado) {
	   	// When the window opened on a home record there is no list or configuration to return to,
	   	// so it closes instead.
	   	if(getIntent().hasExtra("Actividad")) {
			CustomFinish();
		}else {
			findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.VISIBLE);
			// A reload started here does not show the progress dialog first, but CargarListado
			// still dismisses it when it ends.
			if (cargarListado)
				new CargarListado().execute(fechaActual);
			viewFlipper.setDisplayedChild(0);
		}
	}

	//Carga layout de la parte de fechas
	private void CargarFechasDisponibilidadActividades(final List<String> fechas) {
		//Fechas
		LinearLayout linearLayoutFechas = (LinearLayout) findViewById(R.id.actividades_linearLayoutDias);
		LayoutInflater inflater = getLayoutInflater();

		//Eliminar hijos que haya
		linearLayoutFechas.removeAllViews();

		//Añadir cada uno de los días en el linear layout
		if(fechas.size() > 0 && !fechas.get(0).isEmpty())
			fechas.add(0,"");

		for(int i = 0; i < fechas.size(); i++) {
			final String fecha = fechas.get(i);

			//Cargar layout
			final View pageView = inflater.inflate(R.layout.slider_listado_fecha_actividades, null);
			TextView textViewDiaSemana = (TextView) pageView.findViewById(R.id.slider_textViewDia);
			TextView textViewDiaMes = (TextView) pageView.findViewById(R.id.slider_textViewDiaMes);
			TextView textViewMes = (TextView) pageView.findViewById(R.id.slider_textViewMes);
			TextView textViewProximo = (TextView) pageView.findViewById(R.id.slider_textViewProximas);
			// Dated tiles show the day-of-week and month abbreviations in the default locale, with
			// dots removed and upper-cased, plus the day of month. Tile 0 shows only the
			// capitalised "next" label.
			if(i != 0) {
				Date data = Utils.StringToFechaDate(fecha);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(data);
				final int diaMes = calendar.get(Calendar.DAY_OF_MONTH);

				if(data != null) {
					//Valores
					String diaSemana = new SimpleDateFormat("EE", Locale.getDefault()).format(data.getTime());
					String mes = new SimpleDateFormat("MMM", Locale.getDefault()).format(data.getTime());

					//Asignar valores a objetos
					textViewDiaSemana.setText(diaSemana.replace(".", "").toUpperCase());
					textViewDiaMes.setText(String.format(Locale.getDefault(), "%d", diaMes));
					textViewMes.setText(mes.replace(".", "").toUpperCase());
					textViewProximo.setText("");
				}
			}else {
				textViewProximo.setText("");
				textViewDiaSemana.setText("");
				textViewDiaMes.setText(Utils.capitalize(getString(R.string.agendaTextoProximo)));
				textViewMes.setText("");
			}

			// finalIndex is captured for the click handler. The handler disables its own tile, so
			// repeated taps on the selected date do nothing, and re-enables the others through
			// ReloadLinearLayoutDeFechas.
			final int finalIndex = i;
			pageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//Marcar item seleccionado
					pageView.findViewById(R.id.slider_frameLayout).setBackgroundResource(R.drawable.elemento_listado_pulsado2);
					pageView.setEnabled(false);

					//Recargar linear layout de fechas con los nuevos colores
					ReloadLinearLayoutDeFechas(finalIndex);

					fechaActual = fechas.get(finalIndex);

					//Cargar listado
					progressDialog.show();
					new CargarListado().execute(fecha);
				}
			});
			//Asignar tipo de layout
			pageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

			//Asignar margenes
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pageView.getLayoutParams();
			// Adds a 20 px gap to the right of each tile.
			layoutParams.setMargins(0,0, 20, 0);
			pageView.setLayoutParams(layoutParams);

			//Añadir en el linear layout
			linearLayoutFechas.addView(pageView);
		}

		if(fechas.size()>0) {
			// Selects the tile matching fechaActual by simulating a click, which also triggers the
			// load of the list; on first load fechaActual is "" and so picks the "next" tile at
			// index 0, as does a date that is not in the list.
			linearLayoutFechas.getChildAt(Math.max(fechas.indexOf(fechaActual), 0)).performClick();
		}
	}

	//Recargar linear layout de fechas con los nuevos colores
	private void ReloadLinearLayoutDeFechas(int indexSeleccionado) {
		// Only the selected index keeps the pressed background set by the click handler. Every
		// other tile is reset to the normal background, re-enabled, and given the unselected text
		// colours.
		LinearLayout linearLayoutFechas = (LinearLayout) findViewById(R.id.actividades_linearLayoutDias);

		for(int i = 0; i < linearLayoutFechas.getChildCount(); i++) {
			View pageView = linearLayoutFechas.getChildAt(i);

			TextView textViewDiaSemana = (TextView) pageView.findViewById(R.id.slider_textViewDia);
			TextView textViewDiaMes = (TextView) pageView.findViewById(R.id.slider_textViewDiaMes);
			TextView textViewMes = (TextView) pageView.findViewById(R.id.slider_textViewMes);
			TextView textViewProximo = (TextView) pageView.findViewById(R.id.slider_textViewProximas);
			if(i != indexSeleccionado) {
				//Quitar background
				pageView.findViewById(R.id.slider_frameLayout).setBackgroundResource(R.drawable.elemento_listado);
				pageView.setEnabled(true);

				//Quitar colores
				textViewDiaSemana.setTextColor(0xff878787);
				textViewMes.setTextColor(0xff878787);
				textViewProximo.setTextColor(0xff878787);
				textViewDiaMes.setTextColor(0xff696969);
			}else {
				//Añadir colores
				textViewDiaSemana.setTextColor(0xffffffff);
				textViewMes.setTextColor(0xffffffff);
				textViewProximo.setTextColor(0xffffffff);
				textViewDiaMes.setTextColor(0xffffffff);
			}
		}
	}

	/**
	 * Builds the filter dialog with monitor, group and activity spinners. Each spinner writes its
	 * id and position into the fields as soon as it changes, not when Actualizar is pressed.
	 */
	public void buttonCargarMenuFiltro_Click(View v) {
		// A one-element array so that the anonymous listeners can change it. While it is true, the
		// group listener leaves the activity spinner alone, which stops the initial selection
		// events from resetting the restored activity. It turns false after the activity spinner
		// reports its first selection.
		final boolean[] primeraCargaDelMenuFiltro = new boolean[]{true};
		AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
		View vista = getLayoutInflater().inflate(R.layout.actividades_menu_filtro, null);
		builder.setView(vista);
		builder.setTitle(getString(R.string.partidaTextoFiltrarPartidas));
		builder.setCancelable(true);
		// Reloads the current date with whatever filter ids the spinner listeners have written.
		builder.setPositiveButton(getString(R.string.perfilBotonActualizar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//Mostrar dialog de progreso mientras se carga el listado
				progressDialog.show();

				//Recargar el listado con los filtros seleccionados
				new CargarListado().execute(fechaActual);
			}
		});

		// Any exception while filling the spinners is caught, and the dialog is still shown.
		try {
			final Spinner spinnerMonitores = (Spinner) vista.findViewById(R.id.actividades_spinnerMonitores);
			final Spinner spinnerGrupos = (Spinner) vista.findViewById(R.id.actividades_spinnerGrupos);
			final Spinner spinnerActividades = (Spinner) vista.findViewById(R.id.actividades_spinnerActividades);

			spinnerMonitores.setAdapter(new ArrayAdapter(this, R.layout.textview_medium_14, fichaConfiguracionActividades.getMonitores()));
			spinnerGrupos.setAdapter(new ArrayAdapter(this, R.layout.textview_medium_14, fichaConfiguracionActividades.getGrupos()));
			// The activity choices are narrowed to the current idGrupo, using the same rule as
			// obtenerActividadSegunGrupoSeleccionado.
			spinnerActividades.setAdapter(new ArrayAdapter(this, R.layout.textview_medium_14, obtenerActividadSegunGrupoSeleccionado(idGrupo)));

			spinnerMonitores.setSelection(indexMonitorSeleccionado);
			spinnerGrupos.setSelection(indexGrupoSeleccionado);
			spinnerActividades.setSelection(indexActividadSeleccionada);


			spinnerMonitores.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
				public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					RegistroListadoMonitor registroListadoMonitor = (RegistroListadoMonitor) spinnerMonitores.getSelectedItem();
					//Obtener las posiciones seleccionadas
					indexMonitorSeleccionado = spinnerMonitores.getSelectedItemPosition();

					//Obtener los identificadores de los objetos
					idMonitor = registroListadoMonitor.getId_monitor();
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			spinnerGrupos.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
				public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					RegistroListadoGrupo registroListadoGrupo = (RegistroListadoGrupo) spinnerGrupos.getSelectedItem();
					//Obtener las posiciones seleccionadas
					indexGrupoSeleccionado = spinnerGrupos.getSelectedItemPosition();

					//Obtener los identificadores de los objetos
					idGrupo = registroListadoGrupo.getId_grupo();
					// After the first load, changing the group rebuilds the activity list for that
					// group and selects position 0.
					if(!primeraCargaDelMenuFiltro[0]) {
						List<FichaTipoActividad> fichaTipoActividadList = obtenerActividadSegunGrupoSeleccionado(idGrupo);
						spinnerActividades.setAdapter(new ArrayAdapter(ActividadActividades.this, R.layout.textview_medium_14, fichaTipoActividadList));
						indexActividadSeleccionada = 0;
						spinnerActividades.setSelection(indexActividadSeleccionada);
					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			spinnerActividades.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
				public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					FichaTipoActividad fichaTipoActividad = (FichaTipoActividad) spinnerActividades.getSelectedItem();
					//Obtener las posiciones seleccionadas
					indexActividadSeleccionada = spinnerActividades.getSelectedItemPosition();

					//Obtener los identificadores de los objetos
					idActividad = fichaTipoActividad.GetId();
					primeraCargaDelMenuFiltro[0] = false;
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}catch (Exception e) {

		}

		builder.create().show();
	}


	/**
	 * Loads the centre's activity configuration. error starts at 1 and is replaced by the
	 * Excepcion code, and a null result means the request failed.
	 */
	private class CargarConfiguracionActividades extends AsyncTask<Void, Void, FichaConfiguracionActividades> {
		private int error = 1; // Error por defecto

		@Override
		protected FichaConfiguracionActividades doInBackground(Void... params) {
			FichaConfiguracionActividades resultado = null;

			try {
				//Obtener la configuración de actividades
				resultado = ServicioActividades.obtenerConfiguracionActividades(idCentro,ActividadActividades.this);

			} catch (Excepcion e) {
				error = e.getError();
				resultado = null;
			}
			return resultado;
		}

		protected void onPostExecute(final FichaConfiguracionActividades fichaConfiguracionActividades) {
			// Si se ha completado con éxito
			if (fichaConfiguracionActividades != null) {
				ActividadActividades.this.fichaConfiguracionActividades = fichaConfiguracionActividades;

				// The checks run in order: system blocked, no access, outside booking hours, and
				// no dates. Each one closes the window and shows its own warning. Outside booking
				// hours reuses the no-access message.
				if (!fichaConfiguracionActividades.GetSistemaDeReservaDePlazasBloqueado()) {
					if (fichaConfiguracionActividades.GetTieneAccesoAlSistemaDeReservaDePlazas()) {
						if (!fichaConfiguracionActividades.GetFuera_Horario_Reserva()) {
							//Si hay algún tipo de actividad disponible
							final List<String> fechas = fichaConfiguracionActividades.GetFechas();
							if (fechas != null && fechas.size()>0) {
								// Preset ids from web home are turned into spinner positions. An
								// id that is not found leaves that position unchanged.
								if (vengoDeLaWebHome) {
									for (int i = 0; i < fichaConfiguracionActividades.getMonitores().size(); i++) {
										RegistroListadoMonitor actividad = fichaConfiguracionActividades.getMonitores().get(i);
										if (idMonitor == actividad.getId_monitor()) {
											indexMonitorSeleccionado = i;
											break;
										}
									}
									for (int i = 0; i < fichaConfiguracionActividades.getGrupos().size(); i++) {
										RegistroListadoGrupo actividad = fichaConfiguracionActividades.getGrupos().get(i);
										if (idGrupo == actividad.getId_grupo()) {
											indexGrupoSeleccionado = i;
											break;
										}
									}
									for (int i = 0; i < obtenerActividadSegunGrupoSeleccionado(idGrupo).size(); i++) {
										FichaTipoActividad actividad = obtenerActividadSegunGrupoSeleccionado(idGrupo).get(i);
										if (idActividad == actividad.GetId()) {
											indexActividadSeleccionada = i;
											break;
										}
									}
									//Añadir fechas disponibles
									CargarFechasDisponibilidadActividades(fechas);
								} else {
									// With one group it is selected automatically (index 0). With
									// none, idGrupo stays 0, which means unfiltered. In both cases
									// the dates load straight away.
									if (fichaConfiguracionActividades.getGrupos().size() <= 1) {
										if(fichaConfiguracionActividades.getGrupos().size()>0) {
											RegistroListadoGrupo registroListadoGrupo = fichaConfiguracionActividades.getGrupos().get(fichaConfiguracionActividades.getGrupos().size()-1);
											indexGrupoSeleccionado = fichaConfiguracionActividades.getGrupos().size()-1;
											idGrupo = registroListadoGrupo.getId_grupo();
										}

										//Añadir fechas disponibles
										CargarFechasDisponibilidadActividades(fechas);
									}else {
										// With several groups, the grid on child 5 is shown first,
										// using three columns of (screen width − 20) / 3. For
										// example, a width of 1080 gives 353.
										findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
										viewFlipper.setDisplayedChild(5);
										GridView gridView = (GridView) findViewById(R.id.principal_gridViewGrupos);

										Display display = getWindowManager().getDefaultDisplay();
										Point sizeDisplay = new Point();
										display.getSize(sizeDisplay);
										gridView.setColumnWidth((sizeDisplay.x-20)/3);

										MatrizGruposActividades madapter = new MatrizGruposActividades(ActividadActividades.this, fichaConfiguracionActividades.getGrupos());
										gridView.setAdapter(madapter);
										gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												//Grupo pulsado
												RegistroListadoGrupo registroListadoGrupo = fichaConfiguracionActividades.getGrupos().get(position);
												// Tapping a group sets it as the filter and resets
												// the monitor and activity filters to 0 before
												// loading the dates on child 0.
												indexGrupoSeleccionado = position;
												idGrupo = registroListadoGrupo.getId_grupo();

												indexActividadSeleccionada = 0;
												indexMonitorSeleccionado = 0;
												idActividad = 0;
												idMonitor = 0;

												//Mostrar el listado de actividades
												findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.VISIBLE);
												viewFlipper.setDisplayedChild(0);

												//Añadir fechas disponibles
												CargarFechasDisponibilidadActividades(fechas);
											}
										});
									}
								}
							}else{
								//Finalizar actividad
								CustomFinish();

								//Error de no hay tipos de actividad disponibles
								Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.textoErrorNoHayTiposActividadDisponibles), "");
							}
						} else {
							//Finalizar actividad
							CustomFinish();

							//Error de no tener acceso al sistema de reserva
							Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.textoErrorSinAccesoSistemaDeReservas), "");
						}
					} else {
						//Finalizar actividad
						CustomFinish();

						//Error de no tener acceso al sistema de reserva
						Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.textoErrorSinAccesoSistemaDeReservas), "");
					}
				} else {
					//Finalizar actividad
					CustomFinish();

					//Error de no disponible temporalmente el sistema de reserva
					Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.textoErrorSistemaReservasBloqueado), "");
				}
			} else {
				// Error 1002 is shown with the authentication title and closes through
				// customFinishMenuInferior directly, so it closes even in "esHome" mode. Other
				// errors use CustomFinish.
				if(1002 == error) {
					Utils.MostrarAlertaAviso(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), getString(R.string.loginTextoAutentificacion));
					customFinishMenuInferior();
				} else{
					//Mostrar alerta de error
					Utils.MostrarAlertaError(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");

					//Finalizar actividad
					CustomFinish();
				}
			}

			progressDialog.dismiss();
		}
	}

	/**
	 * An idGrupo of 0 returns the configuration's own activity list unfiltered. Otherwise it keeps
	 * entries whose id is 0 along with those in the group. For example, with group 3 and entries
	 * (id 0), (id 5, group 3) and (id 7, group 4), the result is [id 0, id 5].
	 */
	private List<FichaTipoActividad> obtenerActividadSegunGrupoSeleccionado(int idGrupo) {
		List<FichaTipoActividad> fichaTipoActividadList = new ArrayList<>();
		if(idGrupo==0) {
			fichaTipoActividadList = fichaConfiguracionActividades.GetActividades();
		}else {
			for(int i =0;i<fichaConfiguracionActividades.GetActividades().size();i++) {
				FichaTipoActividad fichaTipoActividad = fichaConfiguracionActividades.GetActividades().get(i);
				if(fichaTipoActividad.GetId()==0 || fichaTipoActividad.getIdGrupo()==idGrupo)
					fichaTipoActividadList.add(fichaTipoActividad);
			}
		}
		return fichaTipoActividadList;
	}




	/**
	 * Loads the day's activities for the date in params[0]. The monitor, group and activity
	 * filters are read from the fields when the background call runs.
	 */
	private class CargarListado extends AsyncTask<String,Void,List<FichaActividad>> {
		private int error = 1; // Error por defecto
		@Override
		protected List<FichaActividad> doInBackground(String... params) {
			List<FichaActividad> resultado;
			try {
				//Obtener las actividades del día
				resultado = ServicioActividades.ObtenerActividadesDia(idCentro, idMonitor, idGrupo, idActividad, params[0],ActividadActividades.this);
			} catch (Excepcion e) {
				error = e.getError();
				resultado = null;
			}
			return resultado;
		}

		protected void onPostExecute(final List<FichaActividad> actividadesDisponibles) {
			//Si se ha completado con éxito
			if(actividadesDisponibles != null) {
				//Mostrar en el adaptador si hay datos o no
				ListView listView = (ListView) findViewById(R.id.actividades_listViewResultados);
				RelativeLayout relativeLayoutSinActividades = (RelativeLayout) findViewById(R.id.actividades_noHayActividadesCuadro);

				// An empty result shows the "no activities" box instead of the list.
				if(actividadesDisponibles.size() == 0) {
					relativeLayoutSinActividades.setVisibility(ListView.VISIBLE);
					listView.setVisibility(ListView.GONE);
				} else {
					relativeLayoutSinActividades.setVisibility(ListView.GONE);
					listView.setVisibility(ListView.VISIBLE);
					if (listView != null) {
						// The adapter uses the configuration's setting for showing user lists, and
						// tapping an item opens that slot's detail.
						listView.setAdapter(new ListadoActividadesDisponibles(ActividadActividades.this, actividadesDisponibles, fichaConfiguracionActividades.isHabilitadoVerListasUsuarios()));

						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> adaptador, View v, int position, long id) {
								buttonReservar_Click(actividadesDisponibles.get(position));
							}
						});
					}
				}
			} else {
				//Mostrar alerta de error
				Utils.MostrarAlertaError(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
			}

			progressDialog.dismiss();
		}
	}

	/**
	 * Loads the full detail of one slot and fills child 2 with it, including which payment and
	 * action buttons are available.
	 */
	private class CargarInformacionActividad extends AsyncTask<FichaActividad,Void,FichaInformacionHorarioActividadReservaPlaza> {
		private int error = 1; // Error por defecto
		@Override
		protected FichaInformacionHorarioActividadReservaPlaza doInBackground(FichaActividad... params) {
			FichaInformacionHorarioActividadReservaPlaza resultado;
			try {
				//Obtener la información de la actividad
				resultado = ServicioActividades.ObtenerFichaInformacionActividad(params[0].GetId_Actividad(), params[0].GetIdHorarioActividad(), params[0].GetId_Recurso(), params[0].GetId_Reserva(), params[0].GetStrFecha(), params[0].GetStrHoraInicio(), params[0].GetStrHoraFin(),ActividadActividades.this);
			} catch (Excepcion e) {
				error = e.getError();
				resultado = null;
			}
			return resultado;
		}

		protected void onPostExecute(final FichaInformacionHorarioActividadReservaPlaza informacionActividad) {
			//Si se ha completado con éxito
			if(informacionActividad != null) {
				//Generar un id para utilizar en la operación de pago
				uuid = UUID.randomUUID().toString();

				//Guardar información actividad seleccionada
				informacionActividadReserva = informacionActividad;

				//Cargar el layout con la información
				ImageView imageView = (ImageView) findViewById(R.id.actividades_imageViewActividadDetalles);
				TextView textViewMonitor = (TextView) findViewById(R.id.actividades_textViewMonitorDetalles);
				LinearLayout linearLayoutMonitor = (LinearLayout) findViewById(R.id.actividades_linearLayout_MonitorDetalles);
				LinearLayout linearLayoutPrecio = (LinearLayout) findViewById(R.id.actividades_linearLayout_PrecioDetalles);
				TextView textViewRecurso = (TextView) findViewById(R.id.actividades_textViewRecursoDetalles);
				TextView textViewHorario = (TextView) findViewById(R.id.actividades_textViewHorarioDetalles);
				TextView textViewPrecio = (TextView) findViewById(R.id.actividades_textViewPrecioDetalles);
				TextView textViewDisponibilidad = (TextView) findViewById(R.id.actividades_textViewDisponibilidadDetalles);
				LinearLayout linearLayoutCheckBoxContratacion = (LinearLayout) findViewById(R.id.actividades_linearLayout_checkBoxContratacion);
				TextView textViewNiveles = (TextView) findViewById(R.id.actividades_textViewNivelesDetalles);
				LinearLayout linearLayout_NivelesDetalles = (LinearLayout) findViewById(R.id.actividades_linearLayout_NivelesDetalles);
				TextView textViewCentro = (TextView) findViewById(R.id.actividades_textViewCentroDetalles);
				LinearLayout linearLayout_CentroDetalles = (LinearLayout) findViewById(R.id.actividades_linearLayout_CentroDetalles);
				TextView textViewErrorDetalles = (TextView) findViewById(R.id.actividades_textViewErrorDetalles);
				LinearLayout linearLayoutErrorDetalles = (LinearLayout) findViewById(R.id.actividades_linearLayoutErrorDetalles);

				//Error mostrado si lo hubiera
				if (!informacionActividad.getError().trim().isEmpty()) {
					linearLayoutErrorDetalles.setVisibility(View.VISIBLE);
					textViewErrorDetalles.setText(informacionActividad.getError());
				} else {
					linearLayoutErrorDetalles.setVisibility(View.GONE);
				}

				//Validar Sexo y Niveles
				linearLayout_NivelesDetalles.setVisibility(View.VISIBLE);
				if (!informacionActividad.getNiveles().trim().isEmpty()) {
					textViewNiveles.setText(informacionActividad.getNiveles());
					if (!informacionActividad.getSexo().trim().isEmpty())
						textViewNiveles.setText(String.format("%s | %s", textViewNiveles.getText(), informacionActividad.getSexo()));
				} else {
					if (!informacionActividad.getSexo().trim().isEmpty())
						textViewNiveles.setText(informacionActividad.getSexo());
					else
						linearLayout_NivelesDetalles.setVisibility(View.GONE);
				}

				//Centro
				if (!informacionActividad.GetCentro().trim().isEmpty() && DatosSesion.GetMultiCentro()) {
					linearLayout_CentroDetalles.setVisibility(View.VISIBLE);
					textViewCentro.setText(informacionActividad.GetCentro());
				} else {
					linearLayout_CentroDetalles.setVisibility(View.GONE);
				}

				//Boton observaciones
				if (Utils.QuitarTodosLosCaracteresRaros(informacionActividad.GetDescripcion()).isEmpty()) {
					findViewById(R.id.actividades_botonObservaciones).setVisibility(View.GONE);
				} else {
					findViewById(R.id.actividades_botonObservaciones).setVisibility(View.VISIBLE);
				}

				//Si el texto de la actividad es muy largo, al cargar la ficha salta automáticamente
				if (Utils.QuitarTodosLosCaracteresRaros(informacionActividad.GetDescripcion()).length() > 10)
					botonVeropciones_Click(null);

				//Monitor
				if (informacionActividad.GetMonitor().isEmpty()) {
					linearLayoutMonitor.setVisibility(LinearLayout.GONE);
				} else {
					linearLayoutMonitor.setVisibility(LinearLayout.VISIBLE);
					textViewMonitor.setText(informacionActividadReserva.GetMonitor());
				}

				//Disponibilidad
				textViewDisponibilidad.setText(String.format("%d/%d %s", informacionActividad.getNumero_Asistentes(), informacionActividad.getAforo_Maximo(), getString(R.string.partidasTextoDisponibles)));
				// The "see more" suffix and its click handler are added only when there are
				// players; otherwise the handler of an earlier class is removed.
				if (informacionActividad.getJugadoresPartida().length > 0) {
					textViewDisponibilidad.setText(String.format("%s | %s", textViewDisponibilidad.getText(), getString(R.string.circuloBotonVerMAs).replace("...", "")));
					textViewDisponibilidad.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Utils.CargarVerAvataresJugadores(informacionActividad.getJugadoresPartida(), ActividadActividades.this);
						}
					});
				} else {
					textViewDisponibilidad.setOnClickListener(null);
				}

				//Recurso y horario de la actividad
				textViewRecurso.setText(String.format("%s", informacionActividad.GetActividad()));
				textViewHorario.setText(informacionActividadReserva.GetHorario());

				//Obtener el precio
				double precio = informacionActividad.GetPrecio();

				//Cargar datos del precio en caso de aparecer
				linearLayoutPrecio.setVisibility(LinearLayout.VISIBLE);
				// Free and included-in-fee slots show a label instead of a price. A negative price
				// hides the price row.
				if (informacionActividad.GetGratuita()) {
					textViewPrecio.setText(getString(R.string.actividadTextoGratuita));
				} else if (informacionActividad.GetIncluidoEnCuota()) {
					textViewPrecio.setText(getString(R.string.actividadTextoIncluidaEnCuota));
				} else {
					textViewPrecio.setText(Utils.FormatearPrecioInternalizacion(precio));

					//Ocultar el precio si es negativo
					if (precio < 0) {
						linearLayoutPrecio.setVisibility(LinearLayout.GONE);
					}
				}

				//Imagen de la pista
				imageView.setImageResource(R.drawable.icono_pista_plano);
				if (informacionActividad.GetId_imagen() > 0) {
					informacionActividad.CargarImagen(getApplicationContext(), imageView.getLayoutParams().width * 2, 0, new OnImagenCargadaListener() {
						public void onImagenCargada(ImagenCargadaEventArgs e) {
							Bitmap bitmap = e.GetImagen();
							if (bitmap != null) {
								imageView.setImageBitmap(null);
								imageView.setImageBitmap(bitmap);

								//Asignar el tag para el caso de querer ver imagen en grande
								imageView.setTag(e.GetIdImagen());

								//Asignar tambien la opción de click
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//Cargar ventana de la imagen
										Intent in = new Intent(ActividadActividades.this, ActividadVisorImagen.class);
										in.putExtra("IdImagen", (Integer) v.getTag());
										startActivity(in);
									}
								});
							}
						}
					});
				}

				//Botón pagar en centro
				Button botonPagarEnCentro = (Button) findViewById(R.id.actividades_buttonPagarEnCentro);
				// Each payment button needs three things: its method enabled, the user not already
				// attending, and the slot bookable.
				if (informacionActividad.GetHabilitadoPagoCentro() && !informacionActividad.GetYaAsiste() && informacionActividad.GetPuedeReservar()){
					botonPagarEnCentro.setVisibility(Button.VISIBLE);
				} else {
					botonPagarEnCentro.setVisibility(Button.GONE);
				}

				//Botón pagar con saldo
				Button botonPagarConSaldoEnabled = (Button) findViewById(R.id.actividades_buttonPagarConSaldoEnabled);
				Button botonPagarConSaldoDisabled = (Button) findViewById(R.id.actividades_buttonPagarConSaldoDisabled);
				if(informacionActividad.GetHabilitadoPagoSaldo() && !informacionActividad.GetYaAsiste() && informacionActividad.GetPuedeReservar()) {
					double saldoDisponible = informacionActividad.GetSaldoDisponible();
					// When the balance is below the price, only the disabled saldo button is
					// shown, though it still displays the balance. For example, a balance of 5
					// against a price of 8 shows the disabled button.
					if (saldoDisponible < precio) {
						botonPagarConSaldoEnabled.setVisibility(Button.GONE);
						botonPagarConSaldoDisabled.setText(String.format("%s %s", getString(R.string.reservasBotonPagarConSaldo), Utils.FormatearPrecioInternalizacion(saldoDisponible)));
						botonPagarConSaldoDisabled.setVisibility(Button.VISIBLE);
					} else {
						botonPagarConSaldoDisabled.setVisibility(Button.GONE);
						botonPagarConSaldoEnabled.setText(String.format("%s %s", getString(R.string.reservasBotonPagarConSaldo), Utils.FormatearPrecioInternalizacion(saldoDisponible)));
						botonPagarConSaldoEnabled.setVisibility(Button.VISIBLE);
					}
				} else {
					botonPagarConSaldoEnabled.setVisibility(Button.GONE);
					botonPagarConSaldoDisabled.setVisibility(Button.GONE);
				}

				//Botón pagar con tarjeta
				Button botonPagarConTarjeta = (Button) findViewById(R.id.actividades_buttonPagarConTarjetaCredito);
				if (informacionActividad.GetHabilitadoPagoTarjeta() && !informacionActividad.GetYaAsiste() && informacionActividad.GetPuedeReservar()) {
					botonPagarConTarjeta.setVisibility(Button.VISIBLE);
				} else {
					botonPagarConTarjeta.setVisibility(Button.GONE);
				}

				//Botón pagar con bono
				Button botonPagarConBono = (Button) findViewById(R.id.actividades_buttonPagarConBonos);
				if (informacionActividad.GetHabilitadoPagoBono() && !informacionActividad.GetYaAsiste() && informacionActividad.GetPuedeReservar()) {
					botonPagarConBono.setVisibility(Button.VISIBLE);
				} else {
					botonPagarConBono.setVisibility(Button.GONE);
				}

				//Botón ponerse en cola
				Button botonListaEspera = (Button) findViewById(R.id.actividades_buttonListaEspera);
				// The waiting-list and apuntado buttons carry the detail in their tag for their
				// click handlers.
				if (informacionActividad.GetPuedePonerseEnCola() && !informacionActividad.GetYaAsiste()) {
					botonListaEspera.setVisibility(Button.VISIBLE);
					botonListaEspera.setTag(informacionActividad);
				} else {
					botonListaEspera.setVisibility(Button.GONE);
				}

				//Botón a puntado
				Button botonApuntado = (Button) findViewById(R.id.actividades_buttonAPuntado);
				if (informacionActividad.GetYaAsiste()) {
					botonApuntado.setVisibility(Button.VISIBLE);
					botonApuntado.setTag(informacionActividad);
				} else {
					botonApuntado.setVisibility(Button.GONE);
				}

				// CheckBox acceder a condiciones
				if (!DatosSesion.GetLegalidad_URLPoliticaDeContratacion().equalsIgnoreCase("")) {
					linearLayoutCheckBoxContratacion.setVisibility(LinearLayout.VISIBLE);
					if(findViewById(R.id.actividades_buttonPagarEnCentro).getVisibility() == View.GONE && findViewById(R.id.actividades_buttonPagarConSaldoEnabled).getVisibility() == View.GONE &&
							findViewById(R.id.actividades_buttonPagarConTarjetaCredito).getVisibility() == View.GONE && findViewById(R.id.actividades_buttonPagarConBonos).getVisibility() == View.GONE &&
							findViewById(R.id.actividades_buttonListaEspera).getVisibility() == View.GONE) {
						linearLayoutCheckBoxContratacion.setVisibility(LinearLayout.GONE);
					}
				} else {
					linearLayoutCheckBoxContratacion.setVisibility(LinearLayout.GONE);
				}

				//Ocultar el botón de filtro y cargar la vista
				findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
				viewFlipper.setDisplayedChild(2);
			} else {
				// The same error handling as the configuration load, except that a non-1002 error
				// keeps the window open on its current child.
				if(1002 == error) {
					Utils.MostrarAlertaAviso(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), getString(R.string.loginTextoAutentificacion));
					customFinishMenuInferior();
				} else {
					//Mostrar alerta de error
					Utils.MostrarAlertaError(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
				}
			}

			progressDialog.dismiss();
		}
	}

	/**
	 * Joins the waiting list for the slot passed in. null means an exception occurred, false means
	 * the server refused, and true shows success and closes the window.
	 */
	private class CargarPonerseEnCola extends AsyncTask<FichaInformacionHorarioActividadReservaPlaza,Void,Boolean> {
		private int error = 1; // Error por defecto
		@Override
		protected Boolean doInBackground(FichaInformacionHorarioActividadReservaPlaza... params) {
			Boolean resultado;
			try {
				//Apuntarse a la lista de espera de la actividad
				resultado = ServicioActividades.PonerseEnCola(params[0].GetId_actividad(), params[0].GetId_horario_actividad(), params[0].GetId_Recurso(), params[0].GetId_Reserva(), params[0].GetStrFecha(), params[0].GetStrHora_inicio(), params[0].GetStrHora_fin(),ActividadActividades.this);
			} catch (Excepcion e) {
				error = e.getError();
				resultado = null;
			}
			return resultado;
		}

		protected void onPostExecute(Boolean exito) {
			//Si se ha completado con éxito
			if(exito!=null) {
				if(exito.booleanValue()) {
					//Mostrar alerta de inscripcion en la lista de espera
					Utils.MostrarAlertaSuccess(ActividadActividades.this, getString(R.string.partidasTextoApuntadoListaEsperaCorrectamente), "");
					CustomFinish();
				}else {
					//Mostrar alerta de error
					Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.textoErrorApuntarseListaEspera), "");
				}
			} else {
				//Mostrar alerta de error
				Utils.MostrarAlertaError(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
			}

			progressDialog.dismiss();
		}
	}

	/**
	 * Fetches the bonos that can pay for the current slot and offers them in a dialog that cannot
	 * be cancelled from outside.
	 */
	private class CargarListadoBonosDisponible extends AsyncTask<Void, Void, List<RegistroListadoBono>> {
		private int error = 1; // Error por defecto
		@Override
		protected List<RegistroListadoBono> doInBackground(Void... params) {
			List<RegistroListadoBono> resultado;
			try {
				resultado = ServicioActividades.ObtenerBonosDisponiblesPagoReserva(informacionActividadReserva.GetId_actividad(), informacionActividadReserva.GetId_horario_actividad(),
						informacionActividadReserva.GetId_Recurso(), informacionActividadReserva.GetId_Reserva(), informacionActividadReserva.GetStrFecha(), informacionActividadReserva.GetStrHora_inicio(),
						informacionActividadReserva.GetStrHora_fin(),ActividadActividades.this);
			} catch (Excepcion e) {
				error = e.getError();
				resultado = null;
			}
			return resultado;
		}

		protected void onPostExecute(final List<RegistroListadoBono> bonos) {
			//Si se ha completado con éxito
			if (bonos != null) {
				//Mostrar en el adaptador si hay datos o no
				if (bonos.size() > 0) {
					AlertDialog.Builder dialogo = Utils.ObtenerAlertDialogConTheme(ActividadActividades.this);
					dialogo.setCancelable(false);

					//Cargar el layout con la información
					final View view = LayoutInflater.from(ActividadActividades.this).inflate(R.layout.partidas_listado_bonos, null);
					ListView listView = (ListView) view.findViewById(R.id.partidas_listViewBonos);
					listView.setAdapter(new ListadoBonos(ActividadActividades.this, bonos));
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> adaptador, View v, int position, long id) {
							RegistroListadoBono bono = bonos.get(position);
							// Tapping a bono selects it. Tapping the same bono again clears the
							// selection back to 0.
							if (idBono != bono.getIdBono())
								idBono = bono.getIdBono();
							else
								idBono = 0;
						}
					});
					dialogo.setView(view);

					//Al pulsar click en Ok realiza la reserva con el bono seleccionado
					dialogo.setPositiveButton(getString(R.string.textoBotonOk), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (idBono > 0) {
								progressDialog.show();
								tipoReserva = "bono";
								// The payment string carries the bono id, for example id 42
								// becomes "bono#42". Both dialog buttons reset idBono to 0
								// afterwards.
								new RealizarReserva().execute("bono#" + idBono);
							}
							idBono = 0;
						}
					});

					//Si se cancela deselecciona el bono seleccionado
					dialogo.setNegativeButton(getString(R.string.circuloBotonCancelar), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							idBono = 0;
						}
					});
					dialogo.create().show();
				} else {
					//Alerta de no hay bonos disponibles
					Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.noHayBonos), "");
				}
			} else {
				//Mostrar alerta de error
				Utils.MostrarAlertaError(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
			}

			progressDialog.dismiss();
		}
	}

	/**
	 * Sends the reservation with the payment method in params[0], two empty strings and the
	 * detail's uuid, using the slot fields of informacionActividadReserva.
	 */
	private class RealizarReserva extends AsyncTask<String,Void,RespuestaRealizarReservaActividad> {
		private int error = 1; // Error por defecto
		@Override
		protected RespuestaRealizarReservaActividad doInBackground(String... params) {
			RespuestaRealizarReservaActividad estado;
			try {
				estado = ServicioActividades.RealizarReservaActividad(informacionActividadReserva.GetId_actividad(), informacionActividadReserva.GetId_horario_actividad(), informacionActividadReserva.GetId_Recurso(), informacionActividadReserva.GetId_Reserva(),
						informacionActividadReserva.GetStrFecha(), informacionActividadReserva.GetStrHora_inicio(), informacionActividadReserva.GetStrHora_fin(),  params[0], "", "", uuid,ActividadActividades.this);
			} catch (Excepcion e) {
				error = e.getError();
				estado = null;
			}
			return estado;
		}

		protected void onPostExecute(final RespuestaRealizarReservaActividad resultado) {
			//Si se ha completado con éxito
			if (resultado != null) {
				// Immediate payment types either confirm the booking, offering a return to the
				// start or adding the booking to the calendar, or show the server's error text.
				if(tipoReserva.equals("centro") || tipoReserva.equals("saldo") || tipoReserva.equals("bono")) {
					if (resultado.GetReservaRealizada()) {
						uuid="";
						AlertDialog.Builder dialogo = Utils.ObtenerAlertDialogConTheme(ActividadActividades.this);
						dialogo.setCancelable(false);
						dialogo.setTitle(R.string.resrvasTextoReservaConfirmada);
						dialogo.setMessage(String.format("\n%s", getString(R.string.reservasTextoRecordatorioRevisarReserva)));
						dialogo.setNegativeButton(R.string.reservasBotonVolverInicio, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//Finalizar actividad
								CustomFinish();
							}
						});
						dialogo.setPositiveButton(R.string.botonAnyadirAgenda, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//Añadir al calendario del movil
								anyadirACalendario();
							}
						});
						dialogo.create().show();

						//Ocultar el botón de filtro
						findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
					} else {
						//Mostrar error
						Utils.MostrarAlertaAviso(ActividadActividades.this, resultado.GetErrorAlRealizarReserva(), getString(R.string.textoErrorDesconocido));
					}
				} else {
					// For card payment, a successful pre-reservation leads to the payment URL.
					// Utils.ParsearUrlPagoDetectarSiAbrirFuera decides whether it opens in the
					// embedded WebView or in an external browser.
					if (resultado.GetPrerreservaRealizada()) {
						WebView webView = (WebView) findViewById(R.id.reservas_webView);
						webView.clearView();

						//configurar/habilitar el zoom del webview
						WebSettings webSettings = webView.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setBuiltInZoomControls(true);

						//configurar/habilitar javascript del webview
						webSettings.setJavaScriptEnabled(true);
						webSettings.setDatabaseEnabled(true);
						webSettings.setAllowContentAccess(true);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setDomStorageEnabled(true);

						//Funcionalidad para barras del webview
						webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

						// Cargar el navegador web interno
						webView.setWebViewClient(new WebViewClient() {
							@Override
							public void onPageStarted(WebView view, String strUrl, Bitmap favicon) {
								// Each page load is checked by the last segment of its path. For
								// example, "/pago/ReturnOK.aspx" splits to "ReturnOK.aspx" and
								// confirms the booking, while "ReturnKO.aspx" reports failure.
								// Both go through MostrarAlerta, which leaves the payment page.
								progressDialog.show();

								//Obtener resultado de reserva
								String resultadoReserva = "";
								try {
									URL url = new URL(strUrl);
									String[] path = url.getPath().split("/");
									resultadoReserva = path[path.length - 1];
								} catch (Exception e) {
									// A URL that cannot be parsed leaves resultadoReserva as "",
									// so only this one error alert is shown.
									MostrarAlerta(getString(R.string.textoErrorReservaNoRealizada));
								}

								if (resultadoReserva.equals("ReturnOK.aspx")) {
									// Si se ha realizado la reserva muestra el mensaje
									MostrarAlerta(getString(R.string.resrvasTextoReservaConfirmada) + "\n\n" + getString(R.string.reservasTextoRecordatorioRevisarReserva));
								} else if (resultadoReserva.equals("ReturnKO.aspx")) {
									// Si no se ha realizado el pago muestra el error
									MostrarAlerta(getString(R.string.textoErrorReservaNoRealizada));
								}
							}

							public void onPageFinished(WebView view, String url) {
								progressDialog.dismiss();
							}

							// A load error also reports failure and returns to the list.
							public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
								MostrarAlerta(getString(R.string.textoErrorReservaNoRealizada));
							}
						});

						// Showing child 4 means that the back action will later return to the list
						// and reload it.
						if (!Utils.ParsearUrlPagoDetectarSiAbrirFuera(resultado.GetUrlPagoTarjeta())) {
							//Cargar en el navegador url
							webView.loadUrl(resultado.GetUrlPagoTarjeta());

							//Ocultar el boton de filtro
							findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);

							//Cargar la vista
							viewFlipper.setDisplayedChild(4);
						} else {
							//Cargar el navegador externo
							AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadActividades.this);
							builder.setCancelable(false);
							builder.setTitle(getString(R.string.textoContinuarEnElNavegador));
							builder.setMessage(String.format("%s\n\n%s", getString(R.string.textoContinuarEnElNavegador), getString(R.string.reservasTextoRecordatorioRevisarReserva)));
							builder.setPositiveButton(getString(R.string.textoBotonOk), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// The external flow closes this window before handing the URL
									// to the browser. Cancel leaves the user on the detail.
									customFinishMenuInferior();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(resultado.GetUrlPagoTarjeta()));
									startActivity(intent);
								}
							});
							builder.setNegativeButton(getString(R.string.circuloBotonCancelar), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							});

							builder.create().show();
						}
					} else {
						//Alerta de error
						Utils.MostrarAlertaAviso(ActividadActividades.this, resultado.GetErrorAlRealizarReserva(), getString(R.string.textoErrorDesconocido));
					}
				}
			} else {
				//Mostrar alerta de error
				Utils.MostrarAlertaAviso(ActividadActividades.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), getString(R.string.textoErrorDesconocido));
			}

			progressDialog.dismiss();
		}
	}


}
