/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * actividades.svc: classes (datos.json "actividades", each a session of one hour on a day) by
 * group, monitor and day, their places, the waiting list and signing up, paid at the centre, with
 * the balance, a class voucher or by card (see PaginaPago).
 */
public class Actividades
{
    private static final int DURACION = 60;

    private final ServidorClub servidor;

    Actividades(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    private static String Fecha(JSONObject actividad) throws JSONException
    {
        return ServidorClub.Fecha(actividad.getInt("Dia"));
    }

    private static String Fin(JSONObject actividad) throws JSONException
    {
        return Reservas.Hora(Reservas.Minutos(actividad.getString("StrHora")) + DURACION);
    }

    private static boolean Contiene(JSONArray ids, JSONObject usuario) throws JSONException
    {
        return usuario != null && ServidorClub.Indice(ids, usuario.getInt("Id_Cliente")) >= 0;
    }

    private static boolean Asiste(JSONObject actividad, JSONObject usuario) throws JSONException
    {
        return Contiene(ServidorClub.Lista(actividad, "Asistentes"), usuario);
    }

    /**
     * The monitors, "Todos" (id 0) first; a monitor's id is his place in the list.
     */
    private List<String> Monitores() throws JSONException
    {
        List<String> monitores = new ArrayList<>();
        monitores.add("Todos");
        JSONArray actividades = servidor.datos.getJSONArray("actividades");
        for (int i = 0; i < actividades.length(); i++) {
            if (!monitores.contains(actividades.getJSONObject(i).getString("Monitor"))) {
                monitores.add(actividades.getJSONObject(i).getString("Monitor"));
            }
        }
        return monitores;
    }

    private JSONObject Actividad(int idProgramacion) throws JSONException
    {
        return servidor.ObtenerPorId("actividades", "Id_Programacion", idProgramacion);
    }

    private JSONArray Jugadores(JSONObject actividad) throws JSONException
    {
        JSONArray ids = ServidorClub.Lista(actividad, "Asistentes");
        JSONArray jugadores = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", ids.getInt(i));
            jugadores.put(new JSONObject().put("Id", u.getInt("Id_Cliente")).put("Nombre", u.getString("Nombre")).put("Id_Imagen", u.getInt("Id_Imagen")));
        }
        return jugadores;
    }

    /**
     * The class system for the user: its days with classes, monitors, groups and activities
     * ("Todas", id 0, first); the centre's booking lock, hours and a user's lack of access close
     * it too.
     */
    public JSONObject ObtenerConfiguracionSistemaReservaPlazas(Solicitud s) throws JSONException
    {
        JSONArray actividades = servidor.datos.getJSONArray("actividades");
        List<Integer> dias = new ArrayList<>();
        JSONArray tipos = new JSONArray().put(new JSONObject().put("Id", 0).put("Nombre", "Todas").put("IdGrupo", 0));
        for (int i = 0; i < actividades.length(); i++) {
            JSONObject a = actividades.getJSONObject(i);
            if (a.getInt("Dia") >= 0 && !dias.contains(a.getInt("Dia"))) {
                dias.add(a.getInt("Dia"));
            }
            tipos.put(new JSONObject().put("Id", a.getInt("Id_Actividad")).put("Nombre", a.getString("Nombre")).put("IdGrupo", a.getInt("Id_Grupo")));
        }
        dias.sort(null);
        JSONArray fechas = new JSONArray();
        for (int dia : dias) {
            fechas.put(ServidorClub.Fecha(dia));
        }
        JSONArray monitores = new JSONArray();
        List<String> nombres = Monitores();
        for (int i = 0; i < nombres.size(); i++) {
            monitores.put(new JSONObject().put("Id", i).put("Nombre", nombres.get(i)));
        }
        return ServidorClub.Respuesta(new JSONObject().put("SistemaDeReservaDePlazasBloqueado", servidor.Centro().getJSONObject("reservas").getBoolean("Bloqueado"))
                .put("TieneAccesoAlSistemaDeReservaDePlazas", s.usuario != null && !s.usuario.optBoolean("SinAccesoReservas"))
                .put("Fuera_Horario_Reserva", Reservas().FueraDeHorario()).put("Fechas", fechas)
                .put("Monitores", monitores).put("Grupos", servidor.datos.getJSONArray("gruposActividades")).put("Actividades", tipos)
                .put("HabilitadoVerListasUsuarios", true));
    }

