/*
 * Immutable bundle of booking settings: nine boolean switches, three arrays of FichaTipoPista
 * options and two hour strings. All are passed to one constructor and read back by getters that
 * compute nothing. Each of the three habilitar flags sits beside a matching array, but nothing
 * links them, so a reader decides whether to use an array by testing its flag. Arrays are stored
 * and returned by reference, so every holder shares the same instances.
 */
package es.caldevo.matchpoint.library.reservas;

/**
 * How the centre's booking system works for this user: access, what to choose from and the booking hours.
 */
public class FichaConfiguracionSistemaReservas
{
    /**
     * Blocked and has-access are two separate flags, not one value and its negation. Both can be
     * true, or both false, so readers must check each one on its own.
     */
    private final boolean sistemaDeReservasBloqueado;
    private final boolean tieneAccesoAlSistemaDeReservas;
    private final boolean fueraHorarioReservas;
    private final boolean mostrarSelectorHorariosPosibles;
    /**
     * This is only a default for the whole-day search choice; the stored value never changes after
     * construction.
     */
    private final boolean buscarTodoElDiaMarcadoPorDefecto;
    private final boolean permitirSeleccionarComponentesReservaFueraDeCirculo;
    private final boolean habilitarCuadros;
    private final boolean habilitarDeportes;
    private final boolean habilitarTiposDePista;
    /**
     * Each of these arrays may be null or empty regardless of its habilitar flag; this class does
     * not check.
     */
    private final FichaTipoPista[] cuadros;
    private final FichaTipoPista[] deportes;
    private final FichaTipoPista[] tiposDePista;
    /**
     * Booking hours are plain strings as received. Neither their format nor the order of start and
     * end is checked here.
     */
    private final String horaInicioReservas;
    private final String horaFinReservas;

    public FichaConfiguracionSistemaReservas(boolean sistemaDeReservasBloqueado, boolean tieneAccesoAlSistemaDeReservas, boolean fueraHorarioReservas, boolean mostrarSelectorHorariosPosibles, boolean buscarTodoElDiaMarcadoPorDefecto, boolean permitirSeleccionarComponentesReservaFueraDeCirculo, boolean habilitarCuadros, boolean habilitarDeportes, boolean habilitarTiposDePista, FichaTipoPista[] cuadros, FichaTipoPista[] deportes, FichaTipoPista[] tiposDePista, String horaInicioReservas, String horaFinReservas)
    {
        this.sistemaDeReservasBloqueado = sistemaDeReservasBloqueado;
        this.tieneAccesoAlSistemaDeReservas = tieneAccesoAlSistemaDeReservas;
        this.fueraHorarioReservas = fueraHorarioReservas;
        this.mostrarSelectorHorariosPosibles = mostrarSelectorHorariosPosibles;
        this.buscarTodoElDiaMarcadoPorDefecto = buscarTodoElDiaMarcadoPorDefecto;
        this.permitirSeleccionarComponentesReservaFueraDeCirculo = permitirSeleccionarComponentesReservaFueraDeCirculo;
        this.habilitarCuadros = habilitarCuadros;
        this.habilitarDeportes = habilitarDeportes;
        this.habilitarTiposDePista = habilitarTiposDePista;
        this.cuadros = cuadros;
        this.deportes = deportes;
        this.tiposDePista = tiposDePista;
        this.horaInicioReservas = horaInicioReservas;
        this.horaFinReservas = horaFinReservas;
    }

    public boolean GetSistemaDeReservasBloqueado()
    {
        return sistemaDeReservasBloqueado;
    }

    public boolean GetTieneAccesoAlSistemaDeReservas()
    {
        return tieneAccesoAlSistemaDeReservas;
    }

    public boolean GetFueraHorarioReservas()
    {
        return fueraHorarioReservas;
    }

    /**
     * This getter and the next start with a lowercase g, unlike the rest of the class, so callers
     * must use these exact names.
     */
    public boolean getMostrarSelectorHorariosPosibles()
    {
        return mostrarSelectorHorariosPosibles;
    }

    public boolean getBuscarTodoElDiaMarcadoPorDefecto()
    {
        return buscarTodoElDiaMarcadoPorDefecto;
    }

    public boolean GetPermitirSeleccionarComponentesReservaFueraDeCirculo()
    {
        return permitirSeleccionarComponentesReservaFueraDeCirculo;
    }

    public boolean GetHabilitarCuadros()
    {
        return habilitarCuadros;
    }

    public boolean GetHabilitarDeportes()
    {
        return habilitarDeportes;
    }

    public boolean GetHabilitarTiposDePista()
    {
        return habilitarTiposDePista;
    }

    public FichaTipoPista[] GetCuadros()
    {
        return cuadros;
    }

    public FichaTipoPista[] GetDeportes()
    {
        return deportes;
    }

    public FichaTipoPista[] GetTiposDePista()
    {
        return tiposDePista;
    }

    public String StrGetHoraInicioReservas()
    {
        return horaInicioReservas;
    }

    public String StrGetHoraFinReservas()
    {
        return horaFinReservas;
    }
}
