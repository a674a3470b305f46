/*
 * Holds a sport id, its name and the RegistroTablaRanking array passed in. All three are final and
 * set once by the single constructor.
 */
package es.caldevo.matchpoint.library.ranking;

/**
 * A sport that has rankings, with its tables.
 */
public class RegistroDeporteRanking
{
    private final int idDeporte;
    private final String nombre;
    private final RegistroTablaRanking[] tablas;

    public RegistroDeporteRanking(int idDeporte, String nombre, RegistroTablaRanking[] tablas)
    {
        this.idDeporte = idDeporte;
        this.nombre = nombre;
        this.tablas = tablas;
    }
}
