/*
 * Carries one snapshot of the centre's settings as an object that cannot change: the constructor
 * takes every value by position and stores each in a final field, and the getters only hand those
 * values back. Nothing is validated, defaulted or copied, so readers get exactly what the caller
 * passed, nulls included. All flags except menuInferior_Disponible are stored as Boolean, and the
 * getters for them are declared boolean, so each such getter unboxes on every call and throws
 * NullPointerException if the stored value is null. A changed configuration has to be built as a
 * new instance, since no field can be reassigned.
 */
package es.caldevo.matchpoint.conector;

import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;

/**
 * The centre's configuration as ServicioClub.ObtenerConfiguracionCentro reads it, in the order of its
 * constructor. DatosSesion keeps the last one and answers the session getters from it.
 */
public class RespuestaObtenerConfiguracionCentro
{
    /**
     * Every field is final and assigned from the constructor parameter of the same name, so an
     * instance never changes after construction; under the Java memory model a thread that gets
     * the reference after the constructor returns sees all these fields initialised, though final
     * does not make the objects they point to (the array, the link objects, the screen
     * configuration) unchangeable.
     */
    private final String tipo_SeccionNoticias;
    /**
     * Alert texts are kept exactly as passed; an empty or null text is stored without
     * substitution, and deciding whether anything is shown is left to whoever reads the getter.
     */
    private final String textoAlertaInicioAplicacion;
    private final String textoAlertaTrasLogin;
    /**
     * The Boolean wrapper here, as on most flags below, allows null as a third state; a null
     * stored here passes construction unnoticed and only fails later, when
     * GetRESERVAS_MostrarMensajeAlertaAccesoSeccion unboxes it.
     */
    private final Boolean rESERVAS_MostrarMensajeAlertaAccesoSeccion;
    private final String rESERVAS_MensajeAlertaAccesoSeccion;
    private final String pLAY_MensajeAlertaApuntarseAEspera;
    private final Boolean pLAY_MostrarMensajeAlertaApuntarseAEspera;
    private final String pLAY_MensajeAlertaApuntarseAPartida;
    private final Boolean pLAY_MostrarMensajeAlertaApuntarseAPartida;
    private final String pLAY_MensajeAlertaCreacionPartida;
    private final Boolean pLAY_MostrarMensajeAlertaCreacionPartida;
    private final Boolean puedeModificarNiveles;
    /**
     * The array is kept as the very reference passed in, with no copy, so later writes to that
     * array by whoever built it show through this field; final only fixes which array is
     * referenced, not its elements.
     */
    private final String[] strDiasVistaVerPartidas;
    private final Boolean disponibleAgenda;
    private final Boolean disponibleActualidad;
    private final Boolean disponibleReservas;
    private final Boolean disponibleVideosYoutube;
    private final Boolean disponiblePartidas;
    private final Boolean disponibleCirculo;
    private final Boolean disponibleRanking;
    private final Boolean disponibleCampeonatos;
    private final Boolean disponibleRegistro;
    private final Boolean disponibleLogin;
    private final Boolean disponibleAccesoConFacebook;
    private final Boolean disponibleCentros;
    private final Boolean disponibleEntrenamientos;
    private final Boolean multicentro;
    private final Boolean disponibleAccesoInvitado;
    private final Boolean disponibleActividades;
    private final Boolean disponibleEventos;
    private final Boolean disponibleInfoCentro;
    private final Boolean disponiblePerfil;
    private final Boolean disponibleCarnetVirtual;
    private final Boolean disponibleRecargaSaldo;
    private final Boolean disponibleTransferirSaldo;
    private final Boolean disponibleControlSaldo;
    private final Boolean disponibleControlBonos;
    private final Boolean disponibleCompraBonos;
    private final Boolean disponibleControlCuotas;
    private final Boolean disponibleCompraCuotas;
    private final Boolean disponibleEnlaceAdicional1;
    private final Boolean disponibleEnlaceAdicional2;
    private final Boolean disponibleEnlaceAdicional3;
    private final Boolean disponibleEnlaceAdicional4;
    private final Boolean disponibleEnlaceAdicional5;
    /**
     * Each link object is held by reference; final stops the field pointing elsewhere but does not
     * freeze the object, so any state inside it is shared with the code that built it.
     */
    private final Enlace_publi enlaceAdicional1;
    private final Enlace_publi enlaceAdicional2;
    private final Enlace_publi enlaceAdicional3;
    private final Enlace_publi enlaceAdicional4;
    private final Enlace_publi enlaceAdicional5;
    private final String internalizacion_FormatoFecha;
    /**
     * A primitive int, so it can never be null and its getter can never throw; a missing value can
     * only be passed as some number, and zero cannot be told apart from a real setting of zero
     * decimals.
     */
    private final int internalizacion_NumeroDecimalesMoneda;
    private final String internalizacion_PosicionMoneda;
    private final String internalizacion_SimboloMoneda;
    private final String internalizacion_Zona;
    /**
     * Stored as Boolean like the feature flags, so GetInternalizacion_FormatoHora24 carries the
     * same null risk, while the decimals count above cannot be null.
     */
    private final Boolean internalizacion_FormatoHora24;
    private final String pLAY_TextoAlertaApuntarseAEspera;
    private final String pLAY_TextoAlertaApuntarseAPartida;
    private final String pLAY_TextoAlertaCreacionPartida;
    private final Boolean pLAY_MostrarAlertaApuntarseAEspera;
    private final Boolean pLAY_MostrarAlertaApuntarseAPartida;
    private final Boolean pLAY_MostrarAlertaCreacionPartida;
    private final Boolean pLAY_PermitirAbrirPartidas;
    private final Boolean pLAY_PermitirApuntarseAEspera;
    private final Boolean pLAY_PermitirApuntarseAPartida;
    private final Boolean pLAY_PermitirPartidasSoloAmigos;
    private final Boolean disponibleFicherosPerfil;
    private final Boolean disponibleEntornoColaborativo;
    /**
     * Kept as the same reference the caller passed; GetConfiguracionPantallaPrincipal hands that
     * same object out again, so a change made through one holder is seen by all.
     */
    private final ConfiguracionPantallaPrincipal configuracionPantallaPrincipal;
    private final Boolean redirigirHome;
    private final String redireccionHome_Vista;
    private final String redireccionHome_Html;
    private final Boolean disponiblePerfilOpcionesPrivacidad;
    private final Boolean disponiblePerfilOpcionesDisponibilidad;
    private final Boolean disponiblePerfilSeccionNiveles;
    private final String textoEntradaVideosYoutube;
    private final String textoEntradaActividades;
    private final String textoEntradaActualidad;
    private final String textoEntradaAgenda;
    private final String textoEntradaAlertas;
    private final String textoEntradaCampeonatos;
    private final String textoEntradaCentros;
    private final String textoEntradaCirculo;
    private final String textoEntradaClases;
    private final String textoEntradaEntornoColaborativo;
    private final String textoEntradaEntrenamientos;
    private final String textoEntradaEventos;
    private final String textoEntradaFavoritos;
    private final String textoEntradaInfoCentro;
    private final String textoEntradaMensajes;
    private final String textoEntradaPartidas;
    private final String textoEntradaPerfil;
    private final String textoEntradaRanking;
    private final String textoEntradaReservas;
    /**
     * The legal links are plain Strings, never parsed as URLs here, so a malformed address is
     * accepted and only surfaces where it is used.
     */
    private final String legalidad_URLPoliticaPrivacidad;
    private final String legalidad_URLPoliticaCookies;
    private final String legalidad_URLPoliticaDeContratacion;
    private final String legalidad_URLPoliticaCondicionesGeneralesDeUso;
    private final String textoIdentificadorUsuario;
    /**
     * Unlike its neighbours this flag is a primitive boolean both as field and as constructor
     * parameter, so its getter cannot throw; a caller holding a null Boolean would instead fail at
     * the constructor call itself, when Java unboxes the argument.
     */
    private final boolean menuInferior_Disponible;
    /**
     * The four bottom-menu links are stored independently of menuInferior_Disponible; nothing here
     * requires them to be set when that flag is true or empty when it is false.
     */
    private final String menuInferior_Enlace1;
    private final String menuInferior_Enlace2;
    private final String menuInferior_Enlace3;
    private final String menuInferior_Enlace4;
    private final Boolean disponibleTarjetas;

