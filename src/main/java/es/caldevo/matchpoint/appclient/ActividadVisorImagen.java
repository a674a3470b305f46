/*
 * Shows one picture from the server full screen, downloaded straight into the view by
 * Utils.DescargarImagen.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

/**
 * A picture of the club's server (extra "IdImagen") on the whole screen.
 */
public class ActividadVisorImagen extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_visor_imagen);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.visor_viewFlipperContenido);
        // Without the extra, the image id is 0.
        Utils.DescargarImagen((ImageView) findViewById(R.id.visor_imageView), getIntent().getIntExtra("IdImagen", 0), this);
    }
}
