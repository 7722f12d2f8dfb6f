package com.lanberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose scrolling can be switched off: while it is not scrollable, drag moves are
 * swallowed, so the rows still take taps but the list stays where it is.
 */
public class CustomListView extends ListView {

    /**
     * Lists scroll by default.
     */
    private boolean scrollable = true;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only moves are dropped. Down and up still reach the list, so a tap still selects a row;
        // returning true marks the move as handled.
        if (!scrollable && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
