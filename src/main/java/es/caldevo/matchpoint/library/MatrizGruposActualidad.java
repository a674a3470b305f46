/*
 * Shows news items as grid cells: each cell gets the item's picture through Utils.DescargarImagen,
 * its title, and its date turned from the stored text into the regional format.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The grid of news: picture, title and date of each.
 */
public class MatrizGruposActualidad extends ArrayAdapter<RegistroListadoNoticia>
{
    private final Activity activity;

    public MatrizGruposActualidad(Activity activity, List<RegistroListadoNoticia> noticias)
    {
        // Same layout that getView inflates; ArrayAdapter keeps it only for its default views.
        super(activity, R.layout.noticias_registro_listado_noticias_menu_principal_roller, noticias);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        View celda = activity.getLayoutInflater().inflate(R.layout.noticias_registro_listado_noticias_menu_principal_roller, parent, false);
        RegistroListadoNoticia noticia = getItem(position);
        Utils.DescargarImagen((ImageView) celda.findViewById(R.id.actualidad_imageViewNoticia), noticia.GetIdImagen(), activity);
        ((TextView) celda.findViewById(R.id.actualidad_textViewTituloNoticia)).setText(noticia.GetTitulo());
        ((TextView) celda.findViewById(R.id.actualidad_textViewFechaNoticia)).setText(Utils.StringFechaNormalARegional(noticia.StrGetFecha()));
        return celda;
    }
}
