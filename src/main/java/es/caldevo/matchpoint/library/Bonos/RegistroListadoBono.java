/*
 * Holds one voucher's data exactly as the constructor gets it and exposes it through getters.
 */
package es.caldevo.matchpoint.library.Bonos;

/**
 * A voucher of the user that can pay a booking.
 */
public class RegistroListadoBono
{
    private final int idBono;
    private final String nombre;
    private final String categoria;
    /**
     * The remaining uses are stored without checks, so a zero or negative count is kept as given.
     */
    private final int usosRestantes;
    /**
     * Unlike the other fields, soloEsDeLuz is public and not final, so it can change after
     * construction, and it has no getter, so callers read and write it directly.
     */
    public boolean soloEsDeLuz;
    private final int idImagen;
    private final int idCentro;

    /**
     * Several parameters share the int type, so passing two of them in the wrong order still
     * compiles.
     */
    public RegistroListadoBono(int idBono, String nombre, String categoria, int usosRestantes, boolean soloEsDeLuz, int idImagen, int idCentro)
    {
        this.idBono = idBono;
        this.nombre = nombre;
        this.categoria = categoria;
        this.usosRestantes = usosRestantes;
        this.soloEsDeLuz = soloEsDeLuz;
        this.idImagen = idImagen;
        this.idCentro = idCentro;
    }

    public int getIdBono()
    {
        return idBono;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getCategoria()
    {
        return categoria;
    }

    public int getUsosRestantes()
    {
        return usosRestantes;
    }

    public int getIdImagen()
    {
        return idImagen;
    }

    public int getIdCentro()
    {
        return idCentro;
    }
}
