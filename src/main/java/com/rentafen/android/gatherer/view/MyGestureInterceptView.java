/*
 * Watches touches before its children see them. A down records the start point and notifies the
 * action listener. While scrolling is enabled, a move whose horizontal distance from the start
 * exceeds its vertical distance is reported to the action listener on every move event. It is
 * reported to the gesture listener only once per gesture, with the horizontal offset, and the
 * children receive a cancel instead. Passing true to setScrollOff turns this interception on.
 */
package com.rentafen.android.gatherer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.listener.GestureListener;

public class MyGestureInterceptView extends LinearLayout {
    /**
     * Starts false, so moves pass through to the children until setScrollOff(true) is called.
     */
    private boolean scrollEnabled = false;
    private float downY;
    private float downX;
    private OnGestureAction gestureActionListener;
    private GestureListener gestureListener;
    /**
     * Counts onScroll reports in the current gesture; a report is made only while the count is 0.
     */
    private int scrollCount;

    public MyGestureInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureActionListener(OnGestureAction gestureActionListener) {
        this.gestureActionListener = gestureActionListener;
    }

    public void setScrollOff(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setListener(GestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Resetting on UP or CANCEL lets the next gesture report one scroll again.
        if (((ev.getAction()) & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                || ((ev.getAction()) & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            scrollCount = 0;
            LogUtil.log("test-up", "" + scrollCount);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The action listener is called without a null check here and on intercepted
                // moves, so it must be set before touches arrive.
                gestureActionListener.onActionDown();
                downX = ev.getX();
                downY = ev.getY();
                LogUtil.log("test-down", "down" + ev.getAction());
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move is reported once per gesture and not dispatched to children
                if (Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY()) && scrollEnabled) {
                    gestureActionListener.onActionMove();
                    if (gestureListener != null && scrollCount == 0) {
                        // The offset is positive when the finger has moved left; for example,
                        // downX 300 and x 200 give 100.
                        gestureListener.onScroll(downX - ev.getX());
                        scrollCount++;
                        LogUtil.log("scroll", "位移 " + (downX - ev.getX()));
                    }

                    // Children receive a cancel so the gesture they started ends without a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // Returning without passing ev on means children never receive these moves.
                    return result;
                }
                break;
            default:
                break;
        }
        // Downs, ups, cancels and moves that are mostly vertical or arrive while scrolling is
        // disabled follow normal dispatch.
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    /**
     * This listener is notified on every down and on every intercepted horizontal move.
     */
    public interface OnGestureAction {
        public void onActionDown();

        public void onActionMove();

    }
}
