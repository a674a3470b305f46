package es.caldevo.matchpoint.library;

import android.app.Activity;

import es.caldevo.matchpoint.appclient.ActividadPrincipal;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;

import java.util.List;

/**
 * The home screen's news as a grid of cards (picture, title and date); taps are handled by the
 * home screen on the grid.
 */
public class MatrizNoticiasHomeRoller extends ListadoNoticiasMenuPrincipal
{
    public MatrizNoticiasHomeRoller(Activity activity, List<RegistroActualidadHome> noticias, ActividadPrincipal principal)
    {
        // Cards, layout and binding all come from ListadoNoticiasMenuPrincipal, and this class
        // adds no behaviour.
        super(activity, noticias);
    }
}
