/*
 * Shows a Fresco drawee image that can be pinch-zoomed, panned and tapped. Scale and pan gestures
 * build up in one Matrix, which onDraw applies to the canvas before the normal drawing.
 * currentScale tracks the total zoom, and shrinking it to 1 or below resets everything. Taps, long
 * presses and double taps go to two optional listeners.
 */
package com.rentafen.android.gatherer.view.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    /**
     * 是否支持缩放
     */
    private boolean scalable = true;

    public interface ZoomOnClickListener {
        void onClickZoomView();

        void onLongClickZoomView();
    }

    public interface OnLongPressListener {
        void onLongPress();

        void onDoubleTap();
    }

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Product of all applied scale factors; 1 means no zoom, and panning works only above 1.
     */
    private float currentScale = 1;
    private Matrix matrix;
    /**
     * Zoom centre, set to the view's middle by the first zoom that finds it at 0 and not changed
     * after that.
     */
    private float pivotX;
    private float pivotY;
    private ZoomOnClickListener zoomClickListener;
    private OnLongPressListener longPressListener;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetectors();
    }

    private void initGestureDetectors() {
        ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float scaledCurrent = scale * currentScale;
                // Zoom is applied only while the total stays above 1. Example: at 1.2, a factor of
                // 0.8 gives 0.96, so the matrix is reset to scale 1 instead of shrinking the
                // image.
                if (scaledCurrent > 1) {
                    if (pivotX == 0) {
                        pivotX = (float) getWidth() / 2;
                    }
                    if (pivotY == 0) {
                        pivotY = (float) getHeight() / 2;
                    }
                    currentScale = scaledCurrent;
                    // postScale builds on earlier scales and pans, around the same pivot.
                    matrix.postScale(scale, scale, pivotX, pivotY);
                    invalidate();
                } else {
                    float target = 1 / (currentScale);
                    resetZoom();
                }
                return true;
            }
        };
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        matrix = new Matrix();
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPress();
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (zoomClickListener != null) {
                    zoomClickListener.onClickZoomView();
                }
                return true;
            }

            //滚动图片
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are negated because the detector reports the previous point minus
                // the current one.
                if (currentScale > 1) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    invalidate();
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onDoubleTap();
                }
                return super.onDoubleTap(e);
            }
        };
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring limits the matrix to this view's own drawing.
        int count = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Always returns true, so this view takes every touch stream it is given.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 缩放
        if (scalable) {
            scaleDetector.onTouchEvent(event);
        }
        // Pans and taps are skipped while a pinch is in progress, unless scaling is turned off.
        if (!scaleDetector.isInProgress() || !scalable) {
            // 滚动,单击,双击
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void resetZoom() {
        matrix.reset();
        currentScale = 1;
        invalidate();
    }

    /**
     * Switches between no zoom and 1.5 times zoom.
     */
    public void toggleZoom() {
        if (currentScale > 1) {
            resetZoom();
        } else {
            zoomBy(1.5f);
        }
    }

    /**
     * Multiplies the zoom with no upper limit, around the same pivot that pinching uses.
     */
    public void zoomBy(float factor) {
        float newScale = currentScale * factor;
        if (pivotX == 0) {
            pivotX = (float) getWidth() / 2;
        }
        if (pivotY == 0) {
            pivotY = (float) getHeight() / 2;
        }
        currentScale = newScale;
        matrix.postScale(factor, factor, pivotX, pivotY);
        invalidate();
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it, since it takes a
     * ZoomOnClickListener; taps reach this listener through onSingleTapConfirmed.
     */
    public void setOnClickListener(ZoomOnClickListener zoomClickListener) {
        this.zoomClickListener = zoomClickListener;
    }

    /**
     * 设置是否能缩放
     * @param isScalable
     */
    public void setCanScalable(boolean isScalable) {
        this.scalable = isScalable;
    }
}
