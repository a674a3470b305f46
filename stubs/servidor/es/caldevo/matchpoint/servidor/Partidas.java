/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * partidas.svc: open matches (datos.json "partidas"; a match holds its court for its duration),
 * the user's own matches, opening, joining and leaving one, the player's profile and statistics
 * worked out from the matches played, and the player search.
 */
public class Partidas
{
    private static final int DIAS_VISTA = 7;
    private static final int DURACION = 90;

    private final ServidorClub servidor;

    Partidas(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    private Reservas Reservas()
    {
        return servidor.Reservas();
    }

    /**
     * The day of a match: its date, or so many days from today.
     */
    static String Fecha(JSONObject partida) throws JSONException
    {
        return partida.has("Fecha") ? partida.getString("Fecha") : ServidorClub.Fecha(partida.getInt("Dia"));
    }

    private static long Momento(String fecha, String hora)
    {
        return ServidorClub.Dia(fecha) * 10000 + Reservas.Minutos(hora);
    }

    private static long Momento(JSONObject partida) throws JSONException
    {
        return Momento(Fecha(partida), partida.getString("StrHora"));
    }

    private static boolean Pasada(JSONObject partida) throws JSONException
    {
        return Momento(partida) < Momento(ServidorClub.Fecha(0), "00:00");
    }

    private static boolean Juega(JSONObject partida, int idCliente) throws JSONException
    {
        return ServidorClub.Indice(partida.getJSONArray("Jugadores"), idCliente) >= 0;
    }

    private static int Cliente(Solicitud s) throws JSONException
    {
        return s.usuario == null ? 0 : s.usuario.getInt("Id_Cliente");
    }

    private String NombreCentro(int idCentro) throws JSONException
    {
        JSONObject centro = servidor.BuscarPorId("centros", "Id", idCentro);
        return centro == null ? servidor.Centro().getString("Nombre") : centro.getString("Nombre");
    }

    private JSONObject Usuario(int id) throws JSONException
    {
        return servidor.BuscarPorId("usuarios", "Id_Cliente", id);
    }

    /**
     * A match (or, with id 0 and nobody in it, a free slot) as the client reads it: its players
     * and then one empty place per free place.
     */
    private JSONObject Partida(JSONObject p, Solicitud s) throws JSONException
    {
        JSONObject pista = Reservas().Pista(p.getInt("Id_Pista"));
        int inicio = Reservas.Minutos(p.getString("StrHora"));
        JSONArray ids = p.getJSONArray("Jugadores");
        JSONArray jugadores = new JSONArray();
        for (int i = 0; i < p.getInt("Plazas"); i++) {
            JSONObject u = i < ids.length() ? Usuario(ids.getInt(i)) : null;
            jugadores.put(new JSONObject().put("Id", u == null ? 0 : u.getInt("Id_Cliente")).put("Nombre", u == null ? "" : u.getString("Nombre"))
                    .put("Id_Imagen", u == null ? 0 : u.getInt("Id_Imagen")));
        }
        int idCentro = pista.optInt("Id_Centro", 1);
        return new JSONObject().put("Id", p.getInt("Id_Partida")).put("IdCentro", idCentro).put("NombreCentro", NombreCentro(idCentro))
                .put("IdDeporte", p.getInt("Id_Deporte")).put("Deporte", Reservas().Deporte(p.getInt("Id_Deporte")))
                .put("IdRecurso", pista.getInt("Id")).put("Recurso", pista.getString("Nombre"))
                .put("TodosNiveles", p.getBoolean("TodosLosNiveles")).put("NivelDesde", p.getString("NivelDesde")).put("NivelHasta", p.getString("NivelHasta"))
                .put("Jugadores", jugadores).put("StrFecha", Fecha(p)).put("StrHoraInicio", p.getString("StrHora"))
                .put("StrHoraFin", Reservas.Hora(inicio + p.optInt("Duracion", DURACION))).put("Duracion", p.optInt("Duracion", DURACION))
                .put("PuntuaRanking", true).put("Sexo", p.getString("Sexo")).put("Resultado", p.optString("Resultado"))
                .put("NumeroJugadores", p.getInt("Plazas")).put("NumeroPlazasDisponibles", p.getInt("Plazas") - ids.length())
                .put("Organizador", ids.length() > 0 && ids.getInt(0) == Cliente(s));
    }

    /**
     * The matches that pass the filter, by date and time.
     */
    private List<JSONObject> Buscar(Filtro filtro) throws JSONException
    {
        List<JSONObject> encontradas = new ArrayList<>();
        JSONArray partidas = servidor.datos.getJSONArray("partidas");
        for (int i = 0; i < partidas.length(); i++) {
            if (filtro.Vale(partidas.getJSONObject(i))) {
                encontradas.add(partidas.getJSONObject(i));
            }
        }
        encontradas.sort(Comparator.comparingLong(p -> {
            try {
                return Momento(p);
            } catch (JSONException e) {
                return 0L;
            }
        }));
        return encontradas;
    }

    private interface Filtro
    {
        boolean Vale(JSONObject partida) throws JSONException;
    }

    /**
     * Matches grouped by day, in the order given.
     */
    private JSONObject PorDia(List<JSONObject> partidas, Solicitud s) throws JSONException
    {
        Map<String, JSONArray> dias = new LinkedHashMap<>();
        for (JSONObject p : partidas) {
            dias.computeIfAbsent(Fecha(p), f -> new JSONArray()).put(Partida(p, s));
        }
        JSONArray listado = new JSONArray();
        for (Map.Entry<String, JSONArray> dia : dias.entrySet()) {
            listado.put(new JSONObject().put("Fecha", dia.getKey()).put("Partidas", dia.getValue()));
        }
        return ServidorClub.Listado(listado);
    }

    private JSONArray Dias()
    {
        JSONArray dias = new JSONArray();
        for (int d = 0; d < DIAS_VISTA; d++) {
            dias.put(ServidorClub.Fecha(d));
        }
        return dias;
    }

    /**
     * How many matches the user played that still have no result.
     */
    public JSONObject ObtenerEstadisticasSistemasPartidas(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        int pendientes = Buscar(p -> Pasada(p) && Juega(p, cliente) && p.optString("Resultado").isEmpty()).size();
        return ServidorClub.Respuesta(new JSONObject().put("PartidasPendientesEnviarResultado", pendientes));
    }

    public JSONObject ObtenerConfiguracionSistemaPartidas(Solicitud s) throws JSONException
    {
        JSONArray deportes = new JSONArray();
        JSONArray lista = servidor.datos.getJSONArray("deportes");
        for (int i = 0; i < lista.length(); i++) {
            JSONObject d = lista.getJSONObject(i);
            deportes.put(new JSONObject().put("Id", d.getInt("Id")).put("Nombre", d.getString("Nombre")).put("IdDeporte", d.getInt("Id")));
        }
        return ServidorClub.Respuesta(new JSONObject().put("SistemaDePartidasHabilitado", servidor.Centro().getJSONObject("configuracion").getBoolean("PLAY_PermitirAbrirPartidas"))
                .put("HabilitarCuadros", false).put("HabilitarDeportes", true).put("HabilitarPistas", true).put("HabilitarDuracion", true)
                .put("PermitirBuscarPorTodoElDia", false).put("CuadrosPartidas", new JSONArray()).put("DeportesPartidas", deportes)
                .put("StrDiasVistaVerPartidas", Dias()));
    }

    public JSONObject ObtenerParametrosPartidasCentro(Solicitud s) throws JSONException
    {
        boolean abrir = servidor.Centro().getJSONObject("configuracion").getBoolean("PLAY_PermitirAbrirPartidas");
        return ServidorClub.Respuesta(new JSONObject().put("SistemaDePartidasHabilitado", abrir).put("PermitirAbrirPartidas", abrir)
                .put("HabilitarDuracion", true).put("PermitirBuscarPorTodoElDia", false).put("StrDiasVistaVerPartidas", Dias()));
    }

    /**
     * The courts of the sport (of the centre, when one is given).
     */
    public JSONObject ObtenerListadoPistasPosiblesAperturaPartida(Solicitud s) throws JSONException
    {
        JSONArray pistas = Reservas().Pistas(s.parametros.getInt("idCentro"), s.parametros.getInt("idDeporte"));
        JSONArray listado = new JSONArray();
        for (int i = 0; i < pistas.length(); i++) {
            JSONObject pista = pistas.getJSONObject(i);
            listado.put(new JSONObject().put("Id_Recurso", pista.getInt("Id")).put("Nombre", pista.getString("Nombre")));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The durations a court can be booked for, as text.
     */
    public JSONObject ObtenerDuracionesPosiblesAperturaPartida(Solicitud s) throws JSONException
    {
        JSONArray listado = new JSONArray();
        for (String minutos : servidor.Centro().getJSONObject("reservas").getString("MinutosSelector").split("[;,]")) {
            listado.put(minutos.trim());
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Every start time of the day, free when the chosen court (or one of the sport) is.
     */
    public JSONObject ObtenerHorariosDisponibles(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        JSONObject reservas = servidor.Centro().getJSONObject("reservas");
        int duracion = p.getInt("duracion") > 0 ? p.getInt("duracion") : DURACION;
        JSONArray horarios = new JSONArray();
        for (int inicio = Reservas.Minutos(reservas.getString("HoraInicio")); inicio + duracion <= Reservas.Minutos(reservas.getString("HoraFin")); inicio += 30) {
            horarios.put(new JSONObject().put("Hora", Reservas.Hora(inicio)).put("Disponible", Libres(p, inicio, duracion).length() > 0));
        }
        return ServidorClub.Listado(horarios);
    }

    private JSONArray Libres(JSONObject p, int inicio, int duracion) throws JSONException
    {
        JSONArray libres = Reservas().PistasLibres(p.getInt("idCentro"), p.getInt("idDeporte"), p.getString("fecha"), inicio, duracion);
        JSONArray elegidas = new JSONArray();
        for (int i = 0; i < libres.length(); i++) {
            if (p.getInt("idPista") == 0 || libres.getJSONObject(i).getInt("Id") == p.getInt("idPista")) {
                elegidas.put(libres.getJSONObject(i));
            }
        }
        return elegidas;
    }

    /**
     * The free courts where a match can be opened at that time; no date or time is refused.
     */
    public JSONObject ObtenerListadoHorariosDisponiblesParaAbrirPartida(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        if (p.getString("fecha").isEmpty() || p.getString("hora").isEmpty()) {
            return ServidorClub.Error();
        }
        int duracion = p.getString("duracion").trim().isEmpty() || p.getString("duracion").equals("0") ? DURACION : Integer.parseInt(p.getString("duracion").trim());
        JSONArray pistas = Libres(p, Reservas.Minutos(p.getString("hora")), duracion);
        JSONArray listado = new JSONArray();
        for (int i = 0; i < pistas.length(); i++) {
            JSONObject hueco = new JSONObject().put("Id_Partida", 0).put("Id_Deporte", p.getInt("idDeporte")).put("Id_Pista", pistas.getJSONObject(i).getInt("Id"))
                    .put("Fecha", p.getString("fecha")).put("StrHora", p.getString("hora")).put("Duracion", duracion).put("NivelDesde", "")
                    .put("NivelHasta", "").put("TodosLosNiveles", true).put("Sexo", "mixto").put("Plazas", 4).put("Jugadores", new JSONArray());
            listado.put(Partida(hueco, s));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Future matches with free places, by date: the page asked for, filtered by sport, centre,
     * day, hours, levels (in the order of the sport's levels) and sex; absent filters let all
     * through.
     */
    public JSONObject ObtenerListadoPartidasAbiertas3Paginado(Solicitud s) throws JSONException
    {
        final JSONObject f = s.parametros;
        List<JSONObject> abiertas = Buscar(p -> !Pasada(p) && p.getInt("Plazas") > p.getJSONArray("Jugadores").length()
                && (f.optInt("idDeporte") == 0 || p.getInt("Id_Deporte") == f.getInt("idDeporte"))
                && (f.optInt("idCentro") == 0 || Reservas().Pista(p.getInt("Id_Pista")).optInt("Id_Centro", 1) == f.getInt("idCentro"))
                && (f.optString("fechaDesde").isEmpty() || Fecha(p).equals(f.getString("fechaDesde")))
                && (f.optString("horaDesde").isEmpty() || Reservas.Minutos(p.getString("StrHora")) >= Reservas.Minutos(f.getString("horaDesde")))
                && (f.optString("horaHasta").isEmpty() || Reservas.Minutos(p.getString("StrHora")) <= Reservas.Minutos(f.getString("horaHasta")))
                && (f.optString("sexo").isEmpty() || p.getString("Sexo").equals(f.getString("sexo")))
                && EnNiveles(p, f.optString("nivelDesde"), f.optString("nivelHasta")));
        JSONArray listado = new JSONArray();
        int maximo = f.getInt("maximo");
        for (int i = f.getInt("pagina") * maximo; i < abiertas.size() && listado.length() < maximo; i++) {
            listado.put(Partida(abiertas.get(i), s));
        }
        return ServidorClub.Listado(listado);
    }

    private boolean EnNiveles(JSONObject p, String desde, String hasta) throws JSONException
    {
        if (p.getBoolean("TodosLosNiveles") || desde.isEmpty() && hasta.isEmpty()) {
            return true;
        }
        JSONArray niveles = servidor.BuscarPorId("deportes", "Id", p.getInt("Id_Deporte")).getJSONArray("Niveles");
        int minimo = desde.isEmpty() ? 0 : ServidorClub.Indice(niveles, desde);
        int maximo = hasta.isEmpty() ? niveles.length() - 1 : ServidorClub.Indice(niveles, hasta);
        return ServidorClub.Indice(niveles, p.getString("NivelHasta")) >= minimo && ServidorClub.Indice(niveles, p.getString("NivelDesde")) <= maximo;
    }

    public JSONObject ObtenerListadoPartidasApuntadoAgrupadoPorDia(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        return PorDia(Buscar(p -> !Pasada(p) && Juega(p, cliente)), s);
    }

    /**
     * Future matches where a friend of the user plays.
     */
    public JSONObject ObtenerListadoPartidasAmigosAgrupadoPorDia(Solicitud s) throws JSONException
    {
        final JSONArray amigos = s.usuario == null ? null : s.usuario.optJSONArray("Amigos");
        return PorDia(Buscar(p -> {
            for (int i = 0; amigos != null && i < amigos.length(); i++) {
                if (!Pasada(p) && Juega(p, amigos.getInt(i))) {
                    return true;
                }
            }
            return false;
        }), s);
    }

    public JSONObject ObtenerListadoPartidasAbiertasAgrupadoPorDia(Solicitud s) throws JSONException
    {
        return PorDia(Buscar(p -> !Pasada(p) && p.getInt("Plazas") > p.getJSONArray("Jugadores").length()), s);
    }

    public JSONObject ObtenerListadoPartidasPendientesDeEnviarResultadoAgrupadoPorDia(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        return PorDia(Buscar(p -> Pasada(p) && Juega(p, cliente) && p.optString("Resultado").isEmpty()), s);
    }

    /**
     * The user's matches with a result, newest first, at most maximo.
     */
    public JSONObject ObtenerListadoPartidasJugadasAgrupadoPorDia(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        List<JSONObject> jugadas = Buscar(p -> Pasada(p) && Juega(p, cliente) && !p.optString("Resultado").isEmpty());
        Collections.reverse(jugadas);
        return PorDia(jugadas.subList(0, Math.min(jugadas.size(), s.parametros.getInt("maximo"))), s);
    }

    /**
     * The user's sports with his level and position; the level can be edited when the centre
     * lets players change their levels.
     */
    public JSONObject ObtenerPerfilJugador(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        boolean editar = servidor.Centro().getJSONObject("configuracion").getBoolean("PuedeModificarNiveles");
        JSONArray propios = s.usuario.optJSONArray("Deportes");
        JSONArray deportes = new JSONArray();
        for (int i = 0; propios != null && i < propios.length(); i++) {
            JSONObject d = propios.getJSONObject(i);
            JSONObject deporte = servidor.BuscarPorId("deportes", "Id", d.getInt("IdDeporte"));
            deportes.put(new JSONObject().put("IdDeporte", d.getInt("IdDeporte")).put("Nombre", deporte.getString("Nombre"))
                    .put("Nivel", d.getString("Nivel")).put("Posicion", d.getString("Posicion")).put("PermiteEditar", editar)
                    .put("HayTestNivel", deporte.has("UrlTestNivel")).put("UrlTestNivel", deporte.optString("UrlTestNivel")));
        }
        return ServidorClub.Respuesta(new JSONObject().put("Nombre", s.usuario.getString("Nombre")).put("Id_Imagen", s.usuario.getInt("Id_Imagen"))
                .put("Deportes", deportes));
    }

    private JSONObject DeporteDelUsuario(Solicitud s) throws JSONException
    {
        JSONArray propios = s.usuario == null ? null : s.usuario.optJSONArray("Deportes");
        for (int i = 0; propios != null && i < propios.length(); i++) {
            if (propios.getJSONObject(i).getInt("IdDeporte") == s.parametros.getInt("idDeporte")) {
                return propios.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The user's levels in the sport over time.
     */
    public JSONObject ObtenerEvolucionNivel(Solicitud s) throws JSONException
    {
        JSONObject deporte = DeporteDelUsuario(s);
        JSONArray evolucion = deporte == null ? new JSONArray() : deporte.getJSONArray("Evolucion");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < evolucion.length(); i++) {
            listado.put(new JSONObject().put("Fecha", ServidorClub.Fecha(30 * (i - evolucion.length() + 1))).put("ValorNumerico", evolucion.getDouble(i)));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Played, won, lost and drawn (a result with no winners) matches of the sport, and the place
     * and points in the centre's ranking.
     */
    public JSONObject ObtenerEstadisticasRanking(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        final int idDeporte = s.parametros.getInt("idDeporte");
        int ganados = 0;
        int perdidos = 0;
        int empatados = 0;
        List<JSONObject> jugadas = Buscar(p -> Pasada(p) && Juega(p, cliente) && p.getInt("Id_Deporte") == idDeporte && !p.optString("Resultado").isEmpty());
        for (JSONObject p : jugadas) {
            JSONArray ganadores = p.optJSONArray("Ganadores");
            if (ganadores == null || ganadores.length() == 0) {
                empatados++;
            } else if (ServidorClub.Indice(ganadores, cliente) >= 0) {
                ganados++;
            } else {
                perdidos++;
            }
        }
        double puntos = 0;
        int posicion = 0;
        JSONObject ranking = servidor.BuscarPorId("rankings", "Id_Deporte", idDeporte);
        JSONArray puntuaciones = ranking == null ? new JSONArray() : ranking.getJSONArray("Puntuaciones");
        for (int i = 0; i < puntuaciones.length(); i++) {
            if (puntuaciones.getJSONObject(i).getInt("Id_Cliente") == cliente) {
                puntos = puntuaciones.getJSONObject(i).getDouble("Puntuacion");
            }
        }
        for (int i = 0; puntos > 0 && i < puntuaciones.length(); i++) {
            if (puntuaciones.getJSONObject(i).getDouble("Puntuacion") >= puntos) {
                posicion++;
            }
        }
        JSONObject deporte = DeporteDelUsuario(s);
        return ServidorClub.Respuesta(new JSONObject().put("Deporte", Reservas().Deporte(idDeporte))
                .put("Nivel", deporte == null ? "" : deporte.getString("Nivel")).put("Posicion", deporte == null ? "" : deporte.getString("Posicion"))
                .put("NumeroPartidosJugados", jugadas.size()).put("NumeroPartidosGanados", ganados).put("NumeroPartidosPerdidos", perdidos)
                .put("NumeroPartidosEmpatados", empatados).put("PuntosRankingGlobal", puntos).put("PosicionRankingGlobal", posicion));
    }

    /**
     * Everyone the user has played a match with.
     */
    public JSONObject ObtenerContrincantes(Solicitud s) throws JSONException
    {
        final int cliente = Cliente(s);
        List<Integer> ids = new ArrayList<>();
        for (JSONObject p : Buscar(p -> Pasada(p) && Juega(p, cliente))) {
            JSONArray jugadores = p.getJSONArray("Jugadores");
            for (int i = 0; i < jugadores.length(); i++) {
                if (jugadores.getInt(i) != cliente && !ids.contains(jugadores.getInt(i))) {
                    ids.add(jugadores.getInt(i));
                }
            }
        }
        JSONArray listado = new JSONArray();
        for (int id : ids) {
            JSONObject u = Usuario(id);
            listado.put(new JSONObject().put("IdContrincante", id).put("Nombre", u.getString("Nombre")).put("Id_Imagen", u.getInt("Id_Imagen")));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The centre's players of the sex, age and level range asked for: maximo of them from inicio
     * on, with how many there are.
     */
    public JSONObject LocalizarJugadores(Solicitud s) throws JSONException
    {
        JSONObject f = s.parametros;
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        JSONObject deporte = servidor.BuscarPorId("deportes", "Id", f.getInt("idDeporte"));
        JSONArray niveles = deporte == null ? null : deporte.getJSONArray("Niveles");
        JSONArray listado = new JSONArray();
        int total = 0;
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject u = usuarios.getJSONObject(i);
            String sexo = u.optString("Sexo");
            int nivel = ServidorClub.Indice(niveles, u.optString("Nivel"));
            boolean vale = (f.getBoolean("masculino") && sexo.equals("masculino") || f.getBoolean("femenino") && sexo.equals("femenino"))
                    && u.optInt("Edad") >= f.getInt("edadDesde") && u.optInt("Edad") <= f.getInt("edadHasta")
                    && nivel >= ServidorClub.Indice(niveles, f.getString("nivelDesde")) && nivel <= ServidorClub.Indice(niveles, f.getString("nivelHasta"));
            if (vale) {
                if (total >= f.getInt("inicio") && listado.length() < f.getInt("maximo")) {
                    listado.put(new JSONObject().put("Id", u.getInt("Id_Cliente")).put("Id_Imagen", u.getInt("Id_Imagen"))
                            .put("NombreCliente", u.getString("Nombre")).put("Nivel", u.optString("Nivel")).put("PosicionRanking", 0).put("Puntuacion", 0));
                }
                total++;
            }
        }
        return ServidorClub.Listado(listado).put("TotalDevuelto", listado.length()).put("TotalRegistros", total);
    }

    private JSONObject BuscarPartida(Solicitud s) throws JSONException
    {
        return servidor.ObtenerPorId("partidas", "Id_Partida", s.parametros.getInt("idPartida"));
    }

    public JSONObject ObtenerFichaInformacionPistaPartida3(Solicitud s) throws JSONException
    {
        return ServidorClub.Respuesta(Partida(BuscarPartida(s), s));
    }

    /**
     * Opens a match on a free court with the user as its first player; its id.
     */
    public JSONObject AbrirPartida(Solicitud s) throws JSONException
    {
        JSONObject p = s.parametros;
        JSONObject pista = Reservas().Pista(p.getInt("idRecurso"));
        int inicio = Reservas.Minutos(p.getString("horaInicio"));
        int duracion = Reservas.Minutos(p.getString("horaFin")) - inicio;
        if (s.usuario == null || !Reservas().Libre(pista.getInt("Id"), p.getString("fecha"), inicio, duracion)) {
            return ServidorClub.Error();
        }
        JSONArray partidas = servidor.datos.getJSONArray("partidas");
        int id = 1;
        for (int i = 0; i < partidas.length(); i++) {
            id = Math.max(id, partidas.getJSONObject(i).getInt("Id_Partida") + 1);
        }
        partidas.put(new JSONObject().put("Id_Partida", id).put("Id_Deporte", pista.getInt("Id_Deporte")).put("Id_Pista", pista.getInt("Id"))
                .put("Fecha", p.getString("fecha")).put("StrHora", p.getString("horaInicio")).put("Duracion", duracion).put("NivelDesde", "")
                .put("NivelHasta", "").put("TodosLosNiveles", true).put("Sexo", "mixto").put("Plazas", 4)
                .put("Jugadores", new JSONArray().put(s.usuario.getInt("Id_Cliente"))));
        return ServidorClub.Respuesta(id);
    }

    /**
     * The user takes a free place; the reason when he cannot ("" when he could).
     */
    public JSONObject ApuntarseAPartida(Solicitud s) throws JSONException
    {
        JSONObject partida = BuscarPartida(s);
        JSONArray jugadores = partida.getJSONArray("Jugadores");
        if (s.usuario == null || Juega(partida, Cliente(s))) {
            return ServidorClub.Respuesta("Ya estás apuntado a esta partida.");
        }
        if (jugadores.length() >= partida.getInt("Plazas")) {
            return ServidorClub.Respuesta("La partida está completa.");
        }
        jugadores.put(Cliente(s));
        return ServidorClub.Respuesta("");
    }

    /**
     * The user leaves his place; the reason when he cannot.
     */
    public JSONObject DesapuntarseDePartida(Solicitud s) throws JSONException
    {
        JSONObject partida = BuscarPartida(s);
        JSONArray jugadores = partida.getJSONArray("Jugadores");
        for (int i = 0; i < jugadores.length(); i++) {
            if (jugadores.getInt(i) == Cliente(s)) {
                jugadores.remove(i);
                return ServidorClub.Respuesta("");
            }
        }
        return ServidorClub.Respuesta("No estás apuntado a esta partida.");
    }
}
