package com.rentafen.android.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad of the gesture password. The points are numbered 1 to 9 row by row. The
 * user draws a pattern by moving the finger over points, each point once; on lifting the finger
 * the pattern is compared with the answer and the listener is told whether it matched and how
 * many tries are left. A new ACTION_DOWN clears the pad.
 */
public class GestureLockViewGroup extends ViewGroup {

    /**
     * Tells the screen about the drawing on the pad.
     */
    public interface OnGestureLockViewListener {

        /**
         * The finger has lifted after selecting at least one point. matched tells whether the
         * pattern equals the answer (false while no answer is set); tryTimes is the number of
         * tries left, which drops by one with each wrong pattern.
         */
        void onGestureEvent(boolean matched, int tryTimes);

        /**
         * A point was added to the pattern; cId is its number, 1 to 9.
         */
        default void onBlockSelected(int cId) {
        }

        /**
         * The last try was used up by a wrong pattern.
         */
        default void onUnmatchedExceedBoundary() {
        }

        /**
         * The finger went down on the pad.
         */
        default void onGestureStart() {
        }

        /**
         * The finger was lifted from the pad.
         */
        default void onGestureEnd() {
        }
    }

    /** Points per row and per column. */
    private static final int COUNT = 3;
    /** Wrong patterns allowed before the pad reports the limit. */
    private static final int MAX_TRY_TIMES = 5;

    private final GestureLockView[] gestureLockViews = new GestureLockView[COUNT * COUNT];

    /** The numbers of the points selected so far, in order. */
    private final List<Integer> choose = new ArrayList<>();
    private List<Integer> answer;
    private int tryTimes = MAX_TRY_TIMES;

    private OnGestureLockViewListener listener;

    private final Paint pathPaint;
    private final Path path = new Path();
    private float lastPathX = -1;
    private float lastPathY = -1;
    /** Where the finger is, for the line from the last point to the finger. */
    private float fingerX = -1;
    private float fingerY = -1;
    private boolean fingerDown;
    private boolean lastGestureFailed;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < gestureLockViews.length; i++) {
            gestureLockViews[i] = new GestureLockView(context);
            gestureLockViews[i].setId(i + 1);
            addView(gestureLockViews[i]);
        }
    }

    /**
     * Starts over: no answer, all tries left and an empty pad, as for setting a new pattern.
     */
    public void init() {
        answer = null;
        tryTimes = MAX_TRY_TIMES;
        reset();
    }

    /**
     * The pattern to compare with, as point numbers 1 to 9.
     */
    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    /**
     * The point numbers of the pattern drawn last, in drawing order.
     */
    public List<Integer> getChoose() {
        return choose;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        // The pad is a square that fits both sizes.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        int cell = cellSize(size);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (GestureLockView view : gestureLockViews) {
            view.measure(childSpec, childSpec);
        }
    }

    /**
     * Each point takes 4 parts of the side and each gap between points or at an edge 1 part, so
     * three points and four gaps share 16 parts.
     */
    private static int cellSize(int size) {
        return size * 4 / (4 * COUNT + COUNT + 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.min(r - l, b - t);
        int cell = cellSize(size);
        int gap = (size - COUNT * cell) / (COUNT + 1);
        for (int i = 0; i < gestureLockViews.length; i++) {
            int row = i / COUNT;
            int column = i % COUNT;
            int left = gap + column * (cell + gap);
            int top = gap + row * (cell + gap);
            gestureLockViews[i].layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the last pattern; points are picked up by moving.
                reset();
                fingerDown = true;
                if (listener != null) {
                    listener.onGestureStart();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!fingerDown) {
                    break;
                }
                GestureLockView child = getChildByPos(x, y);
                if (child != null && !choose.contains(child.getId())) {
                    choose.add(child.getId());
                    child.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
                    if (listener != null) {
                        listener.onBlockSelected(child.getId());
                    }

                    float centerX = (child.getLeft() + child.getRight()) / 2f;
                    float centerY = (child.getTop() + child.getBottom()) / 2f;
                    if (choose.size() == 1) {
                        path.moveTo(centerX, centerY);
                    } else {
                        path.lineTo(centerX, centerY);
                    }
                    lastPathX = centerX;
                    lastPathY = centerY;
                }
                fingerX = x;
                fingerY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fingerDown) {
                    break;
                }
                fingerDown = false;
                // The loose line to the finger goes away once the finger is lifted.
                fingerX = lastPathX;
                fingerY = lastPathY;

                if (listener != null) {
                    listener.onGestureEnd();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && !choose.isEmpty()) {
                    finishGesture();
                }
                break;
        }
        invalidate();
        return true;
    }

    private void finishGesture() {
        boolean matched = checkAnswer();
        if (answer != null && !matched) {
            tryTimes--;
        }
        lastGestureFailed = answer != null && !matched;

        int upColor = lastGestureFailed ? GestureLockView.COLOR_ERROR : GestureLockView.COLOR_FINGER_ON;
        for (GestureLockView view : gestureLockViews) {
            if (choose.contains(view.getId())) {
                view.setFingerUpColor(upColor);
                view.setMode(GestureLockView.Mode.STATUS_FINGER_UP);
            }
        }

        if (listener != null) {
            listener.onGestureEvent(matched, tryTimes);
            if (lastGestureFailed && tryTimes <= 0) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }

    private boolean checkAnswer() {
        if (answer == null || answer.size() != choose.size()) {
            return false;
        }
        for (int i = 0; i < answer.size(); i++) {
            if (answer.get(i) == null || answer.get(i).intValue() != choose.get(i).intValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the pad: no point selected and no line.
     */
    private void reset() {
        choose.clear();
        path.reset();
        lastPathX = lastPathY = -1;
        fingerX = fingerY = -1;
        lastGestureFailed = false;
        for (GestureLockView view : gestureLockViews) {
            view.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
        }
    }

    /**
     * The point whose circle (a little smaller than its cell) holds the position, or null.
     */
    private GestureLockView getChildByPos(float x, float y) {
        for (GestureLockView view : gestureLockViews) {
            float centerX = (view.getLeft() + view.getRight()) / 2f;
            float centerY = (view.getTop() + view.getBottom()) / 2f;
            float radius = view.getWidth() / 2f * 0.85f;
            float dx = x - centerX;
            float dy = y - centerY;
            if (dx * dx + dy * dy <= radius * radius) {
                return view;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (choose.isEmpty()) {
            return;
        }
        pathPaint.setColor(lastGestureFailed ? GestureLockView.COLOR_ERROR : GestureLockView.COLOR_FINGER_ON);
        pathPaint.setAlpha(160);
        canvas.drawPath(path, pathPaint);
        if (fingerDown && lastPathX >= 0 && fingerX >= 0) {
            canvas.drawLine(lastPathX, lastPathY, fingerX, fingerY, pathPaint);
        }
    }
}
