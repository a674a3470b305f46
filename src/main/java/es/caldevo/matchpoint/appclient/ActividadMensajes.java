package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the user's messages.
 */
public class ActividadMensajes extends ActividadSeccion
{
    public ActividadMensajes()
    {
        super(R.string.configuracionTextoNotificacionesMensajes);
    }
}