    /**
     * Arguments are matched purely by position, and long runs of parameters share one type (String
     * or Boolean), so swapping two neighbours compiles without warning and silently stores values
     * in the wrong fields; whenever this list changes, every call site has to be checked against
     * the new order. No argument is checked, so nulls and empty strings are stored as given.
     */
    public RespuestaObtenerConfiguracionCentro(String tipo_SeccionNoticias,
            String textoAlertaInicioAplicacion,
            String textoAlertaTrasLogin,
            Boolean rESERVAS_MostrarMensajeAlertaAccesoSeccion,
            String rESERVAS_MensajeAlertaAccesoSeccion,
            String pLAY_MensajeAlertaApuntarseAEspera,
            Boolean pLAY_MostrarMensajeAlertaApuntarseAEspera,
            String pLAY_MensajeAlertaApuntarseAPartida,
            Boolean pLAY_MostrarMensajeAlertaApuntarseAPartida,
            String pLAY_MensajeAlertaCreacionPartida,
            Boolean pLAY_MostrarMensajeAlertaCreacionPartida,
            Boolean puedeModificarNiveles,
            String[] strDiasVistaVerPartidas,
            Boolean disponibleAgenda,
            Boolean disponibleActualidad,
            Boolean disponibleReservas,
            Boolean disponibleVideosYoutube,
            Boolean disponiblePartidas,
            Boolean disponibleCirculo,
            Boolean disponibleRanking,
            Boolean disponibleCampeonatos,
            Boolean disponibleRegistro,
            Boolean disponibleLogin,
            Boolean disponibleAccesoConFacebook,
            Boolean disponibleCentros,
            Boolean disponibleEntrenamientos,
            Boolean multicentro,
            Boolean disponibleAccesoInvitado,
            Boolean disponibleActividades,
            Boolean disponibleEventos,
            Boolean disponibleInfoCentro,
            Boolean disponiblePerfil,
            Boolean disponibleCarnetVirtual,
            Boolean disponibleRecargaSaldo,
            Boolean disponibleTransferirSaldo,
            Boolean disponibleControlSaldo,
            Boolean disponibleControlBonos,
            Boolean disponibleCompraBonos,
            Boolean disponibleControlCuotas,
            Boolean disponibleCompraCuotas,
            Boolean disponibleEnlaceAdicional1,
            Boolean disponibleEnlaceAdicional2,
            Boolean disponibleEnlaceAdicional3,
            Boolean disponibleEnlaceAdicional4,
            Boolean disponibleEnlaceAdicional5,
            Enlace_publi enlaceAdicional1,
            Enlace_publi enlaceAdicional2,
            Enlace_publi enlaceAdicional3,
            Enlace_publi enlaceAdicional4,
            Enlace_publi enlaceAdicional5,
            String internalizacion_FormatoFecha,
            int internalizacion_NumeroDecimalesMoneda,
            String internalizacion_PosicionMoneda,
            String internalizacion_SimboloMoneda,
            String internalizacion_Zona,
            Boolean internalizacion_FormatoHora24,
            String pLAY_TextoAlertaApuntarseAEspera,
            String pLAY_TextoAlertaApuntarseAPartida,
            String pLAY_TextoAlertaCreacionPartida,
            Boolean pLAY_MostrarAlertaApuntarseAEspera,
            Boolean pLAY_MostrarAlertaApuntarseAPartida,
            Boolean pLAY_MostrarAlertaCreacionPartida,
            Boolean pLAY_PermitirAbrirPartidas,
            Boolean pLAY_PermitirApuntarseAEspera,
            Boolean pLAY_PermitirApuntarseAPartida,
            Boolean pLAY_PermitirPartidasSoloAmigos,
            Boolean disponibleFicherosPerfil,
            Boolean disponibleEntornoColaborativo,
            ConfiguracionPantallaPrincipal configuracionPantallaPrincipal,
            Boolean redirigirHome,
            String redireccionHome_Vista,
            String redireccionHome_Html,
            String vacio,
            Boolean disponiblePerfilOpcionesPrivacidad,
            Boolean disponiblePerfilOpcionesDisponibilidad,
            Boolean disponiblePerfilSeccionNiveles,
            String textoEntradaVideosYoutube,
            String textoEntradaActividades,
            String textoEntradaActualidad,
            String textoEntradaAgenda,
            String textoEntradaAlertas,
            String textoEntradaCampeonatos,
            String textoEntradaCentros,
            String textoEntradaCirculo,
            String textoEntradaClases,
            String textoEntradaEntornoColaborativo,
            String textoEntradaEntrenamientos,
            String textoEntradaEventos,
            String textoEntradaFavoritos,
            String textoEntradaInfoCentro,
            String textoEntradaMensajes,
            String textoEntradaPartidas,
            String textoEntradaPerfil,
            String textoEntradaRanking,
            String textoEntradaReservas,
            String legalidad_URLPoliticaPrivacidad,
            String legalidad_URLPoliticaCookies,
            String legalidad_URLPoliticaDeContratacion,
            String legalidad_URLPoliticaCondicionesGeneralesDeUso,
            String textoIdentificadorUsuario,
            boolean menuInferior_Disponible,
            String menuInferior_Enlace1,
            String menuInferior_Enlace2,
            String menuInferior_Enlace3,
            String menuInferior_Enlace4,
            Boolean disponibleTarjetas)
    {
        // Each final field must be assigned exactly once in this body or the class does not
        // compile, which catches a forgotten field but not two arguments stored into each other's
        // places.
        this.tipo_SeccionNoticias = tipo_SeccionNoticias;
        this.textoAlertaInicioAplicacion = textoAlertaInicioAplicacion;
        this.textoAlertaTrasLogin = textoAlertaTrasLogin;
        this.rESERVAS_MostrarMensajeAlertaAccesoSeccion = rESERVAS_MostrarMensajeAlertaAccesoSeccion;
        this.rESERVAS_MensajeAlertaAccesoSeccion = rESERVAS_MensajeAlertaAccesoSeccion;
        this.pLAY_MensajeAlertaApuntarseAEspera = pLAY_MensajeAlertaApuntarseAEspera;
        this.pLAY_MostrarMensajeAlertaApuntarseAEspera = pLAY_MostrarMensajeAlertaApuntarseAEspera;
        this.pLAY_MensajeAlertaApuntarseAPartida = pLAY_MensajeAlertaApuntarseAPartida;
        this.pLAY_MostrarMensajeAlertaApuntarseAPartida = pLAY_MostrarMensajeAlertaApuntarseAPartida;
        this.pLAY_MensajeAlertaCreacionPartida = pLAY_MensajeAlertaCreacionPartida;
        this.pLAY_MostrarMensajeAlertaCreacionPartida = pLAY_MostrarMensajeAlertaCreacionPartida;
        this.puedeModificarNiveles = puedeModificarNiveles;
        // Stores the caller's array itself; a null array is kept as null.
        this.strDiasVistaVerPartidas = strDiasVistaVerPartidas;
        this.disponibleAgenda = disponibleAgenda;
        this.disponibleActualidad = disponibleActualidad;
        this.disponibleReservas = disponibleReservas;
        this.disponibleVideosYoutube = disponibleVideosYoutube;
        this.disponiblePartidas = disponiblePartidas;
        this.disponibleCirculo = disponibleCirculo;
        this.disponibleRanking = disponibleRanking;
        this.disponibleCampeonatos = disponibleCampeonatos;
        this.disponibleRegistro = disponibleRegistro;
        this.disponibleLogin = disponibleLogin;
        this.disponibleAccesoConFacebook = disponibleAccesoConFacebook;
        this.disponibleCentros = disponibleCentros;
        this.disponibleEntrenamientos = disponibleEntrenamientos;
        this.multicentro = multicentro;
        this.disponibleAccesoInvitado = disponibleAccesoInvitado;
        this.disponibleActividades = disponibleActividades;
        this.disponibleEventos = disponibleEventos;
        this.disponibleInfoCentro = disponibleInfoCentro;
        this.disponiblePerfil = disponiblePerfil;
        this.disponibleCarnetVirtual = disponibleCarnetVirtual;
        this.disponibleRecargaSaldo = disponibleRecargaSaldo;
        this.disponibleTransferirSaldo = disponibleTransferirSaldo;
        this.disponibleControlSaldo = disponibleControlSaldo;
        this.disponibleControlBonos = disponibleControlBonos;
        this.disponibleCompraBonos = disponibleCompraBonos;
        this.disponibleControlCuotas = disponibleControlCuotas;
        this.disponibleCompraCuotas = disponibleCompraCuotas;
        this.disponibleEnlaceAdicional1 = disponibleEnlaceAdicional1;
        this.disponibleEnlaceAdicional2 = disponibleEnlaceAdicional2;
        this.disponibleEnlaceAdicional3 = disponibleEnlaceAdicional3;
        this.disponibleEnlaceAdicional4 = disponibleEnlaceAdicional4;
        this.disponibleEnlaceAdicional5 = disponibleEnlaceAdicional5;
        // The five link objects are stored without copying and without checking them against their
        // availability flags above.
        this.enlaceAdicional1 = enlaceAdicional1;
        this.enlaceAdicional2 = enlaceAdicional2;
        this.enlaceAdicional3 = enlaceAdicional3;
        this.enlaceAdicional4 = enlaceAdicional4;
        this.enlaceAdicional5 = enlaceAdicional5;
        this.internalizacion_FormatoFecha = internalizacion_FormatoFecha;
        // Copied by value as a primitive: 2 stays 2 and 0 stays 0, with no way to mark the value
        // as absent.
        this.internalizacion_NumeroDecimalesMoneda = internalizacion_NumeroDecimalesMoneda;
        this.internalizacion_PosicionMoneda = internalizacion_PosicionMoneda;
        this.internalizacion_SimboloMoneda = internalizacion_SimboloMoneda;
        this.internalizacion_Zona = internalizacion_Zona;
        this.internalizacion_FormatoHora24 = internalizacion_FormatoHora24;
        this.pLAY_TextoAlertaApuntarseAEspera = pLAY_TextoAlertaApuntarseAEspera;
        this.pLAY_TextoAlertaApuntarseAPartida = pLAY_TextoAlertaApuntarseAPartida;
        this.pLAY_TextoAlertaCreacionPartida = pLAY_TextoAlertaCreacionPartida;
        this.pLAY_MostrarAlertaApuntarseAEspera = pLAY_MostrarAlertaApuntarseAEspera;
        this.pLAY_MostrarAlertaApuntarseAPartida = pLAY_MostrarAlertaApuntarseAPartida;
        this.pLAY_MostrarAlertaCreacionPartida = pLAY_MostrarAlertaCreacionPartida;
        this.pLAY_PermitirAbrirPartidas = pLAY_PermitirAbrirPartidas;
        this.pLAY_PermitirApuntarseAEspera = pLAY_PermitirApuntarseAEspera;
        this.pLAY_PermitirApuntarseAPartida = pLAY_PermitirApuntarseAPartida;
        this.pLAY_PermitirPartidasSoloAmigos = pLAY_PermitirPartidasSoloAmigos;
        this.disponibleFicherosPerfil = disponibleFicherosPerfil;
        this.disponibleEntornoColaborativo = disponibleEntornoColaborativo;
        // Stored as the same object reference; a null here is kept and later returned by its
        // getter.
        this.configuracionPantallaPrincipal = configuracionPantallaPrincipal;
        this.redirigirHome = redirigirHome;
        this.redireccionHome_Vista = redireccionHome_Vista;
        this.redireccionHome_Html = redireccionHome_Html;
        this.disponiblePerfilOpcionesPrivacidad = disponiblePerfilOpcionesPrivacidad;
        this.disponiblePerfilOpcionesDisponibilidad = disponiblePerfilOpcionesDisponibilidad;
        this.disponiblePerfilSeccionNiveles = disponiblePerfilSeccionNiveles;
        this.textoEntradaVideosYoutube = textoEntradaVideosYoutube;
        this.textoEntradaActividades = textoEntradaActividades;
        this.textoEntradaActualidad = textoEntradaActualidad;
        this.textoEntradaAgenda = textoEntradaAgenda;
        this.textoEntradaAlertas = textoEntradaAlertas;
        this.textoEntradaCampeonatos = textoEntradaCampeonatos;
        this.textoEntradaCentros = textoEntradaCentros;
        this.textoEntradaCirculo = textoEntradaCirculo;
        this.textoEntradaClases = textoEntradaClases;
        this.textoEntradaEntornoColaborativo = textoEntradaEntornoColaborativo;
        this.textoEntradaEntrenamientos = textoEntradaEntrenamientos;
        this.textoEntradaEventos = textoEntradaEventos;
        this.textoEntradaFavoritos = textoEntradaFavoritos;
        this.textoEntradaInfoCentro = textoEntradaInfoCentro;
        this.textoEntradaMensajes = textoEntradaMensajes;
        this.textoEntradaPartidas = textoEntradaPartidas;
        this.textoEntradaPerfil = textoEntradaPerfil;
        this.textoEntradaRanking = textoEntradaRanking;
        this.textoEntradaReservas = textoEntradaReservas;
        this.legalidad_URLPoliticaPrivacidad = legalidad_URLPoliticaPrivacidad;
        this.legalidad_URLPoliticaCookies = legalidad_URLPoliticaCookies;
        this.legalidad_URLPoliticaDeContratacion = legalidad_URLPoliticaDeContratacion;
        this.legalidad_URLPoliticaCondicionesGeneralesDeUso = legalidad_URLPoliticaCondicionesGeneralesDeUso;
        this.textoIdentificadorUsuario = textoIdentificadorUsuario;
        // Assigned from a primitive parameter, so by the time this runs the value is already a
        // plain true or false.
        this.menuInferior_Disponible = menuInferior_Disponible;
        this.menuInferior_Enlace1 = menuInferior_Enlace1;
        this.menuInferior_Enlace2 = menuInferior_Enlace2;
        this.menuInferior_Enlace3 = menuInferior_Enlace3;
        this.menuInferior_Enlace4 = menuInferior_Enlace4;
        this.disponibleTarjetas = disponibleTarjetas;
    }

