/*
 * Maps the JSON replies of the club web service into the app's model objects, with one static
 * method per remote operation and no state shared between calls. Each method builds the endpoint
 * from Config.GetUriCentro() plus the fixed club.svc path and hands an operation name, sometimes
 * with a JSONObject of arguments, to Peticion.EnviarPeticion. A null reply or a false Correcto
 * flag counts as failure. A good reply carries one object under Respuesta or an array under
 * Listado, which is read field by field into records. Any JSONException becomes an Excepcion with
 * the method's numeric code, while ObtenerTiempo parses text from WeatherHttpClient instead.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoClasificacionCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFaseGrupo;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoFicheroCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoGrupoCampeonato2;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoNotaCampeonato;
import es.caldevo.matchpoint.library.Campeonatos.RegistroListadoPartidosCampeonato;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.Eventos.FichaEvento;
import es.caldevo.matchpoint.library.Eventos.FichaEventosMes;
import es.caldevo.matchpoint.library.Eventos.RegistroListadoEvento;
import es.caldevo.matchpoint.library.Eventos.RespuestaObtenerListadoEventos;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.Videos.RegistroListadoVideos;
import es.caldevo.matchpoint.library.club.FichaCampeonato;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.club.FichaNoticia;
import es.caldevo.matchpoint.library.club.FichaTiempo;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.library.club.RegistroListadoDeportes;
import es.caldevo.matchpoint.library.club.RegistroListadoNivel;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.library.club.RegistroListadoPosicion;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so each method can be called on its own with just its
 * arguments and a Context, and no call depends on another having run first. Every method works
 * synchronously on the reply returned by the request call, then either returns a fully built
 * result or throws Excepcion. A partly parsed list is never returned: a failure on one entry
 * discards all the entries read before it.
 */
