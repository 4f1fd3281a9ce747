/*
 * Places its children in rows from the top-left corner, starting a new row when the next child
 * would pass the view's width, and manages selection among its RadioSelectTab children. onMeasure
 * applies the same wrap rule to report the widest row and the stacked row heights. onLayout then
 * positions the children and, while no tab has been chosen, selects the first tab. In single-radio
 * mode a selection clears all other tabs and records the chosen one; in multi-check mode
 * selectedTabs mirrors each tab's own selected state.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局的筛选控件，按宽度自动换行
 *
 */
public class RadioTabFlowLayoutbak extends ViewGroup implements PassChangeToRadioGroupListener {


    public RadioTabFlowLayoutbak(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioTabFlowLayoutbak(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Tabs currently checked in MULTI_CHECK mode, without duplicates.
     */
    List<RadioSelectTab> selectedTabs;
    private RadioSelectTab choosedRadioSelectTab;

    private void init() {
        selectedTabs = new ArrayList<RadioSelectTab>();
    }

    View firstChild;

    /**
     * {@inheritDoc}
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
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
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    int contentWidth = 0;
    int contentHeight = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentWidth = 0;
        contentHeight = 0;

        firstChild = getChildAt(0);
        // Rows wrap against the full view width, and positions start at 0 with no padding offset.
        int parentWidth = getWidth();
        getHeight();

        int childLeft = 0;
        int childTop = 0;
        int lineMaxHeight = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);


            final MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子View含外边距的宽度
            int widthIncludeMargin = lp.rightMargin + lp.leftMargin + child.getMeasuredWidth();
            int heightIncLudeMargin = lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();

            // Example: width 300, childLeft 240, child 80 wide with margins gives 320 > 300, so
            // the child moves to x 0 on a new row placed below the tallest item of the previous
            // row.
            if (childLeft + widthIncludeMargin > parentWidth) {
                childTop += lineMaxHeight;
                lineMaxHeight = heightIncLudeMargin;
                childLeft = 0;
            } else {
                // Row height is the tallest child in the row, margins included.
                if (lineMaxHeight <= heightIncLudeMargin) {
                    lineMaxHeight = heightIncLudeMargin;
                }
            }

            firstLayout = false;

            child.layout(childLeft + lp.leftMargin, childTop + lp.topMargin,
                    childLeft + lp.leftMargin + child.getMeasuredWidth(),
                    childTop + lp.topMargin + child.getMeasuredHeight());
            childLeft += widthIncludeMargin;
        }

        // In MULTI_CHECK mode onRadioTabSelected never sets choosedRadioSelectTab, so this call
        // repeats on every layout pass.
        if (choosedRadioSelectTab == null) {
            selectFirstTab();
        }
    }

    boolean firstLayout = true;

    @Override
    public void addView(View child) {
        super.addView(child);
        bindTabListener(child);
    }

    /**
     * Selects the first RadioSelectTab child and skips other views; does nothing when there are no
     * children.
     */
    public void selectFirstTab() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTab) {
                    onRadioTabSelected((RadioSelectTab) getChildAt(i));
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

    private void bindTabListener(View child) {
        if (child instanceof RadioSelectTab) {
            ((RadioSelectTab) child).setpListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int parentWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first so that their measured sizes can be summed below.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);

        contentWidth = 0;
        contentHeight = 0;

        firstChild = getChildAt(0);
        // 按测量规格给出的宽度计算换行
        int parentWidth = parentWidthSize;
        getHeight();

        int lineWidth = 0;
        int maxWidth = 0;
        int lineMaxHeight = 0;
        int childTop = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);

            final MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子View含外边距的宽度
            int widthIncludeMargin = lp.rightMargin + lp.leftMargin + child.getMeasuredWidth();
            int heightIncLudeMargin = lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();

            // The child is added before the test, so a row that overflows restarts at this child's
            // width. Example: a spec width of 300 and three children of 100 with margins fill one
            // row exactly, since 300 is not greater than 300; a fourth child starts a second row.
            lineWidth += widthIncludeMargin;
            if (lineWidth > parentWidth) {
                childTop += lineMaxHeight;
                if (maxWidth <= widthIncludeMargin) {
                    maxWidth = widthIncludeMargin;
                }
                lineMaxHeight = heightIncLudeMargin;
                lineWidth = widthIncludeMargin;
            } else if (lineMaxHeight <= heightIncLudeMargin) {
                lineMaxHeight = heightIncLudeMargin;
            }
            maxWidth = Math.max(maxWidth, lineWidth);
        }

        // When a dimension is not EXACTLY, width is the widest row and height is the rows above
        // the last one plus the last row's height.
        setMeasuredDimension(widthMode != View.MeasureSpec.EXACTLY ? maxWidth : parentWidthSize,
                heightMode != View.MeasureSpec.EXACTLY ? lineMaxHeight + childTop : parentHeightSize);
    }

    private boolean isTab(View v) {
        return v instanceof RadioSelectTab;
    }

    @Override
    public void onRadioTabSelected(RadioSelectTab tab) {
        if (getRadioType() == RadioTabType.SINGLE_RADIO) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isTab(getChildAt(i))) {
                    getChildAt(i).setSelected(false);
                }
            }
            tab.setSelected(true);
            choosedRadioSelectTab = tab;
        } else {
            // In MULTI_CHECK mode the tab's selected state is only read, never changed here, so
            // the list follows whatever state the tab already holds when it calls.
            if (tab.isSelected()) {
                if (!selectedTabs.contains(tab)) {
                    selectedTabs.add(tab);
                }
            } else {
                selectedTabs.remove(tab);
            }
        }
    }

    public RadioSelectTab getChoosedRadioSelectTab() {
        return choosedRadioSelectTab;
    }


    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    }
}
