package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * cuenta.svc: login against the centre's users (datos.json "usuarios").
 */
public class Cuenta
{
    private final ServidorClub servidor;

    Cuenta(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * Right user and password: a new user token; anything else is refused.
     */
    public JSONObject Autenticar(Solicitud s) throws JSONException
    {
        String usuario = s.parametros.getString("usuario");
        String password = s.parametros.getString("password");
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject u = usuarios.getJSONObject(i);
            if (u.getString("Usuario").equalsIgnoreCase(usuario) && u.getString("Password").equals(password)) {
                return ServidorClub.Respuesta(new JSONObject()
                        .put("CodCliente", u.getString("CodCliente"))
                        .put("UserToken", servidor.AbrirSesion(u))
                        .put("Id_Cliente", u.getInt("Id_Cliente"))
                        .put("Nombre", u.getString("Nombre"))
                        .put("Id_Imagen", u.getInt("Id_Imagen")));
            }
        }
        return ServidorClub.Error();
    }
}
