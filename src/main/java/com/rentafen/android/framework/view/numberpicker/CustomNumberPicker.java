package com.rentafen.android.framework.view.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values from minValue to maxValue, five rows high with the selected row in the
 * middle; it is dragged or flung and settles on a row. With setCustomeShow(true) row i shows the
 * description of item i of the data (setmData), otherwise the value formatted with the
 * formatter. The value is the row index.
 */
public class CustomNumberPicker extends View {

    /**
     * One row of the wheel: the value it stands for and the text shown.
     */
    public static class Item<T> {
        private T mValue;
        private String mDesc;

        public T getmValue() {
            return mValue;
        }

        public void setmValue(T mValue) {
            this.mValue = mValue;
        }

        public String getmDesc() {
            return mDesc;
        }

        public void setmDesc(String mDesc) {
            this.mDesc = mDesc;
        }
    }

    /**
     * Told when the wheel settles on another value.
     */
    public interface OnValueChangeListener {
        void onValueChange(CustomNumberPicker picker, int oldVal, int newVal);
    }

    /** Rows shown: the selected one and two above and below. */
    private static final int SHOWN_ROWS = 5;
    private static final int SNAP_DURATION = 300;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private boolean wrapSelectorWheel = true;
    private String formatter;
    private boolean customeShow = false;
    private List<Item> mData = new ArrayList<>();

    private int textColor = 0xFF999999;
    private int selectedTextColor = 0xFF333333;
    private float textSize;
    private Typeface typeface = Typeface.DEFAULT;
    private Typeface selectedTypeface = Typeface.DEFAULT;
    private boolean drawLeft = false;
    private int leftMargin = 0;
    private int dividerColor = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Pixels the wheel is dragged away from the selected row (positive: moved down). */
    private float offset = 0;
    private float lastY;
    private final Scroller scroller;
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnValueChangeListener onValueChangedListener;

    public CustomNumberPicker(Context context) {
        this(context, null);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    public void setmData(List<Item> data) {
        this.mData = data == null ? new ArrayList<Item>() : data;
        invalidate();
    }

    public void setCustomeShow(boolean customeShow) {
        this.customeShow = customeShow;
        invalidate();
    }

    /**
     * The format of a value shown without data, e.g. "%d".
     */
    public void setFormatter(String formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Selects the value without telling the listener. Values out of range are clamped.
     */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        offset = 0;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * Whether dragging past the last value goes on with the first.
     */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    /**
     * The text size in pixels, e.g. from Resources.getDimension.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        invalidate();
    }

    /**
     * The typeface of the selected row, by family name and style.
     */
    public void setSelectedTypeface(String familyName, int style) {
        this.selectedTypeface = Typeface.create(familyName, style);
        invalidate();
    }

    /**
     * With true the rows are drawn from the left margin instead of centred.
     */
    public void setDrawLeft(boolean drawLeft) {
        this.drawLeft = drawLeft;
        invalidate();
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        invalidate();
    }

    /**
     * A dimension resource in pixels.
     */
    public int getDimenPx(int dimenResId) {
        return getResources().getDimensionPixelSize(dimenResId);
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    void setDividerColorInternal(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Tells the listener of a new value.
     */
    protected void notifyValueChange(int oldVal, int newVal) {
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChange(this, oldVal, newVal);
        }
    }

    private float rowHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (rowHeight() * SHOWN_ROWS) + getPaddingTop() + getPaddingBottom();
        int desiredWidth = (int) (textSize * 5) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * The text of the value: the item's description when shown custom, else the formatted value.
     */
    private String textOf(int index) {
        if (customeShow && index >= 0 && index < mData.size() && mData.get(index) != null) {
            String desc = mData.get(index).getmDesc();
            return desc == null ? "" : desc;
        }
        if (formatter != null) {
            try {
                return String.format(formatter, index);
            } catch (RuntimeException e) {
                return String.valueOf(index);
            }
        }
        return String.valueOf(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue < minValue) {
            return;
        }

        float rowHeight = rowHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        if (dividerColor != 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
            canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        }

        paint.setTextSize(textSize);
        int range = maxValue - minValue + 1;
        int half = SHOWN_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = value + i;
            if (index < minValue || index > maxValue) {
                if (!wrapSelectorWheel) {
                    continue;
                }
                index = minValue + ((index - minValue) % range + range) % range;
            }
            float rowCenter = centerY + i * rowHeight + offset;
            boolean selected = Math.abs(rowCenter - centerY) < rowHeight / 2;
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTypeface(selected ? selectedTypeface : typeface);
            // Rows fade away from the middle.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (rowHeight * (SHOWN_ROWS / 2f)));
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));

            String text = textOf(index);
            float textWidth = paint.measureText(text);
            float x = drawLeft ? getPaddingLeft() + leftMargin : (getWidth() - textWidth) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                scrollByPixels(y - lastY);
                lastY = y;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    snapToRow();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the wheel; whole rows moved change the value, clamped at the ends unless wrapping.
     */
    private void scrollByPixels(float dy) {
        offset += dy;
        float rowHeight = rowHeight();
        while (offset > rowHeight / 2) {
            if (!wrapSelectorWheel && value <= minValue) {
                offset = Math.min(offset, rowHeight / 2);
                break;
            }
            offset -= rowHeight;
            changeValueBy(-1);
        }
        while (offset < -rowHeight / 2) {
            if (!wrapSelectorWheel && value >= maxValue) {
                offset = Math.max(offset, -rowHeight / 2);
                break;
            }
            offset += rowHeight;
            changeValueBy(1);
        }
        invalidate();
    }

    private void changeValueBy(int delta) {
        int oldValue = value;
        int newValue = value + delta;
        if (newValue > maxValue) {
            newValue = wrapSelectorWheel ? minValue : maxValue;
        } else if (newValue < minValue) {
            newValue = wrapSelectorWheel ? maxValue : minValue;
        }
        if (newValue != oldValue) {
            value = newValue;
            notifyValueChange(oldValue, newValue);
        }
    }

    private void snapToRow() {
        if (Math.round(offset) == 0) {
            // Less than a pixel off: just settle.
            offset = 0;
            invalidate();
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), SNAP_DURATION);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        int currentY = scroller.getCurrY();
        scrollByPixels(currentY - lastScrollerY);
        lastScrollerY = currentY;
        if (scroller.isFinished()) {
            if (offset != 0) {
                snapToRow();
            }
        }
        invalidate();
    }
}
