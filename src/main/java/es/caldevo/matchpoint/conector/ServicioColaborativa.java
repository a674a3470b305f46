/*
 * Talks to the collaborative-groups operations on the current centre's server. The three list
 * calls share Lista, which sends the request and hands back only the reply's "Listado" array; each
 * call then maps every entry to its record type in the server's order. Joining or leaving returns
 * the reply's boolean through ServicioCuenta.LeerBooleano. A JSONException, including a missing
 * required field in a single entry, drops the whole list and becomes Excepcion(1).
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoFicherosGrupoColaborativo;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoPublicacionesGrupoColaborativo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the collaborative groups service at Config.GetUriCentro() + "/services/mobi/appservices/v1/colaborativa.svc":
 * the groups the user is in or not, joining and leaving them, and a group's posts and files.
 */
public class ServicioColaborativa {

    /**
     * The colaborativa.svc address is written out here and again in ApuntarseGrupo, so a path
     * change must be made in both places.
     */
    private static JSONArray Lista(String operacion, JSONObject argumentos, Context context) throws Excepcion, JSONException {
        return Peticion.EnviarPeticionCorrecta(Config.GetUriCentro() + "/services/mobi/appservices/v1/colaborativa.svc", operacion, argumentos, 1, context).getJSONArray("Listado");
    }

    /**
     * The groups the user is in (apuntado) or the others.
     */
    public static List<RegistroListadoGrupoColaborativo> ObtenerGrupos(boolean apuntado, Context context) throws Excepcion {
        try {
            JSONArray listado = Lista("ObtenerGrupos", new JSONObject().put("apuntado", apuntado), context);
            List<RegistroListadoGrupoColaborativo> grupos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Id and Nombre are required. Descripcion, Silenciado and Id_Imagen go through
                // Utils helpers instead of the strict getters.
                grupos.add(new RegistroListadoGrupoColaborativo(json.getInt("Id"), json.getString("Nombre"), Utils.JSONObjectGetString(json, "Descripcion"),
                        Utils.JSONObjectGetBool(json, "Silenciado"), Utils.JSONObjectGetInt(json, "Id_Imagen")));
            }
            return grupos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Joins the group, or (apuntarse false) leaves it.
     */
    public static boolean ApuntarseGrupo(int idGrupo, boolean apuntarse, Context context) throws Excepcion {
        try {
            // Sent with EnviarPeticion instead of through Lista. LeerBooleano throws Excepcion(1)
            // on a null reply or a false "Correcto", so a false result can only come from the
            // reply's "Respuesta" value.
            return ServicioCuenta.LeerBooleano(Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/colaborativa.svc",
                    "ApuntarseGrupo", new JSONObject().put("idGrupo", idGrupo).put("apuntarse", apuntarse), context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoPublicacionesGrupoColaborativo> ObtenerPublicaciones(int idGrupo, Context context) throws Excepcion {
        try {
            JSONArray listado = Lista("ObtenerPublicaciones", new JSONObject().put("idGrupo", idGrupo), context);
            List<RegistroListadoPublicacionesGrupoColaborativo> publicaciones = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Every post field is read with a strict getter, so one post without, say, its
                // Titulo makes the whole call fail.
                publicaciones.add(new RegistroListadoPublicacionesGrupoColaborativo(json.getInt("Id"), json.getString("Usuario"), json.getString("StrFechaHora"),
                        json.getString("Titulo"), json.getString("Contenido")));
            }
            return publicaciones;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoFicherosGrupoColaborativo> ObtenerFicheros(int idGrupo, Context context) throws Excepcion {
        try {
            JSONArray listado = Lista("ObtenerFicheros", new JSONObject().put("idGrupo", idGrupo), context);
            List<RegistroListadoFicherosGrupoColaborativo> ficheros = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // All four file fields are required, and Url is passed on as the server sends it.
                ficheros.add(new RegistroListadoFicherosGrupoColaborativo(json.getInt("Id"), json.getString("Tipo"), json.getString("Nombre"), json.getString("Url")));
            }
            return ficheros;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
