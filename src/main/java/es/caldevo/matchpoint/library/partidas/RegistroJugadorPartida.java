package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A player (or a free place, id 0) of a match or class.
 */
public class RegistroJugadorPartida extends RegistroImagen
{
    private final int id;
    private final String nombre;

    public RegistroJugadorPartida(int id, String nombre, int idImagen)
    {
        super(idImagen);
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * An id of 0 marks a free place rather than a player, as the class comment states.
     */
    public int GetId()
    {
        return id;
    }

    public String GetNombre()
    {
        return nombre;
    }
}
