/*
 * Carries one news item for its detail view: the list-level data plus author, category, summary,
 * event dates and the body. Every field is final and set once by the constructor, which passes the
 * picture id up to RegistroImagen.
 */
package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A news item's full content.
 */
public class FichaNoticia extends RegistroImagen
{
    private final int id;
    private final String tipo;
    private final String autor;
    private final String categoria;
    private final String resumen;
    private final String strFecha;
    private final String strFechaInicioEvento;
    private final String strFechaFinEvento;
    private final String titulo;
    private final String contenido;
    /**
     * The body is kept both as plain text and as HTML. The two are stored side by side, and the
     * caller chooses which one to display.
     */
    private final String contenidoHTML;
    private final String urlNoticia;

    public FichaNoticia(int id, String tipo, String autor, String categoria, String resumen, String strFecha, String strFechaInicioEvento, String strFechaFinEvento, String titulo, String contenido, String contenidoHTML, int idImagen, String urlNoticia)
    {
        super(idImagen);
        this.id = id;
        this.tipo = tipo;
        this.autor = autor;
        this.categoria = categoria;
        this.resumen = resumen;
        this.strFecha = strFecha;
        this.strFechaInicioEvento = strFechaInicioEvento;
        this.strFechaFinEvento = strFechaFinEvento;
        this.titulo = titulo;
        this.contenido = contenido;
        this.contenidoHTML = contenidoHTML;
        this.urlNoticia = urlNoticia;
    }

    public int GetId()
    {
        return id;
    }

    public String GetTitulo()
    {
        return titulo;
    }

    /**
     * The date comes back as the text received, unparsed. Sorting or comparing by date needs
     * parsing first.
     */
    public String StrGetFecha()
    {
        return strFecha;
    }

    public String GetContenido()
    {
        return contenido;
    }

    public String GetContenidoHTML()
    {
        return contenidoHTML;
    }

    public String GetUrlNoticia()
    {
        return urlNoticia;
    }
}
