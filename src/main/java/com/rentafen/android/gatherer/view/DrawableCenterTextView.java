/*
 * A TextView that centres its text together with a left or right compound drawable by shifting the
 * canvas before the normal draw. The content width is the text width plus the icon width plus the
 * drawable padding, and the canvas moves right by half the free space. For example, a 200-pixel
 * view with 80-pixel text, a 24-pixel icon and 8 pixels of padding has 112 pixels of content and a
 * 44-pixel shift.
 */
package com.rentafen.android.gatherer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    private Context context;

    public DrawableCenterTextView(Context context) {
        super(context);
        this.context = context;
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the left (index 0) and right (index 2) drawables are handled; top and bottom ones
        // get no centring.
        Drawable left = getCompoundDrawables()[0];

        if (null != left) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float contentWidth = textWidth + left.getIntrinsicWidth() + drawablePadding;

            canvas.translate((getWidth() - contentWidth)/2,0);
        }

        Drawable right = getCompoundDrawables()[2];

        if (null != right) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float contentWidth = textWidth + right.getIntrinsicWidth() + drawablePadding;

            // No left padding and the right padding pack text and icon against the left edge, so the
            // translate below can then centre them.
            setPadding(0,getPaddingTop(), (int) (getWidth() - contentWidth),getPaddingBottom());

            // The same half-space shift applies after the padding change; in the example above the
            // right padding becomes 88 and the shift stays 44.
            canvas.translate((getWidth() - contentWidth)/2,0);
        }

        super.onDraw(canvas);
    }
}
