/*
 * Lays out children left to right and wraps to a new row when the next child would pass the width,
 * like words in a paragraph. Gaps come from the horizontal_margin and vertical_margin attributes
 * or from the setters. onMeasure and onLayout apply the same wrap rule independently, so both must
 * change together.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;

public class WordWrapView extends ViewGroup {
    private int horizontalMargin;
    private int verticalMargin;

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.WordWrapView, 0, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            // Only attributes actually set appear in this index list, so an unset margin stays 0.
            int attr = a.getIndex(i);
            if (attr == R.styleable.WordWrapView_vertical_margin) {
                verticalMargin = (int) a.getDimension(attr, 10.0f);
            } else if (attr == R.styleable.WordWrapView_horizontal_margin) {
                horizontalMargin = (int) a.getDimension(attr, 10.0f);
            }
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int row = 1;
        int x = horizontalMargin;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // x is the current child's right edge plus one gap. Example: with margin 10, width 300
            // and children 120 wide, the first ends at x=140 and the second at 270. The third
            // would reach 400, so it wraps to row 2 with x=140.
            x += childWidth + horizontalMargin ;
            if (x > width){
                row += 1;
                x = (horizontalMargin * 2) + childWidth;
            }
            // y is the row's bottom edge, computed from this child's own height plus the vertical
            // gap times the row number.
            int y = row * (childHeight + verticalMargin);

            child.layout(x - childWidth - horizontalMargin, y - childHeight, x - horizontalMargin, y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - horizontalMargin * 2;
        int count = getChildCount();
        int sumWidth = 0;
        int row = 1;
        int y = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Zero specs let each child take its natural size regardless of this view's limits.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            sumWidth += childWidth + horizontalMargin;
            if (sumWidth + horizontalMargin > width) {
                row += 1;
                sumWidth = childWidth + horizontalMargin;
            }
            y = (childHeight + verticalMargin) * row;
        }
        // Adds one more vertical gap below the last row. Example: two rows of 40 px children with
        // a 10 px gap give 2*50+10 = 110.
        y = y + verticalMargin;
        // The reported width is the given size minus both horizontal margins.
        setMeasuredDimension(width, y);
    }
}
