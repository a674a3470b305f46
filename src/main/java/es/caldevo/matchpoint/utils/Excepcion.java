package es.caldevo.matchpoint.utils;

/**
 * Error of the app or of the club's service, carried as a numeric code. Utils.ObtenerMensajeErrorPorCodigo
 * turns the code into the text that the screens show.
 */
public class Excepcion extends Exception
{
    private final int error;

    public Excepcion(int error)
    {
        // The code also goes into the message, so logs read like "Error 902".
        super("Error " + error);
        this.error = error;
    }

    public int getError()
    {
        return error;
    }
}
