/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * reservas.svc: court bookings. Free courts and slots come from the courts of each sport, the
 * centre's booking hours and the bookings stored so far; a booked slot is no longer offered.
 */
public class Reservas
{
    private static final int DIAS_VISTA = 7;

    private final ServidorClub servidor;

    Reservas(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    private JSONObject Configuracion() throws JSONException
    {
        return servidor.Centro().getJSONObject("reservas");
    }

    public JSONObject ObtenerConfiguracionSistemaReservas2(Solicitud s) throws JSONException
    {
        return ConfiguracionDelCentro(s, 0);
    }

    /**
     * The booking system with the sports of the centre's courts (of all centres when idCentro is
     * 0).
     */
    private JSONObject ConfiguracionDelCentro(Solicitud s, int idCentro) throws JSONException
    {
        JSONObject configuracion = Configuracion();
        JSONArray deportes = new JSONArray();
        JSONArray lista = servidor.datos.getJSONArray("deportes");
        for (int i = 0; i < lista.length(); i++) {
            if (Pistas(idCentro, lista.getJSONObject(i).getInt("Id")).length() == 0) {
                continue;
            }
            JSONArray dias = new JSONArray();
            for (int d = 0; d < DIAS_VISTA; d++) {
                dias.put(ServidorClub.Fecha(d));
            }
            deportes.put(new JSONObject().put("Id", lista.getJSONObject(i).getInt("Id")).put("Nombre", lista.getJSONObject(i).getString("Nombre"))
                    .put("DiasVistaReservar", dias).put("MinutosSelector", configuracion.getString("MinutosSelector")));
        }
        String[] abierto = Abierto();
        return ServidorClub.Respuesta(new JSONObject()
                .put("SistemaDeReservasBloqueado", configuracion.getBoolean("Bloqueado"))
                .put("TieneAccesoAlSistemaDeReservas", s.usuario != null && !s.usuario.optBoolean("SinAccesoReservas"))
                .put("FueraHorarioReservas", FueraDeHorario())
                .put("MostrarSelectorHorariosPosibles", configuracion.getBoolean("SelectorHorarios"))
                .put("BuscarTodoElDiaMarcadoPorDefecto", false)
                .put("PermitirSeleccionarComponentesReservaFueraDeCirculo", true)
                .put("HabilitarCuadros", false).put("HabilitarDeportes", true).put("HabilitarTiposDePista", false)
                .put("Cuadros", new JSONArray()).put("Deportes", deportes).put("TiposDePista", new JSONArray())
                .put("HoraInicioReservas", abierto[0]).put("HoraFinReservas", abierto[1]));
    }

    /**
     * The hours bookings may be taken in: "Abierto" ("HH:MM-HH:MM") when the centre gives it,
     * else the booking hours.
     */
    private String[] Abierto() throws JSONException
    {
        return Configuracion().optString("Abierto", Configuracion().getString("HoraInicio") + "-" + Configuracion().getString("HoraFin")).split("-");
    }

    boolean FueraDeHorario() throws JSONException
    {
        java.util.Calendar ahora = java.util.Calendar.getInstance();
        int minuto = ahora.get(java.util.Calendar.HOUR_OF_DAY) * 60 + ahora.get(java.util.Calendar.MINUTE);
        return Configuracion().has("Abierto") && (minuto < Minutos(Abierto()[0]) || minuto >= Minutos(Abierto()[1]));
    }

    public JSONObject ObtenerConfiguracionSistemaReservas2Centro(Solicitud s) throws JSONException
    {
        return ConfiguracionDelCentro(s, s.parametros.getInt("idCentro"));
    }

    public JSONObject ObtenerHorariosDisponibles(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        int duracion = p.getInt("duracion");
        JSONArray horarios = new JSONArray();
        for (int inicio = Minutos(Configuracion().getString("HoraInicio")); inicio + duracion <= Minutos(Configuracion().getString("HoraFin")); inicio += 30) {
            horarios.put(new JSONObject().put("Hora", Hora(inicio)).put("Disponible", PistasLibres(p.getInt("idCentro"), p.getInt("idDeporte"), p.getString("fecha"), inicio, duracion).length() > 0));
        }
        return ServidorClub.Listado(horarios);
    }

    public JSONObject ObtenerPistasDisponibles3(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        if (!p.getBoolean("todoElDia") && p.getString("hora").trim().isEmpty()) {
            return ServidorClub.Error();
        }
        int duracion = p.getInt("duracion");
        int desde = p.getBoolean("todoElDia") ? Minutos(Configuracion().getString("HoraInicio")) : Minutos(p.getString("hora"));
        int hasta = p.getBoolean("todoElDia") ? Minutos(Configuracion().getString("HoraFin")) - duracion : desde;
        JSONArray libres = new JSONArray();
        for (int inicio = desde; inicio <= hasta && libres.length() < p.getInt("maximo"); inicio += 30) {
            JSONArray pistas = PistasLibres(p.getInt("idCentro"), p.getInt("idDeporte"), p.getString("fecha"), inicio, duracion);
            for (int i = 0; i < pistas.length(); i++) {
                JSONObject pista = pistas.getJSONObject(i);
                JSONArray opciones = pista.optJSONArray("Opciones") == null ? new JSONArray() : new JSONArray(pista.getJSONArray("Opciones").toString());
                for (int j = 0; j < opciones.length(); j++) {
                    opciones.getJSONObject(j).put("Precio", Precio(pista, inicio, inicio + duracion));
                }
                String jugadores = pista.optString("ElegirJugadores");
                libres.put(new JSONObject().put("Id", pista.getInt("Id")).put("NombrePista", pista.getString("Nombre"))
                        .put("StrFecha", p.getString("fecha")).put("StrHoraInicio", Hora(inicio)).put("StrHoraFin", Hora(inicio + duracion))
                        .put("IdModalidad", 0).put("NumeroJugadores", 4).put("PermitirSeleccionarComponentesReserva", !jugadores.isEmpty())
                        .put("ObligatorioSeleccionarComponentesReserva", jugadores.equals("obligatorio")).put("Opciones", opciones));
            }
        }
        return ServidorClub.Listado(libres);
    }

    /**
     * The user waits for a court of the sport at that time; false when already waiting.
     */
    public JSONObject PonerseEnEspera(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        JSONObject espera = new JSONObject().put("Id_Cliente", s.usuario.getInt("Id_Cliente")).put("Id_Deporte", s.parametros.getInt("idDeporte"))
                .put("Fecha", s.parametros.getString("fecha")).put("Hora", s.parametros.getString("hora"));
        JSONArray esperas = Lista("esperas");
        for (int i = 0; i < esperas.length(); i++) {
            if (esperas.getJSONObject(i).toString().equals(espera.toString())) {
                return ServidorClub.Respuesta(false);
            }
        }
        esperas.put(espera);
        return ServidorClub.Respuesta(true);
    }

    public JSONObject ObtenerFichaInformacionPista(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        JSONObject pista = Pista(p.getInt("idPista"));
        int inicio = Minutos(p.getString("horaInicio"));
        int fin = Minutos(p.getString("horaFin"));
        double precio = Precio(pista, inicio, fin);
        JSONArray conceptos = new JSONArray().put(new JSONObject().put("Tipo", "reserva").put("Descripcion", pista.getString("Nombre"))
                .put("Importe", precio).put("Positivo", true));
        return ServidorClub.Respuesta(new JSONObject().put("Id", pista.getInt("Id")).put("IdModalidad", p.getInt("idModalidad"))
                .put("Libre", Libre(pista.getInt("Id"), p.getString("fecha"), inicio, fin - inicio))
                .put("StrFecha", p.getString("fecha")).put("StrHoraInicio", p.getString("horaInicio")).put("StrHoraFin", p.getString("horaFin"))
                .put("NombreRecurso", pista.getString("Nombre")).put("NombreCentro", servidor.Centro().getString("Nombre"))
                .put("TipoPista", Deporte(pista.getInt("Id_Deporte"))).put("Cubierta", pista.getBoolean("Cubierta"))
                .put("Horario", p.getString("horaInicio") + " - " + p.getString("horaFin")).put("ObservacionesRecurso", pista.optString("Observaciones"))
                .put("MostrarPrecio", true).put("Precio", precio).put("Conceptos", conceptos)
                .put("HabilitadoPagoCentro", true).put("HabilitadoPagoSaldo", true).put("HabilitadoPagoTarjeta", true).put("HabilitadoPagoBono", true)
                .put("SaldoDisponible", s.usuario == null ? 0 : s.usuario.optDouble("Saldo", 0)));
    }

    /**
     * A player may join unless they are already playing somewhere at that time.
     */
    public JSONObject ObtenerSiUsuarioPuedeReservar(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        JSONObject amigo = servidor.BuscarPorId("usuarios", "Id_Cliente", p.getInt("idAmigo"));
        if (amigo == null) {
            return ServidorClub.Error();
        }
        int inicio = Minutos(p.getString("horaInicio"));
        int fin = Minutos(p.getString("horaFin"));
        JSONArray reservas = Lista("reservas");
        for (int i = 0; i < reservas.length(); i++) {
            JSONObject r = reservas.getJSONObject(i);
            boolean juega = r.optInt("Id_Cliente") == amigo.getInt("Id_Cliente") || ServidorClub.Indice(r.optJSONArray("Jugadores"), amigo.getInt("Id_Cliente")) >= 0;
            if (juega && r.getString("Fecha").equals(p.getString("fecha")) && r.getInt("Inicio") < fin && inicio < r.getInt("Fin")) {
                return ServidorClub.Respuesta(new JSONObject().put("PuedeReservar", false).put("Error", amigo.getString("Nombre") + " ya tiene una reserva a esa hora."));
            }
        }
        return ServidorClub.Respuesta(new JSONObject().put("PuedeReservar", true));
    }

    /**
     * The user's vouchers with uses left for the court's sport.
     */
    public JSONObject ObtenerBonosDisponiblesPagoReserva(Solicitud s) throws JSONException
    {
        int deporte = Pista(s.parametros.getInt("idPista")).getInt("Id_Deporte");
        JSONArray bonos = s.usuario == null ? new JSONArray() : s.usuario.optJSONArray("Bonos");
        JSONArray listado = new JSONArray();
        for (int i = 0; bonos != null && i < bonos.length(); i++) {
            JSONObject bono = bonos.getJSONObject(i);
            if (bono.getInt("UsosRestantes") > 0 && bono.getInt("Id_Deporte") == deporte) {
                listado.put(bono);
            }
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * What one use of the voucher pays: its amount (the whole booking when it has none), at most
     * the booking's amount; the light is never paid by it.
     */
    public JSONObject ObtenerInformacionAplicacionBonoAReserva(Solicitud s) throws JSONException
    {
        JSONObject bono = Bono(s.usuario, "IdBono", s.parametros.getInt("idBono"));
        if (bono == null || bono.getInt("UsosRestantes") <= 0) {
            return ServidorClub.Respuesta(new JSONObject().put("Utilizable", false).put("ImporteEquivalenteAplicado", 0));
        }
        double importe = Math.min(bono.optDouble("Importe", Double.MAX_VALUE), s.parametros.getDouble("importeReserva"));
        JSONObject concepto = new JSONObject().put("Tipo", "bono").put("Descripcion", bono.getString("Nombre")).put("Importe", importe).put("Positivo", false);
        return ServidorClub.Respuesta(new JSONObject().put("Utilizable", true).put("ConceptoEquivalente", concepto).put("ImporteEquivalenteAplicado", importe));
    }

    /**
     * Books the court when it is still free. Voucher lines (by the voucher's name) use one use of
     * each and lower what is due; at the centre the rest is paid there, with the balance it is
     * taken from it (refused when it does not reach), by card the booking waits for the payment
     * page (PaginaPago).
     */
    public JSONObject RealizarReservaPista(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        JSONObject pista = Pista(p.getInt("idPista"));
        int inicio = Minutos(p.getString("horaInicio"));
        int fin = Minutos(p.getString("horaFin"));
        JSONObject resultado = new JSONObject().put("ReservaRealizada", false).put("PreReservaRealizada", false)
                .put("NombreCentro", servidor.Centro().getString("Nombre"));
        if (s.usuario == null || !Libre(pista.getInt("Id"), p.getString("fecha"), inicio, fin - inicio)) {
            return ServidorClub.Respuesta(resultado.put("MensajeError", "La pista ya no está libre."));
        }
        double precio = Precio(pista, inicio, fin);
        JSONArray conceptos = p.optJSONArray("conceptos");
        for (int i = 0; conceptos != null && i < conceptos.length(); i++) {
            JSONObject concepto = conceptos.getJSONObject(i);
            JSONObject bono = Bono(s.usuario, "Nombre", concepto.getString("Descripcion"));
            if (!concepto.getBoolean("Positivo") && bono != null && bono.getInt("UsosRestantes") > 0) {
                bono.put("UsosRestantes", bono.getInt("UsosRestantes") - 1);
                precio -= Math.abs(concepto.getDouble("Importe"));
            }
        }
        String formaPago = p.getString("formaPago");
        if (formaPago.equals("saldo")) {
            if (s.usuario.optDouble("Saldo", 0) < precio) {
                return ServidorClub.Respuesta(resultado.put("MensajeError", "No tienes saldo suficiente."));
            }
            s.usuario.put("Saldo", s.usuario.optDouble("Saldo", 0) - precio);
        }
        JSONArray reservas = Lista("reservas");
        String localizador = String.format("R%05d", reservas.length() + 1);
        reservas.put(new JSONObject().put("Localizador", localizador).put("Id_Pista", pista.getInt("Id")).put("Id_Cliente", s.usuario.getInt("Id_Cliente"))
                .put("Fecha", p.getString("fecha")).put("Inicio", inicio).put("Fin", fin).put("FormaPago", formaPago)
                .put("Jugadores", p.optJSONArray("invitados") == null ? new JSONArray() : p.getJSONArray("invitados")).put("Pagada", !formaPago.equals("tarjeta")));
        if (formaPago.equals("tarjeta")) {
            return ServidorClub.Respuesta(resultado.put("PreReservaRealizada", true).put("UrlPagoTarjeta", servidor.GetBase() + "/pago?localizador=" + localizador));
        }
        return ServidorClub.Respuesta(resultado.put("ReservaRealizada", true).put("Localizador", localizador));
    }

    /**
     * The card payment of a pre-booking. No card is charged here: unless pagoTarjetaAceptado is
     * set the payment fails and the court is freed; the page reached is ReturnOK.aspx or
     * ReturnKO.aspx.
     */
    String PaginaPago(String localizador) throws JSONException
    {
        JSONArray reservas = Lista("reservas");
        for (int i = 0; i < reservas.length(); i++) {
            JSONObject r = reservas.getJSONObject(i);
            if (r.getString("Localizador").equals(localizador) && !r.getBoolean("Pagada")) {
                if (servidor.pagoTarjetaAceptado) {
                    r.put("Pagada", true);
                    return "ReturnOK.aspx";
                }
                reservas.remove(i);
                break;
            }
        }
        return "ReturnKO.aspx";
    }

    /**
     * The user's voucher whose clave (IdBono or Nombre) has that value.
     */
    private static JSONObject Bono(JSONObject usuario, String clave, Object valor) throws JSONException
    {
        JSONArray bonos = usuario == null ? null : usuario.optJSONArray("Bonos");
        for (int i = 0; bonos != null && i < bonos.length(); i++) {
            if (String.valueOf(bonos.getJSONObject(i).get(clave)).equals(String.valueOf(valor))) {
                return bonos.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The courts of the sport, of one centre (courts without Id_Centro are of the first) or of
     * all when idCentro is 0.
     */
    JSONArray Pistas(int idCentro, int idDeporte) throws JSONException
    {
        JSONArray delDeporte = new JSONArray();
        JSONArray pistas = servidor.datos.getJSONArray("pistas");
        for (int i = 0; i < pistas.length(); i++) {
            JSONObject pista = pistas.getJSONObject(i);
            if (pista.getInt("Id_Deporte") == idDeporte && (idCentro == 0 || pista.optInt("Id_Centro", 1) == idCentro)) {
                delDeporte.put(pista);
            }
        }
        return delDeporte;
    }

    /**
     * Those of Pistas free then.
     */
    JSONArray PistasLibres(int idCentro, int idDeporte, String fecha, int inicio, int duracion) throws JSONException
    {
        JSONArray libres = new JSONArray();
        JSONArray pistas = Pistas(idCentro, idDeporte);
        for (int i = 0; i < pistas.length(); i++) {
            if (Libre(pistas.getJSONObject(i).getInt("Id"), fecha, inicio, duracion)) {
                libres.put(pistas.getJSONObject(i));
            }
        }
        return libres;
    }

    /**
     * Whether no booking and no match holds the court at any moment of that time.
     */
    boolean Libre(int idPista, String fecha, int inicio, int duracion) throws JSONException
    {
        JSONArray reservas = Lista("reservas");
        for (int i = 0; i < reservas.length(); i++) {
            JSONObject r = reservas.getJSONObject(i);
            if (r.getInt("Id_Pista") == idPista && r.getString("Fecha").equals(fecha) && r.getInt("Inicio") < inicio + duracion && inicio < r.getInt("Fin")) {
                return false;
            }
        }
        JSONArray partidas = servidor.datos.getJSONArray("partidas");
        for (int i = 0; i < partidas.length(); i++) {
            JSONObject p = partidas.getJSONObject(i);
            int empieza = Minutos(p.getString("StrHora"));
            if (p.getInt("Id_Pista") == idPista && Partidas.Fecha(p).equals(fecha) && empieza < inicio + duracion && inicio < empieza + p.optInt("Duracion", 90)) {
                return false;
            }
        }
        return true;
    }

    JSONArray Lista(String nombre) throws JSONException
    {
        return ServidorClub.Lista(servidor.datos, nombre);
    }

    JSONObject Pista(int id) throws JSONException
    {
        return servidor.ObtenerPorId("pistas", "Id", id);
    }

    String Deporte(int id) throws JSONException
    {
        JSONObject deporte = servidor.BuscarPorId("deportes", "Id", id);
        return deporte == null ? "" : deporte.getString("Nombre");
    }

    /**
     * The court's hourly price for the time booked.
     */
    private static double Precio(JSONObject pista, int inicio, int fin) throws JSONException
    {
        return pista.getDouble("Precio") * (fin - inicio) / 60.0;
    }

    static int Minutos(String hora)
    {
        String[] partes = hora.trim().split(":");
        return Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
    }

    static String Hora(int minutos)
    {
        return String.format("%02d:%02d", minutos / 60, minutos % 60);
    }
}
