/*
 * Immutable description of one free court slot: an id, a court name, a date and times, a mode id,
 * a player count, two flags about naming the other players, and an optional list of
 * OpcionesReserva. Only GetHayOpciones computes anything: it reports whether that list holds at
 * least one entry. Every other getter returns its field unchanged.
 */
package es.caldevo.matchpoint.library.reservas;

import java.util.List;

/**
 * A free court at a time: its options and whether players must or may be named.
 */
public class FichaReserva
{
    private final int id;
    private final String nombrePista;
    private final String strFecha;
    private final String strHoraInicio;
    private final String strHoraFin;
    private final int idModalidad;
    private final int numeroJugadores;
    /**
     * The permit and obligatory flags are stored separately. Nothing forces the permit flag to
     * true when the obligatory one is true, so callers should test both.
     */
    private final boolean permitirSeleccionarComponentesReserva;
    private final boolean obligatorioSeleccionarComponentesReserva;
    private final List<OpcionesReserva> opciones;

    public FichaReserva(int id, String nombrePista, String strFecha, String strHoraInicio, String strHoraFin, int idModalidad, int numeroJugadores, boolean permitirSeleccionarComponentesReserva, boolean obligatorioSeleccionarComponentesReserva, List<OpcionesReserva> opciones)
    {
        this.id = id;
        this.nombrePista = nombrePista;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.idModalidad = idModalidad;
        this.numeroJugadores = numeroJugadores;
        this.permitirSeleccionarComponentesReserva = permitirSeleccionarComponentesReserva;
        this.obligatorioSeleccionarComponentesReserva = obligatorioSeleccionarComponentesReserva;
        this.opciones = opciones;
    }

    public int GetId()
    {
        return id;
    }

    public String GetNombrePista()
    {
        return nombrePista;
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

    public int GetIdModalidad()
    {
        return idModalidad;
    }

    public int getNumeroJugadores()
    {
        return numeroJugadores;
    }

    public boolean GetPermitirSeleccionarComponentesReserva()
    {
        return permitirSeleccionarComponentesReserva;
    }

    public boolean GetObligatorioSeleccionarComponentesReserva()
    {
        return obligatorioSeleccionarComponentesReserva;
    }

    public List<OpcionesReserva> GetOpciones()
    {
        return opciones;
    }

    /**
     * Whether the court is booked through one of its options rather than directly.
     */
    public boolean GetHayOpciones()
    {
        // A null list and an empty list both give false, so callers can test this before calling
        // GetOpciones; a list with one option gives true. The null check runs first, so isEmpty is
        // never called on null.
        return opciones != null && !opciones.isEmpty();
    }
}
