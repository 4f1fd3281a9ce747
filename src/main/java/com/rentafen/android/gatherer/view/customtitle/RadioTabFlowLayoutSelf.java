/*
 * Lays out selectable tab views in wrapped rows and tracks which of them are selected. onMeasure
 * wraps children into rows by their measured width plus margins to size the view. onLayout groups
 * the visible children into rows again, spreads each row's spare width over its gaps (except on
 * the last row), and centres each last-row child under the child at the same index in the row
 * above. setData rebuilds one tab per model and registers this layout with each tab. ChangeState
 * then keeps one selectedTab in SINGLE_RADIO mode or the selectedTabs list in MULTI_CHECK mode.
 * Call setPassChangeToListViewListener before setData, because tabs copy the listener only when
 * they are created.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PassChangeToRadioGroupListenerSelf so that bindChild can register it on each tab;
 * ChangeState is its selection entry point.
 */
public class RadioTabFlowLayoutSelf extends ViewGroup implements PassChangeToRadioGroupListenerSelf {

    /**
     * ChangeState is the only code here that branches on this: SINGLE_RADIO keeps one selectedTab,
     * and MULTI_CHECK mirrors tab states into selectedTabs.
     */
    public static enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    }

    private PassChangeToListViewListener listener;
    /**
     * Set by setData and passed unchanged to every tab through setPos, together with that tab's
     * index.
     */
    private int selectedPosition = 0;
    /**
     * Nothing reassigns this, so onLayout always resolves it to top and left: START masked with
     * HORIZONTAL_GRAVITY_MASK yields LEFT.
     */
    private int gravity = Gravity.TOP | (isApi14OrLater() ? Gravity.START : Gravity.LEFT);
    /**
     * These three are parallel per-row lists, cleared and refilled by onLayout's first pass; index
     * i is row i in each of them.
     */
    private final List<List<View>> lineViews = new ArrayList<List<View>>();
    private final List<Integer> lineHeights = new ArrayList<Integer>();
    private final List<Integer> lineStarts = new ArrayList<Integer>();
    /**
     * Only ChangeState in MULTI_CHECK mode changes this; contains and remove match tabs through
     * equals.
     */
    List<RadioSelectTabSelf> selectedTabs;
    /**
     * Holds the single choice in SINGLE_RADIO mode; while it is null, every onLayout ends by
     * calling selectFirstTab.
     */
    private RadioSelectTabSelf selectedTab;
    private List<RadioSelectTabBaseModel> data;// 数据
    /**
     * Gets an entry only when a row wraps, so it holds one entry fewer than there are rows, and
     * the last row has none.
     */
    private List<Integer> lineSpaces = new ArrayList<Integer>();

    /**
     * Holds the tabs from the last setData in data order; rebuildTabs clears and refills it.
     */
    private List<View> tabViews = new ArrayList<View>();
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;
    int unusedCounter = 0;
    int unusedOffset = 0;
    boolean unusedEnabled = true;

    public RadioTabFlowLayoutSelf(Context context) {
        super(context);
        initTabs();
    }

    public RadioTabFlowLayoutSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public RadioTabFlowLayoutSelf(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    /**
     * Every constructor calls this, so selectedTabs is non-null before any ChangeState.
     */
    private void initTabs() {
        selectedTabs = new ArrayList<RadioSelectTabSelf>();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills both axes; onMeasure then sizes its width to the row
        // width minus its margins.
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * ViewGroup replaces any other params type through generateLayoutParams, so the casts to
     * MarginLayoutParams in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Gravity.START exists only from API 14 on, so older releases fall back to LEFT.
     */
    private static boolean isApi14OrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return listener;
    }

    /**
     * createTab copies the listener when it makes a tab, so tabs built before this call keep the
     * old value.
     */
    public void setPassChangeToListViewListener(PassChangeToListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Works in two passes: the first groups visible children into rows and records each row's
     * height, start x and spare width; the second places the rows top to bottom.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();
        lineSpaces = new ArrayList<Integer>();
        lineViews.clear();
        lineHeights.clear();
        lineStarts.clear();
        // The width excludes horizontal padding, but the height keeps vertical padding, which the
        // vertical gravity offsets below rely on.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();
        // linePadding and itemPadding stay zero, so rows touch, and nothing is added after a row's
        // first child beyond its margins.
        int linePadding = 0;
        int itemPadding = 0;
        int verticalGravity = this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalGravity = this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int linePadding2 = getPaddingTop();
        List<View> lineViews = new ArrayList<View>();
        float horizontalGravityFactor;
        // The factor is the share of a row's spare width placed before it: 0 puts all of it on the
        // right, 0.5 splits it.
        switch (horizontalGravity) {
            case Gravity.LEFT:
            default:
                horizontalGravityFactor = 0;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = .5f;
                break;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                childWidth += lp.leftMargin + lp.rightMargin;
                childHeight += lp.bottomMargin;
                // A row's height uses both vertical margins, while childHeight carries only the
                // bottom margin.
                int childHeight2 = childHeight + lp.topMargin;
                // A line wraps when this child, margins included, would pass the width inside the
                // padding, as in onMeasure.
                if (lineWidth + childWidth > width) {
                    lineHeights.add(lineHeight);
                    this.lineViews.add(lineViews);
                    // The start is paddingLeft plus the gravity share of the spare width, and
                    // lineSpace is the remainder; for example, width 300 and row width 270 at
                    // factor 0 give start = paddingLeft and lineSpace 30.
                    lineStarts.add(((int) ((width - lineWidth) * horizontalGravityFactor)) + getPaddingLeft());
                    int lineSpace = width - lineWidth - ((int) ((width - lineWidth) * horizontalGravityFactor));
                    lineSpaces.add(lineSpace);
                    // Accumulates paddingTop plus every row height, which the vertical gravity
                    // offset reads.
                    linePadding2 += lineHeight + linePadding;
                    lineHeight = 0;
                    lineWidth = 0;
                    lineViews = new ArrayList<View>();
                }
                lineWidth += childWidth + itemPadding;
                lineHeight = Math.max(lineHeight, childHeight2);
                lineViews.add(child);
            }
        }
        // Closes the open row after the loop; it gets a start but no lineSpaces entry, so it is
        // never stretched.
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);
        lineStarts.add(((int) (horizontalGravityFactor * (width - lineWidth))) + getPaddingLeft());
        linePadding2 += lineHeight;
        int linePadding3 = 0;
        int verticalGravityFactor;
        switch (verticalGravity) {
            case Gravity.TOP:
            default:
                verticalGravityFactor = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                // The offset is measured against a total that includes paddingTop; height 200,
                // paddingTop 10 and rows of 40 and 50 give a total of 100, so centre adds 50 and
                // bottom adds 100.
                verticalGravityFactor = (height - linePadding2 - linePadding3) / 2;
                break;
            case Gravity.BOTTOM:
                verticalGravityFactor = height - linePadding2 - linePadding3;
                break;
        }
        int numLines = this.lineViews.size();
        // From here on, this holds the top of the current row.
        linePadding2 = getPaddingTop();
        List<View> lastLineViews = new ArrayList<View>();
        List<Integer> lastLineWidth = new ArrayList<Integer>();
        for (int i = 0; i < numLines; i++) {
            lineHeight = lineHeights.get(i);
            lineViews = this.lineViews.get(i);
            int childLeft = lineStarts.get(i);
            int childSpace = lineViews.size();
            int lineSpace = 0;
            // The last row has no lineSpaces entry and a one-child row has no gap, so both skip
            // the lookup and the division, and the row stays packed from its start.
            if (i < numLines - 1) {
                if (childSpace > 1) {
                    lineSpace = lineSpaces.get(i);
                    // Spare width is shared per gap, so 30 spread over three children gives 15 per
                    // gap, with the integer remainder dropped.
                    lineSpace = lineSpace / (childSpace - 1);
                }
            }
            for (int j = 0; j < childSpace; j++) {
                View child = lineViews.get(j);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Rows are placed in order, so these recorded children already have their final
                // left by the time the last row reads getLeft.
                if (numLines > 1 && i == numLines - 2) {
                    // 对于倒数第二状态的view进行记录，等最后一个状态的view动态跑在上面
                    lastLineViews.add(child);
                    lastLineWidth.add(childWidth);
                }
                if (child.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    // A MATCH_PARENT-height child is remeasured to the row height minus its
                    // vertical margins; childHeightMode here is really the width mode.
                    if (lp.height == -1) {
                        int width2 = width;
                        int childHeightMode = MeasureSpec.EXACTLY;
                        if (lp.width == -1) {
                            width2 = width - lp.leftMargin - lp.rightMargin;
                        } else if (lp.width >= 0) {
                            width2 = lp.width;
                        } else {
                            childHeightMode = MeasureSpec.AT_MOST;
                        }
                        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight - lp.topMargin - lp.bottomMargin,
                                MeasureSpec.EXACTLY);
                        child.measure(MeasureSpec.makeMeasureSpec(width2, childHeightMode), childHeightMeasureSpec);
                        childWidth = child.getMeasuredWidth();
                        childHeight = child.getMeasuredHeight();
                    }
                    // Three 90-px children without margins, starting at 0 with a gap of 15, land
                    // at 0, 105 and 210, so the last one ends at 300.
                    if (j > 0) {
                        int dw = lp.leftMargin + childLeft + lineSpace;
                        int dh = linePadding3 + lp.topMargin + linePadding2 + verticalGravityFactor;
                        child.layout(dw, dh, dw + childWidth, dh + childHeight);
                        childLeft += lp.leftMargin + childWidth + lp.rightMargin + lineSpace;
                    } else {
                        int dw = lp.leftMargin + childLeft;
                        int dh = linePadding3 + lp.topMargin + linePadding2 + verticalGravityFactor;
                        child.layout(dw, dh, dw + childWidth, dh + childHeight);
                        childLeft += lp.leftMargin + childWidth + lp.rightMargin + itemPadding;
                    }
                    // Each last-row child that has a partner at the same index in the row above is
                    // laid out again, centred under that partner; any extra children keep their
                    // packed position.
                    if (i == numLines - 1) {

                        if (j < lastLineWidth.size()) {
                            int deltaH = Math.round(lastLineWidth.get(j) / 2);
                            int deltaT = Math.round(childWidth / 2);
                            // Above child at left 105 with width 90 has centre 150, so a 60-px
                            // child spans 120 to 180; the widths used exclude margins.
                            int dw = lastLineViews.get(j).getLeft() + deltaH - deltaT;
                            int dh = linePadding3 + lp.topMargin + linePadding2 + verticalGravityFactor;

                            child.layout(dw, dh, lastLineViews.get(j).getLeft() + deltaH + deltaT, dh
                                    + childHeight);
                        }
                    }
                }
            }

            // Moves down by the height of the finished row before the next one.
            linePadding2 += lineHeight + linePadding;
        }
        // MULTI_CHECK never sets selectedTab, so in that mode this runs on every layout pass and
        // only syncs the first tab into selectedTabs.
        if (selectedTab == null) {
            selectFirstTab();
        }
        System.currentTimeMillis();
    }

    @Override
    public void addView(View child) {
        // Binds after super so the child is already attached when it is registered.
        super.addView(child);
        bindChild(child);
    }

    /**
     * Non-tab children are skipped and nothing happens with no tabs; in SINGLE_RADIO mode this
     * also deselects all the others.
     */
    public void selectFirstTab() {// 如果没有选中项,选中第一个
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTabSelf) {
                    ChangeState((RadioSelectTabSelf) getChildAt(i));
                    return;
                }
            }
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        bindChild(child);
    }

    /**
     * Non-tab children are ignored; tabs get this layout as their pListener.
     */
    private void bindChild(View child) {
        if (child instanceof RadioSelectTabSelf) {
            ((RadioSelectTabSelf) child).setpListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a provisional size, which setMeasuredDimension at the end overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The last row is closed at the final child, even a GONE one; with no children, the
            // size is padding alone.
            boolean isLastView = i == childCount - 1 ? true : false;
            if (child.getVisibility() == View.GONE) {
                if (isLastView) {
                    maxWidth = Math.max(maxWidth, lineWidth);
                    maxHeight += lineHeight;
                }
                continue;
            }

            // This result is replaced by the explicit child.measure below, which is the
            // measurement the rows use.
            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, maxHeight);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // MATCH_PARENT measures to the inner width minus margins exactly, a fixed width
            // measures exactly, and WRAP_CONTENT measures at most the inner width.
            int childWidthMode = MeasureSpec.EXACTLY;
            int childWidth = selfWidth;
            if (lp.width == -1) {
                childWidth = selfWidth - (lp.leftMargin + lp.rightMargin);
            } else if (lp.width >= 0) {
                childWidth = lp.width;
            } else {
                childWidthMode = MeasureSpec.AT_MOST;
            }

            int childHeightMeasureSpec;
            int childHeightMode = MeasureSpec.EXACTLY;
            int childHeight = selfHeight;
            // A fixed height is exact; otherwise the child measures unbounded under an UNSPECIFIED
            // parent, else at most the parent's height.
            if (lp.height >= 0) {
                childHeight = lp.height;
            } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
                childHeightMode = MeasureSpec.UNSPECIFIED;
                childHeight = 0;
            } else {
                childHeightMode = MeasureSpec.AT_MOST;
            }

            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, childHeightMode);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, childWidthMode), childHeightMeasureSpec);

            int childSelfWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Applies the same wrap rule as onLayout; a first child wider than the row closes an
            // empty row of height 0.
            if (lineWidth + childSelfWidth > selfWidth) {
                maxWidth = Math.max(maxWidth, lineWidth);
                maxHeight += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth = childSelfWidth;
            } else {
                lineWidth += childSelfWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            if (isLastView) {
                maxWidth = Math.max(maxWidth, lineWidth);
                maxHeight += lineHeight;
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        // Non-exact axes use the content: rows of 40 and 50 with 8 px padding on top and bottom
        // give 106.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : maxWidth,
                (modeHeight == MeasureSpec.EXACTLY) ? selfHeight : maxHeight);
    }

    private boolean isTab(View child) {
        return child instanceof RadioSelectTabSelf;
    }

    /**
     * In SINGLE_RADIO mode this clears selection on every tab child and selects only the given
     * one. In MULTI_CHECK mode it copies the tab's current selected state into selectedTabs, each
     * tab at most once.
     */
    @Override
    public void ChangeState(RadioSelectTabSelf tab) {
        if (this.getRadioType() == RadioTabType.SINGLE_RADIO) {
            for (int i = 0; i < this.getChildCount(); i++) {
                if (isTab(this.getChildAt(i)))
                    this.getChildAt(i).setSelected(false);
            }

            // Setting selectedTab here is what stops onLayout from calling selectFirstTab.
            tab.setSelected(true);
            this.selectedTab = tab;
        } else {
            if (tab.isSelected()) {
                if (!this.selectedTabs.contains(tab))
                    this.selectedTabs.add(tab);
            } else {
                this.selectedTabs.remove(tab);
            }
        }
    }

    /**
     * Every tab gets MULTI_CHECK as its own type, whatever this layout's radioType is, and takes
     * its selected state from the model.
     */
    private RadioSelectTabSelf createTab(String string, RadioSelectTabBaseModel model) {
        RadioSelectTabSelf select = new RadioSelectTabSelf(getContext());
        select.setText(string);
        select.setBoundObj(model);
        select.setSelected(model.getSelected());
        select.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (listener != null)
            select.setPassChangeToListViewListener(listener);
        select.setRadioType(RadioTabType.MULTI_CHECK);
        select.setGravity(Gravity.CENTER);
        return select;
    }

    /**
     * The width and height are fixed from dimensions, so onLayout's MATCH_PARENT remeasure never
     * applies to these tabs; the right and bottom margins share one dimension, and the left and
     * top margins stay zero.
     */
    private static MarginLayoutParams createTabLayoutParams(Context context) {
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        params.height = (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d2);
        params.width = (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d1);
        return params;
    }

    public List<RadioSelectTabBaseModel> getmData() {
        return data;
    }

    /**
     * Replaces every child with freshly built tabs, using position as each tab's shared setPos
     * argument.
     */
    public void setData(List<RadioSelectTabBaseModel> data, int position) {
        this.selectedPosition = position;
        this.data = data;
        rebuildTabs();
    }

    /**
     * data must be non-null. Old tabs and selectedTab are dropped; selectedTabs is not reset.
     */
    private void rebuildTabs() {
        this.removeAllViews();
        selectedTab = null;
        tabViews.clear();
        // Empty data leaves no children, so selectedTab stays null and selectFirstTab finds
        // nothing.
        for (int i = 0; i < data.size(); i++) {
            RadioSelectTabSelf tab = createTab(data.get(i).getRegionName(), data.get(i));
            tab.setPos(selectedPosition, i);
            // This addView overload is not overridden here, so bindChild is called directly.
            addView(tab, i, createTabLayoutParams(getContext()));
            bindChild(tab);
            // A tab the data marks selected stays the single choice instead of the first.
            if (getRadioType() == RadioTabType.SINGLE_RADIO && tab.isSelected())
                ChangeState(tab);
            tabViews.add(tab);
        }
    }

    public RadioSelectTabSelf getChoosedRadioSelectTab() {
        return selectedTab;
    }

    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

}
