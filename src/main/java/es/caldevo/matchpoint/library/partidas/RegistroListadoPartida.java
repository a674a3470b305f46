/*
 * Immutable description of one match. Twenty-six constructor arguments are copied one-for-one into
 * final fields and read back through getters that compute nothing. The class implements
 * Serializable, so the whole record, including both RegistroJugadorPartida arrays, is written as
 * one object graph. Under Java serialization, every object stored in its fields must itself be
 * serializable for this to succeed. The lengths and contents of the player and waiting-list arrays
 * come unchanged from whoever built the record.
 */
package es.caldevo.matchpoint.library.partidas;

import java.io.Serializable;

/**
 * A match: where and when, its levels, its players and free places, its result; carried in Intent extras.
 */
public class RegistroListadoPartida implements Serializable
{
    private final int id;
    private final int idJugadorSolicitante;
    private final int idCentro;
    private final String nombreCentro;
    private final int idDeporte;
    private final int idRecurso;
    private final String recurso;
    /**
     * This flag and the two level bounds below are stored independently. Nothing clears the bounds
     * when the flag is true, so a reader has to test the flag itself.
     */
    private final boolean todosNiveles;
    private final String nivelDesde;
    private final String nivelHasta;
    /**
     * The player array is shared by reference with the constructor's caller and with every
     * GetJugadores reader, so writing an element changes the match for all of them. Its length is
     * not checked against numeroJugadores.
     */
    private final RegistroJugadorPartida[] jugadores;
    /**
     * The date and times are kept as strings exactly as received. No parsing, and no check that
     * the start comes before the end, happens here.
     */
    private final String strFecha;
    private final String strHoraInicio;
    private final String strHoraFin;
    private final boolean puntuaRanking;
    private final String sexo;
    private final String resultado;
    /**
     * The player count and the free-place count are separate inputs. Neither is derived from the
     * jugadores array, so they agree with it only if the creator made them agree.
     */
    private final int numeroJugadores;
    private final boolean cerrada;
    private final int numeroPlazasDisponibles;
    private final String deporte;
    private final String observaciones;
    /**
     * The duration is an int with no unit fixed in this code and no link to the start and end
     * strings.
     */
    private final int duracion;
    private final RegistroJugadorPartida[] listaEspera;
    private final boolean organizador;
    /**
     * The price is held as text rather than as a number, so any arithmetic needs the reader to
     * parse it first.
     */
    private final String precio;

    public RegistroListadoPartida(int id, int idJugadorSolicitante, int idCentro, String nombreCentro, int idDeporte, int idRecurso, String recurso, boolean todosNiveles, String nivelDesde, String nivelHasta, RegistroJugadorPartida[] jugadores, String strFecha, String strHoraInicio, String strHoraFin, boolean puntuaRanking, String sexo, String resultado, int numeroJugadores, boolean cerrada, int numeroPlazasDisponibles, String deporte, String observaciones, int duracion, RegistroJugadorPartida[] listaEspera, boolean organizador, String precio)
    {
        this.id = id;
        this.idJugadorSolicitante = idJugadorSolicitante;
        this.idCentro = idCentro;
        this.nombreCentro = nombreCentro;
        this.idDeporte = idDeporte;
        this.idRecurso = idRecurso;
        this.recurso = recurso;
        this.todosNiveles = todosNiveles;
        this.nivelDesde = nivelDesde;
        this.nivelHasta = nivelHasta;
        this.jugadores = jugadores;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.puntuaRanking = puntuaRanking;
        this.sexo = sexo;
        this.resultado = resultado;
        this.numeroJugadores = numeroJugadores;
        this.cerrada = cerrada;
        this.numeroPlazasDisponibles = numeroPlazasDisponibles;
        this.deporte = deporte;
        this.observaciones = observaciones;
        this.duracion = duracion;
        this.listaEspera = listaEspera;
        this.organizador = organizador;
        this.precio = precio;
    }

    public int GetId()
    {
        return id;
    }

    public int GetIdJugadorSolicitante()
    {
        return idJugadorSolicitante;
    }

    public int GetIdCentro()
    {
        return idCentro;
    }

    public String GetNombreCentro()
    {
        return nombreCentro;
    }

    public int GetIdDeporte()
    {
        return idDeporte;
    }

    public int GetIdRecurso()
    {
        return idRecurso;
    }

    public String GetRecurso()
    {
        return recurso;
    }

    public boolean GetTodosNiveles()
    {
        return todosNiveles;
    }

    public String GetNivelDesde()
    {
        return nivelDesde;
    }

    public String GetNivelHasta()
    {
        return nivelHasta;
    }

    public RegistroJugadorPartida[] GetJugadores()
    {
        return jugadores;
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

    public boolean GetPuntuaRanking()
    {
        return puntuaRanking;
    }

    public String GetSexo()
    {
        return sexo;
    }

    public String GetResultado()
    {
        return resultado;
    }

    public int GetNumeroJugadores()
    {
        return numeroJugadores;
    }

    public boolean GetCerrada()
    {
        return cerrada;
    }

    public int GetNumeroPlazasDisponibles()
    {
        return numeroPlazasDisponibles;
    }

    public String GetDeporte()
    {
        return deporte;
    }

    public String GetObservaciones()
    {
        return observaciones;
    }

    public int GetDuracion()
    {
        return duracion;
    }

    public RegistroJugadorPartida[] GetListaEspera()
    {
        return listaEspera;
    }

    public boolean GetOrganizador()
    {
        return organizador;
    }

    public String GetPrecio()
    {
        return precio;
    }
}
