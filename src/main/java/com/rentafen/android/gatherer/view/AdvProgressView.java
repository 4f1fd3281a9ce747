/*
 * Draws a circular countdown control from back to front: a shadowed filled disc, a track ring with
 * a gradient arc growing clockwise from 12 o'clock, a dot at the arc's end, a smaller shadowed
 * disc, and a centered label. The constructor reads colors and sizes from theme attributes and
 * builds the paints once. onSizeChanged derives every radius and the gradient colors from the
 * smaller side of the view. startCountdown animates progress from 0 to 1 over countdownTime
 * seconds, redrawing each frame and calling the listener when the animation ends, so
 * setCountdownTime must be called before it.
 */
package com.rentafen.android.gatherer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rentafen.android.gatherer.R;

public class AdvProgressView extends View {
    private String skipText = "跳过";

    private int size;

    /**
     * Fraction of the countdown shown, from 0 to 1; the arc sweeps 360 × progress degrees.
     */
    private float progress;

    /**
     * Seconds. It is read only when startCountdown builds its animator, and stays 0 if never set,
     * which gives a zero-length animation.
     */
    private int countdownTime;

    /**
     * arcRadius, shadowRadius and innerRadius act as diameters; each is halved where it is drawn.
     */
    private float outerRadius;
    private float innerRadius;
    private float arcRadius;
    private float shadowRadius;

    private Paint circlePaint;
    private Paint innerCirclePaint;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint dotPaint;
    private Paint dotBorderPaint;
    private Paint shadowPaint;
    private Paint textPaint;

    private Point center;

    private int[] gradientColors;

    private int strokeWidth;

    private int progressColor;
    private int trackColor;
    private int ringWidth;
    private int innerColor;
    private int outerColor;
    private int dotColor;
    private int dotBorderColor;
    private int dotBorderWidth;
    private int dotSize;

    private int shadowColor;
    private int shadowFillColor;

    private int textSize;
    private int textColor;


    public AdvProgressView(Context context) {
        this(context, null);
    }

