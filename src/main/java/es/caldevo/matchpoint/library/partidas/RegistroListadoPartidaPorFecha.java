/*
 * Pairs a date string with its list of matches, and that list is shared as given. The count passed
 * to the constructor has no getter and is never compared with the list size.
 */
package es.caldevo.matchpoint.library.partidas;

import java.util.List;

/**
 * The matches of one day.
 */
public class RegistroListadoPartidaPorFecha
{
    private final int numeroPartidas;
    private final String fecha;
    private final List<RegistroListadoPartida> partidasPorDia;

    public RegistroListadoPartidaPorFecha(int numeroPartidas, String fecha, List<RegistroListadoPartida> partidasPorDia)
    {
        this.numeroPartidas = numeroPartidas;
        this.fecha = fecha;
        this.partidasPorDia = partidasPorDia;
    }

    public String getFecha()
    {
        return fecha;
    }

    public List<RegistroListadoPartida> getPartidasPorDia()
    {
        return partidasPorDia;
    }
}
