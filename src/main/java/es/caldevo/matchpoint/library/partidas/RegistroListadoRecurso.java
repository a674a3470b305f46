/*
 * Immutable pair of an id and a name. The name is exposed only through toString, so display code
 * gets it from there, while lookups use GetId_Recurso.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A court that a match can be opened on.
 */
public class RegistroListadoRecurso
{
    private final int id_Recurso;
    private final String nombre;

    public RegistroListadoRecurso(int id_Recurso, String nombre)
    {
        this.id_Recurso = id_Recurso;
        this.nombre = nombre;
    }

    public int GetId_Recurso()
    {
        return id_Recurso;
    }

    @Override
    public String toString()
    {
        return nombre;
    }
}
