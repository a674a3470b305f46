/*
 * Holds a championship file's MIME type, display name and address as three final strings from the
 * constructor.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A file attached to a championship.
 */
public class RegistroListadoFicheroCampeonato
{
    /**
     * The type is stored without any check that it is a valid MIME type.
     */
    private final String tipoMime;
    private final String nombre;
    /**
     * The address stays a plain string; it is neither parsed nor checked here.
     */
    private final String url;

    public RegistroListadoFicheroCampeonato(String tipoMime, String nombre, String url)
    {
        this.tipoMime = tipoMime;
        this.nombre = nombre;
        this.url = url;
    }

    public String getTipoMime()
    {
        return tipoMime;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getUrl()
    {
        return url;
    }
}
