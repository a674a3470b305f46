/*
 * Fetches ranking data from the centre's ranking service and turns each JSON reply into ranking
 * record objects. Every method sends one named operation to the same ranking.svc endpoint under
 * Config.GetUriCentro() through Peticion.EnviarPeticion, sometimes with a JSON object of
 * arguments, and requires a true "Correcto" flag before reading the "Listado" array. Replies are
 * mapped in server order into new lists, and the class keeps no state between calls, so the
 * methods can be called in any order. A null reply, a false flag or a malformed field all surface
 * as Excepcion with the method's own code, and a partial list is never returned.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.ranking.RegistroConfiguracionRanking;
import es.caldevo.matchpoint.library.ranking.RegistroDeporteRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.library.ranking.RegistroTablaRanking;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicioRanking{


    /**
     * Builds the sport list, each sport holding its own ranking tables; a reply whose "Listado" is
     * empty yields an empty list rather than an error.
     */
    static public List<RegistroDeporteRanking> ObtenerInformacionRanking(Context c)throws Excepcion{
        List<RegistroDeporteRanking> listadoDeportes = new ArrayList<>();
        try{
            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerInformacionRanking", c);
            // A null reply and a reply with "Correcto" false are treated alike; getBoolean also
            // throws JSONException when the flag is missing or not a boolean, and the catch below
            // maps that to the same code.
            if (resultado == null || !resultado.getBoolean("Correcto") ){
                throw new Excepcion(401);
            }
            JSONArray listadoJson = resultado.getJSONArray("Listado");
            for(int i=0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);
                int idDeporte = itemJson.getInt("Id_Deporte");
                String nombreDeporte = itemJson.getString("Nombre");

                JSONArray tablasJson = itemJson.getJSONArray("Tablas");
                // The array is sized to the reply's table count and filled by index, so its order
                // matches the server's; a sport with no tables gets a zero-length array, not null.
                RegistroTablaRanking[] tablas = new RegistroTablaRanking[tablasJson.length()];
                for(int j=0 ; j<tablasJson.length() ; j++){
                    JSONObject tablaJson = tablasJson.getJSONObject(j);
                    int idTabla = tablaJson.getInt("Id_Tabla_Ranking");
                    String nombreTabla = tablaJson.getString("Nombre");
                    RegistroTablaRanking nuevoRegistro = new RegistroTablaRanking(idTabla, nombreTabla);
                    tablas[j] = nuevoRegistro;
                }

                listadoDeportes.add(new RegistroDeporteRanking(idDeporte, nombreDeporte, tablas));

            }

            return listadoDeportes;
        }catch (JSONException e){
            throw new Excepcion(401);
        }
    }

    /**
     * Reads the entries of one sport's ranking table, optionally narrowed by a name filter that
     * the server receives as "nombre".
     */
    static public List<RegistroListadoEntradasRanking> ObtenerListadoEntradasRanking(int idDeporte, int idTabla, String filtroNombre, Context c)throws Excepcion{
        List<RegistroListadoEntradasRanking> listadoEntradas = new ArrayList<>();
        try{
            JSONObject argumentos = new JSONObject();
            argumentos.put("idDeporte", idDeporte);
            argumentos.put("idTablaRanking", idTabla);
            // org.json's put removes the key when the value is null, so a null filter sends the
            // request without a "nombre" argument at all.
            argumentos.put("nombre", filtroNombre);

            // This overload carries the argument object; the methods that send no arguments use
            // the three-parameter form.
            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerListadoEntradasRanking", argumentos, c);
            if (resultado == null || !resultado.getBoolean("Correcto") ){
                // This method and the three that follow signal failure with code 402, while the
                // sport and configuration queries use 401, so the code alone tells which group of
                // queries failed.
                throw new Excepcion(402);
            }

            JSONArray listadoJson = resultado.getJSONArray("Listado");

            for(int i=0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);

                int idCliente = itemJson.getInt("Id_Cliente");
                int idImagen = itemJson.getInt("Id_Imagen");
                // Position and score are taken as the server sends them; nothing is sorted or
                // ranked here, so the list order is whatever "Listado" holds.
                int posicion = itemJson.getInt("Posicion");
                String nombre = itemJson.getString("NombreCliente");
                String nivel = itemJson.getString("Nivel");
                double valor = itemJson.getDouble("Puntuacion");

                listadoEntradas.add(new RegistroListadoEntradasRanking(idCliente, posicion, nombre, nivel, valor, idImagen));

            }

            return listadoEntradas;
        }catch (JSONException e){
            throw new Excepcion(402);
        }

    }

    /**
     * Returns "Valor" and "Etiqueta" pairs exactly as sent; getString coerces a numeric value to
     * its string form, so both always arrive as strings.
     */
    static public List<RegistroConfiguracionRanking> ObtenerConfiguracionRanking(Context c)throws Excepcion{
        List<RegistroConfiguracionRanking> listadoConfiguracion = new ArrayList<>();

        try{
            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerConfiguracionRanking", c);
            if (resultado == null || !resultado.getBoolean("Correcto") ){
                throw new Excepcion(401);
            }

            JSONArray listadoJson = resultado.getJSONArray("Listado");
            for(int i=0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);

                String valor = itemJson.getString("Valor");
                String etiqueta = itemJson.getString("Etiqueta");

                listadoConfiguracion.add(new RegistroConfiguracionRanking(valor, etiqueta));

            }

            return listadoConfiguracion;
        }catch (JSONException e){
            throw new Excepcion(401);
        }

    }

    /**
     * Fetches ranking entries selected by one string sent as "valor"; entry parsing is identical
     * to ObtenerListadoEntradasRanking, so a field change there must be repeated here, in
     * ObtenerRankingGrupo and in ObtenerRankingHome.
     */
    static public List<RegistroListadoEntradasRanking> ObtenerRanking(String valuePair, Context c) throws Excepcion{
        List<RegistroListadoEntradasRanking> listadoEntradas = new ArrayList<>();
        try{
            JSONObject argumentos = new JSONObject();
            argumentos.put("valor", valuePair);

            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerRanking", argumentos, c);
            if (resultado == null || !resultado.getBoolean("Correcto") ){
                throw new Excepcion(402);
            }

            JSONArray listadoJson = resultado.getJSONArray("Listado");

            for(int i=0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);

                int idCliente = itemJson.getInt("Id_Cliente");
                int idImagen = itemJson.getInt("Id_Imagen");
                int posicion = itemJson.getInt("Posicion");
                String nombre = itemJson.getString("NombreCliente");
                String nivel = itemJson.getString("Nivel");
                double valor = itemJson.getDouble("Puntuacion");

                listadoEntradas.add(new RegistroListadoEntradasRanking(idCliente, posicion, nombre, nivel, valor, idImagen));

            }

            return listadoEntradas;
        }catch (JSONException e) {
            throw new Excepcion(402);
        }
    }

    /**
     * Same entry mapping, keyed by a group id sent as "idGrupo".
     */
    static public List<RegistroListadoEntradasRanking> ObtenerRankingGrupo(int idGrupo, Context c)throws Excepcion{
        List<RegistroListadoEntradasRanking> listadoEntradas = new ArrayList<>();
        try{
            JSONObject argumentos = new JSONObject();
            argumentos.put("idGrupo", idGrupo);

            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerRankingGrupo", argumentos, c);
            if (resultado == null || !resultado.getBoolean("Correcto") ){
                throw new Excepcion(402);
            }

            JSONArray listadoJson = resultado.getJSONArray("Listado");

            for(int i=0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);

                int idCliente = itemJson.getInt("Id_Cliente");
                int idImagen = itemJson.getInt("Id_Imagen");
                int posicion = itemJson.getInt("Posicion");
                String nombre = itemJson.getString("NombreCliente");
                String nivel = itemJson.getString("Nivel");
                double valor = itemJson.getDouble("Puntuacion");

                listadoEntradas.add(new RegistroListadoEntradasRanking(idCliente, posicion, nombre, nivel, valor, idImagen));

            }

            return listadoEntradas;
        }catch (JSONException e){
            throw new Excepcion(402);
        }
    }

    /**
     * Builds grouped rankings: each "Listado" item carries a ranking name and its own "Entradas"
     * array, and each non-empty one becomes one record pairing the name with its parsed entries.
     */
    static public List<RegistroListadoEntradasRankingHome> ObtenerRankingHome(Context c)throws Excepcion{
        List<RegistroListadoEntradasRankingHome> listadoHome = new ArrayList<>();
        try{
            JSONObject resultado = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/ranking.svc", "ObtenerRankingHome", c);
            if (resultado == null || ! resultado.getBoolean("Correcto") ){
                throw new Excepcion(402);
            }

            // The outer array, the ranking name and the entry arrays go through Utils helpers,
            // while each entry's own fields still use the throwing getters, so one bad entry field
            // fails the whole call.
            JSONArray listadoJson = Utils.JSONObjectGetJsonArray(resultado, "Listado");
            for (int i = 0 ; i<listadoJson.length() ; i++){
                JSONObject itemJson = listadoJson.getJSONObject(i);
                String nombreRanking = Utils.JSONObjectGetString(itemJson, "Ranking");

                JSONArray listadoEntradas = Utils.JSONObjectGetJsonArray(itemJson, "Entradas");

                List<RegistroListadoEntradasRanking> listadoEntradasRanking = new ArrayList<>();

                for (int j = 0 ; j<listadoEntradas.length() ; j++){
                    JSONObject entrada = listadoEntradas.getJSONObject(j);

                    int idCliente = entrada.getInt("Id_Cliente");
                    int idImagen = entrada.getInt("Id_Imagen");
                    int posicion = entrada.getInt("Posicion");
                    String nombre = entrada.getString("NombreCliente");
                    String nivel = entrada.getString("Nivel");
                    double valor = entrada.getDouble("Puntuacion");

                    listadoEntradasRanking.add(new RegistroListadoEntradasRanking(idCliente, posicion, nombre, nivel, valor, idImagen));
                }
                // Rankings whose entry list comes out empty are skipped, so three rankings with 5,
                // 0 and 2 entries produce a result of two records.
                if (listadoEntradasRanking.size()>0) {
                    RegistroListadoEntradasRankingHome nuevoHome = new RegistroListadoEntradasRankingHome(nombreRanking, listadoEntradasRanking);
                    listadoHome.add(nuevoHome);
                }
            }

            return listadoHome;

        }catch (JSONException e){
            throw new Excepcion(402);
        }
    }
}