    /**
     * Returns the stored String as is; null if the constructor received null.
     */
    public String GetTipo_SeccionNoticias()
    {
        return tipo_SeccionNoticias;
    }

    public String GetTextoAlertaInicioAplicacion()
    {
        return textoAlertaInicioAplicacion;
    }

    public String GetTextoAlertaTrasLogin()
    {
        return textoAlertaTrasLogin;
    }

    /**
     * Unboxes the stored Boolean: Boolean.TRUE gives true, Boolean.FALSE gives false, and null
     * throws NullPointerException, so a caller that may hold an incomplete configuration has to
     * guard this call.
     */
    public boolean GetRESERVAS_MostrarMensajeAlertaAccesoSeccion()
    {
        return rESERVAS_MostrarMensajeAlertaAccesoSeccion;
    }

    /**
     * The message and the show flag above are independent values; a true flag with a null message
     * is accepted at construction and reaches whoever displays it.
     */
    public String GetRESERVAS_MensajeAlertaAccesoSeccion()
    {
        return rESERVAS_MensajeAlertaAccesoSeccion;
    }

    public String GetPLAY_MensajeAlertaApuntarseAPartida()
    {
        return pLAY_MensajeAlertaApuntarseAPartida;
    }

    /**
     * Unboxes like the flag getters above; its message from GetPLAY_MensajeAlertaApuntarseAPartida
     * is stored apart and may be null even when this returns true.
     */
    public boolean GetPLAY_MostrarMensajeAlertaApuntarseAPartida()
    {
        return pLAY_MostrarMensajeAlertaApuntarseAPartida;
    }

