/*
 * The user's membership card data, immutable once built.
 */
package es.caldevo.matchpoint.library.cuenta;

/**
 * The user's membership card: name, member number and photo.
 */
public class FichaCarnet
{
    private final String nombre;
    /**
     * The member number is kept as text, so leading zeros or letters survive exactly as received.
     */
    private final String numero;
    private final int idImagen;

    public FichaCarnet(String nombre, String numero, int idImagen)
    {
        this.nombre = nombre;
        this.numero = numero;
        this.idImagen = idImagen;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetNumero()
    {
        return numero;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }
}
