package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the centre's events.
 */
public class ActividadEventos extends ActividadSeccion
{
    public ActividadEventos()
    {
        super(R.string.EventosTextoEventos);
    }
}
