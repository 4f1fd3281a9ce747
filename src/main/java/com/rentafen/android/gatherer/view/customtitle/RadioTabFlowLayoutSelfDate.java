/*
 * Lays out month tabs in a wrapping flow and keeps a single selection among them. setYearMonth
 * stores the year and rebuilds twelve fixed-size tabs, each bound back to this layout as its
 * change listener, and disables those the date rule excludes. onMeasure packs children into lines
 * to size the view. onLayout repeats that line breaking, aligns each row by gravity and spreads
 * leftover width between the children of each row except the last. When a tab reports a change,
 * ChangeState clears every tab, selects that one and sends the year, month and month time range to
 * the wrapper listener, which must be set beforehand.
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
import com.rentafen.android.gatherer.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Flow layout that shows the twelve month tabs of a year. Selecting a tab
 * reports the year, the month and its time range to the bound listener.
 */
public class RadioTabFlowLayoutSelfDate extends ViewGroup implements PassChangeToRadioGroupListenerSelfDate{

    /**
     * Used by both the disabling rule in buildMonthTabs and the time range in ChangeState; set by
     * setYearMonth or setYear.
     */
    private int year;
    /**
     * Passed as the first pos value of every tab built by buildMonthTabs; ChangeState takes its
     * month from the tab, not from this field.
     */
    private int month = 0;

    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    };
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

    /**
     * Defaults to top-start; the horizontal bits choose alignFactor in onLayout and the vertical
     * bits choose verticalOffset.
     */
    private int gravity = (supportsGravityStart() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;

    /**
     * rowViews, rowHeights and rowOffsets are parallel lists indexed by row and rebuilt on every
     * onLayout; rowSpacings gets one entry fewer, because the last row adds none.
     */
    private final List<List<View>> rowViews = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();
    private final List<Integer> rowOffsets = new ArrayList<>();
    private List<Integer> rowSpacings = new ArrayList<>();

    /**
     * Handed to tabs only inside createTab, so it must be set before setYearMonth for the new tabs
     * to receive it.
     */
    private PassChangeToListViewListener passChangeListener;

    List<RadioSelectTabSelf> tabs;
    /**
     * The tab most recently passed to ChangeState.
     */
    private RadioSelectTabSelfDate choosedTab;
    private BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseListener;

    /**
     * Tabs from the last build in month order, so index 0 holds month 1.
     */
    private List<View> monthViews = new ArrayList<>();

    public RadioTabFlowLayoutSelfDate(final Context context) {
        super(context);
        initTabs();
    }

    public RadioTabFlowLayoutSelfDate(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public RadioTabFlowLayoutSelfDate(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    private void initTabs() {
        tabs = new ArrayList<>();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions by default.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    /**
     * onMeasure and onLayout cast each child's params to MarginLayoutParams, so any other type is
     * rejected and converted through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static boolean supportsGravityStart() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return passChangeListener;
    }

    public void setPassChangeToListViewListener(PassChangeToListViewListener passChangeListener) {
        this.passChangeListener = passChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();

        // Each layout pass rebuilds the row tables from scratch, so stale rows from a previous
        // width never survive.
        rowSpacings = new ArrayList<>();

        rowViews.clear();
        rowHeights.clear();
        rowOffsets.clear();

        // Rows wrap against the width inside the horizontal padding; height keeps the padding and
        // is used only for vertical gravity.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();

        final int paddingTop = getPaddingTop();

        int total = paddingTop;

        List<View> rowView = new ArrayList<>();
        int rowSize = 0;
        int rowHeight = 0;
        int rowMaxHeight = 0;

        float alignFactor;
        // alignFactor is the share of a row's free width placed before it; with centre gravity and
        // 100 px free, the row starts 50 px in.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                alignFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                alignFactor = 1;
                break;
            default:
                alignFactor = 0;
                break;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            if (v.getVisibility() == View.GONE) {
                continue;
            }

            final MarginLayoutParams lp = (MarginLayoutParams) v
                    .getLayoutParams();

            final int childWidth = v.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            rowHeight = v.getMeasuredHeight() + lp.bottomMargin;
            final int childHeight = rowHeight + lp.topMargin;

            // A child wraps only when it would run past the width inside the padding. A first child
            // wider than that pushes an empty row of height 0 ahead of it.
            if (rowSize + childWidth > width) {
                rowHeights.add(rowMaxHeight);
                rowViews.add(rowView);

                rowOffsets
                        .add((int) ((width - rowSize) * alignFactor) + getPaddingLeft());
                // The free space left after this row's gravity offset. For example, inner width
                // 600, rowSize 500, left gravity and paddingLeft 10 give an offset of 10 and a
                // spacing of 100.
                final int rowSeparatorLength = width
                        - rowSize
                        - (int) ((width - rowSize) * alignFactor);
                rowSpacings.add(rowSeparatorLength);

                total += rowMaxHeight;
                rowSize = 0;
                rowMaxHeight = 0;

                rowView = new ArrayList<>();
            }

            rowSize += childWidth;
            rowMaxHeight = Math.max(rowMaxHeight, childHeight);
            rowView.add(v);
        }
        // The open row is closed after the loop, so rowViews holds at least one row even when
        // there are no visible children.
        rowHeights.add(rowMaxHeight);
        rowViews.add(rowView);
        rowOffsets
                .add((int) ((width - rowSize) * alignFactor) + getPaddingLeft());

        total += rowMaxHeight;

        int verticalOffset;
        // total includes the top padding but not the bottom; with bottom gravity, height 300 and
        // total 200, every row moves down by 100.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                verticalOffset = (height - total) / 2;
                break;
            case Gravity.BOTTOM:
                verticalOffset = height - total;
                break;
            default:
                verticalOffset = 0;
                break;
        }
        final int rowCount = rowViews.size();
        int rowOffset = paddingTop;
        int rowSpacing = 0;
        // Horizontal gap between the children of a row; the last row keeps the previous row's gap.
        int childSpacing = 0;
        for (int i = 0; i < rowCount; i++) {

            rowHeight = rowHeights.get(i);
            rowView = rowViews.get(i);
            int rowStart = rowOffsets.get(i);

            final int viewCount = rowView.size();

            // Spread the free space of every full row between its children.
            if (i < rowCount - 1 && viewCount > 1) {
                // With 100 px of free space and three children, each child after the first moves
                // 50 px further right than the one before it.
                childSpacing = rowSpacings.get(i) / (viewCount - 1);
            }

            for (int j = 0; j < viewCount; ++j) {
                final View child = rowView.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                final MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // Children that match the parent's height are measured again to the row height
                // less their vertical margins, since the row height is known only now.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int childWidthSpec;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(width
                                - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                    } else if (lp.width >= 0) {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(
                                lp.width, MeasureSpec.EXACTLY);
                    } else {
                        childWidthSpec = MeasureSpec.makeMeasureSpec(
                                width, MeasureSpec.AT_MOST);
                    }
                    child.measure(
                            childWidthSpec,
                            MeasureSpec.makeMeasureSpec(rowHeight
                                            - lp.topMargin - lp.bottomMargin,
                                    MeasureSpec.EXACTLY));
                }

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                // The first child sits at rowStart with its left margin; each later child adds
                // childSpacing, which accumulates through rowStart.
                if (j > 0) {
                    child.layout(rowStart + lp.leftMargin + childSpacing,
                            rowOffset + lp.topMargin + rowSpacing
                                    + verticalOffset,
                            rowStart + childWidth + lp.leftMargin
                                    + childSpacing, rowOffset + childHeight
                            + lp.topMargin + rowSpacing
                            + verticalOffset);
                    rowStart += childWidth + lp.leftMargin + lp.rightMargin
                            + childSpacing;
                } else {
                    child.layout(rowStart + lp.leftMargin, rowOffset
                                    + lp.topMargin + rowSpacing + verticalOffset, rowStart
                                    + childWidth + lp.leftMargin, rowOffset + childHeight
                            + lp.topMargin + rowSpacing + verticalOffset);
                    rowStart += childWidth + lp.leftMargin + lp.rightMargin;
                }
            }
            // Rows stack by their tallest child plus margins, as recorded in rowHeights.
            rowOffset += rowHeight;
        }
    }

    @Override
    public void addView(final View child) {
        super.addView(child);

        bindChildListener(child);
    }

    /**
     * m is a zero-based child index, so with the tabs from buildMonthTabs, 0 selects month 1; a
     * value matching no child changes nothing, and a match goes through ChangeState and so
     * notifies the wrapper listener.
     */
    public void setCurMonthSelected(int m) {
        if(getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTabSelfDate) {
                    if (m == i) {
                        ChangeState((RadioSelectTabSelfDate) getChildAt(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void addView(final View child, final ViewGroup.LayoutParams params) {
        super.addView(child, params);

        bindChildListener(child);
    }

    /**
     * Registers this layout as the tab's listener, so a tab's state change reaches ChangeState.
     */
    private void bindChildListener(View root) {
        if (root instanceof RadioSelectTabSelfDate) {
            final RadioSelectTabSelfDate xml = (RadioSelectTabSelfDate) root;
            xml.setpListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();

        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int modeW = MeasureSpec.getMode(widthMeasureSpec);
        final int modeH = MeasureSpec.getMode(heightMeasureSpec);

        int totalWidth = 0;
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // A gone last child still has to flush the open line into the totals, or the final
            // line's width and height would be dropped.
            final boolean lastItem = i == count - 1;
            if (child.getVisibility() == View.GONE) {
                if (lastItem) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                }
            } else {
                // The child is measured once with margins and then measured again below with this
                // layout's own specs; the later measurement is the one read.
                measureChildWithMargins(child, widthMeasureSpec, lineWidth,
                        heightMeasureSpec, totalHeight);
                final MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int childWidthSpec;
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth
                            - (lp.leftMargin + lp.rightMargin), MeasureSpec.EXACTLY);
                } else if (lp.width >= 0) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width,
                            MeasureSpec.EXACTLY);
                } else {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                            MeasureSpec.AT_MOST);
                }

                int childHeightSpec;
                // Fixed heights are exact, and wrap or match heights are capped by the parent
                // height unless the parent height is unspecified.
                if (lp.height >= 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
                            MeasureSpec.EXACTLY);
                } else if (modeH == MeasureSpec.UNSPECIFIED) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(height,
                            MeasureSpec.AT_MOST);
                }
                child.measure(childWidthSpec, childHeightSpec);

                final int childWidth = child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
                // With maxWidth 300, lineWidth 250 and a 80 px child, 330 exceeds 300, so the line
                // closes, its height is added to totalHeight and the child starts a new line of
                // width 80.
                if (lineWidth + childWidth > maxWidth) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                    lineWidth = childWidth;
                    lineHeight = child.getMeasuredHeight() + lp.topMargin
                            + lp.bottomMargin;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight()
                            + lp.topMargin + lp.bottomMargin);
                }
                if (lastItem) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                }
            }
        }

        totalWidth += getPaddingLeft() + getPaddingRight();

        // Exact specs are honoured as given; otherwise the view reports the packed width plus
        // horizontal padding and the summed line heights plus vertical padding.
        setMeasuredDimension((modeW == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec)
                : totalWidth, (modeH == MeasureSpec.EXACTLY) ? height
                : totalHeight);
    }

    private boolean isRadioTab(View v){
        return v instanceof RadioSelectTabSelfDate;
    }

    @Override
    public void ChangeState(RadioSelectTabSelfDate t) {
        // Unselecting every tab first keeps at most one tab selected.
        for (int j = 0; j < getChildCount(); j++) {
            if (isRadioTab(getChildAt(j))) {
                getChildAt(j).setSelected(false);
            }
        }
        t.setSelected(true);
        choosedTab = t;
        // The month sent on comes from the second pos value of the tab, which buildMonthTabs sets
        // to the loop value 1 to 12.
        int month = t.getPos()[1];
        DateUtils.getDayCountOfMonth(year, month);
        long[]range = DateUtils.getMonthTimeRange(year,month);
        // range holds the start and end of the month as returned by DateUtils; the listener must
        // be set before any tab is selected.
        batReleaseListener.ChangeDate(year,month,range[0],range[1]);

    }

    /**
     * Only clears the visual state; choosedTab is kept and no listener is called.
     */
    public void clearSelection(){
        for (int j = 0; j < getChildCount(); j++) {
            if (isRadioTab(getChildAt(j))) {
                getChildAt(j).setSelected(false);
            }
        }
    }

    private RadioSelectTabSelfDate createTab(String str){
        // The bound model is created unselected, so every new tab starts unselected.
        RadioSelectTabBaseModel tab = new RadioSelectTabBaseModel("1", "1", false);
        RadioSelectTabSelfDate child = new RadioSelectTabSelfDate(getContext());
        child.setText(str);
        child.setBoundObj(tab);
        child.setSelected(tab.getSelected());
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        child.setpListener(this);
        if (passChangeListener != null) {
            child.setPassChangeToListViewListener(passChangeListener);
        }

        child.setGravity(Gravity.CENTER);
        return child;
    }

    private static MarginLayoutParams createTabLayoutParams(Context context){
        MarginLayoutParams lp = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Right and bottom margins share one dimension, and width and height share another, giving
        // square tabs laid out with equal gaps.
        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.bottomMargin =(int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.height = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_34);
        lp.width = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_34);
        return lp;
    }


    /**
     * Rebuilding replaces all tabs, so no tab is shown selected afterwards until one is chosen.
     */
    public void setYearMonth(int year,int month){
        this.year = year;
        this.month = month;
        buildMonthTabs();
    }

    private void buildMonthTabs(){
        // Removes the tabs of any previous build before the twelve new ones are added.
        removeAllViews();
        monthViews.clear();
        // Tab labels run from 1 to 12 and match the month values reported through ChangeState.
        for (int i = 1; i <= 12; i++) {
            RadioSelectTabSelfDate child = createTab(i + "");
            child.setPos(month,i);
            MarginLayoutParams lp = createTabLayoutParams(getContext());
            // Goes through the overridden addView, which binds the listener again after createTab
            // has already done so.
            addView(child, lp);
            monthViews.add(child);
            // Years before 2016 and months after the current one cannot be chosen.
            if(2016 > getYear() || DateUtils.getCalendar().get(Calendar.YEAR) + 0 == getYear()
                    && DateUtils.getCalendar().get(Calendar.MONTH) + 1 < i || 2016 == getYear() && i < 0){
                child.disable();
            }
        }
    }

    public RadioSelectTabSelfDate getChoosedRadioSelectTab() {
        return choosedTab;
    }

    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    public BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate getBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate() {
        return batReleaseListener;
    }

    public void setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseRadioTabFlowLayoutSelfToWrapper) {
        this.batReleaseListener = batReleaseRadioTabFlowLayoutSelfToWrapper;
    }

    public int getYear() {
        return year;
    }

    /**
     * Changes only the year used by later selections; it does not rebuild the tabs or update which
     * ones are disabled.
     */
    public void setYear(int year) {
        this.year = year;
    }

}
