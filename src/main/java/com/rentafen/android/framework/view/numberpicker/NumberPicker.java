package com.rentafen.android.framework.view.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of CustomNumberPicker with divider lines above and below the selected row, and a
 * listener that receives this class.
 */
public class NumberPicker extends CustomNumberPicker {

    /**
     * Told when the wheel settles on another value.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private OnValueChangeListener onValueChangeListener;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The colour of the two lines around the selected row.
     */
    public void setDividerColor(int dividerColor) {
        setDividerColorInternal(dividerColor);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    @Override
    protected void notifyValueChange(int oldVal, int newVal) {
        super.notifyValueChange(oldVal, newVal);
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldVal, newVal);
        }
    }
}
