/*
 * Turns a list of payment concepts into rows that show a description and a signed amount, plus a
 * delete button only for concepts that are not positive. Each getView call inflates a fresh row,
 * looks up its controls, reads the concept at the requested position and formats the amount
 * through Utils. The delete button's tag carries the row position, so a click handler attached
 * elsewhere can tell which concept the button belongs to.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * Listado de conceptos.
 */
public class ListadoConceptos extends ArrayAdapter<ConceptoPago> {

    private final Activity activity;
    private final List<ConceptoPago> conceptos;

    /**
     * Constructora de la clase.
     *
     * @param context  Contexto.
     * @param conceptos Lista de conceptos de pago.
     */
    public ListadoConceptos(Activity context, List<ConceptoPago> conceptos) {
        // The layout passed here only tells ArrayAdapter the row type; getView inflates the same
        // layout itself on every call and never reuses the recycled view it receives.
        super(context, R.layout.reservas_registro_listado_conceptos, conceptos);

        this.activity = context;
        this.conceptos = conceptos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Obtenemos la información de los controles
        View viewRegistro = activity.getLayoutInflater().inflate(R.layout.reservas_registro_listado_conceptos, null);
        // The holder only groups the lookups for this one call; it is not stored on the row.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tVDescripcion = (TextView) viewRegistro.findViewById(R.id.reservas_textViewConcepto);
        viewHolder.tVImporte = (TextView) viewRegistro.findViewById(R.id.reservas_textViewImporte);
        viewHolder.imBEliminar = (ImageButton) viewRegistro.findViewById(R.id.reservas_imageButtonEliminarConcepto);

        ConceptoPago conceptoPago = conceptos.get(position);

        viewHolder.tVDescripcion.setText(conceptoPago.getDescripcion());
        // Every amount is first written with a plus sign; the branch below overwrites it for
        // concepts that are not positive.
        viewHolder.tVImporte.setText(String.format("+ %s", Utils.FormatearPrecioInternalizacion(conceptoPago.getImporte())));

        if (!conceptoPago.isPositivo()) {
            viewHolder.imBEliminar.setVisibility(View.VISIBLE);
            // Math.abs removes any sign from the amount, so a value of -5 shows as "- " followed
            // by the formatted 5 rather than a doubled minus.
            viewHolder.tVImporte.setText(String.format("- %s", Utils.FormatearPrecioInternalizacion(Math.abs(conceptoPago.getImporte()))));
        } else {
            viewHolder.imBEliminar.setVisibility(View.GONE);
        }

        // The position is stored as an Integer tag; a handler reading it gets the index into the
        // same list this adapter shows.
        viewHolder.imBEliminar.setTag(position);

        return viewRegistro;
    }

    private class ViewHolder {
        TextView tVDescripcion;
        TextView tVImporte;
        ImageButton imBEliminar;
    }

}
