/*
 * One agenda entry for a list: an id, the kind of entry as text, its date, its time slot and a
 * description. Every value is fixed at construction.
 */
package es.caldevo.matchpoint.library.cuenta;

/**
 * An entry of the user's agenda (a booking, a match, a class...).
 */
public class RegistroListadoEventoAgenda
{
    private final int id;
    /**
     * The kind of entry is plain text, so any branching on it compares strings.
     */
    private final String tipoRegistro;
    /**
     * Date and time slot are kept apart and both as received. Combining them into a moment
     * requires parsing each one.
     */
    private final String strFecha;
    private final String horario;
    private final String descripcion;

    public RegistroListadoEventoAgenda(int id, String tipoRegistro, String strFecha, String horario, String descripcion)
    {
        this.id = id;
        this.tipoRegistro = tipoRegistro;
        this.strFecha = strFecha;
        this.horario = horario;
        this.descripcion = descripcion;
    }

    public int GetId()
    {
        return id;
    }

    public String GetTipoRegistro()
    {
        return tipoRegistro;
    }

    public String StrGetFecha()
    {
        return strFecha;
    }

    public String GetHorario()
    {
        return horario;
    }

    public String GetDescripcion()
    {
        return descripcion;
    }
}
