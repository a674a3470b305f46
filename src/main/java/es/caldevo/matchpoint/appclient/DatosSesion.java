/*
 * Holds the logged-in user's data and the centre's configuration in static fields, so every screen
 * reads the same values without passing them around. Autenticar fills the user fields from the
 * server's login answer, ObtenerDatosSesion replaces the configuration, and the setters write
 * single user fields directly. Each configuration getter reads through configuracion and falls
 * back to a default while it is null, so the getters can be called before any configuration
 * arrives. The values last only as long as the process.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Context;
import android.util.Log;

import es.caldevo.matchpoint.conector.RespuestaAutenticar;
import es.caldevo.matchpoint.conector.RespuestaObtenerConfiguracionCentro;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;
import es.caldevo.matchpoint.utils.Excepcion;

/**
 * Process-wide session: who is logged in (client code, user token sent as "userToken") and the
 * centre's configuration read by ObtenerDatosSesion. Until a configuration has been read, every
 * flag is false and every text empty.
 */
public class DatosSesion
{
    /**
     * Written only by ObtenerDatosSesion, and null until its first successful read.
     */
    private static RespuestaObtenerConfiguracionCentro configuracion;

    /**
     * Written and read only through its setter and getter, and 0 until set.
     */
    private static int tipoAutentificacion = 0;
    /**
     * Token from the last login or from SetUser_State, and empty before either.
     */
    private static String user_State = "";
    private static String cod_cliente = "";
    /**
     * Client id, filled from the login answer's GetIdCliente and returned by GetIdCliente here.
     */
    private static int id_usuario = 0;
    private static String usuario = "";
    /**
     * Kept as it was passed to Autenticar or SetContrasenya.
     */
    private static String contrasenya = "";
    private static String nombreUsuario = "";
    /**
     * Image id of the client's picture, and 0 before login.
     */
    private static int imagenIdCliente = 0;
    /**
     * Device identifier, set only through SetId_Dispositivo.
     */
    private static String id_Dispositivo = "";

    /**
     * Logs the user in at the centre's server. On success the session holds the client code, the
     * user token, the client id, name and picture; on failure the server's code is thrown (903:
     * wrong user or password) and the session is left as it was.
     */
    public static void Autenticar(String usuario, String contrasenya, String guidApp, String regId, String so, String versionSO, Context context) throws Excepcion
    {
        // Every field is written only after this call returns. Moving an assignment above it would
        // break the all-or-nothing update when the call throws.
        RespuestaAutenticar respuesta = ServicioCuenta.Autenticar(usuario, contrasenya, guidApp, regId, so, versionSO, context);
        // usuario and contrasenya keep the values passed in, not anything the server returned.
        DatosSesion.usuario = usuario;
        DatosSesion.contrasenya = contrasenya;
        cod_cliente = respuesta.GetCodCliente();
        user_State = respuesta.GetUserToken();
        id_usuario = respuesta.GetIdCliente();
        nombreUsuario = respuesta.GetNombre();
        imagenIdCliente = respuesta.GetIdImagen();
    }

    /**
     * Reads the centre's configuration again (with the user token, when there is one). A failure
     * keeps the configuration read before.
     */
    public static void ObtenerDatosSesion(Context context)
    {
        try {
            // Any returned value replaces the previous configuration. The caller gets no sign of a
            // failure, which is only logged with its error code.
            configuracion = ServicioClub.ObtenerConfiguracionCentro(context);
        } catch (Excepcion e) {
            // Logged under an empty tag.
            Log.i("", "+++++ObtenerDatosSesion: error " + e.getError());
        }
    }

    public static void SetTipoAutentificacion(int tipo)
    {
        tipoAutentificacion = tipo;
    }

    public static int GetTipoAutentificacion()
    {
        return tipoAutentificacion;
    }

    /**
     * These setters write single fields without any server call, so the session can be filled
     * without Autenticar. Nothing checks the values they receive.
     */
    public static void SetUser_State(String userState)
    {
        user_State = userState;
    }

    public static String GetUserState()
    {
        return user_State;
    }

    public static void SetCod_cliente(String codCliente)
    {
        cod_cliente = codCliente;
    }

