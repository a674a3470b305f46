package es.caldevo.matchpoint.library.reservas;

/**
 * Whether a player can take part in a booking, and why not.
 */
public class InformacionSiUsuarioPuedeReservar
{
    private final boolean puedeReservar;
    /**
     * The reason to show when puedeReservar is false; the constructor keeps whatever it is given,
     * null included.
     */
    private final String error;

    public InformacionSiUsuarioPuedeReservar(boolean puedeReservar, String error)
    {
        this.puedeReservar = puedeReservar;
        this.error = error;
    }

    public boolean isPuedeReservar()
    {
        return puedeReservar;
    }

    public String getError()
    {
        return error;
    }
}
