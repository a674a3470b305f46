/*
 * Measures a GridView at its full content height when expanded, so a scrolling parent can show
 * every cell; otherwise it measures as usual.
 */
package es.caldevo.matchpoint.library.ControlesPropios;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that, once expanded, is as tall as all its cells, for use inside a scrolling screen.
 */
public class ExpandableHeightGridView extends GridView
{
    private boolean expandido = false;

    public ExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setExpanded(boolean expandido)
    {
        this.expandido = expandido;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (expandido) {
            // MAX_VALUE >> 2 is the largest size a measure spec holds, because its top two bits
            // carry the mode, so AT_MOST lets every cell fit.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Stored in the layout params so the parent keeps this height.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
