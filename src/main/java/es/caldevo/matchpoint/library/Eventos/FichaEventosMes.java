/*
 * Groups the events of one month and year as read-only data; the list passed to the constructor is
 * kept itself, not copied, so later changes to it show through GetEventos.
 */
package es.caldevo.matchpoint.library.Eventos;

import java.util.List;

/**
 * The events of one month.
 */
public class FichaEventosMes
{
    private final int mes;
    private final int anyo;
    private final List<RegistroListadoEvento> eventos;

    public FichaEventosMes(int mes, int anyo, List<RegistroListadoEvento> eventos)
    {
        this.mes = mes;
        this.anyo = anyo;
        this.eventos = eventos;
    }

    public int GetMes()
    {
        return mes;
    }

    public int GetAnyo()
    {
        return anyo;
    }

    public List<RegistroListadoEvento> GetEventos()
    {
        return eventos;
    }
}
