/*
 * Carries one activity card of the home screen as the constructor received it: names and times as
 * text, the ids of the programme, resource, reservation and activity, the attendees and the free
 * places. Being Serializable lets it travel in an Intent extra. Serialising it also writes the
 * jugadores list, so that list's class and each JugadorPartida must be serialisable, or the write
 * throws NotSerializableException.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import java.io.Serializable;
import java.util.List;

/**
 * One activity (class) card of the home screen; carried in the "Actividad" extra.
 */
public class RegistroActividadHome implements Serializable
{
    private final String tipo;
    private final String nombre;
    private final String strHora;
    private final String recurso;
    private final String monitor;
    /**
     * Date and time stay as the text they came as; nothing here parses or checks them.
     */
    private final String strFecha;
    private final boolean abierto;
    private final int id_Actividad;
    private final int id_Programacion;
    private final int id_Imagen;
    private final int id_Recurso;
    private final int id_Reserva;
    private final String posicion_Imagen;
    /**
     * Kept by reference; getJugadores returns this same list.
     */
    private final List<JugadorPartida> jugadores;
    private final String fondo;
    private final int numeroHuecosDisponibles;
    private final String sexo;
    private final String centro;

    public RegistroActividadHome(String tipo, String nombre, String strHora, String recurso, String monitor, String strFecha, boolean abierto, int id_Actividad, int id_Programacion, int id_Imagen, int id_Recurso, int id_Reserva, String posicion_Imagen, List<JugadorPartida> jugadores, String fondo, int numeroHuecosDisponibles, String sexo, String centro)
    {
        this.tipo = tipo;
        this.nombre = nombre;
        this.strHora = strHora;
        this.recurso = recurso;
        this.monitor = monitor;
        this.strFecha = strFecha;
        this.abierto = abierto;
        this.id_Actividad = id_Actividad;
        this.id_Programacion = id_Programacion;
        this.id_Imagen = id_Imagen;
        this.id_Recurso = id_Recurso;
        this.id_Reserva = id_Reserva;
        this.posicion_Imagen = posicion_Imagen;
        this.jugadores = jugadores;
        this.fondo = fondo;
        this.numeroHuecosDisponibles = numeroHuecosDisponibles;
        this.sexo = sexo;
        this.centro = centro;
    }

    public String GetNombre()
    {
        return nombre;
    }

    /**
     * The centre comes as a name string, not an id, unlike the id_ fields.
     */
    public String getCentro()
    {
        return centro;
    }

    public String getSexo()
    {
        return sexo;
    }

    public String getFondo()
    {
        return fondo;
    }

    public int getNumeroHuecosDisponibles()
    {
        return numeroHuecosDisponibles;
    }

    /**
     * GetFecha returns strFecha and GetHorario below returns strHora: the getter names differ from
     * the fields they read.
     */
    public String GetFecha()
    {
        return strFecha;
    }

    public String GetHorario()
    {
        return strHora;
    }

    public List<JugadorPartida> getJugadores()
    {
        return jugadores;
    }

    public int GetId_Programacion()
    {
        return id_Programacion;
    }

    public int GetId_Recurso()
    {
        return id_Recurso;
    }

    public int GetId_Reserva()
    {
        return id_Reserva;
    }

    public int GetId_Actividad()
    {
        return id_Actividad;
    }
}
