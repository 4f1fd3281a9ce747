/*
 * A flow layout that places children left to right and starts a new row whenever the next child's
 * width plus margins would pass the content width. onMeasure sizes the layout from those rows.
 * onLayout rebuilds them in rowViews, rowHeights, rowLefts and rowSpaces, then places each child,
 * spreading a row's spare width between its children on every row except the last. The layout also
 * groups its RadioSelectTab children: both addView overrides pass it to each tab through
 * setpListener. Its onRadioTabSelected callback keeps one tab selected and recorded in
 * SINGLE_RADIO mode, and mirrors each tab's state in selectedTabs in MULTI_CHECK mode.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioTabFlowLayout extends ViewGroup implements PassChangeToRadioGroupListener {

    /**
     * The mode decides what onRadioTabSelected does with a reported tab. PLAIN_GROUP makes it do
     * nothing, so tabs keep whatever state they gave themselves.
     */
    public static enum RadioTabType {
        MULTI_CHECK,//复选框，所有的都会有
        SINGLE_RADIO,//单选框，对于单选框每次只能有一个被选中的View
        PLAIN_GROUP//普通组合
    }

    // Gravity of this layout (default is: left|top)
    private int mGravity = isRtlSupported() ? Gravity.START | Gravity.TOP : Gravity.LEFT | Gravity.TOP;
    // 保存每一行的View，用于之后的合理布置

    private final List<List<View>> rowViews = new ArrayList<>();
    // 保存每一行的行高
    private final List<Integer> rowHeights = new ArrayList<>();
    // 每一行的左边起始点
    private final List<Integer> rowLefts = new ArrayList<>();
    //每行间的空余
    private List<Integer> rowSpaces = new ArrayList<>();

    /**
     * Filled only in MULTI_CHECK mode, in the order tabs report themselves. It is created in init
     * by every constructor, so it is not null after construction.
     */
    List<RadioSelectTab> selectedTabs; //选中的Tab
    // 增加一个Tab状态管理的GroupListener接口，这样就可以有对应的回调函数（懒的将原先的radiobutton撤掉记录选择状态了)
    // 对应Tab的Group类型
    private RadioSelectTab choosedTab;
    /**
     * Defaults to SINGLE_RADIO, so unless setRadioType is called first, the first layout pass
     * selects the first tab.
     */
    private RadioTabType radioType = RadioTabType.SINGLE_RADIO;
    int horizontalSpace = 0;
    int verticalSpace = 0;
    boolean autoSelect = true;

    public RadioTabFlowLayout(Context context) {
        super(context);
        init();
    }

    public RadioTabFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RadioTabFlowLayout(Context context, AttributeSet attributeSet, int defStyles) {
        super(context, attributeSet, defStyles);
        init();
    }

    private void init() {
        selectedTabs = new ArrayList<>();
    }

    /**
     * Other params are wrapped as MarginLayoutParams, which keeps the casts in onMeasure and
     * onLayout valid. checkLayoutParams rejects any other type, so such params are converted here.
     */
    @Override protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params fill both axes. onMeasure gives them the content width minus
     * margins, and onLayout re-measures them to their row's height.
     */
    @Override protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * True from API 14 on, where the default gravity uses START. Masked with
     * HORIZONTAL_GRAVITY_MASK, START reads as LEFT, so both branches of the default align rows to
     * the left.
     */
    private static boolean isRtlSupported() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every pass from the sizes set in onMeasure. rowSpaces
        // gets no entry for the last row, so it holds one item fewer than rowViews.
        rowSpaces = new ArrayList<>();
        rowViews.clear();
        rowHeights.clear();
        rowLefts.clear();
        // Initialize variables used for laying out the children
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is the full height with padding included, while rowTop starts at paddingTop. The
        // extra space computed below therefore still includes the bottom padding.
        final int height = getHeight();
        int rowTop = getPaddingTop();
        List<View> row = new ArrayList<>();
        // 取出Gravity里指定的左右方式
        float widthFactor;
        // mGravity is only assigned in its initializer. With LEFT|TOP both factors are 0, so rows
        // start at paddingLeft and keep all their spare width in rowSpaces.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                widthFactor = 0.5f;
                break;
            case Gravity.RIGHT:
                widthFactor = 1.0f;
                break;
            case Gravity.LEFT:
            default:
                widthFactor = 0.0f;
                break;
        }
        int maxRowHeight = 0;
        int currentRowWidth = 0;
        // 进行每一个子控件的局部移动，将其放置到合适的位置
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                int childHeight = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                // Wrap to a new row if we can't accommodate the new child.
                // 若当currentRowWidth+childWidth>width说明当前行放不下了，
                // 将当前行的宽高加入行高和行的子View列表，并加入该行剩余空间的列表记录
                if (childWidth + currentRowWidth > width) {
                    // A child wider than the whole width still wraps. If it is the first visible
                    // child, an empty row of height 0 is recorded before it.
                    rowHeights.add(maxRowHeight);
                    rowViews.add(row);
                    // Example: content width 500, row width 400, center gravity gives left =
                    // paddingLeft + 50 and space = 100 - 50. With left gravity the space is 100.
                    rowLefts.add(getPaddingLeft() + (int) ((width - currentRowWidth) * widthFactor));
                    rowSpaces.add((width - currentRowWidth) - (int) ((width - currentRowWidth) * widthFactor));
                    rowTop += maxRowHeight;
                    // 重新更新当前行宽高
                    row = new ArrayList<>();
                    currentRowWidth = 0;
                    maxRowHeight = 0;
                }

                // The child joins the new row even if it alone overflows, so each row opened by a
                // wrap holds at least one child.
                currentRowWidth += childWidth;
                maxRowHeight = Math.max(maxRowHeight, childHeight);
                // Add a child to the current row.
                row.add(child);
            }
        }
        // 记录最后一行的数据
        // Account for the last row (there will always be one left).
        rowHeights.add(maxRowHeight);
        // The final row is always added, so rowViews has at least one row even when there are no
        // children.
        rowViews.add(row);
        rowLefts.add((int) ((width - currentRowWidth) * widthFactor) + getPaddingLeft());
        rowTop += maxRowHeight;
        // Layout each row
        float heightFactor;
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                heightFactor = 0.5f;
                break;
            case Gravity.BOTTOM:
                heightFactor = 1.0f;
                break;
            case Gravity.TOP:
            default:
                heightFactor = 0.0f;
                break;
        }
        // 进行每行的置中操作
        int extraVerticalSpace = height - rowTop;
        // Example: a height of 300 with rows ending at rowTop 200 gives an offset of 50 under
        // center gravity. Content taller than the view gives a negative offset. Under TOP the
        // factor is 0.
        int verticalOffset = (int) (heightFactor * extraVerticalSpace);
        // 行的总个数
        int rows = rowViews.size();
        int left;
        int top = getPaddingTop();
        // 布置每行的View
        for (int j = 0; j < rows; j++) {
            // 行高
            int rowHeight = rowHeights.get(j);
            // 该行的所有View
            row = rowViews.get(j);
            //开始绘制的起始点
            left = rowLefts.get(j);
            //每个child需要在x方向偏移多少单位
            int itemXOffset = 0;
            int childCount = row.size();
            //如果不是最后一行，且该行不只有一个子View，则把行内的多余空间分摊到子View间
            if (j < rows - 1 && childCount > 1) {
                // Example: 100 spare pixels and 3 children give 50 between neighbours. With 4
                // children the gap is 33, and the leftover pixel stays at the row's end. The guard
                // also keeps get(j) inside rowSpaces.
                itemXOffset = rowSpaces.get(j) / (childCount - 1);
            }

            // 对该行的所有位置进行一个位置的修正
            for (int k = 0; k < childCount; k++) {
                View view = row.get(k);
                if (view.getVisibility() != GONE) {
                    MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                    // Now that the row height is known, children with MATCH_PARENT height are
                    // measured again to fill the row minus their vertical margins. The width rules
                    // are the same as in onMeasure.
                    if (params.height == MarginLayoutParams.MATCH_PARENT) {
                        int widthSpec;
                        if (params.width == MarginLayoutParams.MATCH_PARENT) {
                            widthSpec = MeasureSpec.makeMeasureSpec(width - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY);
                        } else if (params.width < 0) {
                            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                        } else {
                            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                        }
                        int heightSpec = MeasureSpec.makeMeasureSpec(rowHeight - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY);
                        view.measure(widthSpec, heightSpec);
                    }
                    int childWidth = view.getMeasuredWidth();
                    int childHeight = view.getMeasuredHeight();
                    // Only children after the first get the shared gap, so the first child starts
                    // at rowLefts and the gaps fall between neighbours.
                    if (k > 0) {
                        int childLeft = left + params.leftMargin + itemXOffset;
                        // 这里itemYOffset是指在一行内XY偏移为0
                        int childTop = top + params.topMargin + 0 + verticalOffset;
                        int childRight = childLeft + childWidth;
                        int childBottom = childTop + childHeight;
                        view.layout(childLeft, childTop, childRight, childBottom);
                        left += childWidth + params.leftMargin + params.rightMargin + itemXOffset;
                    } else {
                        int childLeft = left + params.leftMargin;
                        // 这里itemYOffset是指在一行内XY偏移为0
                        int childTop = top + params.topMargin + 0 + verticalOffset;
                        int childRight = childLeft + childWidth;
                        int childBottom = childTop + childHeight;
                        view.layout(childLeft, childTop, childRight, childBottom);
                        left += childWidth + params.leftMargin + params.rightMargin;
                    }

                }
            }
            top += rowHeight;// 该行的View处理完毕，Y值增加该行的行高
        }
        // Only SINGLE_RADIO sets choosedTab, so the default tab is picked only in that mode.
        if (choosedTab == null && radioType == RadioTabType.SINGLE_RADIO)
            selectDefaultTab();
    }

    /**
     * Binding after super.addView hands this layout to each RadioSelectTab child as its
     * PassChangeToRadioGroupListener; other views are left as they are.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        bindChild(child);
    }

    /**
     * default select the first Tab
     */
    public void selectDefaultTab() {
        // Picks the first child that is a RadioSelectTab, skipping other views, and routes it
        // through onRadioTabSelected. In MULTI_CHECK that only records the tab's current state,
        // and in PLAIN_GROUP it does nothing.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RadioSelectTab) {
                    onRadioTabSelected((RadioSelectTab) getChildAt(i));
                    break;
                }
            }
        }
    }

    /**
     * Back to the default: every tab is deselected and the first tab is selected again, as after
     * the first layout.
     */
    public void resetSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isRadioTab(getChildAt(i)))
                getChildAt(i).setSelected(false);
        }
        selectedTabs.clear();
        choosedTab = null;
        // Since every tab was just deselected, MULTI_CHECK and PLAIN_GROUP end with nothing
        // selected. Only SINGLE_RADIO picks the first tab again.
        selectDefaultTab();
    }

    @Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
        bindChild(child);
    }

    private void bindChild(View child) {
        if (child instanceof RadioSelectTab)
            ((RadioSelectTab) child).setpListener(this);
    }

    // 重新构建View的测量部分，
    // View由于其自身的缺陷和要求，在最后调用View的measure方法要求View的测量宽高必须满足以下之一
    // 1.（mode+size):其中mode为EXPCLTLY或者为AT_MOST,此时对应的View的宽高成员变量赋值为size
    // 2.(mode):mode为UNSPECITFIED
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // sizeWidth excludes horizontal padding. Example: sizeWidth 400 and children 150 wide each
        // make rows of 300 and 150, so maxWidth is 300 plus padding. An EXACTLY spec reports
        // the spec width and sizeHeight instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        // 测出数据的高宽
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        // Unlike sizeWidth, sizeHeight keeps the vertical padding.
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int rowHeight = 0;
        int rowWidth = 0;
        // Starts at the vertical padding and grows by each row's height as that row closes.
        maxHeight += getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        // 遍历每个View，分配大小
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            boolean lastChild = (index == childCount - 1);
            // 如果是不可见，直接略过(还是要重新算下最后一个末尾的rowHeight和rowWidth的加入)
            if (child.getVisibility() == GONE) {
                // A GONE last child still closes the open row, so the width and height of that row
                // are counted.
                if (lastChild) {
                    maxWidth = Math.max(maxWidth, rowWidth);
                    maxHeight += rowHeight;
                }
                continue;
            }
            // This measures the child against the space used so far. The child.measure call below
            // measures it again with specs built from its own params, and that second result is
            // the one read.
            measureChildWithMargins(child, widthMeasureSpec, rowWidth, heightMeasureSpec, maxHeight);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // 设置新的子View的宽
            int childWidthMode;
            int childWidthSize;
            int childHeightMode;
            int childHeightSize;
            // MATCH_PARENT width takes the content width minus margins, WRAP_CONTENT may grow up
            // to the content width, and a fixed width is exact. Heights below are exact when
            // fixed; otherwise they use the parent height as an AT_MOST limit, or no limit when
            // the parent is UNSPECIFIED.
            if (params.width == LayoutParams.MATCH_PARENT) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = sizeWidth - (params.leftMargin + params.rightMargin);
            } else if (params.width < 0) {
                childWidthMode = MeasureSpec.AT_MOST;
                childWidthSize = sizeWidth;
            } else {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = params.width;
            }
            // 设置新的子View的高
            if (params.height >= 0) {
                childHeightMode = MeasureSpec.EXACTLY;
                childHeightSize = params.height;
            } else if (modeHeight == MeasureSpec.UNSPECIFIED) {
                childHeightMode = MeasureSpec.UNSPECIFIED;
                childHeightSize = 0;
            } else {
                childHeightMode = MeasureSpec.AT_MOST;
                childHeightSize = sizeHeight;
            }
            // 设置测量单位
            // 计算当前的rowWidth和rowHeight
            child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode), MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode));
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            rowWidth += childWidth;
            // 若当前的行宽大于规定的宽度则：记录当前最大maxWidth，提高高度，记录上一行的高度rowHeight，重置当前rowHeight和rowWidth)
            if (rowWidth > sizeWidth) {
                // On overflow the row before this child closes at its width, and the child opens
                // the next row. A first child that overflows alone closes a row of width 0 and
                // height 0.
                maxWidth = Math.max(maxWidth, rowWidth - childWidth);
                maxHeight += rowHeight;
                rowHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                rowWidth = childWidth;
            } else {
                // 如果当前行的高度比rowHeight高，则系统自动记录该行的高为当前控件高度
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            if (lastChild) {
                maxWidth = Math.max(maxWidth, rowWidth);
                maxHeight += rowHeight;
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        // 要求每次都重新设置MeasureSpec，要求其满足mode其一为EXACTLY或者AT_MOST，并且在onMeasure结束时候其有一次调用setmeasureDimention，并且传递给其相应的测量宽高
        // Report our final dimensions.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : maxHeight);
    }

    private boolean isRadioTab(View v) {
        return v instanceof RadioSelectTab;
    }

    @Override
    public void onRadioTabSelected(RadioSelectTab tab) {
        // 单选，需要将其余均置为false
        if (getRadioType() == RadioTabType.SINGLE_RADIO) {
            // Clearing every tab child before selecting the given one leaves exactly one selected
            // child tab, even when the clicked tab was already selected.
            for (int i = 0; i < getChildCount(); i++) {
                if (isRadioTab(getChildAt(i)))
                    getChildAt(i).setSelected(false);
            }
            tab.setSelected(true);
            choosedTab = tab;
        }
        // 多选：根据该View的值加入删除记录
        else if (getRadioType() == RadioTabType.MULTI_CHECK) {
            // The tab's current isSelected value decides the change, so the tab must update its
            // own state before this call. Because this is a list, a tab reported selected twice is
            // added twice, and each remove drops one occurrence.
            if (tab.isSelected())
                selectedTabs.add(tab);
            else
                selectedTabs.remove(tab);
        }
    }

    /**
     * Null until a SINGLE_RADIO selection happens. MULTI_CHECK never sets it, and resetSelection
     * clears it before the default pick.
     */
    public RadioSelectTab getChoosedRadioSelectTab() {
        return choosedTab;
    }

    public RadioTabType getRadioType() {
        return radioType;
    }

    /**
     * Changing the mode keeps the current choosedTab, selectedTabs and tab states as they are.
     */
    public void setRadioType(RadioTabType radioType) {
        this.radioType = radioType;
    }


}
