/*
 * Turns a list of collaborative-group file records into list rows, using the same row layout and
 * the same steps as the championship file list. Each getView inflates a new row, shows the
 * record's name and its capitalized type, hides the ...fecha text and sets a fixed document icon.
 * The constructor's list is shared with ArrayAdapter and read by position from the ficheros field.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoFicherosGrupoColaborativo;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoFicherosColaborativa extends ArrayAdapter<RegistroListadoFicherosGrupoColaborativo>{
    private final Activity activity;
    private final List<RegistroListadoFicherosGrupoColaborativo> ficheros;

    public ListadoFicherosColaborativa (Activity activity, List<RegistroListadoFicherosGrupoColaborativo> ficheros)
    {
        super (activity, R.layout.partidas_registro_listado_bono, ficheros);
        this.activity = activity;
        this.ficheros = ficheros;
    }
    @Override
    public View getView (int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = activity.getLayoutInflater ();
        // convertView is not reused, so a fresh row is built on each call and no state carries
        // over from an earlier position.
        View vista = inflater.inflate (R.layout.partidas_registro_listado_bono, null);

        ViewHolder viewHolder = new ViewHolder ();
        viewHolder.tVNombre = (TextView) vista.findViewById (R.id.partidas_textViewNombreBono);
        // The type text goes into the view with the ...Restantes id, while the view fetched next
        // is the one that is hidden.
        viewHolder.tVMime = (TextView) vista.findViewById (R.id.partidas_textViewRestantes);
        viewHolder.tVRestantes = (TextView) vista.findViewById (R.id.partidas_textViewfecha);
        viewHolder.iVImagen = (ImageView) vista.findViewById (R.id.partidas_imageViewCentroBono);

        viewHolder.tVRestantes.setVisibility (View.GONE);

        RegistroListadoFicherosGrupoColaborativo registro = ficheros.get (position);

        // getTipo feeds the text here, where the championship adapter uses getTipoMime, and both
        // pass through Utils.capitalize.
        viewHolder.tVMime.setText(Utils.capitalize(registro.getTipo()));
        viewHolder.tVNombre.setText (registro.getNombre ());
        viewHolder.iVImagen.setImageResource(R.drawable.icon_document);

        return vista;
    }

    /**
     * A plain holder for one call's lookups; it is not stored on the row.
     */
    private class ViewHolder
    {
        TextView tVNombre;
        TextView tVMime;
        TextView tVRestantes;
        ImageView iVImagen;
    }
}
