package es.caldevo.matchpoint.library;

import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;

/**
 * One of the centre's five extra side-menu links: its icon name, its text and where it leads.
 */
public class Enlace_publi implements Serializable
{
    private final String icono;
    private final String texto;
    private final String destino;

    public Enlace_publi(String icono, String texto, String destino)
    {
        this.icono = icono;
        this.texto = texto;
        this.destino = destino;
    }

    /**
     * This returns the icon name as text, which the side menu resolves to a drawable. It is not a
     * numeric id.
     */
    public String GetIdImagenPubli()
    {
        return icono;
    }

    public String GetTituloPubli()
    {
        return texto;
    }

    public String GetUrlPubli()
    {
        return destino;
    }

    /**
     * The link opens in the phone's browser, not inside the app, when its address says so
     * (abrirFuera=true), as payment pages do.
     */
    public boolean isAbrirFueraDeLaAPP()
    {
        // This is worked out from destino on every call and is not stored.
        return Utils.ParsearUrlPagoDetectarSiAbrirFuera(destino);
    }
}
