/*
 * Immutable pair of a value and a label. toString returns the label, so anything that renders the
 * object as text shows the label, while GetValor returns the underlying value.
 */
package es.caldevo.matchpoint.library.ranking;

/**
 * A value of a ranking filter and its label.
 */
public class RegistroConfiguracionRanking
{
    private final String valor;
    private final String etiqueta;

    public RegistroConfiguracionRanking(String valor, String etiqueta)
    {
        this.valor = valor;
        this.etiqueta = etiqueta;
    }

    public String GetValor()
    {
        return valor;
    }

    public String GetEtiqueta()
    {
        return etiqueta;
    }

    @Override
    public String toString()
    {
        return etiqueta;
    }
}
