package es.caldevo.matchpoint.appclient;

import android.os.Bundle;

/**
 * Signing in with Facebook: the centre's sign-in page in a web view. Back returns to the login
 * screen.
 */
public class ActividadWebFaceBook extends ActividadWeb
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, which reads "URL". It replaces any URL the caller passed.
        getIntent().putExtra("URL", Config.GetUriCentro() + "/facebook");
        super.onCreate(savedInstanceState);
    }
}
