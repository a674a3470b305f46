/*
 * CargarCarnet fetches the card off the main thread while progressDialog is shown. onPostExecute
 * dismisses the dialog. It then shows the error text for the code, or fills in the name and number
 * and starts the photo download.
 */
package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.cuenta.FichaCarnet;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * The user's virtual membership card: name, member number and photo.
 */
public class ActividadCarnet extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_carnet);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.carnet_viewFlipperContenido);
        progressDialog.show();
        new CargarCarnet().execute();
    }

    private class CargarCarnet extends AsyncTask<Void, Void, FichaCarnet>
    {
        /**
         * This starts at 0, unlike the other screens' 1, so a null result without an exception
         * shows the text for code 0.
         */
        private int error;

        @Override
        protected FichaCarnet doInBackground(Void... params)
        {
            try {
                return ServicioCuenta.ObtenerCarnet(ActividadCarnet.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaCarnet carnet)
        {
            progressDialog.dismiss();
            if (carnet == null) {
                Utils.MostrarAlertaError(ActividadCarnet.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            ((TextView) findViewById(R.id.carnet_textViewNombre)).setText(carnet.GetNombre());
            ((TextView) findViewById(R.id.carnet_textViewNumero)).setText(carnet.GetNumero());
            // The photo is fetched by its id after the text is filled in.
            Utils.DescargarImagen((ImageView) findViewById(R.id.carnet_imageViewFoto), carnet.GetIdImagen(), ActividadCarnet.this);
        }
    }
}
