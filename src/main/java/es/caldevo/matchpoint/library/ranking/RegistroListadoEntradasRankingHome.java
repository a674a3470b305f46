/*
 * Pairs a ranking name with its entry list. The list reference is kept and returned as given, so
 * its size and order are exactly what the creator supplied.
 */
package es.caldevo.matchpoint.library.ranking;

import java.util.List;

/**
 * A ranking shown on the home screen with its first entries.
 */
public class RegistroListadoEntradasRankingHome
{
    private final String ranking;
    private final List<RegistroListadoEntradasRanking> entradas;

    public RegistroListadoEntradasRankingHome(String ranking, List<RegistroListadoEntradasRanking> entradas)
    {
        this.ranking = ranking;
        this.entradas = entradas;
    }

    public String getRanking()
    {
        return ranking;
    }

    public List<RegistroListadoEntradasRanking> getEntradas()
    {
        return entradas;
    }
}
