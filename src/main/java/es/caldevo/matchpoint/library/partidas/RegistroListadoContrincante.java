/*
 * Immutable row of an opponent id, a display name and a picture id, built in one constructor call.
 * It has no toString override, so printing the object directly gives Object's default text rather
 * than the name.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * Someone the player has played against.
 */
public class RegistroListadoContrincante
{
    private final int idContrincante;
    private final String nombre;
    private final int idImagen;

    public RegistroListadoContrincante(int idContrincante, String nombre, int idImagen)
    {
        this.idContrincante = idContrincante;
        this.nombre = nombre;
        this.idImagen = idImagen;
    }

    public int getIdContrincante()
    {
        return idContrincante;
    }

    public String getNombre()
    {
        return nombre;
    }

    public int getIdImagen()
    {
        return idImagen;
    }
}
