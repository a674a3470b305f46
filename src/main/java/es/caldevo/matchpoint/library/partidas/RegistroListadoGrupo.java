/*
 * Immutable group row of an id, a name and a picture id, all returned unchanged by plain getters.
 * toString yields only the name, so any view that prints the object through toString shows the
 * group name alone.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A group of class types.
 */
public class RegistroListadoGrupo
{
    private final int id_grupo;
    private final String nombre;
    private final int idImagen;

    public RegistroListadoGrupo(int id_grupo, String nombre, int idImagen)
    {
        this.id_grupo = id_grupo;
        this.nombre = nombre;
        this.idImagen = idImagen;
    }

    public int getId_grupo()
    {
        return id_grupo;
    }

    public String getNombre()
    {
        return nombre;
    }

    public int getIdImagen()
    {
        return idImagen;
    }

    @Override
    public String toString()
    {
        return nombre;
    }
}
