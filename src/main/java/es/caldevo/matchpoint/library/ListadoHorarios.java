/*
 * Turns available time slots into rows that show each slot's hour text. Each getView inflates a
 * new duration-slider item and sets the hour on its main text view. The list is shared with
 * ArrayAdapter and read by position.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;

import java.util.List;

public class ListadoHorarios extends ArrayAdapter<RegistroListadoHorarioDisponible>{
	private final Activity activity;
    private final List<RegistroListadoHorarioDisponible> horas;
    
    public ListadoHorarios(Activity activity, List<RegistroListadoHorarioDisponible> horas)
    {
    	// This layout differs from the one inflated in getView. ArrayAdapter still uses it for
    	// drop-down views, because getDropDownView is not overridden.
    	super (activity, R.layout.reservas_listado_opciones, horas);
    	this.activity = activity;
    	this.horas = horas;
    }
    
    @Override
    public View getView (int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = activity.getLayoutInflater ();
        // convertView is ignored, so each position gets a new item view.
        View vista = inflater.inflate (R.layout.slider_item_duracion_cuadro_reservas, null);
        
        ViewHolder viewHolder = new ViewHolder ();
        viewHolder.tVHora = (TextView) vista.findViewById (R.id.reservas_textViewCuadroReservasDuraciones);
        viewHolder.tVTachado = (TextView) vista.findViewById (R.id.reservas_textViewCuadroReservasDuracionesTachado);
        
        // Each record supplies only its hour string, which is the one value written into the row.
        RegistroListadoHorarioDisponible horasDisponibles = horas.get (position);
        
        viewHolder.tVHora.setText(horasDisponibles.getHora());
        
        return vista;
    }
    
    private class ViewHolder
    {
    	TextView tVHora;
    	TextView tVTachado;
    }
}
