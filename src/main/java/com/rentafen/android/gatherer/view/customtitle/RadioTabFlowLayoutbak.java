/*
 * Places RadioSelectTab children left to right, wrapping to a new line when the next child would
 * pass the width, and tracks which tabs are selected. Each tab added through addView gets this
 * layout as its listener, so taps arrive in ChangeState. In SINGLE_RADIO mode ChangeState clears
 * all tabs and selects one; in MULTI_CHECK mode it copies the tab's current selected state into
 * checkedTabs. After each layout pass, if no tab has been chosen yet, the first tab is selected.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayoutbak extends ViewGroup implements PassChangeToRadioGroupListener {

    /**
     * Holds the selected tabs in MULTI_CHECK mode, each tab at most once; SINGLE_RADIO mode never
     * touches it.
     */
    List<RadioSelectTab> checkedTabs;
    int cursorX = 0;
    int cursorY = 0;
    boolean laidOut = true;
    View firstChild;
    /**
     * Assigned only in SINGLE_RADIO mode; while it is null, every onLayout selects the first tab.
     */
    private RadioSelectTab choosedTab;
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;

    public RadioTabFlowLayoutbak(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabList();
    }

    public RadioTabFlowLayoutbak(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabList();
    }

    private void initTabList() {
        checkedTabs = new ArrayList<RadioSelectTab>();       
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * A child added without params fills both axes by default.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(-1, -1);
    }

    /**
     * Line breaks are tested against getWidth(), each line starts at x = 0, and a new line begins
     * below the tallest child of the line before it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        cursorX = 0;
        cursorY = 0;

        firstChild = getChildAt(0);

        int width = getWidth();
        getHeight();
        int lineLeft = 0;
        int lineTop = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp1 = (MarginLayoutParams) child.getLayoutParams();
            int childW = lp1.rightMargin + lp1.leftMargin + child.getMeasuredWidth();
            int childH = lp1.topMargin + child.getMeasuredHeight() + lp1.bottomMargin;
            int childLeft;
            // Example: with a width of 200 and children taking 80 each including margins, the
            // third would reach 240. It starts a new line at x = 0 and the cursor moves to 80.
            if (lineLeft + childW > width) {
                lineTop += lineHeight;
                lineHeight = childH;
                childLeft = 0;
                lineLeft = childW;
            } else {
                lineHeight = lineHeight > childH ? lineHeight : childH;
                childLeft = lineLeft;
                lineLeft += childW;
            }
            laidOut = false;

            getChildAt(i).layout(childLeft + lp1.leftMargin, lineTop + lp1.topMargin,
                    childLeft + lp1.leftMargin + getChildAt(i).getMeasuredWidth(),
                    lineTop + lp1.topMargin + getChildAt(i).getMeasuredHeight());
        }
        // In MULTI_CHECK mode choosedTab is never assigned, so this call repeats on every layout
        // pass.
        if(choosedTab==null){
            selectFirstTab();
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        attachListener(child);
    }
    
    /**
     * Picks the first RadioSelectTab among the children, even if other views come before it, and
     * passes it through ChangeState.
     */
    public void selectFirstTab(){
        if (this.getChildCount() > 0) { 
            for (int i = 0; i < getChildCount(); i++) {
                if(getChildAt(i) instanceof RadioSelectTab){
                   
                        ChangeState((RadioSelectTab) getChildAt(i)); 
                        return;                      
                }
            }
        }
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        attachListener(child);

    }

    private void attachListener(View child) {
        if (child instanceof RadioSelectTab) {
            ((RadioSelectTab) child).setpListener((PassChangeToRadioGroupListener) (this));
        }
    }

    /**
     * Row breaks here use the width from the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChildren measures every child that is not GONE with the parent's specs; the loop
        // then sums line heights and keeps the widest line. An UNSPECIFIED width becomes
        // Integer.MAX_VALUE, so all children then fit on one line.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int resW = 0;
        int resH = 0;

        cursorX = 0;
        cursorY = 0;

        firstChild = getChildAt(0);

        int width = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        getHeight();
        int lineLeft = 0;
        int lineHeight = 0;

        // 保存一行中最宽的
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子View占的宽和高
            int childW = lp.rightMargin + lp.leftMargin + child.getMeasuredWidth();
            int childH = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // 当前行已经排满
            if (lineLeft + childW > width) {
                // 计算整个ViewGroup的宽和高,在这里都是不断增大的
                resH += lineHeight;
                // 记录一行中最宽的
                lineWidth = lineWidth > lineLeft ? lineWidth : lineLeft;
                // 开始新的一行了
                lineHeight = childH;
                // 移动Cursor坐标
                lineLeft = childW;
            } else {
                lineHeight = lineHeight > childH ? lineHeight : childH;
                lineLeft += childW;
            }
        }

        // For three 80-wide children in a width of 200, the widest line is 160 and the height is
        // two line heights. The open last line's height is added only here.
        resW = lineWidth > lineLeft ? lineWidth : lineLeft;

        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resW,
                heightMode == MeasureSpec.EXACTLY ? heightSize : lineHeight + resH);
    }

    private boolean isRadioTab(View view) {
        return view instanceof RadioSelectTab;
    }

    /**
     * In MULTI_CHECK mode the tab's selected state is read but not changed, and checkedTabs is
     * updated to match it.
     */
    @Override
    public void ChangeState(RadioSelectTab mRadioSelectTab) {
        // RadioGroup 范围内是单选,取消所有选择再选择当前项
        if (getRadioType() == RadioTabType.SINGLE_RADIO) {
            for (int i = 0; i < getChildCount(); i++) {
                if (isRadioTab(getChildAt(i))) {
                    getChildAt(i).setSelected(false);
                }
            }
            mRadioSelectTab.setSelected(true);
            choosedTab = mRadioSelectTab;
        } else if (mRadioSelectTab.isSelected()) {
            if (!checkedTabs.contains(mRadioSelectTab)) {
                checkedTabs.add(mRadioSelectTab);
            }
        } else {
            checkedTabs.remove(mRadioSelectTab);
        }
    }

    public RadioSelectTab getChoosedRadioSelectTab() {
        return choosedTab;
    }

    public RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }

    public enum RadioTabType {
        MULTI_CHECK, SINGLE_RADIO
    }
}
