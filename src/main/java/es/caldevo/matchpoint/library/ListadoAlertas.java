/*
 * Adapts a list of alerts to rows showing each alert's date, its title clipped to two lines and an
 * icon chosen from the alert's message type. A new row is inflated on every getView call, and the
 * icon comes from a case-insensitive chain of message-type comparisons with a generic notification
 * icon as the fallback.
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
import es.caldevo.matchpoint.library.Alerta.Alerta;

import java.util.List;

public class ListadoAlertas extends ArrayAdapter<Alerta> {
    private final Activity activity;
    private final List<Alerta> alertas ;

    public ListadoAlertas(Activity activity, List<Alerta> alertas) {
        super(activity, R.layout.agenda_registro_listado_eventos, alertas);
        this.activity = activity;
        this.alertas = alertas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View rowView = layoutInflater.inflate(R.layout.agenda_registro_listado_eventos, null);


        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tVFecha = rowView.findViewById(R.id.agenda_textViewFechaEventoAgenda);
        viewHolder.tVMensaje = rowView.findViewById(R.id.agenda_textViewDescripcionEventoAgenda);
        viewHolder.imageView = rowView.findViewById(R.id.agenda_imageViewIconoCentroTipoReserva);
        // A long title cannot grow the row past two lines of text.
        viewHolder.tVMensaje.setMaxLines(2);

        Alerta registroAlerta = this.alertas.get(position);

        viewHolder.tVFecha.setText(registroAlerta.GetFecha());
        viewHolder.tVMensaje.setText(registroAlerta.GetTitulo());
        // The plural and singular open-match types, and below them the match chat type, share the
        // play icon; group notifications and group chat share the conversation icon.
        if (registroAlerta.GetMessageType().equalsIgnoreCase("playpartidasabiertas")
                || registroAlerta.GetMessageType().equalsIgnoreCase("playpartidaabierta")){
            viewHolder.imageView.setImageResource(R.drawable.icono_play_partidas);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("nuevomensaje")){
            viewHolder.imageView.setImageResource(R.drawable.icon_messenger);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("actualidad")){
            viewHolder.imageView.setImageResource(R.drawable.icon_radio);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("notificaciongenericagrupo")){
            viewHolder.imageView.setImageResource(R.drawable.icon_conversation);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("notificacionchatgrupo")){
            viewHolder.imageView.setImageResource(R.drawable.icon_conversation);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("notificacionchatpartida")){
            viewHolder.imageView.setImageResource(R.drawable.icono_play_partidas);
        }else if(registroAlerta.GetMessageType().equalsIgnoreCase("nuevasolicitudamistad")){
            viewHolder.imageView.setImageResource(R.drawable.icon_user_love);
        }else{
            viewHolder.imageView.setImageResource(R.drawable.icon_notification);
        }

        return rowView;
    }

    /**
     * Used only inside getView; the row view does not keep it.
     */
    private class ViewHolder {
        TextView tVFecha;
        TextView tVMensaje;
        ImageView imageView;
    }
}
