/*
 * Holds one alert as a value that cannot change: every field is final, set once by the constructor
 * and read back through the Get methods.
 */
package es.caldevo.matchpoint.library.Alerta;

/**
 * A push alert sent to this device: when, its title and text, its type and what it points at.
 */
public class Alerta
{
    private final int id;
    /**
     * The date stays the string it was given; nothing here parses or checks its format.
     */
    private final String fecha;
    private final String titulo;
    private final String mensaje;
    /**
     * The type and content are stored as given and nothing here reads or interprets them, so the
     * code that handles the alert decides what they mean.
     */
    private final String messageType;
    private final String messageContent;

    public Alerta(int id, String fecha, String titulo, String mensaje, String messageType, String messageContent)
    {
        this.id = id;
        this.fecha = fecha;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.messageType = messageType;
        this.messageContent = messageContent;
    }

    public int GetId()
    {
        return id;
    }

    public String GetFecha()
    {
        return fecha;
    }

    public String GetTitulo()
    {
        return titulo;
    }

    public String GetMensaje()
    {
        return mensaje;
    }

    public String GetMessageType()
    {
        return messageType;
    }

    public String GetMessageContent()
    {
        return messageContent;
    }
}
