/*
 * Holds what a class booking screen needs about one class at one time: ids, descriptive texts,
 * attendance counts and the attendee array. It also holds the price and how it is charged, which
 * payment means are enabled, and the user's status and balance. It extends RegistroImagen, so the
 * picture id lives in the inherited field and the picture can be loaded through CargarImagen; the
 * loaded bitmap is transient and is not kept when the record is serialised. All values are set
 * once in the constructor.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.RegistroImagen;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;

/**
 * A class at a time: what, where, who, places, price, the attendees and how the user can sign up.
 */
public class FichaInformacionHorarioActividadReservaPlaza extends RegistroImagen
{
    private final int id_actividad;
    private final int id_horario_actividad;
    private final int id_Recurso;
    private final int id_Reserva;
    private final String actividad;
    private final String descripcion;
    private final String strFecha;
    private final String strHora_inicio;
    private final String strHora_fin;
    private final String horario;
    private final String centro;
    private final String recurso;
    private final String monitor;
    private final String niveles;
    private final String sexo;
    /**
     * Text as received; the record carries no separate failure flag beside it.
     */
    private final String error;
    private final int numero_Asistentes;
    /**
     * Both counts are stored as sent and nothing here derives places left; a capacity of 12 with 9
     * attendees leaves 3 to whoever subtracts them.
     */
    private final int aforo_Maximo;
    /**
     * Kept by reference: the getter returns this same array, so writes to its elements change the
     * record. Serialising the record also writes the array, so RegistroJugadorPartida must be
     * serialisable.
     */
    private final RegistroJugadorPartida[] jugadoresPartida;
    /**
     * Stored as a double as received; rounding and currency formatting are left to the display
     * code.
     */
    private final double precio;
    private final boolean gratuita;
    private final boolean incluidoEnCuota;
    private final boolean habilitadoPagoCentro;
    /**
     * The payment flags are independent; the record accepts any mix of them, including none.
     */
    private final boolean habilitadoPagoSaldo;
    private final boolean habilitadoPagoTarjeta;
    private final boolean habilitadoPagoBono;
    private final boolean yaAsiste;
    /**
     * yaAsiste, puedeReservar and puedePonerseEnCola are stored apart; the record does not check
     * them against each other or against the counts.
     */
    private final boolean puedeReservar;
    private final boolean puedePonerseEnCola;
    private final double saldoDisponible;

    /**
     * Long positional list: idImagen sits between incluidoEnCuota and the seven booleans that
     * follow, so swapping two booleans compiles silently; check each argument's position against
     * the field order.
     */
    public FichaInformacionHorarioActividadReservaPlaza(int id_actividad, int id_horario_actividad, int id_Recurso, int id_Reserva, String actividad, String descripcion, String strFecha, String strHora_inicio, String strHora_fin, String horario, String centro, String recurso, String monitor, String niveles, String sexo, String error, int numero_Asistentes, int aforo_Maximo, RegistroJugadorPartida[] jugadoresPartida, double precio, boolean gratuita, boolean incluidoEnCuota, int idImagen, boolean habilitadoPagoCentro, boolean habilitadoPagoSaldo, boolean habilitadoPagoTarjeta, boolean habilitadoPagoBono, boolean yaAsiste, boolean puedeReservar, boolean puedePonerseEnCola, double saldoDisponible)
    {
        // The picture id goes to RegistroImagen, which holds it in its public idImagen field
        // rather than in a field of this class.
        super(idImagen);
        this.id_actividad = id_actividad;
        this.id_horario_actividad = id_horario_actividad;
        this.id_Recurso = id_Recurso;
        this.id_Reserva = id_Reserva;
        this.actividad = actividad;
        this.descripcion = descripcion;
        this.strFecha = strFecha;
        this.strHora_inicio = strHora_inicio;
        this.strHora_fin = strHora_fin;
        this.horario = horario;
        this.centro = centro;
        this.recurso = recurso;
        this.monitor = monitor;
        this.niveles = niveles;
        this.sexo = sexo;
        this.error = error;
        this.numero_Asistentes = numero_Asistentes;
        this.aforo_Maximo = aforo_Maximo;
        this.jugadoresPartida = jugadoresPartida;
        this.precio = precio;
        this.gratuita = gratuita;
        this.incluidoEnCuota = incluidoEnCuota;
        this.habilitadoPagoCentro = habilitadoPagoCentro;
        this.habilitadoPagoSaldo = habilitadoPagoSaldo;
        this.habilitadoPagoTarjeta = habilitadoPagoTarjeta;
        this.habilitadoPagoBono = habilitadoPagoBono;
        this.yaAsiste = yaAsiste;
        this.puedeReservar = puedeReservar;
        this.puedePonerseEnCola = puedePonerseEnCola;
        this.saldoDisponible = saldoDisponible;
    }

    public int GetId_actividad()
    {
        return id_actividad;
    }

    public int GetId_horario_actividad()
    {
        return id_horario_actividad;
    }

    public int GetId_Recurso()
    {
        return id_Recurso;
    }

    public int GetId_Reserva()
    {
        return id_Reserva;
    }

    public String GetActividad()
    {
        return actividad;
    }

    public String GetDescripcion()
    {
        return descripcion;
    }

    public String GetStrFecha()
    {
        return strFecha;
    }

    public String GetStrHora_inicio()
    {
        return strHora_inicio;
    }

    public String GetStrHora_fin()
    {
        return strHora_fin;
    }

    public String GetHorario()
    {
        return horario;
    }

    public String GetCentro()
    {
        return centro;
    }

    public String GetRecurso()
    {
        return recurso;
    }

    public String GetMonitor()
    {
        return monitor;
    }

    public String getNiveles()
    {
        return niveles;
    }

    public String getSexo()
    {
        return sexo;
    }

    public String getError()
    {
        return error;
    }

    public int getNumero_Asistentes()
    {
        return numero_Asistentes;
    }

    public int getAforo_Maximo()
    {
        return aforo_Maximo;
    }

    public RegistroJugadorPartida[] getJugadoresPartida()
    {
        return jugadoresPartida;
    }

    public double GetPrecio()
    {
        return precio;
    }

    public boolean GetGratuita()
    {
        return gratuita;
    }

    public boolean GetIncluidoEnCuota()
    {
        return incluidoEnCuota;
    }

    /**
     * Reads the inherited public idImagen, the same value GetIdImagen returns; a later assignment
     * to that field changes both.
     */
    public int GetId_imagen()
    {
        return idImagen;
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

    public boolean GetYaAsiste()
    {
        return yaAsiste;
    }

    public boolean GetPuedeReservar()
    {
        return puedeReservar;
    }

    public boolean GetPuedePonerseEnCola()
    {
        return puedePonerseEnCola;
    }

    public double GetSaldoDisponible()
    {
        return saldoDisponible;
    }
}
