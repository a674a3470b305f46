package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A championship's detail: dates, notes, picture and which of its web sections to show.
 */
public class FichaCampeonato extends RegistroImagen
{
    private final int id;
    private final String nombre;
    private final String organizador;
    private final String inscripcion;
    private final String estado;
    private final String categorias;
    private final String strFechaInicio;
    private final String strFechaFin;
    private final String strFechaFinInscripciones;
    private final String observaciones;
    private final String centro;
    private final String deporte;
    private final String url;
    private final boolean web_MostrarAnuncios;
    private final boolean web_MostrarFicheros;
    private final boolean web_MostrarGrupos;
    private final String urlFormularioInscripcion;

    public FichaCampeonato(int id, String nombre, String organizador, String inscripcion, String estado, String categorias, String strFechaInicio, String strFechaFin, String strFechaFinInscripciones, String observaciones, int idImagen, String centro, String deporte, String url, boolean web_MostrarAnuncios, boolean web_MostrarFicheros, boolean web_MostrarGrupos, String urlFormularioInscripcion)
    {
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
        this.observaciones = observaciones;
        this.centro = centro;
        this.deporte = deporte;
        this.url = url;
        this.web_MostrarAnuncios = web_MostrarAnuncios;
        this.web_MostrarFicheros = web_MostrarFicheros;
        this.web_MostrarGrupos = web_MostrarGrupos;
        this.urlFormularioInscripcion = urlFormularioInscripcion;
    }

    public int GetId()
    {
        return id;
    }

    public String GetNombre()
    {
        return nombre;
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

    public String GetObservaciones()
    {
        return observaciones;
    }

    public String getUrl()
    {
        return url;
    }

    public String getUrlFormularioInscripcion()
    {
        return urlFormularioInscripcion;
    }

    public boolean isWeb_MostrarAnuncios()
    {
        return web_MostrarAnuncios;
    }

    public boolean isWeb_MostrarFicheros()
    {
        return web_MostrarFicheros;
    }

    public boolean isWeb_MostrarGrupos()
    {
        return web_MostrarGrupos;
    }
}