    public static String GetCodCliente()
    {
        return cod_cliente;
    }

    public static void SetId_usuario(int idUsuario)
    {
        id_usuario = idUsuario;
    }

    /**
     * Returns id_usuario, the same value Autenticar copies from the login answer's GetIdCliente.
     */
    public static int GetIdCliente()
    {
        return id_usuario;
    }

    public static void SetUsuario(String usuario)
    {
        DatosSesion.usuario = usuario;
    }

    public static void SetContrasenya(String contrasenya)
    {
        DatosSesion.contrasenya = contrasenya;
    }

    public static String GetNombreUsuario()
    {
        return nombreUsuario;
    }

    public static int GetImagenIdCliente()
    {
        return imagenIdCliente;
    }

    public static void SetId_Dispositivo(String idDispositivo)
    {
        id_Dispositivo = idDispositivo;
    }

    public static String GetId_Dispositivo()
    {
        return id_Dispositivo;
    }

    /**
     * From here on, each getter reads one configuration value. With no configuration yet, it
     * returns false, "", 0 or null instead of dereferencing null.
     */
    public static boolean GetDisponibleAccesoInvitado()
    {
        return configuracion == null ? false : configuracion.GetDisponibleAccesoInvitado();
    }

    public static boolean GetDisponibleActividades()
    {
        return configuracion == null ? false : configuracion.GetDisponibleActividades();
    }

    public static boolean GetDisponibleActualidad()
    {
        return configuracion == null ? false : configuracion.GetDisponibleActualidad();
    }

    public static boolean GetDisponibleAgenda()
    {
        return configuracion == null ? false : configuracion.GetDisponibleAgenda();
    }

    public static boolean GetDisponibleCampeonatos()
    {
        return configuracion == null ? false : configuracion.GetDisponibleCampeonatos();
    }

    /**
     * Reads the configuration's virtual card flag.
     */
    public static boolean GetDisponibleCarnet()
    {
        return configuracion == null ? false : configuracion.GetDisponibleCarnetVirtual();
    }

    public static boolean GetDisponibleCentros()
    {
        return configuracion == null ? false : configuracion.GetDisponibleCentros();
    }

    public static boolean GetDisponibleCirculo()
    {
        return configuracion == null ? false : configuracion.GetDisponibleCirculo();
    }

