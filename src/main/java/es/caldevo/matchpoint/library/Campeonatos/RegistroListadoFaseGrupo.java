/*
 * Pairs a phase's text with its number; toString returns only the text, so anything that turns the
 * object into a string shows the description.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A phase of a championship group.
 */
public class RegistroListadoFaseGrupo
{
    private final String descripcion;
    private final int numero;

    public RegistroListadoFaseGrupo(String descripcion, int numero)
    {
        this.descripcion = descripcion;
        this.numero = numero;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public int getNumero()
    {
        return numero;
    }

    @Override
    public String toString()
    {
        // If the description is null, this returns null.
        return descripcion;
    }
}
