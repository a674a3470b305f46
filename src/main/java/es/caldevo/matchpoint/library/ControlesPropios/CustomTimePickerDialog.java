package es.caldevo.matchpoint.library.ControlesPropios;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker whose minutes go in steps of INTERVALO: a minute picked in between moves to the
 * step before it.
 */
public class CustomTimePickerDialog extends TimePickerDialog
{
    public static final int INTERVALO = 15;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hora, int minuto, boolean formato24Horas)
    {
        super(context, listener, hora, minuto, formato24Horas);
    }

    /**
     * The hour of the day, 0 to 23.
     */
    public static int getRoundedHour(int hora)
    {
        // The double modulo keeps negative input in range: -1 gives 23 and 25 gives 1.
        return ((hora % 24) + 24) % 24;
    }

    /**
     * The minute moved back to its step, within the hour: 38 gives 30, 70 gives 0.
     */
    public static int getRoundedMinute(int minuto)
    {
        // Integer division drops the minute to the step below, then % 60 wraps within the hour. 38
        // gives 30, and 70 gives 60, which becomes 0.
        return (minuto / INTERVALO * INTERVALO) % 60;
    }

    @Override
    public void onTimeChanged(TimePicker vista, int hora, int minuto)
    {
        int redondeado = getRoundedMinute(minuto);
        // Updating only when the minute changes keeps this from looping. If updateTime reports
        // back here, the minute is already on a step and nothing more happens.
        if (redondeado != minuto) {
            updateTime(hora, redondeado);
        }
    }
}
