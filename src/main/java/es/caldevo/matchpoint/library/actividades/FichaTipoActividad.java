/*
 * An immutable value object for one class type: its id, display name and the id of the group it
 * belongs to, all set once by the constructor.
 */
package es.caldevo.matchpoint.library.actividades;

/**
 * A type of class, in its group (id 0: every type).
 */
public class FichaTipoActividad
{
    private final int id;
    private final String nombre;
    private final int idGrupo;

    public FichaTipoActividad(int id, String nombre, int idGrupo)
    {
        this.id = id;
        this.nombre = nombre;
        this.idGrupo = idGrupo;
    }

    public int GetId()
    {
        return id;
    }

    public int getIdGrupo()
    {
        return idGrupo;
    }

    @Override
    public String toString()
    {
        // Turning the object into text gives only the name, without the id or the group.
        return nombre;
    }
}
