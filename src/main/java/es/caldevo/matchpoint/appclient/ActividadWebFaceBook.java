package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of signing in with Facebook.
 */
public class ActividadWebFaceBook extends ActividadSeccion
{
    public ActividadWebFaceBook()
    {
        super(R.string.loginBotonFacebook);
    }
}
