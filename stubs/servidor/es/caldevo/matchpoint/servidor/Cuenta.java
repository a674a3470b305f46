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
 * cuenta.svc: login against the centre's users (datos.json "usuarios"), the legal conditions they
 * have accepted, password recovery and the push alerts sent to the device each logged in on.
 */
public class Cuenta
{
    private final ServidorClub servidor;

    Cuenta(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * Right user (name or e-mail) and password: a new user token; anything else is refused.
     */
    public JSONObject Autenticar(Solicitud s) throws JSONException
    {
        String dispositivo = s.parametros.optString("idDispositivo");
        String usuario = s.parametros.getString("usuario");
        String password = s.parametros.getString("password");
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject u = usuarios.getJSONObject(i);
            boolean esEl = u.getString("Usuario").equalsIgnoreCase(usuario) || u.getString("Email").equalsIgnoreCase(usuario);
            if (esEl && u.getString("Password").equals(password)) {
                if (!dispositivo.isEmpty()) {
                    servidor.dispositivos.put(dispositivo, u.getInt("Id_Cliente"));
                }
                return ServidorClub.Respuesta(new JSONObject()
                        .put("CodCliente", u.getString("CodCliente"))
                        .put("UserToken", servidor.AbrirSesion(u))
                        .put("Id_Cliente", u.getInt("Id_Cliente"))
                        .put("Nombre", u.getString("Nombre"))
                        .put("Id_Imagen", u.getInt("Id_Imagen")));
            }
        }
        return ServidorClub.Error();
    }

    /**
     * The user must accept the conditions when the version he accepted is older than the
     * centre's; nobody logged in has nothing to accept.
     */
    public JSONObject HayCondicionesLegalesPendientesDeAceptar(Solicitud s) throws JSONException
    {
        JSONObject condiciones = servidor.Centro().getJSONObject("condicionesLegales");
        boolean debe = s.usuario != null && s.usuario.optInt("CondicionesAceptadas") < condiciones.getInt("Version");
        return ServidorClub.Respuesta(new JSONObject().put("DebeAceptarCondicionesLegales", debe).put("UrlCondicionesLegalesAAceptar", condiciones.getString("Url")));
    }

