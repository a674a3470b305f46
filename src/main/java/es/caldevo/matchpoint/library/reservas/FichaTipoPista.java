package es.caldevo.matchpoint.library.reservas;

/**
 * A court type, sport or grid of the booking search, with the dates that can be booked and the durations (minutes, separated by ";") to choose from.
 */
public class FichaTipoPista
{
    private final int id;
    private final String nombre;
    private final String[] diasVistaReservar;
    private final String minutosSelector;

    public FichaTipoPista(int id, String nombre, String[] diasVistaReservar, String minutosSelector)
    {
        this.id = id;
        this.nombre = nombre;
        this.diasVistaReservar = diasVistaReservar;
        this.minutosSelector = minutosSelector;
    }

    public int GetId()
    {
        return id;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public String[] StrGetDiasVistaReservar()
    {
        return diasVistaReservar;
    }

    /**
     * For example, "60;90;120" offers three durations: 60, 90 and 120 minutes.
     */
    public String GetMinutosSelector()
    {
        return minutosSelector;
    }

    /**
     * A list of these shows nombre, through toString.
     */
    @Override
    public String toString()
    {
        return nombre;
    }
}
