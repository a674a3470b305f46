package es.caldevo.matchpoint.utils;

import android.graphics.Bitmap;

/**
 * The image id that was asked for and the bitmap that came back (null when it could not be loaded).
 */
public class ImagenCargadaEventArgs
{
    /**
     * Kept so that a listener serving several loads can tell which image this result belongs to.
     */
    private final int idImagen;
    private final Bitmap imagen;

    public ImagenCargadaEventArgs(int idImagen, Bitmap imagen)
    {
        this.idImagen = idImagen;
        this.imagen = imagen;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }

    public Bitmap GetImagen()
    {
        return imagen;
    }
}
