/*
 * Wraps each operation of the match service in a static call that builds a JSONObject of named
 * arguments, sends it through Enviar and turns the reply's "Respuesta" object or "Listado" array
 * into library types. Every match, whether it comes from a flat list, a list grouped by day or a
 * single lookup, is built by LeerPartidas, so all of them carry the same fields, with their
 * players and waiting list read by LeerJugadores. The class keeps no state between calls: the
 * service address is rebuilt from Config on each request. A reply that lacks a required key or has
 * a value of the wrong type raises JSONException, which each public method turns into
 * Excepcion(1).
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.RespuestaObtenerListadoJugadores;
import es.caldevo.matchpoint.library.partidas.Deporte;
import es.caldevo.matchpoint.library.partidas.EstadisticasSistemasPartidas;
import es.caldevo.matchpoint.library.partidas.EvolucionNivel;
import es.caldevo.matchpoint.library.partidas.FichaConfiguracionSistemaPartidas;
import es.caldevo.matchpoint.library.partidas.FichaCuadroPartidas;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.library.partidas.FichaPerfilJugador;
import es.caldevo.matchpoint.library.partidas.ParametrosPartidasCentro;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoContrincante;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartidaPorFecha;
import es.caldevo.matchpoint.library.partidas.RegistroListadoRecurso;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the open match service at Config.GetUriCentro() + "/services/mobi/appservices/v1/partidas.svc":
 * the match system's configuration, open matches and the user's own, opening a match, the player's
 * profile and statistics, and the player search. Failures are Excepcion(1), a search for free times
 * with empty fields or a wrong centre Excepcion(10000).
 */
public class ServicioPartidas {

