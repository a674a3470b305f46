/*
 * Wraps the class-booking operations of the current centre's server. Each public method builds a
 * JSON argument object and sends it through Enviar to an actividades.svc address built on every
 * call. It then turns the reply's "Respuesta" object or "Listado" array into the app's record
 * types. The four methods that act on one class session share the seven-key argument set built by
 * Clase, so the ids, date and times of a session must be passed back unchanged to ask for its
 * details, its vouchers, a place or a spot in the queue.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.actividades.FichaActividad;
import es.caldevo.matchpoint.library.actividades.FichaConfiguracionActividades;
import es.caldevo.matchpoint.library.actividades.FichaInformacionHorarioActividadReservaPlaza;
import es.caldevo.matchpoint.library.actividades.FichaTipoActividad;
import es.caldevo.matchpoint.library.actividades.RespuestaRealizarReservaActividad;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the class (activity) service at Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc":
 * the class booking system's configuration, the classes of a day, a class's details, and signing up,
 * paid or on the waiting list. The configuration and the details need a logged-in client (their
 * operations are on Peticion's list). Failures are Excepcion(1).
 */
public class ServicioActividades {

    /**
     * Read on each call rather than stored, so the address follows whatever centre address Config
     * returns at that moment.
     */
    private static String GetUriServicio() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc";
    }

    /**
     * Every method in this class goes through this single path to the server, so changing the
     * address or the call affects all operations at once. Each caller then picks "Respuesta" or
     * "Listado" out of the returned object itself.
     */
    private static JSONObject Enviar(String operacion, JSONObject argumentos, Context context) throws Excepcion, JSONException {
        return Peticion.EnviarPeticionCorrecta(GetUriServicio(), operacion, argumentos, 1, context);
    }

    /**
     * Reads four arrays from "Respuesta": dates as plain strings, monitors, groups and class
     * types. It also reads four flags. Each array is copied in the server's order, and an empty
     * array gives an empty list.
     */
    public static FichaConfiguracionActividades obtenerConfiguracionActividades(int idCentro, Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerConfiguracionSistemaReservaPlazas", new JSONObject().put("idCentro", idCentro), context).getJSONObject("Respuesta");
            JSONArray fechasJson = json.getJSONArray("Fechas");
            List<String> fechas = new ArrayList<>();
            for (int i = 0; i < fechasJson.length(); i++) {
                fechas.add(fechasJson.getString(i));
            }
            JSONArray monitoresJson = json.getJSONArray("Monitores");
            List<RegistroListadoMonitor> monitores = new ArrayList<>();
            for (int i = 0; i < monitoresJson.length(); i++) {
                JSONObject m = monitoresJson.getJSONObject(i);
                monitores.add(new RegistroListadoMonitor(m.getInt("Id"), m.getString("Nombre")));
            }
            JSONArray gruposJson = json.getJSONArray("Grupos");
            List<RegistroListadoGrupo> grupos = new ArrayList<>();
            for (int i = 0; i < gruposJson.length(); i++) {
                JSONObject g = gruposJson.getJSONObject(i);
                // Only Id_Imagen goes through Utils.JSONObjectGetInt; Id and Nombre use the strict
                // getters, which throw JSONException when the key is absent.
                grupos.add(new RegistroListadoGrupo(g.getInt("Id"), g.getString("Nombre"), Utils.JSONObjectGetInt(g, "Id_Imagen")));
            }
            JSONArray actividadesJson = json.getJSONArray("Actividades");
            List<FichaTipoActividad> actividades = new ArrayList<>();
            for (int i = 0; i < actividadesJson.length(); i++) {
                JSONObject a = actividadesJson.getJSONObject(i);
                // IdGrupo links each class type to a group read above. Nothing here checks that
                // such a group was listed.
                actividades.add(new FichaTipoActividad(a.getInt("Id"), a.getString("Nombre"), a.getInt("IdGrupo")));
            }
            // The constructor takes the blocked, access and outside-hours flags, then the four
            // lists, then the user-lists flag. Two swapped booleans here would still compile and
            // would silently mix the flags.
            return new FichaConfiguracionActividades(json.getBoolean("SistemaDeReservaDePlazasBloqueado"), json.getBoolean("TieneAccesoAlSistemaDeReservaDePlazas"),
                    json.getBoolean("Fuera_Horario_Reserva"), fechas, monitores, grupos, actividades, json.getBoolean("HabilitadoVerListasUsuarios"));
        } catch (JSONException e) {
            // The JSONException's message is dropped; callers see only the code.
            throw new Excepcion(1);
        }
    }

    /**
     * The classes of a date ("" for the next ones); ids of 0 are no filter.
     */
    public static List<FichaActividad> ObtenerActividadesDia(int idCentro, int idMonitor, int idGrupo, int idActividad, String fecha, Context context) throws Excepcion {
        try {
            // All five filters are sent on every call, so a filter that is not wanted must be
            // passed explicitly as 0 or an empty date rather than left out.
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("idMonitor", idMonitor).put("idGrupo", idGrupo)
                    .put("idActividad", idActividad).put("fecha", fecha);
            // In this reply the list sits at the top level under "Listado", not inside "Respuesta"
            // as in the configuration call.
            JSONArray listado = Enviar("ObtenerActividadesDia", argumentos, context).getJSONArray("Listado");
            List<FichaActividad> actividades = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Players come from ServicioPartidas.LeerJugadores, which reads the "Jugadores"
                // array fetched through the Utils helper. Its returned array is copied into a new
                // ArrayList, so the record gets a list that can grow, unlike the fixed-size view
                // that Arrays.asList gives.
                List<RegistroJugadorPartida> jugadores = new ArrayList<>(Arrays.asList(ServicioPartidas.LeerJugadores(Utils.JSONObjectGetJsonArray(json, "Jugadores"))));
                // Centro and Monitor go through Utils.JSONObjectGetString, and every other field
                // is required. The record keeps the activity, schedule, resource and booking ids
                // plus the date and times, which later per-session calls pass to Clase.
                actividades.add(new FichaActividad(json.getInt("IdHorarioActividad"), json.getString("StrFecha"), json.getString("StrHoraInicio"),
                        json.getString("StrHoraFin"), json.getInt("Id_Recurso"), json.getInt("Id_Reserva"), json.getInt("Id_Actividad"),
                        json.getString("Actividad"), Utils.JSONObjectGetString(json, "Centro"), Utils.JSONObjectGetString(json, "Monitor"),
                        json.getInt("PlazasDisponibles"), jugadores));
            }
            return actividades;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Sends the operation ObtenerInformacionHorarioActividad2 with the session key and maps 31
     * fields of "Respuesta" by position into the record.
     */
    public static FichaInformacionHorarioActividadReservaPlaza ObtenerFichaInformacionActividad(int idActividad, int idHorarioActividad, int idRecurso, int idReserva, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerInformacionHorarioActividad2", Clase(idActividad, idHorarioActividad, idRecurso, idReserva, fecha, horaInicio, horaFin), context).getJSONObject("Respuesta");
            // Keys here use underscores (Id_Horario_Actividad, StrHora_Inicio), while the day list
            // uses IdHorarioActividad and StrHoraInicio, so field names cannot be copied between
            // the two parsers. The players are passed as the array LeerJugadores returns, without
            // the list copy made in ObtenerActividadesDia.
            return new FichaInformacionHorarioActividadReservaPlaza(json.getInt("Id_Actividad"), json.getInt("Id_Horario_Actividad"), json.getInt("Id_Recurso"),
                    json.getInt("Id_Reserva"), json.getString("Actividad"), Utils.JSONObjectGetString(json, "Descripcion"), json.getString("StrFecha"),
                    json.getString("StrHora_Inicio"), json.getString("StrHora_Fin"), json.getString("Horario"), Utils.JSONObjectGetString(json, "Centro"),
                    json.getString("Recurso"), Utils.JSONObjectGetString(json, "Monitor"), Utils.JSONObjectGetString(json, "Niveles"),
                    Utils.JSONObjectGetString(json, "Sexo"), Utils.JSONObjectGetString(json, "Error"), json.getInt("Numero_Asistentes"),
                    json.getInt("Aforo_Maximo"), ServicioPartidas.LeerJugadores(Utils.JSONObjectGetJsonArray(json, "Jugadores")), json.getDouble("Precio"),
                    json.getBoolean("Gratuita"), json.getBoolean("IncluidoEnCuota"), Utils.JSONObjectGetInt(json, "Id_Imagen"),
                    json.getBoolean("HabilitadoPagoCentro"), json.getBoolean("HabilitadoPagoSaldo"), json.getBoolean("HabilitadoPagoTarjeta"),
                    json.getBoolean("HabilitadoPagoBono"), json.getBoolean("YaAsiste"), json.getBoolean("PuedeReservar"),
                    json.getBoolean("PuedePonerseEnCola"), json.getDouble("SaldoDisponible"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Puts the user on the class's waiting list; false when the centre refuses.
     */
    public static Boolean PonerseEnCola(int idActividad, int idHorarioActividad, int idRecurso, int idReserva, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion {
        try {
            // getBoolean yields a primitive that is autoboxed, so this Boolean is never null. A
            // missing "Respuesta" throws JSONException instead.
            return Enviar("PonerseEnCola", Clase(idActividad, idHorarioActividad, idRecurso, idReserva, fecha, horaInicio, horaFin), context).getBoolean("Respuesta");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoBono> ObtenerBonosDisponiblesPagoReserva(int idActividad, int idHorarioActividad, int idRecurso, int idReserva, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion {
        try {
            JSONObject argumentos = Clase(idActividad, idHorarioActividad, idRecurso, idReserva, fecha, horaInicio, horaFin);
            // The voucher array is parsed by ServicioReservas.LeerBonos, so this reply's "Listado"
            // must have the shape that method reads.
            return ServicioReservas.LeerBonos(Enviar("ObtenerBonosDisponiblesPagoReserva", argumentos, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Signs up for the class paying as formaPago says ("centro", "saldo", "tarjeta" or
     * "bono#&lt;id&gt;"); uuid tells the server a repeated request from a new one.
     */
    public static RespuestaRealizarReservaActividad RealizarReservaActividad(int idActividad, int idHorarioActividad, int idRecurso, int idReserva, String fecha, String horaInicio, String horaFin, String formaPago, String observaciones, String codigoPromocional, String uuid, Context context) throws Excepcion {
        try {
            // Clase returns the JSONObject and put returns that same object, so the chain yields
            // one argument set of eleven keys: seven for the session and four for payment.
            JSONObject argumentos = Clase(idActividad, idHorarioActividad, idRecurso, idReserva, fecha, horaInicio, horaFin)
                    .put("formaPago", formaPago).put("observaciones", observaciones).put("codigoPromocional", codigoPromocional).put("uuid", uuid);
            JSONObject json = Enviar("RealizarReservaActividad", argumentos, context).getJSONObject("Respuesta");
            // Only the two flags are read strictly. UrlPagoTarjeta and ErrorAlRealizarReserva go
            // through Utils.JSONObjectGetString, and all four values are handed on as received for
            // the caller to interpret.
            return new RespuestaRealizarReservaActividad(json.getBoolean("ReservaRealizada"), json.getBoolean("PrerreservaRealizada"),
                    Utils.JSONObjectGetString(json, "UrlPagoTarjeta"), Utils.JSONObjectGetString(json, "ErrorAlRealizarReserva"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Builds the session key from the four ids plus the date and start and end times. It is used
     * by all four per-session methods, so their argument names stay identical and a rename here
     * changes every one of them.
     */
    private static JSONObject Clase(int idActividad, int idHorarioActividad, int idRecurso, int idReserva, String fecha, String horaInicio, String horaFin) throws JSONException {
        return new JSONObject().put("idActividad", idActividad).put("idHorarioActividad", idHorarioActividad).put("idRecurso", idRecurso)
                .put("idReserva", idReserva).put("fecha", fecha).put("horaInicio", horaInicio).put("horaFin", horaFin);
    }
}
