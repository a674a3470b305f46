/*
 * Shrinks a TextView's text one pixel at a time until it fits the width inside the padding, never
 * below half its starting size; it reruns when the text or the width changes.
 */
package es.caldevo.matchpoint.library.ControlesPropios;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that makes its letters smaller, down to half their size, until it fits its
 * width.
 */
public class FontFitText extends TextView
{
    /**
     * Pixel size read once in the constructor; every fit starts from it, so an earlier shrink
     * never lowers the next start.
     */
    private float tamanyoOriginal;

    public FontFitText(Context context)
    {
        super(context);
        tamanyoOriginal = getTextSize();
    }

    public FontFitText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tamanyoOriginal = getTextSize();
    }

    private void Ajustar(int ancho)
    {
        int disponible = ancho - getPaddingLeft() - getPaddingRight();
        if (disponible <= 0) {
            // Before layout the width is 0, so nothing is fitted until onSizeChanged brings a
            // width.
            return;
        }
        String texto = getText().toString();
        // Measures with a copy so the trial sizes don't touch the view's own paint.
        Paint pincel = new Paint(getPaint());
        float tamanyo = tamanyoOriginal;
        pincel.setTextSize(tamanyo);
        // With an original of 40 px the loop stops at 20 at the latest: 21 is still above 20, so
        // one more step gives 20, which is not.
        while (tamanyo > tamanyoOriginal / 2 && pincel.measureText(texto) > disponible) {
            tamanyo -= 1;
            pincel.setTextSize(tamanyo);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanyo);
    }

    @Override
    protected void onTextChanged(CharSequence texto, int inicio, int antes, int despues)
    {
        super.onTextChanged(texto, inicio, antes, despues);
        Ajustar(getWidth());
    }

    @Override
    protected void onSizeChanged(int ancho, int alto, int anchoAnterior, int altoAnterior)
    {
        super.onSizeChanged(ancho, alto, anchoAnterior, altoAnterior);
        if (ancho != anchoAnterior) {
            Ajustar(ancho);
        }
    }
}
