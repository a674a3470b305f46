/*
 * Describes one championship for a list, with every value fixed at construction. The picture id
 * goes to RegistroImagen. FichaCampeonato extends this class for the detail view, so a detail
 * object can be used wherever a list entry is expected.
 */
package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * One championship of the list: who organises it, its dates, its picture, centre and sport.
 */
public class RegistroListadoCampeonato extends RegistroImagen
{
    private final int id;
    private final String nombre;
    private final String organizador;
    private final String inscripcion;
    private final String estado;
    private final String categorias;
    /**
     * All three dates are kept as the text received. Ordering championships or checking whether
     * sign-up is still open requires parsing them.
     */
    private final String strFechaInicio;
    private final String strFechaFin;
    private final String strFechaFinInscripciones;
    private final String centro;
    private final String deporte;

    /**
     * idImagen comes after strFechaFinInscripciones and before centro in this list. It must be
     * passed in that position, since nearby String parameters would not catch a misplaced value.
     */
    public RegistroListadoCampeonato(int id, String nombre, String organizador, String inscripcion, String estado, String categorias, String strFechaInicio, String strFechaFin, String strFechaFinInscripciones, int idImagen, String centro, String deporte)
    {
        // The parent constructor must run first. It keeps the picture id, which is not stored in
        // this class.
        super(idImagen);
        this.id = id;
        this.nombre = nombre;
        this.organizador = organizador;
        this.inscripcion = inscripcion;
        this.estado = estado;
        this.categorias = categorias;
        this.strFechaInicio = strFechaInicio;
        this.strFechaFin = strFechaFin;
        this.strFechaFinInscripciones = strFechaFinInscripciones;
        this.centro = centro;
        this.deporte = deporte;
    }

    public int GetId()
    {
        return id;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetOrganizador()
    {
        return organizador;
    }

    public String StrGetFechaInicio()
    {
        return strFechaInicio;
    }

    public String StrGetFechaFin()
    {
        return strFechaFin;
    }

    public String StrGetFechaFinInscripciones()
    {
        return strFechaFinInscripciones;
    }

    public String GetCentro()
    {
        return centro;
    }

    public String GetDeporte()
    {
        return deporte;
    }
}
