/*
 * Arranges twelve month tabs for one year in wrapping rows and turns a tab selection into a
 * date-range callback. setYearMonth stores the year and rebuilds the tabs, each tagged with its
 * month number and disabled for years before 2016 or for months still ahead in the current year.
 * onMeasure and onLayout share one wrap rule: a child starts a new row when its width plus margins
 * would push the row past the inner width. onLayout then spreads a row's leftover width as gaps
 * between its items. A selection, whether reported by a tab through the listener interface or made
 * by setCurMonthSelected, clears the other tabs, marks the chosen one and passes that month's
 * start and end millis to the wrapper listener.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.rentafen.android.framework.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RadioTabFlowLayoutSelfDate extends ViewGroup implements PassChangeToRadioGroupListenerSelfDate {
    /**
     * Finished rows built by onLayout. This list, lineHeights and lineStarts are parallel and
     * share the row index, and all three are cleared at the start of each layout pass.
     */
    private final List<List<View>> lineViews = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private final List<Integer> lineStarts = new ArrayList<>();
    /**
     * Year used by the tab enable rule and reported with the date range on selection; set by
     * setYear or setYearMonth.
     */
    private int year;
    /**
     * Stored by setYearMonth and written as the first element of each tab's position pair; the
     * month reported on selection is read from the second element instead.
     */
    private int month = 0;
    List<RadioSelectTabSelf> selectedTabs;
    /**
     * Last tab handled by onRadioSelfDateTabSelected, returned by getChoosedRadioSelectTab.
     */
    private RadioSelectTabSelfDate choosedRadioSelectTab;
    private PassChangeToListViewListener passChangeToListViewListener;

    //默认居左对齐
    private int mGravity = (isIcsOrLater() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;
    //每行剩余的空间
    private List<Integer> lineRemainders = new ArrayList<Integer>();

    /**
     * Month tabs in January-to-December order, cleared and refilled by rebuildMonthTabs.
     */
    private List<View> monthTabs = new ArrayList<View>();

    public RadioTabFlowLayoutSelfDate(Context context) {
        super(context);
        init();
    }

    public RadioTabFlowLayoutSelfDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioTabFlowLayoutSelfDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        selectedTabs = new ArrayList<RadioSelectTabSelf>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps other params so that the MarginLayoutParams casts in onMeasure and onLayout hold
        // for every child; addView reaches this when checkLayoutParams rejects the given params.
        return new MarginLayoutParams(p);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions, with zero margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through generateLayoutParams, which
        // keeps the casts below valid.
        return p instanceof MarginLayoutParams;
    }

    private static boolean isIcsOrLater() {
        // Only chooses between START and LEFT for the default gravity; both mask to LEFT
        // horizontally, so onLayout treats them the same.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return passChangeToListViewListener;
    }

    public void setPassChangeToListViewListener(PassChangeToListViewListener passChangeToListViewListener) {
        this.passChangeToListViewListener = passChangeToListViewListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final long startTime = System.currentTimeMillis();

        // Recreated on each pass. It ends up with one entry per closed row, one fewer than the row
        // count, because the last row never gets a remainder.
        lineRemainders = new ArrayList<Integer>();

        lineViews.clear();
        lineHeights.clear();
        lineStarts.clear();

        // Wrapping is decided against the width inside the horizontal padding, the same width
        // onMeasure uses.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();

        int linesSumHeight = getPaddingTop();

        int lineHeight = 0;
        int lineWidth = 0;

        // 最后填充后的剩余空间占比
        float weightSum = 0f;

        // Sets the fraction of a row's free width placed before its first item: 0 for left, half
        // for centred, all of it for right. The default START or LEFT gravity gives 0.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                weightSum = 0f;
                break;
            case Gravity.CENTER_HORIZONTAL:
                weightSum = 0.5f;
                break;
            case Gravity.RIGHT:
                weightSum = 1f;
                break;
        }

        // Local row under construction. It shadows the lineViews field, which holds the finished
        // rows and is reached through this.
        List<View> lineViews = new ArrayList<View>();

        int horizontalPaddingPlus, verticalPaddingPlus;

        // Reads the sizes set in onMeasure, so it relies on measure having run first, as the
        // framework does before layout.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }


            final MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            horizontalPaddingPlus = lp.leftMargin + lp.rightMargin;
            verticalPaddingPlus = lp.topMargin + lp.bottomMargin;

            // 子View含外边距的宽度
            final int childWidth = horizontalPaddingPlus + child.getMeasuredWidth();
            // 子View含外边距的高度
            final int childHeight = verticalPaddingPlus + child.getMeasuredHeight();

            // Closes the current row before adding the child that would overflow it. Example:
            // inner width 300, row at 240, child 80 wide with margins gives 320 > 300, so the row
            // of 240 is stored and the child starts a new one.
            if (lineWidth + childWidth > width) {
                lineHeights.add(lineHeight);
                this.lineViews.add(lineViews);
                lineStarts.add((int) (weightSum * (width - lineWidth)) + getPaddingLeft());
                // Leftover width handed out later as gaps between items. Example: inner width 300,
                // row width 260, left gravity, left padding 10 gives start 10 and remainder 40 - 0 =
                // 40.
                lineRemainders.add(
                        (width - lineWidth) - (int) (weightSum * (width - lineWidth)));

                linesSumHeight += lineHeight;
                lineViews = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }

            lineWidth += childWidth;

            lineHeight = Math.max(lineHeight, childHeight);

            lineViews.add(child);

        }
        // Closes the final row. No remainder is stored for it, so its items are spaced with
        // whatever gap the previous row used.
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);
        lineStarts.add((int) (weightSum * (width - lineWidth)) + getPaddingLeft());

        linesSumHeight += lineHeight;

        int verticalGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;

        int topPaddingPlus = 0;

        // 顶部剩余空间
        switch (verticalGravity) {
            case Gravity.TOP:
                topPaddingPlus = 0;
                break;

            case Gravity.CENTER_VERTICAL:
                // Example: height 200 and a linesSumHeight (top padding plus rows) of 150 give an
                // offset of 25.
                topPaddingPlus = (height - linesSumHeight) / 2;
                break;

            case Gravity.BOTTOM:
                topPaddingPlus = height - linesSumHeight;
                break;
        }

        // 行数
        int lineNum = this.lineViews.size();
        // 记录某一行的上一个View右边的位置
        int left = 0;
        int top = getPaddingTop();

        // 每行剩余空间分配给每个item的大小，不满足条件的行沿用上一次的值
        int itemInterval = 0;

        // Second pass: places each row's children from the row's start x, then moves down by the
        // row's height.
        for (int i = 0; i < lineNum; ++i) {
            lineHeight = lineHeights.get(i);
            lineViews = this.lineViews.get(i);
            left = lineStarts.get(i);

            final int spaceNum = lineViews.size();

            // Only rows other than the last with two or more items get a new gap; the guard also
            // keeps the index within lineRemainders, which has no entry for the last row. Example:
            // remainder 60 over 3 items gives 60 / 2 = 30.
            if (i != lineNum - 1 && spaceNum > 1) {
                //计算每个item应该的间隔
                itemInterval = lineRemainders.get(i) / (spaceNum - 1);
            }

            for (int j = 0; j < spaceNum; ++j) {

                View child = lineViews.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // child高度为MATCH_PARENT时按行高重新测量
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int childWidth = 0;
                    int widthSpec = 0;
                    int heightSpec = 0;

                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        childWidth = width - lp.leftMargin - lp.rightMargin;
                        widthSpec = MeasureSpec.makeMeasureSpec(childWidth,
                                MeasureSpec.EXACTLY);
                    } else if (lp.width < 0) {
                        childWidth = width;
                        widthSpec = MeasureSpec.makeMeasureSpec(childWidth,
                                MeasureSpec.AT_MOST);
                    } else {
                        widthSpec = MeasureSpec.makeMeasureSpec(lp.width,
                                MeasureSpec.EXACTLY);
                    }
                    // Fills the row height minus vertical margins, so the child matches the
                    // tallest item of its row.
                    heightSpec = MeasureSpec.makeMeasureSpec(lineHeight
                            - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);

                    child.measure(widthSpec, heightSpec);
                }

                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                // The gap goes before every item but the first, and left grows by it too, so gaps
                // add up along the row. Example: padding 10, inner width 300, three items of 80
                // and gap 30 start at 10, 120 and 230, and the last ends at 310, the inner right
                // edge.
                if (j > 0) {
                    // child布局
                    child.layout(lp.leftMargin + left + itemInterval,
                            topPaddingPlus + lp.topMargin + top, left
                                    + cWidth + lp.leftMargin + itemInterval, top
                                    + cHeight + topPaddingPlus + lp.topMargin);

                    // 计算当前行的上一个VIEW右侧的距离
                    left += lp.leftMargin + cWidth + lp.rightMargin + itemInterval;
                } else {
                    child.layout(lp.leftMargin + left,
                            topPaddingPlus + lp.topMargin + top, left
                                    + cWidth + lp.leftMargin, top + cHeight
                                    + topPaddingPlus + lp.topMargin);
                    // 计算当前行的上一个VIEW右侧的距离
                    left += lp.leftMargin + cWidth + lp.rightMargin;
                }

            }
            // Rows stack down from the top padding; topPaddingPlus shifts every row by the same
            // amount.
            top += lineHeight;
        }
    }

    @Override
    public void addView(View child) {
        // Hooking each new child keeps this layout the listener of every date tab, whichever
        // addView overload was used.
        super.addView(child);
        bindTabListener(child);
    }

    /**
     * 设置选中月份
     */
    public void setCurMonthSelected(int pos) {

        // pos is a child index, so after rebuildMonthTabs 0 selects January and 11 selects
        // December; an index past the children or at a non-tab child selects nothing.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTabSelfDate && pos == i) {
                    onRadioSelfDateTabSelected((RadioSelectTabSelfDate) getChildAt(i));
                    break;
                }
            }
        }
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        bindTabListener(child);
    }

    /**
     * Registers this layout as the tab's selection listener; other view types are left untouched.
     */
    private void bindTabListener(View child) {
        if (child instanceof RadioSelectTabSelfDate) {
            ((RadioSelectTabSelfDate) child).setpListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row width excludes horizontal padding, so rows wrap at the same point as in onLayout and
        // the measured height matches the rows built there.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        // Starts at the vertical padding and gains each row's height as that row closes.
        int height = getPaddingTop() + getPaddingBottom();// 记录高度

        int lineWidthUse = 0;// 记录该行占用宽度
        int lineHeightUse = 0;// 记录该行的高度
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // The last child closes the final row even when it is GONE, so the height always
            // includes the row still open.
            boolean isLastView = (i == childCount - 1);

            // 如果该子VIEW隐藏，继续下一个
            if (child.getVisibility() == View.GONE) {
                // 如果是最后一个需要换行
                if (isLastView) {
                    width = Math.max(width, lineWidthUse);
                    height += lineHeightUse;
                }
                continue;
            }
            // Gives a first measurement; the explicit measure below replaces it with specs built
            // from the layout params.
            measureChildWithMargins(child, widthMeasureSpec, lineWidthUse,
                    heightMeasureSpec, height);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = 0;
            int childHeight = 0;
            int childWidthMode = 0;
            int childHeightMode = 0;
            int cWidth = 0;
            int cHeight = 0;

            // 如果子元素的宽度填充父View
            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidth = widthSize - lp.leftMargin - lp.rightMargin;
                childWidthMode = MeasureSpec.EXACTLY;
            } else if (lp.width < 0) {
                // WRAP_CONTENT (negative but not MATCH_PARENT) may use up to the whole inner
                // width.
                childWidth = widthSize;
                childWidthMode = MeasureSpec.AT_MOST;
            } else {
                childWidth = lp.width;
                childWidthMode = MeasureSpec.EXACTLY;
            }

            // Fixed heights are measured exactly; otherwise the child may use up to the parent's
            // height, or any height when the parent sets no bound.
            if (lp.height >= 0) {
                childHeight = lp.height;
                childHeightMode = MeasureSpec.EXACTLY;
            } else {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    childHeight = 0;
                    childHeightMode = MeasureSpec.UNSPECIFIED;
                } else {
                    childHeight = heightSize;
                    childHeightMode = MeasureSpec.AT_MOST;
                }
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, childWidthMode),
                    MeasureSpec.makeMeasureSpec(childHeight, childHeightMode));
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            childWidth = cWidth + lp.leftMargin + lp.rightMargin;
            childHeight = cHeight + lp.topMargin + lp.bottomMargin;
            int tempWidthUse = lineWidthUse + childWidth;

            // Same wrap test as onLayout. Example: inner width 300, row at 240, child 80 with
            // margins gives 320 > 300, so 240 is folded into width, the row height is added to
            // height and the child opens a row of width 80.
            if (tempWidthUse > widthSize) {
                // 换行
                width = Math.max(width, lineWidthUse);
                lineWidthUse = childWidth;// 记录下这行添加的VIEW后的当前行宽度
                height = height + lineHeightUse;
                lineHeightUse = child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;// 当前行高
            } else {
                // 不够换行，继续
                lineWidthUse = tempWidthUse;
                lineHeightUse = Math.max(lineHeightUse, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
             /* 如果是最后一行 */
            if (isLastView) {
                width = Math.max(width, lineWidthUse);
                height += lineHeightUse;
            }

        }
        // Width reported when the spec is not EXACTLY: the widest row plus horizontal padding.
        int finalWidth = getPaddingLeft() + getPaddingRight() + width;
        // Height falls back to the summed rows unless the spec is EXACTLY.
        int h = (heightMode == MeasureSpec.EXACTLY) ? heightSize : height;
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : finalWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : h);

    }

    private boolean isTab(View v) {
        return v instanceof RadioSelectTabSelfDate;
    }

    @Override
    public void onRadioSelfDateTabSelected(RadioSelectTabSelfDate tab) {


        // Only one tab stays selected, because every tab is cleared before the chosen one is
        // marked.
        for (int i = 0; i < getChildCount(); i++) {
            if (isTab(getChildAt(i))) {
                getChildAt(i).setSelected(false);
            }
        }
        tab.setSelected(true);
        choosedRadioSelectTab = tab;

        // The second position element is the month number 1 to 12 set in rebuildMonthTabs. It goes
        // with year to DateUtil to get the month's start and end millis, which are passed on to
        // the wrapper listener.
        int month = tab.getPos()[1];

        DateUtil.formatMonth(year, month);

        //获取这个月的时间戳
        long[] monthStampArray = DateUtil.getMonthRangeMillis(year, month);

        //调用wrapper变换月份
        batReleaseListener.onDateRangeSelected(year, month, monthStampArray[0], monthStampArray[1]);

    }

    public void clearSelection() {
        // Unmarks every date tab without changing choosedRadioSelectTab or notifying any listener.
        for (int i = 0; i < getChildCount(); i++) {
            if (isTab(getChildAt(i))) {
                getChildAt(i).setSelected(false);
            }
        }
    }

    private RadioSelectTabSelfDate createTab(String str) {

        // The bound model starts unselected, so each new tab starts unselected too.
        RadioSelectTabBaseModel temp = new RadioSelectTabBaseModel("1", "1", false);
        RadioSelectTabSelfDate tab = new RadioSelectTabSelfDate(this.getContext());
        tab.setText(str);
        tab.setBoundObj(temp);
        tab.setSelected(temp.getSelected());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setpListener(this);
        // The list listener is handed over only if it is set before the tab is created, so
        // setPassChangeToListViewListener has to be called before setYearMonth for the tabs to get
        // it.
        if (passChangeToListViewListener != null) {
            tab.setPassChangeToListViewListener(passChangeToListViewListener);
        }
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    private static MarginLayoutParams createTabLayoutParams(Context context) {
        // The WRAP_CONTENT values are replaced below by one fixed dimension for both sides, so
        // onMeasure measures every month tab exactly at that size. The right and bottom margins
        // share a single dimension.
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_34);
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_34);
        return layoutParams;
    }


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 设置年月的关联
     */
    public void setYearMonth(int yearPosition, int monthPosition) {
        // Both values are stored before the rebuild, because the rebuild reads them for the tab
        // positions and the enable rule.
        this.year = yearPosition;
        this.month = monthPosition;
        //设置年的同时设置12个月份
        rebuildMonthTabs();
    }

    private void rebuildMonthTabs() {
        // Removing all children also drops the earlier tabs and their selected state before the
        // twelve new ones are added.
        removeAllViews();
        monthTabs.clear();
        // Months 1 to 12 end up at child indices 0 to 11.
        for (int monthPosition = 1; monthPosition <= 12; monthPosition++) {
            RadioSelectTabSelfDate tab = createTab("" + monthPosition);
            tab.setPos(month, monthPosition);
            addView(tab, createTabLayoutParams(getContext()));
            monthTabs.add(tab);
            //早于2016年的年份和当年尚未到来的月份不可选
            if (2016 > getYear() || (DateUtil.getClampedNow().get(Calendar.YEAR)
                    == getYear() && DateUtil.getClampedNow().get(Calendar.MONTH) + 1 < monthPosition)
                    || (2016 == getYear() && monthPosition < 0)) {
                // Example: in the current year, with Calendar.MONTH at 4 (zero-based, so the fifth
                // month), months 6 to 12 are disabled. Every month of a year before 2016 is
                // disabled.
                tab.disable();
            }
        }
    }

    public RadioSelectTabSelfDate getChoosedRadioSelectTab() {
        return choosedRadioSelectTab;
    }


    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    /**
     * Kept for callers only; the selection logic in this class does not read it.
     */
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    }

    //选中月份时通知wrapper的接口
    private BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseListener;

    /**
     * Listener told of each selected month. onRadioSelfDateTabSelected calls it directly, so it
     * has to be set before any tab is selected.
     */
    public BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate getBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate() {
        return batReleaseListener;
    }

    public void setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate batReleaseListener) {
        this.batReleaseListener = batReleaseListener;
    }

}
