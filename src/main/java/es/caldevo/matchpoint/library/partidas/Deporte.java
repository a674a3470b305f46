/*
 * One sport of the player's profile. It holds his level and position as text labels, an edit
 * permission and an optional level test, all fixed at construction. toString returns the sport
 * name, so rendering the object as text shows only that name.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A sport of the player's profile: his level and position in it, whether he may change them and the level test.
 */
public class Deporte
{
    private final int idDeporte;
    private final String nombre;
    private final String nivel;
    private final String posicion;
    private final boolean permiteEditar;
    /**
     * The test flag and its URL are stored independently. Nothing here ties the URL to the flag,
     * so check isHayTestNivel before using getUrlTestNivel.
     */
    private final boolean hayTestNivel;
    private final String urlTestNivel;

    public Deporte(int idDeporte, String nombre, String nivel, String posicion, boolean permiteEditar, boolean hayTestNivel, String urlTestNivel)
    {
        this.idDeporte = idDeporte;
        this.nombre = nombre;
        this.nivel = nivel;
        this.posicion = posicion;
        this.permiteEditar = permiteEditar;
        this.hayTestNivel = hayTestNivel;
        this.urlTestNivel = urlTestNivel;
    }

    public int getIdDeporte()
    {
        return idDeporte;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getNivel()
    {
        return nivel;
    }

    public String getPosicion()
    {
        return posicion;
    }

    /**
     * When this is false, the level and position should be shown but not changed. The object
     * itself never changes either way.
     */
    public boolean isPermiteEditar()
    {
        return permiteEditar;
    }

    public boolean isHayTestNivel()
    {
        return hayTestNivel;
    }

    public String getUrlTestNivel()
    {
        return urlTestNivel;
    }

    @Override
    public String toString()
    {
        return nombre;
    }
}
