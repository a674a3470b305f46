/*
 * Holds one championship notice as three final values set once by the constructor.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A notice of a championship.
 */
public class RegistroListadoNotaCampeonato
{
    private final String contenido;
    /**
     * The date stays a string as given; nothing here parses or orders it.
     */
    private final String fecha;
    private final int id;

    public RegistroListadoNotaCampeonato(String contenido, String fecha, int id)
    {
        this.contenido = contenido;
        this.fecha = fecha;
        this.id = id;
    }

    public String getContenido()
    {
        return contenido;
    }

    public String getFecha()
    {
        return fecha;
    }
}
