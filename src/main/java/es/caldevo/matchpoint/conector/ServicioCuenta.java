/*
 * Wraps the account operations of the current centre's server, from vouchers, fees, cards and
 * levels to messages, agenda, login, sign-up, legal conditions, push alerts, profiles, circle and
 * card. Calls take one of three routes. List calls go through Lista. Yes-or-no calls send with
 * EnviarPeticion and read the reply with LeerBooleano. The rest check "Correcto" themselves before
 * reading "Respuesta" or "Listado". LeerAmigos and LeerBooleano have package access and are reused
 * by the circle and collaborative services. Every JSONException becomes Excepcion(1), except in
 * Autenticar.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.CondicionesLegales.RespuestaHayCondicionesLegalesPendientesDeAceptar;
import es.caldevo.matchpoint.library.cuenta.FichaCarnet;
import es.caldevo.matchpoint.library.cuenta.FichaPerfilPublico;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoEventoAgenda;
import es.caldevo.matchpoint.library.cuenta.RegistroMensaje;
import es.caldevo.matchpoint.library.Bonos.RegistroOpcionCompraBono;
import es.caldevo.matchpoint.library.Cuotas.RegistroListadoCuotasParaVenta;
import es.caldevo.matchpoint.library.perfil.RegistroListadoTarjeta;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the account service at Config.GetUriCentro() + "/services/mobi/appservices/v1/cuenta.svc":
 * login, password recovery, legal conditions, push alerts, public profiles and the user's circle.
 */
public class ServicioCuenta {

