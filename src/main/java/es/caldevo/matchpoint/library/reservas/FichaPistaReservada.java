/*
 * Immutable outcome of a booking request: two success flags, a locator, a centre name, a
 * card-payment URL and an error message. All are set once and returned unchanged. Nothing here
 * keeps the URL or the error message consistent with the two flags.
 */
package es.caldevo.matchpoint.library.reservas;

/**
 * The result of a booking: done (with its locator) or prebooked for card payment (with the payment page), or why not.
 */
public class FichaPistaReservada
{
    /**
     * Neither flag rules out the other in this class, so both-true and both-false states can be
     * built, and callers test each flag separately.
     */
    private final boolean reservaRealizada;
    private final boolean preReservaRealizada;
    private final String localizador;
    private final String nombreCentro;
    private final String urlPagoTarjeta;
    private final String mensajeError;

    public FichaPistaReservada(boolean reservaRealizada, boolean preReservaRealizada, String localizador, String nombreCentro, String urlPagoTarjeta, String mensajeError)
    {
        this.reservaRealizada = reservaRealizada;
        this.preReservaRealizada = preReservaRealizada;
        this.localizador = localizador;
        this.nombreCentro = nombreCentro;
        this.urlPagoTarjeta = urlPagoTarjeta;
        this.mensajeError = mensajeError;
    }

    public boolean GetReservaRealizada()
    {
        return reservaRealizada;
    }

    public boolean GetPreReservaRealizada()
    {
        return preReservaRealizada;
    }

    public String GetLocalizador()
    {
        return localizador;
    }

    public String GetNombreCentro()
    {
        return nombreCentro;
    }

    public String GetUrlPagoTarjeta()
    {
        return urlPagoTarjeta;
    }

    public String GetMensajeError()
    {
        return mensajeError;
    }
}
