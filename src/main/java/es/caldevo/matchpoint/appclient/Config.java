/*
 * Holds the app's settings as static fields shared by the whole process: the tenant guid, theme
 * style, centre details, logo, timeout and time-zone string. ConfigurarAplicacion fills most of
 * them from the service reply and must run before the getters return anything but defaults. Until
 * then nombreCentro, telefonoCentro, webCentro, emailCentro and logo are null, idLogo and
 * appVersion are 0, tiempoEspera is 30 and tema is R.style.Azul. The GetEs* checks do not use
 * those fields and instead re-read the bundled guid.txt asset on each call through GetGuidAPP.
 * setTema turns the server's theme name into a style resource id.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.InputStream;

public class Config 
{
    /**
     * Server-side guid of the app. It starts empty and is set by SetGuid or from the reply in
     * ConfigurarAplicacion.
     */
    private static String guid = "";    
    /**
     * Style resource id for the theme. Every path through setTema assigns one, falling back to
     * R.style.Azul.
     */
    private static int tema = R.style.Azul;
    private static String nombreCentro;
    private static String uriCentro = "";
    private static String telefonoCentro;
    private static String webCentro;
    private static String emailCentro;
    private static int idLogo;
    /**
     * Timeout in seconds. Peticion multiplies it by 1000, so the default 30 gives 30000 ms.
     */
    private static int tiempoEspera = 30;
    private static int appVersion;
    /**
     * Only written and returned by GetGuidAPP, which clears it at the start of every call.
     */
    private static String guidAPP = "";
    private static Bitmap logo;
    private static int id_FicheroFondo_Entrada;
    /**
     * Time-zone offset string. ConfigurarAplicacion does not touch it; only SetZonaHoraria
     * replaces the default.
     */
    private static String zonaHoraria = "+0200"; 


    /**
     * Base address for the configuration services, read once from the system property config.uri
     * when the class loads. Peticion builds its authorisation endpoint from it at its own class
     * load, so setting the property later has no effect on either.
     */
    private static final String CONFIG_URI = System.getProperty("config.uri", "https://config.example");


    /**
     * Re-reads the "guid.txt" asset on every call and overwrites the cached guidAPP; the setting
     * "app.guid", where given, stands for the file (another build of the app). Any failure
     * to open or read the asset yields "" instead of throwing, so callers never see an exception
     * here.
     */
    public static String GetGuidAPP(Context context){
        String guidAPPFichero = "";
        AssetManager assetManager = context.getAssets();

        guidAPP="";
        try {
            InputStream is = assetManager.open("guid.txt");
            // available() gives the byte count used to size the buffer. An empty asset yields 0
            // bytes and so an empty string.
            int leidos = is.available();


            byte[] bytesEntrada = new byte[leidos];
            is.read(bytesEntrada);
            is.close();
            // Bytes are decoded with the platform default charset and are not trimmed, so the
            // GetEs* checks below match only the exact file content, including any trailing
            // whitespace.
            guidAPPFichero = new String(bytesEntrada);
            // The app.guid property is consulted only after the asset has been read. When the
            // asset is missing, the catch sets "" whatever the property holds.
            guidAPP = System.getProperty("app.guid", guidAPPFichero);
        } catch (Exception e) {
            guidAPP = "";
        }

        return guidAPP;
    }
    
    
    /**
     * Lower-cases on each read; the stored value keeps its case.
     */
    public static String GetGuid(){
        return Config.guid.toLowerCase();
    }
    
        
    
    
    /**
     * Each GetEs* check calls GetGuidAPP and so reads the asset anew. The comparisons are
     * whole-string and case-insensitive, so "holding1969" and "holding1969_" never both match.
     */
    public static boolean GetEsGenerica(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("matchpointall");
    }
    
    public static boolean GetEsGenericaMugendo(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("mugendo");
    }

    public static boolean GetEsGenericaEMS(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("ems");
    }

    public static boolean GetEsGenericaAIProfessor(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("aiprofessor");
    }

    public static boolean GetEsGenerica1969Holding(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("holding1969_");
    }

    public static boolean GetEsSmashpadelclub(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("smashpadelclub");
    }

    public static boolean GetEs1969Holding(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("holding1969");
    }

    public static boolean GetEsCreaPadel(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("creapadel");
    }

    public static boolean GetEsPlayPadelAus(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("playpadelaus");
    }

    public static boolean GetEsSportcitylife(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("sportcitylife");
    }

    public static boolean GetEsPadbolCatalunya(Context context){
        return GetGuidAPP(context).equalsIgnoreCase("padbolcatalunya");
    }
    
    
    public static int GetTema(){
        return Config.tema;
    } 
    
    public static String GetUriCentro(){
        return Config.uriCentro;
    }
    
    
    public static String GetWebCentro(){
        return webCentro;
    }
    
    public static String GetNombreCentro(){
        return Config.nombreCentro;
    }

    
    
    public static String GetTelefonoCentro(){
        return Config.telefonoCentro;
    }

    
    public static String GetEmailCentro(){
        return Config.emailCentro;
    }

    
    public static int GetIdLogo(){
        return Config.idLogo;
    }
    
    public static int getId_FicheroFondo_Entrada(){
        return Config.id_FicheroFondo_Entrada;
    }

    
    public static int GetTiempoEspera(){
        return Config.tiempoEspera;
    }
    
     public static Bitmap GetLogo(){
        return  Config.logo;
    }
     
    public static int GetAppVersion(){
        return Config.appVersion;
    }
    
    public static String GetZonaHoraria(){
        return zonaHoraria;
    }
    
    public static void SetZonaHoraria(String zonaHoraria){
        Config.zonaHoraria = zonaHoraria;
    }
    
     public static void SetGuid(String guid){
        Config.guid = guid;
    }
    
    public static void SetLogo(Bitmap imagen){
       logo = imagen;
    }
    
    
    
    
    /**
     * Fetches the configuration of the app with this guid and copies it into the static fields. It
     * then loads session data, so DatosSesion reads whatever state this call leaves behind. If the
     * service call throws, no field is changed.
     */
    public static RespuestaObtenerInformacionApp ConfigurarAplicacion(Context context, String guid)throws Excepcion{
        
        RespuestaObtenerInformacionApp respuesta = ServicioControl.ObtenerConfiguracionAplicacion(guid,context);
                     
        // The theme is set first and takes the reply's centre name directly, because two theme
        // names choose their style from that name.
        setTema(respuesta.GetTema(),respuesta.GetNombreCentro());      
        uriCentro = respuesta.GetUriCentro();
        webCentro = respuesta.GetWebCentro();
        nombreCentro = respuesta.GetNombreCentro();
        telefonoCentro = respuesta.GetTelefonoCentro();
        emailCentro = respuesta.GetEmailCentro();
        idLogo = respuesta.GetIdLogo();
        // Built from the id stored just above, so idLogo must be assigned before this line. The
        // values 300 and 130 are passed through unchanged to Utils.ObtenerImagenFromConfig.
        logo = Utils.ObtenerImagenFromConfig(context, idLogo, 300, 130);  
        appVersion = respuesta.GetAppVersion();
		tiempoEspera = respuesta.GetTiempoEspera();
        id_FicheroFondo_Entrada = respuesta.GetId_FicheroFondo_Entrada();
        // The guid comes from the reply, not from the guid argument, so GetGuid afterwards reports
        // whatever the server returned.
        Config.guid = respuesta.GetGuid();

        DatosSesion.ObtenerDatosSesion(context);

        return respuesta;
    }

    
    /**
     * Maps a theme name to a style id using case-sensitive equals on tema, so "Azul" falls to the
     * final else and gives R.style.Azul. A null tema throws NullPointerException on the first
     * test. nombreCentro is only read for azul_oscuro and morado, where it is compared
     * case-insensitively.
     */
    public static void setTema(String tema, String nombreCentro)
    {
        if(tema.equals("azul"))
        {
            Config.tema = R.style.Azul;
        }
        else if(tema.equals("rojo"))
        {
            Config.tema = R.style.Rojo;
        }        
        else if(tema.equals("verde_amarillento"))
        {
            Config.tema = R.style.Verde_amarillento;
        }    
        else if(tema.equals("azul_claro"))
        {
            Config.tema = R.style.AzulClaro;
        }            
        else if(tema.equals("azul_verdoso"))
        {
            Config.tema = R.style.AzulVerdoso;
        }             
        else if(tema.equals("granate"))
        {
            Config.tema = R.style.Granate;
        }         
        else if(tema.equals("gris"))
        {
            Config.tema = R.style.GrisFlojo;
        }              
        else if(tema.equals("marron_claro"))
        {
            Config.tema = R.style.MarronClaro;
        }  
        else if(tema.equals("azul_oscuro1"))
        {
            Config.tema = R.style.AzulOscuro1;
        } 
        else if(tema.equals("azul_oscuro2"))
        {
            Config.tema = R.style.AzulOscuro2;
        }  
        else if(tema.equals("azul_oscuro"))
        {
            // Example: tema azul_oscuro with centre "Padel Beats" yields AzulOscuro2, the same
            // style as the azul_oscuro2 name. Any other centre gets AzulOscuro.
            if( nombreCentro.equalsIgnoreCase("CLUB PADEL MORALEJA")){
                Config.tema = R.style.AzulOscuro1;
            }
            else if( nombreCentro.equalsIgnoreCase("Padel Beats")){
                Config.tema = R.style.AzulOscuro2;
            }
            else {
                Config.tema = R.style.AzulOscuro;
            }
        }                              
        else if(tema.equals("naranja_claro"))
        {
            Config.tema = R.style.NaranjaClaro;
        } 
        else if(tema.equals("rosa_oscuro"))
        {
            Config.tema = R.style.RosaOscuro;
        }         
        else if(tema.equals("negro"))
        {
            Config.tema = R.style.Negro;
        }    
        else if(tema.equals("azul_badalona"))
        {
           Config.tema = R.style.AzulBadalona; 
        } 
        else if(tema.equals("funkynegro"))
        {
            // funkynegro shares the Negro style with negro.
            Config.tema = R.style.Negro;
        } 
        else if(tema.equals("verde"))
        {
            Config.tema = R.style.Verde;
        } 
        else if(tema.equals("naranja"))
        {
            Config.tema = R.style.Naranja;
        } 
        else if(tema.equals("verde_oscuro"))
        {
            Config.tema = R.style.Verde_oscuro;
        }        
        else if(tema.equals("amarillo_anaranjado"))
        {
            Config.tema = R.style.AmarilloAnaranjado;
        }
        else if(tema.equals("morado1"))
        {
            Config.tema = R.style.Morado1;
        }        
        else if(tema.equals("morado"))
        {
            // A centre named proplay, in any case, gets Morado1, the style of the morado1 name.
            if(nombreCentro.equalsIgnoreCase("proplay")){
                Config.tema = R.style.Morado1;
            }else{
                Config.tema = R.style.Morado;
            }
        }          
        else if(tema.equals("pistacho"))
        {
            Config.tema = R.style.Pistacho;
        }      
        else if(tema.equals("azul_houstonian"))
        {
            Config.tema = R.style.AzulVerdosoHoustonian;
        } 

        else if(tema.equals("verde_padelpark") || tema.equals("verde_padel_park"))
        {
            Config.tema = R.style.Verde_padel_park;
        } 

        else if(tema.equals("rosa_getfit"))
        {
            Config.tema = R.style.Rosa_getfit;
        } 

        else if(tema.equals("azul_the_padel_club"))
        {
            Config.tema = R.style.AzulThePadelClub;
        } 

        else if(tema.equals("amarilloStadium"))
        {
            Config.tema = R.style.AmarilloStadium;
        }
        else if(tema.equals("azulOscuroPadelBlu"))
        {
            Config.tema = R.style.AzulOscuroPadelBlu;
        }
        else if(tema.equals("negro_claro"))
        {
            Config.tema = R.style.NegroClaro;
        }
        else if(tema.equals("azul_padel_oasi"))
        {
            Config.tema = R.style.AzulPadelOasi;
        }
        else if(tema.equals("azul_padel_arena"))
        {
            Config.tema = R.style.AzulPadelArena;
        }
        else if(tema.equals("negro_completo"))
        {
            Config.tema = R.style.NegroCompleto;
        }
        else if(tema.equals("azul_anien"))
        {
            Config.tema = R.style.AzulAnien;
        }

        else if(tema.equals("gris_pano_padel"))
        {
            Config.tema = R.style.GrisPanoPadel;
        }
        else if(tema.equals("vibora_padel_club"))
        {
            Config.tema = R.style.ViboraPadelClub;
        }
        else if(tema.equals("better_together"))
        {
            Config.tema = R.style.BetterTogether;
        }
        else if(tema.equals("padel_22"))
        {
            Config.tema = R.style.AzulPadel22;
        }
        else if(tema.equals("rojo_playsand"))
        {
            Config.tema = R.style.RojoPlaySand;
        }
        else if(tema.equals("azul_club_ace"))
        {
            Config.tema = R.style.AzulClubAce;
        }
        else if(tema.equals("verde_arena_ferrari"))
        {
            Config.tema = R.style.VerdeArenaFerrari;
        }
        else if(tema.equals("amarillo_sporthub"))
        {
            Config.tema = R.style.AmarilloSportHub;
        }
        else if(tema.equals("azul_prestige_padel"))
        {
            Config.tema = R.style.AzulPrestigePAdel;
        }
        else if(tema.equals("azul_padel_club_23"))
        {
            Config.tema = R.style.AzulPadelClub23;
        }
        else if(tema.equals("azul_ct_felipe_roman")){
            Config.tema = R.style.AzulCtFelipeRoman;
        }
        else
        {
            // Any unlisted name, including an empty one, resets the theme to R.style.Azul rather
            // than keeping the previous style.
            Config.tema = R.style.Azul;
        }
    }


    public static String GetConfigUri()
    {
        return CONFIG_URI;
    } 
}