    /**
     * This and every boolean getter through GetDisponibleCarnetVirtual unbox a stored Boolean, so
     * each throws NullPointerException on a null flag; a screen that checks several flags in a row
     * fails at the first null one.
     */
    public boolean GetDisponibleAgenda()
    {
        return disponibleAgenda;
    }

    public boolean GetDisponibleActualidad()
    {
        return disponibleActualidad;
    }

    public boolean GetDisponibleReservas()
    {
        return disponibleReservas;
    }

    public boolean GetDisponibleVideosYoutube()
    {
        return disponibleVideosYoutube;
    }

    public boolean GetDisponiblePartidas()
    {
        return disponiblePartidas;
    }

    public boolean GetDisponibleCirculo()
    {
        return disponibleCirculo;
    }

    public boolean GetDisponibleRanking()
    {
        return disponibleRanking;
    }

    public boolean GetDisponibleCampeonatos()
    {
        return disponibleCampeonatos;
    }

    public boolean GetDisponibleRegistro()
    {
        return disponibleRegistro;
    }

    public boolean GetDisponibleLogin()
    {
        return disponibleLogin;
    }

    public boolean GetDisponibleAccesoConFacebook()
    {
        return disponibleAccesoConFacebook;
    }

    public boolean GetDisponibleCentros()
    {
        return disponibleCentros;
    }

