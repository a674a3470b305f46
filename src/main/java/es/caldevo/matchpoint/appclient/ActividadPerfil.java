package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the user's own profile.
 */
public class ActividadPerfil extends ActividadSeccion
{
    public ActividadPerfil()
    {
        super(R.string.menuTextoPerfil);
    }
}
