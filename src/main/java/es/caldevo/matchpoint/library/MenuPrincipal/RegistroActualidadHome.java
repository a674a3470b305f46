/*
 * Holds one news or event item of the home screen, set once in the constructor: its id, type, date
 * text, text and picture id. Unlike the activity and match cards it is not Serializable, so it
 * cannot be put into an Intent extra as it is.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

/**
 * One news or event item of the home screen.
 */
public class RegistroActualidadHome
{
    private final int id_Noticia;
    private final String tipo;
    private final String strFecha;
    private final String texto;
    private final int idImagen;
    private final String textoAdicional;

    public RegistroActualidadHome(int id_Noticia, String tipo, String strFecha, String texto, int idImagen, String textoAdicional)
    {
        this.id_Noticia = id_Noticia;
        this.tipo = tipo;
        this.strFecha = strFecha;
        this.texto = texto;
        this.idImagen = idImagen;
        this.textoAdicional = textoAdicional;
    }

    public int GetId_Noticia()
    {
        return id_Noticia;
    }

    public String GetTipo()
    {
        return tipo;
    }

    public String GetFecha()
    {
        return strFecha;
    }

    public String GetTexto()
    {
        return texto;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }
}
