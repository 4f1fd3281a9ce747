/*
 * Shrinks one ellipsizing TextView in a horizontal row so that the row fits an exact width.
 * onMeasure first lifts that TextView's max width and measures every visible child, summing widths
 * plus margins. If the sum is more than the width left after padding, the TextView's max width is
 * cut by the overflow, and then the normal LinearLayout measure runs with that limit in place. No
 * trim is made when there is no ellipsizing TextView, when a second one is found, or when a
 * visible child has a positive weight.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字在左，图标或按钮在右侧的容器。文字过多时显示省略号或能显示全部文字。
 *
 */
public class TextRIconLay extends LinearLayout {

    public TextRIconLay(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only an exact-width horizontal layout gets the adjustment; any other case goes straight
        // to the parent measure.
        if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int realWidth = 0;
            boolean canOffset = true; //是否能给一个带省略号的控件偏移量
            TextView mShortenedTV = null;

            final int count = getChildCount();
            // The loop stops once canOffset turns false, so later children are not pre-measured.
            for (int i = 0; i < count && canOffset == true; i++) {
                final View child = getChildAt(i);
                if (child != null && child.getVisibility() != GONE) {
                    if (child instanceof TextView) {
                        TextView textV = (TextView) child;
                        if (textV.getEllipsize() != null) {
                            if (mShortenedTV == null) { //第一个被截断的
                                // Lifting the limit from an earlier pass lets the text measure at
                                // its natural width, so the overflow is worked out fresh on each
                                // pass and not against a width that was already shrunk.
                                textV.setMaxWidth(Integer.MAX_VALUE);
                                mShortenedTV = textV;
                            } else { //多个控件
                                canOffset = false;
                            }
                        }
                    }

                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (lp.weight > 0) {
                        canOffset = false;
                    }

                    // The used width passed is 0, so each child is measured as if it had the whole
                    // row, and realWidth becomes the sum of those natural widths.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    realWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            if (mShortenedTV == null || realWidth == 0) {
                canOffset = false;
            }

            final int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

            if (canOffset == true && realWidth > totalWidth) {
                // Example: totalWidth 300, children summing to 380 and text measured at 200 give a
                // max width of 200 - (380 - 300) = 120. An overflow larger than the text itself is
                // clamped to 0.
                int newMaxWidth = mShortenedTV.getMeasuredWidth() - (realWidth - totalWidth);
                if (newMaxWidth < 0) {
                    newMaxWidth = 0;
                }
                mShortenedTV.setMaxWidth(newMaxWidth);
            }
        }

        // This always runs, so the children get their final measure with the new max width
        // applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
