package es.caldevo.matchpoint.library;

import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import java.util.List;

/**
 * A page of the player search: the players (a list that grows as pages come), how many came in this page and in all.
 */
public class RespuestaObtenerListadoJugadores
{
    private final int toalDevuelto;
    private final int totalRegistros;
    private final List<RegistroListadoJugadores> listRegistroListadoJugadores;

    public RespuestaObtenerListadoJugadores(int toalDevuelto, int totalRegistros, List<RegistroListadoJugadores> listRegistroListadoJugadores)
    {
        this.toalDevuelto = toalDevuelto;
        this.totalRegistros = totalRegistros;
        this.listRegistroListadoJugadores = listRegistroListadoJugadores;
    }

    public int GetTotalDevuelto()
    {
        return toalDevuelto;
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
