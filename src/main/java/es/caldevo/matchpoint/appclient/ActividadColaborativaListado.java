package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the groups of the collaborative space.
 */
public class ActividadColaborativaListado extends ActividadSeccion
{
    public ActividadColaborativaListado()
    {
        super(R.string.menuTextoColaborativa);
    }
}
