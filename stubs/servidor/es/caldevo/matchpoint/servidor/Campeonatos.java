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
 * The tournament operations of club.svc (datos.json "campeonatos"): the list, a tournament's
 * card, groups, files and notices, and each group's calendar and standings, worked out from the
 * results held: 3 points a won match, then the games' difference.
 */
public class Campeonatos
{
    private final ServidorClub servidor;

    Campeonatos(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    private JSONObject Campeonato(int id) throws JSONException
    {
        return servidor.ObtenerPorId("campeonatos", "Id", id);
    }

    /**
     * The tournament and the group with that id.
     */
    private JSONObject[] Grupo(int idGrupo) throws JSONException
    {
        JSONArray campeonatos = servidor.datos.getJSONArray("campeonatos");
        for (int i = 0; i < campeonatos.length(); i++) {
            JSONArray grupos = campeonatos.getJSONObject(i).getJSONArray("Grupos");
            for (int j = 0; j < grupos.length(); j++) {
                if (grupos.getJSONObject(j).getInt("Id") == idGrupo) {
                    return new JSONObject[]{campeonatos.getJSONObject(i), grupos.getJSONObject(j)};
                }
            }
        }
        throw new JSONException("grupo " + idGrupo);
    }

    private JSONObject Resumen(JSONObject c) throws JSONException
    {
        return new JSONObject().put("Id", c.getInt("Id")).put("Nombre", c.getString("Nombre")).put("Organizador", c.getString("Organizador"))
                .put("StrFechaInicio", ServidorClub.Fecha(c.getInt("Dia"))).put("StrFechaFin", ServidorClub.Fecha(c.getInt("DiaFin")))
                .put("StrFechaFinInscripciones", ServidorClub.Fecha(c.getInt("DiaFinInscripciones"))).put("IdImagen", c.getInt("IdImagen"))
                .put("Centro", servidor.Centro().getString("Nombre")).put("Deporte", servidor.Reservas().Deporte(c.getInt("Id_Deporte")));
    }

    /**
     * The tournaments, maximumRows of them from starRowIndex on (0 rows: all).
     */
    public JSONObject ObtenerListadoCampeonatos(Solicitud s) throws JSONException
    {
        JSONArray campeonatos = servidor.datos.getJSONArray("campeonatos");
        int maximo = s.parametros.getInt("maximumRows") == 0 ? Integer.MAX_VALUE : s.parametros.getInt("maximumRows");
        JSONArray listado = new JSONArray();
        for (int i = s.parametros.getInt("starRowIndex"); i < campeonatos.length() && listado.length() < maximo; i++) {
            listado.put(Resumen(campeonatos.getJSONObject(i)));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerFichaCampeonato(Solicitud s) throws JSONException
    {
        JSONObject c = Campeonato(s.parametros.getInt("id"));
        return ServidorClub.Respuesta(Resumen(c).put("Observaciones", c.getString("Observaciones")).put("UrlPaginaWebCampeonato", c.getString("Web"))
                .put("Web_MostrarAnuncios", c.getBoolean("Web_MostrarAnuncios")).put("Web_MostrarFicheros", c.getBoolean("Web_MostrarFicheros"))
                .put("Web_MostrarGrupos", c.getBoolean("Web_MostrarGrupos")).put("UrlFormularioInscripcion", c.optString("Formulario")));
    }

    /**
     * The groups, those with phases with the one being played (the first with a match to play).
     */
    public JSONObject ObtenerGruposCampeonatos(Solicitud s) throws JSONException
    {
        JSONArray grupos = Campeonato(s.parametros.getInt("idCampeonato")).getJSONArray("Grupos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < grupos.length(); i++) {
            JSONObject g = grupos.getJSONObject(i);
            JSONArray nombres = g.optJSONArray("Fases") == null ? new JSONArray() : g.getJSONArray("Fases");
            JSONArray fases = new JSONArray();
            int actual = nombres.length();
            for (int f = 0; f < nombres.length(); f++) {
                fases.put(new JSONObject().put("Numero", f + 1).put("Descripcion", nombres.getString(f)));
            }
            JSONArray partidos = g.optJSONArray("Partidos");
            for (int p = 0; partidos != null && p < partidos.length(); p++) {
                if (!partidos.getJSONObject(p).has("Resultado")) {
                    actual = Math.min(actual, partidos.getJSONObject(p).optInt("Fase", 1));
                }
            }
            listado.put(new JSONObject().put("Id", g.getInt("Id")).put("Nombre", g.getString("Nombre")).put("Tipo", g.getString("Tipo"))
                    .put("DivididoEnFases", nombres.length() > 0).put("NumeroFaseActual", actual).put("NumeroFases", nombres.length()).put("Fases", fases));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * The files, each a picture or file of the server.
     */
    public JSONObject ObtenerFicherosCampeonatos(Solicitud s) throws JSONException
    {
        JSONArray ficheros = Campeonato(s.parametros.getInt("idCampeonato")).getJSONArray("Ficheros");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < ficheros.length(); i++) {
            JSONObject f = ficheros.getJSONObject(i);
            listado.put(new JSONObject().put("Nombre", f.getString("Nombre")).put("TipoMime", f.getString("TipoMime"))
                    .put("Url", servidor.GetBase() + "/ficheros/" + f.getInt("Id")));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerNotasCampeonatos(Solicitud s) throws JSONException
    {
        JSONArray notas = Campeonato(s.parametros.getInt("idCampeonato")).getJSONArray("Notas");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < notas.length(); i++) {
            JSONObject n = notas.getJSONObject(i);
            listado.put(new JSONObject().put("Id", n.getInt("Id")).put("Contenido", n.getString("Contenido")).put("Fecha", ServidorClub.Fecha(n.getInt("Dia"))));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerClasificacionGrupoLiga(Solicitud s) throws JSONException
    {
        return Clasificacion(s.parametros.getInt("idGrupo"), s.parametros.getInt("numeroFase"));
    }

    public JSONObject ObtenerClasificacionGrupoEliminatorio(Solicitud s) throws JSONException
    {
        return Clasificacion(s.parametros.getInt("idGrupo"), 0);
    }

    public JSONObject ObtenerCalendarioGrupoLiga(Solicitud s) throws JSONException
    {
        return Calendario(s.parametros.getInt("idGrupo"), s.parametros.getInt("numeroFase"));
    }

    public JSONObject ObtenerCalendarioGrupoEliminatorio(Solicitud s) throws JSONException
    {
        return Calendario(s.parametros.getInt("idGrupo"), 0);
    }

    /**
     * The group's matches of the phase (0: all).
     */
    private static List<JSONObject> Partidos(JSONObject grupo, int fase) throws JSONException
    {
        List<JSONObject> partidos = new ArrayList<>();
        JSONArray todos = grupo.getJSONArray("Partidos");
        for (int i = 0; i < todos.length(); i++) {
            if (fase == 0 || todos.getJSONObject(i).optInt("Fase", 1) == fase) {
                partidos.add(todos.getJSONObject(i));
            }
        }
        return partidos;
    }

    private JSONObject Calendario(int idGrupo, int fase) throws JSONException
    {
        JSONObject[] grupo = Grupo(idGrupo);
        JSONArray parejas = grupo[0].getJSONArray("Parejas");
        JSONArray listado = new JSONArray();
        int id = 1;
        for (JSONObject p : Partidos(grupo[1], fase)) {
            String resultado = p.optString("Resultado");
            int[] mangas = new int[2];
            for (String manga : resultado.isEmpty() ? new String[0] : resultado.split(" ")) {
                String[] juegos = manga.split("-");
                mangas[Integer.parseInt(juegos[0]) > Integer.parseInt(juegos[1]) ? 0 : 1]++;
            }
            listado.put(new JSONObject().put("Id", id++).put("Local", parejas.getJSONObject(p.getInt("Local")).getString("Nombre"))
                    .put("Vistitante", parejas.getJSONObject(p.getInt("Visitante")).getString("Nombre"))
                    .put("Resultado", resultado.isEmpty() ? "" : mangas[0] + "-" + mangas[1])
                    .put("ResultadoPorMangas", resultado).put("Estado", resultado.isEmpty() ? "pendiente" : "jugado")
                    .put("Lugar", servidor.Reservas().Pista(p.getInt("Id_Pista")).getString("Nombre"))
                    .put("StrHorario", ServidorClub.Fecha(p.getInt("Dia")) + " " + p.getString("Hora")));
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Each pair of the group with what it won and lost in the phase's played matches, best first.
     */
    private JSONObject Clasificacion(int idGrupo, int fase) throws JSONException
    {
        JSONObject[] grupo = Grupo(idGrupo);
        JSONArray parejas = grupo[0].getJSONArray("Parejas");
        int[][] cuentas = new int[parejas.length()][7];
        boolean[] juega = new boolean[parejas.length()];
        for (JSONObject p : Partidos(grupo[1], fase)) {
            int[] lados = {p.getInt("Local"), p.getInt("Visitante")};
            juega[lados[0]] = juega[lados[1]] = true;
            if (!p.has("Resultado")) {
                continue;
            }
            int[] mangas = new int[2];
            for (String manga : p.getString("Resultado").split(" ")) {
                String[] juegos = manga.split("-");
                for (int l = 0; l < 2; l++) {
                    cuentas[lados[l]][5] += Integer.parseInt(juegos[l]);
                    cuentas[lados[l]][6] += Integer.parseInt(juegos[1 - l]);
                }
                mangas[Integer.parseInt(juegos[0]) > Integer.parseInt(juegos[1]) ? 0 : 1]++;
            }
            for (int l = 0; l < 2; l++) {
                cuentas[lados[l]][0]++;
                cuentas[lados[l]][mangas[l] > mangas[1 - l] ? 1 : 2]++;
                cuentas[lados[l]][3] += mangas[l];
                cuentas[lados[l]][4] += mangas[1 - l];
            }
        }
        List<Integer> orden = new ArrayList<>();
        for (int i = 0; i < parejas.length(); i++) {
            if (juega[i]) {
                orden.add(i);
            }
        }
        orden.sort((a, b) -> cuentas[a][1] != cuentas[b][1] ? cuentas[b][1] - cuentas[a][1]
                : (cuentas[b][5] - cuentas[b][6]) - (cuentas[a][5] - cuentas[a][6]));
        JSONArray listado = new JSONArray();
        for (int i = 0; i < orden.size(); i++) {
            int[] c = cuentas[orden.get(i)];
            listado.put(new JSONObject().put("Nombre", parejas.getJSONObject(orden.get(i)).getString("Nombre")).put("Posicion", i + 1)
                    .put("Puntos", 3 * c[1]).put("Average", c[5] - c[6]).put("PartidosJugados", c[0]).put("PartidosGanados", c[1])
                    .put("PartidosPerdidos", c[2]).put("PartidosEmpatados", 0).put("MangasAFavor", c[3]).put("MangasEnContra", c[4])
                    .put("PuntuacionAFavor", c[5]).put("PuntuacionEnContra", c[6]).put("IdGrupo", idGrupo).put("IdCampeonato", grupo[0].getInt("Id"))
                    .put("MostrarMangas", true).put("MostrarPuntuacion", true).put("MostrarPuntos", true).put("MostrarPartidos", true)
                    .put("MostrarPartidosEmpatados", false));
        }
        return ServidorClub.Listado(listado);
    }
}
