/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * control.svc of the configuration server: the apps of the centres (datos.json "aplicaciones"),
 * found by guid or searched by name and town, and the configuration's files.
 */
public class Control
{
    private final ServidorClub servidor;

    Control(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    public JSONObject ObtenerConfiguracionAplicacion(Solicitud s) throws JSONException
    {
        String guid = s.parametros.getString("guid");
        JSONArray aplicaciones = servidor.datos.getJSONArray("aplicaciones");
        for (int i = 0; i < aplicaciones.length(); i++) {
            if (aplicaciones.getJSONObject(i).getString("Guid").equalsIgnoreCase(guid)) {
                return ServidorClub.Respuesta(Aplicacion(aplicaciones.getJSONObject(i)));
            }
        }
        return ServidorClub.Error();
    }

    public JSONObject LocalizarApps(Solicitud s) throws JSONException
    {
        return Buscar(s.parametros.getString("texto"), null);
    }

    public JSONObject LocalizarAppsGrupo(Solicitud s) throws JSONException
    {
        return Buscar(s.parametros.getString("texto"), s.parametros.getString("grupo"));
    }

    public JSONObject ObtenerUriFichero(Solicitud s) throws JSONException
    {
        return ServidorClub.Respuesta(servidor.GetBase() + "/ficheros/" + s.parametros.getInt("id"));
    }

    /**
     * Apps whose centre's name or town contains the text (case ignored), of the group when one is
     * given.
     */
    private JSONObject Buscar(String texto, String grupo) throws JSONException
    {
        String buscado = texto.trim().toLowerCase();
        JSONArray aplicaciones = servidor.datos.getJSONArray("aplicaciones");
        JSONArray encontradas = new JSONArray();
        for (int i = 0; i < aplicaciones.length(); i++) {
            JSONObject app = aplicaciones.getJSONObject(i);
            boolean enGrupo = grupo == null || app.optString("Grupo").equalsIgnoreCase(grupo);
            boolean coincide = app.getString("NombreCentro").toLowerCase().contains(buscado)
                    || app.optString("Poblacion").toLowerCase().contains(buscado);
            if (enGrupo && coincide) {
                encontradas.put(Aplicacion(app));
            }
        }
        return ServidorClub.Listado(encontradas);
    }

    /**
     * An app as the client reads it; the centre served here gets this server as its UriCentro.
     */
    private JSONObject Aplicacion(JSONObject app) throws JSONException
    {
        JSONObject respuesta = new JSONObject(app.toString());
        if (respuesta.optString("UriCentro").isEmpty()) {
            respuesta.put("UriCentro", servidor.GetBase());
        }
        respuesta.remove("Grupo");
        respuesta.remove("Poblacion");
        return respuesta;
    }
}
