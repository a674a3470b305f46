/*
 * Holds one event's full detail as read-only data, filled by a single eleven-argument constructor
 * whose argument order matches the fields. Dates stay as strings, and three flags describe the
 * user's place in the event: already signed up, able to sign up, able to drop out.
 */
package es.caldevo.matchpoint.library.Eventos;

/**
 * An event's detail and whether the user can sign up or drop out.
 */
public class FichaEvento
{
    private final int id;
    private final String tipo;
    private final String strFecha;
    /**
     * Start and end are kept as text and are not parsed or compared here.
     */
    private final String strFechaInicioEvento;
    private final String strFechaFinEvento;
    private final String titulo;
    private final String contenido;
    /**
     * Read back through GetIdImagen.
     */
    private final int idFotografia;
    /**
     * Each flag is stored as given, so any combination of the three can be held.
     */
    private final boolean estaClienteApuntado;
    private final boolean puedeApuntarse;
    private final boolean puedeDesapuntarse;

    public FichaEvento(int id, String tipo, String strFecha, String strFechaInicioEvento, String strFechaFinEvento, String titulo, String contenido, int idFotografia, boolean estaClienteApuntado, boolean puedeApuntarse, boolean puedeDesapuntarse)
    {
        this.id = id;
        this.tipo = tipo;
        this.strFecha = strFecha;
        this.strFechaInicioEvento = strFechaInicioEvento;
        this.strFechaFinEvento = strFechaFinEvento;
        this.titulo = titulo;
        this.contenido = contenido;
        this.idFotografia = idFotografia;
        this.estaClienteApuntado = estaClienteApuntado;
        this.puedeApuntarse = puedeApuntarse;
        this.puedeDesapuntarse = puedeDesapuntarse;
    }

    public int GetId()
    {
        return id;
    }

    public String GetTitulo()
    {
        return titulo;
    }

    public String GetContenido()
    {
        return contenido;
    }

    public String StrGetFechaInicioEvento()
    {
        return strFechaInicioEvento;
    }

    public String StrGetFechaFinEvento()
    {
        return strFechaFinEvento;
    }

    public int GetIdImagen()
    {
        return idFotografia;
    }

    public boolean GetEstaClienteApuntado()
    {
        return estaClienteApuntado;
    }

    public boolean GetPuedeApuntarse()
    {
        return puedeApuntarse;
    }

    public boolean GetPuedeDesapuntarse()
    {
        return puedeDesapuntarse;
    }
}
