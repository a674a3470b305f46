/*
 * Changes two steps of the parent's dialog: the text is parsed as HTML before it is set, and once
 * the dialog is shown its message view is made to follow links when they are tapped.
 */
package es.caldevo.matchpoint.library.AlertasCentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * A message of the centre written in HTML, with its links working.
 */
public class AlertasCentroHtml extends AlertasCentro
{
    public AlertasCentroHtml(String texto, Activity activity, OnBotonOkSeleccionadoAlerta listener)
    {
        super(texto, activity, listener);
    }

    @Override
    protected CharSequence Texto(String texto)
    {
        // Legacy mode puts blank lines between block-level elements.
        return Html.fromHtml(texto, Html.FROM_HTML_MODE_LEGACY);
    }

    @Override
    protected void Mostrar(AlertDialog dialogo)
    {
        // The dialog's views exist only after it is shown, so the message view must be looked up
        // after this call.
        super.Mostrar(dialogo);
        TextView mensaje = dialogo.findViewById(android.R.id.message);
        // The null check skips link handling when the dialog has no message view.
        if (mensaje != null) {
            mensaje.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
