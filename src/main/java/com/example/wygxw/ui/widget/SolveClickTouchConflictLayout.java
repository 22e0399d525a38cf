/*
 * Watches touches on their way to its children without ever intercepting them. On a down it
 * records the start point. On each move that goes past the system touch slop from that point, on
 * either axis, it cancels the pending long-press of every direct child. Returning false leaves the
 * events with the children, so their clicks still fire.
 */
package com.example.wygxw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Root of a preview page inside a ViewPager. Taps and long-presses still reach the image, but once
 * a finger has moved further than the touch slop the pending long-press of every child is
 * cancelled, so a slow swipe pages on instead of opening the long-press menu. The layout never
 * takes the gesture itself; the pager above it does.
 */
public class SolveClickTouchConflictLayout extends RelativeLayout {

    private final int touchSlop;
    private float downX;
    private float downY;

    public SolveClickTouchConflictLayout(Context context) {
        this(context, null);
    }

    public SolveClickTouchConflictLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolveClickTouchConflictLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scaled to the display density, so the threshold is about the same physical distance on
        // every device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is checked separately from the down point. With a slop of 16 px, a
                // move 20 px to the right cancels even with no vertical movement.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).cancelLongPress();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