    /**
     * Evaluated on each request, so it reflects the centre address Config returns at that moment.
     */
    private static String GetUriServicio() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/cuenta.svc";
    }

    /**
     * The vouchers the centre sells, of one category (0: all).
     */
    public static List<RegistroOpcionCompraBono> ObtenerBonosALaVenta(int idCategoria, Context context) throws Excepcion {
        try {
            JSONArray listado = Lista("ObtenerBonosALaVenta", new JSONObject().put("idCategoria", idCategoria), context);
            List<RegistroOpcionCompraBono> bonos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Importe is read with getDouble, so a non-numeric amount fails the call; only
                // Id_Imagen goes through the Utils helper.
                bonos.add(new RegistroOpcionCompraBono(json.getInt("Id"), json.getString("Bono"), json.getString("Categoria"), json.getDouble("Importe"), Utils.JSONObjectGetInt(json, "Id_Imagen")));
            }
            return bonos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The fees the user can take out, those whose group or description contain the text.
     */
    public static List<RegistroListadoCuotasParaVenta> ObtenerCuotasParaVenta(String texto, Context context) throws Excepcion {
        try {
            JSONArray listado = Lista("ObtenerCuotasParaVenta", new JSONObject().put("texto", texto), context);
            List<RegistroListadoCuotasParaVenta> cuotas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Same entry shape as the vouchers: Id, two required texts, a double Importe, and
                // Id_Imagen read through the helper.
                cuotas.add(new RegistroListadoCuotasParaVenta(json.getInt("Id"), json.getString("Grupo"), json.getString("Descripcion"), json.getDouble("Importe"), Utils.JSONObjectGetInt(json, "Id_Imagen")));
            }
            return cuotas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoTarjeta> ObtenerTarjetas(Context context) throws Excepcion {
        try {
            // Lista always takes an argument object, so an empty one is sent here.
            JSONArray listado = Lista("ObtenerTarjetas", new JSONObject(), context);
            List<RegistroListadoTarjeta> tarjetas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                // Reads the same array entry twice per row; both Id and Descripcion are required.
                tarjetas.add(new RegistroListadoTarjeta(listado.getJSONObject(i).getInt("Id"), listado.getJSONObject(i).getString("Descripcion")));
            }
            return tarjetas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Sets the user's level in a sport (a level's IdOValor).
     */
    public static boolean GuardarNivel(int idDeporte, String nivel, Context context) throws Excepcion {
        try {
            // The result is the reply's "Respuesta" as read by LeerBooleano. A null reply or a
            // false "Correcto" throws Excepcion(1) rather than returning false.
            return LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "GuardarNivel", new JSONObject().put("idDeporte", idDeporte).put("nivel", nivel), context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The user's conversations, each with its last message (idCliente 0), or the messages with
     * one player, oldest first.
     */
    public static List<RegistroMensaje> ObtenerMensajes(int idCliente, Context context) throws Excepcion {
        try {
            // Both modes share this one parser, so either kind of reply must carry IdCliente,
            // Nombre, Codigo, Texto, Fecha and Propio in every entry.
            JSONArray listado = Lista("ObtenerMensajes", new JSONObject().put("idCliente", idCliente), context);
            List<RegistroMensaje> mensajes = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                mensajes.add(new RegistroMensaje(json.getInt("IdCliente"), json.getString("Nombre"), json.getString("Codigo"), Utils.JSONObjectGetInt(json, "Id_Imagen"),
                        json.getString("Texto"), json.getString("Fecha"), json.getBoolean("Propio")));
            }
            return mensajes;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static boolean EnviarMensaje(int idCliente, String texto, Context context) throws Excepcion {
        try {
            // Like GuardarNivel, this returns the reply's boolean, and a failed request is
            // Excepcion(1) rather than false.
            return LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "EnviarMensaje", new JSONObject().put("idCliente", idCliente).put("texto", texto), context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Package-visible helper that sends through EnviarPeticionCorrecta and returns only "Listado",
     * so callers never see the rest of the reply.
     */
    static JSONArray Lista(String operacion, JSONObject argumentos, Context context) throws Excepcion, JSONException {
        return Peticion.EnviarPeticionCorrecta(GetUriServicio(), operacion, argumentos, 1, context).getJSONArray("Listado");
    }

    /**
     * The user's coming bookings, matches and classes (fechaDesde null), or those between two
     * dates "d/M/yyyy".
     */
    public static List<RegistroListadoEventoAgenda> ObtenerEventosAgenda(String fechaDesde, String fechaHasta, Context context) throws Excepcion {
        try {
            // A null fechaDesde picks the argument-less operation and ignores fechaHasta.
            // Otherwise both strings go to ObtenerEventosAgendaEntreFechas without any format
            // check here. A null fechaHasta leaves its key out, because JSONObject.put with a null
            // value removes the name.
            JSONObject respuesta = fechaDesde == null ? Peticion.EnviarPeticion(GetUriServicio(), "ObtenerEventosAgenda", context)
                    : Peticion.EnviarPeticion(GetUriServicio(), "ObtenerEventosAgendaEntreFechas", new JSONObject().put("fechaDesde", fechaDesde).put("fechaHasta", fechaHasta), context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);
            JSONArray listado = respuesta.getJSONArray("Listado");
            List<RegistroListadoEventoAgenda> eventos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // All five fields are required, and TipoRegistro is kept as the raw string from
                // the server.
                eventos.add(new RegistroListadoEventoAgenda(json.getInt("Id"), json.getString("TipoRegistro"), json.getString("StrFecha"),
                        json.getString("Horario"), json.getString("Descripcion")));
            }
            return eventos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Logs in at the centre. A refused user or password is Excepcion(903).
     */
    public static RespuestaAutenticar Autenticar(String usuario, String password, String guidApp, String idDispositivo, String so, String versionSO, Context context) throws Excepcion {
        // Uses its own codes: a malformed reply, or a failure while building the arguments, ends
        // in Excepcion(902) from the catch below. That keeps unreadable data apart from the
        // refusal code.
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("usuario", usuario);
            argumentos.put("password", password);
            argumentos.put("guidApp", guidApp);
            argumentos.put("idDispositivo", idDispositivo);
            argumentos.put("so", so);
            argumentos.put("versionSO", versionSO);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "Autenticar", argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(903);

            JSONObject json = respuesta.getJSONObject("Respuesta");
            // The token and client code go back to the caller, and this class keeps no copy of
            // them, so storing the session is the caller's job.
            return new RespuestaAutenticar(json.getString("CodCliente"), json.getString("UserToken"), json.getInt("Id_Cliente"),
                    json.getString("Nombre"), Utils.JSONObjectGetInt(json, "Id_Imagen"));
        } catch (JSONException e) {
            throw new Excepcion(902);
        }
    }

    public static boolean EnviarMailRecuperacionPassword(String email, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("email", email);
            // Relays "Respuesta" through LeerBooleano; a null reply or a false "Correcto" throws
            // instead of returning false.
            return LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "EnviarMailRecuperacionPassword", argumentos, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static RespuestaHayCondicionesLegalesPendientesDeAceptar HayCondicionesLegalesPendientesDeAceptar(Context context) throws Excepcion {
        try {
            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "HayCondicionesLegalesPendientesDeAceptar", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONObject json = respuesta.getJSONObject("Respuesta");
            // Only DebeAceptarCondicionesLegales is required; the URL is read through the Utils
            // helper.
            return new RespuestaHayCondicionesLegalesPendientesDeAceptar(json.getBoolean("DebeAceptarCondicionesLegales"),
                    Utils.JSONObjectGetString(json, "UrlCondicionesLegalesAAceptar"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static boolean CondicionesLegalesAceptadasEnLogin(Context context) throws Excepcion {
        try {
            // Takes no arguments and relays the reply's boolean through LeerBooleano.
            return LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "CondicionesLegalesAceptadasEnLogin", context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The push alerts sent to this device.
     */
    public static List<Alerta> ObtenerMensajesPushEnviados(String idDispositivo, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idDispositivo", idDispositivo);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerMensajesPushEnviados", argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONArray listado = respuesta.getJSONArray("Listado");
            List<Alerta> alertas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // MessageContent is the only field read through the Utils helper. Id, Fecha,
                // Titulo, Mensaje and MessageType are required.
                alertas.add(new Alerta(json.getInt("Id"), json.getString("Fecha"), json.getString("Titulo"), json.getString("Mensaje"),
                        json.getString("MessageType"), Utils.JSONObjectGetString(json, "MessageContent")));
            }
            return alertas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaPerfilPublico ObtenerFichaPerfilPublico(int idCliente, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCliente", idCliente);

            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerFichaPerfilPublico", argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONObject json = respuesta.getJSONObject("Respuesta");
            // Id_Imagen is read with getInt here, unlike the list readers that use
            // Utils.JSONObjectGetInt, so a profile without it fails with Excepcion(1). Ciudad,
            // Email and Movil go through the helper.
            return new FichaPerfilPublico(json.getInt("Id"), json.getInt("Id_Imagen"), json.getString("Nombre"), json.getString("Codigo"),
                    json.getBoolean("RelacionConUsuarioActual"), Utils.JSONObjectGetString(json, "Ciudad"),
                    Utils.JSONObjectGetString(json, "Email"), Utils.JSONObjectGetString(json, "Movil"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The friends of the logged-in user.
     */
    public static List<RegistroListadoAmigo> ObtenerCirculo(Context context) throws Excepcion {
        try {
            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerCirculo", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            // Parsed by LeerAmigos, the same reader ServicioCirculo uses for search results and
            // friendship requests, so a change to the entry format affects all three.
            return LeerAmigos(respuesta.getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Reads Id, Codigo and Nombre strictly, and Nivel and Id_Imagen through Utils helpers. An
     * empty array gives an empty list.
     */
    static List<RegistroListadoAmigo> LeerAmigos(JSONArray listado) throws JSONException {
        List<RegistroListadoAmigo> amigos = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            JSONObject json = listado.getJSONObject(i);
            amigos.add(new RegistroListadoAmigo(json.getInt("Id"), json.getString("Codigo"), json.getString("Nombre"),
                    Utils.JSONObjectGetString(json, "Nivel"), Utils.JSONObjectGetInt(json, "Id_Imagen")));
        }
        return amigos;
    }

    /**
     * Signs up a new user, who then logs in with the e-mail and password; false when the e-mail
     * already has an account.
     */
    public static boolean RegistrarUsuario(String nombre, String email, String password, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("nombre", nombre);
            argumentos.put("email", email);
            argumentos.put("password", password);
            // Only the sign-up request is made here and nothing is stored; logging in afterwards
            // is a separate call to Autenticar.
            return LeerBooleano(Peticion.EnviarPeticion(GetUriServicio(), "RegistrarUsuario", argumentos, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The logged-in user's membership card.
     */
    public static FichaCarnet ObtenerCarnet(Context context) throws Excepcion {
        try {
            JSONObject respuesta = Peticion.EnviarPeticion(GetUriServicio(), "ObtenerCarnet", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);
            JSONObject json = respuesta.getJSONObject("Respuesta");
            // Nombre and Numero are required, and Numero is kept as a string; Id_Imagen goes
            // through the helper.
            return new FichaCarnet(json.getString("Nombre"), json.getString("Numero"), Utils.JSONObjectGetInt(json, "Id_Imagen"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Shared yes-or-no reader, so a returned false can only come from "Respuesta". For example,
     * {"Correcto":true,"Respuesta":false} gives false, while {"Correcto":false} or a null reply
     * throws Excepcion(1).
     */
    static boolean LeerBooleano(JSONObject respuesta) throws JSONException, Excepcion {
        if (respuesta == null || !respuesta.getBoolean("Correcto"))
            throw new Excepcion(1);
        return respuesta.getBoolean("Respuesta");
    }
}
