/*
 * Holds one voucher offer; the image id goes to RegistroImagen, and the other values are final
 * fields here that are read through getters.
 */
package es.caldevo.matchpoint.library.Bonos;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A voucher on sale.
 */
public class RegistroOpcionCompraBono extends RegistroImagen
{
    private final int id;
    private final String bono;
    private final String categoria;
    private final double importe;

    public RegistroOpcionCompraBono(int id, String bono, String categoria, double importe, int idImagen)
    {
        // The super call must come first, so the image id is stored before this class's own
        // fields.
        super(idImagen);
        this.id = id;
        this.bono = bono;
        this.categoria = categoria;
        // The price is kept as the double it was given, with no rounding applied here.
        this.importe = importe;
    }

    public int getId()
    {
        return id;
    }

    public String getBono()
    {
        return bono;
    }

    public String getCategoria()
    {
        return categoria;
    }

    public double getImporte()
    {
        return importe;
    }
}
