/*
 * Lays children out left to right in rows and starts a new row whenever the next child, margins
 * included, would go past the width inside the padding. onMeasure walks the children once to size
 * each one and sums row widths and heights into the view's own size. onLayout repeats the same
 * wrap test on the measured sizes, records each row's children, height and left edge in three
 * parallel lists, then places the rows. mGravity aligns each row horizontally and the whole block
 * of rows vertically, and a child's LayoutParams.gravity aligns it inside its row. Both passes
 * skip GONE children.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局,支持对齐
 */
public class PlainFlowLayout extends ViewGroup {
    /**
     * Parallel lists rebuilt on every onLayout. Entry i of childRows, rowHeights and rowLefts
     * describes the same row, and the left edge already includes the left padding plus the
     * horizontal gravity offset.
     */
    private final List<List<View>> childRows = new ArrayList<List<View>>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();
    private final List<Integer> rowLefts = new ArrayList<Integer>();


    /* 对齐方式 */
    private int mGravity = (isRtlSupported() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * Children without their own layout params match the parent in both dimensions.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds params from XML attributes, which also reads android:layout_gravity into
        // LayoutParams.gravity.
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts foreign params through the ViewGroup.LayoutParams constructor, so gravity keeps
        // its -1 default.
        return createLayoutParams(p);
    }

    public PlainFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads android:gravity with a -1 default. Because of the > 0 test, an absent attribute or
        // a value of 0 leaves the default top-start alignment.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FlowLayout, defStyle, 0);

        try {
            int gravity = a.getInt(
                    R.styleable.FlowLayout_android_gravity, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            a.recycle();
        }
    }

    public PlainFlowLayout(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so no default style attribute is applied and values come only from
        // attrs.
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size; the setMeasuredDimension call at the end
        // replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measure the width / height of the parent
        int effW = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // effH is the full spec height with no padding removed. It caps AT_MOST children and
        // becomes the final height in EXACTLY mode.
        int effH = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // rowWidth and rowHeight track the open row. width holds the widest finished row, and
        // height accumulates finished rows on top of the vertical padding.
        int rowHeight = 0;
        int rowWidth = 0;

        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The last child must close the open row itself, because no later child will reach the
            // wrap branch.
            boolean lastChild = i == childCount - 1;

            // If the child view is GONE, measure the height / width if it
            // happens to be the last row
            if (child.getVisibility() == View.GONE) {
                // remember to calc the last child view's space
                if (lastChild) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight;
                }
                continue;
            }

            // Measure child view
            measureChildWithMargins(child, widthMeasureSpec, rowWidth,
                    heightMeasureSpec, height);

            // Get the child LayoutParams
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // The child is measured again below with these specs, which override the
            // measureChildWithMargins result. MATCH_PARENT becomes EXACTLY the inner width minus
            // margins, any other negative value (WRAP_CONTENT) becomes AT_MOST the inner width,
            // and a fixed width becomes EXACTLY that width.
            int childWidthMode = MeasureSpec.UNSPECIFIED;
            int childWidthSize = 0;