    public boolean GetDisponibleEntrenamientos()
    {
        return disponibleEntrenamientos;
    }

    /**
     * Getter order does not follow field order: this flag is declared near the top but read here;
     * callers are unaffected since each getter reads its own field by name.
     */
    public boolean GetPuedeModificarNiveles()
    {
        return puedeModificarNiveles;
    }

    /**
     * Unboxes its Boolean too, so a null multicentre flag throws here rather than reading as
     * false.
     */
    public boolean GetMulticentro()
    {
        return multicentro;
    }

    public boolean GetDisponibleAccesoInvitado()
    {
        return disponibleAccesoInvitado;
    }

    public boolean GetDisponibleActividades()
    {
        return disponibleActividades;
    }

    public boolean GetDisponibleEventos()
    {
        return disponibleEventos;
    }

    public boolean GetDisponibleInfoCentro()
    {
        return disponibleInfoCentro;
    }

    public boolean GetDisponiblePerfil()
    {
        return disponiblePerfil;
    }

    public boolean GetDisponibleCarnetVirtual()
    {
        return disponibleCarnetVirtual;
    }

    /**
     * Each GetDisponibleEnlaceAdicional getter reads a flag stored apart from the matching link
     * object, so a true flag does not guarantee that the paired GetEnlaceAdicional returns
     * non-null.
     */
    public boolean GetDisponibleEnlaceAdicional1()
    {
        return disponibleEnlaceAdicional1;
    }

