/*
 * Turns a list of centres into grid cells. Each cell is inflated from one layout, filled with the
 * centre's name, and gets its logo fetched in the background when the centre has a logo id. The
 * favoritos flag is fixed at construction and applies to every cell alike. Each forget button
 * carries its centre's guid as its tag, so one shared click handler can tell which centre a tap
 * refers to.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * A grid of centres: logo and name. Saved centres (favoritos) also have a button to forget them,
 * tagged with the centre's guid (ActividadPrincipal.buttonBorrarCentro_Click).
 */
public class MatrizCentros extends ArrayAdapter<RespuestaObtenerInformacionApp>
{
    private final Activity activity;
    /**
     * True shows the forget button on every cell; false sets it GONE so it takes no space.
     */
    private final boolean favoritos;

    public MatrizCentros(Activity activity, List<RespuestaObtenerInformacionApp> centros, boolean favoritos)
    {
        super(activity, R.layout.matriz_centros_item, centros);
        this.activity = activity;
        this.favoritos = favoritos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        View celda = activity.getLayoutInflater().inflate(R.layout.matriz_centros_item, parent, false);
        RespuestaObtenerInformacionApp centro = getItem(position);
        ((TextView) celda.findViewById(R.id.centros_textViewNombreMatriz)).setText(centro.GetNombreCentro());
        final ImageView logo = celda.findViewById(R.id.centros_imageViewLogoMatriz);
        // Ids of zero or below start no load, so the ImageView keeps whatever the layout gives it.
        if (centro.GetIdLogo() > 0) {
            new Utils.CargarImagenFromConfig(activity, centro.GetIdLogo(), new OnImagenCargadaListener() {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e) {
                    // A null bitmap, as from a failed load, leaves the view as it was.
                    if (e.GetImagen() != null) {
                        logo.setImageBitmap(e.GetImagen());
                    }
                }
            }).execute(0, 100);
        }
        ImageButton borrar = celda.findViewById(R.id.centros_imageButtonBorrarMatriz);
        borrar.setVisibility(favoritos ? View.VISIBLE : View.GONE);
        borrar.setTag(centro.GetGuid());
        return celda;
    }
}
