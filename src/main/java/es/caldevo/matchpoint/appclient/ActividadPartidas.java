/*
 * Drives the matches screen through a ViewFlipper whose children hold the match lists (0), the
 * form for opening a match (1), the slots found for it (2), the player search form (3), its
 * results (4) and the player's play profile (7). Each server call runs in an AsyncTask inner
 * class. Its doInBackground reads activity fields and calls ServicioPartidas or ServicioClub, and
 * its onPostExecute updates views and dismisses the shared progressDialog. Several tasks start the
 * next one, forming chains: configuration, centre parameters, pistas, durations and hours for
 * opening a match; profile, level evolution, ranking and opponents for the profile. Selections
 * such as centre, date, duration, hour, filter values and page number live in fields, so each
 * chain step must have filled them before the task that reads them runs.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.Libreria.CircularSeekBar;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.ControlesPropios.CustomTimePickerDialog;
import es.caldevo.matchpoint.library.ControlesPropios.charts.LineView;
import es.caldevo.matchpoint.library.ListViewStickyHeader;
import es.caldevo.matchpoint.library.ListadoFechasPartidas;
import es.caldevo.matchpoint.library.ListadoFechasPartidasPaginado;
import es.caldevo.matchpoint.library.ListadoJugadores;
import es.caldevo.matchpoint.library.ListadoPartidasDisponibles;
import es.caldevo.matchpoint.library.RespuestaObtenerListadoJugadores;
import es.caldevo.matchpoint.library.SpinnerItem;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.club.RegistroListadoDeportes;
import es.caldevo.matchpoint.library.club.RegistroListadoNivel;
import es.caldevo.matchpoint.library.cuenta.FichaPerfilPublico;
import es.caldevo.matchpoint.library.partidas.Deporte;
import es.caldevo.matchpoint.library.partidas.EstadisticasSistemasPartidas;
import es.caldevo.matchpoint.library.partidas.EvolucionNivel;
import es.caldevo.matchpoint.library.partidas.FichaConfiguracionSistemaPartidas;
import es.caldevo.matchpoint.library.partidas.FichaCuadroPartidas;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.library.partidas.FichaPerfilJugador;
import es.caldevo.matchpoint.library.partidas.ParametrosPartidasCentro;
import es.caldevo.matchpoint.library.partidas.RegistroListadoContrincante;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartidaPorFecha;
import es.caldevo.matchpoint.library.partidas.RegistroListadoRecurso;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.MenuFiltroPartidas;
import es.caldevo.matchpoint.utils.OnObtenerListadoCentros;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActividadPartidas extends Actividad {

    /**
     * Page size shared by the paginated open-match list (through max) and the player search, where
     * it is sent as the number of players per request.
     */
    private static final int PAGINACION = 10;
    /**
     * Static, so every instance of this activity shares it and it outlives any one of them; each
     * list load replaces it with the date groups just shown.
     */
    private static List<RegistroListadoPartidaPorFecha> partidasCargadas = new ArrayList<>();
    /**
     * Request codes that CargarListadoPartidas uses to pick the service call; they are not the
     * menu positions read from view tags in MenuItemClick.
     */
    private static final int PARTIDAS_APUNTADO = 0;
    private static final int PARTIDAS_AMIGOS = 1;
    private static final int PARTIDAS_ABIERTAS = 2;
    private static final int PARTIDAS_PENDIENTES_RESULTADO = 3;
    private static final int PARTIDAS_JUGADAS = 4;
    private LinearLayout linearLayoutOpcionesCuadroPartidas;
    /**
     * Configuration from CargarConfiguracionSistemaPartidas, partly overwritten per centre by
     * CargarObtenerParametrosPartidasCentro; it is null until the first load, and the pista, hour,
     * duration and join handlers all read it, so they rely on that load having finished.
     */
    FichaConfiguracionSistemaPartidas fichaConfiguracionActual;
    /**
     * Sport picked in the profile spinner; the evolution and ranking tasks and the options dialog
     * read its id and flags, so the spinner callback must have set it before any of them runs.
     */
    private Deporte deportePerfilPlaySeleccionado;
    private List<FichaDatosCentro> centrosDisponibles;
    /**
     * Request page size and the zero-based page of the open-match list; pag is reset to 0 before
     * each fresh load and raised by one after each successful page.
     */
    private int max = PAGINACION;
    private int pag = 0;
    /**
     * Set when the user goes to edit levels from the profile options; onResume clears it and
     * reloads the profile once on return.
     */
    private boolean actualizarPerfilPlay = false;
    private MenuFiltroPartidas menuFiltroPartidas;
    /**
     * Filter values from MenuFiltroPartidas, sent with every paginated open-match request; until a
     * filter is applied they are 0 or empty, and the two level bounds start null.
     */
    private int idCentroSeleccionadoFiltro = 0;
    private int idDeporteSeleccionadoFiltro = 0;
    private String fechaSeleccionadaFiltro = "";
    private String horaSeleccionadaDsdFiltro = "";
    private String horaSeleccionadaHastaFiltro = "";
    private String idOValorNivelSeleccionadoDsdFiltro;
    private String idOValorNivelSeleccionadoHastaFiltro;
    private String sexoSeleccionadoFiltro = "";
    /**
     * Duration, date and hour for opening a match, each kept as an index into its list plus the
     * chosen text; the tasks that rebuild a list keep the old text when it is still offered, else
     * fall back, and itemLinearLayoutHorizontalSelected updates them on taps.
     */
    private int indexDuracionSeleccionado = 0;
    private String duracionSeleccionada = "";
    private List<String> arrayDuraciones = new ArrayList<>();
    private int indexFechaSeleccionado = 0;
    private String fechaSeleccionada = "";
    private List<String> arrayFechas = new ArrayList<>();
    private int indexHoraSeleccionado = 0;
    private String horaSeleccionada = "";
    private List<String> arrayHoras = new ArrayList<>();
    boolean saltarAPantalla0 = false;
    /**
     * Player search paging counters: totalDevuelto is the running offset sent as the start of the
     * next request and totalRegistros the total the server reports; buttonBuscarJugadores_Click
     * resets both to 0.
     */
    int totalDevueltoListaJugadores = 0;
    int totalRegistrosListaJugadores = 0;
    Boolean unaPartida = false;
    /**
     * Every open match received across pages since the last page 0, in arrival order; it is
     * regrouped by date after each page so the list shows all pages together.
     */
    private List<RegistroListadoPartida> partidasCargadasSinFecha = new ArrayList<>();
    /**
     * Centre used for opening a match; 0 means none chosen, and a value above 0 makes a cuadro
     * selection fetch that centre's own parameters.
     */
    private int idCentro = 0;
    /**
     * Menu position currently selected; CargarEstadisticasPlay uses it to decide which list to
     * reload.
     */
    private int indexMenuSuperior = 0;
    /**
     * Player rows accumulated across search pages; the last entry may be the "boton" placeholder
     * row that marks that more results exist.
     */
    private List<RegistroListadoJugadores> jugadoresAux = new ArrayList<>();
    /**
     * True when the search results should get a new adapter rather than a notifyDataSetChanged on
     * the existing one.
     */
    private boolean primeraBusqueda=true;
    private AlertDialog.Builder dialogBuilder;
    private Button botonCentros;
    private String nombreCentro;
    private ImageView imageViewBurguerCentro;
    /**
     * True when the screen was opened for one given centre in a multi-centre session; it makes
     * ObtenerConfiguracionSistemaPartidas skip the centre list.
     */
    private boolean soloUnCentro;


    @Override
    public void onResume() {
        super.onResume();

        // Extras exist only when the intent carries data; without them no message type is checked.
        Bundle b = getIntent().getExtras();

        if (b != null) {

            Intent intent = getIntent();
            // A missing "messagetype" extra becomes an empty string, so equals is never called on
            // null.
            String messageType = intent.hasExtra("messagetype") ? getIntent().getStringExtra("messagetype") : "";

            // An open-matches message shows the filter button and reloads the paginated list from
            // its first page.
            if (messageType.equals("partidasAbiertas")) {

                mostrarOcultarBotonFiltro(true);

                pag = 0;

                CargarPartidasAbiertas();

            }
        }

        // Another screen may flag the match list as stale. Both flags are cleared before reloading
        // so the reload runs once, and CargarEstadisticasPlay then reloads the list for the
        // current menu position.
        if (DatosSesionEstadosParaActualizar.getActualizarListadoPartidas()) {
            DatosSesionEstadosParaActualizar.setActualizarInfoPartida(false);
            DatosSesionEstadosParaActualizar.setActualizarListadoPartidas(false);
            progressDialog.show();
            new CargarEstadisticasPlay().execute();
        }

        // The profile is reloaded only while child 7 is shown, a sport has been chosen and the
        // level editor was opened from the options dialog.
        if (viewFlipper.getDisplayedChild() == 7 && deportePerfilPlaySeleccionado != null) {
            if (actualizarPerfilPlay) {

                actualizarPerfilPlay = false;

                // OBTENER PERFIL PLAY
                progressDialog.show();
                new CargarObtenerPerfilJugador().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before setContentView, because views take their theme when they are
        // inflated.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_partidas);

        super.onCreate(savedInstanceState);

        try {

            // Header decoration sits inside a try that ignores any Exception or Error, so a
            // failure here does not stop the rest of setup.
            ImageView imageViewLogo = findViewById(R.id.cabecera_imageViewLogo);
            Bitmap bm = Config.GetLogo();
            if (bm != null) {
                imageViewLogo.setImageBitmap(bm);
            }

            // The card button appears only when the session offers it and the authentication type
            // is 0.
            if (DatosSesion.GetDisponibleCarnet() && DatosSesion.GetTipoAutentificacion() == 0) {
                View imageViewButton = findViewById(R.id.cabecera_imageButtonCarnet);
                imageViewButton.setVisibility(View.VISIBLE);
            }


            CheckBox checkBoxFemenino = findViewById(R.id.partidas_chekBoxBuscarJugador_femenino);
            CheckBox checkBoxMasculino = findViewById(R.id.partidas_chekBoxBuscarJugador_masculino);

            // The gender checkboxes keep their layout text, passed through Utils.capitalize.
            checkBoxFemenino.setText(Utils.capitalize(checkBoxFemenino.getText().toString()));
            checkBoxMasculino.setText(Utils.capitalize(checkBoxMasculino.getText().toString()));

        } catch (Exception ignored) {
        } catch (Error ignored) {
        }

        // First filter menu; mostrarOcultarBotonFiltro(true) later replaces it with a new one.
        menuFiltroPartidas = new MenuFiltroPartidas(this);

        // The user cannot cancel the progress dialog, so every task path that shows it must also
        // dismiss it.
        progressDialog = Utils.ObtenerProgressDialogConTheme(this);
        progressDialog.setMessage(getString(R.string.textoCargando));
        progressDialog.setCancelable(false);

        viewFlipper = findViewById(R.id.partidas_viewFlipperContenido);
        LinearLayout relativeLayout_CrearNuevaPartida = findViewById(R.id.relativeLayout_CrearNuevaPartida);
        linearLayoutOpcionesCuadroPartidas = findViewById(R.id.partidas_linearLayoutOpcionesCentro);
        botonCentros = findViewById(R.id.partidas_buttonTodosCentros);
        imageViewBurguerCentro = findViewById(R.id.partidas_ImageViewBurguerTodosCentros);

        // Users who may not open matches do not see the create-match block.
        if (!DatosSesion.GetPlay_PermitirAbrirPartidas()) {
            relativeLayout_CrearNuevaPartida.setVisibility(View.GONE);
        }

        // A new screen loads its lists below, so a refresh asked for by another screen is done.
        DatosSesionEstadosParaActualizar.setActualizarListadoPartidas(false);

        // SI HA SOLICITADO LA PANTALLA DE ABRIR PARTIDAS
        Intent intent = getIntent();
        // The extras pick the starting screen in priority order: abrirpartida, then
        // partidasabiertas, then a given centre, else the statistics load; only the first matching
        // branch runs.
        if (intent.hasExtra("abrirpartida")) {
            // The assignment inside the call stores menu position 1 in indexMenuSuperior and
            // selects it; the form is shown at once, but it is filled only when the extra is true.
            seleccionarMenuItem(indexMenuSuperior = 1, R.id.partidas_linearLayoutMenuPartidas);
            viewFlipper.setDisplayedChild(1);
            if (intent.getBooleanExtra("abrirpartida", false)) {
                ObtenerConfiguracionSistemaPartidas();
            }

            // SI HA SOLICITADO LA PANTALLA DE PARTIDAS DISPONIBLES
        } else if (intent.hasExtra("partidasabiertas")) {

            // PARTIDAS_APUNTADO is 0, so menu position 0 is selected, the position MenuItemClick
            // treats as open matches.
            seleccionarMenuItem(PARTIDAS_APUNTADO, R.id.partidas_linearLayoutMenuPartidas);
            viewFlipper.setDisplayedChild(0);
            if (intent.getBooleanExtra("partidasabiertas", false)) {
                saltarAPantalla0 = true;
                progressDialog.show();
                new CargarListadoPartidasDisponiblesPaginado().execute();
            }

            // CON UN CENTRO CONCRETO
        } else if (intent.hasExtra("idCentro") && intent.hasExtra("nombreCentro")) {

            // With a fixed centre, the horizontal menu is hidden and the centre button shows the
            // centre name without its burger icon, so the user cannot change centre.
            findViewById(R.id.partidas_includeMenuHorizontal).setVisibility(View.GONE);
            seleccionarMenuItem(indexMenuSuperior = 1, R.id.partidas_linearLayoutMenuPartidas);
            viewFlipper.setDisplayedChild(1);

            idCentro = intent.getIntExtra("idCentro", 0);
            nombreCentro = intent.getStringExtra("nombreCentro");
            // soloUnCentro is true only in a multi-centre session with a non-zero centre;
            // otherwise ObtenerConfiguracionSistemaPartidas behaves as if no centre were given.
            if (DatosSesion.GetMultiCentro() && idCentro != 0) {
                soloUnCentro = true;
            } else {
                soloUnCentro = false;
            }

            botonCentros.setText(nombreCentro);
            imageViewBurguerCentro.setVisibility(View.GONE);
            ObtenerConfiguracionSistemaPartidas();

        } else {
            // Default entry: statistics load first, and their callback reloads the list for
            // indexMenuSuperior, which is 0 here, so the open matches appear.
            progressDialog.show();
            new CargarEstadisticasPlay().execute();
        }

        // When the screen is embedded as home, its header bar is hidden.
        if (intent.hasExtra("esHome")){
            findViewById(R.id.partidas_includeCabecera).setVisibility(View.GONE);
        }

        // The filter button is hidden after every branch. It reappears only through
        // mostrarOcultarBotonFiltro(true) in onResume, in MenuItemClick for position 0, or in the
        // statistics callback for position 0.
        mostrarOcultarBotonFiltro(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child screen here is started with request code 0, so only the result code and the
        // "actualizar" extra decide whether statistics and the current list reload.
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("actualizar", false)) {
                progressDialog.show();
                new CargarEstadisticasPlay().execute();
            }
        }
    }

    public void buttonElegirHora_Click(final View v) {

        // The picked time is stored three ways: as a Date in the button tag, in horaSeleccionada
        // in the format of Utils.FormateaHora, and as regional text on the button.
        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // The first three arguments are constants, so the hour and minute from the picker
                // are the only parts of this Date that change between picks.
                Date date = new Date(1, 1, 1, hourOfDay, minute, 0);
                v.setTag(date);

                horaSeleccionada = Utils.FormateaHora(date);

                ((Button) v).setText(Utils.StringHoraNormalARegional(Utils.FormateaHora(date)));
            }
        };

        // The dialog opens at the current hour and at the current minute plus
        // CustomTimePickerDialog.INTERVALO, both rounded by that class, and uses 24-hour mode as
        // the session setting says.
        CustomTimePickerDialog fromDialog = new CustomTimePickerDialog(ActividadPartidas.this, time, CustomTimePickerDialog.getRoundedHour(new Date().getHours()), CustomTimePickerDialog.getRoundedMinute(new Date().getMinutes() + CustomTimePickerDialog.INTERVALO), DatosSesion.GetInternalizacion_FormatoHora24());
        fromDialog.show();
    }

    public void MenuItemClick(View view) {

        findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
        // The menu position is parsed from the view's tag text, so each menu item's tag must be an
        // integer; positions 0 to 7 load a screen, and any other value is stored but loads
        // nothing.
        int indexMenuSuperior = Integer.parseInt(view.getTag().toString());
        this.indexMenuSuperior = indexMenuSuperior;

        // Tapping the item already selected only hides the filter button and does not reload its
        // screen.
        if (!view.isSelected()) {

            // The filter is hidden for every position and shown again only for position 0, the
            // paginated open-match list.
            mostrarOcultarBotonFiltro(false);

            seleccionarMenuItem(indexMenuSuperior, R.id.partidas_linearLayoutMenuPartidas);

            switch (indexMenuSuperior) {
                case 0: {
                    // PARTIDAS ABIERTAS
                    mostrarOcultarBotonFiltro(true);
                    // Page 0 makes the paginated task drop the matches it had accumulated.
                    pag = 0;
                    CargarPartidasAbiertas();
                    break;
                }
                case 1: {
                    // ABRIR PARTIDA
                    ObtenerConfiguracionSistemaPartidas();
                    break;
                }
                case 2: {
                    // OBTENER PERFIL PLAY
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    new CargarObtenerPerfilJugador().execute();
                    break;
                }
                case 3: {
                    // PARTIDAS APUNTADO
                    CargarPartidasApuntado();
                    break;
                }
                case 4: {
                    // PARTIDAS AMIGOS
                    CargarPartidasAmigos();
                    break;
                }
                case 5: {
                    // PARTIDAS PENDIENTES DE ENVIAR RESULTADO
                    CargarPartidasPendientesResultado();
                    break;
                }
                case 6: {
                    // PARTIDAS YA JUGADAS
                    CargarPartidasJugadas();
                    break;
                }
                case 7: {
                    // BUSCAR JUGADORES
                    CargarParametrosBusquedaJugadores();
                    break;
                }

            }
        }

    }

    /**
     * Each list loader shows the dialog and passes its request code; CargarListadoPartidas
     * dismisses the dialog when done, whether it succeeds or fails.
     */
    private void CargarPartidasPendientesResultado() {
        progressDialog.show();
        new CargarListadoPartidas().execute(PARTIDAS_PENDIENTES_RESULTADO);
    }

    private void CargarPartidasJugadas() {
        progressDialog.show();
        new CargarListadoPartidas().execute(PARTIDAS_JUGADAS);
    }

    private void CargarPartidasApuntado() {
        progressDialog.show();
        new CargarListadoPartidas().execute(PARTIDAS_APUNTADO);
    }

    private void CargarPartidasAmigos() {
        progressDialog.show();
        new CargarListadoPartidas().execute(PARTIDAS_AMIGOS);
    }

    public void CargarPartidasAbiertas() {
        progressDialog.show();
        new CargarListadoPartidasDisponiblesPaginado().execute();
    }

    private void CargarParametrosBusquedaJugadores() {
        progressDialog.show();
        new CargarParametrosBusquedaJugadores().execute();
    }

    public void buttonMostrarMas(View v){
        progressDialog.show();

        // The last player row is the "boton" placeholder that CargarListadoJugadores appends when
        // more players remain. Removing it lets the next page follow the real rows, while
        // totalDevueltoListaJugadores keeps the offset.
        jugadoresAux.remove(jugadoresAux.size() - 1);

        new CargarListadoJugadores().execute();
    }

   /**
    * A new search starts at offset 0 with an empty result list, so CargarListadoJugadores builds a
    * new adapter instead of extending the old one.
    */
   public void buttonBuscarJugadores_Click(View v) {

       progressDialog.show();

       jugadoresAux = new ArrayList<>();
       primeraBusqueda = true;
       totalDevueltoListaJugadores = 0;
       totalRegistrosListaJugadores = 0;

       new CargarListadoJugadores().execute();
   }

    /**
     * Nothing happens until CargarObtenerListadoCentrosPermitenAbrirPartidas has stored a
     * non-empty centre list.
     */
    public void buttonSeleccionarCentro_Click(final View v) {
        if (centrosDisponibles != null && centrosDisponibles.size() > 0) {
            Utils.MostrarCentros(this, new OnObtenerListadoCentros() {
                @Override
                public void onItemSeleccionado(int posicion) {

                    // The chosen centre's id and name replace the current ones, and its
                    // configuration loads directly rather than going back through
                    // ObtenerConfiguracionSistemaPartidas.
                    FichaDatosCentro item = centrosDisponibles.get(posicion);
                    findViewById(R.id.partidas_linearLayoutExplicacionCentro).setVisibility(View.GONE);
                    idCentro = item.GetIdCentro();
                    nombreCentro = item.GetNombre();
                    botonCentros.setText(nombreCentro);
                    progressDialog.show();
                    new CargarConfiguracionSistemaPartidas().execute();
                }
            }, centrosDisponibles);
        }
    }

    /**
     * Joining needs fichaConfiguracionActual loaded and, when cuadros are enabled, a selected item
     * in the cuadro spinner; the tag of the tapped view must hold the RegistroListadoPartida
     * shown.
     */
    public void buttonApuntarmePartida_Click(View v) {

        Spinner spinner = findViewById(R.id.partidas_spinnerCuadro);

        // With cuadros disabled, 0 is sent as the cuadro id.
        int idCuadro = (fichaConfiguracionActual.GetHabilitarCuadros()) ? ((FichaCuadroPartidas) spinner.getSelectedItem()).GetId() : 0;

        RegistroListadoPartida ficha = (RegistroListadoPartida) v.getTag();

        Intent intent = new Intent(this, ActividadPartidasInfoCentro.class);
        intent.putExtra("partidaNueva", ficha);
        intent.putExtra("idCuadro", idCuadro);
        // Request code 0; a RESULT_OK with "actualizar" true reloads statistics and lists in
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    public void buttonBuscarPartida_Click(View v) {
        localizarPartidas();
    }

    /**
     * The message is set again because every task shares this one dialog.
     */
    private void localizarPartidas() {

        progressDialog.setMessage(getString(R.string.textoCargando));
        progressDialog.show();
        // CARGAMOS NUC BUSCAR PARTIDAS A APUNTARSE
        new CargarListadoPartidasDisponibles().execute();
    }

    /**
     * The session alert is shown and the detail screen starts right after, without waiting for the
     * alert to close.
     */
    public void buttonVerPartida_Click(View v) {

        if (DatosSesion.GetPlay_MostrarMensajeAlertaApuntarseAPartida())
            Utils.MostrarAlerta(this, DatosSesion.GetPlay_MensajeAlertaApuntarseAPartida(), getApplicationContext());

        RegistroListadoPartida ficha = (RegistroListadoPartida) v.getTag();

        Intent intent = new Intent(this, ActividadPartidasInfoCentro.class);
        intent.putExtra("idPartida", ficha);
        startActivityForResult(intent, 0);
    }

    /**
     * The message screen receives the id, image id, name and code of the public profile held in
     * the button tag.
     */
    public void buttonEnviarMensaje_Click(View v) {
        FichaPerfilPublico ficha = (FichaPerfilPublico) v.getTag();
        Intent intent = new Intent(this, ActividadMensajes.class);
        intent.putExtra("IdCliente", ficha.GetId());
        intent.putExtra("IdImagen", ficha.GetIdImagen());
        intent.putExtra("Nombre", ficha.GetNombre());
        intent.putExtra("Codigo", ficha.GetCodigo());
        startActivity(intent);
    }

    @Override
    protected void Volver() {
        // Back navigation by child: the list (0), the form (1), the player search (3) and the
        // profile (7) close the screen; the slot results (2) and child 6 return to the form; any
        // other child goes back by one, so player results (4) return to the search form (3).
        int i = viewFlipper.getDisplayedChild();
        if (i == 0) {
            customFinishMenuInferior();
        } else if(i==6){
            viewFlipper.setDisplayedChild(1);
        } else if (i == 3) {
            customFinishMenuInferior();
        } else if (i == 2) {
            viewFlipper.setDisplayedChild(1);
        } else if (i == 1) {
            customFinishMenuInferior();
        } else if (i == 7) {
            customFinishMenuInferior();
        } else {
            viewFlipper.setDisplayedChild(i - 1);
        }

    }

    /**
     * In a multi-centre session without a fixed centre, the options are hidden and the centres
     * that allow opening matches load first, so the user picks a centre before any configuration
     * loads; otherwise the configuration loads at once.
     */
    public void ObtenerConfiguracionSistemaPartidas() {

        if (DatosSesion.GetMultiCentro() && !soloUnCentro) {
            findViewById(R.id.partidas_linearLayoutOpcionesCentro).setVisibility(View.GONE);
            progressDialog.show();
            new CargarObtenerListadoCentrosPermitenAbrirPartidas().execute();
        } else {
            progressDialog.show();
            new CargarConfiguracionSistemaPartidas().execute();
        }
    }

    /**
     * Date button tapped last; pickerListener writes into it, so it must be set before the dialog
     * is shown.
     */
    Button botonFecha;

    public void cargar_date_picker_Click(View v) {
        botonFecha = (Button) v;
        // onCreateDialog is called directly, so each tap builds a new dialog that starts at
        // today's date.
        onCreateDialog(DATE_PICKER_ID).show();
    }

    /**
     * The only id onCreateDialog builds a dialog for; any other id returns null.
     */
    static final int DATE_PICKER_ID = 1111;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:

                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                Calendar calendario = Calendar.getInstance();
                int anyo = calendario.get(Calendar.YEAR);
                int mes = calendario.get(Calendar.MONTH);
                int dia = calendario.get(Calendar.DAY_OF_MONTH);

                // Calendar months are 0-based, as DatePickerDialog expects, so they are passed on
                // unchanged.
                return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, pickerListener, anyo, mes, dia);
        }
        return null;
    }

    /**
     * The sport and cuadro ids both come from the same cuadro spinner item, each 0 when its
     * feature is off, and they are passed in the order CargarListadoPistas reads them: sport,
     * centre, cuadro.
     */
    private void obtenerListaPistas() {

        progressDialog.show();

        // OBTENER PISTAS DISPONIBLES
        Spinner spinner = findViewById(R.id.partidas_spinnerCuadro);

        int idDeporte = (fichaConfiguracionActual.GetHabilitarDeportes()) ? ((FichaCuadroPartidas) spinner.getSelectedItem()).GetIdDeporte() : 0;
        int idCuadro = (fichaConfiguracionActual.GetHabilitarCuadros()) ? ((FichaCuadroPartidas) spinner.getSelectedItem()).GetId() : 0;
        new CargarListadoPistas().execute(idDeporte, idCentro, idCuadro);
    }

    /**
     * The listener copies every filter value into the fields read by
     * CargarListadoPartidasDisponiblesPaginado, then reloads from page 0 so the old pages are
     * dropped.
     */
    private void inicializarMenuFiltro() {
        menuFiltroPartidas.setFiltroCargadoListener(new MenuFiltroPartidas.OnFiltroCargadoListener() {
            @Override
            public void onFiltroCargado(int idDeporte, int idCentro, String fecha, String horaFiltroDsd, String horaFiltroHst, String idOValorNivelDsdSeleccionado, String idOValorNivelHstSeleccionado, String sexo) {

                idDeporteSeleccionadoFiltro = idDeporte;
                idCentroSeleccionadoFiltro = idCentro;
                fechaSeleccionadaFiltro = fecha;
                horaSeleccionadaDsdFiltro = horaFiltroDsd;
                horaSeleccionadaHastaFiltro = horaFiltroHst;
                idOValorNivelSeleccionadoDsdFiltro = idOValorNivelDsdSeleccionado;
                idOValorNivelSeleccionadoHastaFiltro = idOValorNivelHstSeleccionado;
                sexoSeleccionadoFiltro = sexo;

                pag = 0;

                progressDialog.show();
                new CargarListadoPartidasDisponiblesPaginado().execute();
            }
        });
    }

    /**
     * This click only registers the listener on the current MenuFiltroPartidas;
     * mostrarOcultarBotonFiltro(true) replaces that object, so the listener must be registered
     * again after it.
     */
    public void buttonCargarMenuFiltro_Click(final View v){
        inicializarMenuFiltro();
    }

    /**
     * Options are matched back by their text, so the labels built here must equal those compared
     * in onClick; Cancel is always added last and does nothing.
     */
    public void buttonCargarOpcionesPlayPerfil_Click(final View v) {
        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);
        builder.setTitle(getString(R.string.partidasTextoOpciones));

        final List<String> arrayOpciones = new ArrayList<>();

        if (deportePerfilPlaySeleccionado.isPermiteEditar()) {
            arrayOpciones.add(Utils.capitalize("Editar nivel"));
        }

        if (!deportePerfilPlaySeleccionado.getUrlTestNivel().isEmpty() && deportePerfilPlaySeleccionado.isHayTestNivel()) {
            arrayOpciones.add(Utils.capitalize("Test nivel"));
        }

        arrayOpciones.add(getString(R.string.circuloBotonCancelar));

        CharSequence[] itemsArray = arrayOpciones.toArray(new CharSequence[arrayOpciones.size()]);

        builder.setItems(itemsArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String opcionSeleccionada = arrayOpciones.get(which);

                if (opcionSeleccionada.equals(Utils.capitalize("Editar nivel"))) {
                    // The flag makes onResume reload the profile when the user returns from the
                    // level editor.
                    actualizarPerfilPlay = true;
                    Intent intent = new Intent(ActividadPartidas.this, ActividadPerfil.class);
                    intent.putExtra("niveles", true);
                    startActivityForResult(intent, 0);

                } else if (opcionSeleccionada.equals(Utils.capitalize("Test nivel"))) {
                    // The level test opens in whatever app handles ACTION_VIEW for the sport's
                    // URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deportePerfilPlaySeleccionado.getUrlTestNivel()));
                    startActivity(intent);
                } else if (opcionSeleccionada.equals(getString(R.string.circuloBotonCancelar))) {

                }
            }

        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int anyo, int mes, int dia) {
            // The picker month is 0-based, so one is added: dia 5, mes 2 and anyo Y become "5/3/Y"
            // before regional formatting.
            botonFecha.setText(Utils.StringFechaNormalARegional(dia + "/" + (mes + 1) + "/" + anyo));
        }
    };

    /**
     * Fills the date row from the dates the server lists for showing matches. The current date is
     * kept if still listed, otherwise the first date is chosen; an empty list hides the row and
     * clears the date.
     */
    private void rellenarFechas(String[] strDiasVistaVerPartidas) {

        // Arrays.asList gives a fixed-size list backed by the array; here it is only read.
        arrayFechas = Arrays.asList(strDiasVistaVerPartidas);

        if (arrayFechas.size() > 0) {
            findViewById(R.id.partidas_linearLayoutFechas).setVisibility(View.VISIBLE);
            // For example, if the current date is third in the new list the index becomes 2; if it
            // is missing, index 0 is used.
            if (arrayFechas.contains(fechaSeleccionada)) {
                indexFechaSeleccionado = arrayFechas.indexOf(fechaSeleccionada);
            } else {
                indexFechaSeleccionado = 0;
            }
            fechaSeleccionada = arrayFechas.get(indexFechaSeleccionado);
        } else {
            findViewById(R.id.partidas_linearLayoutFechas).setVisibility(View.GONE);
            indexFechaSeleccionado = 0;
            fechaSeleccionada = "";
        }
        // Layout index 0 is passed so that taps on these dates reach
        // itemLinearLayoutHorizontalSelected as indiceLayout 0.
        Utils.CargarFechasEnLinearLayoutHorizontalmente(arrayFechas, R.id.partidas_linearLayoutHorizontalFecha, this, 0, indexFechaSeleccionado);
        Utils.scrollToSelectedItem(findViewById(R.id.partidas_horizontalScrollViewFecha), findViewById(R.id.partidas_linearLayoutHorizontalFecha), indexFechaSeleccionado);
    }

    @Override
    public void itemLinearLayoutHorizontalSelected(int indiceLayout, int indiceSeleccionado) {
        if (indiceLayout == 0) {
            indexFechaSeleccionado = indiceSeleccionado;
            if (arrayFechas.size() > 0)
                fechaSeleccionada = arrayFechas.get(indexFechaSeleccionado);
            // A new date or duration changes which hours are free, so the hours reload; picking an
            // hour only stores it.
            progressDialog.show();
            new CargarHoras().execute();
        } else if (indiceLayout == 1) {
            indexDuracionSeleccionado = indiceSeleccionado;
            if (arrayDuraciones.size() > 0)
                duracionSeleccionada = arrayDuraciones.get(indexDuracionSeleccionado);
            progressDialog.show();
            new CargarHoras().execute();
        } else if (indiceLayout == 2) {
            indexHoraSeleccionado = indiceSeleccionado;
            if (arrayHoras.size() > 0)
                horaSeleccionada = arrayHoras.get(indexHoraSeleccionado);
        }
    }

    /**
     * Showing the button builds a new MenuFiltroPartidas, so any listener on the old one is lost
     * until buttonCargarMenuFiltro_Click sets one again; the filter values already chosen stay in
     * the activity fields.
     */
    private void mostrarOcultarBotonFiltro(boolean valor) {
        if (valor) {
            menuFiltroPartidas = new MenuFiltroPartidas(this);
            findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
        }

    }

    /**
     * Last step of the open-match chain: it asks for the hours of the chosen centre, cuadro,
     * sport, pista, date and duration and fills the hour row.
     */
    private class CargarHoras extends AsyncTask<Void, Void, List<RegistroListadoHorarioDisponible>> {

        /**
         * Error code reported when the result is null and no Excepcion has set another one; every
         * task here starts with this value.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoHorarioDisponible> doInBackground(Void... params) {

            try {

                // Cuadro and sport come from the cuadro spinner item when their features are on,
                // else 0.
                Spinner spinnerCuadro = findViewById(R.id.partidas_spinnerCuadro);
                int idCuadro = (fichaConfiguracionActual.GetHabilitarCuadros()) ? ((FichaCuadroPartidas) spinnerCuadro.getSelectedItem()).GetId() : 0;
                int idDeporte = (fichaConfiguracionActual.GetHabilitarDeportes()) ? ((FichaCuadroPartidas) spinnerCuadro.getSelectedItem()).GetIdDeporte() : 0;
                int idPista = 0;
                // duracionSeleccionada can be empty when no duration is offered; the conversion of
                // that case is left to Utils.ObtenerIntFromString.
                int duracion = Utils.ObtenerIntFromString(duracionSeleccionada);
                // Any exception while reading the pista spinner, such as one thrown when it has no
                // selected item, leaves idPista at 0.
                try {
                    Spinner spinnerPista = findViewById(R.id.partidas_spinnerPista);
                    idPista = (fichaConfiguracionActual.GetHabilitarPistas()) ? ((RegistroListadoRecurso) spinnerPista.getSelectedItem()).GetId_Recurso() : 0;
                } catch (Exception e) {
                }
                // fechaSeleccionada was set by rellenarFechas or a date tap before this task
                // starts.
                return ServicioPartidas.ObtenerHorariosDisponibles(idCentro, idDeporte, idCuadro, idPista, fechaSeleccionada, duracion, ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoHorarioDisponible> listaHorasDevueltas) {

            if (listaHorasDevueltas != null) {

                // arrayHoras keeps every hour returned, free or not, so its indices match the row
                // that CargarHorasEnLinearLayoutHorizontalmente builds from the full list; only
                // free hours go into arrayHorasDisponibles.
                List<String> arrayHorasDisponibles = new ArrayList<>();
                arrayHoras = new ArrayList<>();
                int posicionPrimeraHoraDisponible = -1;

                for (int i = 0; i < listaHorasDevueltas.size(); i++) {
                    RegistroListadoHorarioDisponible registroHorario = listaHorasDevueltas.get(i);
                    arrayHoras.add(registroHorario.getHora());
                    if (registroHorario.isDisponible()) {
                        if (posicionPrimeraHoraDisponible == -1)
                            posicionPrimeraHoraDisponible = i;
                        arrayHorasDisponibles.add(registroHorario.getHora());
                    }
                }

                if (arrayHoras.size() > 0) {
                    findViewById(R.id.partidas_linearLayoutHora).setVisibility(View.VISIBLE);

                    // The previous hour is kept if still free, otherwise the first free hour is
                    // chosen. Example: 09:00 taken, 10:00 and 11:00 free; a previous 11:00 gives
                    // index 2, a previous 09:00 gives index 1.
                    if (arrayHorasDisponibles.contains(horaSeleccionada))
                        indexHoraSeleccionado = arrayHoras.indexOf(horaSeleccionada);
                    else
                        indexHoraSeleccionado = posicionPrimeraHoraDisponible;

                    // When no hour is free the index stays -1, the hour is cleared, and -1 is
                    // passed on to the row and scroll helpers.
                    if (indexHoraSeleccionado != -1)
                        horaSeleccionada = arrayHoras.get(indexHoraSeleccionado);
                    else
                        horaSeleccionada = "";

                    Utils.CargarHorasEnLinearLayoutHorizontalmente(listaHorasDevueltas, R.id.partidas_linearLayoutHorizontalHora, ActividadPartidas.this, 2, indexHoraSeleccionado);
                    Utils.scrollToSelectedItem(findViewById(R.id.partidas_horizontalScrollViewHora), findViewById(R.id.partidas_linearLayoutHorizontalHora), indexHoraSeleccionado);
                } else {
                    findViewById(R.id.partidas_linearLayoutHora).setVisibility(View.GONE);
                    indexHoraSeleccionado = 0;
                    horaSeleccionada = "";
                }
            } else {
                // On failure the hour row is hidden and the hour cleared, so a following slot
                // search sends an empty hour.
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                findViewById(R.id.partidas_linearLayoutHora).setVisibility(View.GONE);
                indexHoraSeleccionado = 0;
                horaSeleccionada = "";
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Last step of the profile chain, run after the ranking: fills the strip of opponents.
     */
    private class CargarObtenerContrincantes extends AsyncTask<Void, Void, List<RegistroListadoContrincante>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoContrincante> doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerContrincantes(ActividadPartidas.this);
            } catch (Excepcion e) {
                this.error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoContrincante> listaJugadoresDevuelta) {

            progressDialog.dismiss();

            final LinearLayout linearLayoutPrincipal = findViewById(R.id.perfilPlay_linearLayoutContrincantesPrincipal);

            if (listaJugadoresDevuelta != null) {

                final LinearLayout perfilPlay_linearLayoutContrincantes = findViewById(R.id.perfilPlay_linearLayoutContrincantes);
                // Old items are removed so that a reload for another sport does not add to the
                // previous strip.
                perfilPlay_linearLayoutContrincantes.removeAllViews();

                if (listaJugadoresDevuelta.size() > 0) {

                    linearLayoutPrincipal.setVisibility(View.VISIBLE);
                    for (int i = 0; i < listaJugadoresDevuelta.size(); i++) {

                        final RegistroListadoContrincante jugadoresPartida = listaJugadoresDevuelta.get(i);

                        View viewItem = getLayoutInflater().inflate(R.layout.slider_listado_item_jugador_listado_partidas, null);

                        ImageView partidas_imageViewMas = viewItem.findViewById(R.id.partidas_imageViewMas);
                        CircleImageView partidas_imageViewDetalleJugador = viewItem.findViewById(R.id.partidas_imageViewDetalleJugador);

                        CircleImageView partidas_imageViewDetalleJugadorFondo = viewItem.findViewById(R.id.partidas_imageViewDetalleJugadorFondo);

                        partidas_imageViewMas.setVisibility(View.GONE);
                        // Each opponent first gets an avatar built from the name; a positive image
                        // id then starts a download into the same view.
                        partidas_imageViewDetalleJugador.setImageBitmap(Utils.ObtenerAvatar(ActividadPartidas.this, jugadoresPartida.getNombre()));

                        if (jugadoresPartida.getIdImagen() > 0) {
                            Utils.DescargarImagen(partidas_imageViewDetalleJugador, jugadoresPartida.getIdImagen(), 100, 100, ActividadPartidas.this);
                        }

                        // Each item is as tall as its background circle and 10 pixels wider, which
                        // leaves a small gap between items.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(partidas_imageViewDetalleJugadorFondo.getLayoutParams().height + 10, partidas_imageViewDetalleJugadorFondo.getLayoutParams().height);
                        layoutParams.setMargins(0, 0, 0, 0);
                        viewItem.setLayoutParams(layoutParams);

                        perfilPlay_linearLayoutContrincantes.addView(viewItem);

                        // Tapping an opponent opens their public profile by opponent id.
                        viewItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActividadPartidas.this, ActividadPerfilPublico.class);
                                intent.putExtra("idCliente", jugadoresPartida.getIdContrincante());
                                startActivity(intent);
                            }
                        });

                    }


                } else {
                    linearLayoutPrincipal.setVisibility(View.GONE);
                }
            } else {
                // A failed load only hides the block; no error is shown.
                linearLayoutPrincipal.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Third step of the profile chain: fills the ranking position, points and won, drawn and lost
     * counts for the chosen sport, then starts the opponents load.
     */
    private class CargarObtenerEstadisticasRanking extends AsyncTask<Void, Void, FichaEstadisticasJugador> {

        private int error = 1;

        @Override
        protected FichaEstadisticasJugador doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerEstadisticasRanking(deportePerfilPlaySeleccionado.getIdDeporte(), ActividadPartidas.this);
            } catch (Excepcion e) {
                this.error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final FichaEstadisticasJugador estadisticasJugador) {

            progressDialog.dismiss();

            if (estadisticasJugador != null) {

                // posicion ranking

                TextView textViewPosicionRanking = findViewById(R.id.perfilPlay_textViewRanking);
                TextView textViewPuntuacion = findViewById(R.id.perfilPlay_textViewPuntuacion);
                TextView textViewGanados = findViewById(R.id.perfilPlay_textViewGanados);
                TextView textViewPerdidos = findViewById(R.id.perfilPlay_textViewPerdidos);
                TextView textViewEmpatados = findViewById(R.id.perfilPlay_textViewEmpatados);
                TextView textViewTotal = findViewById(R.id.perfilPlay_textViewTotal);
                ImageView imageViewSubeBaja = findViewById(R.id.perfilPlay_imageViewSubeBaja);

                CircularSeekBar perfiPlay_circularSeekBarGanados = findViewById(R.id.perfiPlay_circularSeekBarGanados);
                CircularSeekBar perfiPlay_circularSeekBarEmpatados = findViewById(R.id.perfiPlay_circularSeekBarEmpatados);
                CircularSeekBar perfiPlay_circularSeekBarPerdidos = findViewById(R.id.perfiPlay_circularSeekBarPerdidos);

                perfiPlay_circularSeekBarPerdidos.setVisibility(View.VISIBLE);
                // The three arcs share the number of matches played as their maximum, so each
                // shows a share: with 10 played and 6 won, the won arc stands at 6 of 10. Touch
                // and the pointer are turned off so the arcs only display.
                perfiPlay_circularSeekBarPerdidos.setMax(estadisticasJugador.getNumeroPartidosJugados());
                perfiPlay_circularSeekBarPerdidos.setIsTouchEnabled(false);
                perfiPlay_circularSeekBarPerdidos.setProgress(estadisticasJugador.getNumeroPartidosPerdidos());
                perfiPlay_circularSeekBarPerdidos.setPointerColor(Color.TRANSPARENT);
                perfiPlay_circularSeekBarPerdidos.setPointerHaloColor(Color.TRANSPARENT);

                perfiPlay_circularSeekBarEmpatados.setVisibility(View.VISIBLE);
                perfiPlay_circularSeekBarEmpatados.setMax(estadisticasJugador.getNumeroPartidosJugados());
                perfiPlay_circularSeekBarEmpatados.setIsTouchEnabled(false);
                perfiPlay_circularSeekBarEmpatados.setProgress(estadisticasJugador.getNumeroPartidosEmpatados());
                perfiPlay_circularSeekBarEmpatados.setPointerColor(Color.TRANSPARENT);
                perfiPlay_circularSeekBarEmpatados.setPointerHaloColor(Color.TRANSPARENT);

                perfiPlay_circularSeekBarGanados.setVisibility(View.VISIBLE);
                perfiPlay_circularSeekBarGanados.setMax(estadisticasJugador.getNumeroPartidosJugados());
                perfiPlay_circularSeekBarGanados.setIsTouchEnabled(false);
                perfiPlay_circularSeekBarGanados.setProgress(estadisticasJugador.getNumeroPartidosGanados());
                perfiPlay_circularSeekBarGanados.setPointerColor(Color.TRANSPARENT);
                perfiPlay_circularSeekBarGanados.setPointerHaloColor(Color.TRANSPARENT);

                // Empty text hides the arrow, "sube" shows a green up arrow and "baja" a red down
                // arrow, case ignored; any other value leaves the arrow as it was.
                if (estadisticasJugador.getSubeBajaRankingGlobal().isEmpty()) {
                    imageViewSubeBaja.setVisibility(View.INVISIBLE);
                } else if (estadisticasJugador.getSubeBajaRankingGlobal().equalsIgnoreCase("sube")) {
                    imageViewSubeBaja.setVisibility(View.VISIBLE);
                    imageViewSubeBaja.setImageResource(R.drawable.icon_pico_arriba);
                    imageViewSubeBaja.setColorFilter(Color.GREEN);
                } else if (estadisticasJugador.getSubeBajaRankingGlobal().equalsIgnoreCase("baja")) {
                    imageViewSubeBaja.setVisibility(View.VISIBLE);
                    imageViewSubeBaja.setImageResource(R.drawable.icon_pico_baja);
                    imageViewSubeBaja.setColorFilter(Color.RED);
                }

                // String.format with "%s" turns each value into text for setText.
                textViewPuntuacion.setText(String.format("%s", estadisticasJugador.getPuntosRankingGlobal()));
                textViewPosicionRanking.setText(String.format("%s", estadisticasJugador.getPosicionRankingGlobal()));

                textViewPerdidos.setText(String.format("%s", estadisticasJugador.getNumeroPartidosPerdidos()));
                textViewGanados.setText(String.format("%s", estadisticasJugador.getNumeroPartidosGanados()));
                textViewEmpatados.setText(String.format("%s", estadisticasJugador.getNumeroPartidosEmpatados()));
                textViewTotal.setText(String.format("%s", estadisticasJugador.getNumeroPartidosJugados()));

                // The opponents load only after a successful ranking load; a null result ends the
                // chain with no alert.
                progressDialog.show();
                new CargarObtenerContrincantes().execute();

            }

        }

    }

    /**
     * Second step of the profile chain: draws the chosen sport's level history, then loads the
     * ranking.
     */
    private class CargarObtenerEvolucionNivel extends AsyncTask<Void, Void, List<EvolucionNivel>> {

        private int error = 1;

        @Override
        protected List<EvolucionNivel> doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerEvolucionNivel(deportePerfilPlaySeleccionado.getIdDeporte(), ActividadPartidas.this);
            } catch (Excepcion e) {
                this.error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<EvolucionNivel> listadoEvolucionNivel) {

            progressDialog.dismiss();

            // && binds tighter than ||, so the options show when the level test is enabled with a
            // non-empty URL, or when the level is editable; these are the two entries
            // buttonCargarOpcionesPlayPerfil_Click can offer.
            if (deportePerfilPlaySeleccionado.isHayTestNivel() && !deportePerfilPlaySeleccionado.getUrlTestNivel().isEmpty() ||
                    deportePerfilPlaySeleccionado.isPermiteEditar()) {
                findViewById(R.id.perfilPlay_relativeLayoutOpciones).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.perfilPlay_relativeLayoutOpciones).setVisibility(View.GONE);
            }

            LinearLayout linearLayoutPrincipal = findViewById(R.id.perfilPlay_linearLayoutGraficaEvolucion);
            if (listadoEvolucionNivel != null) {

                if (listadoEvolucionNivel.size() > 0) {

                    linearLayoutPrincipal.setVisibility(View.VISIBLE);

                    // One series is built from the numeric level values in order, with an empty
                    // bottom label for each point, so the axis shows no text.
                    ArrayList<String> listaEje1 = new ArrayList<>();
                    ArrayList<Float> listaEje2 = new ArrayList<>();
                    ArrayList<ArrayList<Float>> entireList = new ArrayList<>();

                    for (int i = 0; i < listadoEvolucionNivel.size(); i++) {
                        EvolucionNivel evolucionNivel = listadoEvolucionNivel.get(i);
                        listaEje2.add((float) evolucionNivel.getValorNumerico());
                        listaEje1.add("");
                    }
                    entireList.add(listaEje2);

                    LineView lineView = findViewById(R.id.perfilPlay_lineViewGrafica);
                    lineView.setDrawDotLine(false);
                    lineView.setTiempo(false);
                    lineView.setShowPopup(1);
                    lineView.setBottomTextList(listaEje1);
                    // The single series is drawn in this one colour.
                    final int[] ARRAY = {Color.rgb(13, 141, 47)};
                    lineView.setColorArray(ARRAY);
                    lineView.setFloatDataList(entireList);
                } else {
                    linearLayoutPrincipal.setVisibility(View.GONE);
                }
                // The ranking loads for any non-null result, even an empty one; a null result
                // hides the chart and stops the chain.
                progressDialog.show();
                new CargarObtenerEstadisticasRanking().execute();
            } else {
                linearLayoutPrincipal.setVisibility(View.GONE);
            }

        }

    }

    /**
     * First step of the profile chain: shows child 7, loads the sports of the player's profile
     * into a spinner and, through its selection listener, starts the level evolution for the
     * chosen sport.
     */
    private class CargarObtenerPerfilJugador extends AsyncTask<Void, Void, FichaPerfilJugador> {

        private int error = 1;

        @Override
        protected FichaPerfilJugador doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerPerfilJugador(ActividadPartidas.this);
            } catch (Excepcion e) {
                this.error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final FichaPerfilJugador fichaPerfilJugador) {

            // Child 7 is shown before the result is checked, so the profile screen appears even
            // when the load fails.
            viewFlipper.setDisplayedChild(7);

            progressDialog.dismiss();

            if (fichaPerfilJugador != null) {

                if (fichaPerfilJugador.getDeportes().size() > 0) {

                    final Spinner spinnerDeporte = findViewById(R.id.perfilPlay_spinnerDeporte);
                    final TextView textViewNivel = findViewById(R.id.perfilPlay_textViewNivel);
                    final TextView textViewPosicion = findViewById(R.id.perfilPlay_textViewPsicion);

                    ImageView imageViewFotografia = findViewById(R.id.perfilPlay_imageViewFotografia);

                    // A positive image id downloads the photo; otherwise an avatar is built from
                    // the name.
                    if (fichaPerfilJugador.getIdImagen() > 0) {
                        Utils.DescargarImagen(imageViewFotografia, fichaPerfilJugador.getIdImagen(), 200, 0, ActividadPartidas.this);
                    } else {
                        imageViewFotografia.setImageBitmap(Utils.ObtenerAvatar(ActividadPartidas.this, fichaPerfilJugador.getNombre()));
                    }

                    // With one sport the spinner is disabled and its arrow hidden, since there is
                    // nothing to choose.
                    if (fichaPerfilJugador.getDeportes().size() == 1){
                        spinnerDeporte.setEnabled(false);
                        findViewById(R.id.perfilPlay_imageViewDeporte).setVisibility(View.GONE);
                    } else {
                        spinnerDeporte.setEnabled(true);
                        findViewById(R.id.perfilPlay_imageViewDeporte).setVisibility(View.VISIBLE);
                    }

                    ArrayAdapter<Deporte> adapDeportes = new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview_medium, fichaPerfilJugador.getDeportes());
                    // After the adapter is set, the Spinner reports its first item through
                    // onItemSelected; that sets deportePerfilPlaySeleccionado and starts the
                    // evolution load, so the profile fills without a tap.
                    spinnerDeporte.setAdapter(adapDeportes);
                    spinnerDeporte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View v, final int i, long lng) {

                            ((TextView) v).setTextColor(Color.WHITE);

                            deportePerfilPlaySeleccionado = fichaPerfilJugador.getDeportes().get(i);

                            // Level and position are replaced only when the new sport has text for
                            // them, so an empty value leaves the previous sport's text showing.
                            if (!deportePerfilPlaySeleccionado.getNivel().isEmpty())
                                textViewNivel.setText(deportePerfilPlaySeleccionado.getNivel());

                            if (!deportePerfilPlaySeleccionado.getPosicion().isEmpty())
                                textViewPosicion.setText(deportePerfilPlaySeleccionado.getPosicion());

                            progressDialog.show();

                            new CargarObtenerEvolucionNivel().execute();

                        }

                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });


                }

            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

        }

    }

    /**
     * Fetches the parameters of the centre in idCentro and merges them into
     * fichaConfiguracionActual, then continues the open-match chain with pistas or durations.
     */
    private class CargarObtenerParametrosPartidasCentro extends AsyncTask<Void, Void, ParametrosPartidasCentro> {

        private int error = 1;

        @Override
        protected ParametrosPartidasCentro doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerParametrosPartidasCentro(idCentro, ActividadPartidas.this);
            } catch (Excepcion e) {
                this.error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final ParametrosPartidasCentro parametrosPartidasCentro) {

            if (parametrosPartidasCentro != null) {

                fichaConfiguracionActual.setHabilitarDuracion(parametrosPartidasCentro.GetHabilitarDuracion());
                fichaConfiguracionActual.setPermitirBuscarPorTodoElDia(parametrosPartidasCentro.GetPermitirBuscarPorTodoElDia());
                // Matches count as enabled only when the centre has the system and also allows
                // opening matches.
                fichaConfiguracionActual.setSistemaDePartidasHabilitado(parametrosPartidasCentro.GetSistemaDePartidasHabilitado() && parametrosPartidasCentro.GetPermitirAbrirPartidas());
                fichaConfiguracionActual.setStrDiasVistaVerPartidas(parametrosPartidasCentro.StrGetDiasVistaVerPartidas());

                LinearLayout partidas_linearLayout_checkBoxTodoElDia = findViewById(R.id.partidas_linearLayout_checkBoxTodoElDia);

                CheckBox partidas_checkBoxTodoElDia = findViewById(R.id.partidas_checkBoxTodoElDia);
                Button buttonBuscarPartida = findViewById(R.id.partidas_buttonBuscarPartida);

                // The all-day checkbox is unchecked and hidden here, so a slot search sends false
                // for it.
                if (fichaConfiguracionActual.GetSistemaDePartidasHabilitado()) {
                    buttonBuscarPartida.setVisibility(View.VISIBLE);
                    linearLayoutOpcionesCuadroPartidas.setVisibility(View.VISIBLE);
                    partidas_checkBoxTodoElDia.setChecked(false);
                    partidas_linearLayout_checkBoxTodoElDia.setVisibility(View.GONE);

                    // Dates are refilled from the centre's own list, replacing those from the
                    // general configuration.
                    rellenarFechas(parametrosPartidasCentro.StrGetDiasVistaVerPartidas());

                    // SI HAY PISTAS SE OBTIENE EL LISTADO, SINO SE CARGAN LAS DURACIONES (MINUTOS) POSIBLES
                    if (fichaConfiguracionActual.GetHabilitarPistas()){
                        // The pista spinner's selection listener then loads the durations, so both
                        // branches end in the duration and hour loads.
                        obtenerListaPistas();
                    } else {
                        findViewById(R.id.partidas_linearLayoutPista).setVisibility(View.GONE);
                        new CargarObtenerDuracionesPosiblesAperturaPartida().execute();
                    }
                } else {
                    buttonBuscarPartida.setVisibility(View.GONE);
                    linearLayoutOpcionesCuadroPartidas.setVisibility(View.GONE);
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoErrorSistemaPartidasNoHabilitado), "");

                }

            }

            // A null result only dismisses the dialog, with no alert.
            progressDialog.dismiss();

        }
    }

    private class CargarListadoPistas extends AsyncTask<Integer, Void, List<RegistroListadoRecurso>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoRecurso> doInBackground(Integer... params) {
            try {
                // params are sport, centre and cuadro, in the order obtenerListaPistas passes
                // them.
                return ServicioPartidas.ObtenerListadoPistasPosiblesAperturaPartida(params[0], params[1], params[2], ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoRecurso> listaPistas) {

            if (listaPistas != null ) {

                LinearLayout linearLayoutPista = findViewById(R.id.partidas_linearLayoutPista);
                Spinner spinnerPista = findViewById(R.id.partidas_spinnerPista);

                // The row shows only when pistas are enabled and at least one came back.
                if (fichaConfiguracionActual.GetHabilitarPistas() && listaPistas.size() > 0) {
                    linearLayoutPista.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutPista.setVisibility(View.GONE);
                }

                // A single pista disables the spinner and makes its burger icon INVISIBLE, which
                // keeps its space in the layout.
                if (listaPistas.size() == 1){
                    findViewById(R.id.partidas_imageViewBurguerPista).setVisibility(View.INVISIBLE);
                    spinnerPista.setEnabled(false);
                } else {
                    findViewById(R.id.partidas_imageViewBurguerPista).setVisibility(View.VISIBLE);
                    spinnerPista.setEnabled(true);
                }

                ArrayAdapter<RegistroListadoRecurso> adaptador = new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview_medium, listaPistas);
                adaptador.setDropDownViewResource(R.layout.textview);
                spinnerPista.setAdapter(adaptador);
                // Each selection, including the first one the Spinner reports after the adapter is
                // set, reloads durations and, through them, hours for that pista.
                spinnerPista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        progressDialog.show();
                        new CargarObtenerDuracionesPosiblesAperturaPartida().execute();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();

        }
    }

    /**
     * Loads the counters of the matches system, updates the pending-results badge, then reloads
     * the list for the current menu position.
     */
    private class CargarEstadisticasPlay extends AsyncTask<Void, Void, EstadisticasSistemasPartidas> {

        private int error = 1;

        @Override
        protected EstadisticasSistemasPartidas doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerEstadisticasSistemasPartidas(ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final EstadisticasSistemasPartidas estadisticas) {

            progressDialog.dismiss();

            if (estadisticas != null) {

                TextView textView = findViewById(R.id.partidas_imageViewEstadisticasPartidasPendientesResultados);

                // The badge shows only when some matches still need a result; its text is cleared,
                // so only its visibility carries the information.
                if (estadisticas.GetPartidasPendientesEnviarResultado() == 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }

                textView.setText("");

                mostrarOcultarBotonFiltro(false);

                // The list shown is reloaded by its menu position, as in MenuItemClick.
                switch (indexMenuSuperior) {
                    case 0:
                        mostrarOcultarBotonFiltro(true);
                        progressDialog.show();
                        pag = 0;
                        CargarPartidasAbiertas();
                        break;
                    case 3:
                        CargarPartidasApuntado();
                        break;
                    case 4:
                        CargarPartidasAmigos();
                        break;
                    case 5:
                        CargarPartidasPendientesResultado();
                        break;
                    case 6:
                        CargarPartidasJugadas();
                        break;
                }


                // The menu highlight is restored for every position, including 1, 2 and 7, which
                // the switch above does not reload.
                seleccionarMenuItem(indexMenuSuperior, R.id.partidas_linearLayoutMenuPartidas);

            } else {

                // Error code 1002 is shown with the authentication title and closes the screen;
                // other errors only show an alert.
                if (1002 == error) {

                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), getString(R.string.loginTextoAutentificacion));
                    customFinishMenuInferior();

                } else {

                    Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");

                }
            }
        }
    }


    /**
     * Loads one non-paginated list grouped by day, chosen by the request code, and shows it in
     * child 0.
     */
    private class CargarListadoPartidas extends AsyncTask<Integer, Void, List<RegistroListadoPartidaPorFecha>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoPartidaPorFecha> doInBackground(Integer... params) {
            try {
                if (params[0] == PARTIDAS_APUNTADO) {
                    return ServicioPartidas.ObtenerListadoPartidasApuntadoAgrupadoPorDia(ActividadPartidas.this);
                } else if (params[0] == PARTIDAS_AMIGOS) {
                    return ServicioPartidas.ObtenerListadoPartidasAmigosAgrupadoPorDia(ActividadPartidas.this);
                } else if (params[0] == PARTIDAS_ABIERTAS) {
                    return ServicioPartidas.ObtenerListadoPartidasAbiertasAgrupadoPorDia(ActividadPartidas.this);
                } else if (params[0] == PARTIDAS_PENDIENTES_RESULTADO) {
                    return ServicioPartidas.ObtenerListadoPartidasPendientesDeEnviarResultadoAgrupadoPorDia(ActividadPartidas.this);
                } else if (params[0] == PARTIDAS_JUGADAS) {
                    // The played-matches list is requested with 100 as its first argument.
                    return ServicioPartidas.ObtenerListadoPartidasJugadasAgrupadoPorDia(100, ActividadPartidas.this);
                }
                // A code outside 0 to 4 returns null with error still 1, which onPostExecute
                // reports as an error.
                return null;
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoPartidaPorFecha> listaFechas) {

            if (listaFechas != null) {

                partidasCargadas = listaFechas;

                RelativeLayout partidas_noHayPartidasLinearLayout = findViewById(R.id.partidas_noHayPartidasLinearLayout);
                // An empty list shows the no-matches panel and leaves the list view's adapter as
                // it was.
                if (listaFechas.size() == 0) {
                    partidas_noHayPartidasLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    partidas_noHayPartidasLinearLayout.setVisibility(View.GONE);

                    ListViewStickyHeader listView = findViewById(R.id.partidas_listViewPartidas);
                    if (listView != null) {
                        // ListadoFechasPartidas is the non-paginated adapter, unlike the
                        // ListadoFechasPartidasPaginado used by the paginated task.
                        listView.setAdapter(new ListadoFechasPartidas(ActividadPartidas.this, listaFechas));
                    }
                }

                viewFlipper.setDisplayedChild(0);

            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();

        }

    }

    /**
     * Loads one page of open matches with the current filter, appends it to
     * partidasCargadasSinFecha, regroups all pages by date and shows them in child 0.
     */
    private class CargarListadoPartidasDisponiblesPaginado extends AsyncTask<Void, Void, List<RegistroListadoPartida>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoPartida> doInBackground(Void... params) {
            try {
                // The same date is sent as both bounds, so the filter asks for a single day; the
                // empty string and the 0 after the centre stay fixed.
                return ServicioPartidas.ObtenerListadoPartidasAbiertas3Paginado(
                        idCentroSeleccionadoFiltro,
                        "",
                        0,
                        idDeporteSeleccionadoFiltro,
                        fechaSeleccionadaFiltro,
                        fechaSeleccionadaFiltro,
                        horaSeleccionadaDsdFiltro,
                        horaSeleccionadaHastaFiltro,
                        sexoSeleccionadoFiltro,
                        idOValorNivelSeleccionadoDsdFiltro,
                        idOValorNivelSeleccionadoHastaFiltro,
                        pag,
                        max,
                        ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoPartida> listaDisponibles) {

            // Page 0 starts a new accumulation. This runs before the null check, so a failed first
            // page also empties the accumulated list.
            if(pag == 0 ) {
                partidasCargadasSinFecha = new ArrayList<>();
            }

            String fecha = "";

            if (listaDisponibles != null) {

                partidasCargadasSinFecha.addAll(listaDisponibles);
                RelativeLayout partidas_noHayPartidasLinearLayout = findViewById(R.id.partidas_noHayPartidasLinearLayout);
                List<RegistroListadoPartidaPorFecha> listaCargar = new ArrayList<>();
                List<RegistroListadoPartida> listadoPartidas = new ArrayList<>();

                String fechaLista = "";

                for (int i = 0;i < partidasCargadasSinFecha.size(); i++){

                    RegistroListadoPartida partida = partidasCargadasSinFecha.get(i);
                    fechaLista = partida.StrGetFecha();

                    // A new group starts whenever a match's date differs, case ignored, from the
                    // one before it, so groups follow server order. Example: dates A, A, B give
                    // groups A(2) and B(1), while A, B, A give three groups.
                    if(fecha.isEmpty() || !fecha.equalsIgnoreCase(fechaLista)){
                        // listadoPartidas is switched to the new group's list, and the matches
                        // that follow are added to it.
                        listadoPartidas = new ArrayList<>();
                        listaCargar.add(new RegistroListadoPartidaPorFecha(listadoPartidas.size(), fechaLista, listadoPartidas));
                        fecha = fechaLista;
                    }

                    listadoPartidas.add(partida);
                }

                partidasCargadas = listaCargar;

                ListViewStickyHeader listView = findViewById(R.id.partidas_listViewPartidas);
                if (listView != null) {
                    // Page 0 builds a new adapter, while later pages update the existing one,
                    // which must therefore be a ListadoFechasPartidasPaginado. The last argument
                    // says more pages may exist: with max 10, a page of 10 gives true and a page
                    // of 4 gives false.
                    if(pag == 0){
                        listView.setAdapter(new ListadoFechasPartidasPaginado(ActividadPartidas.this, partidasCargadas, (listaDisponibles.size() >= max)));
                    } else {
                        ListadoFechasPartidasPaginado adapter = (ListadoFechasPartidasPaginado) listView.getAdapter();
                        adapter.updateData(partidasCargadas, (listaDisponibles.size() >= max));
                        adapter.notifyDataSetChanged();
                        listView.smoothScrollToPosition(listView.getLastVisiblePosition()); //<--Linea clave para deplazarse al final
                    }
                }

                // fecha stays empty only when no accumulated match had a non-empty date, so the
                // panel shows when nothing is loaded and this page came back empty.
                if (fecha.isEmpty() && listaDisponibles.size() == 0) {
                    partidas_noHayPartidasLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    partidas_noHayPartidasLinearLayout.setVisibility(View.GONE);
                }

                // pag advances only after a successful page, so a failed page is requested again
                // next time.
                pag++;

                viewFlipper.setDisplayedChild(0);


            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();

        }

    }

    /**
     * Searches the slots where a match can be opened with the current form values and shows them
     * in child 2.
     */
    private class CargarListadoPartidasDisponibles extends AsyncTask<Void, Void, List<RegistroListadoPartida>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoPartida> doInBackground(Void... params) {
            try {

                Spinner spinnerCuadro = findViewById(R.id.partidas_spinnerCuadro);
                final CheckBox partidas_checkBoxTodoElDia = findViewById(R.id.partidas_checkBoxTodoElDia);
                // duracionSeleccionada may still hold a value while its row is hidden, for example
                // when the configuration disables durations; the visibility check below then sends
                // "0" instead.
                String duracion = duracionSeleccionada;

                // SI LA LISTA DE DURACIONES ESTA OCULTA SE MANDA DURACION 0
                if (findViewById(R.id.partidas_linearLayoutDuracion).getVisibility() == View.GONE){
                    duracion = "0";
                }

                int idCuadro = (fichaConfiguracionActual.GetHabilitarCuadros()) ? ((FichaCuadroPartidas) spinnerCuadro.getSelectedItem()).GetId() : 0;
                int idDeporte = (fichaConfiguracionActual.GetHabilitarDeportes()) ? ((FichaCuadroPartidas) spinnerCuadro.getSelectedItem()).GetIdDeporte() : 0;
                int idPista = 0;

                try{
                    Spinner spinnerPista = findViewById(R.id.partidas_spinnerPista);
                    idPista = (fichaConfiguracionActual.GetHabilitarPistas()) ? ((RegistroListadoRecurso) spinnerPista.getSelectedItem()).GetId_Recurso() : 0;
                } catch (Exception e){

                }

                // Arguments in order: centre, empty text, 0, empty text, then sport, cuadro,
                // pista, date, hour, the all-day flag and the duration.
                return ServicioPartidas.ObtenerListadoHorariosDisponiblesParaAbrirPartida(idCentro,
                        "",
                        0,
                        "",
                        idDeporte,
                        idCuadro,
                        idPista,
                        fechaSeleccionada,
                        horaSeleccionada,
                        partidas_checkBoxTodoElDia.isChecked(),
                        duracion,
                        ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoPartida> listaDisponibles) {

            if (listaDisponibles != null) {

                if (listaDisponibles.size() == 0) {
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoErrorNoHayPartidasDisponibles), "");
                } else {

                    TextView textoCentro = findViewById(R.id.partidas_textViewTituloNombreCentro);
                    LinearLayout linearLayoutNombreCentro = findViewById(R.id.partidas_linearLayoutNombreCentro);
                    // The centre name header shows only in a multi-centre session with a non-empty
                    // centre name.
                    if(DatosSesion.GetMultiCentro() && !nombreCentro.isEmpty()){
                        linearLayoutNombreCentro.setVisibility(View.VISIBLE);
                        textoCentro.setText(nombreCentro);
                    }else {
                        linearLayoutNombreCentro.setVisibility(View.GONE);
                    }

                    // CARGAMOS LISTADOPARTIDAS
                    if (!listaDisponibles.isEmpty()) {

                        unaPartida = false;
                        ListView listView = findViewById(R.id.partidas_listViewDisponibles);

                        if (listView != null){
                            listView.setAdapter(new ListadoPartidasDisponibles(ActividadPartidas.this, listaDisponibles));

                            // With the header shown, the top padding becomes 12 times the bottom
                            // padding to leave room above the list; otherwise the top padding
                            // takes the left padding's value. Example: a bottom padding of 8 gives
                            // a top of 96.
                            if(DatosSesion.GetMultiCentro() && !nombreCentro.isEmpty()) {
                                listView.setPadding(listView.getListPaddingLeft(),
                                        listView.getListPaddingBottom() * 12,
                                        listView.getListPaddingRight(),
                                        listView.getListPaddingBottom());
                            } else {
                                listView.setPadding(listView.getListPaddingLeft(),
                                        listView.getListPaddingLeft(),
                                        listView.getListPaddingRight(),
                                        listView.getListPaddingBottom());
                            }
                        }

                        viewFlipper.setDisplayedChild(2);

                    } else {
                        Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoErrorNoHayPartidasDisponibles), "");
                    }
                }

            } else {

                // Error 10000 is reported with the empty-fields-or-wrong-centre text; any other
                // code uses the general error text for that code.
                if (this.error == 10000) {
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoCamposVaciosOCentroIncorrecto), "");
                } else {
                    Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                }
            }

            progressDialog.dismiss();

        }

    }

    /**
     * Loads the matches configuration, stores it in fichaConfiguracionActual, shows child 1 and
     * fills the cuadro spinner, whose selection drives the rest of the open-match chain.
     */
    private class CargarConfiguracionSistemaPartidas extends AsyncTask<Void, Void, FichaConfiguracionSistemaPartidas> {

        private int error = 1;

        @Override
        protected FichaConfiguracionSistemaPartidas doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerConfiguracionSistemaPartidas(ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final FichaConfiguracionSistemaPartidas fichaConfiguracion) {

            if (fichaConfiguracion != null) {

                fichaConfiguracionActual = fichaConfiguracion;

                viewFlipper.setDisplayedChild(1);

                if (fichaConfiguracion.GetSistemaDePartidasHabilitado()) {

                    findViewById(R.id.partidas_linearLayoutOpcionesCentro).setVisibility(View.VISIBLE);

                    RelativeLayout multi_centro = findViewById(R.id.partidas_linearLayoutCentro);
                    // Without multi-centre, the centre row is hidden.
                    if (!DatosSesion.GetMultiCentro()) {
                        multi_centro.setVisibility(View.GONE);
                    }

                    CheckBox partidas_checkBoxTodoElDia = findViewById(R.id.partidas_checkBoxTodoElDia);
                    LinearLayout partidas_linearLayout_checkBoxTodoElDia = findViewById(R.id.partidas_linearLayout_checkBoxTodoElDia);

                    partidas_checkBoxTodoElDia.setChecked(false);
                    partidas_linearLayout_checkBoxTodoElDia.setVisibility(View.GONE);

                    FichaCuadroPartidas[] arrayresultados = null;

                    // Cuadros take precedence over sports: when both are enabled the spinner lists
                    // cuadros. Either way its items are FichaCuadroPartidas, the type every reader
                    // of this spinner casts to.
                    if (fichaConfiguracion.GetHabilitarCuadros()) {
                        arrayresultados = fichaConfiguracion.GetCuadrosPartidas();
                    } else if (fichaConfiguracion.GetHabilitarDeportes()) {
                        arrayresultados = fichaConfiguracion.GetDeportesPartidas();
                    }

                    if (arrayresultados == null || arrayresultados.length == 0) {
                        Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoErrorNoHayCuadrosPartidasDisponibles), "");
                        findViewById(R.id.partidas_linearLayoutOpcionesCentro).setVisibility(View.GONE);
                    } else {

                        final Spinner spinner = findViewById(R.id.partidas_spinnerCuadro);

                        ArrayAdapter<FichaCuadroPartidas> adaptador = new ArrayAdapter<FichaCuadroPartidas>(ActividadPartidas.this, R.layout.textview_medium, arrayresultados);

                        // A single option disables the spinner and hides its burger icon.
                        if (arrayresultados.length == 1){
                            findViewById(R.id.partidas_imageViewBurguerCuadro).setVisibility(View.INVISIBLE);
                            spinner.setEnabled(false);
                        } else {
                            findViewById(R.id.partidas_imageViewBurguerCuadro).setVisibility(View.VISIBLE);
                            spinner.setEnabled(true);
                        }

                        adaptador.setDropDownViewResource(R.layout.textview);
                        spinner.setAdapter(adaptador);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                // Each cuadro selection, including the first the Spinner reports
                                // after the adapter is set, refills the dates from the general
                                // configuration. It then loads the centre's parameters when a
                                // centre is chosen, else pistas or durations directly.
                                rellenarFechas(fichaConfiguracion.StrGetDiasVistaVerPartidas());

                                progressDialog.show();
                                if(idCentro > 0){
                                    new CargarObtenerParametrosPartidasCentro().execute();
                                } else {
                                    // SI HAY PISTAS SE OBTIENE EL LISTADO, SINO SE CARGAN LAS DURACIONES (MINUTOS) POSIBLES
                                    if (fichaConfiguracion.GetHabilitarPistas()) {
                                        obtenerListaPistas();
                                    } else {
                                        findViewById(R.id.partidas_linearLayoutPista).setVisibility(View.GONE);
                                        new CargarObtenerDuracionesPosiblesAperturaPartida().execute();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } else {
                    findViewById(R.id.partidas_linearLayoutOpcionesCentro).setVisibility(View.GONE);
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoErrorSistemaPartidasNoHabilitado), "");
                }
            } else {
                findViewById(R.id.partidas_linearLayoutOpcionesCentro).setVisibility(View.GONE);
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Sends one page of the player search built from the search form and shows the accumulated
     * results in child 4.
     */
    private class CargarListadoJugadores extends AsyncTask<Void, Void, RespuestaObtenerListadoJugadores> {

        private int error = 1;

        @Override
        protected RespuestaObtenerListadoJugadores doInBackground(Void... params) {

            Spinner partidas_spinnerBuscarJugador_deporte = findViewById(R.id.partidas_spinnerBuscarJugador_deporte);
            Spinner partidas_spinnerBuscarJugador_nivel_desde = findViewById(R.id.partidas_spinnerBuscarJugador_nivel_desde);
            Spinner partidas_spinnerBuscarJugador_nivel_hasta = findViewById(R.id.partidas_spinnerBuscarJugador_nivel_hasta);
            Spinner partidas_spinnerBuscarJugador_edad_Dsd = findViewById(R.id.partidas_spinnerBuscarJugador_edad_Dsd);
            Spinner partidas_spinnerBuscarJugador_edad_Hst = findViewById(R.id.partidas_spinnerBuscarJugador_edad_Hst);

            EditText partidas_textEditBuscarJugador_ciudad = findViewById(R.id.partidas_textEditBuscarJugador_ciudad);
            EditText partidas_textEditBuscarJugador_provincia = findViewById(R.id.partidas_textEditBuscarJugador_provincia);

            CheckBox partidas_chekBoxBuscarJugador_femenino = findViewById(R.id.partidas_chekBoxBuscarJugador_femenino);
            CheckBox partidas_chekBoxBuscarJugador_masculino = findViewById(R.id.partidas_chekBoxBuscarJugador_masculino);

            Integer deporteSeleccionado = 0;
            String nivelDesdeSeleccionado = "";
            String nivelHastaSeleccionado = "";
            Integer edadDesdeSeleccionada = 0;
            Integer edadHastaSeleccionada = 0;

            // A missing sport or level selection makes the casts throw, which is caught here,
            // leaving sport 0 and empty levels; the age spinners are read outside this try.
            try {

                deporteSeleccionado = (Integer) ((SpinnerItem) partidas_spinnerBuscarJugador_deporte.getSelectedItem()).Id();
                nivelDesdeSeleccionado = (String) ((SpinnerItem) partidas_spinnerBuscarJugador_nivel_desde.getSelectedItem()).Id();
                nivelHastaSeleccionado = (String) ((SpinnerItem) partidas_spinnerBuscarJugador_nivel_hasta.getSelectedItem()).Id();

            } catch (Exception e) {

            }

            edadDesdeSeleccionada = (Integer) ((SpinnerItem) partidas_spinnerBuscarJugador_edad_Dsd.getSelectedItem()).Id();
            edadHastaSeleccionada = (Integer) ((SpinnerItem) partidas_spinnerBuscarJugador_edad_Hst.getSelectedItem()).Id();

            try {

                // totalDevueltoListaJugadores is the offset, so each request continues where the
                // previous page ended; PAGINACION gives the page size.
                return ServicioPartidas.LocalizarJugadores(totalDevueltoListaJugadores,
                        PAGINACION,
                        partidas_chekBoxBuscarJugador_masculino.isChecked(),
                        partidas_chekBoxBuscarJugador_femenino.isChecked(),
                        edadDesdeSeleccionada,
                        edadHastaSeleccionada,
                        deporteSeleccionado,
                        nivelDesdeSeleccionado,
                        nivelHastaSeleccionado,
                        partidas_textEditBuscarJugador_ciudad.getText().toString(),
                        partidas_textEditBuscarJugador_provincia.getText().toString(),
                        "",
                        ActividadPartidas.this);

            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RespuestaObtenerListadoJugadores respuesta) {

            if (respuesta != null && respuesta.GetListRegistroListadoJugadores() != null) {

                List<RegistroListadoJugadores> jugadores = respuesta.GetListRegistroListadoJugadores();
                if (!jugadores.isEmpty()) {

                    // primeraBusqueda is true only when no rows were kept before this page, as
                    // after a new search; after buttonMostrarMas removes the placeholder, the
                    // earlier rows remain and the adapter is only notified.
                    primeraBusqueda = jugadoresAux.isEmpty();
                    totalDevueltoListaJugadores += respuesta.GetTotalDevuelto();
                    totalRegistrosListaJugadores = respuesta.GetTotalRegistros();

                    // While fewer players have been received than the server total, a "boton" row
                    // is appended as the last item. Example: a total of 25 with pages of 10 adds
                    // the row after 10 and after 20, and none after 25.
                    if(totalDevueltoListaJugadores < totalRegistrosListaJugadores ){
                        RegistroListadoJugadores item = new RegistroListadoJugadores(0,0,"boton","","",0,0.0);
                        jugadores.add(item);
                    }

                    jugadoresAux.addAll(respuesta.GetListRegistroListadoJugadores());

                    ListView lista = findViewById(R.id.partidas_listViewJugadores);
                    if (lista != null) {
                        // A later page only notifies the existing ListadoJugadores adapter, which
                        // was built over jugadoresAux, the list just extended.
                        if (!primeraBusqueda){
                            ((ListadoJugadores)lista.getAdapter()).notifyDataSetChanged();
                        } else {
                            lista.setAdapter(new ListadoJugadores(ActividadPartidas.this, jugadoresAux));
                        }
                    }

                    lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // A tap on the player's own row opens the private profile; any other
                            // row opens the public profile for that id.
                            RegistroListadoJugadores item = (RegistroListadoJugadores) parent.getItemAtPosition(position);

                            // COMPROBAR SI ES EL PROPIO JUGADOR
                            if (item.GetId() != DatosSesion.GetIdCliente()) {
                                Intent intent = new Intent(ActividadPartidas.this, ActividadPerfilPublico.class);
                                intent.putExtra("idCliente", item.GetId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ActividadPartidas.this, ActividadPerfil.class);
                                startActivity(intent);
                            }
                        }
                    });

                    viewFlipper.setDisplayedChild(4);
                } else {
                    // An empty page shows a no-players notice and leaves the counters and the list
                    // shown unchanged.
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.NoHayJugadores), "");
                }
            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Loads the club's sports and their levels to fill the player search form, then shows child 3.
     */
    private class CargarParametrosBusquedaJugadores extends AsyncTask<Void, Void, List<RegistroListadoDeportes>> {

        private int error = 1;

        @Override
        protected List<RegistroListadoDeportes> doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerDeportes(ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoDeportes> deportesDisponibles) {

            if (deportesDisponibles != null) {

                if (!deportesDisponibles.isEmpty()) {
                    final Spinner spinnerDeporte = findViewById(R.id.partidas_spinnerBuscarJugador_deporte);
                    final Spinner spinnerNivelDesde = findViewById(R.id.partidas_spinnerBuscarJugador_nivel_desde);
                    final Spinner spinnerNivelHasta = findViewById(R.id.partidas_spinnerBuscarJugador_nivel_hasta);

                    final Spinner spinnerEdadDesde = findViewById(R.id.partidas_spinnerBuscarJugador_edad_Dsd);
                    final Spinner spinnerEdadHasta = findViewById(R.id.partidas_spinnerBuscarJugador_edad_Hst);

                    final LinearLayout linearLayoutCiudad = findViewById(R.id.partidas_linearLayoitBuscarJugador_ciudad);
                    final LinearLayout linearLayoutProvincia = findViewById(R.id.partidas_linearLayoitBuscarJugador_provincia);

                    // Creamos el array para el spinner de deportes
                    int numeroDeportes = deportesDisponibles.size();
                    SpinnerItem[] arrayDeportes = new SpinnerItem[numeroDeportes];
                    for (int i = 0; i < numeroDeportes; i++) {

                        final RegistroListadoDeportes deporte = deportesDisponibles.get(i);

                        Integer codigoDeporte = deporte.GetIdDeporte();
                        String nombreDeporte = deporte.GetNombreDeporte();

                        arrayDeportes[i] = new SpinnerItem(codigoDeporte, nombreDeporte);
                    }

                    spinnerDeporte.setAdapter(new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview, arrayDeportes));
                    spinnerDeporte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        // Choosing a sport rebuilds both level spinners from that sport's levels,
                        // with "from" on the first level and "to" on the last, so the full range
                        // is searched by default.
                        public void onItemSelected(AdapterView<?> adapter, View v, final int i, long lng) {

                            // Creamos el array para el spinner de niveles
                            int numeroNiveles = deportesDisponibles.get(i).GetNivelesDeporte().size();
                            SpinnerItem[] arrayNiveles = new SpinnerItem[numeroNiveles];
                            for (int j = 0; j < numeroNiveles; j++) {

                                RegistroListadoNivel nivel = deportesDisponibles.get(i).GetNivelesDeporte().get(j);

                                String id = nivel.GetIdOValor();
                                String nombre = nivel.GetNivel();

                                arrayNiveles[j] = new SpinnerItem(id, nombre);
                            }

                            spinnerNivelDesde.setAdapter(new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview, arrayNiveles));
                            spinnerNivelHasta.setAdapter(new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview, arrayNiveles));

                            // With no levels both spinners stay empty, and CargarListadoJugadores
                            // then sends empty level bounds.
                            if (numeroNiveles > 0) {
                                spinnerNivelDesde.setSelection(0);
                                spinnerNivelHasta.setSelection(numeroNiveles - 1);
                            }
                        }

                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });

                    // Creamos el array para el spinner de edades
                    int hastaEdad = 99 + 1;
                    // Ages run from 16 to 99: hastaEdad is 100, giving 84 entries, with "from" on
                    // index 0 (16) and "to" on index 83 (99).
                    int desdeEdad = 16;

                    SpinnerItem[] arrayEdades = new SpinnerItem[hastaEdad - desdeEdad];
                    for (int i = 0; i < (hastaEdad - desdeEdad); i++) {

                        Integer id = (i + desdeEdad);
                        String nombre = Integer.toString(id);

                        arrayEdades[i] = new SpinnerItem(id, nombre);
                    }

                    spinnerEdadDesde.setAdapter(new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview, arrayEdades));
                    spinnerEdadHasta.setAdapter(new ArrayAdapter<>(ActividadPartidas.this, R.layout.textview, arrayEdades));

                    spinnerEdadDesde.setSelection(0);
                    spinnerEdadHasta.setSelection((hastaEdad - desdeEdad) - 1);

                    // City and province fields show only in multi-centre sessions.
                    if(!DatosSesion.GetMultiCentro()){
                        linearLayoutCiudad.setVisibility(View.GONE);
                        linearLayoutProvincia.setVisibility(View.GONE);
                    }

                    viewFlipper.setDisplayedChild(3);

                } else {
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.NoHayTiposDeportes), "");
                }
            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();

        }
    }

    /**
     * Loads the durations offered for the sport of the cuadro spinner item and the current centre,
     * fills the duration row, then loads the hours.
     */
    private class CargarObtenerDuracionesPosiblesAperturaPartida extends AsyncTask<Void, Void, List<String>> {

        private int error = 1;

        @Override
        protected List<String> doInBackground(Void... params) {
            try {
                Spinner spinner = findViewById(R.id.partidas_spinnerCuadro);
                return ServicioPartidas.ObtenerDuracionesPosiblesAperturaPartida(
                        ((FichaCuadroPartidas) spinner.getSelectedItem()).GetIdDeporte(),
                        idCentro,
                        ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<String> listaDuracion) {

            progressDialog.dismiss();

            // On failure the chain stops here and the hours are not loaded.
            if (listaDuracion == null) {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }

            RelativeLayout linearLayout = findViewById(R.id.partidas_linearLayoutDuracion);

            arrayDuraciones = listaDuracion;

            // No durations, or a single "0" or " ", hides the row and clears the duration.
            if (arrayDuraciones.size() == 0) {
                linearLayout.setVisibility(View.GONE);
                indexDuracionSeleccionado = 0;
                duracionSeleccionada = "";
            } else if (arrayDuraciones.size() == 1 && (arrayDuraciones.get(0).equalsIgnoreCase("0") || arrayDuraciones.get(0).equalsIgnoreCase(" "))) {
                linearLayout.setVisibility(View.GONE);
                indexDuracionSeleccionado = 0;
                duracionSeleccionada = "";
            } else {
                linearLayout.setVisibility(View.VISIBLE);

                // The previous duration is kept if it is offered again, otherwise the first is
                // taken.
                if (arrayDuraciones.contains(duracionSeleccionada)) {
                    indexDuracionSeleccionado = arrayDuraciones.indexOf(duracionSeleccionada);
                } else {
                    indexDuracionSeleccionado = 0;
                }

                duracionSeleccionada = arrayDuraciones.get(indexDuracionSeleccionado);

                // Layout index 1 routes taps back into itemLinearLayoutHorizontalSelected as
                // durations.
                Utils.CargarDuracionesEnLinearLayoutHorizontalmente(arrayDuraciones, R.id.partidas_linearLayoutHorizontalDuracion, ActividadPartidas.this, 1, indexDuracionSeleccionado);

                Utils.scrollToSelectedItem(findViewById(R.id.partidas_horizontalScrollViewDuracion), findViewById(R.id.partidas_linearLayoutHorizontalDuracion), indexDuracionSeleccionado);
            }

            // The row is also hidden when the configuration disables durations, even if a duration
            // is selected; the slot search then sends "0".
            if (!fichaConfiguracionActual.GetHabilitarDuracion()) {
                linearLayout.setVisibility(View.GONE);
            }

            // Hours reload after every successful duration load, so they match the current
            // duration.
            progressDialog.show();
            new CargarHoras().execute();
        }
    }

    /**
     * Loads the centres that allow opening matches in a multi-centre session and shows the centre
     * button; the configuration waits until one is picked in buttonSeleccionarCentro_Click.
     */
    private class CargarObtenerListadoCentrosPermitenAbrirPartidas extends AsyncTask<Void, Void, List<FichaDatosCentro>> {

        private int error = 1;

        @Override
        protected List<FichaDatosCentro> doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerListadoCentrosPermitenAbrirPartidas(ActividadPartidas.this);
            } catch (Excepcion exce) {
                this.error = exce.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<FichaDatosCentro> centros) {

            progressDialog.dismiss();
            // Child 1 is shown before the result is checked, so the form appears even when the
            // load fails.
            viewFlipper.setDisplayedChild(1);

            if (centros != null) {
                if (!centros.isEmpty()) {

                    centrosDisponibles = centros;
                    botonCentros.setVisibility(View.VISIBLE);
                    findViewById(R.id.partidas_linearLayoutExplicacionCentro).setVisibility(View.VISIBLE);
                    viewFlipper.setDisplayedChild(1);
                } else {
                    Utils.MostrarAlertaAviso(ActividadPartidas.this, getString(R.string.textoNoHayCentros), "");
                }
            } else {
                Utils.MostrarAlertaError(ActividadPartidas.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
        }

    }

}
