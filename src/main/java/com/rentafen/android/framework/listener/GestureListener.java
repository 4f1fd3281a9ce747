package com.rentafen.android.framework.listener;

import android.view.MotionEvent;

/**
 * Receives scroll reports with an X velocity only, and full fling events.
 */
public interface GestureListener {
    void onScroll(float velocityX);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
