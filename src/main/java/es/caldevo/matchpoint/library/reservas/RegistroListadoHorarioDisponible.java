package es.caldevo.matchpoint.library.reservas;

/**
 * A start time of the day and whether it is still free.
 */
public class RegistroListadoHorarioDisponible
{
    /**
     * Start time as "HH:mm". CargarHorasEnLinearLayoutHorizontalmente shows it regionally and
     * strikes it through when not disponible.
     */
    private final String hora;
    private final boolean disponible;

    public RegistroListadoHorarioDisponible(String hora, boolean disponible)
    {
        this.hora = hora;
        this.disponible = disponible;
    }

    public String getHora()
    {
        return hora;
    }

    public boolean isDisponible()
    {
        return disponible;
    }
}
