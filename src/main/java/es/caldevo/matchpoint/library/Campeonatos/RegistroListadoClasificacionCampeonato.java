/*
 * Holds one team's standings row exactly as the constructor gets it; nothing here computes or
 * checks any value, so the row shows whatever the source sent.
 */
package es.caldevo.matchpoint.library.Campeonatos;

/**
 * A team's row in a group's standings.
 */
public class RegistroListadoClasificacionCampeonato
{
    private final String nombre;
    private final int puntos;
    /**
     * The average is stored as a whole number, so any fractional value is lost before it gets
     * here.
     */
    private final int average;
    /**
     * The played count is stored on its own and never worked out from the won, drawn and lost
     * counts, so nothing keeps them equal: 5 played with 3 won, 1 drawn and 1 lost agrees, but 5
     * played with 2 won and 1 lost is kept just the same.
     */
    private final int partidosJugados;
    /**
     * The position is taken as given and not derived from the points, so two rows may hold the
     * same position.
     */
    private final int posicion;
    private final int idGrupo;
    private final int idCampeonato;
    /**
     * Every row carries its own copy of these display flags, so rows in one table may disagree
     * unless the source sends the same values for each row.
     */
    private final boolean mostrarMangas;
    private final boolean mostrarPuntuacion;
    private final boolean mostrarPuntos;
    private final boolean mostrarPartidos;
    private final boolean mostrarPartidosEmpatados;
    private final int partidosGanados;
    private final int partidosEmpatados;
    private final int partidosPerdidos;
    /**
     * Sets for and against are stored as two separate counts; any difference between them is left
     * to the code that reads them.
     */
    private final int mangasAFavor;
    private final int mangasEnContra;
    private final int puntuacionAFavor;
    private final int puntuacionEnContra;

    /**
     * The parameters follow the field order, and most are int or boolean, so a swapped pair of the
     * same type compiles and silently ends up in the wrong column.
     */
    public RegistroListadoClasificacionCampeonato(String nombre, int puntos, int average, int partidosJugados, int posicion, int idGrupo, int idCampeonato, boolean mostrarMangas, boolean mostrarPuntuacion, boolean mostrarPuntos, boolean mostrarPartidos, boolean mostrarPartidosEmpatados, int partidosGanados, int partidosEmpatados, int partidosPerdidos, int mangasAFavor, int mangasEnContra, int puntuacionAFavor, int puntuacionEnContra)
    {
        this.nombre = nombre;
        this.puntos = puntos;
        this.average = average;
        this.partidosJugados = partidosJugados;
        this.posicion = posicion;
        this.idGrupo = idGrupo;
        this.idCampeonato = idCampeonato;
        this.mostrarMangas = mostrarMangas;
        this.mostrarPuntuacion = mostrarPuntuacion;
        this.mostrarPuntos = mostrarPuntos;
        this.mostrarPartidos = mostrarPartidos;
        this.mostrarPartidosEmpatados = mostrarPartidosEmpatados;
        this.partidosGanados = partidosGanados;
        this.partidosEmpatados = partidosEmpatados;
        this.partidosPerdidos = partidosPerdidos;
        this.mangasAFavor = mangasAFavor;
        this.mangasEnContra = mangasEnContra;
        this.puntuacionAFavor = puntuacionAFavor;
        this.puntuacionEnContra = puntuacionEnContra;
    }

    public String getNombre()
    {
        return nombre;
    }

    public int getPuntos()
    {
        return puntos;
    }

    public int getPartidosJugados()
    {
        return partidosJugados;
    }

    public int getPosicion()
    {
        return posicion;
    }

    public boolean isMostrarMangas()
    {
        return mostrarMangas;
    }

    public boolean isMostrarPuntuacion()
    {
        return mostrarPuntuacion;
    }

    public boolean isMostrarPuntos()
    {
        return mostrarPuntos;
    }

    public boolean isMostrarPartidos()
    {
        return mostrarPartidos;
    }

    public boolean isMostrarPartidosEmpatados()
    {
        return mostrarPartidosEmpatados;
    }

    public int getPartidosGanados()
    {
        return partidosGanados;
    }

    public int getPartidosPerdidos()
    {
        return partidosPerdidos;
    }

    public int getPartidosEmpatados()
    {
        return partidosEmpatados;
    }

    public int getMangasAFavor()
    {
        return mangasAFavor;
    }

    public int getMangasEnContra()
    {
        return mangasEnContra;
    }

    public int getPuntuacionAFavor()
    {
        return puntuacionAFavor;
    }

    public int getPuntuacionEnContra()
    {
        return puntuacionEnContra;
    }
}
