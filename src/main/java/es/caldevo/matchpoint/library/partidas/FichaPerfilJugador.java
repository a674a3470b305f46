/*
 * Immutable holder of a name, a picture id and a sport list. The list reference is kept and
 * returned as given, so an addition or removal made through any holder shows up for every reader.
 */
package es.caldevo.matchpoint.library.partidas;

import java.util.List;

/**
 * The player's own profile in the match system.
 */
public class FichaPerfilJugador
{
    private final String nombre;
    private final int idImagen;
    private final List<Deporte> deportes;

    public FichaPerfilJugador(String nombre, int idImagen, List<Deporte> deportes)
    {
        this.nombre = nombre;
        this.idImagen = idImagen;
        this.deportes = deportes;
    }

    public String getNombre()
    {
        return nombre;
    }

    public int getIdImagen()
    {
        return idImagen;
    }

    public List<Deporte> getDeportes()
    {
        return deportes;
    }
}
