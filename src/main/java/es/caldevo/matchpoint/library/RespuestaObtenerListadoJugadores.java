package es.caldevo.matchpoint.library;

import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import java.util.List;

/**
 * A page of the player search: the players (a list that grows as pages come), how many came in this page and in all.
 */
public class RespuestaObtenerListadoJugadores
{
    /**
     * This is how many came in this page, which can differ from the list size when the list
     * carries earlier pages too.
     */
    private final int totalDevuelto;
    /**
     * This counts all matches of the search, so more pages remain while the players held number
     * fewer.
     */
    private final int totalRegistros;
    private final List<RegistroListadoJugadores> listRegistroListadoJugadores;

    public RespuestaObtenerListadoJugadores(int totalDevuelto, int totalRegistros, List<RegistroListadoJugadores> listRegistroListadoJugadores)
    {
        this.totalDevuelto = totalDevuelto;
        this.totalRegistros = totalRegistros;
        this.listRegistroListadoJugadores = listRegistroListadoJugadores;
    }

    public int GetTotalDevuelto()
    {
        return totalDevuelto;
    }

    public int GetTotalRegistros()
    {
        return totalRegistros;
    }

    public List<RegistroListadoJugadores> GetListRegistroListadoJugadores()
    {
        return listRegistroListadoJugadores;
    }
}
