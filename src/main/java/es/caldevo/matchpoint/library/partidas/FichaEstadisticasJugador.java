/*
 * Immutable snapshot of a player's figures in one sport. It is filled once through the
 * eleven-argument constructor and read back through getters that compute nothing. Nothing checks
 * that played equals won plus lost plus drawn, so each count is returned exactly as the
 * constructor received it.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A player's results and ranking in a sport.
 */
public class FichaEstadisticasJugador
{
    private final String deporte;
    private final String nivel;
    private final String posicion;
    private final int numeroPartidosJugados;
    private final int numeroPartidosGanados;
    private final int numeroPartidosPerdidos;
    private final int numeroPartidosEmpatados;
    /**
     * Points are a double and are kept apart from the integer position below. Both come straight
     * from the constructor, and nothing here derives one from the other.
     */
    private final double puntosRankingGlobal;
    private final int posicionRankingGlobal;
    /**
     * The up-or-down marker is held as free text; this class neither parses nor checks it.
     */
    private final String subeBajaRankingGlobal;
    private final int idImagen;

    public FichaEstadisticasJugador(String deporte, String nivel, String posicion, int numeroPartidosJugados, int numeroPartidosGanados, int numeroPartidosPerdidos, int numeroPartidosEmpatados, double puntosRankingGlobal, int posicionRankingGlobal, String subeBajaRankingGlobal, int idImagen)
    {
        this.deporte = deporte;
        this.nivel = nivel;
        this.posicion = posicion;
        this.numeroPartidosJugados = numeroPartidosJugados;
        this.numeroPartidosGanados = numeroPartidosGanados;
        this.numeroPartidosPerdidos = numeroPartidosPerdidos;
        this.numeroPartidosEmpatados = numeroPartidosEmpatados;
        this.puntosRankingGlobal = puntosRankingGlobal;
        this.posicionRankingGlobal = posicionRankingGlobal;
        this.subeBajaRankingGlobal = subeBajaRankingGlobal;
        this.idImagen = idImagen;
    }

    public String getDeporte()
    {
        return deporte;
    }

    public String getNivel()
    {
        return nivel;
    }

    public String getPosicion()
    {
        return posicion;
    }

    public int getNumeroPartidosJugados()
    {
        return numeroPartidosJugados;
    }

    public int getNumeroPartidosGanados()
    {
        return numeroPartidosGanados;
    }

    public int getNumeroPartidosPerdidos()
    {
        return numeroPartidosPerdidos;
    }

    public int getNumeroPartidosEmpatados()
    {
        return numeroPartidosEmpatados;
    }

    public double getPuntosRankingGlobal()
    {
        return puntosRankingGlobal;
    }

    public int getPosicionRankingGlobal()
    {
        return posicionRankingGlobal;
    }

    public String getSubeBajaRankingGlobal()
    {
        return subeBajaRankingGlobal;
    }

    /**
     * Unlike the other getters here, this one starts with a capital G, so callers must use that
     * exact name.
     */
    public int GetIdImagen()
    {
        return idImagen;
    }
}
