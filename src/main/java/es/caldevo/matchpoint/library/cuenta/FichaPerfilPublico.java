/*
 * Holds what the app can show of another user, with all values fixed at construction.
 */
package es.caldevo.matchpoint.library.cuenta;

/**
 * What another user shows of himself, and whether he is already in the user's circle.
 */
public class FichaPerfilPublico
{
    private final int id;
    private final int idImagen;
    private final String nombre;
    private final String codigo;
    /**
     * This flag is a snapshot taken when the object was built. If the relation changes later, this
     * object keeps the old value until a new one is built.
     */
    private final boolean relacionConUsuarioActual;
    private final String ciudad;
    private final String email;
    private final String movil;

    public FichaPerfilPublico(int id, int idImagen, String nombre, String codigo, boolean relacionConUsuarioActual, String ciudad, String email, String movil)
    {
        this.id = id;
        this.idImagen = idImagen;
        this.nombre = nombre;
        this.codigo = codigo;
        this.relacionConUsuarioActual = relacionConUsuarioActual;
        this.ciudad = ciudad;
        this.email = email;
        this.movil = movil;
    }

    public int GetId()
    {
        return id;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetCodigo()
    {
        return codigo;
    }

    /**
     * Reports the relation flag as it was when the object was built.
     */
    public boolean GetRelacionConUsuarioActual()
    {
        return relacionConUsuarioActual;
    }

    public String GetCiudad()
    {
        return ciudad;
    }

    public String GetEmail()
    {
        return email;
    }

    public String GetMovil()
    {
        return movil;
    }
}
