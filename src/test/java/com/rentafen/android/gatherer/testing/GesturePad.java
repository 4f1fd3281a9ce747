package com.rentafen.android.gatherer.testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A finger on the app's 3x3 gesture pad (framework GestureLockViewGroup): goes down, moves over
 * the points given (numbered 1 to 9 row by row) and lifts.
 */
public final class GesturePad {

    private GesturePad() {
    }

    public static void draw(ViewGroup pad, int... points) {
        long down = SystemClock.uptimeMillis();
        touch(pad, down, MotionEvent.ACTION_DOWN, 1, 1);
        float x = 0;
        float y = 0;
        for (int point : points) {
            View dot = pad.getChildAt(point - 1);
            x = (dot.getLeft() + dot.getRight()) / 2f;
            y = (dot.getTop() + dot.getBottom()) / 2f;
            touch(pad, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(pad, down, MotionEvent.ACTION_UP, x, y);
        AppDriver.waitUntil(() -> false, 50);
    }

    private static void touch(ViewGroup pad, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }
}