    public boolean GetDisponibleEnlaceAdicional2()
    {
        return disponibleEnlaceAdicional2;
    }

    public boolean GetDisponibleEnlaceAdicional3()
    {
        return disponibleEnlaceAdicional3;
    }

    public boolean GetDisponibleEnlaceAdicional4()
    {
        return disponibleEnlaceAdicional4;
    }

    public boolean GetDisponibleEnlaceAdicional5()
    {
        return disponibleEnlaceAdicional5;
    }

    /**
     * Returns the shared link reference, not a copy; nothing here ties a false availability flag
     * to a null link or the reverse, so callers check both.
     */
    public Enlace_publi GetEnlaceAdicional1()
    {
        return enlaceAdicional1;
    }

    public Enlace_publi GetEnlaceAdicional2()
    {
        return enlaceAdicional2;
    }

    public Enlace_publi GetEnlaceAdicional3()
    {
        return enlaceAdicional3;
    }

    public Enlace_publi GetEnlaceAdicional4()
    {
        return enlaceAdicional4;
    }

    public Enlace_publi GetEnlaceAdicional5()
    {
        return enlaceAdicional5;
    }

    public String GetInternalizacion_FormatoFecha()
    {
        return internalizacion_FormatoFecha;
    }

    /**
     * Returns the primitive count directly; this getter cannot throw and never yields null.
     */
    public int GetInternalizacion_NumeroDecimalesMoneda()
    {
        return internalizacion_NumeroDecimalesMoneda;
    }

