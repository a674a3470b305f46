/*
 * A single fixed count of the player's matches that still need a result sent.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * The player's pending work in the match system.
 */
public class EstadisticasSistemasPartidas
{
    private final int partidasPendientesEnviarResultado;

    public EstadisticasSistemasPartidas(int partidasPendientesEnviarResultado)
    {
        this.partidasPendientesEnviarResultado = partidasPendientesEnviarResultado;
    }

    public int GetPartidasPendientesEnviarResultado()
    {
        return partidasPendientesEnviarResultado;
    }
}
