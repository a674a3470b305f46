/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * club.svc: the centre's configuration and home screen, built from the data (open matches with
 * their free places, activities, news, slider), and its pictures.
 */
public class Club
{
    private final ServidorClub servidor;

    Club(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * The centre's settings (datos.json centro.configuracion) with the home screen's lists as
     * they stand now.
     */
    public JSONObject ObtenerConfiguracionCentro(Solicitud s) throws JSONException
    {
        JSONObject configuracion = new JSONObject(servidor.Centro().getJSONObject("configuracion").toString());
        JSONObject pantalla = configuracion.getJSONObject("ConfiguracionPantallaPrincipal");
        pantalla.put("Slider", servidor.datos.getJSONArray("slider"));
        pantalla.put("Actividades", Actividades("Abierta"));
        pantalla.put("Partidas", Partidas("IconoDeporte"));
        pantalla.put("Actualidad", Actualidad());
        return ServidorClub.Respuesta(configuracion);
    }

    public JSONObject ObtenerPantallaPrincipalPartidas(Solicitud s) throws JSONException
    {
        return ServidorClub.Listado(Partidas("iconoDeporte"));
    }

    public JSONObject ObtenerPantallaPrincipalActividades(Solicitud s) throws JSONException
    {
        return ServidorClub.Listado(Actividades("Abierto"));
    }

    public JSONObject ObtenerPantallaPrincipalActualidad(Solicitud s) throws JSONException
    {
        return ServidorClub.Listado(Actualidad());
    }

    public JSONObject ObtenerPantallaPrincipalSlider(Solicitud s) throws JSONException
    {
        return ServidorClub.Listado(servidor.datos.getJSONArray("slider"));
    }

    /**
     * The club's centres (datos.json "centros"), where courts can be booked.
     */
    public JSONObject ObtenerListadoCentrosPermitenReservar(Solicitud s) throws JSONException
    {
        JSONArray centros = servidor.datos.getJSONArray("centros");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < centros.length(); i++) {
            JSONObject c = centros.getJSONObject(i);
            listado.put(new JSONObject().put("Id", c.getInt("Id")).put("Nombre", c.getString("Nombre")).put("Direccion", c.optString("Direccion"))
                    .put("Latitud", c.optString("Latitud")).put("Longitud", c.optString("Longitud")).put("Email", c.optString("Email"))
                    .put("Web", c.optString("Web")).put("Id_Imagen_Principal", c.optInt("Id_Imagen_Principal")));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerListadoCentrosPermitenAbrirPartidas(Solicitud s) throws JSONException
    {
        return ObtenerListadoCentrosPermitenReservar(s);
    }

    /**
     * A sport's levels, lowest first, as ObtenerDeportes gives them.
     */
    public JSONObject ObtenerListadoNiveles(Solicitud s) throws JSONException
    {
        JSONArray deportes = ObtenerDeportes(s).getJSONArray("Listado");
        for (int i = 0; i < deportes.length(); i++) {
            if (deportes.getJSONObject(i).getInt("Id") == s.parametros.getInt("idDeporte")) {
                return ServidorClub.Listado(deportes.getJSONObject(i).getJSONArray("Niveles"));
            }
        }
        return ServidorClub.Listado(new JSONArray());
    }

    /**
     * The sports with their levels, lowest first; a level's IdOValor is its name.
     */
    public JSONObject ObtenerDeportes(Solicitud s) throws JSONException
    {
        JSONArray deportes = servidor.datos.getJSONArray("deportes");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < deportes.length(); i++) {
            JSONObject d = deportes.getJSONObject(i);
            JSONArray niveles = new JSONArray();
            for (int j = 0; j < d.getJSONArray("Niveles").length(); j++) {
                String nivel = d.getJSONArray("Niveles").getString(j);
                niveles.put(new JSONObject().put("Id", j + 1).put("Nivel", nivel).put("Cardinalidad", j).put("IdOValor", nivel));
            }
            listado.put(new JSONObject().put("Id", d.getInt("Id")).put("Nombre", d.getString("Nombre")).put("Niveles", niveles));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The centre's contact, position, services and what can be done in it (the client's
     * ObtenerDatosDelCentro).
     */
    public JSONObject ObtenerInformacionCentro(Solicitud s) throws JSONException
    {
        JSONObject centro = Centro(s.parametros.optInt("idCentro"));
        JSONObject respuesta = Contacto(centro)
                .put("Poblacion", centro.getString("Poblacion"))
                .put("UrlFacebook", centro.getString("UrlFacebook"))
                .put("CuentaTwitter", centro.getString("CuentaTwitter"))
                .put("Latitud", centro.getString("Latitud"))
                .put("Longitud", centro.getString("Longitud"))
                .put("Descripcion_General", centro.getString("Descripcion_General"))
                .put("Id_Imagen_Principal", centro.getInt("Id_Imagen_Principal"))
                .put("PuedeCrearPartida", servidor.Centro().getJSONObject("configuracion").getBoolean("PLAY_PermitirAbrirPartidas"))
                .put("PuedeReservar", servidor.datos.getJSONArray("pistas").length() > 0)
                .put("Hay_Actividades_Colectivas", servidor.datos.getJSONArray("actividades").length() > 0);
        return ServidorClub.Respuesta(respuesta);
    }

    /**
     * The centre's contact, address and services (the client's ObtenerInformacionCentro).
     */
    public JSONObject ObtenerDatosDelCentro(Solicitud s) throws JSONException
    {
        JSONObject centro = Centro(s.parametros.optInt("idCentro"));
        return ServidorClub.Respuesta(Contacto(centro)
                .put("Direccion", centro.getString("Direccion"))
                .put("Facebook", centro.getString("UrlFacebook"))
                .put("Twitter", centro.getString("CuentaTwitter"))
                .put("GPSLatitud", centro.getString("Latitud"))
                .put("GPSLongitud", centro.getString("Longitud"))
                .put("Descripcion_Horarios", centro.getString("Descripcion_Horarios")));
    }

    /**
     * The club's centre (id 0 or 1), or another of its centres ("centros"), which shares the
     * club's data it does not give.
     */
    private JSONObject Centro(int id) throws JSONException
    {
        JSONObject otro = id <= 1 ? null : servidor.BuscarPorId("centros", "Id", id);
        JSONObject centro = new JSONObject(servidor.Centro().toString());
        for (java.util.Iterator<String> claves = otro == null ? java.util.Collections.<String>emptyIterator() : otro.keys(); claves.hasNext(); ) {
            String clave = claves.next();
            centro.put(clave, otro.get(clave));
        }
        return centro;
    }

    public JSONObject ObtenerListadoCentros(Solicitud s) throws JSONException
    {
        return ObtenerListadoCentrosPermitenReservar(s);
    }

    /**
     * The news, newest first, maximumRows of them from starRowIndex on (0 rows: all).
     */
    public JSONObject ObtenerActualidadDelCentro(Solicitud s) throws JSONException
    {
        JSONArray noticias = servidor.datos.getJSONArray("noticias");
        int maximo = s.parametros.getInt("maximumRows") == 0 ? Integer.MAX_VALUE : s.parametros.getInt("maximumRows");
        JSONArray listado = new JSONArray();
        for (int i = s.parametros.getInt("starRowIndex"); i < noticias.length() && listado.length() < maximo; i++) {
            JSONObject n = noticias.getJSONObject(i);
            listado.put(new JSONObject().put("Id", n.getInt("Id")).put("StrFecha", ServidorClub.Fecha(n.getInt("Dia")))
                    .put("Titulo", n.getString("Titulo")).put("IdFotografia", n.getInt("Id_Imagen")));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerContenidoNoticia(Solicitud s) throws JSONException
    {
        JSONObject n = servidor.BuscarPorId("noticias", "Id", s.parametros.getInt("id"));
        String evento = n.has("DiaEvento") ? ServidorClub.Fecha(n.getInt("DiaEvento")) : "";
        return ServidorClub.Respuesta(new JSONObject().put("Id", n.getInt("Id")).put("Tipo", n.getString("Tipo")).put("StrFecha", ServidorClub.Fecha(n.getInt("Dia")))
                .put("StrFechaInicioEvento", evento).put("StrFechaFinEvento", evento).put("Titulo", n.getString("Titulo"))
                .put("Contenido", n.getString("Contenido")).put("ContenidoHTML", "<p>" + n.getString("Contenido") + "</p>")
                .put("UrlNoticia", n.optString("Url")).put("IdFotografia", n.getInt("Id_Imagen")));
    }

    public JSONObject CanalYoutubeObtenerRaiz(Solicitud s) throws JSONException
    {
        return Videos(0);
    }

    public JSONObject CanalYoutubeObtenerSeccion(Solicitud s) throws JSONException
    {
        return Videos(s.parametros.getInt("id"));
    }

    /**
     * The folders and videos of the club's channel inside a folder (0: the top).
     */
    private JSONObject Videos(int padre) throws JSONException
    {
        JSONArray videos = servidor.datos.getJSONArray("videos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            if (v.getInt("Id_Padre") == padre) {
                boolean carpeta = v.optBoolean("EsCarpeta");
                listado.put(new JSONObject().put("Id", v.getInt("Id")).put("Id_Padre", padre).put("Nombre", v.getString("Nombre"))
                        .put("Descripcion", "").put("EsCarpeta", carpeta).put("EsVideo", !carpeta).put("Id_Imagen", 0).put("RutaHastaRaiz", "")
                        .put("VideoFecha", carpeta ? "" : ServidorClub.Fecha(v.getInt("Dia"))).put("VideoUri", v.optString("Uri")));
            }
        }
        return ServidorClub.Listado(listado);
    }

    private JSONObject Contacto(JSONObject centro) throws JSONException
    {
        JSONObject servicios = centro.getJSONObject("Servicios");
        JSONObject contacto = new JSONObject()
                .put("Nombre", centro.getString("Nombre"))
                .put("Telefono", centro.getString("Telefono"))
                .put("Email", centro.getString("Email"))
                .put("Web", centro.getString("Web"))
                .put("Instagram", centro.getString("Instagram"))
                .put("Tiktok", centro.getString("Tiktok"))
                .put("Twitch", centro.getString("Twitch"))
                .put("Horario", centro.getString("Horario"))
                .put("Id_Logotipo", centro.getInt("Id_Logotipo"))
                .put("Servicios_Otros_Descripcion", servicios.getString("Otros_Descripcion"));
        for (String servicio : new String[]{"AlquilerRaquetas", "Bar", "Gimnasio", "Ludoteca", "Otros", "Parking", "Restaurante", "Spa", "Tienda"}) {
            contacto.put("Servicios_" + servicio, servicios.getBoolean(servicio));
        }
        return contacto;
    }

    public JSONObject ObtenerUriImagen(Solicitud s) throws JSONException
    {
        return ServidorClub.Respuesta(servidor.GetBase() + "/imagenes/" + s.parametros.getInt("id"));
    }

    /**
     * Matches with free places, as home cards.
     */
    JSONArray Partidas(String claveIcono) throws JSONException
    {
        JSONArray partidas = servidor.datos.getJSONArray("partidas");
        JSONArray tarjetas = new JSONArray();
        for (int i = 0; i < partidas.length(); i++) {
            JSONObject p = partidas.getJSONObject(i);
            JSONArray jugadores = p.getJSONArray("Jugadores");
            int huecos = p.getInt("Plazas") - jugadores.length();
            if (huecos <= 0 || p.has("Dia") && p.getInt("Dia") < 0) {
                continue;
            }
            JSONObject deporte = servidor.BuscarPorId("deportes", "Id", p.getInt("Id_Deporte"));
            tarjetas.put(new JSONObject()
                    .put("Id_Partida", p.getInt("Id_Partida"))
                    .put("Deporte", deporte.getString("Nombre"))
                    .put(claveIcono, deporte.getString("Icono"))
                    .put("NivelDesde", p.getString("NivelDesde"))
                    .put("NivelHasta", p.getString("NivelHasta"))
                    .put("NumeroHuecosDisponibles", huecos)
                    .put("Sexo", p.getString("Sexo"))
                    .put("StrFecha", Partidas.Fecha(p))
                    .put("StrHora", p.getString("StrHora"))
                    .put("TodosLosNiveles", p.getBoolean("TodosLosNiveles"))
                    .put("Id_Imagen", deporte.getInt("Id_Imagen"))
                    .put("Fondo", p.optString("Fondo"))
                    .put("Jugadores", Jugadores(jugadores)));
        }
        return tarjetas;
    }

    /**
     * Classes still open to sign up, as home cards.
     */
    JSONArray Actividades(String claveAbierta) throws JSONException
    {
        JSONArray actividades = servidor.datos.getJSONArray("actividades");
        JSONArray tarjetas = new JSONArray();
        for (int i = 0; i < actividades.length(); i++) {
            JSONObject a = actividades.getJSONObject(i);
            JSONArray asistentes = a.getJSONArray("Asistentes");
            JSONObject pista = servidor.BuscarPorId("pistas", "Id", a.getInt("Id_Recurso"));
            tarjetas.put(new JSONObject()
                    .put("Id_Actividad", a.getInt("Id_Actividad"))
                    .put("Id_Programacion", a.getInt("Id_Programacion"))
                    .put("Id_Imagen", a.getInt("Id_Imagen"))
                    .put("Id_Reserva", 0)
                    .put("Id_Recurso", a.getInt("Id_Recurso"))
                    .put("Monitor", a.getString("Monitor"))
                    .put("Recurso", pista.getString("Nombre"))
                    .put("Tipo", a.getString("Tipo"))
                    .put("Nombre", a.getString("Nombre"))
                    .put("StrHora", a.getString("StrHora"))
                    .put("StrFecha", ServidorClub.Fecha(a.getInt("Dia")))
                    .put(claveAbierta, a.getInt("Aforo") > asistentes.length())
                    .put("NumeroHuecosDisponibles", a.getInt("Aforo") - asistentes.length())
                    .put("Sexo", a.getString("Sexo"))
                    .put("Centro", servidor.Centro().getString("Nombre"))
                    .put("Fondo", a.optString("Fondo"))
                    .put("Jugadores", Jugadores(asistentes)));
        }
        return tarjetas;
    }

    /**
     * News and events, newest first as the data keep them.
     */
    JSONArray Actualidad() throws JSONException
    {
        JSONArray noticias = servidor.datos.getJSONArray("noticias");
        JSONArray tarjetas = new JSONArray();
        for (int i = 0; i < noticias.length(); i++) {
            JSONObject n = noticias.getJSONObject(i);
            tarjetas.put(new JSONObject()
                    .put("Id_Noticia", n.getInt("Id"))
                    .put("Tipo", n.getString("Tipo"))
                    .put("StrFecha", ServidorClub.Fecha(n.getInt("Dia")))
                    .put("Texto", n.getString("Titulo"))
                    .put("Id_Imagen", n.getInt("Id_Imagen"))
                    .put("TextoAdicional", n.getString("Resumen")));
        }
        return tarjetas;
    }

    private JSONArray Jugadores(JSONArray ids) throws JSONException
    {
        JSONArray jugadores = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", ids.getInt(i));
            jugadores.put(new JSONObject().put("Nombre", u.getString("Nombre")).put("Id_Fotografia", u.getInt("Id_Imagen")));
        }
        return jugadores;
    }
}
