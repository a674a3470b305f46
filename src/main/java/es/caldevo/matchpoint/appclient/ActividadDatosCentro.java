/*
 * Fetches a centre's record on a background task and fills the screen from it once it arrives.
 * onCreate shows the progress dialog and starts CargarCentro. Its doInBackground picks the service
 * call by whether the intent carries "id". Its onPostExecute dismisses the dialog, then either
 * shows an error alert or writes the text fields, logo, contact buttons and service list. Contacto
 * stores each contact button's full address in its tag, and imageButtonContacto_Click opens that
 * tag with an ACTION_VIEW intent.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A centre's details (extra "id", ServicioClub.ObtenerDatosDelCentro) or the club's own
 * (ServicioClub.ObtenerInformacionCentro): address, timetable, the contact buttons (greyed out
 * when the centre has no such contact) and its services.
 */
public class ActividadDatosCentro extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before setContentView so that the layout is inflated with it.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_datos_centro);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.datosCentro_viewFlipperContenido);
        // With the "esHome" extra the header include is set to GONE, so it takes no space in the
        // layout.
        if (getIntent().hasExtra("esHome")) {
            findViewById(R.id.datosCentro_includeCabecera).setVisibility(View.GONE);
        }
        // The dialog stays up until CargarCentro's onPostExecute dismisses it, on success and on
        // failure alike.
        progressDialog.show();
        new CargarCentro().execute();
    }

    /**
     * Shows a button as it is: greyed out while disabled, in its own colours while enabled.
     */
    public static void setImageButtonEnabled(ImageButton boton)
    {
        if (boton.isEnabled()) {
            boton.clearColorFilter();
        } else {
            // SRC_IN paints every opaque pixel of the image grey, so only the icon's shape stays
            // visible.
            boton.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Opens the address kept in the contact button's tag.
     */
    public void imageButtonContacto_Click(View v)
    {
        // The tag is the string Contacto stored, the prefix followed by the value, for example
        // "tel:" followed by the phone number.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
    }

    /**
     * Builds the target as prefix plus value, so "mailto:" and the e-mail give "mailto:" followed
     * by that address. Web and Facebook get an empty prefix, so their value has to be a full
     * address already. A value that is blank after trimming disables the button, and the call
     * below then tints it grey.
     */
    private void Contacto(int id, String valor, String direccion)
    {
        ImageButton boton = findViewById(id);
        boton.setTag(direccion + valor);
        boton.setEnabled(!valor.trim().isEmpty());
        setImageButtonEnabled(boton);
    }

    private class CargarCentro extends AsyncTask<Void, Void, FichaDatosCentro>
    {
        /**
         * Stays 1 unless the service throws, so a null returned without an exception looks up the
         * message for code 1.
         */
        private int error = 1;

        @Override
        protected FichaDatosCentro doInBackground(Void... params)
        {
            try {
                // The default id of 0 is never used, because this branch runs only when "id" is
                // present.
                return getIntent().hasExtra("id") ? ServicioClub.ObtenerDatosDelCentro(getIntent().getIntExtra("id", 0), ActividadDatosCentro.this)
                        : ServicioClub.ObtenerInformacionCentro(ActividadDatosCentro.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaDatosCentro centro)
        {
            progressDialog.dismiss();
            if (centro == null) {
                Utils.MostrarAlertaError(ActividadDatosCentro.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            ((TextView) findViewById(R.id.datosCentro_textViewNombre)).setText(centro.GetNombre());
            ((TextView) findViewById(R.id.datosCentro_textViewDireccion)).setText(centro.GetDireccion().isEmpty() ? centro.GetPoblacion() : centro.GetDireccion());
            ((TextView) findViewById(R.id.datosCentro_textViewHorario)).setText(centro.GetHorario().isEmpty() ? centro.GetDescripcionHorarios() : centro.GetHorario());
            ((TextView) findViewById(R.id.datosCentro_textViewDescripcion)).setText(centro.GetDescripcionGeneral());
            Utils.DescargarImagen((ImageView) findViewById(R.id.datosCentro_imageViewLogo), centro.GetIdLogotipo(), ActividadDatosCentro.this);
            Contacto(R.id.datosCentro_imageButtonTelefono, centro.GetTelefono(), "tel:");
            Contacto(R.id.datosCentro_imageButtonEmail, centro.GetEmail(), "mailto:");
            Contacto(R.id.datosCentro_imageButtonWeb, centro.GetWeb(), "");
            Contacto(R.id.datosCentro_imageButtonFacebook, centro.GetFacebook(), "");
            Contacto(R.id.datosCentro_imageButtonTwitter, centro.GetTwitter(), "https://twitter.com/");
            // Only the latitude decides whether the map button is enabled. Latitude 40.1 and
            // longitude -3.2 give the tag "geo:40.1,-3.2", while an empty latitude gives an empty
            // value and a grey button.
            Contacto(R.id.datosCentro_imageButtonMapa, centro.GetGpsLatitud().isEmpty() ? "" : centro.GetGpsLatitud() + "," + centro.GetGpsLongitud(), "geo:");
            List<String> servicios = new ArrayList<>();
            // hay and nombres are parallel arrays, and index i in each refers to the same service.
            // If one is edited, the order of the other has to match it.
            boolean[] hay = {centro.isServicios_alquilerRaquetas(), centro.isServicios_bar(), centro.isServicios_gimnasio(), centro.isServicios_ludoteca(),
                    centro.isServicios_parking(), centro.isServicios_restaurante(), centro.isServicios_spa(), centro.isServicios_tienda()};
            int[] nombres = {R.string.servicioAlquilerRaquetas, R.string.servicioBar, R.string.servicioGimnasio, R.string.servicioLudoteca,
                    R.string.servicioParking, R.string.servicioRestaurante, R.string.servicioSpa, R.string.servicioTienda};
            for (int i = 0; i < hay.length; i++) {
                if (hay[i]) {
                    servicios.add(getString(nombres[i]));
                }
            }
            // The free-text description of other services is added last, after the eight fixed
            // services.
            if (centro.isServicios_otros()) {
                servicios.add(centro.getServicios_otros_descripcion());
            }
            ((TextView) findViewById(R.id.datosCentro_textViewServicios)).setText(TextUtils.join(" · ", servicios));
        }
    }
}
