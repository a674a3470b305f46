package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of a group of the collaborative space.
 */
public class ActividadColaborativa extends ActividadSeccion
{
    public ActividadColaborativa()
    {
        super(R.string.menuTextoColaborativa);
    }
}
