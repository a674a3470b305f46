/*
 * Answers whether a voucher can pay a booking, together with the price line it stands for and the
 * amount applied, each set once and read through a getter.
 */
package es.caldevo.matchpoint.library.Bonos;

import es.caldevo.matchpoint.library.reservas.ConceptoPago;

/**
 * What paying a booking with a voucher takes off, as a negative price line.
 */
public class RespuestaObtenerInformacionAplicacionBonoAReserva
{
    /**
     * Nothing here clears or checks the other two values when utilizable is false; they hold
     * whatever the constructor got.
     */
    private final boolean utilizable;
    private final ConceptoPago conceptoEquivalente;
    /**
     * The amount is stored as given, with no check of its sign or of its match to the concept's
     * price.
     */
    private final double importeEquivalenteAplicado;

    public RespuestaObtenerInformacionAplicacionBonoAReserva(boolean utilizable, ConceptoPago conceptoEquivalente, double importeEquivalenteAplicado)
    {
        this.utilizable = utilizable;
        this.conceptoEquivalente = conceptoEquivalente;
        this.importeEquivalenteAplicado = importeEquivalenteAplicado;
    }

    public boolean isUtilizable()
    {
        return utilizable;
    }

    public ConceptoPago getConceptoEquivalente()
    {
        return conceptoEquivalente;
    }

    public double getImporteEquivalenteAplicado()
    {
        return importeEquivalenteAplicado;
    }
}
