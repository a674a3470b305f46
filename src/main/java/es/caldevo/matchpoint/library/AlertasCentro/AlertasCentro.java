package es.caldevo.matchpoint.library.AlertasCentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

/**
 * A message of the centre, shown as soon as it is made; accepting it tells the listener (which
 * may be null). It cannot be dismissed any other way.
 */
public class AlertasCentro
{
    public AlertasCentro(String texto, Activity activity, final OnBotonOkSeleccionadoAlerta listener)
    {
        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(activity);
        // The back key and touches outside do not close it, so OK is the only way out.
        builder.setCancelable(false);
        builder.setTitle(activity.getTitle());
        builder.setMessage(Texto(texto));
        builder.setPositiveButton(R.string.textoBotonOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onBotonOkAlertaSeleccionado();
                }
            }
        });
        // Texto and Mostrar are called from this constructor, so a subclass's overrides run before
        // its own constructor body. They must not rely on its fields.
        Mostrar(builder.create());
    }

    /**
     * Plain text as given. Subclasses change how it is rendered.
     */
    protected CharSequence Texto(String texto)
    {
        return texto;
    }

    protected void Mostrar(AlertDialog dialogo)
    {
        dialogo.show();
    }
}
