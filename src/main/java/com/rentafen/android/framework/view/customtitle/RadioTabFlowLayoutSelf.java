/*
 * Lays out selectable tab views in rows that wrap when the next child would pass the inner width,
 * and tracks which tabs are chosen. setData rebuilds one tab per model with fixed-size margin
 * params and registers this layout as each tab's listener. onMeasure and onLayout apply the same
 * wrap rule: onMeasure sizes the group, and onLayout places children, spreading leftover width
 * over every row but the last and centering last-row tabs under the tabs of the row above.
 * Selection goes through onRadioSelfTabSelected, where SINGLE_RADIO keeps one selected tab in
 * choosedTab and MULTI_CHECK mirrors each tab's selected state into selectedTabs. Each layout pass
 * ends by selecting the first tab while choosedTab is still null.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayoutSelf extends ViewGroup implements PassChangeToRadioGroupListenerSelf {
    /**
     * Index passed to every tab, together with that tab's own position, through setPos; only
     * setData changes it.
     */
    private int checkedIndex = 0;

    private PassChangeToListViewListener listViewListener;
    private List<RadioSelectTabBaseModel> mData;

    /**
     * Tab held by SINGLE_RADIO selection. rebuildTabs resets it to null until a tab is selected,
     * and onLayout treats null as the cue to select the first tab.
     */
    private RadioSelectTabSelf choosedTab;

    /**
     * Only the horizontal and vertical masked bits are read in onLayout; START masked with
     * HORIZONTAL_GRAVITY_MASK falls to the default case, so rows start at factor 0.
     */
    private int mGravity = Gravity.TOP | (supportsRtl() ? Gravity.START : Gravity.LEFT);
    /**
     * Per-layout scratch lists, rebuilt on each onLayout: rows, rowHeights and rowStartX hold one
     * entry per row.
     */
    private final List<List<View>> rows = new ArrayList<>();


    private final List<Integer> rowHeights = new ArrayList<>();
    private final List<Integer> rowStartX = new ArrayList<>();
    /**
     * Gets an entry for every row except the last, so it is one shorter than rows; a fresh list is
     * made on each layout.
     */
    private List<Integer> rowRemainders = new ArrayList<>();

    /**
     * Tabs built by rebuildTabs, in data order.
     */
    private List<View> tabViews = new ArrayList<>();
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

    /**
     * Tabs selected in MULTI_CHECK mode, each held at most once; init creates it so every
     * constructor leaves it non-null.
     */
    List<RadioSelectTabSelf> selectedTabs;

    int lineSpacing = 0;
    int rowSpacing = 0;
    boolean autoSelect = true;


    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    }


    public RadioTabFlowLayoutSelf(Context context) {
        super(context);
        init();
    }

    public RadioTabFlowLayoutSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioTabFlowLayoutSelf(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * These four overrides make every child carry MarginLayoutParams, which onMeasure and onLayout
     * cast to without checking; checkLayoutParams rejects other types, so the framework converts
     * them through generateLayoutParams(p).
     */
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
        // A child added without params gets an exact width of the inner width minus its margins in
        // onMeasure, so it fills a row alone.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void init() {

        selectedTabs = new ArrayList<>();

    }

    private static boolean supportsRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return listViewListener;
    }

    public void setPassChangeToListViewListener(PassChangeToListViewListener passChangeToListViewListener) {
        this.listViewListener = passChangeToListViewListener;
    }

    /**
     * Recomputes rows from measured sizes on every pass, using the same strict "exceeds width"
     * wrap test as onMeasure so the rows match the measured height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();

        rowRemainders = new ArrayList<>();


        rows.clear();
        rowHeights.clear();
        rowStartX.clear();


        // Inner width; a child wraps when its margin-inclusive width would push the row past it.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight();
        int paddingTop = getPaddingTop();

        int currentLength = 0;
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        // Fraction of a row's free width placed before its first child: 0 for left, 0.5 for
        // centred, 1 for right. Example: 30 free pixels centred start the row 15 in.
        float horizontalGravityFactor;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravityFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                horizontalGravityFactor = 1;
                break;
            case Gravity.LEFT:
            default:
                horizontalGravityFactor = 0;
                break;
        }

        for (int i = 0, count = getChildCount(); i < count; ++i) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

                int childLength = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                int childHeight = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;

                // A child that would push the row past the width closes the current row and starts
                // the next. Example: width 300 and a row at 270, so a 50-wide child gives 320 >
                // 300 and begins a new row.
                if (currentLength + childLength > width) {
                    rowHeights.add(rowHeight);
                    rows.add(row);
                    rowStartX.add((int) ((width - currentLength) * horizontalGravityFactor) + getPaddingLeft());
                    // Remainder is the free width minus the gravity offset. Example: width 300, row
                    // length 270, LEFT gravity and no padding give a start of 0 and a remainder of
                    // 30.
                    int remainder=(width - currentLength)-(int) ((width - currentLength) * horizontalGravityFactor);
                    rowRemainders.add(remainder);

                    // Here paddingTop accumulates the heights of closed rows; only its sum with
                    // the last row's height is used, for vertical gravity.
                    paddingTop += rowHeight;

                    rowHeight = 0;
                    currentLength = 0;
                    row = new ArrayList<>();
                }

                currentLength += childLength;
                rowHeight = Math.max(rowHeight, childHeight);

                row.add(child);
            }
        }

        // The row still open after the loop is always stored, with a start offset but no
        // remainder.
        rowHeights.add(rowHeight);
        rows.add(row);

        rowStartX.add((int) ((width - currentLength) * horizontalGravityFactor) + getPaddingLeft());


        int totalHeight = paddingTop + rowHeight;

        // Offset added to every child's top: the free height for BOTTOM, half of it for
        // CENTER_VERTICAL, 0 otherwise. Example: height 200 and content 150, centred, give 25.
        int verticalGravityFactor;

        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                verticalGravityFactor = height - totalHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalGravityFactor = (height - totalHeight) / 2;
                break;
            case Gravity.TOP:
            default:
                verticalGravityFactor = 0;
        }

        int numRows = rows.size();

        int top = getPaddingTop();
        int extHeight = 0;


        // anchor1 & anchor2 for lastLine adjustment
        List<View> anchor1 = new ArrayList<>();
        List<Integer> anchor2 = new ArrayList<>();

        for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
            int maxHeight = rowHeights.get(rowIndex);
            List<View> aRow = rows.get(rowIndex);
            int left = rowStartX.get(rowIndex);
            int rowChildrenCount = aRow.size();

            // Extra gap between neighbours, used only in rows other than the last that have two or
            // more children; the last row never reads rowRemainders, which holds no entry for it.
            // Example: a remainder of 30 across 4 children gives 10.
            int spacing =
                    rowIndex < numRows - 1 ?
                            rowChildrenCount > 1 ? rowRemainders.get(rowIndex)/ (rowChildrenCount-1)
                                    : 0
                            : 0;
            for (int j = 0; j < rowChildrenCount; j++) {
                View child = aRow.get(j);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                if(numRows>1&&rowIndex==numRows-2)//if there is more than one row,then select the second last row items , save them for adjust the last line tabs
                {
                    anchor1.add(child);
                    anchor2.add(childWidth);
                }

                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                    // MATCH_PARENT-height children are measured again to the row's tallest height
                    // minus their vertical margins, so they fill the row; the width rules mirror
                    // onMeasure.
                    if (lp.height == MarginLayoutParams.MATCH_PARENT) {
                        int childHeightMeasureSpec;
                        int childWidthMeasureSpec;
                        if (lp.width == MarginLayoutParams.MATCH_PARENT) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                        } else if (lp.width < 0) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                        } else {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                        }


                        childHeightMeasureSpec =
                                MeasureSpec.makeMeasureSpec(maxHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                        childWidth = child.getMeasuredWidth();
                        childHeight = child.getMeasuredHeight();
                    }

                    // Child j ends up shifted right by j times spacing, since spacing is added
                    // both to its position and to the running left. Example: spacing 10 over 4
                    // children shifts them by 0, 10, 20 and 30, so a left-aligned 270-wide row in
                    // width 300 ends at 300.
                    if(j>0)
                    {

                        child.layout(
                                left + lp.leftMargin + spacing,
                                top + extHeight + lp.topMargin + verticalGravityFactor,
                                left + childWidth + lp.leftMargin + spacing,
                                top + extHeight + childHeight + lp.topMargin + verticalGravityFactor);
                        left += childWidth + lp.rightMargin + lp.leftMargin+ spacing;

                    }
                    else
                    {
                        child.layout(
                                left + lp.leftMargin,
                                top + extHeight + lp.topMargin + verticalGravityFactor,
                                left + childWidth + lp.leftMargin,
                                top + extHeight + childHeight + lp.topMargin + verticalGravityFactor);
                        left += childWidth + lp.rightMargin + lp.leftMargin;
                    }

                    //if there is more than one row, adjust the last line children's position every time
                    if(rowIndex==numRows-1&&j<anchor2.size())
                    {
                        // Replaces the position just set: last-row child j is centred on child j
                        // of the second-last row, using that anchor's laid-out left and width.
                        // Example: anchor left 100, width 80 and child width 60 give 110 to 170.
                        // Children past the anchor row's count keep their normal place, and with
                        // one row the anchor lists are empty so nothing moves.
                        int anchor1mid=Math.round(anchor2.get(j)/2);
                        int child2mid=Math.round(childWidth/2);
                        child.layout(
                                anchor1.get(j).getLeft()+anchor1mid-child2mid,
                                top + extHeight + lp.topMargin + verticalGravityFactor,
                                anchor1.get(j).getLeft()+anchor1mid+child2mid,
                                top + extHeight + childHeight + lp.topMargin + verticalGravityFactor);
                    }


                }
            }

            // Rows stack by their tallest margin-inclusive child, starting from the top padding.
            top += maxHeight;
        }

        // In SINGLE_RADIO this selects the first tab after layout when the data marked none. In
        // MULTI_CHECK choosedTab is never set, so this runs on every layout.
        if (choosedTab == null)
            selectFirstTab();
        System.currentTimeMillis();

    }

    /**
     * Passes the first RadioSelectTabSelf child, in child order, to onRadioSelfTabSelected;
     * non-tab children are skipped, and with no tab child nothing happens.
     */
    public void selectFirstTab()
    {

        if (this.getChildCount() > 0) {
            for(int i=0;i<this.getChildCount();i++)
            {
                if(this.getChildAt(i) instanceof RadioSelectTabSelf)
                {
                    onRadioSelfTabSelected((RadioSelectTabSelf) this.getChildAt(i));
                    return;
                }
            }
        }

    }

    /**
     * Both overrides register this layout with any tab child. The three-argument addView used by
     * rebuildTabs does not pass through them, so rebuildTabs attaches the listener itself.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        attachListener(child);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        attachListener(child);
    }

    /**
     * Sets this layout as the tab's PassChangeToRadioGroupListenerSelf; non-tab views are ignored.
     */
    private void attachListener(View child) {
        if (child instanceof RadioSelectTabSelf) {
            RadioSelectTabSelf tab = (RadioSelectTabSelf) child;
            tab.setpListener(this);
        }
    }

    /**
     * Sizes the group by replaying the wrap rule over all children: the width is the widest row
     * and the height is the sum of the row heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);


        int maxWidth = 0;

        int calLineHeight = 0;
        int mLineHeight = 0;
        int mUsedHeight = getPaddingTop() + getPaddingBottom();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            boolean lastChild = i == childCount - 1;
            if (child.getVisibility() == View.GONE) {
                if (lastChild) {
                    maxWidth = Math.max(maxWidth, calLineHeight);
                    mUsedHeight += mLineHeight;
                }
                continue;
            }


            // calLineHeight holds the current row's accumulated width with margins, not a height;
            // oldWidth keeps the row's width before this child for the case where it wraps.
            int oldWidth = calLineHeight;

            // The child is measured again below with specs built from its own params, and that
            // second measure sets the sizes read afterwards.
            measureChildWithMargins(child, widthMeasureSpec, calLineHeight, heightMeasureSpec, mUsedHeight);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec;
            if (lp.width == MarginLayoutParams.MATCH_PARENT) {
                int freeSpace = sizeWidth - (lp.leftMargin + lp.rightMargin);
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(freeSpace, MeasureSpec.EXACTLY);
            } else if (lp.width < 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }
            int childHeightMeasureSpec;
            if (lp.height >= 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);


            calLineHeight = calLineHeight + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // On wrap, the finished row's width feeds maxWidth and its height is added, and this
            // child starts the new row. Example: sizeWidth 300 and four 100-wide children: the
            // fourth makes 400, so maxWidth becomes 300 and the fourth begins row two.
            if (calLineHeight > sizeWidth) {
                maxWidth = Math.max(maxWidth, oldWidth);
                mUsedHeight += mLineHeight;
                calLineHeight = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                mLineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                mLineHeight = Math.max(mLineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // The last child, whether shown or GONE, closes the open row so its width and height
            // are counted.
            if (lastChild) {
                maxWidth = Math.max(maxWidth, calLineHeight);
                mUsedHeight += mLineHeight;
            }
        }

        int sumWidth = getPaddingLeft() + getPaddingRight() + maxWidth;

        // An EXACTLY spec is used as given; otherwise the width is the side padding plus the
        // widest row and the height is the padding plus the row heights.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : sumWidth, (heightMode == MeasureSpec.EXACTLY) ? sizeHeight : mUsedHeight);

    }

    private boolean isTab(View child) {
        return child instanceof RadioSelectTabSelf;
    }

    /**
     * SINGLE_RADIO clears selection on every tab child, then selects the given tab and stores it.
     * MULTI_CHECK reads the tab's current selected state and adds or removes it in selectedTabs,
     * without duplicates.
     */
    @Override
    public void onRadioSelfTabSelected(RadioSelectTabSelf tab) {
        if (getRadioType() == RadioTabType.SINGLE_RADIO) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isTab(getChildAt(i))) {
                    View child = getChildAt(i);
                    child.setSelected(false);
                }
            }

            tab.setSelected(true);
            choosedTab = tab;
        } else {
            if (tab.isSelected()) {
                if (!selectedTabs.contains(tab))
                    selectedTabs.add(tab);
            } else
                selectedTabs.remove(tab);
        }

    }

    /**
     * Each tab carries its model, starts in the model's selected state and uses 14sp centred text,
     * and it is given MULTI_CHECK as its own type whatever this layout's type is. The list
     * listener is copied only if it is already set when tabs are built, so set it before setData.
     */
    private RadioSelectTabSelf createTab(String title, final RadioSelectTabBaseModel item) {
        RadioSelectTabSelf child = new RadioSelectTabSelf(getContext());

        child.setText(title);

        child.setBoundObj(item);

        child.setSelected(item.getSelected());

        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (getPassChangeToListViewListener() != null)
            child.setPassChangeToListViewListener(getPassChangeToListViewListener());
        child.setRadioType(RadioTabType.MULTI_CHECK);
        child.setGravity(android.view.Gravity.CENTER);


        return child;
    }

    private static ViewGroup.MarginLayoutParams createTabLayoutParams(Context context) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels as a float, and the cast truncates. Only right and bottom
        // margins are set, leaving gaps after and below each tab; the fixed width and height keep
        // tabs out of the MATCH_PARENT re-measure in onLayout.
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);

        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        params.height= (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d2);
        params.width= (int) context.getResources().getDimension(R.dimen.choose_region_dimen_d1);

        return params;
    }

    public List<RadioSelectTabBaseModel> getmData() {
        return mData;
    }

    /**
     * Replaces the model list and rebuilds every tab at once; data must be non-null because
     * rebuildTabs reads its size.
     */
    public void setData(List<RadioSelectTabBaseModel> data, int checkedIndex) {
        this.checkedIndex = checkedIndex;
        this.mData = data;
        rebuildTabs();
    }

    /**
     * Clearing choosedTab lets onLayout pick the first tab again when no model is selected. If
     * several models are selected in SINGLE_RADIO mode, each later one clears the earlier ones, so
     * the last wins.
     */
    private void rebuildTabs() {
        this.removeAllViews();
        choosedTab = null;
        tabViews.clear();
        for (int i = 0; i < mData.size(); i++) {
            String title = mData.get(i).getRegionName();
            RadioSelectTabSelf child = createTab(title, mData.get(i));
            child.setPos(checkedIndex, i);
            // Inserts at index i to keep data order; this overload bypasses the overridden addView
            // methods, so the listener is attached separately.
            this.addView(child, i, createTabLayoutParams(getContext()));
            attachListener(child);
            // A tab the data marks selected stays the single choice instead of the first.
            if (getRadioType() == RadioTabType.SINGLE_RADIO && child.isSelected())
                onRadioSelfTabSelected(child);
            tabViews.add(child);
        }
    }

    public RadioSelectTabSelf getChoosedRadioSelectTab() {
        return choosedTab;
    }


    public RadioTabType getRadioType() {
        return radioType;
    }

    /**
     * Changing the type leaves current selections as they are; it applies from the next selection
     * onward.
     */
    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

}