    /**
     * Currency position and symbol are free strings with no allowed set checked here; they come
     * back exactly as passed, null included.
     */
    public String GetInternalizacion_PosicionMoneda()
    {
        return internalizacion_PosicionMoneda;
    }

    public String GetInternalizacion_SimboloMoneda()
    {
        return internalizacion_SimboloMoneda;
    }

    public String GetInternalizacion_Zona()
    {
        return internalizacion_Zona;
    }

    /**
     * Unboxes the stored Boolean, so a null clock setting throws NullPointerException instead of
     * falling back to either format.
     */
    public boolean GetInternalizacion_FormatoHora24()
    {
        return internalizacion_FormatoHora24;
    }

    /**
     * The permissions for opening and for joining matches are separate flags; one being true says
     * nothing about the other, and each unboxes on read.
     */
    public boolean GetPLAY_PermitirAbrirPartidas()
    {
        return pLAY_PermitirAbrirPartidas;
    }

    public boolean GetPLAY_PermitirApuntarseAPartida()
    {
        return pLAY_PermitirApuntarseAPartida;
    }

    public boolean GetDisponibleEntornoColaborativo()
    {
        return disponibleEntornoColaborativo;
    }

    /**
     * Hands out the same configuration object that was passed in, or null if none was.
     */
    public ConfiguracionPantallaPrincipal GetConfiguracionPantallaPrincipal()
    {
        return configuracionPantallaPrincipal;
    }