    /**
     * Rebuilt on every call rather than stored, so a change of centre in Config is picked up by
     * the next request without any reset here.
     */
    private static String GetUriServicio() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/partidas.svc";
    }

    /**
     * Every operation in this class leaves through this method. codigoError is passed to Peticion
     * unchanged: 1 for nearly every call, 10000 only for the open-slot search. JSONException is
     * declared so that callers can handle it in the same catch as their own parsing errors.
     */
    private static JSONObject Enviar(String operacion, JSONObject argumentos, int codigoError, Context context) throws Excepcion, JSONException {
        return Peticion.EnviarPeticionCorrecta(GetUriServicio(), operacion, argumentos, codigoError, context);
    }

    public static EstadisticasSistemasPartidas ObtenerEstadisticasSistemasPartidas(Context context) throws Excepcion {
        try {
            // Single results come under "Respuesta" and lists under "Listado"; a reply without the
            // expected key makes getJSONObject throw, which ends in Excepcion(1) like any other
            // parsing error.
            JSONObject json = Enviar("ObtenerEstadisticasSistemasPartidas", new JSONObject(), 1, context).getJSONObject("Respuesta");
            return new EstadisticasSistemasPartidas(json.getInt("PartidasPendientesEnviarResultado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaConfiguracionSistemaPartidas ObtenerConfiguracionSistemaPartidas(Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerConfiguracionSistemaPartidas", new JSONObject(), 1, context).getJSONObject("Respuesta");
            // The sports list has the same shape as the draws list (Id, Nombre, IdDeporte), so
            // LeerCuadros parses both into FichaCuadroPartidas; one entry missing any of these
            // keys fails the whole configuration, not just that entry.
            return new FichaConfiguracionSistemaPartidas(json.getBoolean("SistemaDePartidasHabilitado"), json.getBoolean("HabilitarCuadros"),
                    json.getBoolean("HabilitarDeportes"), json.getBoolean("HabilitarPistas"), json.getBoolean("HabilitarDuracion"),
                    json.getBoolean("PermitirBuscarPorTodoElDia"), LeerCuadros(json.getJSONArray("CuadrosPartidas")),
                    LeerCuadros(json.getJSONArray("DeportesPartidas")), LeerTextos(json.getJSONArray("StrDiasVistaVerPartidas")));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static ParametrosPartidasCentro ObtenerParametrosPartidasCentro(int idCentro, Context context) throws Excepcion {
        try {
            // JSONObject.put declares JSONException even for an int, which is why argument
            // building sits inside the try block as well as the parsing.
            JSONObject json = Enviar("ObtenerParametrosPartidasCentro", new JSONObject().put("idCentro", idCentro), 1, context).getJSONObject("Respuesta");
            return new ParametrosPartidasCentro(json.getBoolean("SistemaDePartidasHabilitado"), json.getBoolean("PermitirAbrirPartidas"),
                    json.getBoolean("HabilitarDuracion"), json.getBoolean("PermitirBuscarPorTodoElDia"), LeerTextos(json.getJSONArray("StrDiasVistaVerPartidas")));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoRecurso> ObtenerListadoPistasPosiblesAperturaPartida(int idDeporte, int idCentro, int idCuadro, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idDeporte", idDeporte).put("idCentro", idCentro).put("idCuadro", idCuadro);
            // Each entry must have Id_Recurso and Nombre. The list keeps the server's order, and
            // an empty Listado gives an empty list rather than an error.
            JSONArray listado = Enviar("ObtenerListadoPistasPosiblesAperturaPartida", argumentos, 1, context).getJSONArray("Listado");
            List<RegistroListadoRecurso> pistas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                pistas.add(new RegistroListadoRecurso(json.getInt("Id_Recurso"), json.getString("Nombre")));
            }
            return pistas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * The durations, in minutes, a match of the sport can last ("0" alone: no choice).
     */
    public static List<String> ObtenerDuracionesPosiblesAperturaPartida(int idDeporte, int idCentro, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idDeporte", idDeporte).put("idCentro", idCentro);
            JSONArray listado = Enviar("ObtenerDuracionesPosiblesAperturaPartida", argumentos, 1, context).getJSONArray("Listado");
            List<String> duraciones = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                // On Android, JSONArray.getString coerces non-string values, so a duration sent as
                // the number 60 comes back as the text "60".
                duraciones.add(listado.getString(i));
            }
            return duraciones;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoHorarioDisponible> ObtenerHorariosDisponibles(int idCentro, int idDeporte, int idCuadro, int idPista, String fecha, int duracion, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("idDeporte", idDeporte).put("idCuadro", idCuadro)
                    .put("idPista", idPista).put("fecha", fecha).put("duracion", duracion);
            // The reply has the same Hora/Disponible shape as the booking service's free times, so
            // the package-visible ServicioReservas.LeerHorarios parses it. Here the filter is a
            // single court (idPista), not a court type as in the booking service.
            return ServicioReservas.LeerHorarios(Enviar("ObtenerHorariosDisponibles", argumentos, 1, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Free courts and times on which a match can be opened.
     */
    public static List<RegistroListadoPartida> ObtenerListadoHorariosDisponiblesParaAbrirPartida(int idCentro, String poblacion, int distancia, String provincia, int idDeporte, int idCuadro, int idPista, String fecha, String hora, boolean todoElDia, String duracion, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("poblacion", poblacion).put("distancia", distancia)
                    .put("provincia", provincia).put("idDeporte", idDeporte).put("idCuadro", idCuadro).put("idPista", idPista)
                    .put("fecha", fecha).put("hora", hora).put("todoElDia", todoElDia).put("duracion", duracion);
            // The only call in this class that passes 10000 as codigoError. Free slots come back
            // in the same shape as matches, so LeerPartidas reads them, and a slot can later be
            // handed to AbrirPartida.
            return LeerPartidas(Enviar("ObtenerListadoHorariosDisponiblesParaAbrirPartida", argumentos, 10000, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * A page (0 first) of the open matches that fit the filter, by date; a level left null is no
     * filter.
     */
    public static List<RegistroListadoPartida> ObtenerListadoPartidasAbiertas3Paginado(int idCentro, String poblacion, int distancia, int idDeporte, String fechaDesde, String fechaHasta, String horaDesde, String horaHasta, String sexo, String nivelDesde, String nivelHasta, int pagina, int maximo, Context context) throws Excepcion {
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null
            // nivelDesde, nivelHasta, sexo or any other String argument is left out of the request
            // rather than sent as JSON null.
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("poblacion", poblacion).put("distancia", distancia)
                    .put("idDeporte", idDeporte).put("fechaDesde", fechaDesde).put("fechaHasta", fechaHasta).put("horaDesde", horaDesde)
                    .put("horaHasta", horaHasta).put("sexo", sexo).put("nivelDesde", nivelDesde).put("nivelHasta", nivelHasta)
                    .put("pagina", pagina).put("maximo", maximo);
            // Paging is done by the server: pagina and maximo are only forwarded, and the page is
            // returned exactly as it arrives, with no trimming to maximo.
            return LeerPartidas(Enviar("ObtenerListadoPartidasAbiertas3Paginado", argumentos, 1, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoPartidaPorFecha> ObtenerListadoPartidasApuntadoAgrupadoPorDia(Context context) throws Excepcion {
        // The four grouped lists that take no arguments differ only in the operation name;
        // ObtenerPartidasPorDia does the sending and the parsing, including the error conversion.
        return ObtenerPartidasPorDia("ObtenerListadoPartidasApuntadoAgrupadoPorDia", new JSONObject(), context);
    }

    public static List<RegistroListadoPartidaPorFecha> ObtenerListadoPartidasAmigosAgrupadoPorDia(Context context) throws Excepcion {
        return ObtenerPartidasPorDia("ObtenerListadoPartidasAmigosAgrupadoPorDia", new JSONObject(), context);
    }

    public static List<RegistroListadoPartidaPorFecha> ObtenerListadoPartidasAbiertasAgrupadoPorDia(Context context) throws Excepcion {
        return ObtenerPartidasPorDia("ObtenerListadoPartidasAbiertasAgrupadoPorDia", new JSONObject(), context);
    }

    public static List<RegistroListadoPartidaPorFecha> ObtenerListadoPartidasPendientesDeEnviarResultadoAgrupadoPorDia(Context context) throws Excepcion {
        return ObtenerPartidasPorDia("ObtenerListadoPartidasPendientesDeEnviarResultadoAgrupadoPorDia", new JSONObject(), context);
    }

    /**
     * The user's last played matches, at most maximo.
     */
    public static List<RegistroListadoPartidaPorFecha> ObtenerListadoPartidasJugadasAgrupadoPorDia(int maximo, Context context) throws Excepcion {
        try {
            // The catch is needed only because put declares JSONException; errors from the request
            // and from parsing are already turned into Excepcion inside ObtenerPartidasPorDia.
            return ObtenerPartidasPorDia("ObtenerListadoPartidasJugadasAgrupadoPorDia", new JSONObject().put("maximo", maximo), context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaPerfilJugador ObtenerPerfilJugador(Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerPerfilJugador", new JSONObject(), 1, context).getJSONObject("Respuesta");
            // "Deportes" is required: a profile with no sports must still carry an empty array,
            // which gives an empty list of Deporte.
            JSONArray deportesJson = json.getJSONArray("Deportes");
            List<Deporte> deportes = new ArrayList<>();
            for (int i = 0; i < deportesJson.length(); i++) {
                JSONObject d = deportesJson.getJSONObject(i);
                // UrlTestNivel is read through the Utils helper, while the other six fields use
                // getInt, getString or getBoolean, which throw when their key is absent and fail
                // the whole profile.
                deportes.add(new Deporte(d.getInt("IdDeporte"), d.getString("Nombre"), d.getString("Nivel"), d.getString("Posicion"),
                        d.getBoolean("PermiteEditar"), d.getBoolean("HayTestNivel"), Utils.JSONObjectGetString(d, "UrlTestNivel")));
            }
            return new FichaPerfilJugador(json.getString("Nombre"), json.getInt("Id_Imagen"), deportes);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<EvolucionNivel> ObtenerEvolucionNivel(int idDeporte, Context context) throws Excepcion {
        try {
            JSONArray listado = Enviar("ObtenerEvolucionNivel", new JSONObject().put("idDeporte", idDeporte), 1, context).getJSONArray("Listado");
            List<EvolucionNivel> evolucion = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Each point pairs the "Fecha" text with a numeric level from getDouble, in the
                // order the server sends them; no sorting is done here.
                evolucion.add(new EvolucionNivel(json.getString("Fecha"), json.getDouble("ValorNumerico")));
            }
            return evolucion;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaEstadisticasJugador ObtenerEstadisticasRanking(int idDeporte, Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerEstadisticasRanking", new JSONObject().put("idDeporte", idDeporte), 1, context).getJSONObject("Respuesta");
            // LeerEstadisticas holds the field list, so this call is just one request and one
            // conversion; its JSONException falls into the catch below.
            return LeerEstadisticas(json);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoContrincante> ObtenerContrincantes(Context context) throws Excepcion {
        try {
            JSONArray listado = Enviar("ObtenerContrincantes", new JSONObject(), 1, context).getJSONArray("Listado");
            List<RegistroListadoContrincante> contrincantes = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // IdContrincante, Nombre and Id_Imagen are all read with the throwing getters, so
                // one opponent without an image id fails the whole list.
                contrincantes.add(new RegistroListadoContrincante(json.getInt("IdContrincante"), json.getString("Nombre"), json.getInt("Id_Imagen")));
            }
            return contrincantes;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * From the row inicio on, at most maximo players that fit the search; 0 and "" are no filter.
     */
    public static RespuestaObtenerListadoJugadores LocalizarJugadores(int inicio, int maximo, boolean masculino, boolean femenino, Integer edadDesde, Integer edadHasta, Integer idDeporte, String nivelDesde, String nivelHasta, String ciudad, String provincia, String nombre, Context context) throws Excepcion {
        try {
            // edadDesde, edadHasta and idDeporte are Integer, so a null one goes through
            // put(String, Object), which drops the key; for example, edadDesde null with edadHasta
            // 40 sends only the upper limit.
            JSONObject argumentos = new JSONObject().put("inicio", inicio).put("maximo", maximo).put("masculino", masculino)
                    .put("femenino", femenino).put("edadDesde", edadDesde).put("edadHasta", edadHasta).put("idDeporte", idDeporte)
                    .put("nivelDesde", nivelDesde).put("nivelHasta", nivelHasta).put("ciudad", ciudad).put("provincia", provincia).put("nombre", nombre);
            // The whole reply is kept because, unlike the other lists, the totals sit next to
            // Listado at the top level and not under Respuesta.
            JSONObject respuesta = Enviar("LocalizarJugadores", argumentos, 1, context);
            JSONArray listado = respuesta.getJSONArray("Listado");
            List<RegistroListadoJugadores> jugadores = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // Posicion and Nivel go through the Utils helper; Id, Id_Imagen, NombreCliente,
                // PosicionRanking and Puntuacion are required, and one row missing any of them
                // fails the search.
                jugadores.add(new RegistroListadoJugadores(json.getInt("Id"), json.getInt("Id_Imagen"), json.getString("NombreCliente"),
                        Utils.JSONObjectGetString(json, "Posicion"), Utils.JSONObjectGetString(json, "Nivel"),
                        json.getInt("PosicionRanking"), json.getDouble("Puntuacion")));
            }
            // Both totals are taken from the reply as sent; neither is checked against
            // jugadores.size(), so they can differ from the number of rows parsed.
            return new RespuestaObtenerListadoJugadores(respuesta.getInt("TotalDevuelto"), respuesta.getInt("TotalRegistros"), jugadores);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * One match with its players (Peticion refuses it with 1002 without login).
     */
    public static RegistroListadoPartida ObtenerFichaInformacionPistaPartida3(int idPartida, Context context) throws Excepcion {
        try {
            JSONObject json = Enviar("ObtenerFichaInformacionPistaPartida3", new JSONObject().put("idPartida", idPartida), 1, context).getJSONObject("Respuesta");
            // The single match is wrapped in a one-element array so it goes through the same
            // parser as the lists; get(0) cannot fail because that array always holds exactly the
            // one object.
            return LeerPartidas(new JSONArray().put(json)).get(0);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Opens a match in a free slot with the user in it; the new match's id.
     */
    public static int AbrirPartida(RegistroListadoPartida hueco, int idCuadro, Context context) throws Excepcion {
        try {
            // Only the court id, the date and the start and end times are taken from the slot;
            // idCuadro comes as a separate argument.
            JSONObject argumentos = new JSONObject().put("idRecurso", hueco.GetIdRecurso()).put("idCuadro", idCuadro).put("fecha", hueco.StrGetFecha())
                    .put("horaInicio", hueco.StrGetHoraInicio()).put("horaFin", hueco.StrGetHoraFin());
            // Here "Respuesta" is the new id itself, read as an int, not an object as in most
            // other replies.
            return Enviar("AbrirPartida", argumentos, 1, context).getInt("Respuesta");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Takes a place in the match, or (apuntarse false) leaves it; why not, or "" when done.
     */
    public static String ApuntarseAPartida(int idPartida, boolean apuntarse, Context context) throws Excepcion {
        try {
            // Joining and leaving send the same single argument; only the operation name depends
            // on apuntarse.
            String operacion = apuntarse ? "ApuntarseAPartida" : "DesapuntarseDePartida";
            return Enviar(operacion, new JSONObject().put("idPartida", idPartida), 1, context).getString("Respuesta");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    private static List<RegistroListadoPartidaPorFecha> ObtenerPartidasPorDia(String operacion, JSONObject argumentos, Context context) throws Excepcion {
        try {
            // Each element of Listado is one day with its own "Fecha" text and "Partidas" array,
            // parsed in the order received.
            JSONArray listado = Enviar(operacion, argumentos, 1, context).getJSONArray("Listado");
            List<RegistroListadoPartidaPorFecha> dias = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                List<RegistroListadoPartida> partidas = LeerPartidas(json.getJSONArray("Partidas"));
                // The count passed is partidas.size(), so it always matches the list; a day with
                // three matches gives 3, and a day with an empty Partidas array still gives an
                // entry with 0.
                dias.add(new RegistroListadoPartidaPorFecha(partidas.size(), json.getString("Fecha"), partidas));
            }
            return dias;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Throws JSONException rather than Excepcion, so the caller's catch picks the error code.
     * SubeBajaRankingGlobal and Id_Imagen go through the Utils helpers; the other nine fields are
     * required.
     */
    private static FichaEstadisticasJugador LeerEstadisticas(JSONObject json) throws JSONException {
        return new FichaEstadisticasJugador(json.getString("Deporte"), json.getString("Nivel"), json.getString("Posicion"),
                json.getInt("NumeroPartidosJugados"), json.getInt("NumeroPartidosGanados"), json.getInt("NumeroPartidosPerdidos"),
                json.getInt("NumeroPartidosEmpatados"), json.getDouble("PuntosRankingGlobal"), json.getInt("PosicionRankingGlobal"),
                Utils.JSONObjectGetString(json, "SubeBajaRankingGlobal"), Utils.JSONObjectGetInt(json, "Id_Imagen"));
    }

    /**
     * Parses flat lists, each day of a grouped list, free slots and single matches alike; an empty
     * Listado gives an empty list, and one bad entry fails the whole list.
     */
    static List<RegistroListadoPartida> LeerPartidas(JSONArray listado) throws JSONException {
        List<RegistroListadoPartida> partidas = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            JSONObject json = listado.getJSONObject(i);
            partidas.add(new RegistroListadoPartida(json.getInt("Id"), 0, json.getInt("IdCentro"), json.getString("NombreCentro"),
                    json.getInt("IdDeporte"), json.getInt("IdRecurso"), json.getString("Recurso"), json.getBoolean("TodosNiveles"),
                    Utils.JSONObjectGetString(json, "NivelDesde"), Utils.JSONObjectGetString(json, "NivelHasta"),
                    LeerJugadores(Utils.JSONObjectGetJsonArray(json, "Jugadores")), json.getString("StrFecha"), json.getString("StrHoraInicio"),
                    json.getString("StrHoraFin"), Utils.JSONObjectGetBool(json, "PuntuaRanking"), Utils.JSONObjectGetString(json, "Sexo"),
                    Utils.JSONObjectGetString(json, "Resultado"), json.getInt("NumeroJugadores"), Utils.JSONObjectGetBool(json, "Cerrada"),
                    json.getInt("NumeroPlazasDisponibles"), Utils.JSONObjectGetString(json, "Deporte"), Utils.JSONObjectGetString(json, "Observaciones"),
                    Utils.JSONObjectGetInt(json, "Duracion"), LeerJugadores(Utils.JSONObjectGetJsonArray(json, "ListaEspera")),
                    Utils.JSONObjectGetBool(json, "Organizador"), Utils.JSONObjectGetString(json, "Precio")));
        }
        return partidas;
    }

    static RegistroJugadorPartida[] LeerJugadores(JSONArray listado) throws JSONException {
        // The array is sized from the JSON array, so its length always equals the number of
        // players in the reply, zero for an empty array.
        RegistroJugadorPartida[] jugadores = new RegistroJugadorPartida[listado.length()];
        for (int i = 0; i < jugadores.length; i++) {
            JSONObject json = listado.getJSONObject(i);
            // Each player needs Id, Nombre and Id_Imagen; a missing key here aborts the parse of
            // the whole match list, not just this match.
            jugadores[i] = new RegistroJugadorPartida(json.getInt("Id"), json.getString("Nombre"), json.getInt("Id_Imagen"));
        }
        return jugadores;
    }

    private static FichaCuadroPartidas[] LeerCuadros(JSONArray listado) throws JSONException {
        // Same sizing as LeerJugadores; entries keep the reply's order.
        FichaCuadroPartidas[] cuadros = new FichaCuadroPartidas[listado.length()];
        for (int i = 0; i < cuadros.length; i++) {
            JSONObject json = listado.getJSONObject(i);
            cuadros[i] = new FichaCuadroPartidas(json.getInt("Id"), json.getString("Nombre"), json.getInt("IdDeporte"));
        }
        return cuadros;
    }

    private static String[] LeerTextos(JSONArray listado) throws JSONException {
        String[] textos = new String[listado.length()];
        for (int i = 0; i < textos.length; i++) {
            // Copies each element in order; getString on Android coerces numbers and booleans to
            // text instead of throwing.
            textos[i] = listado.getString(i);
        }
        return textos;
    }
}
