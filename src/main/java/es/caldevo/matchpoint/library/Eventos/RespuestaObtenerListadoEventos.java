/*
 * Holds one reply of an event listing as read-only data: two counts and the events grouped by
 * month, each a FichaEventosMes, all set once by the constructor.
 */
package es.caldevo.matchpoint.library.Eventos;

import java.util.List;

/**
 * A page of events grouped by month, with how many there are in all.
 */
public class RespuestaObtenerListadoEventos
{
    private final int totalDevuelto;
    private final int totalRegistros;
    /**
     * The list passed in is kept as it is, not copied.
     */
    private final List<FichaEventosMes> eventosMes;

    public RespuestaObtenerListadoEventos(int totalDevuelto, int totalRegistros, List<FichaEventosMes> eventosMes)
    {
        this.totalDevuelto = totalDevuelto;
        this.totalRegistros = totalRegistros;
        this.eventosMes = eventosMes;
    }

    public int GetTotalDevuelto()
    {
        return totalDevuelto;
    }

    public int GetTotalRegistros()
    {
        return totalRegistros;
    }

    public List<FichaEventosMes> GetEventosMes()
    {
        return eventosMes;
    }
}
