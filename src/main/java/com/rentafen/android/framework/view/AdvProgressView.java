/*
 * Draws a round countdown "skip" button: an outer disc with a drop shadow, a ring whose
 * sweep-gradient arc grows clockwise from 12 o'clock with a small knob at its tip, an inner
 * shadowed disc, and the centered skip text. Colors and sizes come from styled attributes with a
 * default style, paints are built once after those are read, and all geometry is recomputed in
 * onSizeChanged from the view's shorter side. startCountdown animates progress from 0 to 1 and
 * redraws on every frame, then calls the finish listener. onSizeChanged must run before onDraw,
 * because center and gradientColors are only set there.
 */
package com.rentafen.android.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rentafen.android.framework.R;

public class AdvProgressView extends View {
    private String skipText = "跳过";
    private int outerStrokeColor;
    private int outerStrokeWidth;
    private int outerSolidColor;
    private int progressColor;
    private int progressWidth;
    private int progressBgColor;
    private int smallCircleSolidColor;
    private int smallCircleStrokeColor;
    private int smallCircleSize;
    private int smallCircleStrokeWidth;
    private int shadowColor;
    private int textSize;
    private int textColor;
    private int innerShadowColor;

    /**
     * Shorter side of the view; drawing uses a size-by-size square at the top-left, so for w=300
     * and h=200 size is 200 and center is (100,100).
     */
    private int size;

    /**
     * Despite the field names, these four values act as diameters; each drawCircle call passes
     * half of one as the radius.
     */
    private float outerRadius;//最外层直径
    private float solidRadius;//中间外环直径

    private float middleRadius;//中间层直径
    private float innerRadius;//内层直径

    private Paint outerSolidPaint;//第1层的实心圆画笔

    private Paint outerStrokePaint;//第一层的空心圆画笔

    private Paint progressBgPaint;//第2层的进度条的背景色

    private Paint progressPaint;//第2层的进度条的进度色

    private Paint smallCirclePaint;//第2层的中间小圆的实心圆画笔

    private Paint smallCircleStrokePaint;//第2层的中间小圆的空心圆画笔

    private Paint innerShadowPaint;//第3层的实心圆画笔（有阴影）

    private Paint textPaint;//文本画笔

    /**
     * Set only by the countdown animator and read by drawProgress.
     */
    private float progress;//进度[0,1]

    private Point center;//中心位置

    private int[] gradientColors;

    /**
     * Stays 0 unless setCountdownTime is called, in which case the countdown animator gets zero
     * duration.
     */
    private int countdownTime;

    public AdvProgressView(Context context) {
        this(context, null);
    }

    public AdvProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AdvProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes missing from XML fall back to def_progress_style; the loop visits only
        // indices that have a value, so any other field keeps its default 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdvProgressView, defStyleAttr, R.style.def_progress_style);

        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int index = ta.getIndex(i);

