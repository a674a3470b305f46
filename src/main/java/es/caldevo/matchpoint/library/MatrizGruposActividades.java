/*
 * Shows class groups as grid cells built from a shared category layout; each cell gets the group's
 * name, and its ImageView and image id go to Utils.DescargarImagen to fill the picture.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The grid of class groups: picture and name of each.
 */
public class MatrizGruposActividades extends ArrayAdapter<RegistroListadoGrupo>
{
    private final Activity activity;

    public MatrizGruposActividades(Activity activity, List<RegistroListadoGrupo> grupos)
    {
        // ArrayAdapter keeps this layout for its default views, and getView inflates the same one
        // itself, so both should name the same resource.
        super(activity, R.layout.bonos_registro_listado_categoria, grupos);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        View celda = activity.getLayoutInflater().inflate(R.layout.bonos_registro_listado_categoria, parent, false);
        RegistroListadoGrupo grupo = getItem(position);
        ((TextView) celda.findViewById(R.id.bonos_categoria_textViewNombre)).setText(grupo.getNombre());
        Utils.DescargarImagen((ImageView) celda.findViewById(R.id.bonos_categoria_imageViewCentroImagen), grupo.getIdImagen(), activity);
        return celda;
    }
}
