/*
 * Holds one news item's list data in fields fixed at construction. It does not extend
 * RegistroImagen and keeps the picture id itself.
 */
package es.caldevo.matchpoint.library.club;

/**
 * One news item of the list: id, date, title and picture.
 */
public class RegistroListadoNoticia
{
    private final int id;
    private final String tipo;
    private final String strFecha;
    private final String titulo;
    private final int idFotografia;

    public RegistroListadoNoticia(int id, String tipo, String strFecha, String titulo, int idFotografia)
    {
        this.id = id;
        this.tipo = tipo;
        this.strFecha = strFecha;
        this.titulo = titulo;
        this.idFotografia = idFotografia;
    }

    public int GetId()
    {
        return id;
    }

    public String GetTitulo()
    {
        return titulo;
    }

    public String StrGetFecha()
    {
        return strFecha;
    }

    /**
     * Returns the idFotografia field.
     */
    public int GetIdImagen()
    {
        return idFotografia;
    }
}
