package es.caldevo.matchpoint.library.AlertasCentro;

/**
 * Told when the user accepts a centre's message.
 */
public interface OnBotonOkSeleccionadoAlerta
{
    /**
     * Called on each OK tap. The dialog closes anyway.
     */
    void onBotonOkAlertaSeleccionado();
}
