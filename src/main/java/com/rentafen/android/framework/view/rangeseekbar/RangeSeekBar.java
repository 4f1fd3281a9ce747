package com.rentafen.android.framework.view.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.view.rangeseekbar.util.PixelUtil;

import java.math.BigDecimal;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum (0 to 30
 * unless the layout sets absoluteMinValue and absoluteMaxValue). The bar counts in steps; with an
 * extra unit of 10 each step stands for 10, so the "WithUnit" methods read and write the values
 * times the unit (a 0..30 bar then covers 0..300).
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public static final int DEFAULT_MINIMUM = 0;
    public static final int DEFAULT_MAXIMUM = 30;

    private static final int ACTIVE_COLOR = 0xFFFF6600;
    private static final int INACTIVE_COLOR = 0xFFDDDDDD;
    private static final int TEXT_COLOR = 0xFF666666;

    private static final int INVALID_POINTER_ID = 255;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private T absoluteMinValue, absoluteMaxValue;
    private NumberType numberType;
    private double absoluteMinValuePrim, absoluteMaxValuePrim;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private int extraUnit = 1;

    private float thumbRadius;
    private float lineHeight;
    private float padding;
    private float textSize;
    private float textOffset;

    private Thumb pressedThumb = null;
    private int activePointerId = INVALID_POINTER_ID;

    private final RectF rect = new RectF();

    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            setRangeToDefaultValues();
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, 0, 0);
            setValuePrimAndNumberType(
                    extractNumericValueFromAttributes(a, R.styleable.RangeSeekBar_absoluteMinValue, DEFAULT_MINIMUM),
                    extractNumericValueFromAttributes(a, R.styleable.RangeSeekBar_absoluteMaxValue, DEFAULT_MAXIMUM));
            a.recycle();
        }

        thumbRadius = PixelUtil.dpToPx(context, 10);
        lineHeight = PixelUtil.dpToPx(context, 2);
        textSize = PixelUtil.dpToPx(context, 12);
        textOffset = textSize + PixelUtil.dpToPx(context, 4);
        padding = thumbRadius + PixelUtil.dpToPx(context, 2);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @SuppressWarnings("unchecked")
    private T extractNumericValueFromAttributes(TypedArray a, int attribute, int defaultValue) {
        android.util.TypedValue tv = a.peekValue(attribute);
        if (tv == null) {
            return (T) Integer.valueOf(defaultValue);
        }

        int type = tv.type;
        if (type == android.util.TypedValue.TYPE_FLOAT) {
            return (T) Float.valueOf(a.getFloat(attribute, defaultValue));
        } else {
            return (T) Integer.valueOf(a.getInteger(attribute, defaultValue));
        }
    }

    @SuppressWarnings("unchecked")
    private void setRangeToDefaultValues() {
        this.absoluteMinValue = (T) Integer.valueOf(DEFAULT_MINIMUM);
        this.absoluteMaxValue = (T) Integer.valueOf(DEFAULT_MAXIMUM);
        setValuePrimAndNumberType();
    }

    private void setValuePrimAndNumberType(T min, T max) {
        this.absoluteMinValue = min;
        this.absoluteMaxValue = max;
        setValuePrimAndNumberType();
    }

    private void setValuePrimAndNumberType() {
        absoluteMinValuePrim = absoluteMinValue.doubleValue();
        absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        numberType = NumberType.fromNumber(absoluteMinValue);
    }

    /**
     * Sets the absolute minimum and maximum, in the values times the extra unit like the
     * "WithUnit" methods: with a unit of 10, (0, 300) gives a bar of 0 to 30 steps. The thumbs
     * keep their relative places.
     */
    @SuppressWarnings("unchecked")
    public void setRangeValues(T minValue, T maxValue) {
        this.absoluteMinValue = (T) numberType(minValue).toNumber(minValue.doubleValue() / extraUnit);
        this.absoluteMaxValue = (T) numberType(minValue).toNumber(maxValue.doubleValue() / extraUnit);
        setValuePrimAndNumberType();
        invalidate();
    }

    private static NumberType numberType(Number value) {
        return NumberType.fromNumber(value);
    }

    /**
     * How many real units one step of the bar stands for.
     */
    public void setExtraUnit(int extraUnit) {
        this.extraUnit = extraUnit <= 0 ? 1 : extraUnit;
        invalidate();
    }

    /**
     * The selected minimum, in steps of the bar.
     */
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public void setSelectedMinValue(T value) {
        // An empty range (min == max) leaves the thumb at the start.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * The selected maximum, in steps of the bar.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMaxValue(T value) {
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * The selected minimum times the extra unit, e.g. 4 steps of 10 give 40.
     */
    public Integer getSelectedMinValueWithUnit() {
        return (int) Math.round(getSelectedMinValue().doubleValue() * extraUnit);
    }

    public Integer getSelectedMaxValueWithUnit() {
        return (int) Math.round(getSelectedMaxValue().doubleValue() * extraUnit);
    }

    /**
     * Selects the minimum given in real units, e.g. 40 with a unit of 10 puts the thumb at step 4.
     */
    @SuppressWarnings("unchecked")
    public void setSelectedMinValueWithUnit(int value) {
        setSelectedMinValue((T) numberType.toNumber((double) value / extraUnit));
    }

    @SuppressWarnings("unchecked")
    public void setSelectedMaxValueWithUnit(int value) {
        setSelectedMaxValue((T) numberType.toNumber((double) value / extraUnit));
    }

    /**
     * Selects both ends, given in real units like the "WithUnit" setters.
     */
    public void setSelectedRange(int min, int max) {
        // The maximum is set before and after the minimum, so neither end is held back by the
        // other end's old value.
        setSelectedMaxValueWithUnit(max);
        setSelectedMinValueWithUnit(min);
        setSelectedMaxValueWithUnit(max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                float downX = event.getX(pointerIndex);

                pressedThumb = evalPressedThumb(downX);
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                trackTouchEvent(event);
                attemptClaimDrag();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    trackTouchEvent(event);
                    setPressed(false);
                }
                pressedThumb = null;
                invalidate();
                break;
        }
        return true;
    }

    private void trackTouchEvent(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return;
        }
        final float x = event.getX(pointerIndex);

        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(screenToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(screenToNormalized(x));
        }
    }

    /**
     * Keeps the parent (a scroll view or a pager) from taking over the drag.
     */
    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 200;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = (int) (thumbRadius * 2 + textOffset + PixelUtil.dpToPx(getContext(), 4));
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerY = textOffset + thumbRadius;

        // The whole bar.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(INACTIVE_COLOR);
        rect.set(padding, centerY - lineHeight / 2, getWidth() - padding, centerY + lineHeight / 2);
        canvas.drawRect(rect, paint);

        // The selected part.
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        paint.setColor(ACTIVE_COLOR);
        rect.left = minX;
        rect.right = maxX;
        canvas.drawRect(rect, paint);

        drawThumb(canvas, minX, centerY, Thumb.MIN.equals(pressedThumb));
        drawThumb(canvas, maxX, centerY, Thumb.MAX.equals(pressedThumb));

        // The values above the thumbs, in real units.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(TEXT_COLOR);
        String minText = String.valueOf(getSelectedMinValueWithUnit());
        String maxText = String.valueOf(getSelectedMaxValueWithUnit());
        float minTextWidth = paint.measureText(minText);
        float maxTextWidth = paint.measureText(maxText);
        float minTextX = Math.max(0f, minX - minTextWidth * 0.5f);
        float maxTextX = Math.min(getWidth() - maxTextWidth, maxX - maxTextWidth * 0.5f);
        canvas.drawText(minText, minTextX, textSize, paint);
        canvas.drawText(maxText, maxTextX, textSize, paint);
    }

    private void drawThumb(Canvas canvas, float screenCoord, float centerY, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? 0xFFFFE0CC : 0xFFFFFFFF);
        canvas.drawCircle(screenCoord, centerY, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight);
        paint.setColor(ACTIVE_COLOR);
        canvas.drawCircle(screenCoord, centerY, thumbRadius - lineHeight / 2, paint);
    }

    private Thumb evalPressedThumb(float touchX) {
        boolean minThumbPressed = isInThumbRange(touchX, normalizedMinValue);
        boolean maxThumbPressed = isInThumbRange(touchX, normalizedMaxValue);
        if (minThumbPressed && maxThumbPressed) {
            // Both thumbs on top of each other: the one with room to move is taken.
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }
        return null;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        return Math.abs(touchX - normalizedToScreen(normalizedThumbValue)) <= thumbRadius * 1.5f;
    }

    private void setNormalizedMinValue(double value) {
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    private void setNormalizedMaxValue(double value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double v = absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim);
        // Whole-number bars round to the nearest step.
        return (T) numberType.toNumber(Math.round(v * 100) / 100d);
    }

    private double valueToNormalized(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            return 0d;
        }
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    private float normalizedToScreen(double normalizedCoord) {
        return (float) (padding + normalizedCoord * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float screenCoord) {
        int width = getWidth();
        if (width <= 2 * padding) {
            return 0d;
        }
        double result = (screenCoord - padding) / (width - 2 * padding);
        return Math.min(1d, Math.max(0d, result));
    }

    private static enum Thumb {
        MIN, MAX
    }

    /**
     * The number class of the bar's values, taken from the absolute minimum.
     */
    private static enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return Math.round(value);
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) Math.round(value);
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) Math.round(value);
                case BYTE:
                    return (byte) Math.round(value);
                case BIG_DECIMAL:
                    return BigDecimal.valueOf(value);
            }
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }
}
