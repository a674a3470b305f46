package es.caldevo.matchpoint.library;

/**
 * An entry of a spinner: the value it stands for (a number or a text) and the text it shows.
 */
public class SpinnerItem
{
    private final Object id;
    private final String texto;

    public SpinnerItem(Object id, String texto)
    {
        this.id = id;
        this.texto = texto;
    }

    public Object Id()
    {
        return id;
    }

    /**
     * An ArrayAdapter shows each item through toString, so this is the visible text.
     */
    @Override
    public String toString()
    {
        return texto;
    }
}
