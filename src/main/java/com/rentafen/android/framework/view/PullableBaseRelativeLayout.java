/*
 * Gives an outside listener the first look at each touch event before the children receive it. A
 * listener that returns true consumes the event. A false result, or no listener at all, dispatches
 * the event normally.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that adds a listener for dispatching motion events
 */
public class PullableBaseRelativeLayout extends RelativeLayout {

    MotionEventListener touchListener;

    public PullableBaseRelativeLayout(Context context) {
        super(context);
        init();
    }

    public PullableBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullableBaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Empty; each of the three constructors calls it.
     */
    private void init() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener returns true, the || short-circuits, super is skipped, and the
        // children never see the event.
        if (touchListener != null) {
            //Notify the listener about the motion event
            return touchListener.onInterceptTouch(ev) || super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public MotionEventListener getmTouchListener() {
        return touchListener;
    }

    public void setmTouchListener(MotionEventListener touchListener) {
        this.touchListener = touchListener;
    }


    public interface MotionEventListener {

        public boolean onInterceptTouch(MotionEvent ev);
    }

}
