package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of a match's details.
 */
public class ActividadPartidasInfoCentro extends ActividadSeccion
{
    public ActividadPartidasInfoCentro()
    {
        super(R.string.menuTextoPartidas);
    }
}
