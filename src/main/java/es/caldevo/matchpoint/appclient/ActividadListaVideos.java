package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the centre's video channel.
 */
public class ActividadListaVideos extends ActividadSeccion
{
    public ActividadListaVideos()
    {
        super(R.string.menuTextoVideos);
    }
}
