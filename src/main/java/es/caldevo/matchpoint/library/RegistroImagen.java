package es.caldevo.matchpoint.library;

import android.content.Context;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;

/**
 * A record that shows a picture of the club's server by id: the id, the bitmap once loaded (kept
 * out of serialisation) and the load itself.
 */
public abstract class RegistroImagen implements Serializable
{
    /**
     * It is public and mutable, so the id can change after construction, and CargarImagen loads
     * whatever it holds at that moment.
     */
    public int idImagen;
    /**
     * Being transient, this is null after deserialisation, so a record read back from an extra
     * must load its picture again.
     */
    private transient Bitmap imagen;

    protected RegistroImagen(int idImagen)
    {
        this.idImagen = idImagen;
    }

    public int GetIdImagen()
    {
        return idImagen;
    }

    public Bitmap GetImagen()
    {
        return imagen;
    }

    public void SetImagen(Bitmap imagen)
    {
        this.imagen = imagen;
    }

    /**
     * Loads the picture in the background, scaled to the given width and height (0 keeps the
     * proportion), and tells the listener on the main thread.
     */
    public void CargarImagen(Context context, int ancho, int alto, OnImagenCargadaListener listener)
    {
        new Utils.CargarImagen(context, idImagen, listener).execute(ancho, alto);
    }
}