public class ServicioClub {
    /**
     * Reads the centre's whole app configuration in one call: feature flags, menu labels, links,
     * legal URLs, locale settings, match rules and the home screen with its nested lists. Keys
     * read with json.getBoolean, getString or getInt are required, so one absent or mistyped key
     * makes the whole call fail with code 106. Other keys go through Utils.JSONObjectGet* helpers,
     * has() guards or a local try block.
     */
    public static RespuestaObtenerConfiguracionCentro ObtenerConfiguracionCentro(Context context) throws Excepcion {
        try {
            // Uses the request overload that takes no argument object because this operation needs
            // no parameters. A null reply and a reply whose Correcto is false both end in
            // Excepcion(106). A reply without a Correcto key makes getBoolean throw JSONException,
            // which the final catch also turns into 106, so all three cases look the same to
            // callers.
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", "ObtenerConfiguracionCentro", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(106);

            // Respuesta holds the configuration object. Every later read in this method is made
            // against it or against its nested ConfiguracionPantallaPrincipal object, never
            // against the outer reply.
            JSONObject json = respuesta.getJSONObject("Respuesta");

            // StrDiasVistaVerPartidas is required and must be a JSON array. Its elements are
            // copied in order into a String array sized to the JSON length, so an empty JSON array
            // gives a zero-length array rather than null, and three elements fill indexes 0, 1 and
            // 2.
            JSONArray jsonArray = json.getJSONArray("StrDiasVistaVerPartidas");
            int longitud = jsonArray.length();
            String[] strDiasVistaVerPartidas = new String[longitud];
            for (int i = 0; i < longitud; i++) {
                strDiasVistaVerPartidas[i] = jsonArray.getString(i);
            }
            // The two alert texts are read through Utils.JSONObjectGetString rather than
            // json.getString. org.json's getString throws JSONException when the key is absent, so
            // how these keys behave when missing is decided by the helper, not by the 106 path.
            String textoAlertaInicioAplicacion = Utils.JSONObjectGetString(json, "TextoAlertaInicioAplicacion");
            String textoAlertaTrasLogin = Utils.JSONObjectGetString(json, "TextoAlertaTrasLogin");

            // disponibleVideosYoutube is a Boolean object from the Utils helper. In the final
            // constructor call it sits between DisponibleReservas and DisponiblePartidas, not
            // where it was read, so check argument positions in the return statement when adding
            // or moving flags.
            Boolean disponibleVideosYoutube = Utils.JSONObjectGetBool(json, "DisponibleVideosYoutube");

            // Keys with the RESERVAS_ and PLAY_ prefixes are looked up with those prefixes. The
            // three PLAY_ message and Mostrar pairs read here through Utils are read a second time
            // further down with strict getters, and both sets of values are passed to the response
            // in separate argument positions.
            Boolean mostrarMensajeAlertaAccesoSeccion = Utils.JSONObjectGetBool(json, "RESERVAS_MostrarMensajeAlertaAccesoSeccion");
            String mensajeAlertaAccesoSeccion = Utils.JSONObjectGetString(json, "RESERVAS_MensajeAlertaAccesoSeccion");
            String PLAY_MensajeAlertaApuntarseAEspera = Utils.JSONObjectGetString(json, "PLAY_MensajeAlertaApuntarseAEspera");
            Boolean PLAY_MostrarMensajeAlertaApuntarseAEspera = Utils.JSONObjectGetBool(json, "PLAY_MostrarMensajeAlertaApuntarseAEspera");
            String PLAY_MensajeAlertaApuntarseAPartida = Utils.JSONObjectGetString(json, "PLAY_MensajeAlertaApuntarseAPartida");
            Boolean PLAY_MostrarMensajeAlertaApuntarseAPartida = Utils.JSONObjectGetBool(json, "PLAY_MostrarMensajeAlertaApuntarseAPartida");
            String PLAY_MensajeAlertaCreacionPartida = Utils.JSONObjectGetString(json, "PLAY_MensajeAlertaCreacionPartida");
            Boolean PLAY_MostrarMensajeAlertaCreacionPartida = Utils.JSONObjectGetBool(json, "PLAY_MostrarMensajeAlertaCreacionPartida");

            // From here most feature flags use json.getBoolean. It accepts a JSON boolean or the
            // strings "true" and "false" in any case, and throws JSONException for any other value
            // or a missing key, which fails the whole call with code 106.
            Boolean PuedeModificarNiveles = json.getBoolean("PuedeModificarNiveles");

            Boolean DisponibleAgenda = json.getBoolean("DisponibleAgenda");
            Boolean DisponibleActualidad = json.getBoolean("DisponibleActualidad");
            Boolean DisponibleReservas = json.getBoolean("DisponibleReservas");
            Boolean DisponiblePartidas = json.getBoolean("DisponiblePartidas");
            Boolean DisponibleCirculo = json.getBoolean("DisponibleCirculo");
            Boolean DisponibleRanking = json.getBoolean("DisponibleRanking");
            Boolean DisponibleCampeonatos = json.getBoolean("DisponibleCampeonatos");
            Boolean DisponibleActividades = json.getBoolean("DisponibleActividades");
            Boolean DisponibleRegistro = json.getBoolean("DisponibleRegistro");
            Boolean DisponibleLogin = json.getBoolean("DisponibleLogin");
            Boolean DisponibleAccesoConFacebook = json.getBoolean("DisponibleAccesoConFacebook");
            Boolean DisponibleCentros = json.getBoolean("DisponibleCentros");
            Boolean Multicentro = json.getBoolean("Multicentro");
            Boolean DisponibleAccesoInvitado = json.getBoolean("DisponibleAccesoInvitado");
            Boolean DisponibleEventos = json.getBoolean("DisponibleEventos");
            Boolean DisponibleCarnetVirtual = json.getBoolean("DisponibleCarnetVirtual");
            Boolean DisponibleInfoCentro = json.getBoolean("DisponibleInfoCentro");
            Boolean DisponiblePerfil = json.getBoolean("DisponiblePerfil");
            Boolean DisponibleRecargaSaldo = json.getBoolean("DisponibleRecargaSaldo");
            Boolean DisponibleControlSaldo = json.getBoolean("DisponibleControlSaldo");
            Boolean DisponibleControlBonos = json.getBoolean("DisponibleControlBonos");
            Boolean DisponibleCompraBonos = json.getBoolean("DisponibleCompraBonos");
            // The cuota and tarjeta flags are read through Utils.JSONObjectGetBool while the flags
            // around them use the strict getBoolean. Keep this split in mind when deciding which
            // keys a server reply may leave out.
            Boolean DisponibleControlCuotas = Utils.JSONObjectGetBool(json, "DisponibleControlCuotas");
            Boolean DisponibleCompraCuotas = Utils.JSONObjectGetBool(json, "DisponibleCompraCuotas");
            Boolean DisponibleTarjetas = Utils.JSONObjectGetBool(json, "DisponibleTarjetas");
            Boolean DisponibleEntrenamientos = json.getBoolean("DisponibleEntrenamientos");

            // Starts as false and is replaced only when the key exists, so a reply without
            // DisponibleTransferirSaldo still parses and the flag stays false. A key that is
            // present but holds a non-boolean value still throws and gives code 106.
            Boolean DisponibleTransferirSaldo = false;
            if (json.has("DisponibleTransferirSaldo"))
                DisponibleTransferirSaldo = json.getBoolean("DisponibleTransferirSaldo");

            // Uses the same has() guard. If TextoIdentificadorUsuario is absent, the empty string
            // stays and is passed near the end of the response arguments.
            String textoIdentificadorUsuario = "";
            if (json.has("TextoIdentificadorUsuario"))
                textoIdentificadorUsuario = json.getString("TextoIdentificadorUsuario");

            // The TextoEntrada* menu labels are required strings read with getString. Only the
            // video label at the end goes through the Utils helper, and its JSON key is spelled
            // TextoEntradaVideosYoutube, while the local name spells YouTube with a capital T.
            String TextoEntradaActividades = json.getString("TextoEntradaActividades");
            String TextoEntradaActualidad = json.getString("TextoEntradaActualidad");
            String TextoEntradaAgenda = json.getString("TextoEntradaAgenda");
            String TextoEntradaAlertas = json.getString("TextoEntradaAlertas");
            String TextoEntradaCampeonatos = json.getString("TextoEntradaCampeonatos");
            String TextoEntradaCentros = json.getString("TextoEntradaCentros");
            String TextoEntradaCirculo = json.getString("TextoEntradaCirculo");
            String TextoEntradaClases = json.getString("TextoEntradaClases");
            String TextoEntradaEntornoColaborativo = json.getString("TextoEntradaEntornoColaborativo");
            String TextoEntradaEntrenamientos = json.getString("TextoEntradaEntrenamientos");
            String TextoEntradaEventos = json.getString("TextoEntradaEventos");
            String TextoEntradaFavoritos = json.getString("TextoEntradaFavoritos");
            String TextoEntradaInfoCentro = json.getString("TextoEntradaInfoCentro");
            String TextoEntradaMensajes = json.getString("TextoEntradaMensajes");
            String TextoEntradaPartidas = json.getString("TextoEntradaPartidas");
            String TextoEntradaPerfil = json.getString("TextoEntradaPerfil");
            String TextoEntradaRanking = json.getString("TextoEntradaRanking");
            String TextoEntradaReservas = json.getString("TextoEntradaReservas");
            String TextoEntradaVideosYouTube = Utils.JSONObjectGetString(json, "TextoEntradaVideosYoutube");

            // The three profile option flags are required and use the strict getBoolean, so an
            // absent key here fails the configuration load with 106 like the main feature flags
            // do.
            Boolean DisponiblePerfilOpcionesPrivacidad = json.getBoolean("DisponiblePerfilOpcionesPrivacidad");
            Boolean DisponiblePerfilOpcionesDisponibilidad = json.getBoolean("DisponiblePerfilOpcionesDisponibilidad");
            Boolean DisponiblePerfilSeccionNiveles = json.getBoolean("DisponiblePerfilSeccionNiveles");

            // Each extra link slot, 1 to 5, reads a flag and three required strings. The strings
            // go into Enlace_publi in the order icon, text, destination, which is not the order
            // they were read. The flag is not stored inside Enlace_publi but passed on its own, so
            // a slot whose flag is false still gets a link object built from whatever strings were
            // sent.
            Boolean DisponibleEnlaceAdicional1 = json.getBoolean("DisponibleEnlaceAdicional1");
            String TextoEnlaceAdicional1 = json.getString("TextoEnlaceAdicional1");
            String IconoEnlaceAdicional1 = json.getString("IconoEnlaceAdicional1");
            String DestinoEnlaceAdicional1 = json.getString("DestinoEnlaceAdicional1");
            Enlace_publi enlacePublicitario1 = new Enlace_publi(IconoEnlaceAdicional1, TextoEnlaceAdicional1, DestinoEnlaceAdicional1);

            Boolean DisponibleEnlaceAdicional2 = json.getBoolean("DisponibleEnlaceAdicional2");
            String TextoEnlaceAdicional2 = json.getString("TextoEnlaceAdicional2");
            String IconoEnlaceAdicional2 = json.getString("IconoEnlaceAdicional2");
            String DestinoEnlaceAdicional2 = json.getString("DestinoEnlaceAdicional2");
            Enlace_publi enlacePublicitario2 = new Enlace_publi(IconoEnlaceAdicional2, TextoEnlaceAdicional2, DestinoEnlaceAdicional2);

            Boolean DisponibleEnlaceAdicional3 = json.getBoolean("DisponibleEnlaceAdicional3");
            String TextoEnlaceAdicional3 = json.getString("TextoEnlaceAdicional3");
            String IconoEnlaceAdicional3 = json.getString("IconoEnlaceAdicional3");
            String DestinoEnlaceAdicional3 = json.getString("DestinoEnlaceAdicional3");
            Enlace_publi enlacePublicitario3 = new Enlace_publi(IconoEnlaceAdicional3, TextoEnlaceAdicional3, DestinoEnlaceAdicional3);

            Boolean DisponibleEnlaceAdicional4 = json.getBoolean("DisponibleEnlaceAdicional4");
            String TextoEnlaceAdicional4 = json.getString("TextoEnlaceAdicional4");
            String IconoEnlaceAdicional4 = json.getString("IconoEnlaceAdicional4");
            String DestinoEnlaceAdicional4 = json.getString("DestinoEnlaceAdicional4");
            Enlace_publi enlacePublicitario4 = new Enlace_publi(IconoEnlaceAdicional4, TextoEnlaceAdicional4, DestinoEnlaceAdicional4);

            Boolean DisponibleEnlaceAdicional5 = json.getBoolean("DisponibleEnlaceAdicional5");
            String TextoEnlaceAdicional5 = json.getString("TextoEnlaceAdicional5");
            String IconoEnlaceAdicional5 = json.getString("IconoEnlaceAdicional5");
            String DestinoEnlaceAdicional5 = json.getString("DestinoEnlaceAdicional5");
            Enlace_publi enlacePublicitario5 = new Enlace_publi(IconoEnlaceAdicional5, TextoEnlaceAdicional5, DestinoEnlaceAdicional5);

            // The four legal URLs start as empty strings and are read inside a try block that
            // swallows any exception. Reading stops at the first failure. If
            // Legalidad_URLPoliticaCookies is missing, the privacy URL keeps the value already
            // read, the cookies, contratación and general-use URLs stay empty, and the method goes
            // on instead of failing with 106.
            String Legalidad_URLPoliticaPrivacidad = "";
            String Legalidad_URLPoliticaCookies = "";
            String Legalidad_URLPoliticaDeContratacion = "";
            String Legalidad_URLPoliticaCondicionesGeneralesDeUso = "";
            try {
                Legalidad_URLPoliticaPrivacidad = json.getString("Legalidad_URLPoliticaPrivacidad");
                Legalidad_URLPoliticaCookies = json.getString("Legalidad_URLPoliticaCookies");
                Legalidad_URLPoliticaDeContratacion = json.getString("Legalidad_URLPoliticaDeContratacion");
                Legalidad_URLPoliticaCondicionesGeneralesDeUso = json.getString("Legalidad_URLPoliticaCondicionesGeneralesDeUso");
            }
            catch(Exception ignored)
            {}

            // The internationalisation settings are required. NumeroDecimalesMoneda goes through
            // getInt, which takes a JSON number or a numeric string and truncates a fraction, so
            // 2.7 would become 2. FormatoHora24 must be a boolean or "true"/"false".
            String Internalizacion_FormatoFecha = json.getString("Internalizacion_FormatoFecha");
            int Internalizacion_NumeroDecimalesMoneda = json.getInt("Internalizacion_NumeroDecimalesMoneda");
            String Internalizacion_PosicionMoneda = json.getString("Internalizacion_PosicionMoneda");
            String Internalizacion_SimboloMoneda = json.getString("Internalizacion_SimboloMoneda");
            String Internalizacion_Zona = json.getString("Internalizacion_Zona");
            Boolean Internalizacion_FormatoHora24 = json.getBoolean("Internalizacion_FormatoHora24");

            // This is the second, strict read of the PLAY_ message keys and their Mostrar flags
            // that were already fetched above through Utils. Here getString and getBoolean are
            // used, so a reply missing any of these six keys fails with code 106 at this point.
            String PLAY_TextoAlertaApuntarseAEspera = json.getString("PLAY_MensajeAlertaApuntarseAEspera");
            String PLAY_TextoAlertaApuntarseAPartida = json.getString("PLAY_MensajeAlertaApuntarseAPartida");
            String PLAY_TextoAlertaCreacionPartida = json.getString("PLAY_MensajeAlertaCreacionPartida");
            Boolean PLAY_MostrarAlertaApuntarseAEspera = json.getBoolean("PLAY_MostrarMensajeAlertaApuntarseAEspera");
            Boolean PLAY_MostrarAlertaApuntarseAPartida = json.getBoolean("PLAY_MostrarMensajeAlertaApuntarseAPartida");
            Boolean PLAY_MostrarAlertaCreacionPartida = json.getBoolean("PLAY_MostrarMensajeAlertaCreacionPartida");
            // The four PLAY_Permitir rules are required booleans. They pass through unchanged, in
            // this order, into the response right after the three PLAY_MostrarAlerta flags.
            Boolean PLAY_PermitirAbrirPartidas = json.getBoolean("PLAY_PermitirAbrirPartidas");
            Boolean PLAY_PermitirApuntarseAEspera = json.getBoolean("PLAY_PermitirApuntarseAEspera");
            Boolean PLAY_PermitirApuntarseAPartida = json.getBoolean("PLAY_PermitirApuntarseAPartida");
            Boolean PLAY_PermitirPartidasSoloAmigos = json.getBoolean("PLAY_PermitirPartidasSoloAmigos");

            // The JSON key for the profile-files flag is Disponible_Ficheros_En_Perfil_Cliente,
            // with underscores, which differs from the local name. A rename on either side must
            // keep this exact key.
            Boolean DisponibleFicherosPerfil = json.getBoolean("Disponible_Ficheros_En_Perfil_Cliente");
            Boolean DisponibleEntornoColaborativo = json.getBoolean("DisponibleEntornoColaborativo");


            // Rellenamos datos de la pantalla principal
            // Primero el primer elemento, el campo Redireccion_Home
            JSONObject jsonPantallaPrincipal = json.getJSONObject("ConfiguracionPantallaPrincipal");

            // The ConfiguracionPantallaPrincipal object must be present. Its redirect fields and
            // Tipo_SeccionNoticias are read from it but are not put into the
            // ConfiguracionPantallaPrincipal built below; they go straight into the outer
            // response. Only the Html redirect goes through Utils, while the view name and the
            // Redirigir_Home flag are required.
            String redireccionHome_Html = Utils.JSONObjectGetString(jsonPantallaPrincipal, "RedireccionHome_Html");
            String redireccionHome_Vista = jsonPantallaPrincipal.getString("RedireccionHome_Vista");
            Boolean redirigirHome = jsonPantallaPrincipal.getBoolean("Redirigir_Home");
            String Tipo_SeccionNoticias = Utils.JSONObjectGetString(jsonPantallaPrincipal, "Tipo_SeccionNoticias");


            // Id_Imagen_Fondo and most Mostrar_* switches are required. The exceptions are
            // Mostrar_SeccionRanking, read through the Utils helper, and Mostrar_SeccionContacto,
            // which defaults to false behind a has() guard.
            int Id_Imagen_Fondo = jsonPantallaPrincipal.getInt("Id_Imagen_Fondo");
            Boolean Mostrar_Fondo = jsonPantallaPrincipal.getBoolean("Mostrar_Fondo");
            Boolean Mostrar_SeccionActividades = jsonPantallaPrincipal.getBoolean("Mostrar_SeccionActividades");
            Boolean Mostrar_SeccionNoticias = jsonPantallaPrincipal.getBoolean("Mostrar_SeccionNoticias");
            Boolean Mostrar_SeccionPlay = jsonPantallaPrincipal.getBoolean("Mostrar_SeccionPlay");
            Boolean Mostrar_Slider = jsonPantallaPrincipal.getBoolean("Mostrar_Slider");
            Boolean Mostrar_SeccionRanking = Utils.JSONObjectGetBool(jsonPantallaPrincipal, "Mostrar_SeccionRanking");

            Boolean Mostrar_SeccionContacto = false;
            if (jsonPantallaPrincipal.has("Mostrar_SeccionContacto"))
                Mostrar_SeccionContacto = jsonPantallaPrincipal.getBoolean("Mostrar_SeccionContacto");

            // Slider is a required array, and each entry needs all five keys. One incomplete entry
            // makes the whole configuration load fail with 106; it is not skipped. Entries keep
            // server order, and ObtenerPantallaPrincipalSlider parses the same entry shape from
            // its own operation.
            JSONArray sliderJsonArray = jsonPantallaPrincipal.getJSONArray("Slider");
            List<RegistroSliderHome> _Slider = new ArrayList<>();
            for (int i = 0; i < sliderJsonArray.length(); i++) {
                JSONObject sliderObj = sliderJsonArray.getJSONObject(i);

                int Id_Imagen = sliderObj.getInt("Id_Imagen");
                int Id_Objeto = sliderObj.getInt("Id_Objeto");
                String Tipo = sliderObj.getString("Tipo");
                String Texto = sliderObj.getString("Texto");
                String Url = sliderObj.getString("Url");

                _Slider.add(new RegistroSliderHome(Id_Imagen, Id_Objeto, Tipo, Texto, Url));
            }


            // Each activity needs its identifiers, its texts and a boolean under the key Abierta.
            // ObtenerPantallaPrincipalActividades reads the same field under the key Abierto, so
            // replies for the two operations must use different key names.
            JSONArray actividadesJsonArray = jsonPantallaPrincipal.getJSONArray("Actividades");
            List<RegistroActividadHome> _Actividades = new ArrayList<>();
            for (int i = 0; i < actividadesJsonArray.length(); i++) {
                JSONObject actividadesObj = actividadesJsonArray.getJSONObject(i);

                int Id_Actividad = actividadesObj.getInt("Id_Actividad");

                int Id_Imagen = actividadesObj.getInt("Id_Imagen");
                int Id_Reserva = actividadesObj.getInt("Id_Reserva");
                int Id_Programacion = actividadesObj.getInt("Id_Programacion");
                int Id_Recurso = actividadesObj.getInt("Id_Recurso");
                String Monitor = actividadesObj.getString("Monitor");
                String Recurso = actividadesObj.getString("Recurso");
                String Tipo = actividadesObj.getString("Tipo");
                String Nombre = actividadesObj.getString("Nombre");
                String StrHora = actividadesObj.getString("StrHora");
                String StrFecha = actividadesObj.getString("StrFecha");
                boolean Abierto = actividadesObj.getBoolean("Abierta");
                // Image position, background, free slots, sex and centre are read through Utils
                // helpers. The other activity fields are required and throw JSONException when
                // absent.
                String Posicion_Imagen = Utils.JSONObjectGetString(actividadesObj, "Posicion_Imagen");
                String Fondo = Utils.JSONObjectGetString(actividadesObj, "Fondo");
                int NumeroHuecosDisponibles = Utils.JSONObjectGetInt(actividadesObj, "NumeroHuecosDisponibles");
                String Sexo = Utils.JSONObjectGetString(actividadesObj, "Sexo");
                String Centro = Utils.JSONObjectGetString(actividadesObj, "Centro");

                // The Jugadores array is fetched through Utils.JSONObjectGetJsonArray and then
                // walked. Each player entry must still hold a Nombre string and an integer
                // Id_Fotografia, or the whole load fails with 106.
                JSONArray jugadoresJsonArray = Utils.JSONObjectGetJsonArray(actividadesObj, "Jugadores");
                List<JugadorPartida> _Jugadores = new ArrayList<>();
                for (int j = 0; j < jugadoresJsonArray.length(); j++) {
                    JSONObject jugadoresObj = jugadoresJsonArray.getJSONObject(j);

                    String Nombre_Jugador = jugadoresObj.getString("Nombre");
                    int Id_Fotografia = jugadoresObj.getInt("Id_Fotografia");
                    _Jugadores.add(new JugadorPartida(Nombre_Jugador, Id_Fotografia));
                }

                // Fondo is trimmed before storing, so " azul " is stored as "azul", while the
                // match list below passes Fondo untrimmed. The constructor order (Tipo, Nombre,
                // StrHora, Recurso, Monitor, ...) differs from the read order above, so match
                // positions by name when editing.
                _Actividades.add(new RegistroActividadHome(Tipo, Nombre, StrHora, Recurso, Monitor, StrFecha, Abierto, Id_Actividad, Id_Programacion, Id_Imagen, Id_Recurso, Id_Reserva, Posicion_Imagen, _Jugadores, Fondo.trim(), NumeroHuecosDisponibles, Sexo, Centro));
            }

            // Match entries read the icon under the key IconoDeporte here, while
            // ObtenerPantallaPrincipalPartidas reads iconoDeporte with a lower-case i. Id_Imagen,
            // Posicion_Imagen and Fondo go through Utils, and the remaining match fields are
            // required.
            JSONArray partidasJsonArray = jsonPantallaPrincipal.getJSONArray("Partidas");
            List<RegistroPartidaHome> _Partidas = new ArrayList<>();
            for (int i = 0; i < partidasJsonArray.length(); i++) {
                JSONObject partidasObj = partidasJsonArray.getJSONObject(i);

                int Id_Partida = partidasObj.getInt("Id_Partida");
                String Deporte = partidasObj.getString("Deporte");
                String Icono_Deporte = partidasObj.getString("IconoDeporte");
                String NivelDesde = partidasObj.getString("NivelDesde");
                String NivelHasta = partidasObj.getString("NivelHasta");
                int NumeroHuecosDisponibles = partidasObj.getInt("NumeroHuecosDisponibles");
                String Sexo = partidasObj.getString("Sexo");
                String StrFecha = partidasObj.getString("StrFecha");
                String StrHora = partidasObj.getString("StrHora");
                boolean TodosLosNiveles = partidasObj.getBoolean("TodosLosNiveles");
                int Id_Imagen = Utils.JSONObjectGetInt(partidasObj, "Id_Imagen");

                String Posicion_Imagen = Utils.JSONObjectGetString(partidasObj, "Posicion_Imagen");
                String Fondo = Utils.JSONObjectGetString(partidasObj, "Fondo");

                JSONArray jugadoresJsonArray = Utils.JSONObjectGetJsonArray(partidasObj, "Jugadores");
                List<JugadorPartida> _Jugadores = new ArrayList<>();
                for (int j = 0; j < jugadoresJsonArray.length(); j++) {
                    JSONObject jugadoresObj = jugadoresJsonArray.getJSONObject(j);

                    String Nombre_Jugador = jugadoresObj.getString("Nombre");
                    int Id_Fotografia = jugadoresObj.getInt("Id_Fotografia");
                    _Jugadores.add(new JugadorPartida(Nombre_Jugador, Id_Fotografia));
                }

                // Fondo is passed as read, without the trim applied to activities. Both lists
                // share the JugadorPartida player type built by the same nested loop.
                _Partidas.add(new RegistroPartidaHome(Id_Partida, Deporte, Icono_Deporte, NivelDesde, NivelHasta, NumeroHuecosDisponibles, Sexo, StrFecha, StrHora, TodosLosNiveles, Posicion_Imagen, Id_Imagen, _Jugadores, Fondo));
            }


            // The Actualidad array fills the news list on the home screen. All six keys are
            // required for each entry, and the constructor takes them as Id_Noticia, Tipo,
            // StrFecha, Texto, Id_Imagen, TextoAdicional.
            JSONArray noticiasJsonArray = jsonPantallaPrincipal.getJSONArray("Actualidad");
            List<RegistroActualidadHome> _Actualidad = new ArrayList<>();
            for (int i = 0; i < noticiasJsonArray.length(); i++) {
                JSONObject noticiasObj = noticiasJsonArray.getJSONObject(i);

                int Id_Noticia = noticiasObj.getInt("Id_Noticia");
                String Tipo = noticiasObj.getString("Tipo");
                String StrFecha = noticiasObj.getString("StrFecha");
                String Texto = noticiasObj.getString("Texto");
                int Id_Imagen = noticiasObj.getInt("Id_Imagen");
                String TextoAdicional = noticiasObj.getString("TextoAdicional");

                _Actualidad.add(new RegistroActualidadHome(Id_Noticia, Tipo, StrFecha, Texto, Id_Imagen, TextoAdicional));
            }

            // Bundles the four lists with the home-screen switches. Mostrar_SeccionContacto comes
            // before Id_Imagen_Fondo, and the ranking switch is last even though it was read among
            // the other switches, so keep these positions when changing the constructor.
            ConfiguracionPantallaPrincipal configuracionPantallaPrincipal = new ConfiguracionPantallaPrincipal(_Actividades, _Actualidad, _Partidas, _Slider, Mostrar_Fondo, Mostrar_SeccionActividades, Mostrar_SeccionNoticias, Mostrar_SeccionPlay, Mostrar_Slider, Mostrar_SeccionContacto, Id_Imagen_Fondo, Mostrar_SeccionRanking);

            // The bottom menu settings are all read through Utils helpers. MenuInferior_Disponible
            // is kept in a primitive boolean, unlike most flags in this method, which are Boolean
            // objects.
            boolean MenuInferior_Disponible = Utils.JSONObjectGetBool(json, "MenuInferior_Disponible");
            String MenuInferior_Enlace1 = Utils.JSONObjectGetString(json, "MenuInferior_Enlace1");
            String MenuInferior_Enlace2 = Utils.JSONObjectGetString(json, "MenuInferior_Enlace2");
            String MenuInferior_Enlace3 = Utils.JSONObjectGetString(json, "MenuInferior_Enlace3");
            String MenuInferior_Enlace4 = Utils.JSONObjectGetString(json, "MenuInferior_Enlace4");

            // Passes every parsed value by position into one long constructor call. Many
            // neighbouring arguments share a type, so swapping two of them still compiles. An
            // empty string literal sits between redireccionHome_Html and
            // DisponiblePerfilOpcionesPrivacidad, and DisponibleTarjetas, read among the early
            // flags, is the last argument.
            return new RespuestaObtenerConfiguracionCentro(Tipo_SeccionNoticias, textoAlertaInicioAplicacion, textoAlertaTrasLogin, mostrarMensajeAlertaAccesoSeccion, mensajeAlertaAccesoSeccion,
                    PLAY_MensajeAlertaApuntarseAEspera, PLAY_MostrarMensajeAlertaApuntarseAEspera, PLAY_MensajeAlertaApuntarseAPartida, PLAY_MostrarMensajeAlertaApuntarseAPartida,
                    PLAY_MensajeAlertaCreacionPartida, PLAY_MostrarMensajeAlertaCreacionPartida, PuedeModificarNiveles, strDiasVistaVerPartidas,
                    DisponibleAgenda, DisponibleActualidad, DisponibleReservas, disponibleVideosYoutube, DisponiblePartidas, DisponibleCirculo, DisponibleRanking, DisponibleCampeonatos, DisponibleRegistro, DisponibleLogin, DisponibleAccesoConFacebook, DisponibleCentros,
                    DisponibleEntrenamientos, Multicentro, DisponibleAccesoInvitado, DisponibleActividades, DisponibleEventos, DisponibleInfoCentro, DisponiblePerfil, DisponibleCarnetVirtual,
                    DisponibleRecargaSaldo, DisponibleTransferirSaldo, DisponibleControlSaldo, DisponibleControlBonos, DisponibleCompraBonos, DisponibleControlCuotas, DisponibleCompraCuotas,
                    DisponibleEnlaceAdicional1, DisponibleEnlaceAdicional2, DisponibleEnlaceAdicional3, DisponibleEnlaceAdicional4, DisponibleEnlaceAdicional5,
                    enlacePublicitario1, enlacePublicitario2, enlacePublicitario3, enlacePublicitario4, enlacePublicitario5,
                    Internalizacion_FormatoFecha, Internalizacion_NumeroDecimalesMoneda, Internalizacion_PosicionMoneda, Internalizacion_SimboloMoneda, Internalizacion_Zona, Internalizacion_FormatoHora24,
                    PLAY_TextoAlertaApuntarseAEspera, PLAY_TextoAlertaApuntarseAPartida, PLAY_TextoAlertaCreacionPartida,
                    PLAY_MostrarAlertaApuntarseAEspera, PLAY_MostrarAlertaApuntarseAPartida, PLAY_MostrarAlertaCreacionPartida,
                    PLAY_PermitirAbrirPartidas, PLAY_PermitirApuntarseAEspera, PLAY_PermitirApuntarseAPartida, PLAY_PermitirPartidasSoloAmigos,
                    DisponibleFicherosPerfil, DisponibleEntornoColaborativo, configuracionPantallaPrincipal, redirigirHome, redireccionHome_Vista, redireccionHome_Html,
                    "", DisponiblePerfilOpcionesPrivacidad, DisponiblePerfilOpcionesDisponibilidad, DisponiblePerfilSeccionNiveles, TextoEntradaVideosYouTube,
                    TextoEntradaActividades, TextoEntradaActualidad, TextoEntradaAgenda, TextoEntradaAlertas, TextoEntradaCampeonatos, TextoEntradaCentros, TextoEntradaCirculo, TextoEntradaClases,
                    TextoEntradaEntornoColaborativo, TextoEntradaEntrenamientos, TextoEntradaEventos, TextoEntradaFavoritos, TextoEntradaInfoCentro, TextoEntradaMensajes, TextoEntradaPartidas, TextoEntradaPerfil, TextoEntradaRanking, TextoEntradaReservas,
                    Legalidad_URLPoliticaPrivacidad, Legalidad_URLPoliticaCookies, Legalidad_URLPoliticaDeContratacion, Legalidad_URLPoliticaCondicionesGeneralesDeUso, textoIdentificadorUsuario, MenuInferior_Disponible, MenuInferior_Enlace1, MenuInferior_Enlace2, MenuInferior_Enlace3, MenuInferior_Enlace4,
                    DisponibleTarjetas);

        } catch (JSONException e) {
            // Every JSONException in the method becomes Excepcion(106), including those from
            // required keys deep in the home-screen lists. This is the same code used for a null
            // or unsuccessful reply, and the original exception is not passed on.
            throw new Excepcion(106);
        }
    }

