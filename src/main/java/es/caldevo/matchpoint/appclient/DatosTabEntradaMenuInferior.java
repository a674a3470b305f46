package es.caldevo.matchpoint.appclient;

/**
 * An entry of the bottom tab bar: its menu id, the screen it opens (by class name), its title and
 * its icon.
 */
public class DatosTabEntradaMenuInferior
{
    /**
     * All fields are final, so an entry cannot change once it is built.
     */
    private final int idEntrada;
    private final String nombreClase;
    private final Class claseActividad;
    private final String titulo;
    private final int idIcono;

    /**
     * Nothing is checked: a null name or title, or an id matching no menu entry, is kept exactly
     * as given.
     */
    public DatosTabEntradaMenuInferior(int idEntrada, String nombreClase, Class claseActividad, String titulo, int idIcono)
    {
        this.idEntrada = idEntrada;
        this.nombreClase = nombreClase;
        this.claseActividad = claseActividad;
        this.titulo = titulo;
        this.idIcono = idIcono;
    }

    public int getIdEntrada() { return idEntrada; }

    public String getNombreClase() { return nombreClase; }

    public String getTitulo() { return titulo; }

    public int getIdIcono() { return idIcono; }
}
