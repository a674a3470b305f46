/*
 * Pairs one page of user search results with the total count of matches.
 */
package es.caldevo.matchpoint.library;

import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import java.util.List;

/**
 * A page of a search for users, with how many there are in all.
 */
public class RespuestaObtenerListadoBusquedaAmigo
{
    /**
     * Can exceed the list's size when only a page came: a total of 45 with 20 in the list leaves
     * 25 still to fetch.
     */
    private final int totalRegistros;
    private final List<RegistroListadoAmigo> listRegistroListadoAmigo;

    public RespuestaObtenerListadoBusquedaAmigo(int totalRegistros, List<RegistroListadoAmigo> listRegistroListadoAmigo)
    {
        this.totalRegistros = totalRegistros;
        this.listRegistroListadoAmigo = listRegistroListadoAmigo;
    }

    public int GetTotalRegistros()
    {
        return totalRegistros;
    }

    public List<RegistroListadoAmigo> GetListRegistroListadoAmigo()
    {
        return listRegistroListadoAmigo;
    }
}
