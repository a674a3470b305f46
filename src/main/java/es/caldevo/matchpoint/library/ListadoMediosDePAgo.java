/*
 * Turns saved payment cards into rows that each show the card's description. Rows are recycled: a
 * new one is inflated only when convertView is null, and its ViewHolder is kept in the row's tag.
 * Records are read by position from the list shared with ArrayAdapter.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.perfil.RegistroListadoTarjeta;

import java.util.List;

public class ListadoMediosDePAgo extends ArrayAdapter<RegistroListadoTarjeta>
{
    private final Activity activity;
    private final List<RegistroListadoTarjeta> listadoTarjetas;

    public ListadoMediosDePAgo (Activity activity, final List<RegistroListadoTarjeta> tarjetas)
    {
        // This layout differs from the one inflated in getView. ArrayAdapter uses it only for
        // drop-down views, because getDropDownView is not overridden.
        super (activity, R.layout.difusion_registro_listado_difusion, tarjetas);
        this.activity = activity;
        this.listadoTarjetas = tarjetas;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // The first use of a row inflates it and tags it with its holder. Later uses read the
        // holder back, so the description lookup runs once per row view.
        if (convertView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater ();
            convertView = inflater.inflate (R.layout.perfil_registro_listado_medios_pago, null);

            viewHolder = new ViewHolder ();
            viewHolder.tVNombre = (TextView) convertView.findViewById (R.id.perfil_textViewTextoDescripcionTarjeta);

            convertView.setTag (viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag ();
        }

        RegistroListadoTarjeta registro = listadoTarjetas.get (position);
        // The text is overwritten on every bind, so a recycled row never shows an earlier card's
        // description.
        viewHolder.tVNombre.setText (registro.getDescripcion ());

        return convertView;
    }

    private class ViewHolder
    {
        TextView tVNombre;
    }
}