    public JSONObject CondicionesLegalesAceptadasEnLogin(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Respuesta(false);
        }
        s.usuario.put("CondicionesAceptadas", servidor.Centro().getJSONObject("condicionesLegales").getInt("Version"));
        return ServidorClub.Respuesta(true);
    }

    /**
     * A new user, who logs in with the e-mail; false when the e-mail already has an account.
     */
    public JSONObject RegistrarUsuario(Solicitud s) throws JSONException
    {
        String email = s.parametros.getString("email").trim();
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        int id = 0;
        for (int i = 0; i < usuarios.length(); i++) {
            if (usuarios.getJSONObject(i).getString("Email").equalsIgnoreCase(email)) {
                return ServidorClub.Respuesta(false);
            }
            id = Math.max(id, usuarios.getJSONObject(i).getInt("Id_Cliente"));
        }
        usuarios.put(new JSONObject().put("Id_Cliente", id + 1).put("Usuario", email).put("Password", s.parametros.getString("password"))
                .put("CodCliente", String.format("C%04d", id + 1)).put("Nombre", s.parametros.getString("nombre")).put("Id_Imagen", 0)
                .put("Nivel", "").put("Email", email).put("CondicionesAceptadas", servidor.Centro().getJSONObject("condicionesLegales").getInt("Version")));
        return ServidorClub.Respuesta(true);
    }

    /**
     * The logged-in user's membership card.
     */
    public JSONObject ObtenerCarnet(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        return ServidorClub.Respuesta(new JSONObject().put("Nombre", s.usuario.getString("Nombre"))
                .put("Numero", s.usuario.getString("CodCliente")).put("Id_Imagen", s.usuario.getInt("Id_Imagen")));
    }

    /**
     * True when a user has that email (the mail is then on its way); false otherwise.
     */
    public JSONObject EnviarMailRecuperacionPassword(Solicitud s) throws JSONException
    {
        String email = s.parametros.getString("email").trim();
        JSONArray usuarios = servidor.datos.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            if (usuarios.getJSONObject(i).getString("Email").equalsIgnoreCase(email)) {
                // This stub only checks that a user has the address and sends no mail, whereas the
                // club's service sends the recovery mail to it.
                return ServidorClub.Respuesta(true);
            }
        }
        return ServidorClub.Respuesta(false);
    }

    /**
     * The alerts sent to the user last logged in on this device, newest first.
     */
    public JSONObject ObtenerMensajesPushEnviados(Solicitud s) throws JSONException
    {
        Integer idCliente = servidor.dispositivos.get(s.parametros.getString("idDispositivo"));
        JSONArray avisos = servidor.datos.getJSONArray("avisos");
        JSONArray enviados = new JSONArray();
        for (int i = avisos.length() - 1; i >= 0; i--) {
            JSONObject aviso = avisos.getJSONObject(i);
            if (idCliente != null && aviso.getInt("Id_Cliente") == idCliente) {
                enviados.put(new JSONObject().put("Id", aviso.getInt("Id")).put("Fecha", ServidorClub.Fecha(aviso.getInt("Dia")))
                        .put("Titulo", aviso.getString("Titulo")).put("Mensaje", aviso.getString("Mensaje"))
                        .put("MessageType", aviso.getString("MessageType")).put("MessageContent", aviso.getString("MessageContent")));
            }
        }
        return ServidorClub.Listado(enviados);
    }

    /**
     * The user's friends (their "Amigos").
     */
    public JSONObject ObtenerCirculo(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        JSONArray amigos = s.usuario.optJSONArray("Amigos");
        JSONArray listado = new JSONArray();
        for (int i = 0; amigos != null && i < amigos.length(); i++) {
            listado.put(Amigo(servidor.BuscarPorId("usuarios", "Id_Cliente", amigos.getInt(i))));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * What other players see of a user, and whether he is already a friend of the one asking.
     */
    public JSONObject ObtenerFichaPerfilPublico(Solicitud s) throws JSONException
    {
        JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", s.parametros.getInt("idCliente"));
        if (u == null) {
            return ServidorClub.Error();
        }
        boolean amigo = s.usuario != null && ServidorClub.Indice(s.usuario.optJSONArray("Amigos"), u.getInt("Id_Cliente")) >= 0;
        return ServidorClub.Respuesta(new JSONObject().put("Id", u.getInt("Id_Cliente")).put("Id_Imagen", u.getInt("Id_Imagen")).put("Nombre", u.getString("Nombre"))
                .put("Codigo", u.getString("CodCliente")).put("RelacionConUsuarioActual", amigo).put("Ciudad", u.optString("Ciudad"))
                .put("Email", u.optString("Email")).put("Movil", u.optString("Movil")));
    }

    /**
     * A user as the friend lists show him.
     */
    static JSONObject Amigo(JSONObject usuario) throws JSONException
    {
        return new JSONObject().put("Id", usuario.getInt("Id_Cliente")).put("Codigo", usuario.getString("CodCliente"))
                .put("Nombre", usuario.getString("Nombre")).put("Nivel", usuario.optString("Nivel")).put("Id_Imagen", usuario.optInt("Id_Imagen"));
    }

    /**
     * The user's coming court bookings, matches, classes and tournament games, by date and time.
     */
    public JSONObject ObtenerEventosAgenda(Solicitud s) throws JSONException
    {
        return Agenda(s, ServidorClub.Fecha(0), null);
    }

    /**
     * The same between two dates, both included.
     */
    public JSONObject ObtenerEventosAgendaEntreFechas(Solicitud s) throws JSONException
    {
        return Agenda(s, s.parametros.getString("fechaDesde"), s.parametros.getString("fechaHasta"));
    }

    /**
     * Bookings (id: the locator's number), matches (1000 + their id), classes (their session id,
     * the id of the place booked) and tournament games (2000 on) of the user from desde to hasta
     * (null: no end).
     */
    private JSONObject Agenda(Solicitud s, String desde, String hasta) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        int cliente = s.usuario.getInt("Id_Cliente");
        List<JSONObject> eventos = new ArrayList<>();
        JSONArray reservas = servidor.datos.optJSONArray("reservas");
        for (int i = 0; reservas != null && i < reservas.length(); i++) {
            JSONObject r = reservas.getJSONObject(i);
            if (r.optInt("Id_Cliente") == cliente || ServidorClub.Indice(r.optJSONArray("Jugadores"), cliente) >= 0) {
                eventos.add(Evento(i + 1, "reserva_individual", r.getString("Fecha"),
                        Reservas.Hora(r.getInt("Inicio")), Reservas.Hora(r.getInt("Fin")), servidor.Reservas().Pista(r.getInt("Id_Pista")).getString("Nombre")));
            }
        }
        JSONArray partidas = servidor.datos.getJSONArray("partidas");
        for (int i = 0; i < partidas.length(); i++) {
            JSONObject p = partidas.getJSONObject(i);
            if (ServidorClub.Indice(p.getJSONArray("Jugadores"), cliente) >= 0) {
                int inicio = Reservas.Minutos(p.getString("StrHora"));
                eventos.add(Evento(1000 + p.getInt("Id_Partida"), "reserva_partida", Partidas.Fecha(p), p.getString("StrHora"), Reservas.Hora(inicio + p.optInt("Duracion", 90)),
                        "Partida de " + servidor.Reservas().Deporte(p.getInt("Id_Deporte")) + " · " + servidor.Reservas().Pista(p.getInt("Id_Pista")).getString("Nombre")));
            }
        }
        JSONArray actividades = servidor.datos.getJSONArray("actividades");
        for (int i = 0; i < actividades.length(); i++) {
            JSONObject a = actividades.getJSONObject(i);
            if (ServidorClub.Indice(a.getJSONArray("Asistentes"), cliente) >= 0) {
                eventos.add(Evento(a.getInt("Id_Programacion"), a.getString("Tipo"), ServidorClub.Fecha(a.getInt("Dia")), a.getString("StrHora"),
                        Reservas.Hora(Reservas.Minutos(a.getString("StrHora")) + 60), a.getString("Nombre") + " · " + a.getString("Monitor")));
            }
        }
        JSONArray campeonatos = servidor.datos.getJSONArray("campeonatos");
        for (int i = 0; i < campeonatos.length(); i++) {
            JSONObject c = campeonatos.getJSONObject(i);
            JSONArray parejas = c.getJSONArray("Parejas");
            JSONArray grupos = c.getJSONArray("Grupos");
            for (int g = 0; g < grupos.length(); g++) {
                JSONArray partidos = grupos.getJSONObject(g).optJSONArray("Partidos");
                for (int p = 0; partidos != null && p < partidos.length(); p++) {
                    JSONObject partido = partidos.getJSONObject(p);
                    JSONObject local = parejas.getJSONObject(partido.getInt("Local"));
                    JSONObject visitante = parejas.getJSONObject(partido.getInt("Visitante"));
                    if (ServidorClub.Indice(local.getJSONArray("Jugadores"), cliente) >= 0 || ServidorClub.Indice(visitante.getJSONArray("Jugadores"), cliente) >= 0) {
                        eventos.add(Evento(2000 + 100 * g + p, "partido_torneo", ServidorClub.Fecha(partido.getInt("Dia")), partido.getString("Hora"),
                                Reservas.Hora(Reservas.Minutos(partido.getString("Hora")) + 90), c.getString("Nombre") + ": " + local.getString("Nombre") + " - " + visitante.getString("Nombre")));
                    }
                }
            }
        }
        JSONArray listado = new JSONArray();
        eventos.sort((x, y) -> {
            try {
                long dx = ServidorClub.Dia(x.getString("StrFecha"));
                long dy = ServidorClub.Dia(y.getString("StrFecha"));
                return dx != dy ? Long.compare(dx, dy) : x.getString("Horario").compareTo(y.getString("Horario"));
            } catch (JSONException e) {
                return 0;
            }
        });
        for (JSONObject evento : eventos) {
            long dia = ServidorClub.Dia(evento.getString("StrFecha"));
            if (dia >= ServidorClub.Dia(desde) && (hasta == null || dia <= ServidorClub.Dia(hasta))) {
                listado.put(evento);
            }
        }
        return ServidorClub.Listado(listado);
    }

    private static JSONObject Evento(int id, String tipo, String fecha, String inicio, String fin, String descripcion) throws JSONException
    {
        return new JSONObject().put("Id", id).put("TipoRegistro", tipo).put("StrFecha", fecha).put("Horario", inicio + " - " + fin).put("Descripcion", descripcion);
    }

    public JSONObject ObtenerBonosALaVenta(Solicitud s) throws JSONException
    {
        JSONArray bonos = servidor.datos.getJSONArray("bonosVenta");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < bonos.length(); i++) {
            int categoria = s.parametros.getInt("idCategoria");
            if (categoria == 0 || bonos.getJSONObject(i).getInt("IdCategoria") == categoria) {
                listado.put(bonos.getJSONObject(i));
            }
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerCuotasParaVenta(Solicitud s) throws JSONException
    {
        String texto = s.parametros.getString("texto").toLowerCase(java.util.Locale.ROOT);
        JSONArray cuotas = servidor.datos.getJSONArray("cuotas");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < cuotas.length(); i++) {
            JSONObject c = cuotas.getJSONObject(i);
            if ((c.getString("Grupo") + " " + c.getString("Descripcion")).toLowerCase(java.util.Locale.ROOT).contains(texto)) {
                listado.put(c);
            }
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerTarjetas(Solicitud s) throws JSONException
    {
        JSONArray tarjetas = s.usuario == null ? null : s.usuario.optJSONArray("Tarjetas");
        return ServidorClub.Listado(tarjetas == null ? new JSONArray() : tarjetas);
    }

    /**
     * The user's level in a sport; refused when the centre does not let players change it.
     */
    public JSONObject GuardarNivel(Solicitud s) throws JSONException
    {
        if (s.usuario == null || !servidor.Centro().getJSONObject("configuracion").getBoolean("PuedeModificarNiveles")) {
            return ServidorClub.Respuesta(false);
        }
        JSONArray deportes = ServidorClub.Lista(s.usuario, "Deportes");
        for (int i = 0; i < deportes.length(); i++) {
            if (deportes.getJSONObject(i).getInt("IdDeporte") == s.parametros.getInt("idDeporte")) {
                deportes.getJSONObject(i).put("Nivel", s.parametros.getString("nivel"));
                return ServidorClub.Respuesta(true);
            }
        }
        deportes.put(new JSONObject().put("IdDeporte", s.parametros.getInt("idDeporte")).put("Nivel", s.parametros.getString("nivel"))
                .put("Posicion", "").put("Evolucion", new JSONArray()));
        return ServidorClub.Respuesta(true);
    }

    /**
     * With idCliente 0 the user's conversations, newest first, each with its last message; else
     * the messages with that player, oldest first.
     */
    public JSONObject ObtenerMensajes(Solicitud s) throws JSONException
    {
        if (s.usuario == null) {
            return ServidorClub.Error();
        }
        int yo = s.usuario.getInt("Id_Cliente");
        int con = s.parametros.getInt("idCliente");
        JSONArray mensajes = servidor.datos.getJSONArray("mensajes");
        List<Integer> vistos = new ArrayList<>();
        JSONArray listado = new JSONArray();
        for (int i = con == 0 ? mensajes.length() - 1 : 0; con == 0 ? i >= 0 : i < mensajes.length(); i += con == 0 ? -1 : 1) {
            JSONObject m = mensajes.getJSONObject(i);
            int otro = m.getInt("De") == yo ? m.getInt("Para") : m.getInt("Para") == yo ? m.getInt("De") : 0;
            if (otro == 0 || con != 0 && otro != con || con == 0 && vistos.contains(otro)) {
                continue;
            }
            vistos.add(otro);
            JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", otro);
            listado.put(new JSONObject().put("IdCliente", otro).put("Nombre", u.getString("Nombre")).put("Codigo", u.getString("CodCliente"))
                    .put("Id_Imagen", u.getInt("Id_Imagen")).put("Texto", m.getString("Texto")).put("Fecha", ServidorClub.Fecha(m.getInt("Dia")) + " " + m.getString("Hora"))
                    .put("Propio", m.getInt("De") == yo));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * A message to a player; an empty one is refused.
     */
    public JSONObject EnviarMensaje(Solicitud s) throws JSONException
    {
        String texto = s.parametros.getString("texto").trim();
        if (s.usuario == null || texto.isEmpty() || servidor.BuscarPorId("usuarios", "Id_Cliente", s.parametros.getInt("idCliente")) == null) {
            return ServidorClub.Respuesta(false);
        }
        java.util.Calendar ahora = java.util.Calendar.getInstance();
        servidor.datos.getJSONArray("mensajes").put(new JSONObject().put("De", s.usuario.getInt("Id_Cliente")).put("Para", s.parametros.getInt("idCliente"))
                .put("Texto", texto).put("Dia", 0).put("Hora", String.format("%02d:%02d", ahora.get(java.util.Calendar.HOUR_OF_DAY), ahora.get(java.util.Calendar.MINUTE))));
        return ServidorClub.Respuesta(true);
    }
}
