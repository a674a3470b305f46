package es.caldevo.matchpoint.appclient;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCirculo;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.Bonos.RespuestaObtenerInformacionAplicacionBonoAReserva;
import es.caldevo.matchpoint.library.ControlesPropios.CustomTimePickerDialog;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandedListView;
import es.caldevo.matchpoint.library.ListadoAmigosRetar;
import es.caldevo.matchpoint.library.ListadoBonos;
import es.caldevo.matchpoint.library.ListadoConceptos;
import es.caldevo.matchpoint.library.ListadoReservasDisponibles;
import es.caldevo.matchpoint.library.RespuestaObtenerListadoBusquedaAmigo;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.library.reservas.FichaConfiguracionSistemaReservas;
import es.caldevo.matchpoint.library.reservas.FichaInformacionPistaReserva;
import es.caldevo.matchpoint.library.reservas.FichaPistaReservada;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.FichaTipoPista;
import es.caldevo.matchpoint.library.reservas.InformacionSiUsuarioPuedeReservar;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.OnObtenerListadoCentros;
import es.caldevo.matchpoint.utils.Utils;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Actividad que muestra las opciones del sistema de reservas, pistas disponibles y horarios disponibles
 * dependiendo de como ha sido configurado el sistema de reservas a nivel de servidor.
 *
 */
public class ActividadReservas extends Actividad {

    /* Array de todos los centros disponibles a los que se puede hacer reservas*/
    private List<FichaDatosCentro> centrosDisponibles;
    /* Boton para saber cual es el centro disponible donde se estan realizando las reservas*/
    private Button botonCentros;
    /* Icono del selector de centros*/
    private ImageView imageViewBurguerCentro;
    /* Configuracion actual del sistema de reservas*/
    private FichaConfiguracionSistemaReservas fichaConfiguracionActual;

    /* Fichero de informacion de la pista que se acaba de seleccionar*/
    private FichaInformacionPistaReserva informacionPistaReserva;

    /* Fichero de la pista reservada*/
    private FichaReserva fichaReservaActual;

    /* Opcion de reserva seleccionada*/
    private OpcionesReserva opcionesActuales;

    /* Permitir seleccionar componentes en la pista que se quiere reserar*/
    private Boolean permitirSeleccionarComponentesReserva;

    /* Obligatorio seleccionar los componentes del partido*/
    private Boolean obligatorioSeleccionarComponentesReserva;

    /* Numero de jugadores requeridos en la reserva*/
    private int numeroJugadores;

    /* Permitir seleccionar componentes en la pista que no sean del circulo*/
    private Boolean permitirSeleccionarComponentesReservaFueraDeCirculo;

    /* Listado de amigos*/
    private List<RegistroListadoAmigo> listadoCirculo = new ArrayList<>();

    /* Listado de amigos que no estan agregados*/
    private List<RegistroListadoAmigo> listadoNoCirculo = new ArrayList<>();

    /* Array de amigos agregados amigo*/
    private List<RegistroListadoAmigo> arrayAmigosInvitados = new ArrayList<>();

    /* Array de ids de amigos añadidos al partido*/
    private List<Integer> arrayIdsAmigosInvitados = new ArrayList<>();


    /* Listado de amigos que se muestra*/
    private List<RegistroListadoAmigo> listadoAmigos = new ArrayList<>();

    /* Itemposition selccionado en la duracion*/
    private int indexDuracionSeleccionado = 0;

    /* Item seleccionado de la lista de duracion*/
    private String duracionSeleccionada = "";

    /* Array de duraciones disponibles*/
    private List<String> arrayDuraciones = new ArrayList<>();

    /* Itemposition seleccionado en la fecha*/
    private int indexFechaSeleccionado = 0;

    /* Item seleccionado de la lista de fechas*/
    private String fechaSeleccionada = "";

    /* Array de fechas disponibles*/
    private List<String> arrayFechas = new ArrayList<>();

    /* Itemposition seleccionado en la hora*/
    private int indexHoraSeleccionado = 0;

    /* Item seleccionado de la lista*/
    private String horaSeleccionada = "";

    /* Array de horas disponibles*/
    private List<String> arrayHoras = new ArrayList<>();

    /* Id temporal de la reserva*/
    private String uuid = "";

    /* Tipo de reserva*/
    private String tipoReserva = "";

    /* Id del centro*/
    private int idCentro = 0;

    /* Nombre del centro */
    private String nombreCentro = "";

    /* Bonos aplicados a la reserva*/
    private List<RegistroListadoBono> idsBonos = new ArrayList<>();

    /* Bono seleccionado*/
    private RegistroListadoBono registroListadoBonoSeleccionado;

    /* Importe total de todos los bonos*/
    private double totalImporteTodosLosBonos = 0;

    /* Indica si se esta buscando un amigo entre los amigos o no*/
    private boolean hasBuscadoEnNoAmigos = false;

    /* Total de conceptos iniciales*/
    private int totalConceptosIniciales;

    /**
     * Indica si puede elegir mas de un centro
     */
    private boolean soloUnCentro = false;


    /**
     * Se llama a este metodo cuando se crea la actividad
     *
     * @param savedInstanceState This is a reference to a Bundle object that is passed into the onCreate method of every
     *                           Android Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything in onCreate runs inside one catch-all, so a failure while setting up views
        // leaves the screen partly initialised instead of crashing it.
        try {

            // The theme is set before setContentView so the inflated layout picks up the
            // configured theme's styles and colours.
            setTheme(Config.GetTema());

            setContentView(R.layout.ventana_reservas);

            // super.onCreate runs after setContentView, so the parent activity can already find
            // the shared header views of this layout when it initialises.
            super.onCreate(savedInstanceState);

            // Definimos el logo de la cabecera
            try{

                // The header logo and ID-card button are optional decoration; any failure here is
                // swallowed so the rest of the screen still loads.
                ImageView logo = findViewById(R.id.cabecera_imageViewLogo);
                Bitmap bitmap = Config.GetLogo();
                if (bitmap != null){
                    logo.setImageBitmap(bitmap);
                }

                // muestro el boton de carnet
                boolean mostrarCarnet =
                        DatosSesion.GetDisponibleCarnet() &&
                        DatosSesion.GetTipoAutentificacion() == 0;

                // The ID-card button is shown only when the session offers a card and the
                // authentication type is 0.
                if (mostrarCarnet) {
                    findViewById(R.id.cabecera_imageButtonCarnet).setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error er) {
                // no es necesario ejecutar el logo
            }


            // Selector de centros y dialog de cargando
            botonCentros = findViewById(R.id.reservas_buttonCentros);
            imageViewBurguerCentro = findViewById(R.id.reservas_ImageViewBurguerCentro);
            RelativeLayout lLayoutCentro = findViewById(R.id.reservas_linearLayoutCentro);
            // One progress dialog is shared by every background task in this screen; each task
            // shows it before starting and dismisses it in onPostExecute.
            progressDialog = Utils.ObtenerProgressDialogConTheme(this);
            progressDialog.setMessage(getString(R.string.textoCargando));
            // Not cancellable, so the user cannot dismiss the spinner while a request that will
            // change the screen is still in flight.
            progressDialog.setCancelable(false);


            // Inicializamos el VF del contenido de la ventana
            viewFlipper = findViewById(R.id.reservas_viewFlipperContenido);

            // Court details are only filled in once a court is chosen; until then this stays null
            // and the detail and payment handlers must not be reached.
            informacionPistaReserva = null;

            // Si se ha pasado desde un principio el idCentro, se usa ese centro
            Intent intent = getIntent();
            // A centre passed in the intent is used only when both its id and its name are
            // present; otherwise idCentro stays 0 and the name stays empty.
            if (intent.hasExtra("idCentro") && intent.hasExtra("nombreCentro")) {
                idCentro = intent.getIntExtra("idCentro", 0);
                nombreCentro = intent.getStringExtra("nombreCentro");
            }

            // Solo un centro si multicentro esta activo y ya venia por parametro
            if(DatosSesion.GetMultiCentro() && idCentro > 0){
                // soloUnCentro marks that the centre came fixed from the caller in multi-centre
                // mode, so the user is not offered other centres.
                soloUnCentro = true;
            }

            // Single-centre session: the centre selector is hidden and the general configuration
            // is loaded without a centre id.
            if (!DatosSesion.GetMultiCentro()) {
                lLayoutCentro.setVisibility(View.GONE);

                // Cargamos la configuracion de reservas
                progressDialog.show();
                new CargarConfiguracionSistemaReservas().execute();
            } else {
                // Multi-centre session: the selector row is shown, either locked to the given
                // centre or waiting for the user to pick one.
                lLayoutCentro.setVisibility(View.VISIBLE);

                if (idCentro > 0) {
                    progressDialog.show();
                    //cargamos la configuracion de reservas con el centro definido
                    botonCentros.setText(nombreCentro);
                    // A centre given by the caller cannot be changed here, so the button is
                    // disabled and its menu icon hidden.
                    botonCentros.setEnabled(false);
                    imageViewBurguerCentro.setVisibility(View.GONE);
                    new CargarConfiguracionSistemaReservasCentro().execute(idCentro);
                } else {
                    imageViewBurguerCentro.setVisibility(View.VISIBLE);
                    // The search filters stay hidden until a centre is chosen and its
                    // configuration has loaded.
                    findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.GONE);
                    
                    // carga un listado en el que se muestran los centros para elegir uno y que
                    // de ahi se consulte la configuracion de sistema de reservas
                    progressDialog.show();
                    // Loads the centres that accept bookings; buttonSeleccionarCentro_Click does
                    // nothing until this list has arrived.
                    new CargarObtenerListadoCentrosPermitenReservar().execute();
                }

            }

            // When the screen is embedded in the home screen its own header is hidden; Volver and
            // CustomFinish also check this extra and stay on panel 0 instead of closing.
            if(getIntent().hasExtra("esHome")){
                findViewById(R.id.reservas_includeCabecera).setVisibility(View.GONE);
            }

            EditText editTextBusqueda = findViewById(R.id.reservas_editTextBusqueda);
            // Every keystroke triggers a search. In the "all users" tab each change starts a
            // server request; in the friends tab the list is filtered locally.
            editTextBusqueda.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This flag must already match the selected tab before the text changes. The
                    // tab listener sets it first and then clears the text, which fires this
                    // callback again.
                    if (hasBuscadoEnNoAmigos) {
                        //aqui ponemos la validacion de buscar amigos entre todos
                        new CargarListaBusquedaAmigos().execute(charSequence.toString());
                    } else {
                        // Buscaremos entre la lista de amigos
                        List<RegistroListadoAmigo> listadoFiltrado = new ArrayList<>();
                        for (int z = 0; z < listadoAmigos.size(); z++) {
                            RegistroListadoAmigo amigo = listadoAmigos.get(z);
                            // The local filter is a case-insensitive substring match on the name,
                            // e.g. "an" matches "Juan" and "ANA".
                            if (amigo.GetNombre().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                listadoFiltrado.add(amigo);
                            }
                        }
                        cargarDatosListadoAmigos(listadoFiltrado);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            RadioGroup rGroupListado = findViewById(R.id.reservas_segmentedGroup_tipo_listado);
            rGroupListado.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    findViewById(R.id.reservas_textViewNoHayResultados).setVisibility(View.GONE);

                    // Friends tab: the cached circle list is shown again without a request, and
                    // the search text is cleared.
                    if (id == R.id.reservas_radioButton_amigos) {
                        hasBuscadoEnNoAmigos = false;
                        listadoAmigos = listadoCirculo;
                        cargarDatosListadoAmigos(listadoAmigos);
                        editTextBusqueda.setText("");
                    } else {
                        // The spinner is shown here, but no task is started directly. Clearing the
                        // text below fires onTextChanged, and with the flag already true that
                        // launches CargarListaBusquedaAmigos, whose onPostExecute dismisses it.
                        progressDialog.show();
                        hasBuscadoEnNoAmigos = true;
                        listadoAmigos = listadoNoCirculo;
                        cargarDatosListadoAmigos(listadoAmigos);
                        // Clearing the text to "" starts a search with an empty term, which is how
                        // the "all users" list is first loaded.
                        editTextBusqueda.setText("");
                    }
                }
            });

        } catch (Exception | Error er) {
        }
    }

    /**
     *Se activara cuando se pulse sobre el seleccionar Centro
     * @param v vista
     */
    public void buttonSeleccionarCentro_Click(final View v) {

        // Does nothing until CargarObtenerListadoCentrosPermitenReservar has stored at least one
        // centre.
        if (centrosDisponibles != null && centrosDisponibles.size() > 0) {

            // The callback receives the position in centrosDisponibles, so the list passed to
            // MostrarCentros must be the same list indexed here.
            Utils.MostrarCentros(this, new OnObtenerListadoCentros() {
                @Override
                public void onItemSeleccionado(int i) {

                    //Asignamos el centro seleccionado y cargamos su configuracion de reservas
                    FichaDatosCentro centroSeleccionado = centrosDisponibles.get(i);
                    idCentro = centroSeleccionado.GetIdCentro();
                    nombreCentro = centroSeleccionado.GetNombre();
                    botonCentros.setText(nombreCentro);

                    // The explanatory "choose a centre" banner is hidden once a centre is picked.
                    findViewById(R.id.reservas_linearLayoutExplicacionCentro).setVisibility(View.GONE);

                    // Buscamos pistas conforme al centro que se ha seleccionado
                    progressDialog.show();
                    // Reloading the configuration rebuilds the court-type spinner, dates and
                    // durations for the newly selected centre.
                    new CargarConfiguracionSistemaReservasCentro().execute(centroSeleccionado.GetIdCentro());

                }
            }, centrosDisponibles);
        }
    }

