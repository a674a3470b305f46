package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.RespuestaObtenerListadoBusquedaAmigo;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the circle (friends) service at Config.GetUriCentro() + "/services/mobi/appservices/v1/circulo.svc".
 */
public class ServicioCirculo {

    /**
     * This service has no shared request helper; each method checks the answer itself or through
     * ServicioCuenta.LeerBooleano.
     */
    private static String GetUriServicio() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/circulo.svc";
    }

    /**
     * Asks a user for friendship. False: there is a request between the two already.
     */
    public static boolean EnviarSolicitudAmistad(int idCliente, String mensaje, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCliente", idCliente);
            argumentos.put("mensaje", mensaje);
            // A null answer or Correcto false is Excepcion(1). A false return comes only from the
            // server's "Respuesta" value.
            return ServicioCuenta.LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "EnviarSolicitudAmistad", argumentos, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Users of the centre whose name or code contains the text, from the row starRowIndex on, at
     * most maximumRows, of the given level ("" for any).
     */
    public static RespuestaObtenerListadoBusquedaAmigo ObtenerListadoBusquedaAmigos(String texto, int starRowIndex, int maximumRows, String nivel, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("texto", texto);
            // The keys are sent exactly as written, including starRowIndex. TotalRegistros in the
            // answer counts every match, so a caller can page by moving starRowIndex forward by
            // maximumRows.
            argumentos.put("starRowIndex", starRowIndex);
            argumentos.put("maximumRows", maximumRows);
            argumentos.put("nivel", nivel);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerListadoBusquedaAmigos", argumentos, context);
            // Correcto is checked before the list is read, so a refusal is never mistaken for an
            // empty result.
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            return new RespuestaObtenerListadoBusquedaAmigo(respuesta.getInt("TotalRegistros"), ServicioCuenta.LeerAmigos(respuesta.getJSONArray("Listado")));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The friendship requests the user has received.
     */
    public static List<RegistroListadoAmigo> ObtenerSolicitudesAmistad(Context context) throws Excepcion {
        try {
            // This operation takes no arguments, so the overload without a JSONObject is used.
            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerSolicitudesAmistad", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);
            return ServicioCuenta.LeerAmigos(respuesta.getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Accepts the request of that player, who becomes a friend.
     */
    public static boolean AceptarSolicitudAmistad(int idCliente, Context context) throws Excepcion {
        try {
            // A null answer or Correcto false is Excepcion(1); otherwise the server's boolean is
            // returned.
            return ServicioCuenta.LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "AceptarSolicitudAmistad", new JSONObject().put("idCliente", idCliente), context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
