package es.caldevo.matchpoint.library.reservas;

import java.io.Serializable;

/**
 * A line of what a booking costs (the booking, the light, a voucher discount...): positive lines add, the others take off.
 */
public class ConceptoPago implements Serializable
{
    private final String tipo;
    private final String descripcion;
    /**
     * importe is a double, so sums of lines can carry rounding error.
     */
    private final double importe;
    private final boolean positivo;

    public ConceptoPago(String tipo, String descripcion, double importe, boolean positivo)
    {
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.importe = importe;
        this.positivo = positivo;
    }

    public String getTipo()
    {
        return tipo;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public double getImporte()
    {
        return importe;
    }

    /**
     * Under the class rule, positive lines of 10.00 and 2.00 with a 3.00 non-positive line give
     * 9.00.
     */
    public boolean isPositivo()
    {
        return positivo;
    }
}
