package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the user's circle of friends.
 */
public class ActividadCirculo extends ActividadSeccion
{
    public ActividadCirculo()
    {
        super(R.string.menuTextoAmigos);
    }
}
