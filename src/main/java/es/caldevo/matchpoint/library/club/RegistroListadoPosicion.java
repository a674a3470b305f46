package es.caldevo.matchpoint.library.club;

/**
 * A playing position of a sport.
 */
public class RegistroListadoPosicion
{
    private final int id;
    private final String posicion;

    public RegistroListadoPosicion(int id, String posicion)
    {
        this.id = id;
        this.posicion = posicion;
    }
}
