package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A small 3x3 preview of the gesture pattern above the pattern pad. It takes no touches; the
 * screen lights its points to show the pattern drawn first.
 */
public class LittleGestureLockGroupView extends ViewGroup {

    private static final int COUNT = 3;

    private final GestureLockView[] mGestureLockViews = new GestureLockView[COUNT * COUNT];

    public LittleGestureLockGroupView(Context context) {
        this(context, null);
    }

    public LittleGestureLockGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LittleGestureLockGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < mGestureLockViews.length; i++) {
            mGestureLockViews[i] = new GestureLockView(context);
            mGestureLockViews[i].setId(i + 1);
            addView(mGestureLockViews[i]);
        }
    }

    /**
     * The preview points, index 0 being point 1.
     */
    public GestureLockView[] getmGestureLockViews() {
        return mGestureLockViews;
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
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        int cell = size / (2 * COUNT - 1);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (GestureLockView view : mGestureLockViews) {
            view.measure(childSpec, childSpec);
        }
    }

    /**
     * Points and gaps are the same size: five equal parts per side.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.min(r - l, b - t);
        int cell = size / (2 * COUNT - 1);
        for (int i = 0; i < mGestureLockViews.length; i++) {
            int left = (i % COUNT) * 2 * cell;
            int top = (i / COUNT) * 2 * cell;
            mGestureLockViews[i].layout(left, top, left + cell, top + cell);
        }
    }
}
