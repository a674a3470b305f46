/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * The event operations of club.svc: the news of type "evento" on their day ("DiaEvento"), a
 * month with events at a time, and who attends them ("Asistentes", up to "Plazas" when given).
 */
public class Eventos
{
    private final ServidorClub servidor;

    Eventos(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * The month of an event as year * 12 + month (January 0).
     */
    private static int Mes(JSONObject evento) throws JSONException
    {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_YEAR, evento.getInt("DiaEvento"));
        return dia.get(Calendar.YEAR) * 12 + dia.get(Calendar.MONTH);
    }

    private static int Mes(int mes, int anyo)
    {
        return anyo * 12 + mes - 1;
    }

    private JSONObject Evento(int id) throws JSONException
    {
        JSONObject evento = servidor.BuscarPorId("noticias", "Id", id);
        if (evento == null || !evento.getString("Tipo").equals("evento")) {
            throw new JSONException("evento " + id);
        }
        return evento;
    }

    private static boolean Apuntado(JSONObject evento, JSONObject usuario) throws JSONException
    {
        return usuario != null && ServidorClub.Indice(evento.getJSONArray("Asistentes"), usuario.getInt("Id_Cliente")) >= 0;
    }

    private JSONObject Estado(JSONObject evento, JSONObject json, Solicitud s) throws JSONException
    {
        boolean apuntado = Apuntado(evento, s.usuario);
        boolean lleno = evento.has("Plazas") && evento.getJSONArray("Asistentes").length() >= evento.getInt("Plazas");
        return json.put("Id", evento.getInt("Id")).put("IdFotografia", evento.getInt("Id_Imagen")).put("Titulo", evento.getString("Titulo"))
                .put("StrFechaInicioEvento", ServidorClub.Fecha(evento.getInt("DiaEvento"))).put("EstaClienteApuntado", apuntado)
                .put("PuedeApuntarse", s.usuario != null && !apuntado && !lleno).put("PuedeDesapuntarse", apuntado);
    }

    /**
     * The coming events of the first month with events after desde, and how many coming events
     * there are in all.
     */
    private JSONObject Meses(int desde, Solicitud s) throws JSONException
    {
        JSONArray noticias = servidor.datos.getJSONArray("noticias");
        int siguiente = Integer.MAX_VALUE;
        int total = 0;
        for (int i = 0; i < noticias.length(); i++) {
            JSONObject n = noticias.getJSONObject(i);
            if (n.getString("Tipo").equals("evento") && n.getInt("DiaEvento") >= 0) {
                total++;
                if (Mes(n) > desde) {
                    siguiente = Math.min(siguiente, Mes(n));
                }
            }
        }
        JSONArray eventos = new JSONArray();
        for (int i = 0; i < noticias.length(); i++) {
            JSONObject n = noticias.getJSONObject(i);
            if (n.getString("Tipo").equals("evento") && n.getInt("DiaEvento") >= 0 && Mes(n) == siguiente) {
                eventos.put(Estado(n, new JSONObject(), s));
            }
        }
        JSONArray listado = new JSONArray();
        if (eventos.length() > 0) {
            listado.put(new JSONObject().put("Mes", siguiente % 12 + 1).put("Año", siguiente / 12).put("Eventos", eventos));
        }
        return ServidorClub.Listado(listado).put("TotalDevuelto", eventos.length()).put("TotalRegistros", total);
    }

    public JSONObject ObtenerEventos(Solicitud s) throws JSONException
    {
        Calendar hoy = Calendar.getInstance();
        return Meses(Mes(hoy.get(Calendar.MONTH) + 1, hoy.get(Calendar.YEAR)) - 1, s);
    }

    public JSONObject ObtenerMasEventos(Solicitud s) throws JSONException
    {
        return Meses(Mes(s.parametros.getInt("ultimoMesMostrado"), s.parametros.getInt("ultimoAñoMostrado")), s);
    }

    public JSONObject ObtenerContenidoEvento(Solicitud s) throws JSONException
    {
        JSONObject evento = Evento(s.parametros.getInt("id"));
        return ServidorClub.Respuesta(Estado(evento, new JSONObject(), s).put("Tipo", "evento").put("Contenido", evento.getString("Contenido"))
                .put("StrFechaFinEvento", ServidorClub.Fecha(evento.getInt("DiaEvento"))));
    }

    /**
     * The user attends the event; false when he cannot (already in it, or no places).
     */
    public JSONObject ApuntarseComoAsistenteAunEvento(Solicitud s) throws JSONException
    {
        JSONObject evento = Evento(s.parametros.getInt("id"));
        if (!Estado(evento, new JSONObject(), s).getBoolean("PuedeApuntarse")) {
            return ServidorClub.Respuesta(false);
        }
        evento.getJSONArray("Asistentes").put(s.usuario.getInt("Id_Cliente"));
        return ServidorClub.Respuesta(true);
    }

    public JSONObject DesapuntarseComoAsistenteAunEvento(Solicitud s) throws JSONException
    {
        JSONObject evento = Evento(s.parametros.getInt("id"));
        JSONArray asistentes = evento.getJSONArray("Asistentes");
        for (int i = 0; s.usuario != null && i < asistentes.length(); i++) {
            if (asistentes.getInt(i) == s.usuario.getInt("Id_Cliente")) {
                asistentes.remove(i);
                return ServidorClub.Respuesta(true);
            }
        }
        return ServidorClub.Respuesta(false);
    }
}
