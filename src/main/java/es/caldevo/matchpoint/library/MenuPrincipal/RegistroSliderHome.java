package es.caldevo.matchpoint.library.MenuPrincipal;

/**
 * One picture of the home slider and what a tap on it opens (Tipo with the object's id or a URL).
 */
public class RegistroSliderHome
{
    private final int idImagen;
    private final int id_Objeto;
    private final String tipo;
    private final String texto;
    private final String url;

    /**
     * Which of id_Objeto and url applies depends on tipo. The record keeps both and checks
     * neither.
     */
    public RegistroSliderHome(int idImagen, int id_Objeto, String tipo, String texto, String url)
    {
        this.idImagen = idImagen;
        this.id_Objeto = id_Objeto;
        this.tipo = tipo;
        this.texto = texto;
        this.url = url;
    }

    /**
     * This is the id of the picture shown on the slide page.
     */
    public int GetIdImagen()
    {
        return idImagen;
    }

    public int GetId_Objeto()
    {
        return id_Objeto;
    }

    public String GetTipo()
    {
        return tipo;
    }

    public String GetTexto()
    {
        return texto;
    }

    public String GetUrl()
    {
        return url;
    }
}
