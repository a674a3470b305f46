/*
 * Shows one championship fetched through ServicioClub: a detail card first, then on demand its
 * groups, files or announcements, and for a chosen group its calendar and standings. A ViewFlipper
 * holds these screens as children 0 to 5, every switch goes through setDisplayedChild, and Volver
 * walks back through them. Each fetch is an AsyncTask whose doInBackground calls the service and
 * turns an Excepcion into null, and whose onPostExecute, on the UI thread, either fills the views
 * or shows an error alert, then dismisses the shared progress dialog. Choosing a group chains two
 * tasks, standings then calendar, which share state through the selection fields and the two copy
 * lists.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoClasificacionCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFaseGrupo;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFicheroCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoGrupoCampeonato2;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoNotaCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoPartidosCampeonato;
import es.caldevo.matchpoint.library.ListadoAnuncios;
import es.caldevo.matchpoint.library.ListadoCalendario;
import es.caldevo.matchpoint.library.ListadoClasificacion;
import es.caldevo.matchpoint.library.ListadoFases;
import es.caldevo.matchpoint.library.ListadoFicheros;
import es.caldevo.matchpoint.library.ListadoGrupos2;
import es.caldevo.matchpoint.library.club.FichaCampeonato;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * viewFlipper, progressDialog, seleccionarMenuItem and customFinishMenuInferior are not declared
 * here and come from Actividad or its ancestors.
 */
public class ActividadCampeonatos extends Actividad {

    boolean saltarPantalla0 = false;
    /**
     * campeonatoSeleccionado is the id every menu loader sends. grupoSeleccionado and
     * faseSeleccionada are read again by the standings loaders when they start the calendar fetch.
     * tabSeleccionado picks which list MostrarCampeonatosOClasificacion shows: 0 for the calendar,
     * 1 for the standings.
     */
    private int campeonatoSeleccionado = 0, grupoSeleccionado = 0, faseSeleccionada = 0, tabSeleccionado = 0;
    /**
     * Stays empty until CargarCampeonato succeeds, so the web and share buttons do nothing before
     * then.
     */
    private String url_enlace = "";
    /**
     * Set to true after the knockout loaders fill the lists and to false after the league loaders
     * do.
     */
    private boolean esEliminatorio=false;
    /**
     * Hold the last standings and calendar fetched for a group, so switching tabs rebuilds the
     * adapter from memory without a network call; both start empty, so the no-data text shows
     * before any load.
     */
    private List<RegistroListadoClasificacionCampeonato> copiaClasificacion = new ArrayList<>();
    private List<RegistroListadoPartidosCampeonato> copiaCalendario = new ArrayList<>();

