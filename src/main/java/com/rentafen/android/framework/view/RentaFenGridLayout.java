/*
 * Arranges children in rows of equal-width columns, filled left to right. onMeasure derives the
 * column width from the available width, padding and horizontal spacing, then measures each child
 * at exactly that width. It sets its own height from the row count. onLayout then places children
 * at their measured sizes, starting a new row when the next child would cross the right padding
 * edge. Both passes read the same column and spacing fields, so onLayout relies on onMeasure
 * having used the same values.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every child gets the same column width. Height assumes every row is as tall as the first child.
 */
public class RentaFenGridLayout extends ViewGroup {
    private int numColumns = 3;

    private int horizontalSpacing;

    private int verticalSpacing;

    /**
     * Default spacing is given in dp and converted to pixels for the current display density, so
     * at density 3.0, 36dp becomes 108px and 12dp becomes 36px.
     */
    public RentaFenGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());

        verticalSpacing =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    /**
     * A count of zero or less is rejected because onMeasure divides by numColumns.
     */
    public void setNumColumns(int numColumns) {
        if (numColumns <= 0) {
            throw new IllegalArgumentException("numColumns must be > 0");
        }
        this.numColumns = numColumns;
    }

    /**
     * The value is stored and used as pixels, unlike the dp defaults set in the constructor.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = 0;

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Padding is subtracted. Example: 1080px, no padding, 3 columns and 108px spacing give
        // (1080 - 216) / 3 = 288.
        int columnWidth = (parentWidth - getPaddingLeft() - getPaddingRight() - (numColumns - 1) * horizontalSpacing) / numColumns;
        // Each child is measured exactly one column wide.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);

        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // Width is forced to the column width, while height comes from the parent height spec
            // less vertical padding, combined with the child's own layout height.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
        }

        if (childCount != 0) {
            // Ceiling division: 7 children in 3 columns gives 3 rows.
            int rows = childCount % numColumns == 0 ? childCount / numColumns : childCount / numColumns + 1;
            // Example: a first child 100px tall, 3 rows and 36px spacing give 300 + 72 = 372
            // before padding.
            desiredHeight = getChildAt(0).getMeasuredHeight() * rows + (rows - 1) * verticalSpacing;
        }
        // Padding is added even with no children, so an empty grid is as tall as its top and
        // bottom padding.
        desiredHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight,
                MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth;
        int childHeight;

        int parentWidth = getMeasuredWidth();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // Wrapping depends on measured widths, not on the index. Each child is measured one
            // column wide, so a row holds numColumns.
            if (left + childWidth > parentWidth - getPaddingRight()) {
                left = getPaddingLeft();
                // The new row's top moves down by the height of the child being wrapped plus the
                // vertical spacing.
                top = top + childHeight + verticalSpacing;
            }

            child.layout(left, top, left + childWidth, top + childHeight);
            // Example: with no padding, a 288px column and 108px spacing, the second child starts
            // at 396.
            left = left + childWidth + horizontalSpacing;
        }
    }
}
