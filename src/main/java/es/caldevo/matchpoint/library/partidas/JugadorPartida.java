package es.caldevo.matchpoint.library.partidas;

import java.io.Serializable;

/**
 * A player shown on a home card: name and picture id.
 */
public class JugadorPartida implements Serializable
{
    private final String nombre;
    private final int idFotografia;

    public JugadorPartida(String nombre, int idFotografia)
    {
        this.nombre = nombre;
        this.idFotografia = idFotografia;
    }

    public String GetNombre()
    {
        return nombre;
    }

    /**
     * Returns idFotografia; the getter name matches the picture getters of the other records.
     */
    public int GetIdImagen()
    {
        return idFotografia;
    }
}
