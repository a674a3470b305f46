/*
 * Immutable search-result row for one player. The picture id goes to the RegistroImagen base
 * through super. The id, name, position, level, ranking place and score stay here and are read
 * through plain getters.
 */
package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A player found by the player search.
 */
public class RegistroListadoJugadores extends RegistroImagen
{
    private final int id;
    private final String nombreCliente;
    private final String posicion;
    private final String nivel;
    private final int posicionRanking;
    private final double puntuacion;

    /**
     * The argument order puts idImagen second, right after id, whereas
     * RegistroListadoEntradasRanking takes it last. Swapping the two ints still compiles, so
     * callers must follow this order.
     */
    public RegistroListadoJugadores(int id, int idImagen, String nombreCliente, String posicion, String nivel, int posicionRanking, double puntuacion)
    {
        super(idImagen);
        this.id = id;
        this.nombreCliente = nombreCliente;
        this.posicion = posicion;
        this.nivel = nivel;
        this.posicionRanking = posicionRanking;
        this.puntuacion = puntuacion;
    }

    public int GetId()
    {
        return id;
    }

    public String getNombreCliente()
    {
        return nombreCliente;
    }

    public String getPosicion()
    {
        return posicion;
    }

    public String getNivel()
    {
        return nivel;
    }

    public int getPosicionRanking()
    {
        return posicionRanking;
    }

    public double getPuntuacion()
    {
        return puntuacion;
    }
}
