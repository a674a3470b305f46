/*
 * Shows the club's news: a grid of items on child 0 of the flipper and the detail of one item on
 * child 1. CargarListado fetches the list in the background and binds each grid cell to a
 * CargarNoticia task, which fills the detail views and switches to child 1. Both tasks expect the
 * progress dialog to be shown before they start and dismiss it when they finish. An idNoticia
 * extra opens one item directly and sets saltarPantalla0, so back leaves the screen; the esHome
 * extra marks the screen as embedded in home, where it hides its header and never finishes itself.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.MatrizGruposActualidad;
import es.caldevo.matchpoint.library.club.FichaNoticia;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ActividadActualidad extends Actividad {

    /**
     * Set when the screen opens straight on one item; Volver then leaves from child 1 instead of
     * showing the list, which was not loaded.
     */
    private boolean saltarPantalla0 = false;
    /**
     * Item whose detail is shown; the web and share buttons read its URL, and it stays null until
     * a detail loads.
     */
    private FichaNoticia noticiaActual;

    public void onResume() {
        super.onResume();

        Log.i("", "+++++UserState"+DatosSesion.GetUserState());
        Intent intent = getIntent();
        // A messagetype extra of "actualidad" fetches the list again on each resume while the
        // screen keeps that intent.
        if (getIntent().getExtras() != null) {
            String tipoMensaje = intent.hasExtra("messagetype") ? intent.getStringExtra("messagetype") : "";
            if (tipoMensaje.equals("actualidad")) {
                progressDialog.show();

                new CargarListado().execute();
            }
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and layout must be set before super.onCreate, which looks up the logo, card button
        // and tab bar in this layout.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_actualidad);
        super.onCreate(savedInstanceState);

        viewFlipper = findViewById(R.id.actualidad_viewFlipperContenido);

        // Replaces the dialog built by the base onCreate with a light Holo one.
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.textoCargando));
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        if (intent.hasExtra("idNoticia")) {
            saltarPantalla0 = true;
            progressDialog.show();
            // The default 0 is used only when the extra is present but holds no int.
            int idNoticia = intent.getIntExtra("idNoticia",0);
            new CargarNoticia().execute(idNoticia);
        } else {
            progressDialog.show();

            new CargarListado().execute();

        }

        // When embedded in home, the header with its back button is hidden.
        if (intent.hasExtra("esHome")) {
            findViewById(R.id.actualidad_includeCabecera).setVisibility(View.GONE);
        }
    }

    @Override
    protected void Volver() {

        // Only children 0 and 1 are handled: from the list, back leaves unless embedded in home;
        // from the detail, it returns to the list unless the list was skipped.
        int indiceVistaActual = viewFlipper.getDisplayedChild();

        if (indiceVistaActual == 0) {
            //Veo si viene de Home y en tal caso no hago el finish
            if (!getIntent().hasExtra("esHome")) {
                CustomFinish();
            }
        } else if (indiceVistaActual == 1) {
            if (saltarPantalla0) {
                CustomFinish();
            } else {
                viewFlipper.setDisplayedChild(0);
            }
        }
    }

    /**
     * Outside home, the base decides between finishing and moving the task back; inside home, it
     * only returns to the list, so the home screen stays.
     */
    private void CustomFinish(){
        if (!getIntent().hasExtra("esHome")) {
            customFinishMenuInferior();
        } else {
            viewFlipper.setDisplayedChild(0);
        }
    }

    //Clase auxiliar que carga el listado de noticias
    private class CargarListado extends AsyncTask<Void, Void, List<RegistroListadoNoticia>> {
        /**
         * Starts at 1 and is used to pick the error message when the fetch yields null; a thrown
         * Excepcion replaces it with its own code.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoNoticia> doInBackground(Void... params) {

            try {
                return ServicioClub.ObtenerActualidadDelCentro(0, 0, ActividadActualidad.this);
            } catch (Excepcion e) {
                this.error = e.getError();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoNoticia> noticias) {
            // A null list means the fetch failed and shows the error for the stored code; an empty
            // list shows a notice and leaves the screen.
            if (noticias != null) {
                if(noticias.size() > 0){
                    GridView gridView = findViewById(R.id.actualidad_gridViewNoticias);
                    if (gridView != null) {
                        // Two columns; each click reads the same list the adapter shows, so the
                        // position maps to the tapped item.
                        gridView.setNumColumns(2);
                        gridView.setAdapter(new MatrizGruposActualidad(ActividadActualidad.this, noticias));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                RegistroListadoNoticia noticiaSeleccionada = noticias.get(position);
                                progressDialog.show();
                                new CargarNoticia().execute(noticiaSeleccionada.GetId());
                            }
                        });
                    }
                }
                else{
                    Utils.MostrarAlertaAviso(ActividadActualidad.this, getString(R.string.noHayNoticias), "");
                    customFinishMenuInferior();
                }
            } else {
                Utils.MostrarAlertaError(ActividadActualidad.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                CustomFinish();
            }

            // Dismissed last in every branch, so the dialog shown before execute always closes.
            progressDialog.dismiss();
        }
    }

    //Clase auxiliar que carga el contenido de una noticia
    private class CargarNoticia extends AsyncTask<Integer, Void, FichaNoticia> {
        private int error = 1;

        @Override
        protected FichaNoticia doInBackground(Integer... params) {
            try {
                // params[0] is the news id; each run passes exactly one id.
                return ServicioClub.ObtenerContenidoNoticia(params[0], ActividadActualidad.this);
            } catch (Excepcion e) {
                this.error = e.getError();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final FichaNoticia noticia) {
            if (noticia != null) {

                    noticiaActual = noticia;

                    TextView titulo = findViewById(R.id.actualidad_textViewTituloDetalleNoticia);
                    TextView fecha = findViewById(R.id.actualidad_textViewFechaDetalleNoticia);
                    TextView contenido = findViewById(R.id.actualidad_textViewDetalleContenido);
                    WebView webContenido = findViewById(R.id.actualidad_webViewDetalleContenido);
                    LinearLayout verEnLaWeb = findViewById(R.id.actualidad_linearLayoutVerEnWeb);
                    final ImageView imagen = findViewById(R.id.actualidad_imageViewDetalleNoticia);


                    titulo.setText(noticia.GetTitulo());
                    fecha.setText(Utils.StringFechaNormalARegional(noticia.StrGetFecha()));
                    contenido.setText(noticia.GetContenido());
                    // The HTML body is loaded with JavaScript enabled and an empty base URL, while
                    // the plain-text body fills a separate view.
                    webContenido.getSettings().setJavaScriptEnabled(true);
                    webContenido.loadDataWithBaseURL("", noticia.GetContenidoHTML(), "text/html", "UTF-8", "");

                    // The web link row shows only when the item has a URL; both click handlers
                    // check the same condition.
                    if (!noticia.GetUrlNoticia().isEmpty()) {
                        verEnLaWeb.setVisibility(View.VISIBLE);
                    } else {
                        verEnLaWeb.setVisibility(View.GONE);
                    }

                    imagen.setVisibility(View.VISIBLE);
                    // An earlier item's picture and handler go until this item's picture arrives.
                    imagen.setImageDrawable(null);
                    imagen.setOnClickListener(null);
                    // Items with no image id hide the image card; otherwise the picture loads in
                    // the background and is set only when the callback delivers a bitmap.
                    if (noticia.GetIdImagen() > 0) {
                        findViewById(R.id.actualidad_cardViewDetalleNoticia).setVisibility(View.VISIBLE);
                        noticia.CargarImagen(getApplicationContext(), 360, 0, new OnImagenCargadaListener() {
                            @Override
                            public void onImagenCargada(ImagenCargadaEventArgs e) {


                                Bitmap imagenCargada = e.GetImagen();
                                if (imagenCargada != null) {
                                    imagen.setImageBitmap(imagenCargada);
                                    // The image id is stored as the tag, so a click opens the
                                    // viewer for exactly this picture.
                                    imagen.setTag(e.GetIdImagen());
                                    imagen.setVisibility(View.VISIBLE);
                                    imagen.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ActividadActualidad.this, ActividadVisorImagen.class);
                                            intent.putExtra("IdImagen", (Integer) v.getTag());
                                            startActivity(intent);
                                        }
                                    });
                                }

                            }
                        });
                    } else {
                        findViewById(R.id.actualidad_cardViewDetalleNoticia).setVisibility(View.GONE);
                    }

                    // Switched only after the views are filled; on failure the current child
                    // stays.
                    viewFlipper.setDisplayedChild(1);

            }
            else {
                Utils.MostrarAlertaError(ActividadActualidad.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }

            progressDialog.dismiss();
        }
    }

    public void verEnLaWeb_click(View vista) {
        try {
            // Any failure to open the URL, such as no app able to handle it, is swallowed.
            if ((noticiaActual != null) && (!noticiaActual.GetUrlNoticia().isEmpty())) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(noticiaActual.GetUrlNoticia()));
                startActivity(i);
            }
        } catch (Exception e) {
        } catch (Error er) {
        }
    }

    public void compartirWeb_click(View vista) {
        if ((noticiaActual != null) && (!noticiaActual.GetUrlNoticia().isEmpty())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, noticiaActual.GetUrlNoticia());
            // A chooser lets the user pick the app that receives the item's URL as plain text.
            startActivity(Intent.createChooser(intent, ""));
        }
    }

}
