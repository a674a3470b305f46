/*
 * Adds to a championship's list entry the fields that only the detail view needs. The constructor
 * passes the twelve shared values, including the picture id, up to RegistroListadoCampeonato and
 * keeps the rest itself. Every field is final, so changing a value means building a new object.
 */
package es.caldevo.matchpoint.library.club;

/**
 * A championship's detail: besides what the list shows, its notes, its web page, the sign-up form
 * and which of its web sections to show.
 */
public class FichaCampeonato extends RegistroListadoCampeonato
{
    private final String observaciones;
    private final String url;
    private final boolean web_MostrarAnuncios;
    private final boolean web_MostrarFicheros;
    private final boolean web_MostrarGrupos;
    private final String urlFormularioInscripcion;

    /**
     * In this parameter list, observaciones sits between strFechaFinInscripciones and idImagen,
     * but it is not passed up. Arguments must therefore follow this order, not the parent's.
     */
    public FichaCampeonato(int id, String nombre, String organizador, String inscripcion, String estado, String categorias, String strFechaInicio, String strFechaFin, String strFechaFinInscripciones, String observaciones, int idImagen, String centro, String deporte, String url, boolean web_MostrarAnuncios, boolean web_MostrarFicheros, boolean web_MostrarGrupos, String urlFormularioInscripcion)
    {
        super(id, nombre, organizador, inscripcion, estado, categorias, strFechaInicio, strFechaFin, strFechaFinInscripciones, idImagen, centro, deporte);
        this.observaciones = observaciones;
        this.url = url;
        this.web_MostrarAnuncios = web_MostrarAnuncios;
        this.web_MostrarFicheros = web_MostrarFicheros;
        this.web_MostrarGrupos = web_MostrarGrupos;
        this.urlFormularioInscripcion = urlFormularioInscripcion;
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

    /**
     * The three web flags are independent. Each one is read on its own, and any combination,
     * including all false, can arrive.
     */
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
