/*
 * Draws a line chart: setters store labels, series, colours and flags, and onDraw recomputes the
 * scale on each draw. All series share one vertical range, from the lowest to the highest value in
 * any series, and one horizontal step set by the longest series or the label count, whichever is
 * larger.
 */
package es.caldevo.matchpoint.library.ControlesPropios.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A line chart: one line per list of values, each in its colour, over the labels of the bottom
 * axis, scaled between the lowest and the highest value.
 */
public class LineView extends View
{
    private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> etiquetas = new ArrayList<>();
    private ArrayList<ArrayList<Float>> series = new ArrayList<>();
    private int[] colores = {Color.BLUE};
    private boolean lineaDePuntos = true;
    private boolean tiempo = false;
    private int mostrarPopup = 0;

    public LineView(Context context)
    {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDrawDotLine(boolean lineaDePuntos) { this.lineaDePuntos = lineaDePuntos; invalidate(); }

    public void setTiempo(boolean tiempo) { this.tiempo = tiempo; }

    /**
     * Doesn't call invalidate, so the change shows on the next redraw.
     */
    public void setShowPopup(int mostrarPopup) { this.mostrarPopup = mostrarPopup; }

    public void setBottomTextList(ArrayList<String> etiquetas) { this.etiquetas = etiquetas; invalidate(); }

    public void setColorArray(int[] colores) { this.colores = colores; invalidate(); }

    public void setFloatDataList(ArrayList<ArrayList<Float>> series) { this.series = series; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A 24 dp margin on each side; the plot area is what is left, so a 348 by 248 px view at
        // density 1 gives 300 by 200.
        float margen = 24 * getResources().getDisplayMetrics().density;
        float alto = getHeight() - 2 * margen;
        float ancho = getWidth() - 2 * margen;
        float minimo = Float.MAX_VALUE, maximo = -Float.MAX_VALUE;
        int puntos = etiquetas.size();
        for (ArrayList<Float> serie : series) {
            puntos = Math.max(puntos, serie.size());
            for (Float valor : serie) {
                minimo = Math.min(minimo, valor);
                maximo = Math.max(maximo, valor);
            }
        }
        if (puntos == 0 || ancho <= 0 || alto <= 0) {
            return;
        }
        // When every value is equal, a range of 1 avoids dividing by zero and puts the flat line
        // on the bottom edge.
        float rango = maximo > minimo ? maximo - minimo : 1;
        // The first point sits on the left margin and the last on the right: 4 points over 300 px
        // give a step of 100, and a single point sits at the left margin.
        float paso = puntos > 1 ? ancho / (puntos - 1) : 0;
        pincel.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        pincel.setColor(Color.GRAY);
        pincel.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < etiquetas.size(); i++) {
            canvas.drawText(etiquetas.get(i), margen + i * paso, getHeight() - margen / 3, pincel);
        }
        pincel.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int s = 0; s < series.size(); s++) {
            ArrayList<Float> serie = series.get(s);
            // Colours repeat when there are more series than colours, so the array must hold at
            // least one.
            pincel.setColor(colores[s % colores.length]);
            for (int i = 0; i < serie.size(); i++) {
                float x = margen + i * paso;
                // Higher values go up: with min 10, max 30 and the 200 px plot above, the value 20
                // maps to y = 24 + 200 - 100 = 124.
                float y = margen + alto - (serie.get(i) - minimo) / rango * alto;
                if (i > 0) {
                    float xa = margen + (i - 1) * paso;
                    float ya = margen + alto - (serie.get(i - 1) - minimo) / rango * alto;
                    canvas.drawLine(xa, ya, x, y, pincel);
                }
                if (lineaDePuntos || mostrarPopup > 0) {
                    // The dot radius is 1.5 times the 3 dp stroke, so 4.5 dp.
                    canvas.drawCircle(x, y, pincel.getStrokeWidth() * 1.5f, pincel);
                }
            }
        }
    }
}
