/*
 * Holds one fee for sale as read-only data; the picture's id goes to RegistroImagen through the
 * constructor, and the other values come back unchanged through the getters.
 */
package es.caldevo.matchpoint.library.Cuotas;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A membership fee on sale.
 */
public class RegistroListadoCuotasParaVenta extends RegistroImagen
{
    private final int id;
    private final String grupo;
    private final String descripcion;
    /**
     * The amount is kept as a double, exactly as received; no rounding or currency is applied
     * here.
     */
    private final double importe;

    public RegistroListadoCuotasParaVenta(int id, String grupo, String descripcion, double importe, int idImagen)
    {
        super(idImagen);
        this.id = id;
        this.grupo = grupo;
        this.descripcion = descripcion;
        this.importe = importe;
    }

    public int getId()
    {
        return id;
    }

    public String getGrupo()
    {
        return grupo;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public double getImporte()
    {
        return importe;
    }
}
