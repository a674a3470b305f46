package es.caldevo.matchpoint.appclient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * The screen of the user's virtual membership card.
 */
public class ActividadCarnet extends ActividadSeccion
{
    public ActividadCarnet()
    {
        super(R.string.carnetTextoTitulo);
    }
}
