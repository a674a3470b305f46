package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * A notification of a kind the app has no screen for: its title and text (extras "title" and
 * "message").
 */
public class ActividadPushInfo extends ActividadSeccion
{
    public ActividadPushInfo()
    {
        // The header shows the alerts title unless a "title" extra replaces it.
        super(R.string.menuTextoAlertas);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both extras are optional. Without a title the section title stays, and without a message
        // the text is empty.
        String titulo = getIntent().getStringExtra("title");
        if (titulo != null) {
            ((TextView) findViewById(R.id.seccion_textViewTitulo)).setText(titulo);
        }
        String mensaje = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.seccion_textViewTexto)).setText(mensaje == null ? "" : mensaje);
    }
}
