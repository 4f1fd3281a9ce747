/*
 * Places children left to right in rows, starting a new row when a child's measured width plus
 * horizontal margins would pass the width inside the padding. onMeasure applies that rule to find
 * the widest row and the sum of the row heights. onLayout repeats it to fill lineViews,
 * lineHeights and lineOffsets, then positions each child from those lists. Container gravity
 * shifts each row horizontally and the whole block vertically, and a child's own
 * LayoutParams.gravity can center or bottom-align it in its row. Both passes cast child params to
 * the nested LayoutParams, which checkLayoutParams and the generateLayoutParams overrides keep in
 * place.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public class PlainFlowLayout extends ViewGroup {

    /**
     * START and END mask to LEFT and RIGHT under HORIZONTAL_GRAVITY_MASK, so onLayout aligns rows
     * the same way in either layout direction.
     */
    private int gravity = (supportsRtl() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * Three parallel per-row lists, where index i in each describes the same row; onLayout clears
     * and refills them on every pass.
     */
    private final List<List<View>> lineViews = new ArrayList<List<View>>();

    private final List<Integer> lineHeights = new ArrayList<Integer>();

    private final List<Integer> lineOffsets = new ArrayList<Integer>();

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return toFlowLayoutParams(lp);
    }

    public PlainFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads index 0 of the FlowLayout styleable as container gravity; only a positive value is
        // applied, so an absent attribute (-1) or 0 keeps the default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            int gravity = a.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            a.recycle();
        }
    }

    public PlainFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The framework pass runs first, but its result is replaced by setMeasuredDimension at the
        // end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row width excludes horizontal padding, while selfHeight keeps the full spec size.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Totals are flushed only when the last child is reached, so a GONE last child must
            // still add the open row.
            final boolean lastItem = (i == childCount - 1);
            if (child.getVisibility() == View.GONE) {
                if (lastItem) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, height);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // This second measurement, from the child's own params, decides its size. For width,
            // MATCH_PARENT becomes exactly the inner width minus margins, a fixed size is exact,
            // and wrap is capped at the inner width. Height is exact when fixed, unbounded when
            // this view is unbounded, and otherwise capped at the full spec height.
            int widthSize, widthMode, heightSize, heightMode;
            if (lp.width == LayoutParams.MATCH_PARENT) {
                widthSize = selfWidth - (lp.leftMargin + lp.rightMargin);
                widthMode = MeasureSpec.EXACTLY;
            } else if (lp.width >= 0) {
                widthSize = lp.width;
                widthMode = MeasureSpec.EXACTLY;
            } else {
                widthSize = selfWidth;
                widthMode = MeasureSpec.AT_MOST;
            }
            if (lp.height >= 0) {
                heightSize = lp.height;
                heightMode = MeasureSpec.EXACTLY;
            } else if (selfHeightMode == MeasureSpec.UNSPECIFIED){
                heightSize = 0;
                heightMode = MeasureSpec.UNSPECIFIED;
            } else {
                heightSize = selfHeight;
                heightMode = MeasureSpec.AT_MOST;
            }
            child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize, heightMode));

            int childWidth = child.getMeasuredWidth() + (lp.leftMargin + lp.rightMargin);

            // Example: with an inner width of 300, a row at 200 and a 120-wide child gives 320, so
            // the row closes and the child starts a new row of width 120; a row that fits grows
            // and keeps its tallest child's height.
            if (lineWidth + childWidth > selfWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                lineHeight = child.getMeasuredHeight() + lp.topMargin;
                lineHeight += lp.bottomMargin;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            if (lastItem) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // Row widths exclude padding, so it is added once here; height already began with the
        // vertical padding.
        width +=  getPaddingLeft() + getPaddingRight();

        // In EXACTLY mode the result is the spec's width or selfHeight. AT_MOST and UNSPECIFIED
        // both use the summed content size.
        widthMeasureSpec = selfWidthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width;
        heightMeasureSpec = selfHeightMode == MeasureSpec.EXACTLY ? selfHeight : height;

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from the current children and measured sizes, so rows from a previous
        // pass must not remain.
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();


        // height is the full view height; bottom padding is subtracted only when linePadding is
        // computed.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();
        int lineHeight = 0;
        int lineWidth = 0;
        float horizontalGravityFactor;
        int verticalGravityFactor;
        int usedHeight = getPaddingTop();
        List<View> container = new ArrayList<View>();

        // fraction of the free line width placed before the first child
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1.0f;
                break;
            case Gravity.LEFT:
            default:
                horizontalGravityFactor = 0;
        }



        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + (lp.leftMargin + lp.rightMargin);
            // The bottom margin is added when the row height is updated, so childHeight covers
            // only the measured height and top margin.
            int childHeight = child.getMeasuredHeight() + lp.topMargin;

            // This is the same wrap rule as onMeasure, against the width inside the padding. A
            // first child wider than the view records an empty zero-height row before it.
            if (childWidth + lineWidth > width) {
                lineHeights.add(lineHeight);
                lineViews.add(container);
                // The row's free space times the factor, plus the left padding, gives its first
                // child's x; for example, width 300, a row of 200 and center gravity give 50 +
                // paddingLeft.
                lineOffsets.add((int) ((width - lineWidth) * horizontalGravityFactor)+getPaddingLeft());
                usedHeight += lineHeight;

                lineHeight = 0;
                lineWidth = 0;
                container = new ArrayList<View>();
            }

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight + lp.bottomMargin);
            container.add(child);
        }

        // The open row is always recorded, so even with no visible children there is one empty row
        // of height 0.
        lineHeights.add(lineHeight);
        lineViews.add(container);
        lineOffsets.add((int) (horizontalGravityFactor * (width - lineWidth)) + getPaddingLeft());

        usedHeight += lineHeight;

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                // Factors are in halves: 0, 1 or 2 times the free height, divided by 2, puts the
                // block at the top, middle or bottom.
                verticalGravityFactor = 1;
                break;
            case Gravity.BOTTOM:
                verticalGravityFactor = 2;
                break;
            case Gravity.TOP:
            default:
                verticalGravityFactor = 0;
        }

        // Example: height 500, usedHeight 300 and no bottom padding give 100 when centered and 200
        // at the bottom. usedHeight includes paddingTop but not paddingBottom.
        int linePadding = verticalGravityFactor * (height - getPaddingBottom() - usedHeight) / 2;

        int lAll = lineViews.size();
        // top of the current line
        lineHeight = getPaddingTop();

        for (int i = 0; i < lAll; i++) {
            List<View> lineView = lineViews.get(i);

            int left = lineOffsets.get(i);

            int lViewsAll = lineView.size();
            for (int j = 0; j < lViewsAll; j++) {
                View child = lineView.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // A MATCH_PARENT-height child is measured again to exactly its row height less
                // vertical margins, so a row of 80 with margins 5 and 5 gives 70; the width spec
                // is rebuilt as in onMeasure.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int cWidthSpec, cWidthMode, cHeightSpec;

                    if (lp.width == MarginLayoutParams.MATCH_PARENT) {
                        cWidthSpec = width - (lp.leftMargin + lp.rightMargin);
                        cWidthMode = MeasureSpec.EXACTLY;
                    } else if (lp.width >= 0) {
                        cWidthSpec = lp.width;
                        cWidthMode = MeasureSpec.EXACTLY;
                    } else {
                        cWidthSpec = width;
                        cWidthMode = MeasureSpec.AT_MOST;
                    }

                    cHeightSpec = lineHeights.get(i) - (lp.topMargin + lp.bottomMargin);
                    child.measure(MeasureSpec.makeMeasureSpec(cWidthSpec, cWidthMode), MeasureSpec.makeMeasureSpec(cHeightSpec, MeasureSpec.EXACTLY));
                    cWidth = child.getMeasuredWidth();
                    cHeight = child.getMeasuredHeight();
                }


                int top = lineHeight;

                // Per-child gravity is matched as a whole value, so only CENTER, CENTER_VERTICAL
                // or BOTTOM on their own move the child, while values mixed with horizontal bits,
                // TOP or -1 leave it at the row top. Example: a row of 80 and a child of 40 with
                // no margins gives +20 when centered and +40 at the bottom.
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                        case Gravity.CENTER:
                        case Gravity.CENTER_VERTICAL:
                            top += (lineHeights.get(i) - cHeight - lp.topMargin - lp.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            top += lineHeights.get(i) - cHeight - lp.topMargin - lp.bottomMargin;
                            break;
                    }
                }

                // Left and top include the child's leading margins and the block shift
                // linePadding; right and bottom add the measured size.
                child.layout(lp.leftMargin + left, lp.topMargin + top + linePadding, left + cWidth + lp.leftMargin,top + cHeight + lp.topMargin + linePadding);

                // Advances past the child and both its horizontal margins, matching the width
                // counted when rows were formed.
                left += cWidth + (lp.leftMargin + lp.rightMargin);

            }
            lineHeight += lineHeights.get(i);
        }


    }

    protected LayoutParams toFlowLayoutParams(ViewGroup.LayoutParams lp) {
        // Used when a child arrives with params of another type; the width and height are copied,
        // margins start at 0 and gravity starts at -1.
        return new LayoutParams(lp);
    }

    public LayoutParams newLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams newDefaultLayoutParams() {
        // Children added without params fill the inner width, so each takes its own row, and
        // onLayout stretches them to their row height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other param types makes the framework convert them through
        // generateLayoutParams, so the casts in onMeasure and onLayout hold.
        return super.checkLayoutParams(p) && p instanceof LayoutParams;
    }

    @TargetApi(14)
    public void setGravity(int gravity){
        // Only a changed value is processed: a missing horizontal part becomes START or LEFT and a
        // missing vertical part becomes TOP, so setGravity(Gravity.BOTTOM) stores START | BOTTOM
        // before requesting layout.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= supportsRtl() ? Gravity.START : Gravity.LEFT;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            requestLayout();
        }
    }

    public int getGravity(){
        return gravity;
    }


    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Read from index 0 of FlowLayout_Layout in XML; -1 means unset and keeps the child at its
         * row top.
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                gravity = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }


    private static boolean supportsRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

}
