/*
 * Arranges children in wrapping rows and builds a row of single-select date tabs from a list of
 * strings. onMeasure predicts rows by summing child widths plus margins and wrapping when a line
 * overflows the inner width, and onLayout regroups visible children into rows, applies horizontal
 * gravity, spreads leftover row space between children and shifts everything by vertical gravity.
 * setmData rebuilds the tabs, and addView wires each tab to call back here.
 * onRadioSelfDateTabSelected clears every tab, selects the tapped one, stores it and reports its
 * position. As a page indicator it only forwards page selections to IndicatorLevel2.
 */
package com.rentafen.android.framework.module.photo.crop;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.autoviewpager.indicator.PageIndicator;
import com.rentafen.android.framework.view.customtitle.BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate;
import com.rentafen.android.framework.view.customtitle.PassChangeToListViewListener;
import com.rentafen.android.framework.view.customtitle.PassChangeToRadioGroupListenerSelfDate;
import com.rentafen.android.framework.view.customtitle.RadioSelectTabSelf;
import com.rentafen.android.framework.view.customtitle.RadioSelectTabSelfDate;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayoutSelfIndicator extends ViewGroup implements
        PageIndicator, PassChangeToRadioGroupListenerSelfDate {

    /**
     * Receives the pager's current item and its real page count on each page selection; see
     * onPageSelected.
     */
    public interface IndicatorLevel2 {
        void onPositionChanged(int position, int pagerCount);

    }

    /**
     * Told the chosen tab's child index plus one each time a tab is selected.
     */
    public interface ItemChangeListener {
        void onItemChanged(int position);
    }

    /**
     * Only stored and returned here; the selection logic in this class does not read it.
     */
    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO;
    }

    /** the currently selected radio tab. */
    private RadioSelectTabSelfDate selectedTab;
    private int currentIndex = 0;
    private PassChangeToListViewListener passChangeListener;
    private ViewPager viewPager;
    /**
     * Read by onLayout: the horizontal bits decide how each row's spare width is split, the
     * vertical bits shift all rows together.
     */
    private int mGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    /**
     * Parallel lists rebuilt by every onLayout pass; entry i of rows, rowHeights, rowLeftOffsets
     * and rowSpaces all describe the same row.
     */
    private final List<List<View>> rows = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();
    private final List<Integer> rowLeftOffsets = new ArrayList<>();
    /**
     * Width left on the right of each row after its gravity offset; onLayout divides it into gaps
     * between that row's children.
     */
    private List<Integer> rowSpaces = new ArrayList<Integer>();
    List<RadioSelectTabSelf> radioSelectTabs;
    private List<String> dataList;
    /**
     * Tabs created by rebuildTabs, in data order; cleared on each rebuild.
     */
    private List<View> tabViews = new ArrayList<View>();
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;
    private IndicatorLevel2 indicatorLevel2;
    private BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseWrapperDate;
    private ItemChangeListener itemChangeListener;

    public void setViewPager(ViewPager view) {
        viewPager = view;

    }

    public void setCurrentItem(int item) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    /**
     * The position argument is ignored and the pager's current item is read instead, so when
     * indicatorLevel2 is set, setViewPager must have been called before selections arrive; the
     * count comes from InfiniteViewPager's helper.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPageSelected(int position) {
        if (indicatorLevel2 != null) {
            indicatorLevel2.onPositionChanged(viewPager.getCurrentItem(),
                    InfiniteViewPager.FakePositionHelper
                            .getPagerRealCount(viewPager));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

    }

    public RadioTabFlowLayoutSelfIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        supportsApi14();
        // Creates the lists before any data arrives; setmData later replaces dataList with the
        // caller's list.
        init();
    }

    public RadioTabFlowLayoutSelfIndicator(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        supportsApi14();
        init();
    }

    private void init() {
        radioSelectTabs = new ArrayList<RadioSelectTabSelf>();
        dataList = new ArrayList<String>();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params get MATCH_PARENT both ways, which onMeasure treats as the full
     * inner width and onLayout re-measures to row height.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * Every child must carry MarginLayoutParams because onMeasure and onLayout cast to it; other
     * params are converted through generateLayoutParams(LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static boolean supportsApi14() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return passChangeListener;
    }

    public void setPassChangeToListViewListener(
            PassChangeToListViewListener pListener) {
        passChangeListener = pListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row bookkeeping is rebuilt from scratch on each pass from the children's measured sizes,
        // so it relies on onMeasure having run first.
        rowSpaces = new ArrayList<Integer>();
        rows.clear();
        rowHeights.clear();
        rowLeftOffsets.clear();
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();
        int paddingTop = getPaddingTop();
        int currentRowWidth = 0;
        int currentRowHeight = 0;
        List<View> currentRow = new ArrayList<>();
        float gravityFactor;
        // Horizontal gravity becomes a factor of a row's spare width: left 0, centre 0.5, right 1;
        // any other value acts as left.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            gravityFactor = 0;
            break;
        case Gravity.CENTER_HORIZONTAL:
            gravityFactor = 0.5f;
            break;
        case Gravity.RIGHT:
            gravityFactor = 1;
            break;
        default:
            gravityFactor = 0;
        }

        // Scan through the child views and create layout rows
        // must check childs visibility
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no row space; INVISIBLE ones still do.
            if (child.getVisibility() == View.GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.bottomMargin
                    + lp.topMargin;

            // Wraps against the width inside the padding. A child wider than the whole width
            // on an empty row first records an empty row of height 0.
            if (currentRowWidth + childWidth > width) {
                // Closing a row, for example: inner width 300, row width 200, centre gravity gives
                // an offset of 50 after the left padding and a recorded spare of 300 - 200 - 50 =
                // 50. A child wider than the inner width still closes the current row and then
                // sits alone in a new one.
                rowHeights.add(currentRowHeight);
                rows.add(currentRow);
                int spaceFromLeft = (int) (gravityFactor
                        * (width - currentRowWidth));
                rowLeftOffsets.add(getPaddingLeft() + spaceFromLeft);
                rowSpaces
                        .add(width
                                - currentRowWidth
                                - (int) (gravityFactor * (width - currentRowWidth)));
                // Adds each closed row's height onto the top padding; it is read only for
                // contentHeight below.
                paddingTop += currentRowHeight;
                currentRow = new ArrayList<>();
                currentRowWidth = 0;
                currentRowHeight = 0;
            }

            currentRow.add(child);
            currentRowWidth += childWidth;
            currentRowHeight = Math.max(currentRowHeight, childHeight);
        }

        // The open row is always closed after the loop, so rows holds at least one entry even with
        // no visible children, an empty row of height 0.
        int spaceFromLeft = (int) (gravityFactor
                * (width - currentRowWidth));
        rowSpaces
                .add(width
                 - currentRowWidth
                 - (int) (gravityFactor * (width - currentRowWidth)));
        rowHeights.add(currentRowHeight);
        rows.add(currentRow);
        rowLeftOffsets.add(spaceFromLeft + getPaddingLeft());

        // Top padding plus every row's height; bottom padding is not counted.
        int contentHeight = paddingTop + currentRowHeight;

        // Set vertical gravity
        int verticalGravityMargin = 0;
        // Top or unset vertical gravity leaves the margin at 0; bottom puts the last row against
        // the bottom edge of the view, ignoring bottom padding.
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.CENTER_VERTICAL:
            verticalGravityMargin = (height - contentHeight) / 2;
            break;
        case Gravity.BOTTOM:
            verticalGravityMargin = height - contentHeight;
            break;
        }

        // Case when sum of all height is desiredHeight or more -> contentHeight
        // >= height
        // and verticalGravity = CENTER => negative offset, we want to crop from
        // the top and the bottom

        // Lay out the child views for each row
        final int numberOfRows = rows.size();
        // Rows are stacked from the top padding; verticalGravityMargin is added per child instead
        // of to y.
        int y = getPaddingTop();

        int space = 0;
        // layout the rows we want have
        for (int i = 0; i < numberOfRows; ++i) {
            currentRowHeight = rowHeights.get(i);
            currentRow = rows.get(i);
            spaceFromLeft = rowLeftOffsets.get(i);
            int mHorizontalSpacing = 0;

            // distribute the remaining row space evenly between the children;
            // a row with a single child gets no spacing
            if (currentRow.size() > 1) {
                // Example: inner width 300, left gravity, two children 100 wide with no margins
                // leave 100 spare, giving 100 / 3 = 33 per gap. A single child gets no gap and
                // sits at the gravity offset.
                mHorizontalSpacing = rowSpaces.get(i)
                        / (currentRow.size() + 1);
            }
            space = mHorizontalSpacing;
            // layout child in the row
            for (int j = 0; j < currentRow.size(); ++j) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE)
                    continue;
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Children asking for MATCH_PARENT height are re-measured to exactly the row
                // height minus their vertical margins so they fill the row; the width spec follows
                // the same rules as onMeasure.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int parentWidthMeasureSpec;
                    int childWidthMeasureSpecMode;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        parentWidthMeasureSpec = width - lp.leftMargin - lp.rightMargin;
                        childWidthMeasureSpecMode = MeasureSpec.EXACTLY;
                    } else if (lp.width < 0) {
                        parentWidthMeasureSpec = width;
                        childWidthMeasureSpecMode = MeasureSpec.AT_MOST;
                    } else {
                        parentWidthMeasureSpec = lp.width;
                        childWidthMeasureSpecMode = MeasureSpec.EXACTLY;
                    }
                    child.measure(
                            MeasureSpec.makeMeasureSpec(
                                    parentWidthMeasureSpec,
                                    childWidthMeasureSpecMode),
                            MeasureSpec.makeMeasureSpec(
                                    currentRowHeight - lp.topMargin
                                            - lp.bottomMargin,
                                    MeasureSpec.EXACTLY));
                }

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // Each child starts after the running offset, its left margin and one gap; the
                // offset then moves past its width, both margins and the gap. With a 33 gap, a
                // 100-wide child lands at 33 to 133 and the next child starts at 166.
                child.layout(spaceFromLeft + lp.leftMargin + space,
                        y + lp.topMargin + 0 + verticalGravityMargin,
                        spaceFromLeft + childWidth + lp.leftMargin + space,
                        y + childHeight + lp.topMargin + 0
                                + verticalGravityMargin);
                spaceFromLeft += childWidth + lp.leftMargin + lp.rightMargin
                        + space;
            }
            // Rows stack by their own heights with no spacing between them beyond the children's
            // margins.
            y += currentRowHeight;
        }
    }

    /**
     * Wiring after super.addView means a date tab is listener-linked once it is a child; the
     * addView(child, params) form used by rebuildTabs does the same.
     */
    @Override
    public void addView(View v) {
        super.addView(v);
        attachListener(v);
    }

    /**
     * Selects the child at the given child index only if that child is a date tab; an out-of-range
     * index or a non-tab at that index leaves the selection as it was.
     */
    public void setCurMonthSelected(int index) {
        if (this.getChildCount() > 0) {
            for (int i = 0; i < this.getChildCount(); i++) {
                if (this.getChildAt(i) instanceof RadioSelectTabSelfDate) {
                    if (index == i) {
                        onRadioSelfDateTabSelected((RadioSelectTabSelfDate) this
                                .getChildAt(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        attachListener(child);
    }

    /**
     * Non-tab children get no listener, so they never drive selection.
     */
    private void attachListener(View v) {
        if (v instanceof RadioSelectTabSelfDate) {
            RadioSelectTabSelfDate newTarget = (RadioSelectTabSelfDate) v;
            newTarget.setpListener(this);
        }
    }

    /**
     * Predicts the rows onLayout will build and reports the widest row and the summed row heights
     * plus padding, unless a dimension's spec is EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets provisional dimensions; setMeasuredDimension at the end replaces them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int heightUsed = verticalPadding;
        int viewCount = getChildCount();
        int occupiedLineWidth = 0;
        int occupiedlineHeight = 0;
        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            // Marks the last child so the open line is added to the totals; a trailing GONE child
            // still closes it in the branch below.
            boolean finish = i == viewCount - 1;

            if (child.getVisibility() == GONE) {
                if (finish) {
                    maxWidth = Math.max(maxWidth, occupiedLineWidth);
                    heightUsed += occupiedlineHeight;
                }
                continue;
            }

            // This result is replaced by the explicit measure call below, and only that second
            // result is read.
            measureChildWithMargins(child, widthMeasureSpec,
                    occupiedLineWidth, heightMeasureSpec, heightUsed);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            // Child width as if it was at the start of the line
            int childWidth = 0;
            int childWidthWithMargins = 0;
            int childHeight = 0;
            // MATCH_PARENT width is the inner width minus the child's margins, exactly;
            // WRAP_CONTENT is at most the inner width with margins not deducted; a fixed width is
            // exact.
            int childWidthMode;
            // A fixed height is exact; otherwise the child may use up to the full spec height, or
            // is unbounded when the parent's height is unspecified.
            int childHeightMode;

            // Child width with margins as if it was at the start of the line
            if (lp.width == MarginLayoutParams.MATCH_PARENT) {
                childWidth = width;
                childWidthWithMargins = width - (lp.leftMargin + lp.rightMargin);
                childWidthMode = MeasureSpec.EXACTLY;
            } else if (lp.width < 0) {
                childWidth = width;
                childWidthWithMargins = childWidth;
                childWidthMode = MeasureSpec.AT_MOST;
            } else {
                childWidth = lp.width;
                childWidthWithMargins = childWidth;
                childWidthMode = MeasureSpec.EXACTLY;
            }

            // Child height as if it was at the start of the line
            if (lp.height >= 0) {
                childHeight = lp.height;
                childHeightMode = MeasureSpec.EXACTLY;
            } else if (heightMode != MeasureSpec.UNSPECIFIED) {
                childHeight = height;
                childHeightMode = MeasureSpec.AT_MOST;
            } else {
                childHeight = 0;
                childHeightMode = MeasureSpec.UNSPECIFIED;
            }

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childWidthWithMargins, childWidthMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childHeight, childHeightMode);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childTotalWidth = child.getMeasuredWidth()
                    + lp.leftMargin + lp.rightMargin;
            final int childTotalHeight = child.getMeasuredHeight()
                    + lp.topMargin + lp.bottomMargin;

            // Example: inner width 300, children 180 and 150 wide: the second brings the line to
            // 330 > 300, so 180 goes into maxWidth, the first line's height is added, and a new
            // line starts at 150 with the second child's height.
            occupiedLineWidth += childTotalWidth;
            // A child wider than the inner width on an empty line adds 0 here and then fills a
            // line alone, so maxWidth can exceed the inner width.
            if (occupiedLineWidth > width) {
                maxWidth = Math.max(maxWidth, occupiedLineWidth - childTotalWidth);
                heightUsed += occupiedlineHeight;
                occupiedLineWidth = childTotalWidth;
                occupiedlineHeight = childTotalHeight;
            } else {
                // Same value as childTotalHeight; the tallest child sets the line height.
                occupiedlineHeight = Math.max(occupiedlineHeight,
                        child.getMeasuredHeight() + lp.topMargin
                                + lp.bottomMargin);
            }

            // Without this the last line's width and height would be left out of the totals.
            if (finish) {
                maxWidth = Math.max(maxWidth, occupiedLineWidth);
                heightUsed += occupiedlineHeight;
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        // AT_MOST results are reported as computed, without clamping to the limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxWidth,
                heightMode == MeasureSpec.EXACTLY ? height : heightUsed);
    }

    private boolean isTab(View view) {
        return view instanceof RadioSelectTabSelfDate;
    }

    /**
     * Deselects every date-tab child, reports the chosen tab's child index plus one, then selects
     * the tab. A tab that is not among the children is still selected and stored, but nothing is
     * reported.
     */
    @Override
    public void onRadioSelfDateTabSelected(RadioSelectTabSelfDate tab) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isTab(getChildAt(i))) {
                getChildAt(i).setSelected(false);
                if (tab == getChildAt(i) && itemChangeListener != null) {
                    itemChangeListener.onItemChanged(i + 1);
                }
            }
        }
        tab.setSelected(true);
        selectedTab = tab;
        int chosedBoundObjOutPos = tab.getPos()[1];
    }

    /**
     * Each tab is bound to a fresh model that starts unselected. passChangeListener is copied only
     * if it was set before the tab is built, so set it before setmData.
     */
    private RadioSelectTabSelfDate createTab(String title) {
        RadioSelectTabBaseModel bindingModel2 = new RadioSelectTabBaseModel(
                "1", "1", false);
        RadioSelectTabSelfDate radioTab = new RadioSelectTabSelfDate(
                this.getContext());
        radioTab.setText(title);
        radioTab.setBoundObj(bindingModel2);
        radioTab.setSelected(bindingModel2.getSelected());
        radioTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        radioTab.setpListener(this);
        if (passChangeListener != null) {
            radioTab.setPassChangeToListViewListener(passChangeListener);
        }
        radioTab.setGravity(Gravity.CENTER);
        return radioTab;
    }

    /**
     * Fixed width and height from dimension resources, with equal right and bottom margins that
     * serve as the gaps counted in measure and layout.
     */
    private static MarginLayoutParams createTabLayoutParams(Context context) {
        MarginLayoutParams tabLayoutParams = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabLayoutParams.rightMargin = (int) context.getResources()
                .getDimension(R.dimen.wheel_dialog_padding_horizontal);
        tabLayoutParams.bottomMargin = (int) context.getResources()
                .getDimension(R.dimen.wheel_dialog_padding_horizontal);
        tabLayoutParams.height = (int) context.getResources()
                .getDimension(R.dimen.fang_yuan_qun_fa_30);
        tabLayoutParams.width = (int) context.getResources()
                .getDimension(R.dimen.fang_yuan_qun_fa_90);
        return tabLayoutParams;
    }

    /**
     * Keeps the caller's list itself rather than a copy; later edits to it take effect only on the
     * next setmData. The list must not be null, since rebuildTabs reads its size.
     */
    public void setmData(List<String> list) {
        this.dataList = list;
        rebuildTabs();
    }

    /**
     * Removes every child, including any non-tab children, and clears the selection. It then adds
     * one tab per string with position (i, i), so tab i is also child i and setCurMonthSelected(i)
     * selects string i.
     */
    private void rebuildTabs() {
        this.removeAllViews();
        selectedTab = null;
        tabViews.clear();
        for (int i = 0; i < dataList.size(); i++) {
            RadioSelectTabSelfDate tab = createTab(dataList.get(i));
            tab.setPos(i, i);
            tab.setStyle(
                    R.drawable.radio_select_tab_self_photo_view_selector,
                    R.color.jkjWHColor);
            this.addView(tab, createTabLayoutParams(this.getContext()));
            tabViews.add(tab);
        }
    }

    /**
     * Null until a tab is selected, and again after each rebuild.
     */
    public RadioSelectTabSelfDate getChoosedRadioSelectTab() {
        return selectedTab;
    }

    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    public BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate getBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate() {
        return batReleaseWrapperDate;
    }

    public void setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(
            BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseWrapperDate) {
        this.batReleaseWrapperDate = batReleaseWrapperDate;
    }

    public IndicatorLevel2 getIndicatorLevel2() {
        return indicatorLevel2;
    }

    public void setIndicatorLevel2(IndicatorLevel2 indicatorLevel2) {
        this.indicatorLevel2 = indicatorLevel2;
    }

    public ItemChangeListener getItemChangeListener() {
        return itemChangeListener;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }
}
