/*
 * Adapts home-screen news into rows of noticias_registro_listado_noticias_menu_principal_roller:
 * Utils loads each picture, and the title and the date, turned into the regional format, fill two
 * text views.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The home screen's news as a list: picture, title and date of each.
 */
public class ListadoNoticiasMenuPrincipal extends ArrayAdapter<RegistroActualidadHome>
{
    /**
     * Protected, so subclasses can also use the Activity that inflates rows and loads pictures.
     */
    protected final Activity activity;

    public ListadoNoticiasMenuPrincipal(Activity activity, List<RegistroActualidadHome> noticias)
    {
        super(activity, R.layout.noticias_registro_listado_noticias_menu_principal_roller, noticias);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row is inflated on every call; the view offered for reuse is ignored.
        View fila = activity.getLayoutInflater().inflate(R.layout.noticias_registro_listado_noticias_menu_principal_roller, parent, false);
        RegistroActualidadHome noticia = getItem(position);
        Utils.DescargarImagen((ImageView) fila.findViewById(R.id.actualidad_imageViewNoticia), noticia.GetIdImagen(), activity);
        ((TextView) fila.findViewById(R.id.actualidad_textViewTituloNoticia)).setText(noticia.GetTexto());
        ((TextView) fila.findViewById(R.id.actualidad_textViewFechaNoticia)).setText(Utils.StringFechaNormalARegional(noticia.GetFecha()));
        return fila;
    }
}
