/*
 * Immutable pair of an id and a name. The name has no getter and is reachable only through
 * toString, which returns it unchanged for display.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A class instructor.
 */
public class RegistroListadoMonitor
{
    private final int id_monitor;
    private final String nombre;

    public RegistroListadoMonitor(int id_monitor, String nombre)
    {
        this.id_monitor = id_monitor;
        this.nombre = nombre;
    }

    public int getId_monitor()
    {
        return id_monitor;
    }

    @Override
    public String toString()
    {
        return nombre;
    }
}
