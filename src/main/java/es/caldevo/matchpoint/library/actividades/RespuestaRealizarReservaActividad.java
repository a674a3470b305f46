package es.caldevo.matchpoint.library.actividades;

/**
 * The result of signing up for a class: done, or prebooked for card payment (with the payment page), or why not.
 */
public class RespuestaRealizarReservaActividad
{
    private final boolean rreservaRealizada;
    private final boolean prerreservaRealizada;
    private final String urlPagoTarjeta;
    private final String errorAlRealizarReserva;

    public RespuestaRealizarReservaActividad(boolean rreservaRealizada, boolean prerreservaRealizada, String urlPagoTarjeta, String errorAlRealizarReserva)
    {
        this.rreservaRealizada = rreservaRealizada;
        this.prerreservaRealizada = prerreservaRealizada;
        this.urlPagoTarjeta = urlPagoTarjeta;
        this.errorAlRealizarReserva = errorAlRealizarReserva;
    }

    public boolean GetReservaRealizada()
    {
        return rreservaRealizada;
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