    /**
     * Enlace1 to Enlace5 pair with GetEnlace1 to GetEnlace5, and each reads the matching
     * additional-link flag.
     */
    public static boolean GetDisponibleEnlace1()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEnlaceAdicional1();
    }

    public static boolean GetDisponibleEnlace2()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEnlaceAdicional2();
    }

    public static boolean GetDisponibleEnlace3()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEnlaceAdicional3();
    }

    public static boolean GetDisponibleEnlace4()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEnlaceAdicional4();
    }

    public static boolean GetDisponibleEnlace5()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEnlaceAdicional5();
    }

    public static boolean GetDisponibleEntornoColaborativo()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEntornoColaborativo();
    }

    /**
     * Reads the configuration's GetDisponibleEntrenamientos.
     */
    public static boolean GetDisponibleEntrenamiento()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEntrenamientos();
    }

    public static boolean GetDisponibleEventos()
    {
        return configuracion == null ? false : configuracion.GetDisponibleEventos();
    }

    public static boolean GetDisponibleInfoCentro()
    {
        return configuracion == null ? false : configuracion.GetDisponibleInfoCentro();
    }

    /**
     * Without configuration, login counts as unavailable like every other section.
     */
    public static boolean GetDisponibleLogin()
    {
        return configuracion == null ? false : configuracion.GetDisponibleLogin();
    }

    /**
     * Reads the configuration's Facebook access flag.
     */
    public static boolean GetDisponibleLoginFacebook()
    {
        return configuracion == null ? false : configuracion.GetDisponibleAccesoConFacebook();
    }

    public static boolean GetDisponiblePartidas()
    {
        return configuracion == null ? false : configuracion.GetDisponiblePartidas();
    }

    public static boolean GetDisponiblePerfil()
    {
        return configuracion == null ? false : configuracion.GetDisponiblePerfil();
    }

    public static boolean GetDisponibleRanking()
    {
        return configuracion == null ? false : configuracion.GetDisponibleRanking();
    }

    public static boolean GetDisponibleRegistro()
    {
        return configuracion == null ? false : configuracion.GetDisponibleRegistro();
    }

    public static boolean GetDisponibleReservas()
    {
        return configuracion == null ? false : configuracion.GetDisponibleReservas();
    }

    public static boolean GetDisponibleVideosYoutube()
    {
        return configuracion == null ? false : configuracion.GetDisponibleVideosYoutube();
    }

    /**
     * Unlike the flags, the links are null without configuration, so callers must check them
     * before use.
     */
    public static Enlace_publi GetEnlace1()
    {
        return configuracion == null ? null : configuracion.GetEnlaceAdicional1();
    }

    public static Enlace_publi GetEnlace2()
    {
        return configuracion == null ? null : configuracion.GetEnlaceAdicional2();
    }

    public static Enlace_publi GetEnlace3()
    {
        return configuracion == null ? null : configuracion.GetEnlaceAdicional3();
    }

    public static Enlace_publi GetEnlace4()
    {
        return configuracion == null ? null : configuracion.GetEnlaceAdicional4();
    }

    public static Enlace_publi GetEnlace5()
    {
        return configuracion == null ? null : configuracion.GetEnlaceAdicional5();
    }

    public static boolean GetInternalizacion_FormatoHora24()
    {
        return configuracion == null ? false : configuracion.GetInternalizacion_FormatoHora24();
    }

    public static String GetLegalidad_URLPoliticaCondicionesGeneralesDeUso()
    {
        return configuracion == null ? "" : configuracion.GetLegalidad_URLPoliticaCondicionesGeneralesDeUso();
    }

    public static String GetLegalidad_URLPoliticaDeContratacion()
    {
        return configuracion == null ? "" : configuracion.GetLegalidad_URLPoliticaDeContratacion();
    }

    /**
     * Reads the configuration's GetMulticentro.
     */
    public static boolean GetMultiCentro()
    {
        return configuracion == null ? false : configuracion.GetMulticentro();
    }

    public static String GetPlay_MensajeAlertaApuntarseAPartida()
    {
        return configuracion == null ? "" : configuracion.GetPLAY_MensajeAlertaApuntarseAPartida();
    }

    public static boolean GetPlay_MostrarMensajeAlertaApuntarseAPartida()
    {
        return configuracion == null ? false : configuracion.GetPLAY_MostrarMensajeAlertaApuntarseAPartida();
    }

    /**
     * ActividadPerfil uses this to enable the level spinners and show the save button, so levels
     * are read-only until configuration is read.
     */
    public static boolean GetPuedeModificarNiveles()
    {
        return configuracion == null ? false : configuracion.GetPuedeModificarNiveles();
    }

    public static boolean GetPlay_PermitirAbrirPartidas()
    {
        return configuracion == null ? false : configuracion.GetPLAY_PermitirAbrirPartidas();
    }

    public static boolean GetPlay_PermitirApuntarseAPartida()
    {
        return configuracion == null ? false : configuracion.GetPLAY_PermitirApuntarseAPartida();
    }

    /**
     * Reads the configuration's GetRedirigirHome.
     */
    public static boolean GetRedireccionHome()
    {
        return configuracion == null ? false : configuracion.GetRedirigirHome();
    }

    public static String GetRedireccionHome_Html()
    {
        return configuracion == null ? "" : configuracion.GetRedireccionHome_Html();
    }

    public static String GetRedireccionHome_Vista()
    {
        return configuracion == null ? "" : configuracion.GetRedireccionHome_Vista();
    }

    public static String GetTextoAlertaInicioAplicacion()
    {
        return configuracion == null ? "" : configuracion.GetTextoAlertaInicioAplicacion();
    }

    public static String GetTextoIdentificadorUsuario()
    {
        return configuracion == null ? "" : configuracion.GetTextoIdentificadorUsuario();
    }

    /**
     * null without configuration, like the links.
     */
    public static ConfiguracionPantallaPrincipal GetConfiguracionPantallaPrincipal()
    {
        return configuracion == null ? null : configuracion.GetConfiguracionPantallaPrincipal();
    }

    /**
     * The lower-case getters follow the same pattern and fall back to false or "".
     */
    public static boolean getMenuInferior_Disponible()
    {
        return configuracion == null ? false : configuracion.GetMenuInferior_Disponible();
    }

    public static String getMenuInferior_Enlace1()
    {
        return configuracion == null ? "" : configuracion.GetMenuInferior_Enlace1();
    }

    public static String getMenuInferior_Enlace2()
    {
        return configuracion == null ? "" : configuracion.GetMenuInferior_Enlace2();
    }

    public static String getMenuInferior_Enlace3()
    {
        return configuracion == null ? "" : configuracion.GetMenuInferior_Enlace3();
    }

    public static String getMenuInferior_Enlace4()
    {
        return configuracion == null ? "" : configuracion.GetMenuInferior_Enlace4();
    }

    public static String getRESERVAS_MensajeAlertaAccesoSeccion()
    {
        return configuracion == null ? "" : configuracion.GetRESERVAS_MensajeAlertaAccesoSeccion();
    }

    /**
     * Despite the is prefix, this reads the configuration's
     * GetRESERVAS_MostrarMensajeAlertaAccesoSeccion and falls back to false.
     */
    public static boolean isRESERVAS_MostrarMensajeAlertaAccesoSeccion()
    {
        return configuracion == null ? false : configuracion.GetRESERVAS_MostrarMensajeAlertaAccesoSeccion();
    }

    public static String getTextoAlertaTrasLogin()
    {
        return configuracion == null ? "" : configuracion.GetTextoAlertaTrasLogin();
    }

    public static String getTipo_SeccionNoticias()
    {
        return configuracion == null ? "" : configuracion.GetTipo_SeccionNoticias();
    }

    public static String getTextoEntradaActividades()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaActividades();
    }

    public static String getTextoEntradaActualidad()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaActualidad();
    }

    public static String getTextoEntradaAgenda()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaAgenda();
    }

    public static String getTextoEntradaAlertas()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaAlertas();
    }

    public static String getTextoEntradaPerfil()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaPerfil();
    }

    public static String getTextoEntradaCampeonatos()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaCampeonatos();
    }

    public static String getTextoEntradaCentros()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaCentros();
    }

    public static String getTextoEntradaCirculo()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaCirculo();
    }

    public static String getTextoEntradaEntornoColaborativo()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaEntornoColaborativo();
    }

    public static String getTextoEntradaEntrenamientos()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaEntrenamientos();
    }

    public static String getTextoEntradaEventos()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaEventos();
    }

    public static String getTextoEntradaInfoCentro()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaInfoCentro();
    }

    public static String getTextoEntradaMensajes()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaMensajes();
    }

    public static String getTextoEntradaPartidas()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaPartidas();
    }

    public static String getTextoEntradaRanking()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaRanking();
    }

    public static String getTextoEntradaReservas()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaReservas();
    }

    public static String getTextoEntradaVideosYoutube()
    {
        return configuracion == null ? "" : configuracion.GetTextoEntradaVideosYoutube();
    }

    public static String GetInternalizacion_FormatoFecha()
    {
        return configuracion == null ? "" : configuracion.GetInternalizacion_FormatoFecha();
    }

    /**
     * Without configuration, the currency has 0 decimals.
     */
    public static int GetInternalizacion_NumeroDecimalesMoneda()
    {
        return configuracion == null ? 0 : configuracion.GetInternalizacion_NumeroDecimalesMoneda();
    }

    public static String GetInternalizacion_PosicionMoneda()
    {
        return configuracion == null ? "" : configuracion.GetInternalizacion_PosicionMoneda();
    }

    public static String GetInternalizacion_SimboloMoneda()
    {
        return configuracion == null ? "" : configuracion.GetInternalizacion_SimboloMoneda();
    }

    public static String GetInternalizacion_Zona()
    {
        // Without configuration, the zone is "".
        return configuracion == null ? "" : configuracion.GetInternalizacion_Zona();
    }
}
