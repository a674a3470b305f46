package es.caldevo.matchpoint.library.menuLateral;

/**
 * An entry of the side menu: its text and icon (a drawable's name), and for the profile the
 * user's picture, for an extra link the icon the centre chose. The id says what it opens.
 */
public class ItemMenuLateral
{
    /**
     * Not final: the text-only constructors leave it at 0, and SetId assigns it afterwards.
     */
    private int id;
    private final String texto;
    private final String icono;
    private final boolean esEnlace;
    private final int idImagen;
    private final String iconoEnlace;

    public ItemMenuLateral(int id, String texto, String icono, int idImagen)
    {
        this.id = id;
        this.texto = texto;
        this.icono = icono;
        this.esEnlace = false;
        this.idImagen = idImagen;
        // For entries built with an id, the link icon is an empty name, never null.
        this.iconoEnlace = "";
    }

    public ItemMenuLateral(String texto, String icono, boolean esEnlace, String iconoEnlace)
    {
        this.texto = texto;
        this.icono = icono;
        this.esEnlace = esEnlace;
        // Link entries carry no user picture, so idImagen is fixed at 0 for them.
        this.idImagen = 0;
        this.iconoEnlace = iconoEnlace;
    }

    public ItemMenuLateral(String texto, String icono)
    {
        this(texto, icono, false, "");
    }

    public void SetId(int id) { this.id = id; }

    public int GetId() { return id; }

    public String GetTexto() { return texto; }

    public String GetIcono() { return icono; }

    public boolean EsEnlace() { return esEnlace; }

    public int GetIdImagen() { return idImagen; }

    public String GetIconoEnlace() { return iconoEnlace; }
}