    public AdvProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.AdvProgressView, defStyleAttr, R.style.def_progress_style);

        // Only attributes that have a value, including values from the def_progress_style default
        // style, are visited; fields that receive none stay 0.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // indices into R.styleable.AdvProgressView
            switch (attr) {
                case 0:
                    innerColor = a.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    outerColor = a.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    // getDimensionPixelOffset truncates to whole pixels, while the
                    // getDimensionPixelSize calls used for dotSize and textSize round instead.
                    ringWidth = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 3:
                    trackColor = a.getColor(attr, Color.BLACK);
                    break;
                case 4:
                    progressColor = a.getColor(attr, Color.BLACK);
                    break;
                case 5:
                    strokeWidth = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 6:
                    dotBorderColor = a.getColor(attr, Color.BLACK);
                    break;
                case 7:
                    dotColor = a.getColor(attr, Color.BLACK);
                    break;
                case 8:
                    dotSize = a.getDimensionPixelSize(attr, 0);
                    break;
                case 9:
                    dotBorderWidth = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 10:
                    shadowColor = a.getColor(attr, Color.BLACK);
                    break;
                case 11:
                    shadowFillColor = a.getColor(attr, Color.BLACK);
                    break;
                case 12:
                    textSize = a.getDimensionPixelSize(attr, 0);
                    break;
                case 13:
                    textColor = a.getColor(attr, Color.BLACK);
                    break;
                default:
                    break;
            }
        }
        // Must follow the last read, because a recycled TypedArray goes back to a pool.
        a.recycle();

        // Runs after the attribute loop so the paints take the loaded colors and widths.
        initPaints();
    }

    private void initPaints() {
        circlePaint = createPaint(outerColor, 0, Paint.Style.FILL, 0);
        innerCirclePaint = createPaint(innerColor, 0, Paint.Style.FILL, 0);
        trackPaint = createPaint(trackColor, 0, Paint.Style.STROKE, strokeWidth);
        progressPaint = createPaint(progressColor, 0, Paint.Style.STROKE, strokeWidth);
        dotPaint = createPaint(dotColor, 0, Paint.Style.FILL, 0);
        dotBorderPaint = createPaint(dotBorderColor, 0, Paint.Style.FILL, 0);
        shadowPaint = createPaint(shadowFillColor, 0, Paint.Style.FILL, 0);
        textPaint = createPaint(textColor, textSize, Paint.Style.FILL, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // wrap_content and unconstrained measurement both become exactly 250dp, for example 750 px
        // at density 3; exact sizes pass through unchanged.
        int widthSpec = wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                getResources().getDisplayMetrics()), MeasureSpec.EXACTLY)
                : widthMeasureSpec;
        int heightSpec = hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                getResources().getDisplayMetrics()), MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Takes the smaller side, so the drawing is a square anchored at the top-left corner; a
        // 600×500 view gives size 500 and center (250, 250).
        size = w - h < 0 ? w : h;

        center = new Point(size / 2, size / 2);

        // For size 500 this gives outerRadius 467.7, arcRadius 411.3 and shadowRadius 322.6.
        outerRadius = size * 0.9354839f;

        // With ringWidth 10 and size 500 this gives 447.7, drawn at radius 223.9, which is
        // ringWidth less than half of outerRadius.
        innerRadius = outerRadius - ringWidth * 2;

        arcRadius = size * 0.82258064f;

        shadowRadius = size * 0.6451613f;

        // SweepGradient with null positions spaces these six colors evenly around the circle,
        // starting at 3 o'clock.
        gradientColors = new int[]{progressColor, getResources().getColor(R.color.colorPrimaryAd),
                getResources().getColor(R.color.colorAccentAd), getResources().getColor(R.color.textHighLightColorAd),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_purple)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each step paints over the previous one, so the shadow disc and label end up above the
        // arc and dot.
        super.onDraw(canvas);
        drawInnerCircle(canvas);
        drawProgress(canvas);
        drawShadowCircle(canvas);
        drawText(skipText, canvas);
    }

    private void drawText(String text, Canvas canvas) {
        Point point = getTextPosition(text);
        if (point != null) {
            canvas.drawText(text, point.x, point.y, textPaint);
        }
    }

    private Point getTextPosition(String text) {
        Point position;
        if (text == null) {
            position = null;
        } else {
            position = new Point();
            // Centers the text horizontally, and puts the baseline half the top-to-descent height
            // below the middle, minus 10 px. For example, size 500, width 80, top -30 and descent
            // 8 give (210, 259).
            int tx = (size - (int) textPaint.measureText(text)) / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int fm = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
            int ty = size / 2 + fm / 2 - 10;
            position.set(tx, ty);
        }

        return position;
    }

    private void drawShadowCircle(Canvas canvas) {
        // The shadow is blurred by 10 and offset 2 px right and down; shadow layers on shapes are
        // not drawn by hardware acceleration on older Android versions, hence the software layer.
        shadowPaint.setShadowLayer(10, 2, 2, shadowColor);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        shadowPaint.setColor(shadowFillColor);
        canvas.drawCircle(center.x, center.y, shadowRadius / 2, shadowPaint);
    }

    private void drawProgress(Canvas canvas) {
        // With size 500, arcRadius 411.3 and strokeWidth 10 the box spans 54.35 to 445.65, a
        // radius of 195.65. That equals arcRadius / 2 - strokeWidth, so the arc lies exactly on
        // the track circle.
        float padding = (size - arcRadius) / 2;
        RectF arcRect = new RectF(strokeWidth + padding, strokeWidth + padding, size - padding - strokeWidth,
                size - padding - strokeWidth);
        canvas.drawCircle(center.x, center.y, arcRadius / 2 - strokeWidth, trackPaint);
        SweepGradient sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
        progressPaint.setShader(sweepGradient);
        // -90 starts at 12 o'clock; progress 0.25 sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(arcRect, -90f, 360f * progress, false, progressPaint);

        float dotX = 0;
        float dotY = 0;
        // Each quadrant positions the dot with its own stroke offsets. The extra 0.7 degrees puts
        // it slightly ahead of the arc end. At progress 1 the angle is 360.7, which the last branch
        // takes.
        float sweepAngle = 360f * progress + 0.7f;
        // The branch is chosen from the truncated angle, so 89.9 still takes this one; strokeWidth
        // / 4 and size / 2 are integer divisions.
        if ((int) sweepAngle >= 0 && (int) sweepAngle < 90) {
            float angle = (float) Math.abs(Math.PI * sweepAngle / 180);
            float offsetX = (float) Math.abs((arcRadius / 2 + strokeWidth / 4) * Math.sin(angle));
            float offsetY = (float) Math.abs((arcRadius / 2 + strokeWidth / 4) * Math.cos(angle));
            // This reduces to size / 2 - strokeWidth + offsetX. At progress 0 with size 500 and
            // strokeWidth 10, the radius term is 207.65, which places the dot near (242.5, 52.4)
            // at the top of the ring.
            dotX = (size - strokeWidth * 2 - offsetX * 2) / 2 + offsetX * 2;
            dotY = size / 2 + strokeWidth - offsetY;
        } else if ((int) sweepAngle >= 90 && (int) sweepAngle < 180) {
            float angle = (float) Math.abs(Math.PI * (sweepAngle - 90f) / 180);
            float offsetX = (float) Math.abs((arcRadius / 2 + strokeWidth / 4) * Math.cos(angle));
            float offsetY = (float) Math.abs((arcRadius / 2 + strokeWidth / 4) * Math.sin(angle));
            dotX = (size - strokeWidth * 2 - offsetX * 2) / 2 + offsetX * 2;
            dotY = size / 2 - strokeWidth + offsetY;
        } else if ((int) sweepAngle >= 180 && (int) sweepAngle < 270) {
            float angle = (float) Math.abs((sweepAngle - 180f) * Math.PI / 180);
            float offsetX = (float) Math.abs((arcRadius / 2 - strokeWidth) * Math.sin(angle));
            float offsetY = (float) Math.abs(arcRadius / 2 * Math.cos(angle));
            dotX = size / 2 - offsetX;
            dotY = size / 2 - strokeWidth + offsetY;
        } else if ((int) sweepAngle >= 270) {
            float angle = (float) Math.abs((sweepAngle - 270f) * Math.PI / 180);
            float offsetX = (float) Math.abs((arcRadius / 2 + strokeWidth / 4) * Math.cos(angle));
            float offsetY = (float) Math.abs((arcRadius / 2 - strokeWidth) * Math.sin(angle));
            dotX = size / 2 - offsetX + strokeWidth;
            dotY = size / 2 - offsetY;
        }

        // The second, smaller disc in dotBorderColor covers the center, so dotColor shows only as
        // a ring. dotSize 20 and dotBorderWidth 6 give radii 10 and 7, a 3 px ring.
        canvas.drawCircle(dotX, dotY, dotSize / 2, dotPaint);
        canvas.drawCircle(dotX, dotY, (dotSize - dotBorderWidth) / 2, dotBorderPaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        innerCirclePaint.setShadowLayer(10, 2, 2, shadowColor);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawCircle(center.x, center.y, innerRadius / 2, innerCirclePaint);
    }

    /**
     * Callers pass 0 for textSize and strokeWidth when a paint draws neither text nor strokes;
     * round caps give the progress arc rounded ends.
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        return paint;
    }

    private ValueAnimator createAnimator(long duration) {
        // Linear and not repeated, so progress grows at a constant rate and runs once.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);

        return valueAnimator;
    }

    public void startCountdown(final OnCountDownFinishListener listener) {
        // The view stays unclickable until the first animation frame, is clickable while progress
        // is below 1, and becomes unclickable again on the final frame.
        setClickable(false);

        // countdownTime is in seconds, so 5 gives 5000 ms.
        final ValueAnimator countdown = createAnimator(countdownTime * 1000);
        countdown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = Float.valueOf(countdown.getAnimatedValue().toString());
                invalidate();

                if (progress < 1) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }
        });
        countdown.start();
        // Fires once when the animator finishes; a null listener is allowed.
        countdown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.countDownFinished();
                }
                super.onAnimationEnd(animation);
            }
        });
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

}
