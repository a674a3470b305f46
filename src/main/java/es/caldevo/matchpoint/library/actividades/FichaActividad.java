/*
 * Holds one scheduled class as a fixed set of values. The short constructor fills the descriptive
 * part with defaults and forwards to the full one, so both build the same shape and every field is
 * set by one path.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;

import java.util.ArrayList;
import java.util.List;

/**
 * A class at a time in the list of a day: which one, where, who teaches it, who attends and the
 * places left. A home card gives only the ids, date and start time.
 */
public class FichaActividad
{
    private final int idHorarioActividad;
    private final String strFecha;
    private final String strHoraInicio;
    private final String strHoraFin;
    private final int id_Recurso;
    private final int id_Reserva;
    private final int id_Actividad;
    private final String actividad;
    private final String centro;
    private final String monitor;
    private final int plazasDisponibles;
    /**
     * Kept by reference; GetJugadores returns this same list.
     */
    private final List<RegistroJugadorPartida> jugadores;

    public FichaActividad(int idHorarioActividad, String strFecha, String strHoraInicio, String strHoraFin, int id_Recurso, int id_Reserva, int id_Actividad)
    {
        // Defaults are empty strings, zero places and a new empty list rather than nulls, so
        // callers can show or iterate them without checks; a zero here cannot be told apart by
        // value from a full class.
        this(idHorarioActividad, strFecha, strHoraInicio, strHoraFin, id_Recurso, id_Reserva, id_Actividad, "", "", "", 0, new ArrayList<RegistroJugadorPartida>());
    }

    /**
     * Stores every argument as given; date, times and names stay as text.
     */
    public FichaActividad(int idHorarioActividad, String strFecha, String strHoraInicio, String strHoraFin, int id_Recurso, int id_Reserva, int id_Actividad, String actividad, String centro, String monitor, int plazasDisponibles, List<RegistroJugadorPartida> jugadores)
    {
        this.idHorarioActividad = idHorarioActividad;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.id_Recurso = id_Recurso;
        this.id_Reserva = id_Reserva;
        this.id_Actividad = id_Actividad;
        this.actividad = actividad;
        this.centro = centro;
        this.monitor = monitor;
        this.plazasDisponibles = plazasDisponibles;
        this.jugadores = jugadores;
    }

    public int GetIdHorarioActividad() { return idHorarioActividad; }

    public String GetStrFecha() { return strFecha; }

    public String GetStrHoraInicio() { return strHoraInicio; }

    public String GetStrHoraFin() { return strHoraFin; }

    public int GetId_Recurso() { return id_Recurso; }

    public int GetId_Reserva() { return id_Reserva; }

    public int GetId_Actividad() { return id_Actividad; }

    public String GetActividad() { return actividad; }

    public String getCentro() { return centro; }

    public String GetMonitor() { return monitor; }

    /**
     * Taken as given; not derived from the size of the attendee list.
     */
    public int GetPlazasDisponibles() { return plazasDisponibles; }

    public List<RegistroJugadorPartida> GetJugadores() { return jugadores; }
}
