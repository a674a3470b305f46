package es.caldevo.matchpoint.library.partidas;

/**
 * The player's level in a sport at a date.
 */
public class EvolucionNivel
{
    /**
     * The date stays text and is not parsed; only the level is a number.
     */
    private final String fecha;
    private final double valorNumerico;

    public EvolucionNivel(String fecha, double valorNumerico)
    {
        this.fecha = fecha;
        this.valorNumerico = valorNumerico;
    }

    public String getFecha()
    {
        return fecha;
    }

    public double getValorNumerico()
    {
        return valorNumerico;
    }
}
