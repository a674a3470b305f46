/*
 * Sends JSON POST requests to the server's service methods and returns each reply as a JSONObject,
 * mapping each failure to an Excepcion code. Callers use the context overloads, which refuse
 * certain methods with 1002 when no client is logged in, then hand off to the three-argument
 * EnviarPeticion. That method fetches a token through RealizarAutorizacion and Autorizar when none
 * is held, sends the request with token headers, renews the token once on status 729, and
 * normalises non-object replies into objects. The token, the last context and the current timeout
 * are static and shared by all calls.
 */
package es.caldevo.matchpoint.conector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Peticion
{    
        
    /**
     * Timeout in ms shared by data and authorisation requests. It is computed from Config at class
     * load (the 30 s default gives 30000) and recomputed before each attempt and after each
     * success, so a later change to Config's timeout reaches the next request.
     */
    private static int TIMEOUT_CONEXION = (Config.GetTiempoEspera() * 1000);
    /**
     * With one attempt, each retry loop runs once and the timeout multiplier (1 + cont) stays 1.
     */
    private static final int NUMERO_INTENTOS = 1;
    
    private static final int STATUS_CODE_OK = 200;
    /**
     * Status the server uses to reject the token. It triggers one re-authorisation and replay.
     */
    private static final int STATUS_CODE_DEAUTH = 729;
    private static final String PARAMETRO_PASSCODE = "passcode";
    /**
     * Built once from Config.GetConfigUri when this class loads.
     */
    private static final String AUTH_SERVICE_URI = Config.GetConfigUri() + "/services/mobi/configservices/v1/auth.svc";
    /**
     * Access token returned by Autorizar; empty means none is held. Autorizar clears it before
     * each fetch, so a failed fetch leaves it empty.
     */
    private static String token = "";
    /**
     * Last context passed to a context overload. The timeout handler casts it to Activity, and
     * mostrarAlerta uses it for the text and the toast.
     */
    private static Context context = null;
      
    /**
     * The reply of a request that must come back Correcto; any other reply is
     * Excepcion(codigoError).
     */
    public static JSONObject EnviarPeticionCorrecta(String uriServicio, String nombreMetodo, JSONObject parametros, int codigoError, Context context) throws Excepcion, JSONException
    {
        JSONObject respuesta = EnviarPeticion(uriServicio, nombreMetodo, parametros, context);
        // A null reply or Correcto false both become Excepcion(codigoError). A reply without
        // Correcto makes getBoolean throw JSONException, which reaches the caller.
        if (respuesta == null || !respuesta.getBoolean("Correcto"))
            throw new Excepcion(codigoError);
        return respuesta;
    }

    public static JSONObject EnviarPeticion(String uriServicio, String nombreMetodo, JSONObject parametrosServicio, Context context) throws Excepcion
    {
        // Stored before the check so the timeout alert in the shared method can reach this
        // caller's UI.
        Peticion.context = context;

        // These read methods need a logged-in client. With an empty client code they fail with
        // 1002 before any network call. The method-name comparison ignores case.
        if(DatosSesion.GetCodCliente().isEmpty()
            && (nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaReservas2") 
                || nombreMetodo.equalsIgnoreCase("ObtenerFichaInformacionPistaPartida3")
                || nombreMetodo.equalsIgnoreCase("ObtenerInformacionHorarioActividad2") 
                || nombreMetodo.equalsIgnoreCase("ObtenerEstadisticasSistemasPartidas") 
                || nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaReservaPlazas")
                || nombreMetodo.equalsIgnoreCase("ObtenerContenidoEvento")
                || nombreMetodo.equalsIgnoreCase("ObtenerCarnet")
                || nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaPartidas"))
                ){ throw new Excepcion(1002); }
        
        return EnviarPeticion(uriServicio, nombreMetodo, parametrosServicio);
    }
    
    public static JSONObject EnviarPeticion(String uriServicio, String nombreMetodo, Context context) throws Excepcion
    {
        Peticion.context = context;

        if(DatosSesion.GetCodCliente().isEmpty()
            && (nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaReservas2") 
                || nombreMetodo.equalsIgnoreCase("ObtenerFichaInformacionPistaPartida3")
                || nombreMetodo.equalsIgnoreCase("ObtenerInformacionHorarioActividad2") 
                || nombreMetodo.equalsIgnoreCase("ObtenerEstadisticasSistemasPartidas") 
                || nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaReservaPlazas")
                || nombreMetodo.equalsIgnoreCase("ObtenerContenidoEvento")
                || nombreMetodo.equalsIgnoreCase("ObtenerCarnet")
                || nombreMetodo.equalsIgnoreCase("ObtenerConfiguracionSistemaPartidas"))
          ){ throw new Excepcion(1002); }
        
        // With no parameters an empty object is sent, so the body is "{}".
        JSONObject parametrosServicio = new JSONObject();
        return EnviarPeticion(uriServicio, nombreMetodo, parametrosServicio);
    }
    public static JSONObject EnviarPeticion(String uriServicio, String nombreMetodo, JSONObject parametrosServicio) throws Excepcion
    { 
        // When no token is held, an authorisation is tried first. Its Excepcion is caught here, so
        // the request still goes out with whatever token is then held.
        if (token.isEmpty())
        {
            try
            {
               if(! RealizarAutorizacion())
               {
                   throw new Excepcion(900);
               }                              
            }
            catch (Excepcion e)
            {
            }
        }
        HttpResponse res = null;                                                 
        int statusCode;
        // The service address is the base URI, a slash and the method name.
        HttpPost post = new HttpPost(uriServicio + "/" + nombreMetodo);

        // Logging only: the parameters are re-parsed to pretty-print them. Any failure here,
        // including a null parametrosServicio, is logged and ignored.
        try {
            Log.v("+++", " \n+++++URL PETICION : " + uriServicio + "/" + nombreMetodo);
            JSONObject jsonUrl = new JSONObject(parametrosServicio.toString());
            Log.e("+++", " \n+++++PARAMETROS PETICION: " + jsonUrl.toString(2));
        }
        catch(Exception ex){
            Log.i("", "+++++++---" + ex.toString());
        }
        catch(Error ex){
            Log.i("", "+++++++***" + ex.toString());
        }
        
        HttpParams httpParameters = new BasicHttpParams();
         
        ConnManagerParams.setTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);

        HttpConnectionParams.setConnectionTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);

        HttpConnectionParams.setSoTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
        post.setParams(httpParameters); 
        
        // The header is sent even when the token is empty.
        post.setHeader("token", token);

        if(DatosSesion.GetUserState() != ""){
            post.setHeader("userToken", DatosSesion.GetUserState());
        }
        
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        
        // A null parametrosServicio sends the post without a body.
        if (parametrosServicio != null)
        {
            try
            {
                post.setEntity(new StringEntity(parametrosServicio.toString(), "utf-8"));
            }
            catch (UnsupportedEncodingException e1)
            {
                throw new Excepcion(902);
            }
        }        
        int cont = 0;
        // Loops until a response arrives or the attempts run out. Each attempt rewrites the
        // timeouts on the shared params before sending.
        while ((cont < Peticion.NUMERO_INTENTOS) && (res == null))
        {
            try
            {  
                // The timeout grows with the attempt index. A 30 s setting gives 30000 ms on
                // attempt 0 and would give 60000 on attempt 1.
                Peticion.TIMEOUT_CONEXION = (Config.GetTiempoEspera() * 1000) * (1 + cont );
                Log.i("", "+++++Intento numero :" + String.valueOf(cont));
                Log.i("", "+++++Tiempo de espera :" + Integer.toString(Peticion.TIMEOUT_CONEXION));
         
                ConnManagerParams.setTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
                
                HttpConnectionParams.setConnectionTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
                
                HttpConnectionParams.setSoTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
                post.setParams(httpParameters); 
                       
                res = RestClient.getHttpCode(post);
                
                
            }
            catch (SocketTimeoutException e)
            {
                Log.i("", "+++++SocketTimeoutException");
                // The alert must run on the UI thread, so it is posted through the context cast to
                // Activity. The request itself still ends in Excepcion(2) below.
                if(context!=null){
                    final Activity activity=(Activity)context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mostrarAlerta(activity);
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // Any other send failure is logged and counted as a spent attempt.
                Log.i("", "Exception" );
            }                        
            cont++;
        }
        
        if (res == null)
        {
            Log.i("", "+++++ERROR_CONNECTIONN");
            // No response after all attempts gives error 2.
            throw new Excepcion(2);  
        }
        else
        {
            statusCode = res.getStatusLine().getStatusCode();
            Log.i("", "+++++STATUS CODE : " + Integer.toString(statusCode));
            
            if (statusCode == STATUS_CODE_DEAUTH)
            {
               // Re-authorises and replays the same post once, with the new token. A second 729
               // then falls through to error 901.
               if(RealizarAutorizacion())
               {
                    post.setHeader("token", token);
                    try
                    {
                        res = RestClient.getHttpCode(post);                           
                    }
                    catch (Exception e)
                    {
                        throw new Excepcion(902);
                    }
                    statusCode = res.getStatusLine().getStatusCode();                    
               }
               else
               {
                   throw new Excepcion(900);
               }
            }            
            
            // Any status other than 200 ends here as 901, whether or not a re-authorisation
            // happened.
            if (statusCode != STATUS_CODE_OK)
            { 
                throw new Excepcion(901);  
            }         
            else
            {
                // Resets the timeout to the base value after a success.
                Peticion.TIMEOUT_CONEXION = (Config.GetTiempoEspera()*1000);

                String respuesta = Utils.ObtenerResponseString(res);
                
                try
                {
                // Logging-only parse; its failure is ignored, and the real parse follows.
                try {
                    JSONObject json = new JSONObject(respuesta);
                    Log.e("+++", " \n+++++RESPUESTA SERVIDOR: " + json.toString(2));
                }
                catch (Exception ex){}

                    // Wrap bare booleans and arrays so they parse as a JSONObject
                    if (!respuesta.equals(""))
                    {
                        // Example: a body of true becomes {respuesta:true}, and [1,2] becomes
                        // {respuesta:[1,2]}, both under the lower-case key.
                        if ((respuesta.equals("true")) || (respuesta.equals("false")))
                        {
                           respuesta =  "{respuesta:" + respuesta + "}";
                        }
                         
                        if (respuesta.startsWith("["))
                        {
                            respuesta =  "{respuesta:" + respuesta + "}"; 
                        }
                        
                        // The contains test is case-sensitive. For ObtenerUriFichero and
                        // ObtenerUriImagen, a quoted string body "x" becomes {Respuesta:"x"}, and
                        // a body already wrapped above is wrapped again: true ends as
                        // {Respuesta:{respuesta:true}}.
                        if (!respuesta.contains("Respuesta"))
                        {
                            if (nombreMetodo.equalsIgnoreCase("ObtenerUriFichero") 
                                    || nombreMetodo.equalsIgnoreCase("ObtenerUriImagen"))
                            {
                                respuesta =  "{Respuesta:" + respuesta + "}";
                           }                        
                        }
                                             
                    }
                    
                    // An empty body reaches this parse unchanged and fails it, so it ends as 902
                    // like any other unparsable reply.
                    return new JSONObject(respuesta);
                }
                catch (JSONException e)
                {
                    Log.i("", "+++++JSONException fallo al parsear : " + e);
                    throw new Excepcion(902);
                } catch (Exception e)
                {
                    Log.i("", "+++++ Exception fallo al parsear : " + e);
                    throw new Excepcion(902);
                }

            }
        }                                 
    }
                    
    
    /**
     * Returns Autorizar's result from the first attempt that does not throw, which may be false.
     * If every attempt throws, it raises Excepcion(2) instead.
     */
    private static Boolean RealizarAutorizacion() throws Excepcion
    {
        int cont = 0;
        Boolean resultado = false;
        Boolean reintento = false;
        
        while ((cont < Peticion.NUMERO_INTENTOS) && (!resultado))
        {
            try
            {
                resultado = Autorizar();
                reintento = true;
                return resultado;
            }
            catch (Exception e)
            {
               reintento = false; 
            }
                    
            cont++;                  
        }        
        
        if(!reintento)
        {
            throw new Excepcion(2);
        }
         
        return resultado;
    }
    
     /**
      * Clears the token and posts the fixed passcode body to the Autorizar method of the auth
      * service. On status 200 it stores the whole response body as the new token. Any other status
      * returns false, and network or JSON errors propagate to RealizarAutorizacion.
      */
     private static Boolean Autorizar() throws  Exception
    {
                           
        token = "";
                       
        HttpPost post = new HttpPost(Peticion.AUTH_SERVICE_URI + "/" + "Autorizar");
         
        HttpParams httpParameters = new BasicHttpParams();
         
        ConnManagerParams.setTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
         
        HttpConnectionParams.setConnectionTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
         
        HttpConnectionParams.setSoTimeout(httpParameters, Peticion.TIMEOUT_CONEXION);
        post.setParams(httpParameters); 
         
        post.setHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/json");
        HttpResponse res = null;
 
        JSONObject parametros = new JSONObject(); 
        
        parametros.put(Peticion.PARAMETRO_PASSCODE, "passcode");        
        
        post.setEntity(new StringEntity(parametros.toString(), "utf-8"));

        res = RestClient.getHttpCode(post);

        if (res.getStatusLine().getStatusCode() == Peticion.STATUS_CODE_OK)
        {
            token = Utils.ObtenerResponseString(res);                                   
            // An empty response body hands out no token.
            return !token.isEmpty();
        }
        
        return false;      
    }

    /**
     * Builds a long toast with the slow-connection text from the custom_toast layout, pinned to
     * the top at full width. The timeout handler calls it on the UI thread.
     */
    public static void mostrarAlerta(Activity ac){
        LayoutInflater inflater = ac.getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.custom_toast, (ViewGroup)ac.findViewById(R.id.toast_custom));
        TextView txtMsg = ((TextView)customToastroot.findViewById(R.id.tvtoast));
        txtMsg.setText(context.getText(R.string.alertaTextConexionLenta));
        txtMsg.setTextColor(Color.rgb(0, 132, 219));
        Toast customtoast = new Toast(context);
        customtoast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.setView(customToastroot);
        customtoast.show();
    }

}
