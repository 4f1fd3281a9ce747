/*
 * RelativeLayout that offers each touch event to an optional MotionEventListener before normal
 * dispatch.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PullableBaseRelativeLayout extends RelativeLayout {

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

    private void init() {
    }

    public interface MotionEventListener {
        public boolean processTouchEvent(MotionEvent event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            return listener.processTouchEvent(event) || super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public MotionEventListener getmTouchListener() {
        return listener;
    }

    public void setmTouchListener(MotionEventListener mTouchListener) {
        this.listener = mTouchListener;
    }

    /**
     * Null by default, set through setmTouchListener, and visible within the package.
     */
    MotionEventListener listener;
}
