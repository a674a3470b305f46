/*
 * Queries the configuration server rather than a centre's server; its address comes from
 * Config.GetConfigUri. Each method sends one operation through Peticion.EnviarPeticion and checks
 * the reply itself. The guid lookup and both searches end in LeerInformacionApp, which maps one
 * JSON object onto RespuestaObtenerInformacionApp, so all three yield records built the same way.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the configuration server's control service at Config.GetConfigUri() +
 * "/services/mobi/configservices/v1/control.svc": which centre an app guid belongs to, the search
 * for centres, and the configuration's files. Any failure is Excepcion(1).
 */
public class ServicioControl {

    /**
     * Built on GetConfigUri, not on the centre address the appservices clients use.
     */
    private static String GetUriServicio() {
        return Config.GetConfigUri() + "/services/mobi/configservices/v1/control.svc";
    }

    /**
     * The configuration of the centre whose app has this guid.
     */
    public static RespuestaObtenerInformacionApp ObtenerConfiguracionAplicacion(String guid, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("guid", guid);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerConfiguracionAplicacion", argumentos, context);
            // A null reply or a false "Correcto" is thrown as the same Excepcion(1) as a parsing
            // error, so the code alone does not tell these cases apart.
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            return LeerInformacionApp(respuesta.getJSONObject("Respuesta"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Centres whose name or town contains the text.
     */
    public static List<RespuestaObtenerInformacionApp> LocalizarApps(String texto, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("texto", texto);
            // The null and "Correcto" checks happen inside LeerListado, which LocalizarAppsGrupo
            // shares.
            return LeerListado(Peticion.EnviarPeticion(GetUriServicio(), "LocalizarApps", argumentos, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Centres of one group of apps whose name or town contains the text.
     */
    public static List<RespuestaObtenerInformacionApp> LocalizarAppsGrupo(String texto, String grupo, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("texto", texto);
            argumentos.put("grupo", grupo);
            return LeerListado(Peticion.EnviarPeticion(GetUriServicio(), "LocalizarAppsGrupo", argumentos, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Address of a file of the configuration (a centre's logo or login background).
     */
    public static String ObtenerUriFichero(int id, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerUriFichero", argumentos, context);
            // Only a null reply is rejected here; "Correcto" is not read, so the string is taken
            // from "Respuesta" whenever that key is present.
            if (respuesta == null)
                throw new Excepcion(1);

            return respuesta.getString("Respuesta");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * An empty "Listado" gives an empty list, not an error, and the centres keep the server's
     * order.
     */
    private static List<RespuestaObtenerInformacionApp> LeerListado(JSONObject respuesta) throws JSONException, Excepcion {
        if (respuesta == null || !respuesta.getBoolean("Correcto"))
            throw new Excepcion(1);

        JSONArray listado = respuesta.getJSONArray("Listado");
        List<RespuestaObtenerInformacionApp> apps = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            apps.add(LeerInformacionApp(listado.getJSONObject(i)));
        }
        return apps;
    }

    private static RespuestaObtenerInformacionApp LeerInformacionApp(JSONObject json) throws JSONException {
        // All eleven fields use strict getters, so a single centre missing any of them, for
        // example EmailCentro, fails the whole search with Excepcion(1). Arguments follow the
        // constructor's order: six strings, four ints, then EmailCentro last.
        return new RespuestaObtenerInformacionApp(json.getString("NombreCentro"), json.getString("UriCentro"), json.getString("WebCentro"),
                json.getString("Tema"), json.getString("Guid"), json.getString("TelefonoCentro"), json.getInt("AppVersion"), json.getInt("IdLogo"),
                json.getInt("TiempoEspera"), json.getInt("Id_FicheroFondo_Entrada"), json.getString("EmailCentro"));
    }
}
