/*
 * Draws a grey ring, a coloured arc and a pointer with a translucent halo at the arc's end. The
 * setters store a value and call invalidate, so onDraw recomputes the arc from max and progress on
 * each redraw. The constructor builds the four Paints once; onDraw, the setters and the touch
 * handler all share them and the fields below. A touch turns the finger's angle around the centre
 * into a progress value through setProgress.
 */
package es.caldevo.matchpoint.Libreria;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * A ring that fills clockwise, from the top, as far as progress is of max, in the colour of the
 * attribute colorProgreso; a pointer marks the end. Touching it moves the progress unless touch is
 * turned off.
 */
public class CircularSeekBar extends View
{
    private final Paint anillo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progreso = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint puntero = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint halo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF caja = new RectF();
    private int max = 100;
    private int progress = 0;
    /**
     * Only onTouchEvent checks this flag; setProgress still works while it is false.
     */
    private boolean tactil = true;

    public CircularSeekBar(Context context)
    {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Eight density-independent pixels turned into pixels; at density 2 this gives a 16 px
        // stroke. The same width is used for the ring, the arc and the halo radius.
        float grosor = 8 * getResources().getDisplayMetrics().density;
        int color = Color.BLUE;
        if (attrs != null) {
            // The colour attribute is read only when the view comes from XML; otherwise it stays
            // blue.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularSeekBar);
            color = a.getColor(R.styleable.CircularSeekBar_colorProgreso, color);
            a.recycle();
        }
        anillo.setStyle(Paint.Style.STROKE);
        anillo.setStrokeWidth(grosor);
        anillo.setColor(Color.parseColor("#DFDFDF"));
        progreso.setStyle(Paint.Style.STROKE);
        progreso.setStrokeWidth(grosor);
        progreso.setStrokeCap(Paint.Cap.ROUND);
        progreso.setColor(color);
        puntero.setColor(color);
        halo.setColor(color);
        // Alpha 80 of 255 makes the halo translucent. setPointerHaloColor replaces this with the
        // alpha of the colour it is given.
        halo.setAlpha(80);
    }

    public void setMax(int max) { this.max = max; invalidate(); }

    public void setProgress(int progress) { this.progress = progress; invalidate(); }

    public void setIsTouchEnabled(boolean tactil) { this.tactil = tactil; }

    public void setPointerColor(int color) { puntero.setColor(color); invalidate(); }

    public void setPointerHaloColor(int color) { halo.setColor(color); invalidate(); }

    private float Angulo()
    {
        // Progress is clamped to [0, max]. With max 100, progress 25 gives 90 degrees, 150 gives
        // 360 and -5 gives 0. A max of 0 or less draws no arc.
        return max > 0 ? 360f * Math.max(0, Math.min(progress, max)) / max : 0;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float grosor = anillo.getStrokeWidth();
        // The box is inset by the stroke width, so the stroke and a halo of radius grosor centred
        // on the ring stay inside the view.
        caja.set(grosor, grosor, getWidth() - grosor, getHeight() - grosor);
        canvas.drawOval(caja, anillo);
        float angulo = Angulo();
        // Canvas angles start at 3 o'clock, so a start of -90 begins the arc at 12 o'clock.
        canvas.drawArc(caja, -90, angulo, false, progreso);
        // Subtracting 90 turns the top-based sweep back into canvas angles. A sweep of 90 gives 0
        // radians, which puts the pointer at the right middle.
        double radianes = Math.toRadians(angulo - 90);
        float x = caja.centerX() + (float) (caja.width() / 2 * Math.cos(radianes));
        float y = caja.centerY() + (float) (caja.height() / 2 * Math.sin(radianes));
        canvas.drawCircle(x, y, grosor, halo);
        canvas.drawCircle(x, y, grosor / 2, puntero);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evento)
    {
        if (!tactil) {
            return false;
        }
        // atan2 measures clockwise from 3 o'clock, because y grows downward, and returns values in
        // -180..180. Adding 90 makes the top 0. A touch above the centre gives 0 and one to its
        // left gives 270. The upper-left quarter comes out negative and is wrapped below.
        double angulo = Math.toDegrees(Math.atan2(evento.getY() - getHeight() / 2f, evento.getX() - getWidth() / 2f)) + 90;
        if (angulo < 0) {
            angulo += 360;
        }
        // With max 100, an angle of 270 gives 75. Every touch action, including the lift, is
        // handled the same way. Returning true keeps the following move events coming.
        setProgress((int) Math.round(angulo / 360 * max));
        return true;
    }
}
