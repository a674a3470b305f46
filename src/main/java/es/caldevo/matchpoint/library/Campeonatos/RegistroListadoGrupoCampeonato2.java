/*
 * Holds one championship group's name, id, type and phase data, set once by the constructor and
 * read through getters.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A group (league or knock-out) of a championship, with its phases.
 */
public class RegistroListadoGrupoCampeonato2
{
    private final String nombre;
    private final int idGrupo;
    private final String tipo;
    private final boolean divididoEnFases;
    /**
     * The current phase number is stored as given, with no check that it falls within the number
     * of phases.
     */
    private final int numeroFaseActual;
    /**
     * The phase count is stored apart from the array, so nothing makes it equal to fases.length.
     */
    private final int numeroFases;
    /**
     * The array is kept by reference, so changing an element through the caller's copy or through
     * getFases changes this object too.
     */
    private final RegistroListadoFaseGrupo[] fases;

    public RegistroListadoGrupoCampeonato2(String nombre, int idGrupo, String tipo, boolean divididoEnFases, int numeroFaseActual, int numeroFases, RegistroListadoFaseGrupo[] fases)
    {
        this.nombre = nombre;
        this.idGrupo = idGrupo;
        this.tipo = tipo;
        // This flag is set independently of fases, so the array may be empty or null whatever the
        // flag says.
        this.divididoEnFases = divididoEnFases;
        this.numeroFaseActual = numeroFaseActual;
        this.numeroFases = numeroFases;
        this.fases = fases;
    }

    public String getNombre()
    {
        return nombre;
    }

    public int getIdGrupo()
    {
        return idGrupo;
    }

    public String getTipo()
    {
        return tipo;
    }

    public boolean getDivididoEnFases()
    {
        return divididoEnFases;
    }

    public RegistroListadoFaseGrupo[] getFases()
    {
        return fases;
    }
}