    /**
     * Every child change must go through here so the phase filter button in the header shows only
     * on child 4, and only while the phase picker shows. A direct viewFlipper.setDisplayedChild call would leave the button visible or
     * hidden on the wrong screen.
     */
    private void setDisplayedChild(int displayedChild)
    {
        // The check reads the phase bar's current visibility, so callers must set that bar before
        // switching; the group click handler does this before passing 4.
        if(displayedChild==4 && findViewById(R.id.campeonatos_relativeLayoutFases).getVisibility()==View.VISIBLE)
            findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.cabecera_imageButtonFiltroPartidasAbiertas).setVisibility(View.GONE);
        viewFlipper.setDisplayedChild(displayedChild);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before setContentView, so the inflated layout picks it up.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_campeonatos);
        super.onCreate(savedInstanceState);

        viewFlipper = (ViewFlipper) findViewById(R.id.campeonatos_viewFlipperContenido);

        // Not cancelable, so the user cannot dismiss it while a task runs; each task's
        // onPostExecute dismisses it, whether the load succeeded or failed.
        progressDialog = Utils.ObtenerProgressDialogConTheme(this);
        progressDialog.setMessage(getString(R.string.textoCargando));
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        // The id must be present and positive. Otherwise nothing is fetched, and the flipper stays
        // on child 0.
        if(intent.hasExtra("idCampeonato") && intent.getIntExtra("idCampeonato",0) >0) {
            saltarPantalla0 = true;
            progressDialog.show();
            // Stored before the fetch, so the group, file and announcement loaders later use the
            // same id.
            campeonatoSeleccionado = intent.getIntExtra("idCampeonato",0);
            new CargarCampeonato().execute(intent.getIntExtra("idCampeonato",0));
            // Marks menu item 0 as selected, so MenuItemClick ignores it until another item has
            // been picked.
            seleccionarMenuItem(0,R.id.campeonatos_linearLayoutMenu);
        }

        // Besides hiding the header, the esHome extra changes CustomFinish, so back on child 0
        // keeps the screen instead of closing it.
        if(intent.hasExtra("esHome")){
            findViewById(R.id.campeonatos_includeCabecera).setVisibility(View.GONE);
        }
    }

    /**
     * A public method taking a View, the signature Android requires for handlers named in a
     * layout's onClick attribute; it hands the championship URL to whichever app handles
     * ACTION_VIEW.
     */
    public void verEnLaWeb_click(View v){
        if(url_enlace != null && !url_enlace.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_enlace));
            startActivity(intent);
        }
    }

    /**
     * Sends the championship URL as plain text through a system chooser with an empty title.
     */
    public void compartirWeb_click(View v) {
        if(url_enlace != null && !url_enlace.isEmpty()){
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, url_enlace);
            startActivity(Intent.createChooser(sendIntent,""));
        }
    }

    /**
     * Each tab button shows its own list: 0 the calendar, 1 the standings.
     */
    public void buttonVerCalendario_Click(View v) {
        tabSeleccionado = 0;
        MostrarCampeonatosOClasificacion();
    }

    public void buttonVerClasificacion_Click(View v) {
        tabSeleccionado = 1;
        MostrarCampeonatosOClasificacion();
    }

    /**
     * Both tabs share one ListView and one no-data text. Only the adapter, the standings header
     * row and the click listener change, and the data comes from copiaCalendario or
     * copiaClasificacion.
     */
    private void MostrarCampeonatosOClasificacion(){
        ListView listViewClasificacion = findViewById(R.id.campeonatos_listViewCalendario);
        LinearLayout linearLayoutCabecera = findViewById(R.id.campeonatos_cabeceraTablaClasificacion);
        TextView textViewNoHayCalendario = findViewById(R.id.campeonatos_noHayCalendario);

        if(tabSeleccionado == 0) {

            // Only the calendar branch checks the ListView for null; the standings branch uses it
            // directly.
            if (listViewClasificacion != null) {
                listViewClasificacion.setAdapter(new ListadoCalendario(ActividadCampeonatos.this, copiaCalendario));
                listViewClasificacion.invalidateViews();
                linearLayoutCabecera.setVisibility(View.GONE);

                if (copiaCalendario.size() > 0)
                    textViewNoHayCalendario.setVisibility(View.GONE);
                else
                    textViewNoHayCalendario.setVisibility(View.VISIBLE);

                // A no-op listener replaces the standings expand listener that may still be
                // attached to the shared ListView, so tapping a calendar row does nothing.
                listViewClasificacion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    }
                });
            }
        } else {
            // The header row with the column titles appears only for the standings.
            listViewClasificacion.setAdapter(new ListadoClasificacion(ActividadCampeonatos.this, copiaClasificacion));
            listViewClasificacion.invalidateViews();
            linearLayoutCabecera.setVisibility(View.VISIBLE);

            if (copiaClasificacion.size() > 0)
                textViewNoHayCalendario.setVisibility(View.GONE);
            else
                textViewNoHayCalendario.setVisibility(View.VISIBLE);
            listViewClasificacion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Each tap toggles the details panel inside the tapped row, so a second tap on
                    // the same row closes it again.
                    LinearLayout ll = v.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacion);
                    if (ll.getVisibility() == View.GONE)
                        ll.setVisibility(View.VISIBLE);
                    else
                        ll.setVisibility(View.GONE);

                    LinearLayout linearLayoutPartidos = ll.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacionPartidos);
                    LinearLayout linearLayoutMangas = ll.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacionMangas);
                    LinearLayout linearLayoutPuntuacion = ll.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacionPuntuacion);
                    LinearLayout linearLayoutPartidosEmpatados = linearLayoutPartidos.findViewById(R.id.campeonatos_linearLayoutVerMasClasificacionPartidosEmpatados);

                    // The record comes from the adapter at the tapped position, so it matches the
                    // row just toggled.
                    RegistroListadoClasificacionCampeonato cls = (RegistroListadoClasificacionCampeonato) parent.getItemAtPosition(position);

                    // These flags only turn sections on; a section whose flag is false keeps
                    // whatever visibility it already had.
                    if (cls.isMostrarMangas())
                        linearLayoutMangas.setVisibility(View.VISIBLE);

                    if (cls.isMostrarPartidos())
                        linearLayoutPartidos.setVisibility(View.VISIBLE);

                    if (cls.isMostrarPuntuacion())
                        linearLayoutPuntuacion.setVisibility(View.VISIBLE);

                    if (cls.isMostrarPartidosEmpatados())
                        linearLayoutPartidosEmpatados.setVisibility(View.VISIBLE);

                    TextView textViewPartidosGanados = linearLayoutPartidos.findViewById(R.id.campeonatos_textViewVerMasClasificacionPartidosGanados);
                    TextView textViewPartidosPerdidos = linearLayoutPartidos.findViewById(R.id.campeonatos_textViewVerMasClasificacionPartidosPerdidos);
                    TextView textViewPartidosEmpatados = linearLayoutPartidos.findViewById(R.id.campeonatos_textViewVerMasClasificacionPartidosEmpatados);

                    TextView textViewMangasFavor = linearLayoutMangas.findViewById(R.id.campeonatos_textViewVerMasClasificacionMangasFavor);
                    TextView textViewMangasContra = linearLayoutMangas.findViewById(R.id.campeonatos_textViewVerMasClasificacionMangasContra);

                    TextView textViewPuntuacionFavor = linearLayoutPuntuacion.findViewById(R.id.campeonatos_textViewVerMasClasificacionPuntuacionFavor);
                    TextView textViewPuntuacionContra = linearLayoutPuntuacion.findViewById(R.id.campeonatos_textViewVerMasClasificacionPuntuacionContra);

                    // Each count is formatted with %d in the default locale, so the digits follow
                    // the device's locale.
                    textViewPartidosGanados.setText(String.format(Locale.getDefault(), "%d", cls.getPartidosGanados()));
                    textViewPartidosPerdidos.setText(String.format(Locale.getDefault(), "%d", cls.getPartidosPerdidos()));
                    textViewPartidosEmpatados.setText(String.format(Locale.getDefault(), "%d", cls.getPartidosEmpatados()));

                    textViewMangasFavor.setText(String.format(Locale.getDefault(), "%d", cls.getMangasAFavor()));
                    textViewMangasContra.setText(String.format(Locale.getDefault(), "%d", cls.getMangasEnContra()));

                    textViewPuntuacionFavor.setText(String.format(Locale.getDefault(), "%d", cls.getPuntuacionAFavor()));
                    textViewPuntuacionContra.setText(String.format(Locale.getDefault(), "%d", cls.getPuntuacionEnContra()));
                }
            });
        }
    }

    @Override
    protected void Volver() {
        // Back navigation depends on the child shown. Child 0 finishes through CustomFinish;
        // children 1, 2 and 5 are top-level menu screens and leave through
        // customFinishMenuInferior; the rest step back.
        int displayedChild = viewFlipper.getDisplayedChild();
        if(displayedChild == 0)
        {
            CustomFinish();
        }
        else if(displayedChild == 1)
            customFinishMenuInferior();
        else if(displayedChild == 5)
            customFinishMenuInferior();
        else if(displayedChild == 2)
            customFinishMenuInferior();
        else if(displayedChild == 4) {
            // From the group calendar or standings (child 4), back goes to the groups list (child
            // 2) and skips child 3, the phase list. For example, 4 minus 2 gives 2.
            setDisplayedChild(displayedChild - 2);
        }
        else {
            // Only child 3 reaches this branch, and it returns to the groups list at 2.
            setDisplayedChild(displayedChild - 1);
        }
    }

    public void buttonCargarMenuFiltro_Click(View v) {
        imageButtonFiltro_Click(v);
    }

    /**
     * performClick opens the phase spinner's dropdown. Picking a phase fires the selection
     * listener that the groups loader attaches, and that listener reloads the standings.
     */
    public void imageButtonFiltro_Click(View v) {
        Spinner spinner = findViewById(R.id.campeonatos_spinnerFases);
        spinner.performClick();
    }

    /**
     * Fills the phase list and switches to child 3. Tapping a phase stores its number and starts
     * the league standings load for the current group. A null array leaves the screen unchanged.
     */
    private void mostrarFasesGrupo(RegistroListadoFaseGrupo[] fases){
        if(fases!=null)
        {
            ListView listViewFases = findViewById(R.id.campeonatos_listViewFases);
            if(listViewFases!=null){
                listViewFases.setAdapter(new ListadoFases(ActividadCampeonatos.this,fases));
                listViewFases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        RegistroListadoFaseGrupo fase = (RegistroListadoFaseGrupo) parent.getItemAtPosition(position);
                        faseSeleccionada = fase.getNumero();
                        progressDialog.show();
                        new CargarClasificacionGrupoLiga().execute(grupoSeleccionado,faseSeleccionada);
                    }
                });
            }
            setDisplayedChild(3);
        }
    }

    /**
     * When the activity was opened with esHome, leaving child 0 stays on child 0 instead of
     * closing the screen.
     */
    private void CustomFinish()
    {
        if(!getIntent().hasExtra("esHome"))
            customFinishMenuInferior();
        else
            setDisplayedChild(0);
    }

    public void MenuItemClick(View view) {
        // The menu item number comes from the view's tag, so every menu view needs a numeric text
        // tag, or Integer.parseInt throws.
        int menuItem = Integer.parseInt(view.getTag().toString());
        // Tapping the item that is already selected does nothing, so re-tapping does not reload.
        if (!view.isSelected()) {
            seleccionarMenuItem(menuItem, R.id.campeonatos_linearLayoutMenu);
            switch (menuItem) {
                case 0:
                    // Item 0 returns to the detail card already loaded, without fetching again.
                    setDisplayedChild(1);
                    break;
                case 1: //Grupos
                    progressDialog.show();
                    new CargarGruposCampeonato().execute(campeonatoSeleccionado);
                    break;
                case 2: //Ficheros
                    progressDialog.show();
                    new CargarFicherosCampeonato().execute(campeonatoSeleccionado);
                    break;

                case 3: //Anuncios
                    progressDialog.show();
                    new CargarAnunciosCampeonato().execute(campeonatoSeleccionado);
                    break;
            }
        }
    }

    /**
     * Fetches the championship's detail card by id and configures the detail screen, the
     * registration button and which menu sections appear.
     */
    private class CargarCampeonato extends AsyncTask<Integer, Void, FichaCampeonato> {

        @Override
        protected FichaCampeonato doInBackground(Integer... parametros) {
            FichaCampeonato campeonato = null;
            try {
                // Only Excepcion is caught, and it becomes a null result that onPostExecute
                // reports with an error alert.
                campeonato = ServicioClub.ObtenerFichaCampeonato(parametros[0], ActividadCampeonatos.this);
            } catch (Excepcion e) {
            }
            return campeonato;
        }

        @Override
        protected void onPostExecute(final FichaCampeonato campeonato) {
            if (campeonato!= null) {
                url_enlace = campeonato.getUrl();
                final TextView textViewNombre = findViewById(R.id.campeonatos_textViewNombreDetalleCampeonato);
                final TextView textViewFechas = findViewById(R.id.campeonatos_textViewFechaInicioDetalleCampeonato);
                final TextView textViewFechaFinInscripciones = findViewById(R.id.campeonatos_textViewFechaFinInscripcionesDetalleCampeonato);
                final TextView textViewObservaciones = findViewById(R.id.campeonatos_textViewObservacionesCampeonato);
                ImageView imageView = findViewById(R.id.campeonatos_imageViewDetalleCampeonato);
                LinearLayout layoutGrupos = findViewById(R.id.campeonatos_linearLayoutGrupos);
                LinearLayout layoutFicheros = findViewById(R.id.campeonatos_linearLayoutFicheros);
                LinearLayout layoutAnuncios = findViewById(R.id.campeonatos_linearLayoutAnuncios);


                // The registration button shows only when the form URL is non-empty; its listener
                // reads the URL from the final campeonato when tapped.
                if(campeonato.getUrlFormularioInscripcion().isEmpty())
                {
                    findViewById(R.id.cabecera_imageButtonInscripcionCampeonatos).setVisibility(View.GONE);
                }
                else
                {
                    findViewById(R.id.cabecera_imageButtonInscripcionCampeonatos).setVisibility(View.VISIBLE);
                    findViewById(R.id.cabecera_imageButtonInscripcionCampeonatos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(campeonato.getUrlFormularioInscripcion()));
                            startActivity(i);

                        }
                    });

                }

                if (campeonato.isWeb_MostrarGrupos())
                    layoutGrupos.setVisibility(View.VISIBLE);
                else
                    layoutGrupos.setVisibility(View.GONE);

                if (campeonato.isWeb_MostrarAnuncios())
                    layoutAnuncios.setVisibility(View.VISIBLE);
                else
                    layoutAnuncios.setVisibility(View.GONE);

                if (campeonato.isWeb_MostrarFicheros())
                    layoutFicheros.setVisibility(View.VISIBLE);
                else
                    layoutFicheros.setVisibility(View.GONE);

                // When none of groups, announcements or files is enabled, the whole horizontal
                // menu is hidden rather than left showing only item 0.
                if (!campeonato.isWeb_MostrarGrupos() && !campeonato.isWeb_MostrarAnuncios() && !campeonato.isWeb_MostrarFicheros())
                    findViewById(R.id.campeonatos_includeMenuHorizontal).setVisibility(View.GONE);
                else
                    findViewById(R.id.campeonatos_includeMenuHorizontal).setVisibility(View.VISIBLE);

                textViewNombre.setText(campeonato.GetNombre());
                // The start and end dates are each converted by Utils.StringFechaNormalARegional
                // and joined with a hyphen as start-end.
                textViewFechas.setText(String.format("%s-%s",Utils.StringFechaNormalARegional(campeonato.StrGetFechaInicio()),Utils.StringFechaNormalARegional(campeonato.StrGetFechaFin())));
                textViewFechaFinInscripciones.setText(Utils.StringFechaNormalARegional(campeonato.StrGetFechaFinInscripciones()));
                textViewObservaciones.setText(campeonato.GetObservaciones());

                // The image view stays hidden until the bitmap arrives and shows only if the
                // bitmap is non-null. When the id is not positive, the whole image card is hidden.
                if(campeonato.GetIdImagen() > 0) {
                    imageView.setVisibility(View.GONE);
                    campeonato.CargarImagen(getApplicationContext(), 360, 0, new OnImagenCargadaListener(){
                        @Override
                        public void onImagenCargada(ImagenCargadaEventArgs e) {
                            Bitmap img = e.GetImagen();
                            if (img != null) {
                                imageView.setImageBitmap(img);
                                // The view's tag stores the loaded image id, which the click
                                // listener passes to ActividadVisorImagen as the IdImagen extra.
                                imageView.setTag(e.GetIdImagen());
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(ActividadCampeonatos.this, ActividadVisorImagen.class);
                                        i.putExtra("IdImagen", (Integer) v.getTag());
                                        startActivity(i);
                                    }
                                });
                            }
                        }
                    });
                }
                else
                    findViewById(R.id.campeonatos_cardViewDetalleCampeonato).setVisibility(View.GONE);

                // The switch to the detail screen happens only on success; on failure the flipper
                // stays where it was.
                setDisplayedChild(1);

            }else{
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorCargarCampeonato), "");
            }

            // Runs on both paths, so the dialog opened in onCreate always closes.
            progressDialog.dismiss();
        }

    }

    /**
     * Loads the championship's groups and wires each row to one of three paths: the web tree view,
     * a direct standings load, or phase selection.
     */
    private class CargarGruposCampeonato extends AsyncTask<Integer, Void, List<RegistroListadoGrupoCampeonato2>> {

        @Override
        protected List<RegistroListadoGrupoCampeonato2> doInBackground(Integer... parametros) {
            List<RegistroListadoGrupoCampeonato2> grupos = null;
            try {
                grupos = ServicioClub.ObtenerGruposCampeonatos(parametros[0], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return grupos;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoGrupoCampeonato2> grupos) {
            if (grupos != null) {
                RelativeLayout relativeLayout = findViewById(R.id.campeonatos_noHayDatosGrupos);
                // An empty list shows the no-data panel and leaves the ListView with whatever
                // adapter it had; the screen still switches to child 2.
                if (grupos.size() == 0) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                    ListView listView = findViewById(R.id.campeonatos_listViewGrupos);
                    if (listView != null) {
                        listView.setAdapter(new ListadoGrupos2(ActividadCampeonatos.this, grupos));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                RegistroListadoGrupoCampeonato2 grupo = (RegistroListadoGrupoCampeonato2) parent.getItemAtPosition(position);
                                grupoSeleccionado= grupo.getIdGrupo();
                                // Groups whose type equals "eliminatorio", ignoring case, open in
                                // ActividadWeb. The URL is built from Config.GetUriCentro and the
                                // group id, and no standings are fetched in the app.
                                if(grupo.getTipo().equalsIgnoreCase("eliminatorio")){
                                    Intent i = new Intent(ActividadCampeonatos.this, ActividadWeb.class);
                                    //Llamar a la web
                                    String url = Config.GetUriCentro()+"/Campeonatos/arbol_torneos_v21/index.html?id="+grupo.getIdGrupo();
                                    i.putExtra("URL", url);
                                    startActivity(i);
                                }else{
                                    // Groups without phases hide the phase bar and take the
                                    // CargarClasificacionGrupoEliminatorio chain, which needs only
                                    // the group id.
                                    if (!grupo.getDivididoEnFases()) {
                                        findViewById(R.id.campeonatos_relativeLayoutFases).setVisibility(View.GONE);
                                        progressDialog.show();
                                        new CargarClasificacionGrupoEliminatorio().execute(grupoSeleccionado);
                                    } else {
                                        if (grupo.getFases().length > 0) {
                                            // The phase bar is made visible before
                                            // setDisplayedChild(4), so the header filter button
                                            // shows while the phase is being chosen.
                                            findViewById(R.id.campeonatos_relativeLayoutFases).setVisibility(View.VISIBLE);
                                            setDisplayedChild(4);
                                            // With exactly one phase there is nothing to choose:
                                            // the bar is hidden again and that phase loads at
                                            // once. When the league chain later calls
                                            // setDisplayedChild(4), the bar is gone, so the filter
                                            // button hides too.
                                            if (grupo.getFases().length == 1) {
                                                findViewById(R.id.campeonatos_relativeLayoutFases).setVisibility(View.GONE);
                                                RegistroListadoFaseGrupo fg = grupo.getFases()[0];
                                                faseSeleccionada = fg.getNumero();
                                                progressDialog.show();
                                                new CargarClasificacionGrupoLiga().execute(grupoSeleccionado, faseSeleccionada);
                                            } else {
                                                // With several phases the spinner lists them. Its
                                                // adapter order matches grupo.getFases(), so the
                                                // selected position indexes the same array. A group
                                                // with zero phases starts no load at all.
                                                Spinner spinner = findViewById(R.id.campeonatos_spinnerFases);
                                                spinner.setAdapter(new ArrayAdapter<>(ActividadCampeonatos.this, R.layout.textview, grupo.getFases()));
                                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        TextView textViewFase = findViewById(R.id.campeonatos_textViewFase);
                                                        // The description of the selected phase is copied
                                                        // into the text shown beside the filter.
                                                        RegistroListadoFaseGrupo fase = grupo.getFases()[position];
                                                        textViewFase.setText(fase.getDescripcion());
                                                        faseSeleccionada = fase.getNumero();
                                                        progressDialog.show();
                                                        new CargarClasificacionGrupoLiga().execute(grupoSeleccionado, faseSeleccionada);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                            }
                        });
                    }
                }
                // The screen switches to the groups list after the adapter is set, whether the
                // list was empty or not.
                setDisplayedChild(2);
            } else {
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }
            progressDialog.dismiss();
        }

    }

    /**
     * Loads the championship's files into a list on child 5, where tapping a row opens that file's
     * URL.
     */
    private class CargarFicherosCampeonato extends AsyncTask<Integer, Void, List<RegistroListadoFicheroCampeonato>> {

        @Override
        protected List<RegistroListadoFicheroCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoFicheroCampeonato> ficheros = null;
            try {
                ficheros = ServicioClub.ObtenerFicherosCampeonatos(parametros[0], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return ficheros;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoFicheroCampeonato> ficheros) {
            if (ficheros != null) {
                // Files and announcements share this no-data panel, this ListView and child 5, so
                // each loader fully replaces what the other left.
                RelativeLayout linearLayoutListaEsperanoHayDatos = findViewById(R.id.agenda_linearLayout_listaEsperanoHayDatos);
                if (ficheros.size() == 0) {
                    linearLayoutListaEsperanoHayDatos.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutListaEsperanoHayDatos.setVisibility(View.GONE);
                    ListView listView = findViewById(R.id.campeonatos_listViewFicheros);
                    if (listView != null) {
                        listView.setAdapter(new ListadoFicheros(ActividadCampeonatos.this, ficheros));
                        // setDividerHeight takes pixels, so the gap is 5 pixels whatever the
                        // screen density.
                        listView.setDividerHeight(5);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                RegistroListadoFicheroCampeonato fichero = (RegistroListadoFicheroCampeonato) parent.getItemAtPosition(position);

                                // Opens the file's URL with ACTION_VIEW, so another app, chosen by
                                // Android, shows it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fichero.getUrl()));
                                startActivity(intent);
                            }
                        });
                    }
                }
                setDisplayedChild(5);
            } else {
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }
            progressDialog.dismiss();
        }

    }

    /**
     * Loads the championship's announcements into the same list and screen that the files use.
     */
    private class CargarAnunciosCampeonato extends AsyncTask<Integer, Void, List<RegistroListadoNotaCampeonato>> {

        @Override
        protected List<RegistroListadoNotaCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoNotaCampeonato> anuncios = null;
            try {
                anuncios = ServicioClub.ObtenerNotasCampeonatos(parametros[0], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return anuncios;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoNotaCampeonato> anuncios) {
            if (anuncios != null) {
                RelativeLayout linearLayoutListaEsperanoHayDatos = findViewById(R.id.agenda_linearLayout_listaEsperanoHayDatos);
                if (anuncios.size() == 0) {
                    linearLayoutListaEsperanoHayDatos.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutListaEsperanoHayDatos.setVisibility(View.GONE);
                    ListView listView = findViewById(R.id.campeonatos_listViewFicheros);
                    if (listView != null) {
                        listView.setAdapter(new ListadoAnuncios(ActividadCampeonatos.this, anuncios));
                        listView.setDividerHeight(5);
                        // A no-op listener replaces the file listener that may still be attached
                        // to the shared ListView, so tapping an announcement opens nothing.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            }
                        });
                    }
                }
                setDisplayedChild(5);
            } else {
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }
            progressDialog.dismiss();
        }

    }

    /**
     * First step of the league chain: fetches the standings for a group and phase, then starts the
     * calendar fetch and keeps the progress dialog open between the two steps.
     */
    private class CargarClasificacionGrupoLiga extends AsyncTask<Integer, Void, List<RegistroListadoClasificacionCampeonato>> {

        @Override
        protected List<RegistroListadoClasificacionCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoClasificacionCampeonato> clasificacion = null;
            try {
                clasificacion = ServicioClub.ObtenerClasificacionGrupoLiga(parametros[0], parametros[1], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return clasificacion;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoClasificacionCampeonato> clasificacion) {
            if (clasificacion != null) {
                // The standings are stored before the calendar is fetched. If the calendar then
                // fails, the new standings are kept but nothing is redrawn.
                copiaClasificacion = clasificacion;
                // The calendar request reads grupoSeleccionado and faseSeleccionada when this line
                // runs, not the values this task was started with.
                new CargarCalendarioGrupoLiga().execute(grupoSeleccionado,faseSeleccionada);
            } else {
                // On failure the chain stops here, so the dialog has to be dismissed here, since
                // no second task will close it.
                progressDialog.dismiss();
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }

        }

    }

    /**
     * Second step of the league chain: stores the calendar, redraws the list and shows child 4.
     */
    private class CargarCalendarioGrupoLiga extends AsyncTask<Integer, Void, List<RegistroListadoPartidosCampeonato>> {

        @Override
        protected List<RegistroListadoPartidosCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoPartidosCampeonato> calendario = null;
            try {
                calendario = ServicioClub.ObtenerCalendarioGrupoLiga(parametros[0], parametros[1], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return calendario;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoPartidosCampeonato> calendario) {
            if (calendario != null) {
                copiaCalendario = calendario;
                // Redraws using the current tabSeleccionado, so whichever tab was last picked
                // stays selected after a new group or phase is loaded.
                MostrarCampeonatosOClasificacion();
                esEliminatorio=false;
                setDisplayedChild(4);
            } else {
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }
            progressDialog.dismiss();
        }

    }

    /**
     * First step of the chain for groups without phases: the same flow as the league chain, but
     * keyed by the group id alone.
     */
    private class CargarClasificacionGrupoEliminatorio extends AsyncTask<Integer, Void, List<RegistroListadoClasificacionCampeonato>> {

        @Override
        protected List<RegistroListadoClasificacionCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoClasificacionCampeonato> clasificacion = null;
            try {
                // Unlike the league chain, only the group id is sent, so faseSeleccionada plays no
                // part here.
                clasificacion = ServicioClub.ObtenerClasificacionGrupoEliminatorio(parametros[0], ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return clasificacion;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoClasificacionCampeonato> clasificacion) {
            if (clasificacion != null) {
                copiaClasificacion = clasificacion;
                new CargarCalendarioGrupoEliminatorio().execute(grupoSeleccionado);
            } else {
                progressDialog.dismiss();
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }

        }

    }

    /**
     * Second step of the chain for groups without phases: stores the calendar, redraws the current
     * tab and shows child 4.
     */
    private class CargarCalendarioGrupoEliminatorio extends AsyncTask<Integer, Void, List<RegistroListadoPartidosCampeonato>> {

        @Override
        protected List<RegistroListadoPartidosCampeonato> doInBackground(Integer... parametros) {
            List<RegistroListadoPartidosCampeonato> calendario = null;
            try {
                calendario = ServicioClub.ObtenerCalendarioGrupoEliminatorio(parametros[0],ActividadCampeonatos.this);
            } catch (Excepcion e) {

            }
            return calendario;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoPartidosCampeonato> calendario) {
            if (calendario != null) {
                // Replaces the calendar copy only on success; on failure the previous group's
                // calendar stays in memory.
                copiaCalendario = calendario;
                MostrarCampeonatosOClasificacion();
                esEliminatorio=true;
                setDisplayedChild(4);
            } else {
                Utils.MostrarAlertaError(ActividadCampeonatos.this, getString(R.string.textoErrorDesconocido), "");
            }
            progressDialog.dismiss();
        }

    }
}
