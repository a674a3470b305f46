/*
 * Wraps each operation of the booking service in a static call that builds named JSON arguments,
 * sends them through Enviar and turns the "Respuesta" object or "Listado" array into library
 * types. The calls about one court and time share their base arguments from Reserva and the guest
 * ids from Ids. The payment lines read by LeerConcepto use the same keys that RealizarReservaPista
 * writes, so lines obtained from ObtenerFichaInformacionPista or from a voucher can be sent back
 * with the booking. LeerHorarios is package-visible and also parses the match service's free
 * times. Missing keys or wrong types raise JSONException, which every public method turns into
 * Excepcion(1).
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.Bonos.RespuestaObtenerInformacionAplicacionBonoAReserva;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.library.reservas.FichaConfiguracionSistemaReservas;
import es.caldevo.matchpoint.library.reservas.FichaInformacionPistaReserva;
import es.caldevo.matchpoint.library.reservas.FichaPistaReservada;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.FichaTipoPista;
import es.caldevo.matchpoint.library.reservas.InformacionSiUsuarioPuedeReservar;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the court booking service at Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc":
 * the booking system's configuration, free times and courts, a court's details and price, vouchers,
 * the booking itself and the waiting list. Failures are Excepcion(1), a search with empty fields
 * or a wrong centre Excepcion(10000).
 */
public class ServicioReservas {

