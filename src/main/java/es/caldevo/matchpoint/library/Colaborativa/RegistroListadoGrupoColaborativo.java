/*
 * Holds one collaborative group; the image id goes to RegistroImagen, and the id, name,
 * description and muted flag stay here as final fields.
 */
package es.caldevo.matchpoint.library.Colaborativa;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A group of the centre's collaborative space that the user is in.
 */
public class RegistroListadoGrupoColaborativo extends RegistroImagen
{
    private final int id;
    private final String nombre;
    private final String descripcion;
    /**
     * Because the muted flag is final, a change in the group's muted state needs a new object.
     */
    private final boolean silenciado;

    public RegistroListadoGrupoColaborativo(int id, String nombre, String descripcion, boolean silenciado, int idImagen)
    {
        // The super call must come first, so the image id is stored before this class's own
        // fields.
        super(idImagen);
        this.id = id;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.silenciado = silenciado;
    }

    public int getId()
    {
        return id;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public boolean isSilenciado()
    {
        return silenciado;
    }
}
