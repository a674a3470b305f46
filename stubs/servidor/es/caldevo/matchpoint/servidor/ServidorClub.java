/*
 * Stand-in for the club's online service (configuration server, club server, weather), which
 * cannot be had here. It serves, on 127.0.0.1, what the app's clients post, working on data kept
 * in memory and loaded from stubs/servidor/datos.json.
 */
package es.caldevo.matchpoint.servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server: routing, app tokens (Autorizar; any other token gets status 729), user tokens
 * handed out at login, and the data. Each service is a class with one method per operation,
 * reached by the operation's name.
 */
public class ServidorClub
{
    private static final String DIRECTORIO = System.getProperty("servidor.datos", "stubs/servidor");
    private static final int STATUS_CODE_DEAUTH = 729;

    private static ServidorClub instancia;

    private final HttpServer servidor;
    private final String base;
    private final Set<String> tokens = new HashSet<>();
    private int autorizaciones;
    private final Map<String, JSONObject> sesiones = new HashMap<>();
    final Map<String, Integer> dispositivos = new HashMap<>();
    private final Map<String, List<Object>> servicios = new HashMap<>();
    public JSONObject datos;
    /**
     * Whether the card payment page accepts payments; only a test sets it.
     */
    public boolean pagoTarjetaAceptado;

    private ServidorClub(int puerto) throws IOException, JSONException
    {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        base = "http://127.0.0.1:" + servidor.getAddress().getPort();
        Servicio("control", new Control(this));
        Servicio("club", new Club(this), new Campeonatos(this), new Eventos(this));
        Servicio("cuenta", new Cuenta(this));
        Servicio("ranking", new Ranking(this));
        Servicio("reservas", new Reservas(this));
        Servicio("circulo", new Circulo(this));
        Servicio("partidas", new Partidas(this));
        Servicio("actividades", new Actividades(this));
        Servicio("colaborativa", new Colaborativa(this));
        servidor.createContext("/", this::Atender);
        CargarDatos();
        servidor.start();
    }

    /**
     * A service (the name in its path) and the classes whose methods are its operations.
     */
    private void Servicio(String nombre, Object... clases)
    {
        servicios.put(nombre, Arrays.asList(clases));
    }

    /**
     * Starts the server once per process (port 0: a free one) and points the app at it through
     * the system property config.uri; later calls give the same server.
     */
    public static synchronized ServidorClub Arrancar(int puerto) throws IOException, JSONException
    {
        if (instancia == null) {
            instancia = new ServidorClub(puerto);
            System.setProperty("config.uri", instancia.base);
            System.setProperty("tiempo.uri", instancia.base);
        }
        return instancia;
    }

    public static void main(String[] args) throws Exception
    {
        Arrancar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor en " + instancia.base);
    }

    public String GetBase()
    {
        return base;
    }

    /**
     * Forgets every change and every session: the data are read again from datos.json.
     */
    public synchronized void CargarDatos() throws IOException, JSONException
    {
        datos = new JSONObject(new String(Files.readAllBytes(new File(DIRECTORIO, "datos.json").toPath()), StandardCharsets.UTF_8));
        sesiones.clear();
        dispositivos.clear();
        pagoTarjetaAceptado = false;
    }

    /**
     * Forgets the app tokens handed out, as after a restart of the server: the next request of
     * each app gets status 729. The count of authorisations starts again.
     */
    public synchronized void OlvidarTokens()
    {
        tokens.clear();
        autorizaciones = 0;
    }

    public synchronized int GetAutorizaciones()
    {
        return autorizaciones;
    }

    // ---------------- HTTP ----------------

