package es.caldevo.matchpoint.appclient;

/**
 * What a screen has changed that another must load again: the list of matches, a match's details.
 */
public class DatosSesionEstadosParaActualizar
{
    /**
     * Static, so every screen reads and writes the same two flags for the life of the process.
     * Both start false, so nothing is due for a reload at launch.
     */
    private static boolean actualizarListadoPartidas = false;
    private static boolean actualizarInfoPartida = false;

    public static boolean getActualizarListadoPartidas() { return actualizarListadoPartidas; }

    /**
     * A flag stays set until some caller passes false again.
     */
    public static void setActualizarListadoPartidas(boolean valor) { actualizarListadoPartidas = valor; }

    public static boolean getActualizarInfoPartida() { return actualizarInfoPartida; }

    public static void setActualizarInfoPartida(boolean valor) { actualizarInfoPartida = valor; }
}
