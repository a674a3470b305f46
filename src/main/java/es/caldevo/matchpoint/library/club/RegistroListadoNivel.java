package es.caldevo.matchpoint.library.club;

/**
 * A player level of a sport: its id, label, order and the value sent to the server.
 */
public class RegistroListadoNivel
{
    private final int id;
    private final String nivel;
    private final int cardinalidad;
    private final String idOValor;

    /**
     * Stored as given; nothing here sorts levels by cardinalidad.
     */
    public RegistroListadoNivel(int id, String nivel, int cardinalidad, String idOValor)
    {
        this.id = id;
        this.nivel = nivel;
        this.cardinalidad = cardinalidad;
        this.idOValor = idOValor;
    }

    public String GetIdOValor()
    {
        return idOValor;
    }

    /**
     * The label to show. GetIdOValor, not this, is the value to send.
     */
    public String GetNivel()
    {
        return nivel;
    }
}
