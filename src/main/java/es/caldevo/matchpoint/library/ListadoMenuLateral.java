/*
 * Adapts side-menu items into reusable menu_lateral_item rows, picks each icon from the app's
 * drawables by name, then asks Utils to load the item's picture into the same view.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The side menu's entries: icon and text. The profile shows the user's picture once loaded; an
 * extra link shows the centre's icon when the app has one of that name.
 */
public class ListadoMenuLateral extends ArrayAdapter<ItemMenuLateral>
{
    private final Activity activity;

    public ListadoMenuLateral(Activity activity, List<ItemMenuLateral> items)
    {
        super(activity, R.layout.menu_lateral_item, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        View fila = view != null ? view : activity.getLayoutInflater().inflate(R.layout.menu_lateral_item, parent, false);
        ItemMenuLateral item = getItem(position);
        ImageView icono = fila.findViewById(R.id.menuLateral_imageViewIcono);
        ((TextView) fila.findViewById(R.id.menuLateral_textViewTexto)).setText(item.GetTexto());
        // For a link, its own icon name is tried first; if that gives 0, which is treated as not
        // found, or if the item is not a link, the item's icon name is tried next.
        int idIcono = item.EsEnlace() ? Utils.getResId(item.GetIconoEnlace(), R.drawable.class) : 0;
        if (idIcono == 0) {
            idIcono = Utils.getResId(item.GetIcono(), R.drawable.class);
        }
        // The empty image stands in when neither name matches, and setting an image on every call
        // keeps a reused row from showing the last item's icon.
        icono.setImageResource(idIcono != 0 ? idIcono : R.drawable.imagen_vacia);
        Utils.DescargarImagen(icono, item.GetIdImagen(), activity);
        return fila;
    }
}
