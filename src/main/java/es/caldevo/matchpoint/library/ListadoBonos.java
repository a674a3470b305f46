/*
 * Adapts the user's vouchers into rows of partidas_registro_listado_bono, filling in name,
 * category and uses left, then asking Utils to load each voucher's picture into the row.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The user's vouchers that can pay: name, category, uses left and picture of each.
 */
public class ListadoBonos extends ArrayAdapter<RegistroListadoBono>
{
    private final Activity activity;

    public ListadoBonos(Activity activity, List<RegistroListadoBono> bonos)
    {
        super(activity, R.layout.partidas_registro_listado_bono, bonos);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row is inflated on every call; the view offered for reuse is ignored.
        View fila = activity.getLayoutInflater().inflate(R.layout.partidas_registro_listado_bono, parent, false);
        // The category goes into partidas_textViewfecha, and the uses left are turned into a
        // String first, since setText with a plain int would look it up as a resource id.
        RegistroListadoBono bono = getItem(position);
        ((TextView) fila.findViewById(R.id.partidas_textViewNombreBono)).setText(bono.getNombre());
        ((TextView) fila.findViewById(R.id.partidas_textViewfecha)).setText(bono.getCategoria());
        ((TextView) fila.findViewById(R.id.partidas_textViewRestantes)).setText(String.valueOf(bono.getUsosRestantes()));
        Utils.DescargarImagen((ImageView) fila.findViewById(R.id.partidas_imageViewCentroBono), bono.getIdImagen(), activity);
        return fila;
    }
}
