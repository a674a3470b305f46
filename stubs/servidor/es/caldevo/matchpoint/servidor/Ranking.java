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
     * Each ranking with its best players, highest score first.
     */
    public JSONObject ObtenerRankingHome(Solicitud s) throws JSONException
    {
        JSONArray rankings = servidor.datos.getJSONArray("rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject ranking = rankings.getJSONObject(i);
            JSONArray puntuaciones = ranking.getJSONArray("Puntuaciones");
            List<JSONObject> entradas = new ArrayList<>();
            for (int j = 0; j < puntuaciones.length(); j++) {
                entradas.add(puntuaciones.getJSONObject(j));
            }
            entradas.sort((a, b) -> Double.compare(b.optDouble("Puntuacion"), a.optDouble("Puntuacion")));
            JSONArray json = new JSONArray();
            for (int j = 0; j < entradas.size() && j < ENTRADAS_HOME; j++) {
                JSONObject u = servidor.BuscarPorId("usuarios", "Id_Cliente", entradas.get(j).getInt("Id_Cliente"));
                json.put(new JSONObject()
                        .put("Id_Cliente", u.getInt("Id_Cliente"))
                        .put("Id_Imagen", u.getInt("Id_Imagen"))
                        .put("Posicion", j + 1)
                        .put("NombreCliente", u.getString("Nombre"))
                        .put("Nivel", u.getString("Nivel"))
                        .put("Puntuacion", entradas.get(j).getDouble("Puntuacion")));
            }
            listado.put(new JSONObject().put("Ranking", ranking.getString("Nombre")).put("Entradas", json));
        }
        return ServidorClub.Listado(listado);
    }
}
