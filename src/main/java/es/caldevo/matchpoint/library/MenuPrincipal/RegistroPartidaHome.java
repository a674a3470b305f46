/*
 * Holds one open match card as received: sport, level range, free places, sex, date and time as
 * text, picture and the players already in. It is Serializable so it can travel in an Intent
 * extra. Serialising it also writes the jugadores list, so the list and each JugadorPartida must
 * be serialisable too.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import java.io.Serializable;
import java.util.List;

/**
 * One open match card of the home screen; carried in the "Partida" extra.
 */
public class RegistroPartidaHome implements Serializable
{
    private final int id_Partida;
    private final String deporte;
    private final String iconoDeporte;
    /**
     * Levels stay as text; comparing them as numbers would need parsing that this record does not
     * do.
     */
    private final String nivelDesde;
    private final String nivelHasta;
    private final int numeroHuecosDisponibles;
    private final String sexo;
    private final String strFecha;
    private final String strHora;
    /**
     * Stored apart from nivelDesde and nivelHasta; the record does not tie the flag to the range,
     * so both reach the caller as given.
     */
    private final boolean todosLosNiveles;
    private final String posicion_Imagen;
    private final int id_Imagen;
    private final List<JugadorPartida> jugadores;
    private final String fondo;

    public RegistroPartidaHome(int id_Partida, String deporte, String iconoDeporte, String nivelDesde, String nivelHasta, int numeroHuecosDisponibles, String sexo, String strFecha, String strHora, boolean todosLosNiveles, String posicion_Imagen, int id_Imagen, List<JugadorPartida> jugadores, String fondo)
    {
        this.id_Partida = id_Partida;
        this.deporte = deporte;
        this.iconoDeporte = iconoDeporte;
        this.nivelDesde = nivelDesde;
        this.nivelHasta = nivelHasta;
        this.numeroHuecosDisponibles = numeroHuecosDisponibles;
        this.sexo = sexo;
        this.strFecha = strFecha;
        this.strHora = strHora;
        this.todosLosNiveles = todosLosNiveles;
        this.posicion_Imagen = posicion_Imagen;
        this.id_Imagen = id_Imagen;
        this.jugadores = jugadores;
        this.fondo = fondo;
    }

    public int GetId_Partida()
    {
        return id_Partida;
    }

    public String GetSexo()
    {
        return sexo;
    }

    public String getFondo()
    {
        return fondo;
    }

    public String GetDeporte()
    {
        return deporte;
    }

    /**
     * Free places as sent; the record does not recompute them from the size of jugadores.
     */
    public int GetNumeroHuecosDisponibles()
    {
        return numeroHuecosDisponibles;
    }

    public String GetStrFecha()
    {
        return strFecha;
    }

    public String GetStrHora()
    {
        return strHora;
    }

    public boolean GetTodosLosNiveles()
    {
        return todosLosNiveles;
    }

    public String GetNivelDesde()
    {
        return nivelDesde;
    }

    public String GetNivelHasta()
    {
        return nivelHasta;
    }

    public List<JugadorPartida> getJugadores()
    {
        return jugadores;
    }
}