    /**
     * Built on each call from Config, so the next request follows any change of centre.
     */
    private static String GetUriServicio() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc";
    }

    /**
     * Same gateway as in the match service, but for the booking service; only
     * ObtenerPistasDisponibles3 passes 10000 as codigoError, every other call here passes 1.
     */
    private static JSONObject Enviar(String operacion, JSONObject argumentos, int codigoError, Context context) throws Excepcion, JSONException {
        return Peticion.EnviarPeticionCorrecta(GetUriServicio(), operacion, argumentos, codigoError, context);
    }

    /**
     * The booking system for the logged-in user (Peticion refuses it with 1002 without one).
     */
    public static FichaConfiguracionSistemaReservas ObtenerConfiguracionSistemaReservas2(Context context) throws Excepcion {
        try {
            // Both configuration calls share LeerConfiguracion, so the two replies must carry the
            // same fields for either to parse.
            return LeerConfiguracion(Enviar("ObtenerConfiguracionSistemaReservas2", new JSONObject(), 1, context).getJSONObject("Respuesta"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaConfiguracionSistemaReservas ObtenerConfiguracionSistemaReservas2Centro(int idCentro, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro);
            return LeerConfiguracion(Enviar("ObtenerConfiguracionSistemaReservas2Centro", argumentos, 1, context).getJSONObject("Respuesta"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoHorarioDisponible> ObtenerHorariosDisponibles(int idCentro, int idDeporte, int idTipoPista, int idCuadro, String fecha, int duracion, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("idDeporte", idDeporte).put("idTipoPista", idTipoPista)
                    .put("idCuadro", idCuadro).put("fecha", fecha).put("duracion", duracion);
            // Unlike the match service's call of the same name, this one filters by court type
            // (idTipoPista) rather than by a single court.
            return LeerHorarios(Enviar("ObtenerHorariosDisponibles", argumentos, 1, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Courts free at the date and time (or the whole day) for the duration, at most maximo.
     */
    public static List<FichaReserva> ObtenerPistasDisponibles3(String latitud, String longitud, int distancia, int idCentro, int idDeporte, int idCuadro, int idTipoPista, String fecha, String hora, int duracion, boolean todoElDia, int maximo, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("latitud", latitud).put("longitud", longitud).put("distancia", distancia)
                    .put("idCentro", idCentro).put("idDeporte", idDeporte).put("idCuadro", idCuadro).put("idTipoPista", idTipoPista)
                    .put("fecha", fecha).put("hora", hora).put("duracion", duracion).put("todoElDia", todoElDia).put("maximo", maximo);
            // The only call in this class with codigoError 10000; latitud and longitud go as text,
            // and a null one is dropped from the request by put.
            JSONArray listado = Enviar("ObtenerPistasDisponibles3", argumentos, 10000, context).getJSONArray("Listado");
            List<FichaReserva> reservas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject json = listado.getJSONObject(i);
                // The Opciones array goes through the Utils helper, while each option's
                // IdModalidad, Descripcion, NumeroJugadores and Precio are required.
                JSONArray opcionesJson = Utils.JSONObjectGetJsonArray(json, "Opciones");
                List<OpcionesReserva> opciones = new ArrayList<>();
                for (int j = 0; j < opcionesJson.length(); j++) {
                    JSONObject opcion = opcionesJson.getJSONObject(j);
                    opciones.add(new OpcionesReserva(opcion.getInt("IdModalidad"), opcion.getString("Descripcion"), opcion.getInt("NumeroJugadores"), opcion.getDouble("Precio")));
                }
                // The court's own IdModalidad and NumeroJugadores are read apart from those of its
                // options; every field of the court itself uses a throwing getter.
                reservas.add(new FichaReserva(json.getInt("Id"), json.getString("NombrePista"), json.getString("StrFecha"), json.getString("StrHoraInicio"),
                        json.getString("StrHoraFin"), json.getInt("IdModalidad"), json.getInt("NumeroJugadores"), json.getBoolean("PermitirSeleccionarComponentesReserva"),
                        json.getBoolean("ObligatorioSeleccionarComponentesReserva"), opciones));
            }
            return reservas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Puts the user on the waiting list for a court at that time; false when the centre refuses.
     */
    public static Boolean PonerseEnEspera(int idCentro, int idDeporte, int idCuadro, int idTipoPista, String fecha, String hora, Context context) throws Excepcion {
        try {
            JSONObject argumentos = new JSONObject().put("idCentro", idCentro).put("idDeporte", idDeporte).put("idCuadro", idCuadro)
                    .put("idTipoPista", idTipoPista).put("fecha", fecha).put("hora", hora);
            // getBoolean returns a primitive, so the boxed Boolean is never null; a missing
            // "Respuesta" throws instead and ends in Excepcion(1).
            return Enviar("PonerseEnEspera", argumentos, 1, context).getBoolean("Respuesta");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static FichaInformacionPistaReserva ObtenerFichaInformacionPista(int idPista, int idModalidad, String fecha, String horaInicio, String horaFin, List<RegistroListadoAmigo> invitados, Context context) throws Excepcion {
        try {
            // Reserva gives a fresh object on each call, so adding "invitados" here affects no
            // other request; an empty guest list is sent as an empty array.
            JSONObject argumentos = Reserva(idPista, idModalidad, fecha, horaInicio, horaFin).put("invitados", Ids(invitados));
            JSONObject json = Enviar("ObtenerFichaInformacionPista", argumentos, 1, context).getJSONObject("Respuesta");
            // Nearly every field is required; only ObservacionesRecurso and Id_Imagen go through
            // the Utils helpers, and the Conceptos array must be present even when it is empty.
            return new FichaInformacionPistaReserva(json.getInt("Id"), json.getInt("IdModalidad"), json.getBoolean("Libre"), json.getString("StrFecha"),
                    json.getString("StrHoraInicio"), json.getString("StrHoraFin"), json.getString("NombreRecurso"), json.getString("NombreCentro"),
                    json.getString("TipoPista"), json.getBoolean("Cubierta"), json.getString("Horario"), Utils.JSONObjectGetString(json, "ObservacionesRecurso"),
                    json.getBoolean("MostrarPrecio"), json.getDouble("Precio"), LeerConceptos(json.getJSONArray("Conceptos")), Utils.JSONObjectGetInt(json, "Id_Imagen"),
                    json.getBoolean("HabilitadoPagoCentro"), json.getBoolean("HabilitadoPagoSaldo"), json.getBoolean("HabilitadoPagoTarjeta"),
                    json.getBoolean("HabilitadoPagoBono"), json.getDouble("SaldoDisponible"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Whether a friend can join the booking of that court at that time.
     */
    public static InformacionSiUsuarioPuedeReservar ObtenerSiUsuarioPuedeReservar(int idAmigo, int idPista, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion {
        try {
            // This call has idAmigo and no idModalidad, so it builds its arguments itself instead
            // of using Reserva.
            JSONObject argumentos = new JSONObject().put("idAmigo", idAmigo).put("idPista", idPista).put("fecha", fecha)
                    .put("horaInicio", horaInicio).put("horaFin", horaFin);
            JSONObject json = Enviar("ObtenerSiUsuarioPuedeReservar", argumentos, 1, context).getJSONObject("Respuesta");
            // PuedeReservar is required, while Error goes through the helper.
            return new InformacionSiUsuarioPuedeReservar(json.getBoolean("PuedeReservar"), Utils.JSONObjectGetString(json, "Error"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static List<RegistroListadoBono> ObtenerBonosDisponiblesPagoReserva(int idPista, int idModalidad, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion {
        try {
            JSONObject argumentos = Reserva(idPista, idModalidad, fecha, horaInicio, horaFin);
            // Each voucher must have IdBono, Nombre and UsosRestantes; an empty Listado gives an
            // empty list.
            return LeerBonos(Enviar("ObtenerBonosDisponiblesPagoReserva", argumentos, 1, context).getJSONArray("Listado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * What a voucher takes off the booking and the light, as a line to subtract.
     */
    public static RespuestaObtenerInformacionAplicacionBonoAReserva ObtenerInformacionAplicacionBonoAReserva(int idBono, int idPista, int idModalidad, String fecha, String horaInicio, String horaFin, double importeReserva, double importeLuz, int numeroInvitados, Context context) throws Excepcion {
        try {
            // put(String, double) throws JSONException for NaN or infinite values, so such an
            // importeReserva or importeLuz ends in Excepcion(1) before anything is sent.
            JSONObject argumentos = Reserva(idPista, idModalidad, fecha, horaInicio, horaFin).put("idBono", idBono)
                    .put("importeReserva", importeReserva).put("importeLuz", importeLuz).put("numeroInvitados", numeroInvitados);
            JSONObject json = Enviar("ObtenerInformacionAplicacionBonoAReserva", argumentos, 1, context).getJSONObject("Respuesta");
            // ConceptoEquivalente is optional: when absent the concept is null; when present but
            // not an object, getJSONObject throws and the call ends in Excepcion(1).
            ConceptoPago concepto = json.has("ConceptoEquivalente") ? LeerConcepto(json.getJSONObject("ConceptoEquivalente")) : null;
            return new RespuestaObtenerInformacionAplicacionBonoAReserva(json.getBoolean("Utilizable"), concepto, json.getDouble("ImporteEquivalenteAplicado"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Books the court paying as formaPago says ("centro", "saldo", "tarjeta"); uuid tells the
     * server a repeated request from a new one.
     */
    public static FichaPistaReservada RealizarReservaPista(int idPista, int idModalidad, String fecha, String horaInicio, String horaFin, String formaPago, String observaciones, String codigoPromocional, String uuid, List<RegistroListadoAmigo> invitados, List<ConceptoPago> conceptos, Context context) throws Excepcion {
        try {
            // Each payment line is written with the same four keys LeerConcepto reads, so a
            // ConceptoPago from an earlier reply can be passed back unchanged; an empty list is
            // sent as an empty array, and a NaN Importe makes put throw.
            JSONArray conceptosJson = new JSONArray();
            for (ConceptoPago concepto : conceptos) {
                conceptosJson.put(new JSONObject().put("Tipo", concepto.getTipo()).put("Descripcion", concepto.getDescripcion())
                        .put("Importe", concepto.getImporte()).put("Positivo", concepto.isPositivo()));
            }
            // A null observaciones, codigoPromocional or uuid is dropped from the request by put
            // rather than sent as JSON null.
            JSONObject argumentos = Reserva(idPista, idModalidad, fecha, horaInicio, horaFin).put("formaPago", formaPago)
                    .put("observaciones", observaciones).put("codigoPromocional", codigoPromocional).put("uuid", uuid)
                    .put("invitados", Ids(invitados)).put("conceptos", conceptosJson);
            JSONObject json = Enviar("RealizarReservaPista", argumentos, 1, context).getJSONObject("Respuesta");
            // ReservaRealizada and PreReservaRealizada are required; the locator, centre name,
            // card payment address and error message go through the helper.
            return new FichaPistaReservada(json.getBoolean("ReservaRealizada"), json.getBoolean("PreReservaRealizada"), Utils.JSONObjectGetString(json, "Localizador"),
                    Utils.JSONObjectGetString(json, "NombreCentro"), Utils.JSONObjectGetString(json, "UrlPagoTarjeta"), Utils.JSONObjectGetString(json, "MensajeError"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Base arguments for the four calls about one court and time slot; a new object is built each
     * time, so callers can chain their own put calls onto it safely.
     */
    private static JSONObject Reserva(int idPista, int idModalidad, String fecha, String horaInicio, String horaFin) throws JSONException {
        return new JSONObject().put("idPista", idPista).put("idModalidad", idModalidad).put("fecha", fecha)
                .put("horaInicio", horaInicio).put("horaFin", horaFin);
    }

    /**
     * Only the ids are sent, in list order; duplicates are kept as they are.
     */
    private static JSONArray Ids(List<RegistroListadoAmigo> amigos) {
        JSONArray ids = new JSONArray();
        for (RegistroListadoAmigo amigo : amigos) {
            ids.put(amigo.GetId());
        }
        return ids;
    }

    private static FichaConfiguracionSistemaReservas LeerConfiguracion(JSONObject json) throws JSONException {
        // All nine flags and both booking hours are required; a missing key fails the whole
        // configuration.
        return new FichaConfiguracionSistemaReservas(json.getBoolean("SistemaDeReservasBloqueado"), json.getBoolean("TieneAccesoAlSistemaDeReservas"),
                json.getBoolean("FueraHorarioReservas"), json.getBoolean("MostrarSelectorHorariosPosibles"), json.getBoolean("BuscarTodoElDiaMarcadoPorDefecto"),
                json.getBoolean("PermitirSeleccionarComponentesReservaFueraDeCirculo"), json.getBoolean("HabilitarCuadros"), json.getBoolean("HabilitarDeportes"),
                json.getBoolean("HabilitarTiposDePista"), LeerTipos(json.getJSONArray("Cuadros")), LeerTipos(json.getJSONArray("Deportes")),
                LeerTipos(json.getJSONArray("TiposDePista")), json.getString("HoraInicioReservas"), json.getString("HoraFinReservas"));
    }

    /**
     * Draws, sports and court types share this shape, so every entry of all three lists needs Id,
     * Nombre, DiasVistaReservar and MinutosSelector.
     */
    private static FichaTipoPista[] LeerTipos(JSONArray listado) throws JSONException {
        FichaTipoPista[] tipos = new FichaTipoPista[listado.length()];
        for (int i = 0; i < tipos.length; i++) {
            JSONObject json = listado.getJSONObject(i);
            JSONArray dias = json.getJSONArray("DiasVistaReservar");
            String[] diasVista = new String[dias.length()];
            // Elements are copied in order through getString, which coerces non-string values on
            // Android.
            for (int j = 0; j < diasVista.length; j++) {
                diasVista[j] = dias.getString(j);
            }
            tipos[i] = new FichaTipoPista(json.getInt("Id"), json.getString("Nombre"), diasVista, json.getString("MinutosSelector"));
        }
        return tipos;
    }

    static List<RegistroListadoHorarioDisponible> LeerHorarios(JSONArray listado) throws JSONException {
        List<RegistroListadoHorarioDisponible> horarios = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            JSONObject json = listado.getJSONObject(i);
            // Hora is kept as text; an entry without Disponible fails the whole list, in both
            // services that use this reader.
            horarios.add(new RegistroListadoHorarioDisponible(json.getString("Hora"), json.getBoolean("Disponible")));
        }
        return horarios;
    }

    private static ConceptoPago LeerConcepto(JSONObject json) throws JSONException {
        // Shared by the Conceptos list of the court details and the voucher's equivalent line; all
        // four keys are required.
        return new ConceptoPago(json.getString("Tipo"), json.getString("Descripcion"), json.getDouble("Importe"), json.getBoolean("Positivo"));
    }

    private static List<ConceptoPago> LeerConceptos(JSONArray listado) throws JSONException {
        List<ConceptoPago> conceptos = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            // Keeps the reply's order, so the lines can be sent back to RealizarReservaPista in
            // the same sequence.
            conceptos.add(LeerConcepto(listado.getJSONObject(i)));
        }
        return conceptos;
    }

    static List<RegistroListadoBono> LeerBonos(JSONArray listado) throws JSONException {
        List<RegistroListadoBono> bonos = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            JSONObject json = listado.getJSONObject(i);
            // Categoria, SoloEsDeLuz, Id_Imagen and IdCentro go through the Utils helpers; IdBono,
            // Nombre and UsosRestantes are required.
            bonos.add(new RegistroListadoBono(json.getInt("IdBono"), json.getString("Nombre"), Utils.JSONObjectGetString(json, "Categoria"),
                    json.getInt("UsosRestantes"), Utils.JSONObjectGetBool(json, "SoloEsDeLuz"), Utils.JSONObjectGetInt(json, "Id_Imagen"),
                    Utils.JSONObjectGetInt(json, "IdCentro")));
        }
        return bonos;
    }
}
