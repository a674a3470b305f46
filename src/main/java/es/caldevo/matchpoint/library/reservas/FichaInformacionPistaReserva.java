/*
 * Describes one court slot as a single object: its availability, date and times, court details, a
 * price with its ConceptoPago lines, four payment-method flags and a balance. The picture id goes
 * to RegistroImagen through super. Most fields are final and are returned unchanged by getters.
 * Two fields are public and writable, so code elsewhere can change the centre name and the locator
 * after construction.
 */
package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.library.RegistroImagen;
import java.util.List;

/**
 * The chosen court at the chosen time: whether it is free, its details, the price lines and how it can be paid.
 */
public class FichaInformacionPistaReserva extends RegistroImagen
{
    private final int id;
    private final int idModalidad;
    private final boolean libre;
    private final String strFecha;
    private final String strHoraInicio;
    private final String strHoraFin;
    private final String nombreRecurso;
    /**
     * This field is public and non-final, so any code can overwrite it. GetNombreCentro returns
     * whatever was written last, not necessarily the constructor value.
     */
    public String nombreCentro;
    /**
     * This field is public, non-final and not set by the constructor. It starts as an empty string
     * and has no getter, so outside code reads and writes it directly.
     */
    public String localizador = "";
    private final String tipoPista;
    private final boolean cubierta;
    private final String horario;
    private final String observacionesRecurso;
    private final boolean mostrarPrecio;
    /**
     * The single price and the conceptos list are independent inputs. No sum of the lines is
     * computed here or compared with this value.
     */
    private final double precio;
    /**
     * The price-line list is kept by reference exactly as supplied, so its order and content are
     * decided by the creator.
     */
    private final List<ConceptoPago> conceptos;
    /**
     * Each of the four payment flags is independent, so any combination can arrive, including none
     * or all four. The reader chooses what to offer.
     */
    private final boolean habilitadoPagoCentro;
    private final boolean habilitadoPagoSaldo;
    private final boolean habilitadoPagoTarjeta;
    private final boolean habilitadoPagoBono;
    /**
     * The balance is a double and is never compared with the price here; any such comparison is
     * left to the reader.
     */
    private final double saldoDisponible;

    public FichaInformacionPistaReserva(int id, int idModalidad, boolean libre, String strFecha, String strHoraInicio, String strHoraFin, String nombreRecurso, String nombreCentro, String tipoPista, boolean cubierta, String horario, String observacionesRecurso, boolean mostrarPrecio, double precio, List<ConceptoPago> conceptos, int idImagen, boolean habilitadoPagoCentro, boolean habilitadoPagoSaldo, boolean habilitadoPagoTarjeta, boolean habilitadoPagoBono, double saldoDisponible)
    {
        super(idImagen);
        this.id = id;
        this.idModalidad = idModalidad;
        this.libre = libre;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.nombreRecurso = nombreRecurso;
        this.nombreCentro = nombreCentro;
        this.tipoPista = tipoPista;
        this.cubierta = cubierta;
        this.horario = horario;
        this.observacionesRecurso = observacionesRecurso;
        this.mostrarPrecio = mostrarPrecio;
        this.precio = precio;
        this.conceptos = conceptos;
        this.habilitadoPagoCentro = habilitadoPagoCentro;
        this.habilitadoPagoSaldo = habilitadoPagoSaldo;
        this.habilitadoPagoTarjeta = habilitadoPagoTarjeta;
        this.habilitadoPagoBono = habilitadoPagoBono;
        this.saldoDisponible = saldoDisponible;
    }

    public int GetId()
    {
        return id;
    }

    public int GetIdModalidad()
    {
        return idModalidad;
    }

    public boolean GetLibre()
    {
        return libre;
    }

    public String StrGetFecha()
    {
        return strFecha;
    }

    public String StrGetHoraInicio()
    {
        return strHoraInicio;
    }

    public String StrGetHoraFin()
    {
        return strHoraFin;
    }

    public String GetNombreRecurso()
    {
        return nombreRecurso;
    }

    public String GetNombreCentro()
    {
        return nombreCentro;
    }

    public String GetTipoPista()
    {
        return tipoPista;
    }

    public boolean GetCubierta()
    {
        return cubierta;
    }

    public String GetHorario()
    {
        return horario;
    }

    public String getObservacionesRecurso()
    {
        return observacionesRecurso;
    }

    public boolean GetMostrarPrecio()
    {
        return mostrarPrecio;
    }

    public double GetPrecio()
    {
        return precio;
    }

    public List<ConceptoPago> GetConceptos()
    {
        return conceptos;
    }

    public boolean GetHabilitadoPagoCentro()
    {
        return habilitadoPagoCentro;
    }

    public boolean GetHabilitadoPagoSaldo()
    {
        return habilitadoPagoSaldo;
    }

    public boolean GetHabilitadoPagoTarjeta()
    {
        return habilitadoPagoTarjeta;
    }

    public boolean GetHabilitadoPagoBono()
    {
        return habilitadoPagoBono;
    }

    public double GetSaldoDisponible()
    {
        return saldoDisponible;
    }
}
