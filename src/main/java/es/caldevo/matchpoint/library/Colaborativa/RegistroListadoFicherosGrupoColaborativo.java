/*
 * Holds one shared file's id, type, display name and address, each final and read through a
 * getter.
 */
package es.caldevo.matchpoint.library.Colaborativa;

/**
 * A file shared in a group.
 */
public class RegistroListadoFicherosGrupoColaborativo
{
    private final int id;
    /**
     * The type is a free string stored without checks.
     */
    private final String tipo;
    private final String nombre;
    /**
     * The address is not parsed or checked here.
     */
    private final String url;

    public RegistroListadoFicherosGrupoColaborativo(int id, String tipo, String nombre, String url)
    {
        this.id = id;
        this.tipo = tipo;
        this.nombre = nombre;
        this.url = url;
    }

    public int getId()
    {
        return id;
    }

    public String getTipo()
    {
        return tipo;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getUrl()
    {
        return url;
    }
}
