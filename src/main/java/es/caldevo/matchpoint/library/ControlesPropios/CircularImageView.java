/*
 * Draws an ImageView's picture clipped to the largest circle centred in the view, then strokes an
 * optional ring on top; setBorderWidth and setBorderColor change the shared paint and ask for a
 * redraw.
 */
package es.caldevo.matchpoint.library.ControlesPropios;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture cut to a circle, with a border of the given width and colour.
 */
public class CircularImageView extends ImageView
{
    private final Paint borde = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circulo = new Path();

    public CircularImageView(Context context)
    {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        borde.setStyle(Paint.Style.STROKE);
        borde.setColor(Color.WHITE);
        borde.setStrokeWidth(0);
    }

    public void setBorderWidth(int ancho)
    {
        borde.setStrokeWidth(ancho);
        invalidate();
    }

    public void setBorderColor(int color)
    {
        borde.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float radio = Math.min(getWidth(), getHeight()) / 2f;
        circulo.reset();
        circulo.addCircle(getWidth() / 2f, getHeight() / 2f, radio, Path.Direction.CW);
        // Saving and restoring around the clip limits it to the picture, so the ring drawn
        // afterwards is not cut.
        canvas.save();
        canvas.clipPath(circulo);
        super.onDraw(canvas);
        canvas.restore();
        if (borde.getStrokeWidth() > 0) {
            // A stroke straddles its path, so half the width comes off the radius: in a 100 by 80
            // view the radius is 40, and a width of 4 draws at 38, with its outer edge at 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radio - borde.getStrokeWidth() / 2, borde);
        }
    }
}
