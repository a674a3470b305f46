package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the user's agenda.
 */
public class ActividadAgenda extends ActividadSeccion
{
    public ActividadAgenda()
    {
        super(R.string.menuTextoAgenda);
    }
}