            if (params.width == LayoutParams.MATCH_PARENT) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = effW - (params.leftMargin + params.rightMargin);
            } else if (params.width < 0) {
                childWidthMode = MeasureSpec.AT_MOST;
                childWidthSize = effW;
            } else {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = params.width;
            }

            int childHeightMode = MeasureSpec.UNSPECIFIED;
            int childHeightSize = 0;

            // MATCH_PARENT and WRAP_CONTENT heights both become AT_MOST effH, or UNSPECIFIED with
            // size 0 when the parent is itself unspecified. A fixed height becomes EXACTLY.
            if (params.height < 0) {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    childHeightMode = MeasureSpec.UNSPECIFIED;
                    childHeightSize = 0;
                } else {
                    childHeightMode = MeasureSpec.AT_MOST;
                    childHeightSize = effH;
                }
            } else {
                childHeightMode = MeasureSpec.EXACTLY;
                childHeightSize = params.height;
            }

            // The size variables are reused to hold the packed MeasureSpecs.
            childWidthSize = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
            childHeightSize = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);

            // Measure the view
            child.measure(childWidthSize, childHeightSize);

            // Get the child view's width with margins
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;

            // Add the child view's width to the current row if the child
            // view can be wrapped into this row
            int newRowWidth = rowWidth + childWidth;
            // Example: effW 300 and three children each 120 wide with margins. The row goes 120,
            // then 240, then 360 > 300, so the row closes at 240 and the third child opens a new
            // row of 120. A first child wider than effW closes an empty row that adds 0 and then
            // sits alone.
            if (newRowWidth > effW) {
                // The child view's width can't be wrapped into this row,
                // terminate this row
                width = Math.max(width, rowWidth);
                height += rowHeight;

                // Start to a new row with the child view and its width / height
                rowWidth = childWidth;
                rowHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                // Add the child view's width to the current row
                rowWidth = newRowWidth;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight()
                        + params.topMargin + params.bottomMargin);
            }

            // remember to calc the last child view's space
            if (lastChild) {
                width = Math.max(width, rowWidth);
                height += rowHeight;
            }
        }

        // Horizontal padding is added after the loop because effW left it out. Vertical padding
        // was in height from the start.
        width += getPaddingLeft() + getPaddingRight();

        // Only EXACTLY overrides the computed size. In AT_MOST and UNSPECIFIED the content size is
        // reported as computed.
        width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width;
        height = heightMode == MeasureSpec.EXACTLY ? effH : height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Cleared here because each layout pass rebuilds the rows from scratch.
        childRows.clear();
        rowHeights.clear();
        rowLefts.clear();

        // width is the space inside the horizontal padding. height is the full view height, which
        // the vertical gravity offset is measured against.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();

        int occupiedHeight = getPaddingTop();

        List<View> row = new ArrayList<View>();

        int rowWidth = 0;
        int rowHeight = 0;

        int p = 0;
        float horizontalGravityFactor;
        // Only the horizontal bits are used. START and END mask to the same values as LEFT and
        // RIGHT, so rows align to those absolute sides. A factor of 0 packs rows left, 0.5 centres
        // them and 1 pushes them right.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                horizontalGravityFactor = 0;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = .5f;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1;
                break;
            default:
                horizontalGravityFactor = 0;
        }

        // Calculate rows' heights
        int childCount = getChildCount();
        // Regroups the visible children into rows with the same wrap test as onMeasure, now
        // against the laid-out inner width and the measured sizes.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Get the child view's LayoutParams
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // Get the child view's width and height with margins
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;

            // Add the child view's width to the current row if the child
            // view can be wrapped into this row
            int newRowWidth = rowWidth + childWidth;
            // The wrap test here uses the view width inside the padding.
            if (newRowWidth > width) {
                // The child view's width can't be wrapped into this row,
                // terminate this row
                rowHeights.add(rowHeight);
                childRows.add(row);

                // The leftover space is scaled by the factor. For example, width 300, a row of 240
                // and centred gravity give (300 - 240) * 0.5 = 30 px added to the left padding.
                int extraPadding = (int) ((width - rowWidth) * horizontalGravityFactor);
                rowLefts.add(getPaddingLeft() + extraPadding);

                // Start a row with the child and its width / height
                row = new ArrayList<View>();
                // occupiedHeight sums the finished rows so vertical gravity can compare the total
                // with the view height.
                occupiedHeight += rowHeight;
                rowHeight = 0;
                rowWidth = 0;
            }

            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            row.add(child);
        }

        // The open row is always closed here, so there is always at least one row. That row is
        // empty with height 0 when every child is GONE.
        rowHeights.add(rowHeight);
        childRows.add(row);

        int extraPadding = (int) ((width - rowWidth) * horizontalGravityFactor);
        rowLefts.add(getPaddingLeft() + extraPadding);

        /**
         * Get vertical gravity
         */
        occupiedHeight += rowHeight + getPaddingBottom();
        int verticalGravityOffset;

        // Example: height 500 with 300 occupied (both paddings included) gives an offset of 100
        // for center and 200 for bottom. The offset turns negative when the rows overflow.
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                verticalGravityOffset = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalGravityOffset = (height - occupiedHeight) / 2;
                break;
            case Gravity.BOTTOM:
                verticalGravityOffset = height - occupiedHeight;
                break;
            default:
                verticalGravityOffset = 0;
                break;
        }

        // Get the top coordinate
        int yPos = getPaddingTop();

        // Layout children
        int rows = childRows.size();

        // Each row is placed at yPos. p starts at the row's precomputed left edge and runs across
        // the row.
        for (int i = 0; i < rows; i++) {
            rowHeight = rowHeights.get(i);
            row = childRows.get(i);
            p = rowLefts.get(i);

            childCount = row.size();

            for (int j = 0; j < childCount; j++) {
                View childView = row.get(j);
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }

                LayoutParams params = (LayoutParams) childView.getLayoutParams();

                // If set to MATCH_PARENT, force it to fit the row's height,
                // else keep it the way it is
                if (params.height == LayoutParams.MATCH_PARENT) {

                    // Children with MATCH_PARENT height are re-measured here to the row height
                    // minus their margins, so they stretch to the tallest sibling. hs holds the
                    // width mode first and is then reused for the height spec.
                    int ws;
                    int hs;

                    // Same width rules as onMeasure, applied to the layout's inner width.
                    if (params.width == LayoutParams.MATCH_PARENT) {
                        ws = width - params.leftMargin - params.rightMargin;
                        hs = MeasureSpec.EXACTLY;
                    } else if (params.width < 0) {
                        ws = width;
                        hs = MeasureSpec.AT_MOST;
                    } else {
                        ws = params.width;
                        hs = MeasureSpec.EXACTLY;
                    }

                    ws = MeasureSpec.makeMeasureSpec(ws, hs);

                    hs = MeasureSpec.makeMeasureSpec(
                            rowHeight - params.topMargin - params.bottomMargin,
                            MeasureSpec.EXACTLY);
                    childView.measure(ws, hs);
                }

                // Get the child view's measured width and height
                int cw = childView.getMeasuredWidth();
                int ch = childView.getMeasuredHeight();

                // Get the vertical gravity
                int childVerticalGravityOffset = 0;

                // isVertical rejects the -1 default and any value without vertical bits. The
                // switch then compares the whole value, so only a plain TOP, CENTER_VERTICAL,
                // CENTER or BOTTOM moves the child. For example, with row 60, child 40 and no
                // margins, centre gives 10 and bottom gives 20.
                if (Gravity.isVertical(params.gravity)) {
                    switch (params.gravity) {
                        case Gravity.TOP:
                            break;
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            childVerticalGravityOffset = (rowHeight - ch - params.topMargin - params.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            childVerticalGravityOffset = rowHeight - ch - params.topMargin - params.bottomMargin;
                            break;
                    }
                }

                // The top adds the row's yPos, the in-row offset, the top margin and the
                // block-wide vertical offset. The left starts at p plus the left margin.
                childView.layout(
                        params.leftMargin + p,
                        yPos + childVerticalGravityOffset + params.topMargin + verticalGravityOffset,
                        p + cw + params.leftMargin,
                        yPos + ch + params.topMargin + childVerticalGravityOffset + verticalGravityOffset);

                // p advances by the full width including both margins, so the next sibling follows
                // directly with no gap.
                p += cw + params.leftMargin + params.rightMargin;
            }

            // Rows stack with no spacing. The block-wide vertical offset is applied per child, not
            // to yPos.
            yPos += rowHeight;
        }
    }

    /**
     * Factory hooks that the generate methods call, so a subclass can substitute its own
     * LayoutParams.
     */
    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so the framework converts others through
        // generateLayoutParams. The casts in onMeasure and onLayout rely on that.
        return super.checkLayoutParams(p)
                && p instanceof LayoutParams;
    }

    /**
     * Margin params plus a per-child gravity. onLayout uses the gravity only for vertical
     * placement within the row.
     */
    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Gravity for the view associated with these LayoutParams.
         *
         * @see android.view.Gravity
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Reads android:layout_gravity from the FlowLayout_Layout styleable and keeps -1 when it
         * is absent.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray a =
                    c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

            try {
                gravity = a.getInt(
                        R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }
    }

    private static boolean isRtlSupported() {
        // ICE_CREAM_SANDWICH is API 14. From that level on, the defaults use START instead of
        // LEFT.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public void setGravity(int gravity) {
        // The inequality test uses the raw argument, so a value that normalises to the current
        // gravity still triggers requestLayout. Missing horizontal bits default to START (or LEFT)
        // and missing vertical bits default to TOP.
        if (mGravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= isRtlSupported() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            mGravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return mGravity;
    }

}
