/*
 * Holds one championship match as strings for its result, state, place, time and teams, plus an
 * id, all final and set by the constructor.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A match of a championship group.
 */
public class RegistroListadoPartidosCampeonato
{
    private final String resultado;
    /**
     * The overall result and the per-set result are two independent strings, so nothing keeps them
     * in agreement.
     */
    private final String resultadoPorMangas;
    private final String estado;
    private final String lugar;
    /**
     * The time is kept as text and not as a date value, so it can't be sorted or compared as a
     * time here.
     */
    private final String strHorario;
    private final String vistitante;
    private final String local;
    private final int id;

    /**
     * The visiting team comes before the local team in the parameter list; both are String, so
     * swapping them compiles and silently reverses the sides.
     */
    public RegistroListadoPartidosCampeonato(String resultado, String resultadoPorMangas, String estado, String lugar, String strHorario, String vistitante, String local, int id)
    {
        this.resultado = resultado;
        this.resultadoPorMangas = resultadoPorMangas;
        this.estado = estado;
        this.lugar = lugar;
        this.strHorario = strHorario;
        this.vistitante = vistitante;
        this.local = local;
        this.id = id;
    }

    public String getResultado()
    {
        return resultado;
    }

    public String getResultadoPorMangas()
    {
        return resultadoPorMangas;
    }

    public String getEstado()
    {
        return estado;
    }

    public String getLugar()
    {
        return lugar;
    }

    public String getStrHorario()
    {
        return strHorario;
    }

    public String getVistitante()
    {
        return vistitante;
    }

    public String getLocal()
    {
        return local;
    }
}