    /**
     * Fetches one centre's public details by id. It sends the remote operation named
     * ObtenerInformacionCentro, while the Java method ObtenerInformacionCentro below sends
     * ObtenerDatosDelCentro and reads different keys. A null, unsuccessful or malformed reply
     * gives code 107.
     */
    public static FichaDatosCentro ObtenerDatosDelCentro(int idCentro, Context context) throws Excepcion {
        try {
            // idCentro is sent as an int in the argument object exactly as given. This method does
            // no range check, so 0 or a negative id reaches the server unchanged.
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCentro", idCentro);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", "ObtenerInformacionCentro", argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(107);

            JSONObject json = respuesta.getJSONObject("Respuesta");

            String nombre = json.getString("Nombre");
            String poblacion = json.getString("Poblacion");
            String telefono = json.getString("Telefono");
            String email = json.getString("Email");
            String web = json.getString("Web");

            // Social fields come from the keys UrlFacebook and CuentaTwitter here, while
            // ObtenerInformacionCentro reads Facebook and Twitter. The two reply shapes are not
            // interchangeable.
            String facebook = json.getString("UrlFacebook");
            String twitter = json.getString("CuentaTwitter");

            // Latitude and longitude stay as the strings sent. This method does not apply the
            // comma-to-dot replacement used by the centre listing methods, so a decimal comma
            // stays as it was.
            String latitud = json.getString("Latitud");
            String longitud = json.getString("Longitud");

            String descripcion_General = json.getString("Descripcion_General");
            String horario = json.getString("Horario");

            int Id_Imagen_Principal = json.getInt("Id_Imagen_Principal");
            int Id_Logotipo = json.getInt("Id_Logotipo");

            // Each service flag is a required boolean, so a reply missing any one of them, or the
            // Servicios_Otros_Descripcion text, fails the whole call with 107.
            boolean Servicios_AlquilerRaquetas = json.getBoolean("Servicios_AlquilerRaquetas");
            boolean Servicios_Bar = json.getBoolean("Servicios_Bar");
            boolean Servicios_Gimnasio = json.getBoolean("Servicios_Gimnasio");
            boolean Servicios_Ludoteca = json.getBoolean("Servicios_Ludoteca");
            boolean Servicios_Otros = json.getBoolean("Servicios_Otros");
            String Servicios_Otros_Descripcion = json.getString("Servicios_Otros_Descripcion");
            boolean Servicios_Parking = json.getBoolean("Servicios_Parking");
            boolean Servicios_Restaurante = json.getBoolean("Servicios_Restaurante");
            boolean Servicios_Spa = json.getBoolean("Servicios_Spa");
            boolean Servicios_Tienda = json.getBoolean("Servicios_Tienda");
            boolean PuedeCrearPartida = json.getBoolean("PuedeCrearPartida");
            boolean PuedeReservar = json.getBoolean("PuedeReservar");
            boolean Hay_Actividades_Colectivas = json.getBoolean("Hay_Actividades_Colectivas");
            // Tiktok, Twitch and Instagram are required strings like the others, so their absence
            // also leads to 107.
            String Tiktok = json.getString("Tiktok");
            String Twitch = json.getString("Twitch");
            String Instagram = json.getString("Instagram");

            // The result has its two leading ids fixed at 0 and several text slots empty. Tiktok,
            // Twitch and Instagram follow twitter in that order, which is not the order they were
            // read, and general description and hours sit just before the two image ids.
            return new FichaDatosCentro(0, 0, nombre, "", poblacion, "", "", telefono, "", email, web, facebook, twitter, Tiktok, Twitch, Instagram, latitud, longitud, "", false, PuedeCrearPartida, PuedeReservar, descripcion_General, horario, Id_Imagen_Principal, Id_Logotipo,
                    Servicios_AlquilerRaquetas, Servicios_Bar, Servicios_Gimnasio, Servicios_Ludoteca, Servicios_Otros, Servicios_Otros_Descripcion, Servicios_Parking, Servicios_Restaurante, Servicios_Spa, Servicios_Tienda, Hay_Actividades_Colectivas);
        }
        catch (JSONException e) {
            throw new Excepcion(107);
        }

    }

