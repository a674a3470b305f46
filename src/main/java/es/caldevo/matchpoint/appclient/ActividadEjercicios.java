package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the training exercises.
 */
public class ActividadEjercicios extends ActividadSeccion
{
    public ActividadEjercicios()
    {
        // The section is titled with the same string as its menu entry.
        super(R.string.menuTextoEjercicios);
    }
}
