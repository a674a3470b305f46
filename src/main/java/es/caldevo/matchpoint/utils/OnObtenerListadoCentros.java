package es.caldevo.matchpoint.utils;

/**
 * Told which centre of the list shown by Utils.MostrarCentros was picked.
 */
public interface OnObtenerListadoCentros
{
    void onItemSeleccionado(int posicion);
}
