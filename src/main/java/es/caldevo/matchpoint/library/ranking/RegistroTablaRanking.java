package es.caldevo.matchpoint.library.ranking;

/**
 * A ranking table of a sport.
 */
public class RegistroTablaRanking
{
    private final int idTabla;
    private final String nombre;

    /**
     * No getters exist; the fields are only set.
     */
    public RegistroTablaRanking(int idTabla, String nombre)
    {
        this.idTabla = idTabla;
        this.nombre = nombre;
    }
}
