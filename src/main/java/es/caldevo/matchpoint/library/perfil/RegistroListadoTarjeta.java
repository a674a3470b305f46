/*
 * Immutable pair of an integer id and a text description, both set in the constructor and returned
 * unchanged by the two getters.
 */
package es.caldevo.matchpoint.library.perfil;

/**
 * A payment card kept for the user.
 */
public class RegistroListadoTarjeta
{
    private final int id;
    private final String descripcion;

    public RegistroListadoTarjeta(int id, String descripcion)
    {
        this.id = id;
        this.descripcion = descripcion;
    }

    public int getId()
    {
        return id;
    }

    public String getDescripcion()
    {
        return descripcion;
    }
}
