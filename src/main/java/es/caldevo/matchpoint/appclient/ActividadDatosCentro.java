package es.caldevo.matchpoint.appclient;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageButton;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the centre's information.
 */
public class ActividadDatosCentro extends ActividadSeccion
{
    public ActividadDatosCentro()
    {
        super(R.string.menuTextoInfoCentro);
    }

    /**
     * Shows a button as it is: greyed out while disabled, in its own colours while enabled.
     */
    public static void setImageButtonEnabled(ImageButton boton)
    {
        if (boton.isEnabled()) {
            boton.clearColorFilter();
        } else {
            boton.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
    }
}
