/*
 * Holds five per-centre switches and an array of dates for the match system. All are set once in
 * the constructor and only read afterwards, through getters that do no work of their own.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * How the match system works at one centre.
 */
public class ParametrosPartidasCentro
{
    private final boolean sistemaDePartidasHabilitado;
    private final boolean permitirAbrirPartidas;
    private final boolean habilitarDuracion;
    private final boolean permitirBuscarPorTodoElDia;
    /**
     * The array is stored as received, and StrGetDiasVistaVerPartidas hands back that same array.
     * Writing to an element therefore changes what every other reader sees, and a null passed in
     * comes back as null.
     */
    private final String[] diasVistaVerPartidas;

    public ParametrosPartidasCentro(boolean sistemaDePartidasHabilitado, boolean permitirAbrirPartidas, boolean habilitarDuracion, boolean permitirBuscarPorTodoElDia, String[] diasVistaVerPartidas)
    {
        this.sistemaDePartidasHabilitado = sistemaDePartidasHabilitado;
        this.permitirAbrirPartidas = permitirAbrirPartidas;
        this.habilitarDuracion = habilitarDuracion;
        this.permitirBuscarPorTodoElDia = permitirBuscarPorTodoElDia;
        this.diasVistaVerPartidas = diasVistaVerPartidas;
    }

    public boolean GetSistemaDePartidasHabilitado()
    {
        return sistemaDePartidasHabilitado;
    }

    public boolean GetPermitirAbrirPartidas()
    {
        return permitirAbrirPartidas;
    }

    public boolean GetHabilitarDuracion()
    {
        return habilitarDuracion;
    }

    public boolean GetPermitirBuscarPorTodoElDia()
    {
        return permitirBuscarPorTodoElDia;
    }

    public String[] StrGetDiasVistaVerPartidas()
    {
        return diasVistaVerPartidas;
    }
}
