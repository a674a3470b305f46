package es.caldevo.matchpoint.library.actividades;

/**
 * The result of signing up for a class: done, or prebooked for card payment (with the payment page), or why not.
 */
public class RespuestaRealizarReservaActividad
{
    private final boolean reservaRealizada;
    private final boolean prerreservaRealizada;
    private final String urlPagoTarjeta;
    private final String errorAlRealizarReserva;

    /**
     * The four values are stored as given. Nothing here ties the payment URL to the prebooking
     * flag, or the error to a false result, so each is read on its own.
     */
    public RespuestaRealizarReservaActividad(boolean reservaRealizada, boolean prerreservaRealizada, String urlPagoTarjeta, String errorAlRealizarReserva)
    {
        this.reservaRealizada = reservaRealizada;
        this.prerreservaRealizada = prerreservaRealizada;
        this.urlPagoTarjeta = urlPagoTarjeta;
        this.errorAlRealizarReserva = errorAlRealizarReserva;
    }

    public boolean GetReservaRealizada()
    {
        return reservaRealizada;
    }

    public boolean GetPrerreservaRealizada()
    {
        return prerreservaRealizada;
    }

    public String GetUrlPagoTarjeta()
    {
        return urlPagoTarjeta;
    }

    public String GetErrorAlRealizarReserva()
    {
        return errorAlRealizarReserva;
    }
}