    /**
     * The redirect flag and the view and HTML strings after it are stored independently; a true
     * flag with null or empty targets is accepted, so callers decide what to do when a target is
     * missing.
     */
    public boolean GetRedirigirHome()
    {
        return redirigirHome;
    }

    public String GetRedireccionHome_Vista()
    {
        return redireccionHome_Vista;
    }

    public String GetRedireccionHome_Html()
    {
        return redireccionHome_Html;
    }

    /**
     * Each GetTextoEntrada getter returns the label text as stored, null included; nothing falls
     * back to a default label here, so a caller building menu entries from these has to handle
     * null or empty text itself.
     */
    public String GetTextoEntradaVideosYoutube()
    {
        return textoEntradaVideosYoutube;
    }

    public String GetTextoEntradaActividades()
    {
        return textoEntradaActividades;
    }

    public String GetTextoEntradaActualidad()
    {
        return textoEntradaActualidad;
    }

    public String GetTextoEntradaAgenda()
    {
        return textoEntradaAgenda;
    }

    public String GetTextoEntradaAlertas()
    {
        return textoEntradaAlertas;
    }

    public String GetTextoEntradaPerfil()
    {
        return textoEntradaPerfil;
    }

    public String GetTextoEntradaCampeonatos()
    {
        return textoEntradaCampeonatos;
    }

    public String GetTextoEntradaCentros()
    {
        return textoEntradaCentros;
    }

    public String GetTextoEntradaCirculo()
    {
        return textoEntradaCirculo;
    }

    public String GetTextoEntradaEntornoColaborativo()
    {
        return textoEntradaEntornoColaborativo;
    }

    public String GetTextoEntradaEntrenamientos()
    {
        return textoEntradaEntrenamientos;
    }

    public String GetTextoEntradaEventos()
    {
        return textoEntradaEventos;
    }

    public String GetTextoEntradaInfoCentro()
    {
        return textoEntradaInfoCentro;
    }

    public String GetTextoEntradaMensajes()
    {
        return textoEntradaMensajes;
    }

    public String GetTextoEntradaPartidas()
    {
        return textoEntradaPartidas;
    }

    public String GetTextoEntradaRanking()
    {
        return textoEntradaRanking;
    }

    public String GetTextoEntradaReservas()
    {
        return textoEntradaReservas;
    }

    /**
     * Returns the raw String; no check that it is a usable address, and null if none was passed.
     */
    public String GetLegalidad_URLPoliticaDeContratacion()
    {
        return legalidad_URLPoliticaDeContratacion;
    }

    public String GetLegalidad_URLPoliticaCondicionesGeneralesDeUso()
    {
        return legalidad_URLPoliticaCondicionesGeneralesDeUso;
    }

    /**
     * Returned as stored; may be null or empty if the constructor got that.
     */
    public String GetTextoIdentificadorUsuario()
    {
        return textoIdentificadorUsuario;
    }

    /**
     * The only flag getter that reads a primitive field, so it returns false or true and never
     * throws, unlike the other flag getters.
     */
    public boolean GetMenuInferior_Disponible()
    {
        return menuInferior_Disponible;
    }

    /**
     * Returns the first bottom-menu link exactly as passed; its value is independent of
     * GetMenuInferior_Disponible.
     */
    public String GetMenuInferior_Enlace1()
    {
        return menuInferior_Enlace1;
    }

    public String GetMenuInferior_Enlace2()
    {
        return menuInferior_Enlace2;
    }

    public String GetMenuInferior_Enlace3()
    {
        return menuInferior_Enlace3;
    }

    /**
     * Last of the four link getters; like the others it returns null when the constructor got
     * null, even while GetMenuInferior_Disponible is true.
     */
    public String GetMenuInferior_Enlace4()
    {
        return menuInferior_Enlace4;
    }
}
