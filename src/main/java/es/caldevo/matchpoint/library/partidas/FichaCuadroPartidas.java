/*
 * Immutable record of an id, a name and a sport id, all set once in the constructor. toString
 * returns only the name, so any view that prints the object as text shows just that name.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * A grid (or a sport) of the match system.
 */
public class FichaCuadroPartidas
{
    private final int id;
    private final String nombre;
    private final int idDeporte;

    public FichaCuadroPartidas(int id, String nombre, int idDeporte)
    {
        this.id = id;
        this.nombre = nombre;
        this.idDeporte = idDeporte;
    }

    public int GetId()
    {
        return id;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public int GetIdDeporte()
    {
        return idDeporte;
    }

    @Override
    public String toString()
    {
        return nombre;
    }
}
