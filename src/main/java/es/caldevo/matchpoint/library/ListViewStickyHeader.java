package es.caldevo.matchpoint.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of matches grouped by day; its adapter is the one that was set, with no header
 * wrapped around it.
 */
public class ListViewStickyHeader extends ListView
{
    /**
     * Both constructors only pass through, so layout XML can inflate it like a plain ListView.
     */
    public ListViewStickyHeader(Context context)
    {
        super(context);
    }

    public ListViewStickyHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
