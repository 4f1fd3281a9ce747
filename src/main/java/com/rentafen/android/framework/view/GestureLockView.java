package com.rentafen.android.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One point of the gesture pattern: a ring with a dot. Grey while untouched, orange while the
 * finger has selected it, and after the finger is lifted orange for a pattern that is accepted
 * or red for one that is not.
 */
public class GestureLockView extends View {

    /**
     * The state of a point.
     */
    public enum Mode {
        /** Not selected. */
        STATUS_NO_FINGER,
        /** Selected while the finger is still down. */
        STATUS_FINGER_ON,
        /** Selected, and the finger has been lifted. */
        STATUS_FINGER_UP
    }

    static final int COLOR_NO_FINGER = 0xFFCCCCCC;
    static final int COLOR_FINGER_ON = 0xFFFF6600;
    static final int COLOR_ERROR = 0xFFFF3B30;

    private Mode mode = Mode.STATUS_NO_FINGER;
    private int fingerUpColor = COLOR_FINGER_ON;
    private final Paint paint;
    private final float strokeWidth;

    public GestureLockView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The colour of the point in STATUS_FINGER_UP: orange normally, red after a wrong pattern.
     */
    void setFingerUpColor(int color) {
        this.fingerUpColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        if (radius <= 0) {
            return;
        }
        float innerRadius = radius / 3f;

        switch (mode) {
            case STATUS_FINGER_ON:
                drawPoint(canvas, cx, cy, radius, innerRadius, COLOR_FINGER_ON);
                break;
            case STATUS_FINGER_UP:
                drawPoint(canvas, cx, cy, radius, innerRadius, fingerUpColor);
                break;
            case STATUS_NO_FINGER:
            default:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(COLOR_NO_FINGER);
                canvas.drawCircle(cx, cy, radius, paint);
                break;
        }
    }

    private void drawPoint(Canvas canvas, float cx, float cy, float radius, float innerRadius, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, innerRadius, paint);
    }
}
