/*
 * Holds one login's answer as five final values set once by the constructor and returned unchanged
 * by the getters; nothing is checked, so a null code, token or name passed in is returned as null.
 */
package es.caldevo.matchpoint.conector;

/**
 * A login's answer: the client code and user token of the session, and who logged in.
 */
public class RespuestaAutenticar
{
    private final String codCliente;
    private final String userToken;
    private final int idCliente;
    private final String nombre;
    private final int idImagen;

    public RespuestaAutenticar(String codCliente, String userToken, int idCliente, String nombre, int idImagen)
    {
        this.codCliente = codCliente;
        this.userToken = userToken;
        this.idCliente = idCliente;
        this.nombre = nombre;
        this.idImagen = idImagen;
    }

    public String GetCodCliente() { return codCliente; }

    public String GetUserToken() { return userToken; }

    public int GetIdCliente() { return idCliente; }

    public String GetNombre() { return nombre; }

    public int GetIdImagen() { return idImagen; }
}