    /**
     * Fetches one page of news headlines. starRowIndex and maximumRows go into the argument object
     * unchanged, with no check here. The list is created before the request, so an empty Listado
     * returns an empty list rather than throwing, and a failure on any entry throws 100 instead of
     * returning a partial list.
     */
    public static List<RegistroListadoNoticia> ObtenerActualidadDelCentro(int starRowIndex, int maximumRows, Context context) throws Excepcion{
        List<RegistroListadoNoticia> registroListadoNoticiaList = new ArrayList<>();

        String path = "ObtenerActualidadDelCentro";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("starRowIndex", starRowIndex);
            argumentos.put("maximumRows", maximumRows);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(100);

            // In list replies the array sits under Listado at the top level of the reply, not
            // inside Respuesta as with the single-object calls.
            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id = jsonObject.getInt("Id");
                String StrFecha = jsonObject.getString("StrFecha");
                String Titulo = jsonObject.getString("Titulo");
                int IdFotografia = jsonObject.getInt("IdFotografia");

                // The second constructor argument is always null. Only the id, the date text, the
                // title and the photo id come from the server for a headline.
                registroListadoNoticiaList.add(new RegistroListadoNoticia(Id, null, StrFecha, Titulo, IdFotografia));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(100);
        }

        return registroListadoNoticiaList;
    }

    /**
     * Fetches the full content of one news item by id, failing with 101 on a null, unsuccessful or
     * malformed reply. The event date keys must be present even for a plain news item, because
     * they are read with the strict getString.
     */
    public static FichaNoticia ObtenerContenidoNoticia(int id, Context context) throws Excepcion{
        String path = "ObtenerContenidoNoticia";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(101);

            JSONObject json = respuesta.getJSONObject("Respuesta");

            int Id = json.getInt("Id");
            String Tipo = json.getString("Tipo");
            String strFecha = json.getString("StrFecha");
            String strFechaInicioEvento = json.getString("StrFechaInicioEvento");
            String StrFechaFinEvento = json.getString("StrFechaFinEvento");
            String Titulo = json.getString("Titulo");
            String contenido = json.getString("Contenido");
            String contenidoHTML = json.getString("ContenidoHTML");
            String UrlNoticia = json.getString("UrlNoticia");

            int IdFotografia = json.getInt("IdFotografia");

            // Three constructor positions after Tipo are passed as null. Both the plain Contenido
            // text and the ContenidoHTML text are stored, together with the news URL, which comes
            // last.
            return new FichaNoticia(Id, Tipo, null, null, null, strFecha, strFechaInicioEvento, StrFechaFinEvento, Titulo, contenido, contenidoHTML, IdFotografia, UrlNoticia);
        }
        catch (JSONException e)
        {
            throw new Excepcion(101);
        }
    }

    /**
     * Fetches one page of championships, sending starRowIndex and maximumRows unchanged. Each
     * entry needs all nine keys, and one incomplete entry fails the whole page with 102.
     */
    public static List<RegistroListadoCampeonato> ObtenerListadoCampeonatos(int starRowIndex, int maximumRows, Context context) throws Excepcion{
        List<RegistroListadoCampeonato> campeonatos = new ArrayList<>();

        String path = "ObtenerListadoCampeonatos";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("starRowIndex", starRowIndex);
            argumentos.put("maximumRows", maximumRows);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(102);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id = jsonObject.getInt("Id");
                String Nombre = jsonObject.getString("Nombre");
                String Organizador = jsonObject.getString("Organizador");
                String StrFechaInicio = jsonObject.getString("StrFechaInicio");
                String StrFechaFin = jsonObject.getString("StrFechaFin");
                String StrFechaFinInscripciones = jsonObject.getString("StrFechaFinInscripciones");
                String Centro = jsonObject.getString("Centro");
                String Deporte = jsonObject.getString("Deporte");
                int IdImagen = jsonObject.getInt("IdImagen");

                // Three positions after Organizador are passed as null. The start, end and sign-up
                // closing dates stay as text, and the centre and sport names come after the image
                // id.
                campeonatos.add(new RegistroListadoCampeonato(Id, Nombre, Organizador, null, null, null, StrFechaInicio, StrFechaFin, StrFechaFinInscripciones, IdImagen, Centro, Deporte));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(102);
        }

        return campeonatos;
    }

    /**
     * Fetches one championship's detail by id, failing with 103. UrlFormularioInscripcion is the
     * only field read through the Utils helper; all the others, including the three Web_Mostrar
     * flags, are required.
     */
    public static FichaCampeonato ObtenerFichaCampeonato(int id, Context context) throws Excepcion{
        String path = "ObtenerFichaCampeonato";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(103);

            JSONObject json = respuesta.getJSONObject("Respuesta");

            int Id = json.getInt("Id");
            String Nombre = json.getString("Nombre");
            String Organizador = json.getString("Organizador");
            String StrFechaInicio = json.getString("StrFechaInicio");
            String StrFechaFin = json.getString("StrFechaFin");
            String StrFechaFinInscripciones = json.getString("StrFechaFinInscripciones");
            String Observaciones = json.getString("Observaciones");
            int IdImagen = json.getInt("IdImagen");
            String Centro = json.getString("Centro");
            String Deporte = json.getString("Deporte");
            String UrlPaginaWebCampeonato = json.getString("UrlPaginaWebCampeonato");
            boolean Web_MostrarAnuncios = json.getBoolean("Web_MostrarAnuncios");
            boolean Web_MostrarFicheros = json.getBoolean("Web_MostrarFicheros");
            boolean Web_MostrarGrupos = json.getBoolean("Web_MostrarGrupos");
            String UrlFormularioInscripcion = Utils.JSONObjectGetString(json, "UrlFormularioInscripcion");

            // Uses the same null pattern as the championship list for the three slots after
            // Organizador, then adds notes, web URL, the three display flags and the sign-up form
            // URL last.
            return new FichaCampeonato(Id, Nombre, Organizador, null, null, null, StrFechaInicio, StrFechaFin, StrFechaFinInscripciones, Observaciones, IdImagen, Centro, Deporte, UrlPaginaWebCampeonato, Web_MostrarAnuncios, Web_MostrarFicheros, Web_MostrarGrupos, UrlFormularioInscripcion);
        }
        catch (JSONException e)
        {
            throw new Excepcion(103);
        }
    }


    /**
     * Lists the levels for one sport id, failing with 104. The constructor takes Id, Nivel,
     * Cardinalidad, IdOValor in that order, the same shape ObtenerDeportes builds for its nested
     * levels.
     */
    public static List<RegistroListadoNivel> ObtenerListadoNiveles(int idDeporte, Context context) throws Excepcion{
        List<RegistroListadoNivel> registroListadoNivelList = new ArrayList<>();

        String path = "ObtenerListadoNiveles";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idDeporte", idDeporte);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(104);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id = jsonObject.getInt("Id");
                String Nivel = jsonObject.getString("Nivel");
                int Cardinalidad = jsonObject.getInt("Cardinalidad");
                String IdOValor = jsonObject.getString("IdOValor");

                registroListadoNivelList.add(new RegistroListadoNivel(Id, Nivel, Cardinalidad, IdOValor));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(104);
        }

        return  registroListadoNivelList;
    }

    /**
     * Lists the playing positions for one sport id, failing with 105. Each entry only needs Id and
     * Posicion.
     */
    public static List<RegistroListadoPosicion> ObtenerListadoPosiciones(int idDeporte, Context context) throws Excepcion{
        List<RegistroListadoPosicion> registroListadoPosicionList = new ArrayList<>();

        String path = "ObtenerListadoPosiciones";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idDeporte", idDeporte);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(105);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id = jsonObject.getInt("Id");
                String Posicion = jsonObject.getString("Posicion");

                registroListadoPosicionList.add(new RegistroListadoPosicion(Id, Posicion));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(105);
        }

        return  registroListadoPosicionList;
    }

    /**
     * Lists sports with their levels nested inside each sport, failing with 108. The Niveles array
     * is required on every sport, and a single bad level entry fails the whole list.
     */
    public static List<RegistroListadoDeportes> ObtenerDeportes(Context context) throws Excepcion{
        List<RegistroListadoDeportes> registroListadoDeportesList = new ArrayList<>();

        String path = "ObtenerDeportes";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(108);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id = jsonObject.getInt("Id");
                String Nombre = jsonObject.getString("Nombre");

                List<RegistroListadoNivel> registroListadoNivelList = new ArrayList<>();
                JSONArray niveles = jsonObject.getJSONArray("Niveles");
                // Level fields are read in the order Id, Cardinalidad, IdOValor, Nivel but passed
                // as Id, Nivel, Cardinalidad, IdOValor, matching ObtenerListadoNiveles. An empty
                // Niveles array gives the sport an empty level list.
                for(int j=0; j<niveles.length(); j++)
                {
                    JSONObject jsonObjectNiveles = niveles.getJSONObject(j);

                    int IdNiveles = jsonObjectNiveles.getInt("Id");
                    int Cardinalidad = jsonObjectNiveles.getInt("Cardinalidad");
                    String IdOValor = jsonObjectNiveles.getString("IdOValor");
                    String Nivel = jsonObjectNiveles.getString("Nivel");

                    registroListadoNivelList.add(new RegistroListadoNivel(IdNiveles, Nivel, Cardinalidad, IdOValor));
                }

                registroListadoDeportesList.add(new RegistroListadoDeportes(Id, Nombre, registroListadoNivelList));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(108);
        }

        return  registroListadoDeportesList;
    }

    /**
     * Builds a query string from the coordinates, language and key and passes it to
     * WeatherHttpClient.getWeatherData instead of the club service. With latitud 40.5, longitud
     * -3.25 and idioma "es", the string starts "lat=40.5&lon=-3.25&lang=es" and ends
     * "&units=metric". The Context argument is not passed on.
     */
    public static FichaTiempo ObtenerTiempo(double latitud, double longitud, String idioma, String appid, Context context) throws Excepcion {
        try
        {
            String data = WeatherHttpClient.getWeatherData("lat=" + latitud + "&lon=" + longitud + "&lang=" + idioma + "&APPID=" + appid + "&units=metric");

            // A null body skips parsing and ends in code 1, the same code used for any parse
            // failure below.
            if(data != null) {

                String descripcion;
                String icono;
                String temperatura;

                JSONObject jsonObject = new JSONObject(data);

                // Only the first element of the weather array is used. An empty array makes
                // getJSONObject(0) throw, and the catch reports that as code 1.
                JSONArray weatherObj = jsonObject.getJSONArray("weather");
                JSONObject weather = weatherObj.getJSONObject(0);

                descripcion = weather.getString("description");

                icono = weather.getString("icon");

                JSONObject mainObj = jsonObject.getJSONObject("main");
                // temp is read with getString, so the temperature is handed to FichaTiempo as text
                // rather than as a number. Description and icon come from the same first weather
                // element.
                temperatura = mainObj.getString("temp");

                return new FichaTiempo(temperatura, descripcion, icono);
            }

            throw new Excepcion(1);

        }
        catch (Exception e)
        {
            // The catch covers any Exception, not only JSONException, so failures raised inside
            // getWeatherData are also reported as code 1.
            throw new Excepcion(1);
        }
    }

    /**
     * Lists the downloadable files of one championship as MIME type, name and URL. Failures use
     * code 902, which many methods here share, so the code alone does not tell which call failed.
     */
    public static List<RegistroListadoFicheroCampeonato> ObtenerFicherosCampeonatos(int idCampeonato, Context context) throws Excepcion{
        List<RegistroListadoFicheroCampeonato> registroListadoFicheroCampeonatoList = new ArrayList<>();

        String path = "ObtenerFicherosCampeonatos";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCampeonato", idCampeonato);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String TipoMime = jsonObject.getString("TipoMime");
                String Nombre = jsonObject.getString("Nombre");
                String Url = jsonObject.getString("Url");

                registroListadoFicheroCampeonatoList.add(new RegistroListadoFicheroCampeonato(TipoMime, Nombre, Url));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoFicheroCampeonatoList;
    }

    /**
     * Lists the notes of one championship. Fecha stays as text, and the constructor takes
     * Contenido, Fecha, Id in that order. Failures use the shared code 902.
     */
    public static List<RegistroListadoNotaCampeonato> ObtenerNotasCampeonatos(int idCampeonato, Context context) throws Excepcion{
        List<RegistroListadoNotaCampeonato> registroListadoNotaCampeonatosList = new ArrayList<>();

        String path = "ObtenerNotasCampeonatos";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCampeonato", idCampeonato);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Contenido = jsonObject.getString("Contenido");
                String Fecha = jsonObject.getString("Fecha");
                int Id = jsonObject.getInt("Id");

                registroListadoNotaCampeonatosList.add(new RegistroListadoNotaCampeonato(Contenido, Fecha, Id));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoNotaCampeonatosList;
    }

    /**
     * Searches centres with the filter sent under the key consulta. With org.json, putting a null
     * value removes the key, so a null filtro sends no consulta key at all. Failures use 902.
     */
    public static List<FichaDatosCentro> ObtenerCentrosFiltrado(String filtro, Context context) throws Excepcion{
        List<FichaDatosCentro> fichaDatosCentros = new ArrayList<>();

        String path = "ObtenerCentrosFiltrado";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("consulta", filtro);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                String Direccion = jsonObject.getString("Direccion");
                String Latitud = jsonObject.getString("Latitud");
                String Longitud = jsonObject.getString("Longitud");
                String Email = jsonObject.getString("Email");
                String Web = jsonObject.getString("Web");
                int Id = jsonObject.getInt("Id");

                // Only id, name, address, email, web and coordinates are filled. Every other
                // FichaDatosCentro field is an empty string, 0 or false, and coordinates keep any
                // decimal comma because no replace is done here.
                fichaDatosCentros.add(new FichaDatosCentro(Id, 0, Nombre, Direccion, "", "", "", "", "", Email, Web, "", "","","","", Latitud, Longitud, "", false, false, false, "", "", 0, 0, false, false, false, false, false, "", false, false, false, false, false));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return fichaDatosCentros;
    }

    /**
     * Builds the same reduced centre records as ObtenerCentrosFiltrado but sends no arguments,
     * using the overload without an argument object.
     */
    public static List<FichaDatosCentro> ObtenerCentrosPrevio(Context context) throws Excepcion{
        List<FichaDatosCentro> fichaDatosCentros = new ArrayList<>();

        String path = "ObtenerCentrosPrevio";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                String Direccion = jsonObject.getString("Direccion");
                String Latitud = jsonObject.getString("Latitud");
                String Longitud = jsonObject.getString("Longitud");
                String Email = jsonObject.getString("Email");
                String Web = jsonObject.getString("Web");
                int Id = jsonObject.getInt("Id");

                fichaDatosCentros.add(new FichaDatosCentro(Id, 0, Nombre, Direccion, "", "", "", "", "", Email, Web, "", "","","","", Latitud, Longitud, "", false, false, false, "", "", 0, 0,false, false, false, false, false, "", false, false, false, false, false));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return fichaDatosCentros;
    }

    /**
     * Lists centres with their main image id as well. Unlike the filtered and preview lists, it
     * also converts the coordinate text to use a decimal dot.
     */
    public static List<FichaDatosCentro> ObtenerListadoCentros(Context context) throws Excepcion{
        List<FichaDatosCentro> fichaDatosCentros = new ArrayList<>();

        String path = "ObtenerListadoCentros";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                String Direccion = jsonObject.getString("Direccion");
                String Latitud = jsonObject.getString("Latitud");
                String Longitud = jsonObject.getString("Longitud");
                String Email = jsonObject.getString("Email");
                String Web = jsonObject.getString("Web");
                int Id = jsonObject.getInt("Id");
                int Id_Imagen_Principal = jsonObject.getInt("Id_Imagen_Principal");

                // Decimal commas become dots, so a latitude sent as "12,5" is stored as "12.5",
                // and text that already uses dots stays the same. Only the three listing methods
                // that also read Id_Imagen_Principal do this.
                Latitud = Latitud.replace(",", ".");
                Longitud = Longitud.replace(",", ".");

                // The main image id goes in the slot before the logo id, and the logo id stays 0.
                // All service flags are false.
                fichaDatosCentros.add(new FichaDatosCentro(Id, 0, Nombre, Direccion, "", "", "", "", "", Email, Web, "", "","", "", "", Latitud, Longitud, "", false, false, false, "", "", Id_Imagen_Principal, 0,false, false, false, false, false, "", false, false, false, false, false));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return fichaDatosCentros;
    }

    /**
     * Parses exactly like ObtenerListadoCentros, including the comma-to-dot change, and differs
     * only in the operation name it sends.
     */
    public static List<FichaDatosCentro> ObtenerListadoCentrosPermitenReservar(Context context) throws Excepcion{
        List<FichaDatosCentro> fichaDatosCentros = new ArrayList<>();

        String path = "ObtenerListadoCentrosPermitenReservar";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                String Direccion = jsonObject.getString("Direccion");
                String Latitud = jsonObject.getString("Latitud");
                String Longitud = jsonObject.getString("Longitud");
                String Email = jsonObject.getString("Email");
                String Web = jsonObject.getString("Web");
                int Id = jsonObject.getInt("Id");
                int Id_Imagen_Principal = jsonObject.getInt("Id_Imagen_Principal");

                Latitud = Latitud.replace(",", ".");
                Longitud = Longitud.replace(",", ".");

                fichaDatosCentros.add(new FichaDatosCentro(Id, 0, Nombre, Direccion, "", "", "", "", "", Email, Web, "", "","", "", "", Latitud, Longitud, "", false, false, false, "", "", Id_Imagen_Principal, 0, false, false, false, false, false, "", false, false, false, false, false));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return fichaDatosCentros;
    }

    /**
     * Also parses exactly like ObtenerListadoCentros and differs only in the operation name. Any
     * failure gives the shared code 902.
     */
    public static List<FichaDatosCentro> ObtenerListadoCentrosPermitenAbrirPartidas(Context context) throws Excepcion{
        List<FichaDatosCentro> fichaDatosCentros = new ArrayList<>();

        String path = "ObtenerListadoCentrosPermitenAbrirPartidas";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                String Direccion = jsonObject.getString("Direccion");
                String Latitud = jsonObject.getString("Latitud");
                String Longitud = jsonObject.getString("Longitud");
                String Email = jsonObject.getString("Email");
                String Web = jsonObject.getString("Web");
                int Id = jsonObject.getInt("Id");
                int Id_Imagen_Principal = jsonObject.getInt("Id_Imagen_Principal");

                Latitud = Latitud.replace(",", ".");
                Longitud = Longitud.replace(",", ".");

                fichaDatosCentros.add(new FichaDatosCentro(Id, 0, Nombre, Direccion, "", "", "", "", "", Email, Web, "", "","", "", "", Latitud, Longitud, "", false, false, false, "", "", Id_Imagen_Principal, 0, false, false, false, false, false, "", false, false, false, false, false));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return fichaDatosCentros;
    }

    /**
     * Fetches the current centre's details by sending the remote operation ObtenerDatosDelCentro
     * with no id. It uses code 107 like ObtenerDatosDelCentro, so the two are not told apart by
     * error code.
     */
    public static FichaDatosCentro ObtenerInformacionCentro(Context context) throws Excepcion {
        try {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", "ObtenerDatosDelCentro", context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(107);

            JSONObject json = respuesta.getJSONObject("Respuesta");

            int Id_Logotipo = json.getInt("Id_Logotipo");
            String nombre = json.getString("Nombre");
            String direccion = json.getString("Direccion");
            String telefono = json.getString("Telefono");
            String email = json.getString("Email");
            String web = json.getString("Web");

            String facebook = json.getString("Facebook");
            String twitter = json.getString("Twitter");
            String instagram = json.getString("Instagram");
            String tiktok = json.getString("Tiktok");
            String twitch = json.getString("Twitch");

            // Coordinates come from the keys GPSLatitud and GPSLongitud here, not Latitud and
            // Longitud, and are kept as sent without replacing commas.
            String latitud = json.getString("GPSLatitud");
            String longitud = json.getString("GPSLongitud");

            String horario = json.getString("Horario");
            String descripcion_Horarios = json.getString("Descripcion_Horarios");

            boolean Servicios_AlquilerRaquetas = json.getBoolean("Servicios_AlquilerRaquetas");
            boolean Servicios_Bar = json.getBoolean("Servicios_Bar");
            boolean Servicios_Gimnasio = json.getBoolean("Servicios_Gimnasio");
            boolean Servicios_Ludoteca = json.getBoolean("Servicios_Ludoteca");
            boolean Servicios_Otros = json.getBoolean("Servicios_Otros");
            String Servicios_Otros_Descripcion = json.getString("Servicios_Otros_Descripcion");
            boolean Servicios_Parking = json.getBoolean("Servicios_Parking");
            boolean Servicios_Restaurante = json.getBoolean("Servicios_Restaurante");
            boolean Servicios_Spa = json.getBoolean("Servicios_Spa");
            boolean Servicios_Tienda = json.getBoolean("Servicios_Tienda");

            // horario fills the slot right after longitud, which ObtenerDatosDelCentro leaves
            // empty, and descripcion_Horarios fills the slot where that method puts horario. The
            // ids, the main image and the last flag are fixed at 0 or false.
            return new FichaDatosCentro(0, 0, nombre, direccion, "", "", "", telefono, "", email, web, facebook, twitter,tiktok,twitch,instagram, latitud, longitud, horario, false, false, false, "", descripcion_Horarios, 0, Id_Logotipo,
                    Servicios_AlquilerRaquetas, Servicios_Bar, Servicios_Gimnasio, Servicios_Ludoteca, Servicios_Otros, Servicios_Otros_Descripcion, Servicios_Parking, Servicios_Restaurante, Servicios_Spa, Servicios_Tienda, false);
        }
        catch (JSONException e) {
            throw new Excepcion(107);
        }

    }

    /**
     * Lists the groups of one championship, each with its phase list, failing with 902. The
     * current phase number and the phase count are stored as sent and not checked against the
     * Fases array.
     */
    public static List<RegistroListadoGrupoCampeonato2> ObtenerGruposCampeonatos(int idCampeonato, Context context) throws Excepcion{
        List<RegistroListadoGrupoCampeonato2> registroListadoGrupoCampeonato2List = new ArrayList<>();

        String path = "ObtenerGruposCampeonatos";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idCampeonato", idCampeonato);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                int Id = jsonObject.getInt("Id");
                String Tipo = jsonObject.getString("Tipo");
                boolean DivididoEnFases = jsonObject.getBoolean("DivididoEnFases");
                int NumeroFaseActual = jsonObject.getInt("NumeroFaseActual");
                int NumeroFases = jsonObject.getInt("NumeroFases");

                // Fases is required even when DivididoEnFases is false, and an empty array gives a
                // zero-length phase array. Each phase goes to the same index it had in the JSON,
                // and its Numero is stored on its own, so index and phase number need not match.
                JSONArray Fases = jsonObject.getJSONArray("Fases");
                int dimension = Fases.length();

                RegistroListadoFaseGrupo[] registroListadoFaseGrupos = new RegistroListadoFaseGrupo[dimension];
                for(int j=0; j<dimension ; j++)
                {
                    JSONObject jsonObjectFases = Fases.getJSONObject(j);

                    int NumeroFase = jsonObjectFases.getInt("Numero");
                    String Descripcion = jsonObjectFases.getString("Descripcion");

                    registroListadoFaseGrupos[j] = new RegistroListadoFaseGrupo(Descripcion, NumeroFase);
                }


                registroListadoGrupoCampeonato2List.add(new RegistroListadoGrupoCampeonato2(Nombre, Id, Tipo, DivididoEnFases, NumeroFaseActual, NumeroFases, registroListadoFaseGrupos));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoGrupoCampeonato2List;
    }

    /**
     * Fetches league standings for one group and phase. Every statistic, including Average, is
     * read as an int with getInt, so a fractional value would be truncated. All six display flags
     * are required.
     */
    public static List<RegistroListadoClasificacionCampeonato> ObtenerClasificacionGrupoLiga(int idGrupo, int numeroFase, Context context) throws Excepcion{
        List<RegistroListadoClasificacionCampeonato> registroListadoClasificacionCampeonatos = new ArrayList<>();

        String path = "ObtenerClasificacionGrupoLiga";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idGrupo", idGrupo);
            argumentos.put("numeroFase", numeroFase);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                int Puntos = jsonObject.getInt("Puntos");
                int Average = jsonObject.getInt("Average");
                int PartidosJugados = jsonObject.getInt("PartidosJugados");
                int Posicion = jsonObject.getInt("Posicion");
                int IdGrupo = jsonObject.getInt("IdGrupo");
                int IdCampeonato = jsonObject.getInt("IdCampeonato");
                boolean MostrarMangas = jsonObject.getBoolean("MostrarMangas");
                boolean MostrarPuntuacion = jsonObject.getBoolean("MostrarPuntuacion");
                boolean MostrarPuntos = jsonObject.getBoolean("MostrarPuntos");
                boolean MostrarPartidos = jsonObject.getBoolean("MostrarPartidos");
                boolean MostrarPartidosEmpatados = jsonObject.getBoolean("MostrarPartidosEmpatados");
                int PartidosGanados = jsonObject.getInt("PartidosGanados");
                int PartidosEmpatados = jsonObject.getInt("PartidosEmpatados");
                int PartidosPerdidos = jsonObject.getInt("PartidosPerdidos");
                int MangasAFavor = jsonObject.getInt("MangasAFavor");
                int MangasEnContra = jsonObject.getInt("MangasEnContra");
                int PuntuacionAFavor = jsonObject.getInt("PuntuacionAFavor");
                int PuntuacionEnContra = jsonObject.getInt("PuntuacionEnContra");

                // The constructor order matches the read order exactly, from Nombre through
                // PuntuacionEnContra, so positions can be checked line by line against the reads
                // above.
                registroListadoClasificacionCampeonatos.add(new RegistroListadoClasificacionCampeonato(Nombre, Puntos, Average, PartidosJugados, Posicion, IdGrupo, IdCampeonato, MostrarMangas, MostrarPuntuacion, MostrarPuntos, MostrarPartidos,
                                                                                                        MostrarPartidosEmpatados, PartidosGanados, PartidosEmpatados, PartidosPerdidos, MangasAFavor, MangasEnContra, PuntuacionAFavor, PuntuacionEnContra));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoClasificacionCampeonatos;
    }

    /**
     * Fetches the league fixtures for one group and phase. The away-team key is spelled
     * Vistitante, exactly as the string in getString, so changing the literal would stop the field
     * from being found.
     */
    public static List<RegistroListadoPartidosCampeonato> ObtenerCalendarioGrupoLiga(int idGrupo, int numeroFase, Context context) throws Excepcion{
        List<RegistroListadoPartidosCampeonato> registroListadoPartidosCampeonatos = new ArrayList<>();

        String path = "ObtenerCalendarioGrupoLiga";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idGrupo", idGrupo);
            argumentos.put("numeroFase", numeroFase);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Resultado = jsonObject.getString("Resultado");
                String ResultadoPorMangas = jsonObject.getString("ResultadoPorMangas");
                String Estado = jsonObject.getString("Estado");
                String Lugar = jsonObject.getString("Lugar");
                String StrHorario = jsonObject.getString("StrHorario");
                String Vistitante = jsonObject.getString("Vistitante");
                String Local = jsonObject.getString("Local");
                int Id = jsonObject.getInt("Id");

                registroListadoPartidosCampeonatos.add(new RegistroListadoPartidosCampeonato(Resultado, ResultadoPorMangas, Estado, Lugar, StrHorario, Vistitante, Local, Id));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoPartidosCampeonatos;
    }

    /**
     * Builds the same standings record as the league version but sends only idGrupo, with no phase
     * number. Failures use 902.
     */
    public static List<RegistroListadoClasificacionCampeonato> ObtenerClasificacionGrupoEliminatorio(int idGrupo, Context context) throws Excepcion{
        List<RegistroListadoClasificacionCampeonato> registroListadoClasificacionCampeonatos = new ArrayList<>();

        String path = "ObtenerClasificacionGrupoEliminatorio";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idGrupo", idGrupo);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Nombre = jsonObject.getString("Nombre");
                int Puntos = jsonObject.getInt("Puntos");
                int Average = jsonObject.getInt("Average");
                int PartidosJugados = jsonObject.getInt("PartidosJugados");
                int Posicion = jsonObject.getInt("Posicion");
                int IdGrupo = jsonObject.getInt("IdGrupo");
                int IdCampeonato = jsonObject.getInt("IdCampeonato");
                boolean MostrarMangas = jsonObject.getBoolean("MostrarMangas");
                boolean MostrarPuntuacion = jsonObject.getBoolean("MostrarPuntuacion");
                boolean MostrarPuntos = jsonObject.getBoolean("MostrarPuntos");
                boolean MostrarPartidos = jsonObject.getBoolean("MostrarPartidos");
                boolean MostrarPartidosEmpatados = jsonObject.getBoolean("MostrarPartidosEmpatados");
                int PartidosGanados = jsonObject.getInt("PartidosGanados");
                int PartidosEmpatados = jsonObject.getInt("PartidosEmpatados");
                int PartidosPerdidos = jsonObject.getInt("PartidosPerdidos");
                int MangasAFavor = jsonObject.getInt("MangasAFavor");
                int MangasEnContra = jsonObject.getInt("MangasEnContra");
                int PuntuacionAFavor = jsonObject.getInt("PuntuacionAFavor");
                int PuntuacionEnContra = jsonObject.getInt("PuntuacionEnContra");

                registroListadoClasificacionCampeonatos.add(new RegistroListadoClasificacionCampeonato(Nombre, Puntos, Average, PartidosJugados, Posicion, IdGrupo, IdCampeonato, MostrarMangas,
                                                                                                        MostrarPuntuacion, MostrarPuntos, MostrarPartidos, MostrarPartidosEmpatados,
                                                                                                        PartidosGanados, PartidosEmpatados, PartidosPerdidos, MangasAFavor,
                                                                                                        MangasEnContra, PuntuacionAFavor, PuntuacionEnContra));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoClasificacionCampeonatos;
    }

    /**
     * Fetches knockout fixtures for one group, reading the same eight keys as the league calendar,
     * including the Vistitante spelling.
     */
    public static List<RegistroListadoPartidosCampeonato> ObtenerCalendarioGrupoEliminatorio(int idGrupo, Context context) throws Excepcion{
        List<RegistroListadoPartidosCampeonato> registroListadoPartidosCampeonatos = new ArrayList<>();

        String path = "ObtenerCalendarioGrupoEliminatorio";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("idGrupo", idGrupo);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Resultado = jsonObject.getString("Resultado");
                String ResultadoPorMangas = jsonObject.getString("ResultadoPorMangas");
                String Estado = jsonObject.getString("Estado");
                String Lugar = jsonObject.getString("Lugar");
                String StrHorario = jsonObject.getString("StrHorario");
                String Vistitante = jsonObject.getString("Vistitante");
                String Local = jsonObject.getString("Local");
                int Id = jsonObject.getInt("Id");

                registroListadoPartidosCampeonatos.add(new RegistroListadoPartidosCampeonato(Resultado, ResultadoPorMangas, Estado, Lugar, StrHorario, Vistitante, Local, Id));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(902);
        }

        return registroListadoPartidosCampeonatos;
    }

    /**
     * Fetches events grouped by month together with two totals, failing with 600. The same parsing
     * is repeated in ObtenerMasEventos, so changes to the event fields must be made in both.
     */
    public static RespuestaObtenerListadoEventos ObtenerEventos(Context context) throws Excepcion{
        List<FichaEventosMes> fichaEventosMes = new ArrayList<>();

        String path = "ObtenerEventos";
        try
        {
            // An empty argument object is still sent using the four-argument overload, rather than
            // the overload without arguments that ObtenerDeportes uses.
            JSONObject argumentos = new JSONObject();


            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(600);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Mes = jsonObject.getInt("Mes");
                // The year key is the literal "Año" with an ñ. The reply must use that exact
                // character or getInt throws and the call fails with 600.
                int Anyo = jsonObject.getInt("Año");

                List<RegistroListadoEvento> registroListadoEvento = new ArrayList<>();
                JSONArray json = jsonObject.getJSONArray("Eventos");
                for(int j=0; j<json.length(); j++)
                {
                    JSONObject jsonObjectEvento = json.getJSONObject(j);

                    int Id = jsonObjectEvento.getInt("Id");
                    int IdFotografia = jsonObjectEvento.getInt("IdFotografia");
                    String StrFechaInicioEvento = jsonObjectEvento.getString("StrFechaInicioEvento");
                    String Titulo = jsonObjectEvento.getString("Titulo");
                    boolean EstaClienteApuntado = jsonObjectEvento.getBoolean("EstaClienteApuntado");
                    boolean PuedeApuntarse = jsonObjectEvento.getBoolean("PuedeApuntarse");
                    boolean PuedeDesapuntarse = jsonObjectEvento.getBoolean("PuedeDesapuntarse");

                    registroListadoEvento.add(new RegistroListadoEvento(Id, StrFechaInicioEvento, Titulo, IdFotografia, EstaClienteApuntado, PuedeApuntarse, PuedeDesapuntarse));
                }

                // Months whose Eventos array is empty are dropped. For example, three month
                // entries where one has no events give two FichaEventosMes, so the result can be
                // shorter than Listado.
                if(registroListadoEvento.size() > 0)
                    fichaEventosMes.add(new FichaEventosMes(Mes, Anyo, registroListadoEvento));
            }

            // The totals are read after the loop and are required. They are passed on unchanged
            // and are not checked against the number of events parsed.
            int TotalDevuelto = respuesta.getInt("TotalDevuelto");
            int TotalRegistros = respuesta.getInt("TotalRegistros");

            return new RespuestaObtenerListadoEventos(TotalDevuelto, TotalRegistros, fichaEventosMes);
        }
        catch (JSONException e)
        {
            throw new Excepcion(600);
        }
    }

    /**
     * Fetches one event's full content by id, failing with 601. The sign-up state comes as three
     * required booleans.
     */
    public static FichaEvento ObtenerContenidoEvento(int id, Context context) throws Excepcion {
        String path = "ObtenerContenidoEvento";

        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(601);

            JSONObject json = respuesta.getJSONObject("Respuesta");

            int Id = json.getInt("Id");
            String Tipo = json.getString("Tipo");
            // StrFechaInicioEvento is read twice, so both start-date constructor parameters get
            // the same text. The end date comes from StrFechaFinEvento.
            String StrFechaInicioEvento = json.getString("StrFechaInicioEvento");
            String strFechaInicioEvento = json.getString("StrFechaInicioEvento");
            String StrFechaFinEvento = json.getString("StrFechaFinEvento");
            String Titulo = json.getString("Titulo");
            String Contenido = json.getString("Contenido");
            int IdFotografia = json.getInt("IdFotografia");
            boolean EstaClienteApuntado = json.getBoolean("EstaClienteApuntado");
            boolean PuedeApuntarse= json.getBoolean("PuedeApuntarse");
            boolean PuedeDesapuntarse= json.getBoolean("PuedeDesapuntarse");

            return new FichaEvento(Id, Tipo, StrFechaInicioEvento, strFechaInicioEvento, StrFechaFinEvento, Titulo, Contenido, IdFotografia, EstaClienteApuntado, PuedeApuntarse, PuedeDesapuntarse);
        }
        catch (JSONException e)
        {
            throw new Excepcion(601);
        }
    }

    /**
     * Fetches the next block of months after the last month and year shown. It parses exactly like
     * ObtenerEventos, including dropping empty months, and shares code 600 with it.
     */
    public static RespuestaObtenerListadoEventos ObtenerMasEventos(int ultimoMes, int ultimoAnyo, Context context) throws Excepcion{
        List<FichaEventosMes> fichaEventosMes = new ArrayList<>();

        String path = "ObtenerMasEventos";
        try
        {
            JSONObject argumentos = new JSONObject();
            argumentos.put("ultimoMesMostrado", ultimoMes);
            // The argument keys are ultimoMesMostrado and ultimoAñoMostrado, with the ñ. The month
            // and year are sent unchanged, with no range check here.
            argumentos.put("ultimoAñoMostrado", ultimoAnyo);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(600);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Mes = jsonObject.getInt("Mes");
                int Anyo = jsonObject.getInt("Año");

                List<RegistroListadoEvento> registroListadoEvento = new ArrayList<>();
                JSONArray json = jsonObject.getJSONArray("Eventos");
                for(int j=0; j<json.length(); j++)
                {
                    JSONObject jsonObjectEvento = json.getJSONObject(j);

                    int Id = jsonObjectEvento.getInt("Id");
                    int IdFotografia = jsonObjectEvento.getInt("IdFotografia");
                    String StrFechaInicioEvento = jsonObjectEvento.getString("StrFechaInicioEvento");
                    String Titulo = jsonObjectEvento.getString("Titulo");
                    boolean EstaClienteApuntado = jsonObjectEvento.getBoolean("EstaClienteApuntado");
                    boolean PuedeApuntarse = jsonObjectEvento.getBoolean("PuedeApuntarse");
                    boolean PuedeDesapuntarse = jsonObjectEvento.getBoolean("PuedeDesapuntarse");

                    registroListadoEvento.add(new RegistroListadoEvento(Id, StrFechaInicioEvento, Titulo, IdFotografia, EstaClienteApuntado, PuedeApuntarse, PuedeDesapuntarse));
                }

                if(registroListadoEvento.size() > 0)
                    fichaEventosMes.add(new FichaEventosMes(Mes, Anyo, registroListadoEvento));
            }

            int TotalDevuelto = respuesta.getInt("TotalDevuelto");
            int TotalRegistros = respuesta.getInt("TotalRegistros");

            return new RespuestaObtenerListadoEventos(TotalDevuelto, TotalRegistros, fichaEventosMes);
        }
        catch (JSONException e)
        {
            throw new Excepcion(600);
        }
    }

    /**
     * Signs the user up for an event and returns the server's Respuesta boolean. A reply with
     * Correcto true but Respuesta false returns false rather than throwing, so callers must check
     * the value.
     */
    public static boolean ApuntarseComoAsistenteAunEvento(int id, Context context) throws Excepcion{
        String path = "ApuntarseComoAsistenteAunEvento";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            return respuesta.getBoolean("Respuesta");
        }
        catch (JSONException e){
            throw new Excepcion(902);
        }
    }

    /**
     * Works like ApuntarseComoAsistenteAunEvento with the opposite operation. The return value is
     * the server's Respuesta, and only a null, unsuccessful or malformed reply throws 902.
     */
    public static boolean DesapuntarseComoAsistenteAunEvento(int id, Context context) throws Excepcion{
        String path = "DesapuntarseComoAsistenteAunEvento";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(902);

            return respuesta.getBoolean("Respuesta");
        }
        catch (JSONException e){
            throw new Excepcion(902);
        }
    }

    /**
     * Fetches the home slider entries alone, using the same five required keys as the Slider array
     * in the configuration. Failures give code 1.
     */
    public static List<RegistroSliderHome> ObtenerPantallaPrincipalSlider(Context context) throws Excepcion {
        List<RegistroSliderHome> registroSliderHome = new ArrayList<>();

        String path = "ObtenerPantallaPrincipalSlider";

        try {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id_Imagen = jsonObject.getInt("Id_Imagen");
                int Id_Objeto = jsonObject.getInt("Id_Objeto");
                String Tipo = jsonObject.getString("Tipo");
                String Texto = jsonObject.getString("Texto");
                String Url = jsonObject.getString("Url");

                registroSliderHome.add(new RegistroSliderHome(Id_Imagen, Id_Objeto, Tipo, Texto, Url));
            }
        }
        catch (JSONException e) {
            throw new Excepcion(1);
        }

        return registroSliderHome;
    }

    /**
     * Fetches the home match list alone. The icon key here is iconoDeporte with a lower-case i,
     * unlike the configuration's IconoDeporte, and Fondo is stored untrimmed.
     */
    public static List<RegistroPartidaHome> ObtenerPantallaPrincipalPartidas(Context context) throws Excepcion{
        List<RegistroPartidaHome> registroPartidaHome = new ArrayList<>();

        String path = "ObtenerPantallaPrincipalPartidas";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id_Partida = jsonObject.getInt("Id_Partida");
                String Deporte = jsonObject.getString("Deporte");
                String IconoDeporte = jsonObject.getString("iconoDeporte");
                String NivelDesde = jsonObject.getString("NivelDesde");
                String NivelHasta = jsonObject.getString("NivelHasta");
                int NumeroHuecosDisponibles = jsonObject.getInt("NumeroHuecosDisponibles");
                String Sexo = jsonObject.getString("Sexo");
                String StrFecha = jsonObject.getString("StrFecha");
                String StrHora = jsonObject.getString("StrHora");
                boolean TodosLosNiveles = jsonObject.getBoolean("TodosLosNiveles");

                String Posicion_Imagen = Utils.JSONObjectGetString(jsonObject, "Posicion_Imagen");
                int Id_Imagen = Utils.JSONObjectGetInt(jsonObject, "Id_Imagen");
                String Fondo = Utils.JSONObjectGetString(jsonObject, "Fondo");

                JSONArray jugadoresJsonArray = Utils.JSONObjectGetJsonArray(jsonObject, "Jugadores");
                List<JugadorPartida> _Jugadores = new ArrayList<>();
                for (int j = 0; j < jugadoresJsonArray.length(); j++) {
                    JSONObject jugadoresObj = jugadoresJsonArray.getJSONObject(j);

                    String Nombre_Jugador = jugadoresObj.getString("Nombre");
                    int Id_Fotografia = jugadoresObj.getInt("Id_Fotografia");
                    _Jugadores.add(new JugadorPartida(Nombre_Jugador, Id_Fotografia));
                }

                registroPartidaHome.add(new RegistroPartidaHome(Id_Partida, Deporte, IconoDeporte, NivelDesde, NivelHasta, NumeroHuecosDisponibles, Sexo, StrFecha, StrHora, TodosLosNiveles, Posicion_Imagen, Id_Imagen, _Jugadores, Fondo));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }

        return registroPartidaHome;
    }

    /**
     * Fetches the home news list alone. All six keys are required, and the entries are built in
     * the same constructor order as in the configuration call.
     */
    public static List<RegistroActualidadHome> ObtenerPantallaPrincipalActualidad(Context context) throws Excepcion{
        List<RegistroActualidadHome> registroActualidadHome = new ArrayList<>();

        String path = "ObtenerPantallaPrincipalActualidad";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                int Id_Noticia = jsonObject.getInt("Id_Noticia");
                int Id_Imagen = jsonObject.getInt("Id_Imagen");
                String Tipo = jsonObject.getString("Tipo");
                String StrFecha = jsonObject.getString("StrFecha");
                String Texto = jsonObject.getString("Texto");
                String TextoAdicional = jsonObject.getString("TextoAdicional");

                registroActualidadHome.add(new RegistroActualidadHome(Id_Noticia, Tipo, StrFecha, Texto, Id_Imagen, TextoAdicional));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }

        return registroActualidadHome;
    }

    /**
     * Fetches the home activity list alone. The open flag key is Abierto here, not Abierta, and
     * Fondo is trimmed as in the configuration call.
     */
    public static List<RegistroActividadHome> ObtenerPantallaPrincipalActividades(Context context) throws Excepcion{
        List<RegistroActividadHome> registroActividadHome = new ArrayList<>();

        String path = "ObtenerPantallaPrincipalActividades";

        try
        {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            JSONArray listado = respuesta.getJSONArray("Listado");
            for(int i=0; i<listado.length(); i++)
            {
                JSONObject jsonObject = listado.getJSONObject(i);

                String Tipo = jsonObject.getString("Tipo");
                String Nombre = jsonObject.getString("Nombre");
                String StrHora = jsonObject.getString("StrHora");
                String Recurso = jsonObject.getString("Recurso");
                String Monitor = jsonObject.getString("Monitor");
                String StrFecha = jsonObject.getString("StrFecha");
                boolean Abierto = jsonObject.getBoolean("Abierto");
                int Id_Actividad = jsonObject.getInt("Id_Actividad");
                int Id_Programacion = jsonObject.getInt("Id_Programacion");
                int Id_Imagen = jsonObject.getInt("Id_Imagen");
                int Id_Recurso = jsonObject.getInt("Id_Recurso");
                int Id_Reserva = jsonObject.getInt("Id_Reserva");
                String Posicion_Imagen = Utils.JSONObjectGetString(jsonObject, "Posicion_Imagen");
                String Fondo = Utils.JSONObjectGetString(jsonObject, "Fondo");
                int NumeroHuecosDisponibles = Utils.JSONObjectGetInt(jsonObject, "NumeroHuecosDisponibles");
                String Sexo = Utils.JSONObjectGetString(jsonObject, "Sexo");
                String Centro = Utils.JSONObjectGetString(jsonObject, "Centro");

                JSONArray jugadoresJsonArray = Utils.JSONObjectGetJsonArray(jsonObject, "Jugadores");
                List<JugadorPartida> _Jugadores = new ArrayList<>();
                for (int j = 0; j < jugadoresJsonArray.length(); j++) {
                    JSONObject jugadoresObj = jugadoresJsonArray.getJSONObject(j);

                    String Nombre_Jugador = jugadoresObj.getString("Nombre");
                    int Id_Fotografia = jugadoresObj.getInt("Id_Fotografia");
                    _Jugadores.add(new JugadorPartida(Nombre_Jugador, Id_Fotografia));
                }

                registroActividadHome.add(new RegistroActividadHome(Tipo, Nombre, StrHora, Recurso, Monitor, StrFecha, Abierto, Id_Actividad, Id_Programacion, Id_Imagen, Id_Recurso, Id_Reserva, Posicion_Imagen, _Jugadores, Fondo.trim(), NumeroHuecosDisponibles, Sexo, Centro));
            }
        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }

        return registroActividadHome;
    }

    /**
     * Returns the level description text for a level id taken from Respuesta. A null, unsuccessful
     * or malformed reply gives code 1.
     */
    public static String ObtenerDescripcionNivel(int id, Context context) throws Excepcion {
        String path = "ObtenerDescripcionNivel";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null || !respuesta.getBoolean("Correcto"))
                throw new Excepcion(1);

            return respuesta.getString("Respuesta");

        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }
    }

    /**
     * Lists the root folders and videos of the video channel. A false Correcto skips the if and
     * reaches the final throw of 902, the same code as a parse failure. When Correcto is true, the
     * filled list is returned from inside the try.
     */
    public static List<RegistroListadoVideos> CanalYoutubeObtenerRaiz(Context context) throws Excepcion {
        List<RegistroListadoVideos> lista = new ArrayList<>();

        String path = "CanalYoutubeObtenerRaiz";

        try {
            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, context);
            if (respuesta.getBoolean("Correcto")) {
                JSONArray listado = respuesta.getJSONArray("Listado");
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject jsonObject = listado.getJSONObject(i);

                    String Descripcion = jsonObject.getString("Descripcion");
                    boolean EsCarpeta = jsonObject.getBoolean("EsCarpeta");
                    boolean EsVideo = jsonObject.getBoolean("EsVideo");
                    int Id = jsonObject.getInt("Id");
                    int Id_Imagen = jsonObject.getInt("Id_Imagen");
                    int Id_Padre = jsonObject.getInt("Id_Padre");
                    String Nombre = jsonObject.getString("Nombre");
                    String RutaHastaRaiz = jsonObject.getString("RutaHastaRaiz");
                    String VideoFecha = jsonObject.getString("VideoFecha");
                    String VideoUri = jsonObject.getString("VideoUri");

                    lista.add(new RegistroListadoVideos(Descripcion, EsCarpeta, EsVideo, Id, Id_Imagen, Id_Padre, Nombre, RutaHastaRaiz, VideoFecha, VideoUri));
                }

                return lista;
            }
        }
        catch (JSONException e) {
            throw new Excepcion(902);
        }

        throw new Excepcion(902);
    }

    /**
     * Works like CanalYoutubeObtenerRaiz but sends the section id and lists that section's
     * children. Each entry keeps its parent id and the path back to the root.
     */
    public static List<RegistroListadoVideos> CanalYoutubeObtenerSeccion(int id, Context context) throws Excepcion {
        List<RegistroListadoVideos> lista = new ArrayList<>();

        String path = "CanalYoutubeObtenerSeccion";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta.getBoolean("Correcto")) {
                JSONArray listado = respuesta.getJSONArray("Listado");
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject jsonObject = listado.getJSONObject(i);

                    String Descripcion = jsonObject.getString("Descripcion");
                    boolean EsCarpeta = jsonObject.getBoolean("EsCarpeta");
                    boolean EsVideo = jsonObject.getBoolean("EsVideo");
                    int Id = jsonObject.getInt("Id");
                    int Id_Imagen = jsonObject.getInt("Id_Imagen");
                    int Id_Padre = jsonObject.getInt("Id_Padre");
                    String Nombre = jsonObject.getString("Nombre");
                    String RutaHastaRaiz = jsonObject.getString("RutaHastaRaiz");
                    String VideoFecha = jsonObject.getString("VideoFecha");
                    String VideoUri = jsonObject.getString("VideoUri");

                    lista.add(new RegistroListadoVideos(Descripcion, EsCarpeta, EsVideo, Id, Id_Imagen, Id_Padre, Nombre, RutaHastaRaiz, VideoFecha, VideoUri));
                }

                return lista;
            }
        }
        catch (JSONException e) {
            throw new Excepcion(902);
        }

        throw new Excepcion(902);
    }

    /**
     * Rejects only a null reply and does not read the Correcto flag, so any reply with a Respuesta
     * value returns its text. A reply without Respuesta throws JSONException, which becomes code
     * 1.
     */
    public static String ObtenerUriFichero(int id, Context context) throws Excepcion {
        String path = "ObtenerUriFichero";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null)
                throw new Excepcion(1);

            return respuesta.getString("Respuesta");

        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }
    }

    /**
     * Resolves an image id the same way ObtenerUriFichero resolves a file id: only a null reply is
     * rejected, and a missing Respuesta gives code 1.
     */
    public static String ObtenerUriImagen(int id, Context context) throws Excepcion {
        String path = "ObtenerUriImagen";

        try {
            JSONObject argumentos = new JSONObject();
            argumentos.put("id", id);

            JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc", path, argumentos, context);
            if (respuesta == null)
                throw new Excepcion(1);

            return respuesta.getString("Respuesta");

        }
        catch (JSONException e)
        {
            throw new Excepcion(1);
        }
    }
}
