package es.caldevo.matchpoint.library.cuenta;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A user of the centre (a friend, or a result of a search): id, code, name, level and picture.
 */
public class RegistroListadoAmigo extends RegistroImagen
{
    private final int id;
    private final String codigo;
    private final String nombre;
    /**
     * The level is display text, not a number.
     */
    private final String nivel;

    public RegistroListadoAmigo(int id, String codigo, String nombre, String nivel, int idImagen)
    {
        // The picture id goes to the RegistroImagen base. The id below is the user's own, a
        // different number.
        super(idImagen);
        this.id = id;
        this.codigo = codigo;
        this.nombre = nombre;
        this.nivel = nivel;
    }

    public int GetId()
    {
        return id;
    }

    public String GetCodigo()
    {
        return codigo;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String getNivel()
    {
        return nivel;
    }
}
