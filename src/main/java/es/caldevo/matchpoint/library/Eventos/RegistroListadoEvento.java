/*
 * Holds the short form of one event as listed inside a month: id, start date as text, title,
 * picture id and the three signup flags, all set once by the constructor.
 */
package es.caldevo.matchpoint.library.Eventos;

/**
 * One event of a month.
 */
public class RegistroListadoEvento
{
    private final int id;
    /**
     * The start date stays as the text received; it is not parsed here.
     */
    private final String strFechaInicioEvento;
    private final String titulo;
    /**
     * Returned by GetIdImagen.
     */
    private final int idFotografia;
    private final boolean estaClienteApuntado;
    private final boolean puedeApuntarse;
    private final boolean puedeDesapuntarse;

    public RegistroListadoEvento(int id, String strFechaInicioEvento, String titulo, int idFotografia, boolean estaClienteApuntado, boolean puedeApuntarse, boolean puedeDesapuntarse)
    {
        this.id = id;
        this.strFechaInicioEvento = strFechaInicioEvento;
        this.titulo = titulo;
        this.idFotografia = idFotografia;
        this.estaClienteApuntado = estaClienteApuntado;
        this.puedeApuntarse = puedeApuntarse;
        this.puedeDesapuntarse = puedeDesapuntarse;
    }

    public int GetId()
    {
        return id;
    }

    public String StrGetFechaInicioEvento()
    {
        return strFechaInicioEvento;
    }

    public String GetTitulo()
    {
        return titulo;
    }

    public int GetIdImagen()
    {
        return idFotografia;
    }
}
