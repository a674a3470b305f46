/*
 * Holds the match-system settings that a screen reads to choose which controls to show. Four
 * values can be replaced after construction: the system switch, the duration option, whole-day
 * search and the list of day labels. The grid, sport and court switches and both arrays stay
 * fixed. Any overwriting with the chosen centre's values must happen before the screen reads them,
 * or the reads return the user-level values.
 */
package es.caldevo.matchpoint.library.partidas;

/**
 * How the match system works for this user: whether it is on, what can be chosen (grids, sports,
 * courts, duration) and the dates shown. The screen overwrites some values with those of the
 * chosen centre.
 */
public class FichaConfiguracionSistemaPartidas
{
    private boolean sistemaDePartidasHabilitado;
    private final boolean habilitarCuadros;
    private final boolean habilitarDeportes;
    private final boolean habilitarPistas;
    private boolean habilitarDuracion;
    private boolean permitirBuscarPorTodoElDia;
    /**
     * The grids and the sports share one element type and are neighbouring constructor parameters,
     * so passing them swapped still compiles.
     */
    private final FichaCuadroPartidas[] cuadrosPartidas;
    private final FichaCuadroPartidas[] deportesPartidas;
    private String[] strDiasVistaVerPartidas;

    public FichaConfiguracionSistemaPartidas(boolean sistemaDePartidasHabilitado, boolean habilitarCuadros, boolean habilitarDeportes, boolean habilitarPistas, boolean habilitarDuracion, boolean permitirBuscarPorTodoElDia, FichaCuadroPartidas[] cuadrosPartidas, FichaCuadroPartidas[] deportesPartidas, String[] strDiasVistaVerPartidas)
    {
        this.sistemaDePartidasHabilitado = sistemaDePartidasHabilitado;
        this.habilitarCuadros = habilitarCuadros;
        this.habilitarDeportes = habilitarDeportes;
        this.habilitarPistas = habilitarPistas;
        this.habilitarDuracion = habilitarDuracion;
        this.permitirBuscarPorTodoElDia = permitirBuscarPorTodoElDia;
        this.cuadrosPartidas = cuadrosPartidas;
        this.deportesPartidas = deportesPartidas;
        this.strDiasVistaVerPartidas = strDiasVistaVerPartidas;
    }

    public boolean GetSistemaDePartidasHabilitado() { return sistemaDePartidasHabilitado; }

    public void setSistemaDePartidasHabilitado(boolean valor) { sistemaDePartidasHabilitado = valor; }

    public boolean GetHabilitarCuadros() { return habilitarCuadros; }

    public boolean GetHabilitarDeportes() { return habilitarDeportes; }

    public boolean GetHabilitarPistas() { return habilitarPistas; }

    public boolean GetHabilitarDuracion() { return habilitarDuracion; }

    public void setHabilitarDuracion(boolean valor) { habilitarDuracion = valor; }

    public boolean GetPermitirBuscarPorTodoElDia() { return permitirBuscarPorTodoElDia; }

    public void setPermitirBuscarPorTodoElDia(boolean valor) { permitirBuscarPorTodoElDia = valor; }

    /**
     * The internal array is returned directly. Changing its elements changes this configuration
     * for every holder of the same object.
     */
    public FichaCuadroPartidas[] GetCuadrosPartidas() { return cuadrosPartidas; }

    public FichaCuadroPartidas[] GetDeportesPartidas() { return deportesPartidas; }

    public String[] StrGetDiasVistaVerPartidas() { return strDiasVistaVerPartidas; }

    /**
     * Replaces the whole array reference, so later calls to StrGetDiasVistaVerPartidas return the
     * new array.
     */
    public void setStrDiasVistaVerPartidas(String[] dias) { strDiasVistaVerPartidas = dias; }
}
