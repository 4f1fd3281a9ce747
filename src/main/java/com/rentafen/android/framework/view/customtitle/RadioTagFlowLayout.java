/*
 * Arranges child views left to right in lines and also handles tag selection. A new line starts
 * when the next child, with its margins, would pass the width inside the padding. onMeasure walks
 * the children once to find the widest line and the summed line heights, and sizes itself from
 * them unless the spec is EXACTLY. onLayout splits the lines again from the measured sizes and
 * records them in four parallel lists. It then places each child, spreading each non-last line's
 * spare width into the gaps in the grid flow types. Setting an adapter rebuilds the children, and
 * addView makes this layout the click listener of every RadioTagForFlowLayout child, so a click
 * comes back to onRadioStateChanged.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;

import java.util.ArrayList;
import java.util.List;

public class RadioTagFlowLayout extends ViewGroup implements RadioTagForFlowLayout.OnRadioStateChangeListener {

    /**
     * Default gravity is top-start, with LEFT below API 14. After onLayout masks it with
     * HORIZONTAL_GRAVITY_MASK, either value falls to a horizontal factor of 0.
     */
    private int mGravity = Gravity.TOP | (isApi14OrHigher() ? Gravity.START : Gravity.LEFT);

    /**
     * Per-line records rebuilt by every onLayout pass. Index i of lineViews, lineHeights and
     * lineStarts describes line i.
     */
    private final List<List<View>> lineViews = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private final List<Integer> lineStarts = new ArrayList<>();
    /**
     * Holds one entry per closed line only. The last line never adds one, which is why onLayout
     * reads it only for lines before the last.
     */
    private List<Integer> lineRemainders = new ArrayList<>();
    private AbsRadioTagFlowLayoutAdapter adapter;

    /**
     * SINGLE_RADIO makes onRadioStateChanged select exactly the clicked tag and makes refreshViews
     * pick a default tab. MULTI_CHECK toggles the clicked tag instead.
     */
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;
    /**
     * GRID_SHORT_TYPE and GRID_STRICT_TYPE add spare width between children of non-last lines.
     * GRID_STRICT_TYPE also re-centres last-line children under the line above. ORIGIN_TYPE packs
     * children with margins only.
     */
    private FlowType flowType = FlowType.GRID_STRICT_TYPE;
    /**
     * Built lazily by getDefaultChildLayoutParams unless set first. refreshViews gives this one
     * instance to every child it creates, so changes to it reach all of them.
     */
    private LayoutParams mChildLayoutParams = null;

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return toFlowLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return toFlowLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The measure and layout passes cast every child's params to LayoutParams, so any other
        // type must be converted through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    public RadioTagFlowLayout(Context context) {
        super(context);
        init();
    }

    public RadioTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected LayoutParams toFlowLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    public LayoutParams toFlowLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private static boolean isApi14OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    private void init() {

    }

    /**
     * Relies on the sizes from onMeasure. It repeats the same line-breaking rule, then places the
     * children in a second loop over the recorded lines.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clears the state of the previous pass, since layout can run many times on the same view.
        lineRemainders = new ArrayList<>();
        lineViews.clear();
        lineHeights.clear();
        lineStarts.clear();
        // Width excludes horizontal padding and is the space lines wrap in. Height is the full
        // view height and is only used for vertical gravity.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();
        int measuredHeight;
        int measuredWidth;
        int childCount = this.getChildCount();
        int usedWidth = 0;
        int lineHeight = 0;
        int paddingTop = this.getPaddingTop();
        // This local list shadows the field and collects the children of the line being built. It
        // is pushed into the field when the line closes.
        List<View> lineViews = new ArrayList<>();
        float horizontalGravityFactor;
        View view;
        LayoutParams lp;
        int childMeasuredWidth;
        int childMeasuredHeight;
        // The factor is the share of a line's free width placed before its first child. For
        // example, with inner width 300, 250 used and CENTER_HORIZONTAL, the line starts at (300 -
        // 250) * 0.5 = 25 plus left padding.
        int mGravityHorizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (mGravityHorizontal) {
            case Gravity.LEFT:
            default:
                horizontalGravityFactor = 0;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = 0.5F;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1;
                break;
        }
        for (int i = 0; i < childCount; i++) {
            view = this.getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                lp = (LayoutParams) view.getLayoutParams();
                childMeasuredWidth = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childMeasuredHeight = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                // A line closes as soon as the next child, with its margins, would overflow the
                // width inside the padding. That child then starts the next line.
                if (usedWidth + childMeasuredWidth > width) {
                    this.lineHeights.add(lineHeight);
                    this.lineViews.add(lineViews);
                    this.lineStarts.add((int) ((width - usedWidth) * horizontalGravityFactor) + getPaddingLeft());

                    // The same free space times the factor, without the padding. It is subtracted
                    // so the gaps only receive the part that gravity did not already put in front
                    // of the line.
                    int hGravity = (int) ((width - usedWidth) * horizontalGravityFactor);
                    // This is the free space left on a closed line, shared later between the gaps
                    // of its children. For example, with inner width 300, usedWidth 250 and factor
                    // 0, the remnant is 300 - 250 - 0 = 50.
                    int remnant = width - usedWidth - hGravity;
                    lineRemainders.add(remnant);

                    // Adds up the heights of closed lines. Here it serves only to find the total
                    // content height after the loop.
                    paddingTop = paddingTop + lineHeight;

                    lineHeight = 0;
                    usedWidth = 0;
                    lineViews = new ArrayList<>();
                }

                usedWidth += childMeasuredWidth;
                lineHeight = Math.max(lineHeight, childMeasuredHeight);
                lineViews.add(view);
            }
        }
        // The last line is closed outside the loop, and no remainder is recorded for it, so its
        // children are never spread apart.
        this.lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);
        this.lineStarts.add((int) ((width - usedWidth) * horizontalGravityFactor) + getPaddingLeft());

        // Content height from the top padding to the bottom of the last line. Bottom padding is
        // not included.
        int flowLayoutHeight = paddingTop + lineHeight;
        int verticalGravityMoveValue = 0;


        // Shifts every line by the free vertical space. For example, height 500 with content 300
        // moves by 200 for BOTTOM and 100 for CENTER_VERTICAL. Top gravity leaves 0, and content
        // taller than the view gives a negative shift.
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                verticalGravityMoveValue = height - flowLayoutHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalGravityMoveValue = (height - flowLayoutHeight) / 2;
        }

        int lineNum = this.lineViews.size();

        int left;
        int top = this.getPaddingTop();
        List<View> lastLineViews = new ArrayList<>();
        List<Integer> lastLineViewsWidth = new ArrayList<>();
        for (int i = 0; i < lineNum; i++) {
            lineHeight = this.lineHeights.get(i);
            lineViews = this.lineViews.get(i);
            left = this.lineStarts.get(i);
            int lineChildNum = lineViews.size();
            // Spreads a closed line's remnant evenly over its gaps, using integer division. For
            // example, a remnant of 50 over 3 children gives 50 / 2 = 25 before the second and
            // third children. A last line or a single-child line gets 0.
            int itemPadding = i < lineNum - 1 && lineChildNum > 1 ? lineRemainders.get(i) / (lineChildNum - 1) : 0;

            for (int j = 0; j < lineChildNum; j++) {
                view = lineViews.get(j);
                if (view.getVisibility() != View.GONE) {
                    lp = (LayoutParams) view.getLayoutParams();

                    int childWidthMeasureSpec;
                    // Children whose height is MATCH_PARENT are measured again so they fill the
                    // line height less their vertical margins. The width spec follows the same
                    // rules as onMeasure.
                    if (lp.height == LayoutParams.MATCH_PARENT) {
                        if (lp.width == LayoutParams.MATCH_PARENT) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                        } else if (lp.width < 0) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                        } else {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                        }

                        childMeasuredHeight = MeasureSpec.makeMeasureSpec(lineHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                        view.measure(childWidthMeasureSpec, childMeasuredHeight);
                    }

                    measuredHeight = view.getMeasuredHeight();
                    measuredWidth = view.getMeasuredWidth();

                    //记录倒数第二行的childView及其宽度
                    int lastLineDepth = 2;
                    // Records the children and measured widths of the second-to-last line. The
                    // last line uses them to centre its children under the ones above.
                    if (lineNum > 1 && i == lineNum - lastLineDepth) {
                        lastLineViews.add(view);
                        lastLineViewsWidth.add(Integer.valueOf(measuredWidth));
                    }

                    int childVerticalGravityMoveValue = 0;
                    // A child's own gravity moves it within its line. Only the exact values
                    // CENTER_VERTICAL, CENTER and BOTTOM match, so combined flags and the default
                    // of -1 leave it at the line top.
                    if (Gravity.isVertical(lp.gravity)) {
                        int vGravity = lp.gravity;
                        switch (vGravity) {
                            case Gravity.CENTER_VERTICAL:
                            case Gravity.CENTER:
                                childVerticalGravityMoveValue = (lineHeight - measuredHeight - lp.topMargin - lp.bottomMargin) / 2;
                                break;
                            case Gravity.BOTTOM:
                                childVerticalGravityMoveValue = lineHeight - measuredHeight - lp.topMargin - lp.bottomMargin;
                        }
                    }

                    // In grid types, every child after the first gets itemPadding before it. Left
                    // therefore moves by margins, width and padding, while the first child sits at
                    // the line start.
                    if (getFlowType() == FlowType.GRID_SHORT_TYPE || getFlowType() == FlowType.GRID_STRICT_TYPE) {
                        if (j > 0) {
                            view.layout(left + lp.leftMargin + itemPadding,
                                    top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin,
                                    left + measuredWidth + lp.leftMargin + itemPadding,
                                    top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin + measuredHeight);
                            left = left + lp.leftMargin + measuredWidth + lp.rightMargin + itemPadding;
                        } else {
                            view.layout(left + lp.leftMargin,
                                    top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin,
                                    left + measuredWidth + lp.leftMargin,
                                    top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin + measuredHeight);
                            left = left + lp.leftMargin + measuredWidth + lp.rightMargin;
                        }
                    } else {
                        view.layout(left + lp.leftMargin,
                                top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin,
                                left + measuredWidth + lp.leftMargin,
                                top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin + measuredHeight);

                        left = left + lp.leftMargin + measuredWidth + lp.rightMargin;
                    }

                    // Handles last-line children whose index also exists in the line above. In
                    // GRID_STRICT_TYPE each is re-laid so its centre matches that child's centre.
                    // For example, a child above at left 100 and width 80 gives centre 140, so a
                    // child of width 60 spans 110 to 170. Horizontal margins are not applied here.
                    if (i == lineNum - 1 && j < lastLineViewsWidth.size()) {
                        int paddingRight = Math.round(lastLineViewsWidth.get(j) / 2);
                        int nowPadding = Math.round(measuredWidth / 2);
                        if (getFlowType() == FlowType.GRID_STRICT_TYPE) {
                            view.layout(lastLineViews.get(j).getLeft() + paddingRight - nowPadding,
                                    top + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin,
                                    lastLineViews.get(j).getLeft() + paddingRight + nowPadding,
                                    top + measuredHeight + childVerticalGravityMoveValue + verticalGravityMoveValue + lp.topMargin);
                        }
                    }
                }
            }
            // Moves down by this line's height. The vertical gravity shift is added separately at
            // each child's top.
            top = top + lineHeight;
        }
    }

    public AbsRadioTagFlowLayoutAdapter getmRadioTagFlowLayoutAdapter() {
        return adapter;
    }

    /**
     * Rebuilds all children at once through refreshViews, which reads the adapter straight away,
     * so a non-null adapter is expected.
     */
    public void setmRadioTagFlowLayoutAdapter(AbsRadioTagFlowLayoutAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }

    /**
     * 设置选中第一个值
     */
    public void selectDefaultTab() {
        //默认选中第一个
        if (getChildCount() > 0) {
            // Only the first child that is a RadioSelectTabSelf is handled, and it goes through
            // onRadioStateChanged. In single mode this clears every other tag child.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTabSelf) {
                    onRadioStateChanged((RadioTagForFlowLayout) getChildAt(i));
                    break;
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every added child passes through here, including the ones built by refreshViews, so each
        // tag reports its clicks to this layout.
        attachStateListener(child);
    }

    private void attachStateListener(View child) {
        if (child instanceof RadioTagForFlowLayout) {
            ((RadioTagForFlowLayout) child).setRadioStateChangeListener(this);
        }
    }

    /**
     * super.onMeasure sets a provisional size, and setMeasuredDimension at the end replaces it.
     * Lines wrap by the same rule onLayout uses, so both passes agree on how many lines there are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        // Inner width that lines wrap in. After the loop it is reused to hold the final measured
        // width.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int contentWidth = 0;
        // Starts with both vertical paddings, so the final height covers padding plus all line
        // heights.
        int contentHeight = this.getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;
        boolean newLine = false;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // The last child flushes the open line into the totals, even when it is GONE.
            if (i == childCount - 1) {
                newLine = true;
            }

            if (child.getVisibility() == GONE) {
                if (newLine) {
                    contentWidth = Math.max(contentWidth, lineWidth);
                    contentHeight += lineHeight;
                }
            } else {
                int childWidthMeasureSpec;
                int childHeightMeasureSpec;
                int height;
                int childWidth = 0;
                // This first measurement is replaced by the explicit specs below. It is the
                // child.measure call that sets the size used from here on.
                this.measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, contentHeight);

                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // MATCH_PARENT takes the inner width minus margins exactly. WRAP_CONTENT may use
                // up to the inner width. A fixed width is used exactly.
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    childWidth = selfWidth - (lp.leftMargin + lp.rightMargin);
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                } else if (lp.width < 0) {
                    childWidth = selfWidth;
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
                } else {
                    childWidth = lp.width;
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                }

                // A fixed height is exact. WRAP_CONTENT or MATCH_PARENT is unbounded when this
                // view's height is UNSPECIFIED, and otherwise may use up to the given height.
                if (lp.height >= 0) {
                    height = lp.height;
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else if (selfHeightMode == MeasureSpec.UNSPECIFIED) {
                    height = 0;
                    childHeightMeasureSpec = MeasureSpec.UNSPECIFIED;
                } else {
                    height = selfHeight;
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int childMeasuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

                int childMeasuredHeight;
                childMeasuredHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                lineWidth += childMeasuredWidth;
                // When the child overflows, the previous line is closed and the child starts a new
                // one. For example, with inner width 300, a line at 250 and a child of 80, 330 >
                // 300, so contentWidth becomes at least 250 and the new line width is 80.
                if (lineWidth > selfWidth) {
                    contentWidth = Math.max(contentWidth, lineWidth - childMeasuredWidth);
                    contentHeight += lineHeight;
                    lineHeight = childMeasuredHeight;
                    lineWidth = childMeasuredWidth;
                } else {
                    lineHeight = Math.max(lineHeight, childMeasuredHeight);
                }

                if (newLine) {
                    contentWidth = Math.max(contentWidth, lineWidth);
                    contentHeight += lineHeight;
                }
            }
        }

        // Outside EXACTLY mode, the width is the widest line plus horizontal padding. In EXACTLY
        // mode it is the spec size.
        int welcomeWidth = contentWidth + this.getPaddingLeft() + this.getPaddingRight();
        if (selfWidthMode != MeasureSpec.EXACTLY) {
            selfWidth = welcomeWidth;
        } else {
            selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        }


        // Outside EXACTLY mode the summed content height is used, including in AT_MOST mode.
        int welcomeHeight = contentHeight;
        if (selfHeightMode == MeasureSpec.EXACTLY) {
            welcomeHeight = selfHeight;
        }
        setMeasuredDimension(selfWidth, welcomeHeight);
    }

    private boolean isRadioTagView(View view) {
        return view instanceof RadioTagForFlowLayout;
    }

    @Override
    public void onRadioStateChanged(RadioTagForFlowLayout radioTagForFlowLayout) {
        if (getRadioType() == RadioTabType.SINGLE_RADIO) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isRadioTagView(getChildAt(i))) {
                    getChildAt(i).setSelected(false);
                }
            }
            radioTagForFlowLayout.setSelected(true);
        } else {
            radioTagForFlowLayout.setSelected(!radioTagForFlowLayout.isSelected());
        }
    }

    /**
     * 设置子控件的LayoutParams
     */
    public void setmChildLayoutParams(LayoutParams layoutParams) {
        // Must be called before an adapter is set to affect the children that refreshViews builds.
        this.mChildLayoutParams = layoutParams;
    }

    /**
     * 生成一个默认的布局属性
     */
    private LayoutParams getDefaultChildLayoutParams(Context context) {
        // Created once from dimension resources: a fixed width and height, plus right and bottom
        // margins of the same size. Later calls return the same instance.
        if (mChildLayoutParams == null) {
            mChildLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mChildLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
            mChildLayoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
            mChildLayoutParams.height = (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d2);
            mChildLayoutParams.width = (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d1);
        }
        return mChildLayoutParams;
    }

    /**
     * 刷新流布局
     */
    private void refreshViews() {
        // Rebuilds the children from scratch, one tag per adapter item. A disabled item has its
        // model's selected flag cleared and its view disabled, so it never counts as the existing
        // selection.
        removeAllViews();
        boolean hasSeletedTab = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioTagForFlowLayout radioTagForFlowLayout = adapter.getRadioTag(i);
            radioTagForFlowLayout.setLayoutParams(getDefaultChildLayoutParams(getContext()));
            addView(radioTagForFlowLayout);
            if (!adapter.getDataModel(i).isEnable()) {
                adapter.getDataModel(i).setSelected(false);
                radioTagForFlowLayout.setEnabled(false);
            }
            if (adapter.getDataModel(i).isSelected()) {
                hasSeletedTab = true;
            }
        }
        //判断是否需要初始化选中第一个值
        if (getRadioType() == RadioTabType.SINGLE_RADIO && !hasSeletedTab) {
            selectDefaultTab();
        }
    }

    /**
     * 流布局加号选项卡的类型
     */
    public RadioTabType getRadioType() {
        return radioType;
    }

    /**
     * 流布局加号选项卡的类型
     */
    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    public FlowType getFlowType() {
        return flowType;
    }

    public void setFlowType(FlowType flowType) {
        this.flowType = flowType;
    }

    /**
     * Margin params plus a per-child gravity. The gravity is -1 when android:layout_gravity is
     * absent, and onLayout then ignores it.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);

            try {
                this.gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                // The typed array is recycled in finally, so it is released even if reading the
                // attribute throws.
                a.recycle();
            }

        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * 加号选项卡的类型
     */
    public enum RadioTabType {
        /**
         * 多选选项卡
         */
        MULTI_CHECK,
        /**
         * 单选选项卡
         */
        SINGLE_RADIO;
    }

    /**
     * 流类型
     */
    public enum FlowType {
        /**
         * 网格，短边绝对等渐进布局
         */
        GRID_SHORT_TYPE,
        /**
         * 网格，绝对等渐进布局
         */
        GRID_STRICT_TYPE,
        /**
         * 原始流布局
         */
        ORIGIN_TYPE;

    }

}
