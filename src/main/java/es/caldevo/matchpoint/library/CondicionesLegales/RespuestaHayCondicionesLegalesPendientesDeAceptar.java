/*
 * Carries the answer to whether the user has legal conditions still to accept: a flag and a URL,
 * both set once by the constructor and read back through the two getters.
 */
package es.caldevo.matchpoint.library.CondicionesLegales;

/**
 * Whether the user must accept new legal conditions, and where to read them.
 */
public class RespuestaHayCondicionesLegalesPendientesDeAceptar
{
    private final boolean debeAceptarCondicionesLegales;
    /**
     * Stored exactly as given; the class itself never checks it against the flag.
     */
    private final String urlCondicionesLegalesAAceptar;

    public RespuestaHayCondicionesLegalesPendientesDeAceptar(boolean debeAceptarCondicionesLegales, String urlCondicionesLegalesAAceptar)
    {
        this.debeAceptarCondicionesLegales = debeAceptarCondicionesLegales;
        this.urlCondicionesLegalesAAceptar = urlCondicionesLegalesAAceptar;
    }

    public boolean getDebeAceptarCondicionesLegales()
    {
        return debeAceptarCondicionesLegales;
    }

    public String getUrlCondicionesLegalesAAceptar()
    {
        return urlCondicionesLegalesAAceptar;
    }
}
