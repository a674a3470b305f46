/*
 * Part of the stand-in for the club's online service (see ServidorClub), which cannot be had here.
 */
package es.caldevo.matchpoint.servidor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import es.caldevo.matchpoint.servidor.ServidorClub.Solicitud;

/**
 * colaborativa.svc: the collaborative groups (datos.json "gruposColaborativos"), their members,
 * posts and files.
 */
public class Colaborativa
{
    private final ServidorClub servidor;

    Colaborativa(ServidorClub servidor)
    {
        this.servidor = servidor;
    }

    private static int Miembro(JSONObject grupo, JSONObject usuario) throws JSONException
    {
        return usuario == null ? -1 : ServidorClub.Indice(grupo.getJSONArray("Miembros"), usuario.getInt("Id_Cliente"));
    }

    private JSONObject Grupo(int id) throws JSONException
    {
        return servidor.ObtenerPorId("gruposColaborativos", "Id", id);
    }

    /**
     * The groups the user is in (apuntado) or the others.
     */
    public JSONObject ObtenerGrupos(Solicitud s) throws JSONException
    {
        JSONArray grupos = servidor.datos.getJSONArray("gruposColaborativos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < grupos.length(); i++) {
            JSONObject g = grupos.getJSONObject(i);
            if ((Miembro(g, s.usuario) >= 0) == s.parametros.getBoolean("apuntado")) {
                listado.put(new JSONObject().put("Id", g.getInt("Id")).put("Nombre", g.getString("Nombre")).put("Descripcion", g.getString("Descripcion"))
                        .put("Silenciado", false).put("Id_Imagen", g.getInt("Id_Imagen")));
            }
        }
        return ServidorClub.Listado(listado);
    }

    /**
     * Joins or leaves the group; false when the user already is (or is not) in it.
     */
    public JSONObject ApuntarseGrupo(Solicitud s) throws JSONException
    {
        JSONObject g = Grupo(s.parametros.getInt("idGrupo"));
        int posicion = Miembro(g, s.usuario);
        boolean apuntarse = s.parametros.getBoolean("apuntarse");
        if (s.usuario == null || (posicion >= 0) == apuntarse) {
            return ServidorClub.Respuesta(false);
        }
        if (apuntarse) {
            g.getJSONArray("Miembros").put(s.usuario.getInt("Id_Cliente"));
        } else {
            g.getJSONArray("Miembros").remove(posicion);
        }
        return ServidorClub.Respuesta(true);
    }

    public JSONObject ObtenerPublicaciones(Solicitud s) throws JSONException
    {
        JSONArray publicaciones = Grupo(s.parametros.getInt("idGrupo")).getJSONArray("Publicaciones");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < publicaciones.length(); i++) {
            JSONObject p = publicaciones.getJSONObject(i);
            listado.put(new JSONObject().put("Id", p.getInt("Id")).put("Usuario", servidor.BuscarPorId("usuarios", "Id_Cliente", p.getInt("Autor")).getString("Nombre"))
                    .put("StrFechaHora", ServidorClub.Fecha(p.getInt("Dia")) + " " + p.getString("Hora")).put("Titulo", p.getString("Titulo"))
                    .put("Contenido", p.getString("Contenido")));
        }
        return ServidorClub.Listado(listado);
    }

    public JSONObject ObtenerFicheros(Solicitud s) throws JSONException
    {
        JSONArray ficheros = Grupo(s.parametros.getInt("idGrupo")).getJSONArray("Ficheros");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < ficheros.length(); i++) {
            JSONObject f = ficheros.getJSONObject(i);
            listado.put(new JSONObject().put("Id", f.getInt("Id")).put("Nombre", f.getString("Nombre")).put("Tipo", f.getString("Tipo"))
                    .put("Url", servidor.GetBase() + "/ficheros/" + f.getInt("IdFichero")));
        }
        return ServidorClub.Listado(listado);
    }
}
