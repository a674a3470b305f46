package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the list of championships.
 */
public class ActividadCampeonatosListado extends ActividadSeccion
{
    public ActividadCampeonatosListado()
    {
        super(R.string.menuTextoCampeonatos);
    }
}
