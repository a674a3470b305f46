package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of signing up as a new user.
 */
public class ActividadRegistro extends ActividadSeccion
{
    public ActividadRegistro()
    {
        super(R.string.loginBotonRegistrarse);
    }
}