            if (index == R.styleable.AdvProgressView_outer_layer_solide_color) {
                outerSolidColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_outer_layer_stroke_color) {
                outerStrokeColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_outer_layer_stroke_width) {
                outerStrokeWidth = ta.getDimensionPixelOffset(index, 0);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_progress_color) {
                progressColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_progress_width) {
                progressWidth = ta.getDimensionPixelOffset(index, 0);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_bg_color) {
                progressBgColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_small_circle_solide_color) {
                smallCircleSolidColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_small_circle_stroke_color) {
                smallCircleStrokeColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_small_circle_size) {
                smallCircleSize = ta.getDimensionPixelSize(index, 0);

            } else if (index == R.styleable.AdvProgressView_midlle_layer_small_circle_stroke_width) {
                smallCircleStrokeWidth = ta.getDimensionPixelOffset(index, 0);

            } else if (index == R.styleable.AdvProgressView_shadow_layer_color) {
                shadowColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_shadow_layer_inner_color) {
                innerShadowColor = ta.getColor(index, 0xff000000);

            } else if (index == R.styleable.AdvProgressView_inner_text_size) {
                textSize = ta.getDimensionPixelSize(index, 0);

            } else if (index == R.styleable.AdvProgressView_inner_text_color) {
                textColor = ta.getColor(index, 0xff000000);

            }
        }

        // The TypedArray must not be used after recycle, so every value is copied into fields
        // first.
        ta.recycle();

        // Paints take the colors and widths read above, so this must run after the attribute loop.
        initData();


    }

    private void initData() {
        outerStrokePaint = createPaint(outerStrokeColor, 0, Paint.Style.FILL, 0);

        outerSolidPaint = createPaint(outerSolidColor, 0, Paint.Style.FILL, 0);

        // Both ring paints stroke with progressWidth, so the background circle and the arc have
        // the same thickness.
        progressBgPaint = createPaint(progressBgColor, 0, Paint.Style.STROKE, progressWidth);

        progressPaint = createPaint(progressColor, 0, Paint.Style.STROKE, progressWidth);

        smallCircleStrokePaint = createPaint(smallCircleStrokeColor, 0, Paint.Style.FILL, 0);

        smallCirclePaint = createPaint(smallCircleSolidColor, 0, Paint.Style.FILL, 0);

        innerShadowPaint = createPaint(innerShadowColor, 0, Paint.Style.FILL, 0);

        // Only the text paint gets a text size; all other paints pass 0.
        textPaint = createPaint(textColor, textSize, Paint.Style.FILL, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // wrap_content or unbounded specs are forced to exactly 250dp, for example 500 px at
        // density 2.0; EXACTLY specs pass through unchanged.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int temp = w - h;

        // Picks the smaller of width and height, so the circles always fit.
        size = temp >= 0 ? h : w;

        center = new Point(size / 2, size / 2);

        // Diameters are fixed fractions of 31 units: outer 29, middle 25.5, inner 20; with size
        // 310 that gives 290, 255 and 200.
        outerRadius = size * (29.0f / 31);

        // Subtracting twice the stroke width shrinks the diameter by one stroke on each side.
        solidRadius = outerRadius - outerStrokeWidth * 2;

        middleRadius = size * (25.5f / 31);

        innerRadius = size * (20.0f / 31);

        // The sweep-gradient colors begin with the configured progress color, followed by five
        // color resources.
        gradientColors = new int[]{
                progressColor,
                getResources().getColor(R.color.colorPrimaryAd),
                getResources().getColor(R.color.colorAccentAd),
                getResources().getColor(R.color.textHighLightColorAd),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_purple),
        };

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw order sets stacking: the inner disc covers the middle of the ring, and the text is
        // painted on top of everything.
        drawOuterCircle(canvas);

        drawProgress(canvas);

        drawInnerShadow(canvas);

        drawSkipText(skipText, canvas);
    }

    /**
     * 画“跳过”文本
     *
     * @param text   跳过
     * @param canvas
     */
    private void drawSkipText(String text, Canvas canvas) {
        Point point = getTextPosition(text);
        if (point == null) return;
        canvas.drawText(text, point.x, point.y, textPaint);

    }

    /**
     * 获取文本的左下点
     *
     * @param text
     * @return
     */
    private Point getTextPosition(String text) {

        if (text == null) return null;

        Point point = new Point();

        int measureText = (int) textPaint.measureText(text);

        // Centers the text horizontally inside the size square.
        int x = (size - measureText) / 2;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Height runs from the font top to its descent; y is then the center plus half that
        // height, minus a fixed 10 px, so size 500 and height 40 give a baseline at 260.
        int height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);

        int y = size / 2 + height / 2 - 10;

        point.set(x, y);

        return point;
    }

    /**
     * 画内层阴影
     *
     * @param canvas
     */
    private void drawInnerShadow(Canvas canvas) {
        // On hardware-accelerated canvases, older Android versions draw shadow layers on shapes
        // only with software rendering, which is why the layer type is switched before drawing.
        innerShadowPaint.setShadowLayer(10, 2, 2, shadowColor);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        innerShadowPaint.setColor(innerShadowColor);

        canvas.drawCircle(center.x, center.y, innerRadius / 2, innerShadowPaint);

    }

    /**
     * 画进度条
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {

        // Inset of the ring square within the view; size 310 and middleRadius 255 give 27.5.
        float progressOffset = (size - middleRadius) / 2;

        // The extra inset by progressWidth gives the arc a centerline radius of middleRadius/2 -
        // progressWidth, the same as the background circle below.
        RectF progressRectF = new RectF(progressOffset + progressWidth, progressOffset + progressWidth, size - progressOffset - progressWidth, size - progressOffset - progressWidth);

        canvas.drawCircle(center.x, center.y, middleRadius / 2 - progressWidth, progressBgPaint);

        // A new shader is made every frame; SweepGradient starts its first color at 3 o'clock, not
        // at the arc's 12 o'clock start.
        progressPaint.setShader(new SweepGradient(center.x, center.y, gradientColors, null));

        // A start angle of -90 is 12 o'clock and the sweep runs clockwise, so progress 0.25 sweeps
        // 90 degrees and ends at 3 o'clock.
        canvas.drawArc(progressRectF, -90.f, progress * 360, false, progressPaint);

        float endArcX = 0;

        float endArcY = 0;

        // The tip angle plus 0.7 degrees is truncated to pick a quadrant: 0-89 top-right, 90-179
        // bottom-right, 180-269 bottom-left, 270 and up top-left; each branch uses its own radius
        // and pixel shifts.
        if ((int) (progress * 360 + 0.7f) >= 0 && (int) (progress * 360 + 0.7f) < 90) {

            double degToRad = (float) Math.abs((progress * 360 + 0.7f) * Math.PI / 180.0);

            double sin = Math.sin(degToRad);

            // progressWidth / 4 is integer division, so a width of 10 adds 2, not 2.5.
            float offsetX = (float) Math.abs(sin * (middleRadius / 2 + progressWidth / 4));

            double cos = Math.cos(degToRad);

            float offsetY = (float) Math.abs(cos * (middleRadius / 2 + progressWidth / 4));

            // Works out to about size/2 - progressWidth + offsetX; with size 310, middleRadius
            // 255, width 10 and progress 0, offsetY is about 129.5, so endArcY is 35.5 and endArcX
            // is about 146.6.
            endArcX = (size - 2 * progressWidth - offsetX * 2) / 2 + offsetX * 2;

            endArcY = size / 2 + progressWidth - offsetY;

        } else if ((int) (progress * 360 + 0.7f) >= 90 && (int) (progress * 360 + 0.7f) < 180) {
            // Past 90 degrees, cosine now gives the horizontal offset and sine the vertical one.
            float v = progress * 360 + 0.7f - 90;

            double degToRad = (float) Math.abs(v * Math.PI / 180.0);

            double cos = Math.cos(degToRad);

            float offsetX = (float) Math.abs(cos * (middleRadius / 2 + progressWidth / 4));

            double sin = Math.sin(degToRad);

            float offsetY = (float) Math.abs(sin * (middleRadius / 2 + progressWidth / 4));

            endArcX = (size - 2 * progressWidth - offsetX * 2) / 2 + offsetX * 2;

            endArcY = size / 2 + offsetY - progressWidth;

        } else if ((int) (progress * 360 + 0.7f) >= 180 && (int) (progress * 360 + 0.7f) < 270) {
            float v = progress * 360 + 0.7f - 180;

            double degToRad = (float) Math.abs((v) * Math.PI / 180.0);

            double sin = Math.sin(degToRad);

            float offsetX = (float) Math.abs(sin * (middleRadius / 2 - progressWidth));

            double cos = Math.cos(degToRad);

            float offsetY = (float) Math.abs(cos * (middleRadius / 2));

            // In the third quadrant the tip lies left of center, so the offset is subtracted.
            endArcX = size / 2 - offsetX;

            endArcY = size / 2 + offsetY - progressWidth;

        } else if ((int) (progress * 360 + 0.7f) >= 270) {

            // The last branch takes every angle from 270 up, including the full 360.7 at progress
            // 1.
            float v = progress * 360f + 0.7f - 270f;

            double degToRad = (float) Math.abs(v * Math.PI / 180.0);

            double cos = Math.cos(degToRad);
            float offsetX = (float) Math.abs(cos * (middleRadius / 2 + progressWidth / 4));

            double sin = Math.sin(degToRad);
            float offsetY = (float) Math.abs(sin * (middleRadius / 2 - progressWidth));

            endArcX = size / 2 - offsetX + progressWidth;
            endArcY = size / 2 - offsetY;

        }
        // The knob is two stacked discs: the stroke-colored one at full size, then the solid one
        // smaller by the stroke width; integer halving turns sizes 20 and 4 into radii 10 and 8.
        canvas.drawCircle(endArcX, endArcY, smallCircleSize / 2, smallCircleStrokePaint);

        canvas.drawCircle(endArcX, endArcY, (smallCircleSize - smallCircleStrokeWidth) / 2, smallCirclePaint);
    }

    /**
     * 画外圆
     *
     * @param canvas
     */
    private void drawOuterCircle(Canvas canvas) {
        // Shadow blur is 10 px, offset 2 px right and 2 px down.
        outerSolidPaint.setShadowLayer(10, 2, 2, shadowColor);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        canvas.drawCircle(center.x, center.y, (solidRadius) / 2, outerSolidPaint);
    }

    private Paint createPaint(int colorValue, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();

        paint.setColor(colorValue);

        paint.setAntiAlias(true);//抗锯齿

        paint.setStrokeWidth(strokeWidth);//画笔宽度

        paint.setDither(true);//设置防抖动

        paint.setTextSize(textSize);

        paint.setStyle(style);//画笔样式

        // Round caps give the progress arc rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);//圆形线帽

        paint.setStrokeJoin(Paint.Join.ROUND);//圆角连接

        return paint;
    }

    /**
     * 生成一个动画的实例
     *
     * @param duration
     * @return
     */
    private ValueAnimator createAnimator(long duration) {
        // Animates linearly from 0 to 1 once; each value becomes progress directly.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());//设置线性插值器
        animator.setRepeatCount(0);//重复播放次数

        return animator;
    }

    public void startCountdown(final OnCountDownFinishListener finishListener) {
        // The view is clickable only while 0 <= progress < 1: the first update frame enables
        // clicks and the final value 1 disables them again.
        setClickable(false);
        // The value is multiplied by 1000, so it acts as seconds; 5 gives a 5000 ms countdown.
        final ValueAnimator countdownAnimator = createAnimator(countdownTime * 1000);

        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Float is turned into a string and parsed back into a float.
                progress = Float.valueOf(countdownAnimator.getAnimatedValue().toString());

                invalidate();

                if (progress < 1.0f) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }
        });
        countdownAnimator.start();

        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A null listener is allowed; the countdown then ends without a callback.
                if (finishListener != null) {
                    finishListener.onCountdownFinished();
                }
                super.onAnimationEnd(animation);
            }
        });

    }

    public void setCountdownTime(int millisecond) {
        countdownTime = millisecond;
    }

    public interface OnCountDownFinishListener {
        void onCountdownFinished();
    }
}
