/*
 * Holds one group post as read-only data: the constructor takes id, user, date-time, title and
 * content in that order, and each getter returns its field unchanged.
 */
package es.caldevo.matchpoint.library.Colaborativa;

/**
 * A post of a group.
 */
public class RegistroListadoPublicacionesGrupoColaborativo
{
    private final int id;
    private final String usuario;
    /**
     * The date and time stay as text, in whatever form the caller passed; nothing here parses or
     * checks them.
     */
    private final String strFechaHora;
    private final String titulo;
    private final String contenido;

    public RegistroListadoPublicacionesGrupoColaborativo(int id, String usuario, String strFechaHora, String titulo, String contenido)
    {
        this.id = id;
        this.usuario = usuario;
        this.strFechaHora = strFechaHora;
        this.titulo = titulo;
        this.contenido = contenido;
    }

    public int getId()
    {
        return id;
    }

    public String getUsuario()
    {
        return usuario;
    }

    public String getStrFechaHora()
    {
        return strFechaHora;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public String getContenido()
    {
        return contenido;
    }
}
