/*
 * Bundles the class booking settings for the user with the lists to pick from. Three flags
 * describe access and timing, and one says whether attendee lists may be viewed. Four lists hold
 * dates, instructors, groups and class types; everything is set once and read back unchanged.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import java.util.List;

/**
 * How the class booking system works for this user, and what to choose from: dates, instructors, groups and class types.
 */
public class FichaConfiguracionActividades
{
    /**
     * Each access flag is stored on its own; the record does not combine them, so any combined
     * decision is left to the code that reads them.
     */
    private final boolean sistemaDeReservaDePlazasBloqueado;
    private final boolean tieneAccesoAlSistemaDeReservaDePlazas;
    private final boolean fuera_Horario_Reserva;
    /**
     * Dates come as plain strings, kept in the order given; nothing here sorts or parses them.
     */
    private final List<String> fechas;
    private final List<RegistroListadoMonitor> monitores;
    private final List<RegistroListadoGrupo> grupos;
    private final List<FichaTipoActividad> actividades;
    private final boolean habilitadoVerListasUsuarios;

    /**
     * Lists are stored by reference, not copied, so the getters return the caller's own lists.
     */
    public FichaConfiguracionActividades(boolean sistemaDeReservaDePlazasBloqueado, boolean tieneAccesoAlSistemaDeReservaDePlazas, boolean fuera_Horario_Reserva, List<String> fechas, List<RegistroListadoMonitor> monitores, List<RegistroListadoGrupo> grupos, List<FichaTipoActividad> actividades, boolean habilitadoVerListasUsuarios)
    {
        this.sistemaDeReservaDePlazasBloqueado = sistemaDeReservaDePlazasBloqueado;
        this.tieneAccesoAlSistemaDeReservaDePlazas = tieneAccesoAlSistemaDeReservaDePlazas;
        this.fuera_Horario_Reserva = fuera_Horario_Reserva;
        this.fechas = fechas;
        this.monitores = monitores;
        this.grupos = grupos;
        this.actividades = actividades;
        this.habilitadoVerListasUsuarios = habilitadoVerListasUsuarios;
    }

    public boolean GetSistemaDeReservaDePlazasBloqueado()
    {
        return sistemaDeReservaDePlazasBloqueado;
    }

    public boolean GetTieneAccesoAlSistemaDeReservaDePlazas()
    {
        return tieneAccesoAlSistemaDeReservaDePlazas;
    }

    public boolean GetFuera_Horario_Reserva()
    {
        return fuera_Horario_Reserva;
    }

    public List<String> GetFechas()
    {
        return fechas;
    }

    public List<RegistroListadoMonitor> getMonitores()
    {
        return monitores;
    }

    public List<RegistroListadoGrupo> getGrupos()
    {
        return grupos;
    }

    public List<FichaTipoActividad> GetActividades()
    {
        return actividades;
    }

    public boolean isHabilitadoVerListasUsuarios()
    {
        return habilitadoVerListasUsuarios;
    }
}
