package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * A section of the app shown in its plainest form: the common header, the section's title and the
 * tab bar.
 */
public abstract class ActividadSeccion extends Actividad
{
    /**
     * String resource id of the section title, given by the subclass.
     */
    private final int titulo;

    protected ActividadSeccion(int titulo)
    {
        this.titulo = titulo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme first, then layout, then the base onCreate. Subclasses call super first so that
        // these views exist.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_seccion);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.seccion_viewFlipperContenido);
        ((TextView) findViewById(R.id.seccion_textViewTitulo)).setText(titulo);
    }
}
