/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * ranking.svc: the centre's rankings, each ordered by the players' scores.
 */
public class Ranking
{
    private static final int ENTRADAS_HOME = 5;

    private final ServidorClub servidor;

    Ranking(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    /**
     * The ranking's entries, highest score first, of the players that pass the filter (null: all),
     * at most maximo.
     */
    private JSONArray Entradas(JSONObject ranking, java.util.function.Predicate<JSONObject> filtro, int maximo) throws JSONException
    {
        JSONArray puntuaciones = ranking.getJSONArray("Puntuaciones");
        List<JSONObject> entradas = new ArrayList<>();
        for (int j = 0; j < puntuaciones.length(); j++) {
            entradas.add(puntuaciones.getJSONObject(j));
        }
        entradas.sort((a, b) -> Double.compare(b.optDouble("Puntuacion"), a.optDouble("Puntuacion")));
        JSONArray json = new JSONArray();
        for (int j = 0; j < entradas.size() && json.length() < maximo; j++) {
            JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", entradas.get(j).getInt("Id_Cliente"));
            if (filtro == null || filtro.test(u)) {
                json.put(new JSONObject()
                        .put("Id_Cliente", u.getInt("Id_Cliente"))
                        .put("Id_Imagen", u.getInt("Id_Imagen"))
                        .put("Posicion", j + 1)
                        .put("NombreCliente", u.getString("Nombre"))
                        .put("Nivel", u.getString("Nivel"))
                        .put("Puntuacion", entradas.get(j).getDouble("Puntuacion")));
            }
        }
        return json;
    }

    /**
     * Each ranking with its best players, highest score first.
     */
    public JSONObject ObtenerRankingHome(Solicitud s) throws JSONException
    {
        JSONArray rankings = servidor.datos.getJSONArray("rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            listado.put(new JSONObject().put("Ranking", rankings.getJSONObject(i).getString("Nombre")).put("Entradas", Entradas(rankings.getJSONObject(i), null, ENTRADAS_HOME)));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The rankings to choose from; a ranking's value is its place in the list.
     */
    public JSONObject ObtenerConfiguracionRanking(Solicitud s) throws JSONException
    {
        JSONArray rankings = servidor.datos.getJSONArray("rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            listado.put(new JSONObject().put("Valor", String.valueOf(i)).put("Etiqueta", rankings.getJSONObject(i).getString("Nombre")));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerRanking(Solicitud s) throws JSONException
    {
        return ServidorClub.Listado(Entradas(servidor.datos.getJSONArray("rankings").getJSONObject(Integer.parseInt(s.parametros.getString("valor"))), null, Integer.MAX_VALUE));
    }

    /**
     * Each sport with its ranking tables.
     */
    public JSONObject ObtenerInformacionRanking(Solicitud s) throws JSONException
    {
        JSONArray rankings = servidor.datos.getJSONArray("rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject r = rankings.getJSONObject(i);
            listado.put(new JSONObject().put("Id_Deporte", r.getInt("Id_Deporte")).put("Nombre", servidor.Reservas().Deporte(r.getInt("Id_Deporte")))
                    .put("Tablas", new JSONArray().put(new JSONObject().put("Id_Tabla_Ranking", r.getInt("Id_Tabla")).put("Nombre", r.getString("Nombre")))));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * A table's entries, of the players whose name contains the text when one is given.
     */
    public JSONObject ObtenerListadoEntradasRanking(Solicitud s) throws JSONException
    {
        JSONArray rankings = servidor.datos.getJSONArray("rankings");
        final String nombre = s.parametros.optString("nombre").toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject r = rankings.getJSONObject(i);
            if (r.getInt("Id_Deporte") == s.parametros.getInt("idDeporte") && r.getInt("Id_Tabla") == s.parametros.getInt("idTablaRanking")) {
                return ServidorClub.Listado(Entradas(r, u -> u.optString("Nombre").toLowerCase(java.util.Locale.ROOT).contains(nombre), Integer.MAX_VALUE));
            }
        }
        return ServidorClub.Error();
    }

    /**
     * The ranking of the players of a tournament group's pairs.
     */
    public JSONObject ObtenerRankingGrupo(Solicitud s) throws JSONException
    {
        JSONArray campeonatos = servidor.datos.getJSONArray("campeonatos");
        final List<Integer> jugadores = new ArrayList<>();
        for (int i = 0; i < campeonatos.length(); i++) {
            JSONArray grupos = campeonatos.getJSONObject(i).getJSONArray("Grupos");
            for (int g = 0; g < grupos.length(); g++) {
                if (grupos.getJSONObject(g).getInt("Id") == s.parametros.getInt("idGrupo")) {
                    JSONArray parejas = campeonatos.getJSONObject(i).getJSONArray("Parejas");
                    for (int p = 0; p < parejas.length(); p++) {
                        for (int j = 0; j < parejas.getJSONObject(p).getJSONArray("Jugadores").length(); j++) {
                            jugadores.add(parejas.getJSONObject(p).getJSONArray("Jugadores").getInt(j));
                        }
                    }
                }
            }
        }
        return ServidorClub.Listado(Entradas(servidor.datos.getJSONArray("rankings").getJSONObject(0), u -> jugadores.contains(u.optInt("Id_Cliente")), Integer.MAX_VALUE));
    }
}
