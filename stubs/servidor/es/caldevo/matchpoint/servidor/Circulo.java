/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * circulo.svc: finding the centre's other users.
 */
public class Circulo
{
    private final ServidorClub servidor;

    Circulo(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * The other users whose name or code contains the text (any case) and, when one is given,
     * of that level: maximumRows of them from starRowIndex on, with how many there are.
     */
    public JSONObject ObtenerListadoBusquedaAmigos(Solicitud s) throws JSONException
    {
        String texto = s.parametros.getString("texto").toLowerCase(Locale.ROOT);
        String nivel = s.parametros.optString("nivel");
        int desde = s.parametros.getInt("starRowIndex");
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        JSONArray listado = new JSONArray();
        int total = 0;
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject u = usuarios.getJSONObject(i);
            boolean contiene = (u.getString("Nombre") + " " + u.getString("CodCliente")).toLowerCase(Locale.ROOT).contains(texto);
            if (u != s.usuario && contiene && (nivel.isEmpty() || nivel.equals(u.optString("Nivel")))) {
                if (total >= desde && listado.length() < s.parametros.getInt("maximumRows")) {
                    listado.put(Cuenta.Amigo(u));
                }
                total++;
            }
        }
        return ServidorClub.Listado(listado).put("TotalRegistros", total);
    }

    /**
     * A friendship request to another user; false when they are friends or one is pending.
     */
    public JSONObject EnviarSolicitudAmistad(Solicitud s) throws JSONException
    {
        int para = s.parametros.getInt("idCliente");
        if (s.usuario == null || servidor.BuscarPorId("usuarios", "Id_Cliente", para) == null) {
            return ServidorClub.Error();
        }
        if (ServidorClub.Indice(s.usuario.optJSONArray("Amigos"), para) >= 0) {
            return ServidorClub.Respuesta(false);
        }
        JSONArray solicitudes = ServidorClub.Lista(servidor.datos, "solicitudesAmistad");
        for (int i = 0; i < solicitudes.length(); i++) {
            JSONObject sol = solicitudes.getJSONObject(i);
            int de = sol.getInt("De");
            int a = sol.getInt("Para");
            if (de == s.usuario.getInt("Id_Cliente") && a == para || de == para && a == s.usuario.getInt("Id_Cliente")) {
                return ServidorClub.Respuesta(false);
            }
        }
        solicitudes.put(new JSONObject().put("De", s.usuario.getInt("Id_Cliente")).put("Para", para).put("Mensaje", s.parametros.optString("mensaje")));
        return ServidorClub.Respuesta(true);
    }

    public JSONObject ObtenerSolicitudesAmistad(Solicitud s) throws JSONException
    {
        JSONArray solicitudes = servidor.datos.optJSONArray("solicitudesAmistad");
        JSONArray listado = new JSONArray();
        for (int i = 0; s.usuario != null && solicitudes != null && i < solicitudes.length(); i++) {
            if (solicitudes.getJSONObject(i).getInt("Para") == s.usuario.getInt("Id_Cliente")) {
                listado.put(Cuenta.Amigo(servidor.BuscarPorId("usuarios", "Id_Cliente", solicitudes.getJSONObject(i).getInt("De"))));
            }
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The request from that player to the user turns both into friends.
     */
    public JSONObject AceptarSolicitudAmistad(Solicitud s) throws JSONException
    {
        JSONArray solicitudes = servidor.datos.optJSONArray("solicitudesAmistad");
        int de = s.parametros.getInt("idCliente");
        for (int i = 0; s.usuario != null && solicitudes != null && i < solicitudes.length(); i++) {
            JSONObject sol = solicitudes.getJSONObject(i);
            if (sol.getInt("De") == de && sol.getInt("Para") == s.usuario.getInt("Id_Cliente")) {
                solicitudes.remove(i);
                JSONObject otro = servidor.BuscarPorId("usuarios", "Id_Cliente", de);
                ServidorClub.Lista(s.usuario, "Amigos").put(de);
                ServidorClub.Lista(otro, "Amigos").put(s.usuario.getInt("Id_Cliente"));
                return ServidorClub.Respuesta(true);
            }
        }
        return ServidorClub.Respuesta(false);
    }
}
