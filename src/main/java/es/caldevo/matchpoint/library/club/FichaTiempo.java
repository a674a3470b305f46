/*
 * An immutable snapshot of the weather for display, with each value fixed at construction.
 */
package es.caldevo.matchpoint.library.club;

/**
 * The weather at the centre: temperature (degrees Celsius), description and icon name.
 */
public class FichaTiempo
{
    /**
     * The temperature is stored as text, so any arithmetic or comparison needs parsing, which can
     * fail on non-numeric text.
     */
    private final String temperatura;
    private final String descripcion;
    private final String nombreIcono;

    public FichaTiempo(String temperatura, String descripcion, String nombreIcono)
    {
        this.temperatura = temperatura;
        this.descripcion = descripcion;
        this.nombreIcono = nombreIcono;
    }

    public String GetTemperatura()
    {
        return temperatura;
    }

    public String GetDescripcion()
    {
        return descripcion;
    }

    public String GetNombreIcono()
    {
        return nombreIcono;
    }
}
