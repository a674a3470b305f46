/*
 * Describes one entry of a video tree as received: folder and video flags, its own id and its
 * parent's id, the picture id, name, description, path text, date and URI.
 */
package es.caldevo.matchpoint.library.Videos;

/**
 * A folder or a video of the centre's channel.
 */
public class RegistroListadoVideos
{
    private final String descripcion;
    /**
     * The two flags are stored apart; the record does not check that only one of them is set.
     */
    private final boolean esCarpeta;
    private final boolean esVideo;
    private final int id;
    private final int id_Imagen;
    /**
     * Entries are linked to their parent by this id; GetId_Padre and GetId expose the link.
     */
    private final int id_Padre;
    private final String nombre;
    private final String rutaHastaRaiz;
    private final String videoFecha;
    private final String videoUri;

    public RegistroListadoVideos(String descripcion, boolean esCarpeta, boolean esVideo, int id, int id_Imagen, int id_Padre, String nombre, String rutaHastaRaiz, String videoFecha, String videoUri)
    {
        this.descripcion = descripcion;
        this.esCarpeta = esCarpeta;
        this.esVideo = esVideo;
        this.id = id;
        this.id_Imagen = id_Imagen;
        this.id_Padre = id_Padre;
        this.nombre = nombre;
        this.rutaHastaRaiz = rutaHastaRaiz;
        this.videoFecha = videoFecha;
        this.videoUri = videoUri;
    }

    public int GetId()
    {
        return id;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetDescripcion()
    {
        return descripcion;
    }

    public boolean GetEsCarpeta()
    {
        return esCarpeta;
    }

    public String GetVideoUri()
    {
        return videoUri;
    }

    public int GetId_Padre()
    {
        return id_Padre;
    }
}
