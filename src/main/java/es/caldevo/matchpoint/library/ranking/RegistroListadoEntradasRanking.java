/*
 * Immutable ranking row. The picture id is passed to RegistroImagen through super before this
 * class's own fields are set, and getters return the other values unchanged.
 */
package es.caldevo.matchpoint.library.ranking;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A player's entry in a ranking: position, name, level and score.
 */
public class RegistroListadoEntradasRanking extends RegistroImagen
{
    private final int id;
    private final int posicion;
    private final String nombreCliente;
    private final String nivel;
    /**
     * The score is a double and the position is a separate int. Nothing here sorts rows by either
     * one, so list order is whatever the creator built.
     */
    private final double puntuacion;

    public RegistroListadoEntradasRanking(int id, int posicion, String nombreCliente, String nivel, double puntuacion, int idImagen)
    {
        super(idImagen);
        this.id = id;
        this.posicion = posicion;
        this.nombreCliente = nombreCliente;
        this.nivel = nivel;
        this.puntuacion = puntuacion;
    }

    public int GetId()
    {
        return id;
    }

    public int GetPosicion()
    {
        return posicion;
    }

    public String GetNombreCliente()
    {
        return nombreCliente;
    }

    public double GetPuntuacion()
    {
        return puntuacion;
    }
}
