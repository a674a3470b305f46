/*
 * Immutable, serializable description of one booking modality, holding its id, the text shown for
 * it, the number of players it takes and its price. The constructor sets each value once, and the
 * getters read them back.
 */
package es.caldevo.matchpoint.library.reservas;

import java.io.Serializable;

/**
 * A way of booking a court (a modality) and how many players it takes.
 */
public class OpcionesReserva implements Serializable
{
    /**
     * Read through GetIdModalidad, spelled with a capital G unlike the other getters, so callers
     * must use that exact name.
     */
    private final int idModalidad;
    private final String descripcion;
    private final int numeroJugadores;
    private final double precio;

    public OpcionesReserva(int idModalidad, String descripcion, int numeroJugadores, double precio)
    {
        this.idModalidad = idModalidad;
        this.descripcion = descripcion;
        this.numeroJugadores = numeroJugadores;
        this.precio = precio;
    }

    public int GetIdModalidad()
    {
        return idModalidad;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public int getNumeroJugadores()
    {
        return numeroJugadores;
    }

    public double getPrecio()
    {
        return precio;
    }
}
