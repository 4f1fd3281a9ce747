package com.rentafen.android.framework.module.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner; with an aspect ratio set it keeps that ratio. The
 * area outside the frame is dimmed.
 */
public class CropImageView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int TOP_LEFT = 2;
    private static final int TOP_RIGHT = 3;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 5;

    private Bitmap bitmap;
    /** Where the picture is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF cropRect = new RectF();

    private int aspectX;
    private int aspectY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float handleRadius;
    private final float minFrameSize;

    private int touchMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        minFrameSize = 48 * density;
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFFFFFFFF);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(0xFFFF6600);
    }

    /**
     * The picture to crop. The frame starts centred, as large as fits.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    /**
     * The width to height ratio of the frame, e.g. 1 and 1 for a square; 0 lets it change freely.
     */
    public void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        layoutImage();
        invalidate();
    }

    /**
     * The frame in the picture's own pixels.
     */
    public Rect getCropRect() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return new Rect();
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.round((cropRect.left - imageRect.left) * scale);
        int top = Math.round((cropRect.top - imageRect.top) * scale);
        int right = Math.round((cropRect.right - imageRect.left) * scale);
        int bottom = Math.round((cropRect.bottom - imageRect.top) * scale);
        return new Rect(Math.max(0, left), Math.max(0, top),
                Math.min(bitmap.getWidth(), right), Math.min(bitmap.getHeight(), bottom));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float imageWidth = bitmap.getWidth() * scale;
        float imageHeight = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - imageWidth) / 2f;
        float top = getPaddingTop() + (height - imageHeight) / 2f;
        imageRect.set(left, top, left + imageWidth, top + imageHeight);

        // The first frame: centred, 80% of the picture, in the aspect ratio.
        float frameWidth = imageWidth * 0.8f;
        float frameHeight = imageHeight * 0.8f;
        if (aspectX > 0 && aspectY > 0) {
            if (frameWidth / frameHeight > (float) aspectX / aspectY) {
                frameWidth = frameHeight * aspectX / aspectY;
            } else {
                frameHeight = frameWidth * aspectY / aspectX;
            }
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - frameWidth / 2f, cy - frameHeight / 2f, cx + frameWidth / 2f, cy + frameHeight / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

        // Dims the picture outside the frame.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);

        canvas.drawRect(cropRect, framePaint);
        float r = handleRadius / 2f;
        canvas.drawCircle(cropRect.left, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                return touchMode != NONE;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchMode != NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int hitTest(float x, float y) {
        float slop = handleRadius * 1.5f;
        if (near(x, y, cropRect.left, cropRect.top, slop)) {
            return TOP_LEFT;
        }
        if (near(x, y, cropRect.right, cropRect.top, slop)) {
            return TOP_RIGHT;
        }
        if (near(x, y, cropRect.left, cropRect.bottom, slop)) {
            return BOTTOM_LEFT;
        }
        if (near(x, y, cropRect.right, cropRect.bottom, slop)) {
            return BOTTOM_RIGHT;
        }
        if (cropRect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to the finger; the opposite corner stays put.
     */
    private void resizeFrame(float x, float y) {
        float anchorX = (touchMode == TOP_LEFT || touchMode == BOTTOM_LEFT) ? cropRect.right : cropRect.left;
        float anchorY = (touchMode == TOP_LEFT || touchMode == TOP_RIGHT) ? cropRect.bottom : cropRect.top;
        boolean left = touchMode == TOP_LEFT || touchMode == BOTTOM_LEFT;
        boolean top = touchMode == TOP_LEFT || touchMode == TOP_RIGHT;

        // The room between the fixed corner and the picture's edges.
        float maxWidth = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;

        float width = Math.max(minFrameSize, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minFrameSize, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (aspectX > 0 && aspectY > 0) {
            float ratio = (float) aspectX / aspectY;
            // The smaller of the two drags decides, so the frame stays inside the picture.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // Shrinks both sides alike when one of them would leave the picture.
        float shrink = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        width *= shrink;
        height *= shrink;

        float newLeft = left ? anchorX - width : anchorX;
        float newTop = top ? anchorY - height : anchorY;
        cropRect.set(newLeft, newTop, newLeft + width, newTop + height);
    }
}