    private void Atender(HttpExchange intercambio) throws IOException
    {
        try {
            String ruta = intercambio.getRequestURI().getPath();
            String[] partes = ruta.split("/");
            if (ruta.startsWith("/imagenes/") || ruta.startsWith("/ficheros/")) {
                EnviarFichero(intercambio, partes[partes.length - 1]);
            } else if (ruta.equals("/facebook")) {
                // Signing in with Facebook is a sign-in service that is not rebuilt here: the page
                // only says so.
                Enviar(intercambio, 200, "text/html; charset=utf-8", "<html><body><p>Facebook sign-in is not available on this server.</p></body></html>");
            } else if (ruta.equals("/pago")) {
                String localizador = intercambio.getRequestURI().getQuery().replace("localizador=", "");
                String pagina;
                synchronized (this) {
                    pagina = localizador.startsWith("A") ? ((Actividades) servicios.get("actividades").get(0)).PaginaPago(localizador) : Reservas().PaginaPago(localizador);
                }
                intercambio.getResponseHeaders().set("Location", base + "/pago/" + pagina);
                Enviar(intercambio, 302, "text/plain", "");
            } else if (ruta.startsWith("/pago/Return")) {
                Enviar(intercambio, 200, "text/html; charset=utf-8", "<html><body><p>" + partes[partes.length - 1] + "</p></body></html>");
            } else if (ruta.equals("/data/2.5/weather")) {
                Enviar(intercambio, 200, "application/json", Tiempo(intercambio.getRequestURI().getQuery()));
            } else if (ruta.endsWith("/auth.svc/Autorizar")) {
                String token = UUID.randomUUID().toString();
                synchronized (this) {
                    tokens.add(token);
                    autorizaciones++;
                }
                Enviar(intercambio, 200, "text/plain", token);
            } else if (partes.length >= 2 && partes[partes.length - 2].endsWith(".svc")) {
                String servicio = partes[partes.length - 2].replace(".svc", "");
                String operacion = partes[partes.length - 1];
                String token = intercambio.getRequestHeaders().getFirst("token");
                synchronized (this) {
                    if (token == null || !tokens.contains(token)) {
                        Enviar(intercambio, STATUS_CODE_DEAUTH, "text/plain", "");
                        return;
                    }
                }
                Object respuesta = Ejecutar(servicio, operacion, LeerCuerpo(intercambio), intercambio.getRequestHeaders().getFirst("userToken"));
                if (respuesta == null) {
                    Enviar(intercambio, 404, "text/plain", "");
                } else {
                    Enviar(intercambio, 200, "application/json", respuesta.toString());
                }
            } else {
                Enviar(intercambio, 404, "text/plain", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Enviar(intercambio, 500, "text/plain", String.valueOf(e));
        }
    }

    private synchronized Object Ejecutar(String servicio, String operacion, JSONObject parametros, String userToken) throws Exception
    {
        for (Object clase : servicios.getOrDefault(servicio, Collections.emptyList())) {
            Method metodo;
            try {
                metodo = clase.getClass().getMethod(operacion, Solicitud.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return metodo.invoke(clase, new Solicitud(parametros, userToken == null ? null : sesiones.get(userToken)));
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof JSONException) {
                    return Error();
                }
                throw e;
            }
        }
        return null;
    }

    private static JSONObject LeerCuerpo(HttpExchange intercambio) throws IOException, JSONException
    {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        try (InputStream entrada = intercambio.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int leidos;
            while ((leidos = entrada.read(buffer)) != -1) {
                salida.write(buffer, 0, leidos);
            }
        }
        String cuerpo = salida.toString("UTF-8").trim();
        return cuerpo.isEmpty() ? new JSONObject() : new JSONObject(cuerpo);
    }

    private static void Enviar(HttpExchange intercambio, int estado, String tipo, String cuerpo) throws IOException
    {
        Enviar(intercambio, estado, tipo, cuerpo.getBytes(StandardCharsets.UTF_8));
    }

    private static void Enviar(HttpExchange intercambio, int estado, String tipo, byte[] cuerpo) throws IOException
    {
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(estado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    /**
     * A picture or file by id: imagenes/&lt;id&gt;.png; an id without one is not found.
     */
    private static void EnviarFichero(HttpExchange intercambio, String nombre) throws IOException
    {
        File fichero = new File(DIRECTORIO + "/imagenes", nombre.replaceAll("[^0-9]", "") + ".png");
        if (!fichero.isFile()) {
            Enviar(intercambio, 404, "text/plain", "");
            return;
        }
        Enviar(intercambio, 200, "image/png", Files.readAllBytes(fichero.toPath()));
    }

    // ---------------- tiempo ----------------

    /**
     * The weather of the centre nearest to lat/lon, in the shape the app reads; units=metric
     * gives degrees Celsius, otherwise kelvin.
     */
    private synchronized String Tiempo(String consulta) throws JSONException
    {
        // Only units, lat and lon are read from the query. The appid key is ignored, so a request
        // without a key or with a bad one still gets weather here, where OpenWeatherMap would
        // refuse it with status 401.
        Map<String, String> valores = new HashMap<>();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            String[] kv = par.split("=", 2);
            valores.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // The weather is always that of this club's centre, whatever lat and lon ask for, and
        // those two are only echoed back in coord as the strings sent; OpenWeatherMap answers for
        // the place given and returns the coordinates as numbers.
        JSONObject centro = Centro();
        JSONObject tiempo = centro.getJSONObject("tiempo");
        double temperatura = tiempo.getDouble("temp");
        if (!"metric".equals(valores.get("units"))) {
            temperatura += 273.15;
        }
        JSONObject weather = new JSONObject().put("description", tiempo.getString("description")).put("icon", tiempo.getString("icon"));
        return new JSONObject()
                .put("coord", new JSONObject().put("lat", valores.get("lat")).put("lon", valores.get("lon")))
                .put("weather", new JSONArray().put(weather))
                .put("main", new JSONObject().put("temp", temperatura))
                .put("name", centro.getString("Poblacion"))
                .toString();
    }

    // ---------------- datos y sesiones ----------------

    Reservas Reservas()
    {
        return (Reservas) servicios.get("reservas").get(0);
    }

    /**
     * The centre whose club server this is.
     */
    JSONObject Centro() throws JSONException
    {
        return datos.getJSONObject("centro");
    }

    /**
     * The object's list under the key, made empty when it has none yet.
     */
    static JSONArray Lista(JSONObject objeto, String clave) throws JSONException
    {
        if (!objeto.has(clave)) {
            objeto.put(clave, new JSONArray());
        }
        return objeto.getJSONArray(clave);
    }

    /**
     * Where the value stands in the list (-1: not in it, nor when there is no list).
     */
    static int Indice(JSONArray lista, Object valor) throws JSONException
    {
        for (int i = 0; lista != null && i < lista.length(); i++) {
            if (lista.get(i).toString().equals(String.valueOf(valor))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A date "d/M/yyyy" as a number that sorts as the dates do.
     */
    static long Dia(String fecha)
    {
        String[] d = fecha.split("/");
        return Long.parseLong(d[2]) * 10000 + Long.parseLong(d[1]) * 100 + Long.parseLong(d[0]);
    }

    JSONObject BuscarPorId(String coleccion, String clave, int id) throws JSONException
    {
        JSONArray lista = datos.getJSONArray(coleccion);
        for (int i = 0; i < lista.length(); i++) {
            if (lista.getJSONObject(i).getInt(clave) == id) {
                return lista.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * As BuscarPorId, but a missing id throws, which answers the request as not Correcto.
     */
    JSONObject ObtenerPorId(String coleccion, String clave, int id) throws JSONException
    {
        JSONObject objeto = BuscarPorId(coleccion, clave, id);
        if (objeto == null) {
            throw new JSONException(coleccion + " " + id);
        }
        return objeto;
    }

    /**
     * A new user token for the client; the userToken header then says who asks.
     */
    String AbrirSesion(JSONObject usuario)
    {
        String userToken = UUID.randomUUID().toString();
        sesiones.put(userToken, usuario);
        return userToken;
    }

    /**
     * A date "d/M/yyyy" so many days from today: the data give days, not dates, so that they stay
     * in the future.
     */
    static String Fecha(int dias)
    {
        Calendar calendario = Calendar.getInstance();
        calendario.add(Calendar.DAY_OF_YEAR, dias);
        return new SimpleDateFormat("d/M/yyyy", Locale.ROOT).format(calendario.getTime());
    }

    static JSONObject Respuesta(Object respuesta) throws JSONException
    {
        return new JSONObject().put("Correcto", true).put("Respuesta", respuesta);
    }

    static JSONObject Listado(JSONArray listado) throws JSONException
    {
        return new JSONObject().put("Correcto", true).put("Listado", listado);
    }

    static JSONObject Error() throws JSONException
    {
        return new JSONObject().put("Correcto", false);
    }

    /**
     * One request: its parameters and the logged-in client who sends it (null for nobody).
     */
    static class Solicitud
    {
        final JSONObject parametros;
        final JSONObject usuario;

        Solicitud(JSONObject parametros, JSONObject usuario)
        {
            this.parametros = parametros;
            this.usuario = usuario;
        }
    }
}
