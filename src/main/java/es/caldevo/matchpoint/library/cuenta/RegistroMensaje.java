/*
 * One message for display, with every value fixed at construction. The same type serves both a
 * conversation's messages and the list of conversations.
 */
package es.caldevo.matchpoint.library.cuenta;

/**
 * A message between the user and another player (Propio: the user wrote it), or, in the list of
 * conversations, a conversation's last one.
 */
public class RegistroMensaje
{
    private final int idCliente;
    private final String nombre;
    private final String codigo;
    private final int idImagen;
    private final String texto;
    /**
     * The date is kept as the text received, unparsed. Sorting messages by it needs parsing first.
     */
    private final String fecha;
    /**
     * When true, the message was written by the current user. A display can use this to put the
     * message on that user's side of the conversation.
     */
    private final boolean propio;

    public RegistroMensaje(int idCliente, String nombre, String codigo, int idImagen, String texto, String fecha, boolean propio)
    {
        this.idCliente = idCliente;
        this.nombre = nombre;
        this.codigo = codigo;
        this.idImagen = idImagen;
        this.texto = texto;
        this.fecha = fecha;
        this.propio = propio;
    }

    public int GetIdCliente()
    {
        return idCliente;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetCodigo()
    {
        return codigo;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }

    public String GetTexto()
    {
        return texto;
    }

    public String GetFecha()
    {
        return fecha;
    }

    public boolean GetPropio()
    {
        return propio;
    }
}
