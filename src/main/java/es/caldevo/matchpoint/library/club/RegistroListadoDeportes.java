/*
 * Groups a sport's id and name with the list of its levels, fixed at construction.
 */
package es.caldevo.matchpoint.library.club;

import java.util.List;

/**
 * A sport with its levels.
 */
public class RegistroListadoDeportes
{
    private final int idDeporte;
    private final String nombreDeporte;
    private final List<RegistroListadoNivel> nivelesDeporte;

    /**
     * The given list is kept as is and later handed back by GetNivelesDeporte, so a change made
     * through either reference shows in the other. A null list is also stored unchanged.
     */
    public RegistroListadoDeportes(int idDeporte, String nombreDeporte, List<RegistroListadoNivel> nivelesDeporte)
    {
        this.idDeporte = idDeporte;
        this.nombreDeporte = nombreDeporte;
        this.nivelesDeporte = nivelesDeporte;
    }

    public int GetIdDeporte()
    {
        return idDeporte;
    }

    public String GetNombreDeporte()
    {
        return nombreDeporte;
    }

    public List<RegistroListadoNivel> GetNivelesDeporte()
    {
        return nivelesDeporte;
    }
}