    /**
     * The classes of the day ("" for all the coming ones), by time, of the monitor, group and
     * activity asked for (0 for any).
     */
    public JSONObject ObtenerActividadesDia(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        String monitor = Monitores().get(p.getInt("idMonitor"));
        List<JSONObject> elegidas = new ArrayList<>();
        JSONArray actividades = servidor.datos.getJSONArray("actividades");
        for (int i = 0; i < actividades.length(); i++) {
            JSONObject a = actividades.getJSONObject(i);
            boolean vale = a.getInt("Dia") >= 0 && (p.getString("fecha").isEmpty() || Fecha(a).equals(p.getString("fecha")))
                    && (p.getInt("idMonitor") == 0 || a.getString("Monitor").equals(monitor))
                    && (p.getInt("idGrupo") == 0 || a.getInt("Id_Grupo") == p.getInt("idGrupo"))
                    && (p.getInt("idActividad") == 0 || a.getInt("Id_Actividad") == p.getInt("idActividad"));
            if (vale) {
                elegidas.add(a);
            }
        }
        elegidas.sort((x, y) -> {
            try {
                return x.getInt("Dia") != y.getInt("Dia") ? x.getInt("Dia") - y.getInt("Dia") : x.getString("StrHora").compareTo(y.getString("StrHora"));
            } catch (JSONException e) {
                return 0;
            }
        });
        JSONArray listado = new JSONArray();
        for (JSONObject a : elegidas) {
            listado.put(new JSONObject().put("IdHorarioActividad", a.getInt("Id_Programacion")).put("StrFecha", Fecha(a)).put("StrHoraInicio", a.getString("StrHora"))
                    .put("StrHoraFin", Fin(a)).put("Id_Recurso", a.getInt("Id_Recurso")).put("Id_Reserva", Asiste(a, s.usuario) ? a.getInt("Id_Programacion") : 0)
                    .put("Id_Actividad", a.getInt("Id_Actividad")).put("Actividad", a.getString("Nombre")).put("Centro", servidor.Centro().getString("Nombre"))
                    .put("Monitor", a.getString("Monitor")).put("PlazasDisponibles", a.getInt("Aforo") - ServidorClub.Lista(a, "Asistentes").length())
                    .put("Jugadores", Jugadores(a)));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * A class as its screen shows it: places, price, whether the user is in it, can sign up or
     * can wait for a place.
     */
    public JSONObject ObtenerInformacionHorarioActividad2(Solicitud s) throws JSONException
    {
        JSONObject a = Actividad(s.parametros.getInt("idHorarioActividad"));
        boolean asiste = Asiste(a, s.usuario);
        boolean libre = a.getInt("Aforo") > ServidorClub.Lista(a, "Asistentes").length();
        boolean espera = Contiene(ServidorClub.Lista(a, "Espera"), s.usuario);
        return ServidorClub.Respuesta(new JSONObject().put("Id_Actividad", a.getInt("Id_Actividad")).put("Id_Horario_Actividad", a.getInt("Id_Programacion"))
                .put("Id_Recurso", a.getInt("Id_Recurso")).put("Id_Reserva", asiste ? a.getInt("Id_Programacion") : 0).put("Actividad", a.getString("Nombre"))
                .put("Descripcion", a.optString("Descripcion")).put("StrFecha", Fecha(a)).put("StrHora_Inicio", a.getString("StrHora")).put("StrHora_Fin", Fin(a))
                .put("Horario", Fecha(a) + " " + a.getString("StrHora") + " - " + Fin(a)).put("Centro", servidor.Centro().getString("Nombre"))
                .put("Recurso", Reservas().Pista(a.getInt("Id_Recurso")).getString("Nombre")).put("Monitor", a.getString("Monitor"))
                .put("Niveles", a.optString("Niveles")).put("Sexo", a.getString("Sexo")).put("Error", "")
                .put("Numero_Asistentes", ServidorClub.Lista(a, "Asistentes").length()).put("Aforo_Maximo", a.getInt("Aforo")).put("Jugadores", Jugadores(a))
                .put("Precio", a.getDouble("Precio")).put("Gratuita", a.getDouble("Precio") == 0).put("IncluidoEnCuota", false).put("Id_Imagen", a.getInt("Id_Imagen"))
                .put("HabilitadoPagoCentro", true).put("HabilitadoPagoSaldo", true).put("HabilitadoPagoTarjeta", true).put("HabilitadoPagoBono", true)
                .put("YaAsiste", asiste).put("PuedeReservar", libre && s.usuario != null).put("PuedePonerseEnCola", !libre && !espera)
                .put("SaldoDisponible", s.usuario == null ? 0 : s.usuario.optDouble("Saldo", 0)));
    }

    private Reservas Reservas()
    {
        return servidor.Reservas();
    }

    /**
     * The user waits for a place of a full class; false when it has places or he already waits.
     */
    public JSONObject PonerseEnCola(Solicitud s) throws JSONException
    {
        JSONObject a = Actividad(s.parametros.getInt("idHorarioActividad"));
        JSONArray espera = ServidorClub.Lista(a, "Espera");
        if (s.usuario == null || a.getInt("Aforo") > ServidorClub.Lista(a, "Asistentes").length() || Contiene(espera, s.usuario)) {
            return ServidorClub.Respuesta(false);
        }
        espera.put(s.usuario.getInt("Id_Cliente"));
        return ServidorClub.Respuesta(true);
    }

    /**
     * The user's class vouchers with uses left.
     */
    public JSONObject ObtenerBonosDisponiblesPagoReserva(Solicitud s) throws JSONException
    {
        JSONArray bonos = s.usuario == null ? null : s.usuario.optJSONArray("Bonos");
        JSONArray listado = new JSONArray();
        for (int i = 0; bonos != null && i < bonos.length(); i++) {
            if (bonos.getJSONObject(i).optBoolean("Clases") && bonos.getJSONObject(i).getInt("UsosRestantes") > 0) {
                listado.put(bonos.getJSONObject(i));
            }
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Signs the user up while places are left: at the centre, with the balance (which must reach
     * the price), with a class voucher ("bono#id", one use), or by card, when he is signed up
     * once the payment page is paid.
     */
    public JSONObject RealizarReservaActividad(Solicitud s) throws JSONException
    {
        JSONObject a = Actividad(s.parametros.getInt("idHorarioActividad"));
        String formaPago = s.parametros.getString("formaPago");
        JSONObject resultado = new JSONObject().put("ReservaRealizada", false).put("PrerreservaRealizada", false);
        if (s.usuario == null || Asiste(a, s.usuario) || a.getInt("Aforo") <= ServidorClub.Lista(a, "Asistentes").length()) {
            return ServidorClub.Respuesta(resultado.put("ErrorAlRealizarReserva", "No quedan plazas en esta clase."));
        }
        if (formaPago.equals("saldo")) {
            if (s.usuario.optDouble("Saldo", 0) < a.getDouble("Precio")) {
                return ServidorClub.Respuesta(resultado.put("ErrorAlRealizarReserva", "No tienes saldo suficiente."));
            }
            s.usuario.put("Saldo", s.usuario.optDouble("Saldo", 0) - a.getDouble("Precio"));
        } else if (formaPago.startsWith("bono#")) {
            JSONObject bono = null;
            JSONArray bonos = s.usuario.optJSONArray("Bonos");
            for (int i = 0; bonos != null && i < bonos.length(); i++) {
                if (bonos.getJSONObject(i).getInt("IdBono") == Integer.parseInt(formaPago.substring(5))) {
                    bono = bonos.getJSONObject(i);
                }
            }
            if (bono == null || !bono.optBoolean("Clases") || bono.getInt("UsosRestantes") <= 0) {
                return ServidorClub.Respuesta(resultado.put("ErrorAlRealizarReserva", "El bono no vale para esta clase."));
            }
            bono.put("UsosRestantes", bono.getInt("UsosRestantes") - 1);
        } else if (formaPago.equals("tarjeta")) {
            JSONArray pendientes = Reservas().Lista("pagosActividades");
            String localizador = String.format("A%05d", pendientes.length() + 1);
            pendientes.put(new JSONObject().put("Localizador", localizador).put("Id_Programacion", a.getInt("Id_Programacion"))
                    .put("Id_Cliente", s.usuario.getInt("Id_Cliente")).put("Pagada", false));
            return ServidorClub.Respuesta(resultado.put("PrerreservaRealizada", true).put("UrlPagoTarjeta", servidor.GetBase() + "/pago?localizador=" + localizador));
        }
        ServidorClub.Lista(a, "Asistentes").put(s.usuario.getInt("Id_Cliente"));
        return ServidorClub.Respuesta(resultado.put("ReservaRealizada", true));
    }

    /**
     * The card payment of a class: paid (only when a test sets pagoTarjetaAceptado) signs the user
     * up; either way the page reached is ReturnOK.aspx or ReturnKO.aspx.
     */
    String PaginaPago(String localizador) throws JSONException
    {
        JSONArray pendientes = Reservas().Lista("pagosActividades");
        for (int i = 0; i < pendientes.length(); i++) {
            JSONObject pago = pendientes.getJSONObject(i);
            if (pago.getString("Localizador").equals(localizador) && !pago.getBoolean("Pagada") && servidor.pagoTarjetaAceptado) {
                pago.put("Pagada", true);
                ServidorClub.Lista(Actividad(pago.getInt("Id_Programacion")), "Asistentes").put(pago.getInt("Id_Cliente"));
                return "ReturnOK.aspx";
            }
        }
        return "ReturnKO.aspx";
    }
}
