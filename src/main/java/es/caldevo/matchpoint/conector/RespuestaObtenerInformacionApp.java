package es.caldevo.matchpoint.conector;

/**
 * A centre's app as the configuration server describes it (also as kept in the phone's table
 * "centro"): name, the base address of its club server, web, theme, guid, contact, the newest app
 * version, logo, request wait time and login background.
 */
public class RespuestaObtenerInformacionApp
{
    /**
     * All fields are final and set once in the constructor, so an instance never changes after it
     * is read.
     */
    private final String nombreCentro;
    private final String uriCentro;
    private final String webCentro;
    private final String tema;
    private final String guid;
    private final String telefonoCentro;
    private final int appVersion;
    private final int idLogo;
    private final int tiempoEspera;
    private final int id_FicheroFondo_Entrada;
    private final String emailCentro;

    /**
     * Values are stored as given, with no checks. ServicioControl.LeerInformacionApp passes them
     * in this order, from the keys NombreCentro to EmailCentro, so any reordering here must be
     * made there too.
     */
    public RespuestaObtenerInformacionApp(String nombreCentro, String uriCentro, String webCentro, String tema, String guid, String telefonoCentro, int appVersion, int idLogo, int tiempoEspera, int id_FicheroFondo_Entrada, String emailCentro)
    {
        this.nombreCentro = nombreCentro;
        this.uriCentro = uriCentro;
        this.webCentro = webCentro;
        this.tema = tema;
        this.guid = guid;
        this.telefonoCentro = telefonoCentro;
        this.appVersion = appVersion;
        this.idLogo = idLogo;
        this.tiempoEspera = tiempoEspera;
        this.id_FicheroFondo_Entrada = id_FicheroFondo_Entrada;
        this.emailCentro = emailCentro;
    }

    public String GetNombreCentro() { return nombreCentro; }

    public String GetUriCentro() { return uriCentro; }

    public String GetWebCentro() { return webCentro; }

    public String GetTema() { return tema; }

    public String GetGuid() { return guid; }

    public String GetTelefonoCentro() { return telefonoCentro; }

    public int GetAppVersion() { return appVersion; }

    public int GetIdLogo() { return idLogo; }

    public int GetTiempoEspera() { return tiempoEspera; }

    /**
     * An id of a configuration file, which ServicioControl.ObtenerUriFichero turns into an
     * address.
     */
    public int GetId_FicheroFondo_Entrada() { return id_FicheroFondo_Entrada; }

    public String GetEmailCentro() { return emailCentro; }
}
