package es.caldevo.matchpoint.utils;

/**
 * Told on the main thread when an image asked for by id has been loaded (or could not be).
 */
public interface OnImagenCargadaListener
{
    void onImagenCargada(ImagenCargadaEventArgs e);
}