    /**
     * Shows the court's remarks in an alert. Reached from the details panel, where the button is
     * only visible when the remarks are not empty after cleaning.
     */
    public void botonVeropciones_Click(final View v) {

        if (!informacionPistaReserva.getObservacionesRecurso().isEmpty()) {
             new AlertasCentro(informacionPistaReserva.getObservacionesRecurso(), this, null);
        }

    }

    /**
     * Se activara cuando se pulse sobre un horario
     * @param v vista
     */
    public void buttonElegirHora_Click(final View v) {

        // The picker starts at the current time rounded to the picker's interval. The minute
        // passed in is the current minute plus one interval, so the suggested time is never
        // earlier than now.
        CustomTimePickerDialog mTimePicker = new CustomTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Only hour and minute of this Date are used; the deprecated constructor's year
                // and month values are placeholders. With this constructor the year is counted
                // from 1900 and the month from 0.
                Date date = new Date(1,1,1,selectedHour, selectedMinute, 0);

                // The tag keeps the chosen time as a Date while horaSeleccionada keeps the
                // formatted string sent to the server; the button shows the regional format.
                v.setTag(date);
                horaSeleccionada = Utils.FormateaHora(date);
                ((Button) v).setText(Utils.StringHoraNormalARegional(Utils.FormateaHora(date)));

            }
        }, CustomTimePickerDialog.getRoundedHour(new Date().getHours()),
                CustomTimePickerDialog.getRoundedMinute(new Date().getMinutes() + CustomTimePickerDialog.INTERVALO), DatosSesion.GetInternalizacion_FormatoHora24());

        mTimePicker.show();

    }

    /**
     *Se activara cuando se pulse sobre localizar pista libre
     * mostrara la pantalla de pistas disponibles
     * @param v Vista
     */
    public void buttonLocalizarPistas_Click(View v) {
        localizarPistas();
    }

    /**
     * Any dialog already showing is dismissed first and the message reset to "loading", so a
     * leftover dialog from another step does not keep an old message.
     */
    private void localizarPistas(){

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Cargamos el listado de pistas libres disponibles
        if (progressDialog != null) {
            progressDialog.setMessage(getString(R.string.textoCargando));
            progressDialog.show();
        }

        // CargarListado reads the spinner, the duration row and the all-day checkbox, so the
        // filter panel must be filled in before this runs.
        new CargarListado().execute();
    }
    /**
     * Carga la informacion de la pista seleccionada para reservarla
     * @param v Pista seleccionada
     */
    public void buttonReservar_Click(FichaReserva v) {

        // Fetches the court details without a chosen option; CargarInformacionPista also records
        // how many payment lines the server sent before any voucher is added.
        progressDialog.show();
        new CargarInformacionPista().execute(v);

    }

    /**
     * Cuando se pulsa sobre eliminar un concepto en center detalles
     * @param v Vista
     */
    public void buttonEliminarConcepto_Click(View v) {

        // The delete button's tag holds the position of the payment line in the list of conceptos.
        int indexConcepto = (int) v.getTag();


        ConceptoPago conceptoPago = informacionPistaReserva.GetConceptos().get(indexConcepto);

        // Al total de los bonos le tengo que restar el importe de lo eliminado
        totalImporteTodosLosBonos = totalImporteTodosLosBonos - Math.abs(conceptoPago.getImporte());
        // The line is removed before recalculating, so obtenerTotal and the saldo check in
        // CargarInfoPista see the reduced list.
        informacionPistaReserva.GetConceptos().remove(indexConcepto);

        // borro la lista de los idsBono; Al index tengo que restarle la cantidad de conceptos originales
        // que tenia antes de agregar algun concepto bono
        int indexLista = indexConcepto - totalConceptosIniciales;

        idsBonos.remove(indexLista);
        //Refresco la info de pista
        CargarInfoPista(false);
    }

    public void irALasCondicionesDeContratacion_Click(View v) {
        // Opens the contracting-conditions URL from the session in whatever app handles VIEW for
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DatosSesion.GetLegalidad_URLPoliticaDeContratacion())));
    }

    /**
     * Cuando se muestra el desglose de los conceptos a pagar de la reserva
     * @param v Vista
     */
    public void buttonDesglose_Click(View v) {
        // Toggles the breakdown of payment lines; the button text and its corner style change with
        // the state.
        if (findViewById(R.id.reservas_listViewConceptos).getVisibility() == View.VISIBLE) {
            findViewById(R.id.reservas_listViewConceptos).setVisibility(View.GONE);
            ((Button) findViewById(R.id.reservas_botonConceptos)).setText(getString(R.string.textoMostrarDesglose));
            findViewById(R.id.reservas_botonConceptos).setBackgroundResource(R.drawable.elemento_listado_menu_superior);
        } else {
            findViewById(R.id.reservas_listViewConceptos).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.reservas_botonConceptos)).setText(getString(R.string.textoOcultarDesglose));
            findViewById(R.id.reservas_botonConceptos).setBackgroundResource(R.drawable.elemento_listado_menu_superior_bordes_arriba_redondeados);
        }
    }

    /**
     * Se llama a este metodo cuando se pulsa un boton reservar de 1 opcion
     *
     * @param v       Vista
     * @param opcion Tag
     */
    public void buttonReservarConOpcion_Click(FichaReserva v, OpcionesReserva opcion) {

        // Keeps the chosen court and option, because the player-selection step and the later
        // detail request read them from these fields.
        fichaReservaActual = v;
        opcionesActuales = opcion;
        arrayAmigosInvitados = new ArrayList<>();
        arrayIdsAmigosInvitados = new ArrayList<>();
        numeroJugadores = opcion.getNumeroJugadores();
        //Obtenemos los componentes del partido, en caso de que se pida seleccionar componentes

        permitirSeleccionarComponentesReserva = fichaReservaActual.GetPermitirSeleccionarComponentesReserva();
        obligatorioSeleccionarComponentesReserva = fichaReservaActual.GetObligatorioSeleccionarComponentesReserva();
        // With one player or none there is nobody else to add, so choosing players is never
        // mandatory, whatever the court says.
        if (numeroJugadores <= 1) {
            obligatorioSeleccionarComponentesReserva = false;
        }

        progressDialog.show();

        // If players can be chosen, the circle list is loaded and panel 2 is shown first.
        // Otherwise the option's details are requested straight away.
        if (permitirSeleccionarComponentesReserva) {
            new CargarListadoCirculo().execute();
        } else {
            new CargarInformacionPistaConOpcion(v, opcion).execute();
        }
    }


    /**
     * Realiza la reserva con la forma de pago indicada
     *
     * @param formaPago Forma de pago (centro / saldo / tarjeta)
     */
    private void RealizarReserva(final String formaPago) {

        // Si se necesita confirmar las condiciones de las reservas
        if (!(DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty())) {
            if (!((CheckBox) findViewById(R.id.reservas_checkBoxContratacion)).isChecked()) {
                Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesAceptarCondicionesDeUso), "");
            } else {
                progressDialog.show();
                new RealizarReserva().execute(formaPago);
            }
        } else {
            progressDialog.show();
            new RealizarReserva().execute(formaPago);
        }
    }


    /**
     * Cuando se pulsa sobre pagar en centro
     *
     * @param v Vista pulsada
     */
    public void buttonPagarEnCentro_Click(View v) {
        // tipoReserva must be set before the request, because RealizarReserva.onPostExecute uses
        // it to choose between the confirmation dialog and the card-payment flow.
        tipoReserva = "centro";
        RealizarReserva("centro");
    }

    /**
     * Cuando se pulsa sobre pagar con saldo
     *
     * @param v Vista pulsada
     */
    public void buttonPagarConSaldo_Click(View v) {
        tipoReserva = "saldo";
        RealizarReserva("saldo");
    }

    /**
     * Paying with a voucher goes through the same conditions check, but instead of booking it
     * first loads the vouchers that apply to this court.
     */
    public void buttonPagarConBono_Click(View v) {

        // Si se necesita confirmar las condiciones de las reservas
        if (!(DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty())) {
            if (!((CheckBox) findViewById(R.id.reservas_checkBoxContratacion)).isChecked()) {
                Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesAceptarCondicionesDeUso), "");
            } else {
                // cargar listado de bonos
                progressDialog.show();
                new CargarListadoBonosDisponible().execute();
            }

        } else {
            progressDialog.show();
            new CargarListadoBonosDisponible().execute();
        }

    }

    /**
     *
     * Cuando se pulsa sobre el boton pagar con tarjeta de credito
     *
     * @param v Vista
     */
    public void buttonPagarConTarjeta(View v) {
        // Any type other than "centro" or "saldo" is treated as card payment when the response
        // arrives.
        tipoReserva = "tarjeta";
        RealizarReserva("tarjeta");
    }

    /**
     * Añadir reserva al calendario
     */
    public void anyadirACalendario() {
        // Needs WRITE_CALENDAR. Without it the user is warned and the permission is requested with
        // code 1000, and nothing is written to the calendar on this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder dialogBuilder = Utils.ObtenerAlertDialogConTheme(this);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Closing the dialog leaves the screen, or goes back to panel 0 when the
                    // screen is embedded in the home screen.
                    CustomFinish();

                }
            });
            progressDialog.show();

            try {
                //Obtenemos la fecha de inicio y de fin del evento
                String fullFechaInicio = informacionPistaReserva.StrGetFecha() + " " + informacionPistaReserva.StrGetHoraInicio();
                // Start and end are built from the booking's date plus its start and end times,
                // parsed by the same helper, so both share one format and time zone.
                Date fechaInicio = Utils.StringToFechaCompletaDate(fullFechaInicio);
                long startTime = fechaInicio.getTime();

                String fullFechaFin = informacionPistaReserva.StrGetFecha() + " " + informacionPistaReserva.StrGetHoraFin();
                Date fechaFin = Utils.StringToFechaCompletaDate(fullFechaFin);
                long endTime = fechaFin.getTime();

                ContentResolver cr = getContentResolver();
                ContentValues values = new ContentValues();

                //Añadimos nombre del evento, descripcion, hora de inicio, hora de fin y recordatorio
                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, endTime);
                // The event title is the court name followed by the centre name returned when the
                // booking was confirmed; the description holds the booking locator.
                String nombrePista = informacionPistaReserva.GetNombreRecurso() + " " + informacionPistaReserva.nombreCentro;
                values.put(CalendarContract.Events.TITLE, nombrePista);
                values.put(CalendarContract.Events.DESCRIPTION, informacionPistaReserva.localizador);
                // The event is written to calendar id 1.
                values.put(CalendarContract.Events.CALENDAR_ID, 1);
                values.put(CalendarContract.Events.ALL_DAY, false);
                // The device's default time zone is used so the calendar shows the times as they
                // were entered.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Events.HAS_ALARM, 1);
                // The insert returns a URI whose last path segment is the new event id, or null if
                // it failed.
                Uri uri = cr.insert(Uri.parse("content://com.android.calendar/events"), values);

                // When the provider returns null, no title is set and the dialog appears with only
                // its OK button.
                if (uri != null) {
                    if (!uri.toString().equals("")) {
                        dialogBuilder.setTitle(R.string.textoSincronizadoConELCalendario);

                        // The reminder has to reference the event id, so it can only be inserted
                        // after the event exists.
                        long eventID = Long.valueOf(uri.getLastPathSegment());
                        // The same ContentValues object is reused for the reminder, so it is
                        // cleared to drop the event columns.
                        values.clear();

                        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
                        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        // An alert reminder 30 minutes before the start.
                        values.put(CalendarContract.Reminders.MINUTES, 30);
                        cr.insert(Uri.parse("content://com.android.calendar/reminders"), values);

                    } else {
                        dialogBuilder.setTitle(R.string.textNoSeHaSincronizadoConELCalendario);
                    }
                }
            } catch (Exception ex) {
                // Parse or provider failures are logged and reported in the dialog message instead
                // of crashing the screen.
                Log.i("+++++", "++++" + ex.toString());
                dialogBuilder.setMessage(R.string.textNoSeHaSincronizadoConELCalendario);
            } catch (Error er) {
                Log.i("+++++", "++++" + er.toString());
                dialogBuilder.setMessage(R.string.textNoSeHaSincronizadoConELCalendario);
            }

            // Runs synchronously on the main thread, so the spinner is dismissed again before the
            // result dialog appears.
            progressDialog.dismiss();

            // Mostrar mensaje
            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } else {
            Utils.MostrarAlertaAviso(this, getString(R.string.textoDebesDarAccesoCalendario), getString(R.string.textoNoHayAccesoCalendario));
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    1000);
        }
    }

    /**
     * Se llama a este metodo cuando se pulsa el botón de volver atras en la cabecera
     */
    @Override
    protected void Volver() {

        // Panel map: 0 search filters, 1 available courts, 2 choose players, 3 court details and
        // payment, 5 in-app card payment; 4 and 6 also go straight back to 0.
        int currentView = viewFlipper.getDisplayedChild();

        // On the first panel Back closes the screen, unless it is embedded in the home screen,
        // where Back does nothing.
        if (currentView == 0) {
            // Si se ha abierto desde la home no se cierra la ventana
            if (!getIntent().hasExtra("esHome")) {
                CustomFinish();
            }
        } else {
            // Desde la pasarela de pago y otros paneles se vuelve al panel inicial
            if (currentView == 4) {
                // Payment and the other late panels go back to the start, not one step, so a
                // half-finished payment is not resumed.
                viewFlipper.setDisplayedChild(0);
            } else if (currentView == 5) {
                viewFlipper.setDisplayedChild(0);
            } else if (currentView == 6) {
                viewFlipper.setDisplayedChild(0);
            } else if (currentView == 3 && !permitirSeleccionarComponentesReserva) {
                viewFlipper.setDisplayedChild(1);
            } else {
                // Otherwise one panel back, e.g. from players (2) to courts (1).
                viewFlipper.setDisplayedChild(currentView - 1);
            }
        }
        // The search box may still have focus, so the keyboard is hidden after every back step.
        esconderTeclado();
    }

    /**
     * Muestra una alerta y vuelve al panel inicial
     *
     * @param mensaje Mensaje a mostrar
     */
    protected void MostrarAlerta(String mensaje) {
        AlertDialog.Builder alertBuilder = Utils.ObtenerAlertDialogConTheme(this);
        alertBuilder.setMessage(mensaje);
        alertBuilder.setPositiveButton(R.string.textoBotonOk, null);
        AlertDialog alert = alertBuilder.create();
        alert.show();

        // Mostrar el primer panel
        viewFlipper.setDisplayedChild(0);
    }

    /**
     * Shows a message while staying on the current panel, for validation problems the user can fix
     * where they are.
     */
    protected void MostrarAlertaSinSalir(String mensaje) {

        AlertDialog.Builder alertBuilder = Utils.ObtenerAlertDialogConTheme(this);
        alertBuilder.setMessage(mensaje);
        alertBuilder.setPositiveButton(R.string.textoBotonOk, null);
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Carga la info de la pista reservada
     */
    private void CargarInfoPista(boolean haEsperado) {

        // A fresh temporary booking id is generated every time the details are refreshed,
        // including after adding or removing a voucher; the booking request sends the latest one.
        uuid = UUID.randomUUID().toString();

        ImageView imagenPista = findViewById(R.id.reservas_imageViewPistaDetalles);
        TextView textTipoPista = findViewById(R.id.reservas_textViewDetallesTipoPista);
        TextView textRecurso = findViewById(R.id.reservas_textViewRecursoDetalles);
        TextView textHorario = findViewById(R.id.reservas_textViewHorarioDetalles);
        TextView textPrecio = findViewById(R.id.reservas_textViewPrecioDetalles);
        ExpandedListView listViewConceptos = findViewById(R.id.reservas_listViewConceptos);
        TextView textNombreCentro = findViewById(R.id.reservas_textViewCentroDetalles);
        LinearLayout lLayoutContratacion = findViewById(R.id.reservas_linearLayout_checkBoxContratacion);
        LinearLayout lLayoutCentro = findViewById(R.id.reservas_linearLayoutCentroDetalles);
        LinearLayout lLayoutPrecio = findViewById(R.id.reservas_linearLayoutPrecioDetalles);


        // The remarks are cleaned before the emptiness check, so remarks made only of stripped
        // characters also hide the description button.
        String observacionesRecurso = Utils.QuitarTodosLosCaracteresRaros(informacionPistaReserva.getObservacionesRecurso());
        if (observacionesRecurso.isEmpty()) {
            findViewById(R.id.reservas_botonDescripcion).setVisibility(View.GONE);
        } else {
            findViewById(R.id.reservas_botonDescripcion).setVisibility(View.VISIBLE);
        }


        // The centre name is shown only in multi-centre sessions and when the server sent a
        // non-blank name.
        if (DatosSesion.GetMultiCentro() &&
                !informacionPistaReserva.GetNombreCentro().trim().isEmpty()) {
            lLayoutCentro.setVisibility(View.VISIBLE);
            textNombreCentro.setText(informacionPistaReserva.GetNombreCentro());
        } else {
            lLayoutCentro.setVisibility(View.GONE);
        }

        // The conditions checkbox row is only ever made visible here; RealizarReserva and
        // buttonPagarConBono check that same condition before reading it.
        if (!DatosSesion.GetLegalidad_URLPoliticaDeContratacion().equalsIgnoreCase("")) {
            lLayoutContratacion.setVisibility(View.VISIBLE);
        }

        if (listViewConceptos != null) {
            // Rellenar el adaptador
            listViewConceptos.setAdapter(new ListadoConceptos(this, informacionPistaReserva.GetConceptos()));
        }
        textTipoPista.setText(informacionPistaReserva.GetTipoPista());
        if (informacionPistaReserva.GetCubierta()) {
            textRecurso.setText(String.format("%s", informacionPistaReserva.GetNombreRecurso()));
        } else {
            textRecurso.setText(informacionPistaReserva.GetNombreRecurso());
        }

        textHorario.setText(informacionPistaReserva.GetHorario());
        // The price and breakdown are shown only when the server allows it and the price is
        // greater than 0; a free booking shows neither.
        if (informacionPistaReserva.GetMostrarPrecio() && informacionPistaReserva.GetPrecio() > 0) {
            textPrecio.setText(String.format("%s", Utils.FormatearPrecioInternalizacion(informacionPistaReserva.GetPrecio())));
            findViewById(R.id.reservas_linearLayoutConceptos).setVisibility(View.VISIBLE);
            lLayoutPrecio.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.reservas_linearLayoutConceptos).setVisibility(View.GONE);
            lLayoutPrecio.setVisibility(View.GONE);
        }

        // Cargar imagen si tiene
        imagenPista.setImageResource(R.drawable.image_pista);
        if (informacionPistaReserva.GetIdImagen() > 0) {
            // The image is requested at the view's current width; if the view has not been laid
            // out yet, that width is 0.
            informacionPistaReserva.CargarImagen(getApplicationContext(), imagenPista.getWidth(), 0, new OnImagenCargadaListener() {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e) {
                    Bitmap imagen = e.GetImagen();
                    if (imagen != null) {
                        // Clearing the bitmap before setting the new one makes the view refresh
                        // even if the same drawable object is reused.
                        imagenPista.setImageBitmap(null);
                        imagenPista.setImageBitmap(imagen);
                        // The image id is kept in the tag for the click handler; the listener is
                        // attached but its body is empty.
                        imagenPista.setTag(e.GetIdImagen());
                        imagenPista.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            });
        } else {
            imagenPista.setImageResource(R.drawable.image_pista);
        }

        // Botones de pagos

        // -- PAGO EN CENTRO ---------------
        Button botonEnCentro = findViewById(R.id.reservas_buttonPagarEnCentro);
        if (!informacionPistaReserva.GetHabilitadoPagoCentro()) {
            botonEnCentro.setVisibility(View.GONE);
        } else {
            botonEnCentro.setVisibility(View.VISIBLE);
        }

        // -- SALDO ---------------------------
        Button boton = findViewById(R.id.reservas_buttonPagarConSaldoEnabled);
        Button botonDisabled = findViewById(R.id.reservas_buttonPagarConSaldoDisabled);

        if (!informacionPistaReserva.GetHabilitadoPagoSaldo()) {
            boton.setVisibility(View.GONE);
            botonDisabled.setVisibility(View.GONE);
        } else {

            // The balance button is enabled only when the balance covers the total after vouchers.
            // For example, a balance of 8 against a total of 10 shows the disabled button with the
            // balance in its text.
            double saldo = informacionPistaReserva.GetSaldoDisponible();
            // obtenerTotal already subtracts vouchers, so a voucher can turn a balance that was
            // too low into one that is enough.
            double total = obtenerTotal();

            if (saldo < total) {
                boton.setVisibility(View.GONE);

                botonDisabled.setText(String.format("%s %s", getString(R.string.reservasBotonPagarConSaldo), Utils.FormatearPrecioInternalizacion(saldo)));
                botonDisabled.setVisibility(View.VISIBLE);
            } else {
                botonDisabled.setVisibility(View.GONE);

                boton.setText(String.format("%s %s", getString(R.string.reservasBotonPagarConSaldo), Utils.FormatearPrecioInternalizacion(saldo)));
                boton.setVisibility(View.VISIBLE);
            }

        }

        // -- PAGO POR TARJETA ------------------------
        Button botonTarjeta = findViewById(R.id.reservas_buttonPagarConTarjetaCredito);
        if (!informacionPistaReserva.GetHabilitadoPagoTarjeta()) {
            botonTarjeta.setVisibility(View.GONE);
        } else {
            botonTarjeta.setVisibility(View.VISIBLE);
        }

        // -- PAGO CON BONO ------------------------
        Button botonPagarConBono = findViewById(R.id.reservas_buttonPagarConBono);
        if (!informacionPistaReserva.GetHabilitadoPagoBono()) {
            botonPagarConBono.setVisibility(View.GONE);
        } else {
            botonPagarConBono.setVisibility(View.VISIBLE);
        }

        // Mostrar panel de la pista
        viewFlipper.setDisplayedChild(3);

        progressDialog.dismiss();

        // The centre's access warning is shown only on the first load of the details, not on
        // refreshes after voucher changes.
        if (DatosSesion.isRESERVAS_MostrarMensajeAlertaAccesoSeccion() && haEsperado) {
            new AlertasCentro(DatosSesion.getRESERVAS_MensajeAlertaAccesoSeccion(), this, null);
        }

    }


    /**
     * Se activara cuando se pulse en el boton continuar, para introducir los
     * Amigos invitados
     *
     * @param v Vista
     */
    public void buttonAnyadirComponentes_Click(View v) {

        // Hides the keyboard from the player search before moving on.
        esconderTeclado();

        // Java evaluates && before ||. So this continues if choosing is optional and at most
        // numeroJugadores-1 players are chosen, if exactly numeroJugadores-1 are chosen, or if
        // there are 0 players and choosing is optional. With 4 players and choosing mandatory, 3
        // guests continue and 2 do not.
        if (obligatorioSeleccionarComponentesReserva == false &&
                arrayAmigosInvitados.size() <= numeroJugadores - 1 ||
                (numeroJugadores - 1) == arrayAmigosInvitados.size() ||
                (numeroJugadores == 0 && !obligatorioSeleccionarComponentesReserva)) {

            // Courts without options go through buttonReservar_Click; courts with options use the
            // option kept by buttonReservarConOpcion_Click.
            if (fichaReservaActual.GetHayOpciones() == false) {
                buttonReservar_Click(fichaReservaActual);
            } else {
                progressDialog.show();
                new CargarInformacionPistaConOpcion(fichaReservaActual, opcionesActuales).execute();
            }

        } else {
            // Too few guests: for a 4-player court with 1 guest, the message asks for 3 players.
            if (arrayAmigosInvitados.size() > 0 && arrayAmigosInvitados.size() < numeroJugadores - 1) {
                MostrarAlertaSinSalir(getString(R.string.ReservasTextoDebesEscoger) + " " + (numeroJugadores - 1) + " " + getString(R.string.ReservasTextoJugadores));
            } else if (arrayAmigosInvitados.size() > numeroJugadores - 1) {
                MostrarAlertaSinSalir(getString(R.string.ReservasTextoDebesEscoger) + " " + (numeroJugadores - 1) + " " + getString(R.string.ReservasTextoJugadores) + " max");
            } else {
                MostrarAlertaSinSalir(getString(R.string.ReservasTextoDebesAñadirAmigos) + "\n\n" + getString(R.string.ReservasTextoObligatorioEscogerJugadores));
            }
        }
    }

    /**
     * Al hacer el finish pondremos la animacion del menu
     */
    private void CustomFinish() {

        // Outside the home screen the activity closes with the bottom-menu animation; embedded in
        // the home screen it only returns to the first panel.
        if(!getIntent().hasExtra("esHome")) {
            customFinishMenuInferior();
        }else{
            viewFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Obtiene el importe total de todos los conceptos
     *
     * @return importe total
     */
    private double obtenerTotal() {

        double suma = 0;

        for (int i = 0; i < informacionPistaReserva.GetConceptos().size(); i++) {
            ConceptoPago conceptoPago = informacionPistaReserva.GetConceptos().get(i);

            // A la suma solo le incremento si es positivo
            // Si es negativo, será un importe de un bono.
            if (conceptoPago.isPositivo()) {

                suma += conceptoPago.getImporte();

            } else {
                // abs means a voucher line subtracts whether the server sends its amount signed or
                // unsigned.
                suma -= Math.abs(conceptoPago.getImporte());
            }

        }

        return suma;
    }

    /**
     * Comprueba si hay luz en los conceptos de la reserva o no
     *
     * @return true si algun concepto es de luz
     */
    private boolean enLosConceptosHayLuz() {

        boolean hayLuz = false;

        for (int i = 0; i < informacionPistaReserva.GetConceptos().size(); i++) {
            ConceptoPago conceptoPago = informacionPistaReserva.GetConceptos().get(i);
            // Payment-line types are compared ignoring case, e.g. "Luz" and "LUZ" both count.
            if (conceptoPago.getTipo().equalsIgnoreCase("luz")) {
                hayLuz = true;
                break;
            }

        }
        return hayLuz;
    }

    /**
     * Carga el listado de amigos
     */
    private void cargarDatosListadoAmigos(final List<RegistroListadoAmigo> listado) {


        EditText editTextBusqueda = findViewById(R.id.reservas_editTextBusqueda);
        RelativeLayout linearLayoutBusqueda = findViewById(R.id.reservas_linearLayoutBusqueda);
        linearLayoutBusqueda.setVisibility(View.VISIBLE);

        TextView textViewNoHayResultados = findViewById(R.id.reservas_textViewNoHayResultados);
        textViewNoHayResultados.setVisibility(View.GONE);

        final ListView listViewResultadosAmigos = findViewById(R.id.reservas_listViewResultadosAmigos);
        final RadioGroup rGroupSegmentedControl = findViewById(R.id.reservas_segmentedGroup_tipo_listado);
        editTextBusqueda.setEnabled(true);

        // An empty list shows a "no results" text whose wording depends on the tab and on the
        // search text.
        if (listado.size() == 0) {
            textViewNoHayResultados.setVisibility(View.VISIBLE);
            textViewNoHayResultados.setText(String.format("\n%s", getString(R.string.noHayResultados)));

            // Position 0 of the segmented control is the friends tab.
            int itemSelected = rGroupSegmentedControl.indexOfChild(findViewById(rGroupSegmentedControl.getCheckedRadioButtonId()));
            // With no friends and no search text there is nothing to filter, so the search box is
            // disabled and hidden and the text explains how to add friends.
            if (itemSelected == 0 && editTextBusqueda.getText().toString().isEmpty()) {

                // desactivo la busqueda porque no tiene sentido porque no tiene ninguin listado
                editTextBusqueda.setEnabled(false);
                linearLayoutBusqueda.setVisibility(View.GONE);

                textViewNoHayResultados.setText(String.format("\n%s\n\n1. %s\n\n2. %s", getString(R.string.noHayAmigos), getString(R.string.ReservasTextoDebesAñadirAmigos), getString(R.string.ReservasTextoVolverAEstaPantalla)));
            } else { //si el resultado de la busqueda es 0, se mantiene la busqueda activa
                // An empty search result keeps the search box active so the user can change the
                // term.
                editTextBusqueda.setEnabled(true);
                linearLayoutBusqueda.setVisibility(View.VISIBLE);
            }
        } else {
            textViewNoHayResultados.setVisibility(View.GONE);
        }


        if (listViewResultadosAmigos != null) {
            // Rellenar el adaptador
            listViewResultadosAmigos.setAdapter(new ListadoAmigosRetar(this, listado, arrayIdsAmigosInvitados));
            listViewResultadosAmigos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Items come from the adapter, which matters because the list may be a
                    // filtered subset of listadoAmigos.
                    RegistroListadoAmigo amigo = (RegistroListadoAmigo) adapterView.getItemAtPosition(i);

                    //Si no está incluido en la lista de amigos se realiza la peticion
                    if (!arrayIdsAmigosInvitados.contains(amigo.GetId())) {
                        progressDialog.show();
                        // The friend is kept in the task because the response does not identify
                        // who was checked.
                        new CargarObtenerSiUsuarioPuedeReservar(amigo).execute(amigo.GetId());
                    } else {
                        //Se comprueba a que posicion está, para sacarlo de la lista de amigos
                        int posicion = arrayIdsAmigosInvitados.indexOf(amigo.GetId());
                        // The guests and their ids are parallel lists, so the same position is
                        // removed from both.
                        arrayAmigosInvitados.remove(posicion);
                        // Casting to Integer makes this remove the value, not the element at that
                        // position.
                        arrayIdsAmigosInvitados.remove((Integer) amigo.GetId());
                    }

                    ListadoAmigosRetar listado = (ListadoAmigosRetar) listViewResultadosAmigos.getAdapter();
                    listado.notifyDataSetChanged();

                    //Se recarga la lista de alumnos
                    reloadAlumnosSeleccionados();


                }
            });
        }
    }

    /**
     * escondemos el teclado manualmente
     */
    private void esconderTeclado() {
        // Hiding the keyboard is best-effort; any failure is ignored.
        try {
            EditText editTextBusqueda = findViewById(R.id.reservas_editTextBusqueda);
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editTextBusqueda.getApplicationWindowToken(),

                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception | Error er) {

        }
    }

    /**
     * Refresca el listado de los alumnos
     */
    private void reloadAlumnosSeleccionados() {

        //Se cargan los xml necesarios de la vista
        TextView textViewNoHayComponentes = findViewById(R.id.reservas_textViewNoHayComponentes);
        HorizontalScrollView scrollView = findViewById(R.id.reservas_horizontalScrollViewComponentes);
        LinearLayout contenedor = findViewById(R.id.reservas_listViewComponentes);
        LayoutInflater inflater = getLayoutInflater();

        //Se limpia la vista de arriba donde se ven los alumnos seleccionados
        contenedor.removeAllViews();

        //Se comprueba si no hay amigos seleccionados, para mostrar el textview diciendo que no hay componentes
        if (arrayAmigosInvitados.size() > 0) {
            textViewNoHayComponentes.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            textViewNoHayComponentes.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        //Recorremos todos los alumnos seleccionados, y los metemos en la lista de alumnos seleccionados
        //Utilizando la plantilla de "slider_listado_alumnos"
        for (int i = 0; i < arrayAmigosInvitados.size(); i++) {
            RegistroListadoAmigo amigo = arrayAmigosInvitados.get(i);

            View vista = inflater.inflate(R.layout.slider_listado_alumnos, null);
            TextView textViewNombre = vista.findViewById(R.id.slider_textViewAlumno);
            Button botonBorrar = vista.findViewById(R.id.slider_buttonCerrar);
            //se le pone un tag diferente a cada uno de ellos para identificarlos
            botonBorrar.setTag(amigo);
            botonBorrar.setVisibility(View.VISIBLE);

            textViewNombre.setText(amigo.GetNombre());
            contenedor.addView(vista);
        }

        //Se muestra el boton seguir dependiendo de si es obligatorio seleccionar amigos o no
        RelativeLayout linearLayoutBotonSeguir = findViewById(R.id.reservas_linearLayout_fondo_botonSeguir);
        // Continue is disabled only when nobody is chosen and choosing is mandatory; count limits
        // are checked when Continue is pressed.
        if (arrayAmigosInvitados.size() == 0 && obligatorioSeleccionarComponentesReserva) {

            linearLayoutBotonSeguir.setEnabled(false);
            linearLayoutBotonSeguir.setClickable(false);
            linearLayoutBotonSeguir.setAlpha(0.5f);

        } else {
            linearLayoutBotonSeguir.setClickable(true);
            linearLayoutBotonSeguir.setEnabled(true);
            linearLayoutBotonSeguir.setAlpha(1f);
        }
    }

    /**
     * Borra un componente de la lista de amigos invitados
     */
    public void borrar_componente_de_lista_Click(View v) {

        // The id's position in arrayIdsAmigosInvitados is also used to remove from
        // arrayAmigosInvitados, since both lists are kept in the same order.
        RegistroListadoAmigo amigo = (RegistroListadoAmigo) v.getTag();
        int posicion = arrayIdsAmigosInvitados.indexOf(amigo.GetId());
        // posicion is an int, so this removes by position, not by value.
        arrayIdsAmigosInvitados.remove(posicion);
        arrayAmigosInvitados.remove(posicion);
        reloadAlumnosSeleccionados();

        // Actualiza la lista
        ListView listViewResultadosAmigos = findViewById(R.id.reservas_listViewResultadosAmigos);
        ((ListadoAmigosRetar) listViewResultadosAmigos.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Se sobrecarga este metodo de la clase padre para cnocer cuando se ha pulsado sobre el elemento de un ViewGroup
     *
     * @param indiceSeccion    Indice de seccion
     * @param indiceSubSeccion Indice del elemento seleccionado
     */
    @Override
    public void itemLinearLayoutHorizontalSelected(int indiceSeccion, int indiceSubSeccion) {

        // Ha seleccionado la fecha
        if (indiceSeccion == 0) {
            indexFechaSeleccionado = indiceSubSeccion;

            // The selection index is kept even when the list is empty; the string is only updated
            // when there is data.
            if (arrayFechas.size() > 0) {
                fechaSeleccionada = arrayFechas.get(indexFechaSeleccionado);
            }

            // ¿Tenemos que buscar las horas disponibles?
            if (fichaConfiguracionActual.getMostrarSelectorHorariosPosibles()) {

                // Cargar en esa fecha la hora

                progressDialog.show();
                new CargarHoras().execute();
            }

            // Ha seleccionado la duracion
        } else if (indiceSeccion == 1) {
            indexDuracionSeleccionado = indiceSubSeccion;
            if (arrayDuraciones.size() > 0) {
                duracionSeleccionada = arrayDuraciones.get(indexDuracionSeleccionado);
            }

            // ¿Tenemos que buscar las horas disponibles?
            if (fichaConfiguracionActual.getMostrarSelectorHorariosPosibles()) {
                // Cargar las horas para esa duracion
                progressDialog.show();
                new CargarHoras().execute();
            }

        } else if (indiceSeccion == 2) {
            // Picking a time only stores it; the search starts when the user taps "find courts".
            indexHoraSeleccionado = indiceSubSeccion;
            if (arrayHoras.size() > 0) {
                horaSeleccionada = arrayHoras.get(indexHoraSeleccionado);
            }
        }
    }

    /**
     * Carga de las horas disponibles en funcion de los filtros seleccionados
     */
    private class CargarHoras extends AsyncTask<Void, Void, List<RegistroListadoHorarioDisponible>> {

        /**
         * Error starts at 1 so a failure with no code from the service still maps to a generic
         * message.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoHorarioDisponible> doInBackground(Void... voids) {

            // Runs in the background but reads the spinner and the duration row; these widgets are
            // only read, not changed.
            Spinner spinnerTipoPista = findViewById(R.id.reservas_spinnerTipoPista);
            RelativeLayout linearLayoutDuracion = findViewById(R.id.reservas_linearLayoutDuracion);

            // ¿Tenemos que obtener el id del tipo de pista?
            int idTipoPista = 0;
            if (fichaConfiguracionActual.GetHabilitarTiposDePista() && !fichaConfiguracionActual.GetHabilitarCuadros() && !fichaConfiguracionActual.GetHabilitarDeportes()) {
                idTipoPista = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
            }

            // Tengo que coger el id del deporte, el id del tipo de cuadro y el id del tipo de pista
            // ¿Tenemos que obtener el id del cuadro?
            int idCuadro = 0;
            if (fichaConfiguracionActual.GetHabilitarCuadros()) {
                idCuadro = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
            }

            // ¿Tenemos que obtener el id del deporte?
            int idDeporte = 0;
            if (fichaConfiguracionActual.GetHabilitarDeportes() && !fichaConfiguracionActual.GetHabilitarCuadros()) {
                idDeporte = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
            }

            int duracion = 0;

            // Duration is sent only while its row is visible; a hidden row or text that is not a
            // number sends 0.
            if (linearLayoutDuracion.getVisibility() == View.VISIBLE) {

                try {
                    duracion = Integer.parseInt(duracionSeleccionada);
                } catch (Exception er) {
                    duracion = 0;
                }
            }

            try {
                return ServicioReservas.ObtenerHorariosDisponibles(idCentro, idDeporte, idTipoPista, idCuadro, fechaSeleccionada, duracion, ActividadReservas.this);

            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoHorarioDisponible> respuesta) {

            // Si ha ido bien y hay que mostrar las horas
            if (respuesta != null && fichaConfiguracionActual.getMostrarSelectorHorariosPosibles()) {

                // arrayHoras holds every slot, including full ones, so indexes match the drawn
                // row; arrayHorasDisponibles holds only the free ones.
                List<String> arrayHorasDisponibles = new ArrayList<>();

                // cargo todas las horas en el selector de horas
                arrayHoras = new ArrayList<>();

                int indexPrimeroActivo = -1;
                for (int i = 0; i < respuesta.size(); i++) {
                    RegistroListadoHorarioDisponible horaDisponible = respuesta.get(i);

                    // el array de "arrayHoras" será para cargar todas las horas
                    arrayHoras.add(horaDisponible.getHora());

                    if (horaDisponible.isDisponible()) {

                        if (indexPrimeroActivo == -1) {
                            indexPrimeroActivo = i;
                        }

                        arrayHorasDisponibles.add(horaDisponible.getHora());
                    }
                }

                // Si hay horas disponibles
                if (arrayHoras.size() > 0) {

                    findViewById(R.id.reservas_linearLayoutHora).setVisibility(View.VISIBLE);

                    // Si se ha seleccionado una hora anteriormente, verificar si la hora seleccionada está disponible
                    if (arrayHorasDisponibles.contains(horaSeleccionada)) {

                        // cojo el indice de la que esté marcada como disponible
                        indexHoraSeleccionado = arrayHoras.indexOf(horaSeleccionada);

                    } else {
                        indexHoraSeleccionado = indexPrimeroActivo; //Se le asigna el primero disponible, o -1 si no hay ninguno
                    }

                    // si el index es mayor que -1, implica que hay disponible una hora posible
                    if (indexHoraSeleccionado != -1) {
                        horaSeleccionada = arrayHoras.get(indexHoraSeleccionado);
                        // Si no hay ninguna hora disponible, info vacía de la hora seleccionada
                    } else {
                        // With no free slot the time is cleared, so a search does not send a time
                        // that cannot be booked.
                        horaSeleccionada = "";
                    }

                    // Section 2 links taps in this row back to itemLinearLayoutHorizontalSelected.
                    Utils.CargarHorasEnLinearLayoutHorizontalmente(respuesta, R.id.reservas_linearLayoutHorizontalHora, ActividadReservas.this, 2, indexHoraSeleccionado);

                    Utils.scrollToSelectedItem(findViewById(R.id.reservas_horizontalScrollViewHora),
                            findViewById(R.id.reservas_linearLayoutHorizontalHora),
                            indexHoraSeleccionado);

                } else {
                    findViewById(R.id.reservas_linearLayoutHora).setVisibility(View.GONE);
                    // No slots: the time row is hidden and the selection reset.
                    indexHoraSeleccionado = 0;
                    horaSeleccionada = "";
                }

                // Si ha ocurrido un error
            } else {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");

                // ocultar / mostrar UI elementos activos
                findViewById(R.id.reservas_linearLayoutHora).setVisibility(View.GONE);
                indexHoraSeleccionado = 0;
                horaSeleccionada = "";
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Carga de la lista de personas
     */
    private class CargarListaBusquedaAmigos extends AsyncTask<String, Void, RespuestaObtenerListadoBusquedaAmigo> {

        @Override
        protected RespuestaObtenerListadoBusquedaAmigo doInBackground(String... strings) {
            RespuestaObtenerListadoBusquedaAmigo respuesta = null;
            try {
                // Searches users with the typed text, from offset 0, at most 200 results.
                respuesta = ServicioCirculo.ObtenerListadoBusquedaAmigos(strings[0], 0, 200, "", ActividadReservas.this);
            } catch (Excepcion er) {
                respuesta = null;
            }

            return respuesta;
        }

        protected void onPostExecute(RespuestaObtenerListadoBusquedaAmigo respuesta) {

            // Dismissed first, because the tab listener shows the spinner before this search
            // starts.
            progressDialog.dismiss();

            if (respuesta != null && respuesta.GetListRegistroListadoAmigo() != null) {
                // The latest search result replaces the cached "all users" list, so switching tabs
                // shows the last search.
                listadoNoCirculo = respuesta.GetListRegistroListadoAmigo();
                // The list is drawn only if the user is still on the "all users" tab when the
                // response arrives.
                if (hasBuscadoEnNoAmigos) {
                    listadoAmigos = respuesta.GetListRegistroListadoAmigo();
                    cargarDatosListadoAmigos(listadoAmigos);
                }
            } else {
                // Error
                Utils.MostrarAlertaError(ActividadReservas.this, getString(R.string.textoErrorCargarAmigos), "");
            }
        }
    }

    /**
     * Carga la información del circulo del usuario
     */
    private class CargarListadoCirculo extends AsyncTask<Void, Void, List<RegistroListadoAmigo>> {

        @Override
        protected List<RegistroListadoAmigo> doInBackground(Void... params) {

            try {
                return ServicioCuenta.ObtenerCirculo(ActividadReservas.this);
            } catch (Excepcion er) {
                return null;
            }
        }

        /**
         * Comprobamos que el resultado es correcto, se guarda el listado del circulo y se carga el segmented
         * @param listadoCirculo Array de amigos devuelto por el metodo
         */
        @Override
        protected void onPostExecute(final List<RegistroListadoAmigo> listadoCirculo) {
            // Every visit to player selection starts clean: the circle, the search results, the
            // guests and the search text are all reset.
            progressDialog.dismiss();
            ActividadReservas.this.listadoCirculo = new ArrayList<>();
            ActividadReservas.this.listadoNoCirculo = new ArrayList<>();


            arrayAmigosInvitados = new ArrayList<>();
            arrayIdsAmigosInvitados = new ArrayList<>();
            listadoAmigos = new ArrayList<>();
            // Redraws the empty strip and the continue button before the new list arrives.
            reloadAlumnosSeleccionados();

            // The friends tab comes first again, so clearing the text filters the friends
            // instead of searching all users.
            ((RadioGroup) findViewById(R.id.reservas_segmentedGroup_tipo_listado)).check(R.id.reservas_radioButton_amigos);
            EditText editTextBusqueda = findViewById(R.id.reservas_editTextBusqueda);
            editTextBusqueda.setText("");

            //Actualizamos la interfaz de usuario
            TextView textViewMensajeExplicativo = findViewById(R.id.reservas_TextViewMensajeExplicativo);
            RelativeLayout linearLayoutBotonSeguir = findViewById(R.id.reservas_linearLayout_fondo_botonSeguir);
            RadioGroup rGroupListado = findViewById(R.id.reservas_segmentedGroup_tipo_listado);

            RadioButton radioButtonTodos = findViewById(R.id.reservas_radioButton_todos);
            RadioButton radioButtonAmigos = findViewById(R.id.reservas_radioButton_amigos);

            // When players outside the circle are not allowed, the "all users" tab is hidden and
            // the friends tab gets the rounded single-tab background.
            if (permitirSeleccionarComponentesReservaFueraDeCirculo == false) {
                radioButtonTodos.setVisibility(View.GONE);
                radioButtonAmigos.setBackgroundResource(R.drawable.elemento_listado_menu_superior_bordes_arriba_redondeados_color_principal);
            } else {
                radioButtonTodos.setVisibility(View.VISIBLE);
                radioButtonAmigos.setBackgroundResource(R.drawable.fondo_checkbox_tipo_7);
            }

            //Claves de traducciones para saber si es obligatorio o opcional seleccionar amigos
            String textoOpcionalObligatorio = getString(R.string.ReservasTextoOpcional);
            // Mandatory selection starts with Continue disabled; reloadAlumnosSeleccionados
            // enables it once someone is chosen.
            if (obligatorioSeleccionarComponentesReserva) {
                textoOpcionalObligatorio = getString(R.string.ReservasTextoObligatorio);
                linearLayoutBotonSeguir.setEnabled(false);
                linearLayoutBotonSeguir.setClickable(false);
                linearLayoutBotonSeguir.setAlpha(0.5f);
            }

            textViewMensajeExplicativo.setText(String.format("%s (%s)", getString(R.string.ReservasTextoEscogeJugadores), textoOpcionalObligatorio));


            // The circle list is kept both as the friends-tab cache and as the displayed list,
            // then panel 2 (players) is shown. On error the flow stays on the current panel.
            if (listadoCirculo != null) {

                ActividadReservas.this.listadoAmigos = listadoCirculo;
                ActividadReservas.this.listadoCirculo = listadoCirculo;
                cargarDatosListadoAmigos(listadoCirculo);
                viewFlipper.setDisplayedChild(2);

            } else {
                // Error
                Utils.MostrarAlertaError(ActividadReservas.this, getString(R.string.textoErrorCargarAmigos), "");
            }
        }
    }

    /**
     * Comprobar si el amigo puede reservar o no la pista
     */
    private class CargarObtenerSiUsuarioPuedeReservar extends AsyncTask<Integer, Void, InformacionSiUsuarioPuedeReservar> {
        private int error = 1;
        private RegistroListadoAmigo amigo;

        public CargarObtenerSiUsuarioPuedeReservar(RegistroListadoAmigo amigo) {
            this.amigo = amigo;
        }


        @Override
        protected InformacionSiUsuarioPuedeReservar doInBackground(Integer... ids) {
            try {

                int idAmigo = ids[0];

                // The check uses the court and times of fichaReservaActual, so it must already be
                // set by the court tap or the option button.
                int idPista = fichaReservaActual.GetId();
                String fecha = fichaReservaActual.StrGetFecha();
                String horaInicio = fichaReservaActual.StrGetHoraInicio();
                String horaFin = fichaReservaActual.StrGetHoraFin();

                return ServicioReservas.ObtenerSiUsuarioPuedeReservar(idAmigo, idPista, fecha, horaInicio, horaFin, ActividadReservas.this);
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(InformacionSiUsuarioPuedeReservar respuesta) {
            if (respuesta != null) {
                // Si ha ido bien
                if (respuesta.isPuedeReservar()) {
                    // A guest is added only after the server approves; the id goes to the parallel
                    // list at the same position.
                    arrayAmigosInvitados.add(amigo);
                    arrayIdsAmigosInvitados.add(amigo.GetId());
                    reloadAlumnosSeleccionados();

                    ListadoAmigosRetar listado = (ListadoAmigosRetar) ((ListView) findViewById(R.id.reservas_listViewResultadosAmigos)).getAdapter();
                    listado.notifyDataSetChanged();
                } else {
                    // When a user may not book, the server's reason is shown.
                    Utils.MostrarAlertaSuccess(ActividadReservas.this, respuesta.getError(), "No se ha podido añadir el jugador");
                }
            } else {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Obtener el importe de la reserva con la info del bono aplicado
     */
    private class CargarObtenerInformacionAplicacionBonoAReserva extends AsyncTask<Integer, Void, RespuestaObtenerInformacionAplicacionBonoAReserva> {
        private int error = 1;

        @Override
        protected RespuestaObtenerInformacionAplicacionBonoAReserva doInBackground(Integer... ids) {
            try {

                // The voucher id comes from the dialog's selection.
                int idBono = ids[0];

                double importeReserva = 0;
                double importeLuz = 0;

                // Court and light amounts are read from the lines typed "reserva" and "luz"; if a
                // type repeats, the last one wins, and a missing type sends 0.
                for (int i = 0; i < informacionPistaReserva.GetConceptos().size(); i++) {
                    ConceptoPago concepto = informacionPistaReserva.GetConceptos().get(i);
                    if (concepto.getTipo().equalsIgnoreCase("reserva")) {
                        importeReserva = concepto.getImporte();
                    } else if (concepto.getTipo().equalsIgnoreCase("luz")) {
                        importeLuz = concepto.getImporte();
                    }
                }

                return ServicioReservas.ObtenerInformacionAplicacionBonoAReserva(
                        idBono,
                        informacionPistaReserva.GetId(),
                        informacionPistaReserva.GetIdModalidad(),
                        informacionPistaReserva.StrGetFecha(),
                        informacionPistaReserva.StrGetHoraInicio(),
                        informacionPistaReserva.StrGetHoraFin(),
                        importeReserva,
                        importeLuz,
                        arrayAmigosInvitados.size(),
                        ActividadReservas.this
                );
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RespuestaObtenerInformacionAplicacionBonoAReserva respuesta) {

            if (respuesta != null) {
                // Si el bono es utilizable con las caracteristicas de la pista
                if (respuesta.isUtilizable()) {

                    // Se añade el concepto equivalente al bono
                    informacionPistaReserva.GetConceptos().add(respuesta.getConceptoEquivalente());

                    // Se acumula el importe aplicado por el bono
                    totalImporteTodosLosBonos = totalImporteTodosLosBonos + Math.abs(respuesta.getImporteEquivalenteAplicado());

                    // Vouchers below the price leave a remainder to pay. Vouchers that cover it
                    // trigger a "centro" booking at once; for example, price 12 and vouchers 12
                    // book straight away.
                    if (totalImporteTodosLosBonos < informacionPistaReserva.GetPrecio()) {
                        // tiene que pagar el resto en centro/tarjeta/saldo
                        CargarInfoPista(false);

                    } else {
                        // si el importe de la pista es igual o menor al total, realizo la reserva de forma gratuita en centro
                        CargarInfoPista(false);

                        progressDialog.show();

                        // tipoReserva is set so the result is handled as a direct booking with the
                        // confirmation dialog.
                        tipoReserva = "centro";
                        new RealizarReserva().execute("centro");
                    }

                } else {
                    idsBonos.remove(idsBonos.size() - 1);
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.textoBonoNoUtilizable), getString(R.string.textoNoUtilizable));
                }
            } else {
                // The voucher added when OK was pressed has no line, so it is taken back.
                idsBonos.remove(idsBonos.size() - 1);
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Cargar el listado de bonos disponibles
     */
    private class CargarListadoBonosDisponible extends AsyncTask<Void, Void, List<RegistroListadoBono>> {
        private int error = 1;

        @Override
        protected List<RegistroListadoBono> doInBackground(Void... voids) {
            try {

                 // Only vouchers that apply to this court, option, date and times are returned.
                 return ServicioReservas.ObtenerBonosDisponiblesPagoReserva(
                        informacionPistaReserva.GetId(),
                        informacionPistaReserva.GetIdModalidad(),
                        informacionPistaReserva.StrGetFecha(),
                        informacionPistaReserva.StrGetHoraInicio(),
                        informacionPistaReserva.StrGetHoraFin(),
                        ActividadReservas.this
                );

            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoBono> bonosDevueltos) {

            if (bonosDevueltos != null) {

                // recorremos todos los bonos y vemos si no están previamente ya seleccionados
                final List<RegistroListadoBono> bonosDevueltosAux = new ArrayList<>();

                for (int i = 0; i < bonosDevueltos.size(); i++) {

                    boolean bonoEncontrado = false;
                    RegistroListadoBono bono = bonosDevueltos.get(i);

                    // ¿El bono es de luz?
                    if (bono.soloEsDeLuz) {
                        // ¿Hay algun concepto de luz en el registro principal?
                        if (!enLosConceptosHayLuz()) {
                            bonoEncontrado = true;
                        }
                    }

                    // Tenemos que comprobar si no está ya entre el registro
                    for (int z = 0; z < idsBonos.size(); z++) {
                        RegistroListadoBono bonoExistente = idsBonos.get(z);
                        if (bono.getIdBono() == bonoExistente.getIdBono()) {
                            bonoEncontrado = true;
                            break;
                        }
                    }
                    // Si tenemos que incluirlo
                    if (!bonoEncontrado) {
                        bonosDevueltosAux.add(bono);
                    }
                }

                if (bonosDevueltosAux.size() > 0) {

                    AlertDialog.Builder alertDialog = Utils.ObtenerAlertDialogConTheme(ActividadReservas.this);
                    // Not cancellable, so the dialog closes only through OK or Cancel.
                    alertDialog.setCancelable(false);

                    // Coger el xml a llenar con la lista de bonos
                    LayoutInflater inflater = LayoutInflater.from(ActividadReservas.this);
                    View vistaDialogo = inflater.inflate(R.layout.partidas_listado_bonos, null);

                    // Rellenar el listado de bonos
                    ListView listadoBonos = (ListView) vistaDialogo.findViewById(R.id.partidas_listViewBonos);

                    // Rellenar el adaptador
                    listadoBonos.setAdapter(
                            new ListadoBonos(ActividadReservas.this, bonosDevueltosAux));
                    listadoBonos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Tapping a row only records the choice; OK applies it.
                            registroListadoBonoSeleccionado = bonosDevueltosAux.get(i);
                        }
                    });
                    alertDialog.setView(vistaDialogo);

                    alertDialog.setPositiveButton(getString(R.string.textoBotonOk), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // OK with no row chosen does nothing.
                            if (registroListadoBonoSeleccionado != null) {
                                //Se realiza la acción del botón
                                progressDialog.show();

                                // Agrego a la lista de id
                                idsBonos.add(registroListadoBonoSeleccionado);

                                new CargarObtenerInformacionAplicacionBonoAReserva().execute(registroListadoBonoSeleccionado.getIdBono());
                                registroListadoBonoSeleccionado = null;
                            }
                        }
                    });

                    alertDialog.setNegativeButton(getString(R.string.circuloBotonCancelar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //Se cancela
                            registroListadoBonoSeleccionado = null;
                        }
                    });

                    // mostrar mensaje
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.noHayBonos), "");
                }


            } else {
                Utils.MostrarAlertaError(
                        ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Realiza la reserva de la pista libre
     */
    private class RealizarReserva extends AsyncTask<String, Void, FichaPistaReservada> {
        private int error = 1;

        @Override
        protected FichaPistaReservada doInBackground(String... parametros) {
            try {

                // Sends the latest temporary booking id, the guests, and all payment lines
                // including vouchers; the two empty strings are sent as blank values.
                return ServicioReservas.RealizarReservaPista(
                        informacionPistaReserva.GetId(),
                        informacionPistaReserva.GetIdModalidad(),
                        informacionPistaReserva.StrGetFecha(),
                        informacionPistaReserva.StrGetHoraInicio(),
                        informacionPistaReserva.StrGetHoraFin(),
                        parametros[0], //formaPago
                        "",
                        "",
                        uuid,
                        arrayAmigosInvitados,
                        informacionPistaReserva.GetConceptos(),
                        ActividadReservas.this);
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaPistaReservada respuesta) {
            if (respuesta != null) {
                // Si ha ido bien

                if (tipoReserva.equals("centro") || tipoReserva.equals("saldo")) {
                    if (respuesta.GetReservaRealizada()) {

                        // After a confirmed booking the vouchers and temporary id are cleared, so
                        // a new booking starts fresh.
                        idsBonos.clear();
                        uuid = "";
                        // The locator and centre name are saved on the court details because
                        // anyadirACalendario uses them for the event.
                        informacionPistaReserva.localizador = respuesta.GetLocalizador();
                        informacionPistaReserva.nombreCentro = respuesta.GetNombreCentro();

                        //Mostrar mensaje
                        AlertDialog.Builder alertDialog = Utils.ObtenerAlertDialogConTheme(ActividadReservas.this);
                        // The user must choose to go back or to add the booking to the calendar.
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(R.string.resrvasTextoReservaConfirmada);
                        alertDialog.setMessage(String.format("\n%s%s\n\n%s",
                                getString(R.string.agendaTextoLocalizador),
                                respuesta.GetLocalizador(), getString(R.string.reservasTextoRecordatorioRevisarReserva)));
                        alertDialog.setNegativeButton(R.string.reservasBotonVolverInicio, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CustomFinish();
                            }
                        });
                        alertDialog.setPositiveButton(R.string.botonAnyadirAgenda, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                anyadirACalendario();
                            }
                        });


                        // mostrar mensaje
                        AlertDialog alert = alertDialog.create();
                        alert.show();

                    } else {
                        Utils.MostrarAlertaError(ActividadReservas.this, respuesta.GetMensajeError(), getString(R.string.textoErrorDesconocido));
                    }
                } else { // pago con tarjeta
                    // Si se ha hecho una reserva previa
                    if (respuesta.GetPreReservaRealizada()) {

                        final WebView myWebView = findViewById(R.id.reservas_webView);
                        myWebView.clearView();

                        WebSettings webViewSettings = myWebView.getSettings();
                        webViewSettings.setSupportZoom(true);
                        webViewSettings.setBuiltInZoomControls(true);
                        // JavaScript, DOM storage and pop-ups are enabled for the payment page.
                        webViewSettings.setJavaScriptEnabled(true);
                        webViewSettings.setDomStorageEnabled(true);
                        webViewSettings.setDatabaseEnabled(true);
                        webViewSettings.setAllowContentAccess(true);
                        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        // barras de desplazamiento fuera del contenido
                        myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
                        myWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                // Si la url empieza por intent:// se abre la app correspondiente si esta instalada
                                if (url.startsWith("intent://")) {
                                    try {
                                        Context context = view.getContext();
                                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                        if (intent != null) {
                                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intent.setComponent(null);
                                            intent.setSelector(null);
                                            view.stopLoading();
                                            PackageManager packageManager = context.getPackageManager();
                                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                            // If no app can handle it, the URL in the
                                            // browser_fallback_url extra, when there is one, is opened instead.
                                            if (info != null) {
                                                context.startActivity(intent);
                                            } else {
                                                // No hay app, mostrare la url del navegador
                                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                                if (fallbackUrl != null) {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                                                }
                                            }
                                            return true;
                                        }
                                    } catch (URISyntaxException e) {
                                        Log.i("+++++++++", "+++++++++" + e.toString());
                                    }
                                }
                                // Any other URL loads inside the WebView.
                                return false;
                            }

                            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                // The spinner is shown when each page starts and dismissed when it
                                // finishes.
                                progressDialog.show();

                                String filename = "";
                                URL urlObj = null;
                                try {
                                    // Obtenemos el path de la URL
                                    urlObj = new URL(url);
                                    String[] paths = urlObj.getPath().split("/");
                                    // The result is read from the last path segment, e.g.
                                    // ".../pago/ReturnOK.aspx" gives "ReturnOK.aspx". A URL that
                                    // does not parse leaves it empty.
                                    filename = paths[paths.length - 1]; // "ReturnKO.aspx"
                                } catch (Exception e) {
                                }

                                // Reaching ReturnOK or ReturnKO ends the payment: MostrarAlerta
                                // shows the result and goes back to panel 0.
                                if (filename.equals("ReturnOK.aspx")) {
                                    // la reserva se ha realiado con exito
                                    MostrarAlerta(getString(R.string.resrvasTextoReservaConfirmada) + "\n\n" + getString(R.string.reservasTextoRecordatorioRevisarReserva));

                                } else if (filename.equals("ReturnKO.aspx")) {
                                    // error cuando se hizo la reserva
                                    MostrarAlerta(getString(R.string.textoErrorReservaNoRealizada));
                                }
                            }

                            public void onPageFinished(WebView view, String url) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                Log.i("++++", "+++++++" + description + "+++++++" + failingUrl);
                                // Any load error is reported as a failed booking and returns to
                                // panel 0.
                                MostrarAlerta(getString(R.string.textoErrorReservaNoRealizada));
                            }
                        });

                        // ¿Tenemos que abrir la ventana o todo depende de abrirlo desde fuera?
                        if (!Utils.ParsearUrlPagoDetectarSiAbrirFuera(respuesta.GetUrlPagoTarjeta())) {

                            // mostrar webView dentro de la aplicación
                            viewFlipper.setDisplayedChild(5);

                            myWebView.loadUrl(respuesta.GetUrlPagoTarjeta());

                        } else { // cargar webview fuera de la app

                            //Abrir en el navegador web
                            AlertDialog.Builder alertDialog = Utils.ObtenerAlertDialogConTheme(ActividadReservas.this);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle(getString(R.string.textoContinuarEnElNavegador));
                            alertDialog.setMessage(String.format("%s\n\n%s", getString(R.string.textoContinuarEnElNavegador), getString(R.string.reservasTextoRecordatorioRevisarReserva)));
                            alertDialog.setPositiveButton(getString(R.string.textoBotonOk), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                    myIntent.setData(Uri.parse(respuesta.GetUrlPagoTarjeta()));
                                    startActivity(myIntent);
                                    // After handing off to the browser the screen goes back to the
                                    // first panel; the booking result is not tracked here.
                                    viewFlipper.setDisplayedChild(0);
                                }
                            });
                            alertDialog.setNegativeButton(getString(R.string.circuloBotonCancelar), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //Se cancela
                                }
                            });

                            // mostrar mensaje
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }

                    } else { // error
                        Utils.MostrarAlertaError(ActividadReservas.this, respuesta.GetMensajeError(), getString(R.string.textoErrorDesconocido));
                    }
                }
            } else {
                AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadReservas.this);
                // The error is shown directly from the resource id of the code's message.
                builder.setMessage(Utils.ObtenerMensajeErrorPorCodigo(error));
                builder.setPositiveButton(R.string.textoBotonOk, null);
                AlertDialog alert = builder.create();
                alert.show();
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Obtiene la informacion sobre la pista seleccionada con la opcion seleccionada
     */
    private class CargarInformacionPistaConOpcion extends AsyncTask<Void, Void, FichaInformacionPistaReserva> {
        private int error = 1;

        private FichaReserva reserva;
        private OpcionesReserva opcion;

        /**
         * Constructor
         */
        private CargarInformacionPistaConOpcion(FichaReserva reserva, OpcionesReserva opcion) {
            this.reserva = reserva;
            this.opcion = opcion;
        }

        @Override
        protected FichaInformacionPistaReserva doInBackground(Void... voids) {
            try {

                // Guests are sent because the price and details may depend on them.
                return ServicioReservas.ObtenerFichaInformacionPista(reserva.GetId(), opcion.GetIdModalidad(), reserva.StrGetFecha(), reserva.StrGetHoraInicio(), reserva.StrGetHoraFin(), arrayAmigosInvitados, ActividadReservas.this);

            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaInformacionPistaReserva respuesta) {

            if (respuesta != null) {
                // Si ha ido bien

                // Si esta libre
                if (respuesta.GetLibre()) {

                    informacionPistaReserva = respuesta;
                    totalConceptosIniciales = informacionPistaReserva.GetConceptos().size();
                    idsBonos.clear();
                    totalImporteTodosLosBonos = 0;

                    CargarInfoPista(true);

                } else {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.textoErrorPistaNoDisponible), "");
                }


            } else {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Obtiene la informacion sobre la pista seleccionada
     */
    private class CargarInformacionPista extends AsyncTask<FichaReserva, Void, FichaInformacionPistaReserva> {
        private int error = 1;

        @Override
        protected FichaInformacionPistaReserva doInBackground(FichaReserva... objects) {
            try {
                return ServicioReservas.ObtenerFichaInformacionPista(objects[0].GetId(), objects[0].GetIdModalidad(), objects[0].StrGetFecha(), objects[0].StrGetHoraInicio(), objects[0].StrGetHoraFin(), arrayAmigosInvitados, ActividadReservas.this);
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaInformacionPistaReserva respuesta) {

            if (respuesta != null) {
                // Si ha ido bien

                // Si esta libre
                if (respuesta.GetLibre()) {

                    informacionPistaReserva = respuesta;

                    // Records how many lines the server sent before vouchers, which
                    // buttonEliminarConcepto_Click uses to find voucher positions; vouchers of an
                    // earlier court no longer apply.
                    totalConceptosIniciales = informacionPistaReserva.GetConceptos().size();
                    idsBonos.clear();
                    totalImporteTodosLosBonos = 0;

                    CargarInfoPista(true);

                } else {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.textoErrorPistaNoDisponible), "");
                }


            } else {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Cargar el listado de pistas disponibles según los filtros seleccionados
     */
    private class CargarListado extends AsyncTask<Void, Void, List<FichaReserva>> {
        private int error = 1;

        @Override
        protected List<FichaReserva> doInBackground(Void... voids) {
            try {

                Spinner spinnerTipoPista = findViewById(R.id.reservas_spinnerTipoPista);
                CheckBox checkBoxTodoElDia = findViewById(R.id.reservas_checkBoxTodoElDia);
                RelativeLayout linearLayoutDuracion = findViewById(R.id.reservas_linearLayoutDuracion);

                // ¿Tenemos que obtener el id del tipo de pista?
                int idTipoPista = 0;
                if (fichaConfiguracionActual.GetHabilitarTiposDePista() && !fichaConfiguracionActual.GetHabilitarCuadros() && !fichaConfiguracionActual.GetHabilitarDeportes()) {
                    idTipoPista = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                // Tengo que coger el id del deporte, el id del tipo de cuadro y el id del tipo de pista
                // ¿Tenemos que obtener el id del cuadro?
                int idCuadro = 0;
                if (fichaConfiguracionActual.GetHabilitarCuadros()) {
                    idCuadro = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                // ¿Tenemos que obtener el id del deporte?
                int idDeporte = 0;
                if (fichaConfiguracionActual.GetHabilitarDeportes() && !fichaConfiguracionActual.GetHabilitarCuadros()) {
                    idDeporte = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                int duracion = 0;
                // Duration is sent only when its row is visible.
                if (linearLayoutDuracion.getVisibility() == View.VISIBLE) {
                    duracion = Integer.parseInt(duracionSeleccionada);
                }

                // Searches at most 100 courts for the centre, filters, date, time and duration.
                // The all-day flag widens the search beyond the selected time.
                return ServicioReservas.ObtenerPistasDisponibles3("", "", 0, idCentro, idDeporte, idCuadro, idTipoPista, fechaSeleccionada, horaSeleccionada, duracion, checkBoxTodoElDia.isChecked(), 100, ActividadReservas.this);
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<FichaReserva> respuesta) {

            // Si ha ido bien
            if (respuesta != null) {
                // Si hay alguna pista disponible
                if (!respuesta.isEmpty()) {
                    TextView textViewNombreCentro = findViewById(R.id.reservas_textViewTituloNombreCentro);
                    LinearLayout lLayoutNombreCentro = findViewById(R.id.reservas_linearLayoutNombreCentro);

                    // The centre title row appears above the list only in multi-centre mode with a
                    // known centre name.
                    if (DatosSesion.GetMultiCentro() && !nombreCentro.isEmpty()) {

                        lLayoutNombreCentro.setVisibility(View.VISIBLE);
                        textViewNombreCentro.setText(nombreCentro);

                    } else {
                        lLayoutNombreCentro.setVisibility(View.GONE);
                    }

                    ListView listViewResultados = findViewById(R.id.reservas_listViewResultados);

                    if (listViewResultados != null) {

                        // Rellenar el adaptador
                        listViewResultados.setAdapter(
                                new ListadoReservasDisponibles(ActividadReservas.this, respuesta));

                        // ¿Hay que añadir el espacio por si tiene hace falta el lLayoutNombreCentro?
                        if (DatosSesion.GetMultiCentro() && !nombreCentro.isEmpty()) {

                            // agregar mayor espacio al listado por el lLayout de arriba
                            listViewResultados.setPadding(
                                    listViewResultados.getListPaddingLeft(),
                                    listViewResultados.getListPaddingBottom() * 12,
                                    listViewResultados.getListPaddingRight(),
                                    listViewResultados.getListPaddingBottom());
                        } else {
                            listViewResultados.setPadding(
                                    listViewResultados.getListPaddingLeft(),
                                    listViewResultados.getListPaddingLeft(),
                                    listViewResultados.getListPaddingRight(),
                                    listViewResultados.getListPaddingBottom());
                        }

                        // Panel 1 is the list of available courts.
                        viewFlipper.setDisplayedChild(1);


                        listViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // Each tap reads the clicked court and the player rules it
                                // carries.
                                fichaReservaActual = respuesta.get(i);
                                arrayAmigosInvitados = new ArrayList<>();
                                arrayIdsAmigosInvitados = new ArrayList<>();
                                permitirSeleccionarComponentesReserva = fichaReservaActual.GetPermitirSeleccionarComponentesReserva();
                                obligatorioSeleccionarComponentesReserva = fichaReservaActual.GetObligatorioSeleccionarComponentesReserva();

                                if (permitirSeleccionarComponentesReserva) {
                                    numeroJugadores = fichaReservaActual.getNumeroJugadores();
                                    // Same rule as for options: with one player or none, choosing
                                    // is never mandatory.
                                    if (numeroJugadores <= 1) {
                                        obligatorioSeleccionarComponentesReserva = false;
                                    }
                                    progressDialog.show();
                                    new CargarListadoCirculo().execute();
                                } else {
                                    buttonReservar_Click(fichaReservaActual);
                                }
                            }
                        });
                    }

                } else { // Si no hay alguna pista disponible


                    // No free courts: the user is offered a place on the waiting list for the same
                    // filters.
                    AlertDialog.Builder alertDialog = Utils.ObtenerAlertDialogConTheme(ActividadReservas.this);

                    LayoutInflater factory = LayoutInflater.from(ActividadReservas.this);
                    final View view = factory.inflate(R.layout.reservas_ventana_no_hay_huecos_disponibles, null);

                    alertDialog.setView(view);

                    alertDialog.setPositiveButton(R.string.EventosBotonApuntarse, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            progressDialog.show();
                            new CargarPonerseEnEspera().execute();
                        }
                    });

                    alertDialog.setNegativeButton(R.string.circuloBotonCancelar, null);

                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }

            } else { // Si ha ocurrido un error
                // Error 10000 is shown as empty fields or a wrong centre, as a warning instead of
                // an error.
                if (error == 10000) {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.textoCamposVaciosOCentroIncorrecto), "");
                } else {
                    Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                }

            }

            progressDialog.dismiss();
        }
    }

    /**
     * Apuntarse en lista de espera
     */
    private class CargarPonerseEnEspera extends AsyncTask<Void, Void, Boolean> {
        private int error = 1;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                Spinner spinnerTipoPista = findViewById(R.id.reservas_spinnerTipoPista);

                // ¿Tenemos que obtener el id del tipo de pista?
                int idTipoPista = 0;
                if (fichaConfiguracionActual.GetHabilitarTiposDePista() && !fichaConfiguracionActual.GetHabilitarCuadros() && !fichaConfiguracionActual.GetHabilitarDeportes()) {

                    idTipoPista = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                // ¿Tenemos que obtener el id del cuadro?
                int idCuadro = 0;
                if (fichaConfiguracionActual.GetHabilitarCuadros()) {
                    idCuadro = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                // ¿Tenemos que obtener el id del deporte?
                int idDeporte = 0;
                if (fichaConfiguracionActual.GetHabilitarDeportes() && !fichaConfiguracionActual.GetHabilitarCuadros()) {
                    idDeporte = ((FichaTipoPista) spinnerTipoPista.getSelectedItem()).GetId();
                }

                // The waiting list uses the same centre, sport, grid, court type, date and time as
                // the search, without duration.
                return ServicioReservas.PonerseEnEspera(idCentro, idDeporte, idCuadro, idTipoPista, fechaSeleccionada, horaSeleccionada, ActividadReservas.this);

            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean respuesta) {

            progressDialog.dismiss();

            if (respuesta != null) {
                // Si ha ido bien
                if (respuesta) {
                    Utils.MostrarAlertaSuccess(ActividadReservas.this, getString(R.string.partidasTextoApuntadoListaEsperaCorrectamente), "");
                } else {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                }

            } else {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
        }
    }

    /**
     * Carga la configuracion principal del sistema de reservas
     */
    private class CargarConfiguracionSistemaReservas extends AsyncTask<Void, Void, FichaConfiguracionSistemaReservas> {
        private int error = 1;

        @Override
        protected FichaConfiguracionSistemaReservas doInBackground(Void... voids) {
            try {

                return ServicioReservas.ObtenerConfiguracionSistemaReservas2(ActividadReservas.this);


            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaConfiguracionSistemaReservas respuesta) {

            // Si ha ido bien
            if (respuesta != null) {
                // Checkbox de buscar todo el dia
                CheckBox checkBoxTodoElDia = findViewById(R.id.reservas_checkBoxTodoElDia);
                LinearLayout linearLayoutTodoElDia = findViewById(R.id.reservas_linearLayout_checkBoxTodoElDia);

                // With the time-slot selector the "all day" option does not apply, so it is
                // unchecked and hidden; otherwise its default comes from the server.
                if (respuesta.getMostrarSelectorHorariosPosibles()) {
                    checkBoxTodoElDia.setChecked(false);
                    linearLayoutTodoElDia.setVisibility(View.GONE);
                } else {

                    linearLayoutTodoElDia.setVisibility(View.VISIBLE);

                    if (respuesta.getBuscarTodoElDiaMarcadoPorDefecto()) {
                        checkBoxTodoElDia.setChecked(true);
                    } else {
                        checkBoxTodoElDia.setChecked(false);
                    }
                }

                // ¿Se pueden elegir componentes fuera del circulo?
                permitirSeleccionarComponentesReservaFueraDeCirculo = respuesta.GetPermitirSeleccionarComponentesReservaFueraDeCirculo();
                // Si no está bloqueado el sistema de reservas
                if (respuesta.GetSistemaDeReservasBloqueado() == false) {

                    // Si tiene acceso es que su nivel de relacion con la asociacion es concreto.
                    // si no tiene acceso; significara que nivel de relacion es 0
                    if (respuesta.GetTieneAccesoAlSistemaDeReservas()) {

                        // Si está dentro del horario de reservas
                        if (respuesta.GetFueraHorarioReservas() == false) {

                            // The configuration is kept only when booking is possible; later code
                            // reads fichaConfiguracionActual without a null check.
                            fichaConfiguracionActual = respuesta;

                            FichaTipoPista[] arrayTipoPistas = null;

                            // ¿Se puede cargar por tipos de cuadro?
                            if (respuesta.GetHabilitarCuadros()) {
                                arrayTipoPistas = respuesta.GetCuadros();

                                // ¿Se puede cargar por deporte?
                            } else if (respuesta.GetHabilitarDeportes()) {
                                arrayTipoPistas = respuesta.GetDeportes();

                                // ¿Se puede cargar por tipo de pista?
                            } else if (respuesta.GetHabilitarTiposDePista()) {
                                arrayTipoPistas = respuesta.GetTiposDePista();
                            }

                            // Si ha tipos de pistas, cargaremos el drop down list
                            if (arrayTipoPistas != null && arrayTipoPistas.length > 0) {
                                findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.VISIBLE);

                                Spinner spinnerTipoPista = findViewById(R.id.reservas_spinnerTipoPista);

                                // With a single type there is nothing to choose, so the spinner is
                                // disabled and its arrow hidden but still takes space.
                                if (arrayTipoPistas.length == 1) {
                                    findViewById(R.id.reservas_imageViewBurguerTipoPista).setVisibility(View.INVISIBLE);
                                    spinnerTipoPista.setEnabled(false);
                                } else {
                                    findViewById(R.id.reservas_imageViewBurguerTipoPista).setVisibility(View.VISIBLE);
                                    spinnerTipoPista.setEnabled(true);
                                }

                                ArrayAdapter<FichaTipoPista> adapter = new ArrayAdapter<>(
                                        ActividadReservas.this,
                                        R.layout.textview_medium,
                                        arrayTipoPistas);
                                adapter.setDropDownViewResource(R.layout.textview);
                                spinnerTipoPista.setAdapter(adapter);

                                // Evento seleccioar un tipo de pista
                                spinnerTipoPista.setOnItemSelectedListener(new OnTipoPistaSeleccionada());

                            } else {
                                // Salimos de la ventana
                                CustomFinish();

                                Utils.MostrarAlertaAviso(ActividadReservas.this,
                                        getString(R.string.textoErrorNoHayTiposPistaDisponibles),
                                        getString(R.string.textoIntenteloMasTarde));
                            }
                        } else {
                            // No está disponible el horario de reservas

                            // Salimos de la ventana
                            CustomFinish();

                            Utils.MostrarAlertaAviso(ActividadReservas.this,
                                    String.format("%s : %s - %s",
                                            getString(R.string.perfilTextDisponibilidadHorarioDsiponible),
                                            Utils.StringHoraNormalARegional(respuesta.StrGetHoraInicioReservas()),
                                            Utils.StringHoraNormalARegional(respuesta.StrGetHoraFinReservas())), "");
                        }

                    } else {

                        // Salimos de la ventana
                        CustomFinish();

                        Utils.MostrarAlertaAviso(ActividadReservas.this,
                                getString(R.string.textoErrorSinAccesoSistemaDeReservas), "");

                    }

                } else {

                    // Salimos de la ventana
                    CustomFinish();

                    Utils.MostrarAlertaAviso(ActividadReservas.this,
                            getString(R.string.textoErrorSistemaReservasBloqueado), "");

                }

            } else {
                // Error 1002 is shown with the authentication title.
                if (error == 1002) {
                    Utils.MostrarAlertaAviso(ActividadReservas.this,
                            getString(Utils.ObtenerMensajeErrorPorCodigo(error)),
                            getString(R.string.loginTextoAutentificacion));
                } else {
                    Utils.MostrarAlertaError(ActividadReservas.this,
                            getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                }

                // Any failure to load the configuration closes the screen.
                CustomFinish();

            }

            progressDialog.dismiss();
        }
    }

    /**
     * Carga los datos de los centros configurados para reservar
     */
    private class CargarObtenerListadoCentrosPermitenReservar extends AsyncTask<Void, Void, List<FichaDatosCentro>> {
        private int error = 1;

        @Override
        protected List<FichaDatosCentro> doInBackground(Void... voids) {
            try {

                return ServicioClub.ObtenerListadoCentrosPermitenReservar(ActividadReservas.this);


            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<FichaDatosCentro> respuesta) {

            // Si ha ido bien
            if (respuesta != null) {

                // An empty centre list closes the screen because nothing can be booked.
                if (!respuesta.isEmpty()) {
                    centrosDisponibles = respuesta;
                    botonCentros.setVisibility(View.VISIBLE);
                    botonCentros.setEnabled(true);
                    // The selector is enabled and the "choose a centre" hint shown until a centre
                    // is picked.
                    findViewById(R.id.reservas_linearLayoutExplicacionCentro).setVisibility(View.VISIBLE);
                } else {
                    Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.textoNoHayCentros), "");
                    CustomFinish();
                }

            } else { // Si ha ocurrido un error
                Utils.MostrarAlertaError(ActividadReservas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Carga la configuracion de un centro en particular configurado para el sistema de reservas
     */
    private class CargarConfiguracionSistemaReservasCentro extends AsyncTask<Integer, Void, FichaConfiguracionSistemaReservas> {
        private int error = 1;

        @Override
        protected FichaConfiguracionSistemaReservas doInBackground(Integer... integers) {
            try {

                // The centre id comes from the execute call, not from the field, so an earlier
                // value cannot be read.
                int idCentro = integers[0];

                return ServicioReservas.ObtenerConfiguracionSistemaReservas2Centro(idCentro, ActividadReservas.this);
            } catch (Excepcion er) {
                error = er.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaConfiguracionSistemaReservas respuesta) {

            // Si ha ido bien
            if (respuesta != null) {

                // Checkbox de buscar todo el dia
                CheckBox checkBoxTodoElDia = findViewById(R.id.reservas_checkBoxTodoElDia);

                LinearLayout linearLayoutTodoElDia = findViewById(R.id.reservas_linearLayout_checkBoxTodoElDia);

                if (respuesta.getMostrarSelectorHorariosPosibles()) {
                    checkBoxTodoElDia.setChecked(false);
                    linearLayoutTodoElDia.setVisibility(View.GONE);
                } else {
                    linearLayoutTodoElDia.setVisibility(View.VISIBLE);

                    if (respuesta.getBuscarTodoElDiaMarcadoPorDefecto()) {
                        checkBoxTodoElDia.setChecked(true);
                    } else {
                        checkBoxTodoElDia.setChecked(false);
                    }
                }

                // ¿Se pueden elegir componentes fuera del circulo?
                permitirSeleccionarComponentesReservaFueraDeCirculo = respuesta.GetPermitirSeleccionarComponentesReservaFueraDeCirculo();

                // Si no está bloqueado el sistema de reservas
                if (respuesta.GetSistemaDeReservasBloqueado() == false) {

                    // Si tiene acceso es que su nivel de relacion con la asociacion es concreto.
                    // si no tiene acceso; significara que nivel de relacion es 0
                    if (respuesta.GetTieneAccesoAlSistemaDeReservas()) {

                        // Si está dentro del horario de reservas
                        if (respuesta.GetFueraHorarioReservas() == false) {

                            fichaConfiguracionActual = respuesta;

                            FichaTipoPista[] arrayTipoPistas = null;

                            // ¿Se puede cargar por tipos de cuadro?
                            if (respuesta.GetHabilitarCuadros()) {
                                arrayTipoPistas = respuesta.GetCuadros();

                                // ¿Se puede cargar por deporte?
                            } else if (respuesta.GetHabilitarDeportes()) {
                                arrayTipoPistas = respuesta.GetDeportes();

                                // ¿Se puede cargar por tipo de pista?
                            } else if (respuesta.GetHabilitarTiposDePista()) {
                                arrayTipoPistas = respuesta.GetTiposDePista();
                            }

                            // Si ha tipos de pistas, cargaremos el drop down list
                            if (arrayTipoPistas != null && arrayTipoPistas.length > 0) {
                                findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.VISIBLE);

                                Spinner spinnerTipoPista = findViewById(R.id.reservas_spinnerTipoPista);

                                ArrayAdapter<FichaTipoPista> adapter = new ArrayAdapter<>(
                                        ActividadReservas.this,
                                        R.layout.textview_medium,
                                        arrayTipoPistas);

                                if (arrayTipoPistas.length == 1) {
                                    findViewById(R.id.reservas_imageViewBurguerTipoPista).setVisibility(View.INVISIBLE);
                                    spinnerTipoPista.setEnabled(false);
                                } else {
                                    findViewById(R.id.reservas_imageViewBurguerTipoPista).setVisibility(View.VISIBLE);
                                    spinnerTipoPista.setEnabled(true);
                                }

                                adapter.setDropDownViewResource(R.layout.textview);
                                spinnerTipoPista.setAdapter(adapter);

                                // Evento seleccioar un tipo de pista
                                spinnerTipoPista.setOnItemSelectedListener(new OnTipoPistaSeleccionada());

                            } else {

                                // si tiene mas de 1 centro no cerramos la pantalla
                                if (!DatosSesion.GetMultiCentro()) {
                                    CustomFinish();
                                } else {
                                    findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.GONE);
                                }
                                
                                Utils.MostrarAlertaAviso(ActividadReservas.this,
                                        getString(R.string.textoErrorNoHayTiposPistaDisponibles),
                                        getString(R.string.textoIntenteloMasTarde));
                            }
                        } else {

                            // No está disponible el horario de reservas
                            // si tiene mas de 1 centro no cerramos la pantalla
                            if (!DatosSesion.GetMultiCentro()) {
                                CustomFinish();
                            } else {
                                findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.GONE);
                            }

                            Utils.MostrarAlertaAviso(ActividadReservas.this,
                                    String.format("%s : %s - %s",
                                            getString(R.string.perfilTextDisponibilidadHorarioDsiponible), Utils.StringHoraNormalARegional(respuesta.StrGetHoraInicioReservas()), Utils.StringHoraNormalARegional(respuesta.StrGetHoraFinReservas())), "");
                        }

                    } else {

                        // Sin acceso al sistema de reservas
                        // si tiene mas de 1 centro no cerramos la pantalla
                        if (!DatosSesion.GetMultiCentro()) {
                            CustomFinish();
                        } else {
                            findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.GONE);
                        }

                        Utils.MostrarAlertaAviso(ActividadReservas.this,
                                getString(R.string.textoErrorSinAccesoSistemaDeReservas), "");

                    }

                } else {

                    // Sistema de reservas bloqueado
                    // si tiene mas de 1 centro no cerramos la pantalla
                    if (!DatosSesion.GetMultiCentro()) {
                        CustomFinish();
                    } else {
                        findViewById(R.id.reservas_linearLayoutConfiguracionSistemaReservas).setVisibility(View.GONE);
                    }

                    Utils.MostrarAlertaAviso(ActividadReservas.this,
                            getString(R.string.textoErrorSistemaReservasBloqueado), "");

                }

            } else {

                if (error == 1002) {
                    Utils.MostrarAlertaAviso(ActividadReservas.this,
                            getString(Utils.ObtenerMensajeErrorPorCodigo(error)),
                            getString(R.string.loginTextoAutentificacion));
                } else {
                    Utils.MostrarAlertaError(ActividadReservas.this,
                            getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                }

                // A failed request closes the screen even in multi-centre mode.
                CustomFinish();

            }

            progressDialog.dismiss();
        }
    }

    /**
     * Evento se activará cuando se selecciona un tipo de pista
     */
    public class OnTipoPistaSeleccionada implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // A new court type rebuilds dates, durations and times, keeping earlier choices when
            // they are still valid.
            FichaTipoPista tipoPista = (FichaTipoPista) parent.getItemAtPosition(pos);

            // cargo las fechas disponibles
            arrayFechas = Arrays.asList(tipoPista.StrGetDiasVistaReservar());

            // Si hay alguna fecha disponible
            if (arrayFechas.size() > 0) {
                findViewById(R.id.reservas_linearLayoutFechas).setVisibility(View.VISIBLE);

                // ¿La fecha seleccionada actualmente está entre la lista de disponibles?
                if (arrayFechas.contains(fechaSeleccionada)) {
                    // cojo el indice de la que esté marcada como disponible
                    indexFechaSeleccionado = arrayFechas.indexOf(fechaSeleccionada);

                } else {
                    indexFechaSeleccionado = 0;
                }

                fechaSeleccionada = arrayFechas.get(indexFechaSeleccionado);

                // Ocultar fechas
            } else {
                findViewById(R.id.reservas_linearLayoutFechas).setVisibility(View.GONE);
                indexFechaSeleccionado = 0;
                fechaSeleccionada = "";
            }

            // Carga de fechas disponibles
            Utils.CargarFechasEnLinearLayoutHorizontalmente(arrayFechas,
                    R.id.reservas_linearLayoutHorizontalFecha, ActividadReservas.this,
                    0, indexFechaSeleccionado);

            Utils.scrollToSelectedItem(findViewById(R.id.reservas_horizontalScrollViewFecha),
                    findViewById(R.id.reservas_linearLayoutHorizontalFecha), indexFechaSeleccionado);

            // Cargar duraciones
            RelativeLayout relativeLayoutDuracion = findViewById(R.id.reservas_linearLayoutDuracion);

            // cargo las duraciones
            arrayDuraciones = Arrays.asList(tipoPista.GetMinutosSelector().replace(";", ",").split(","));

            // Si no hay ninguna duracion disponible
            if (arrayDuraciones.size() == 0 || tipoPista.GetMinutosSelector().isEmpty()) {
                relativeLayoutDuracion.setVisibility(View.GONE);
                indexDuracionSeleccionado = 0;
                duracionSeleccionada = "";

                // Si solo tiene la opcion de 0, ocultar la fila
            } else if (arrayDuraciones.size() == 1 &&
                    arrayDuraciones.get(0).equalsIgnoreCase("0")) {
                relativeLayoutDuracion.setVisibility(View.GONE);
                indexDuracionSeleccionado = 0;
                duracionSeleccionada = "";
            } else {
                relativeLayoutDuracion.setVisibility(View.VISIBLE);

                // ¿La duración seleccionada actualmente está entre la lista de disponibles?
                if (arrayDuraciones.contains(duracionSeleccionada)) {

                    // cojo el indice de la que esté marcada como disponible
                    indexDuracionSeleccionado = arrayDuraciones.indexOf(duracionSeleccionada);

                } else { // si no, seleccionamos el primero
                    indexDuracionSeleccionado = 0;
                }

                duracionSeleccionada = arrayDuraciones.get(indexDuracionSeleccionado);

                // Carga de duraciones
                Utils.CargarDuracionesEnLinearLayoutHorizontalmente(arrayDuraciones,
                        R.id.reservas_linearLayoutHorizontalDuracion, ActividadReservas.this,
                        1, indexDuracionSeleccionado);

                Utils.scrollToSelectedItem(findViewById(R.id.reservas_horizontalScrollViewDuracion),
                        findViewById(R.id.reservas_linearLayoutHorizontalDuracion),
                        indexDuracionSeleccionado);
            }

            // Selector de hora
            LinearLayout lLayoutHora = findViewById(R.id.reservas_linearLayoutHora2);

            // Si tengo que buscar por las horas posibles
            if (fichaConfiguracionActual.getMostrarSelectorHorariosPosibles()) {
                lLayoutHora.setVisibility(View.GONE);

                progressDialog.show();

                new CargarHoras().execute();

                // Si no, se muestra el boton para elegir una hora concreta
            } else {
                lLayoutHora.setVisibility(View.VISIBLE);

                // Muestrar la hora actual
                Date horaActual = new Date();

                int hora = horaActual.getHours();
                int minutos;
                // The suggested time is the next half hour: 10:20 becomes 10:30 and 10:45 becomes
                // 11:00. At 23:45 the hour becomes 24, which Date rolls over to 00:00.
                if (horaActual.getMinutes() <= 30) {
                    minutos = 30;
                } else {
                    hora++;
                    minutos = 0;
                }

                // Only hour and minute are used; the year, month and day are placeholders, as in
                // buttonElegirHora_Click.
                Date date = new Date(1,1,1,hora, minutos, 0);

                Button buttonElegirHora = findViewById(R.id.reservas_buttonElegirHora);
                // The formatted time is stored for the search and the Date in the tag, matching
                // what the time picker sets.
                horaSeleccionada = Utils.FormateaHora(date);
                buttonElegirHora.setText(Utils.StringHoraNormalARegional(Utils.FormateaHora(date)));
                buttonElegirHora.setTag(date);

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
