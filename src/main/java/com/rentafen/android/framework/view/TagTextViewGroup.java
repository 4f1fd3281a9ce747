/*
 * Lays out text tags left to right, wrapping to a new row when the next tag would cross the right
 * padding. Tags are CheckBoxes with their check mark removed, built from an array or a list.
 * setText replaces all of them and requests a new layout. onMeasure adds up row heights using the
 * same wrap test that onLayout uses to place each tag. A tag click reports that tag's position in
 * the latest labels to the item listener.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.rentafen.android.framework.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 可自动换行的组件tag
 */
public class TagTextViewGroup extends ViewGroup {

    /**
     * Pixel gaps between tags in a row and between rows; both onMeasure and onLayout read them, so
     * their results stay in step.
     */
    int horizontalSpacing = 20;
    int verticalSpacing = 20;

    CheckBox[] checkBoxes;
    private Context context = null;
    private OnItemClickListener itemClickListener;

    public TagTextViewGroup(Context context, AttributeSet attrs,
                            String[] label) {
        // Field initialisers, including clickListener, run right after super, so tags built here
        // already get the click handler.
        super(context, attrs);
        this.context = context;
        if (label != null) {
            addLabelArray(label);
        }
    }

    // 用于布局文件中实例化
    public TagTextViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    // 用于Android代码中New实例,数组形式传tag
    public TagTextViewGroup(Context context, String[] label) {
        this(context, null, label);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childw = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // 不够一行的情况
            if (xpos + childw > width - getPaddingRight()) {
                // A tag that would cross the right padding starts a new row at the left padding.
                // For example, with width 300, no padding and tags 100 wide, x runs 0, 120, 240,
                // and the third tag's 340 > 300 sends it to the next row.
                xpos = 0 + getPaddingLeft();
                // The row advances by the height of the tag that starts it, which suits tags of
                // one height.
                ypos += childH + verticalSpacing;
            }
            // 添加布局
            child.layout(xpos, ypos, xpos + childw, ypos + childH);
            xpos += childw + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取设置的宽度
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int parentHeight = 0;
        int lineWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild takes this group's padding off the specs, so each tag gets its
            // wrap-content size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first tag sets the first row's height, and each later wrap adds one spacing plus
            // the wrapping tag's height; with no children the height is padding only.
            if (i == 0) {
                parentHeight = childHeight;
            }
            // 是否已经超出父控件的宽度
            if (lineWidth + childWidth > myWidth - getPaddingLeft() - getPaddingRight()) {
                // The new row's width starts at the wrapping tag plus one spacing, matching
                // onLayout's x after it places that tag.
                lineWidth = childWidth + horizontalSpacing;
                parentHeight += verticalSpacing + childHeight;
            } else {
                lineWidth += childWidth + horizontalSpacing;
            }
        }
        int tempHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(parentHeight + getPaddingTop() + getPaddingBottom(), tempHeightMode));

    }

    /**
     * 添加标签
     *
     * @param label String[] 标签数组
     */
    public void setText(String[] label) {
        if (label == null) {
            return;
        }
        // Old tags are removed first, so labels never pile up across calls; a null array leaves
        // the current tags in place.
        removeAllViews();
        addLabelArray(label);
        requestLayout();
    }

    /**
     * 给标签ViewGroup添加,可多次调用
     *
     * @param label String[] 标签数组
     */
    private void addLabelArray(String[] label) {
        // The array is rebuilt on each call, so it holds only the latest tags.
        checkBoxes = new CheckBox[label.length];
        for (int i = 0; i < label.length; i++) {
            checkBoxes[i] = new CheckBox(context);
            checkBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // With the button drawable removed, only the selector background shows the checked
            // state.
            checkBoxes[i].setButtonDrawable(null);
            checkBoxes[i].setText(label[i]);
            checkBoxes[i].setBackgroundResource(R.drawable.reg_house_base_info_label_selector);
            checkBoxes[i].setTextColor(getResources().getColorStateList(R.color.reg_house_base_info_label_text_color));
            // Padding is in pixels, while setTextSize(14) is in sp.
            checkBoxes[i].setPadding(20, 20, 20, 20);
            // clickListener reads this index back to report which tag was clicked.
            checkBoxes[i].setTag(i);
            checkBoxes[i].setOnClickListener(clickListener);
            checkBoxes[i].setTextSize(14);
            checkBoxes[i].setGravity(Gravity.CENTER);
            addView(checkBoxes[i]);
        }
    }

    /**
     * 添加标签
     *
     * @param labelDataList List 标签List
     */
    public void setText(List<String> labelDataList) {
        if (labelDataList == null) {
            return;
        }
        removeAllViews();
        addLabelList(labelDataList);
        requestLayout();
    }

    private void addLabelList(List<String> labelDataList) {
        checkBoxes = new CheckBox[labelDataList.size()];
        for (int i = 0; i < labelDataList.size(); i++) {
            checkBoxes[i] = new CheckBox(context);
            checkBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBoxes[i].setButtonDrawable(null);
            checkBoxes[i].setText(labelDataList.get(i));
            checkBoxes[i].setBackgroundResource(R.drawable.reg_house_base_info_label_selector);
            checkBoxes[i].setTextColor(getResources().getColorStateList(R.color.reg_house_base_info_label_text_color));
            checkBoxes[i].setPadding(20, 20, 20, 20);
            checkBoxes[i].setTag(i);
            checkBoxes[i].setOnClickListener(clickListener);
            checkBoxes[i].setTextSize(14);
            checkBoxes[i].setGravity(Gravity.CENTER);
            addView(checkBoxes[i]);
        }

    }

    /**
     * 监听器接口
     */
    public interface OnItemClickListener {
        // 点击监听
        void onItemClick(int index);
    }

    /**
     * 设置Items点击监听函数
     *
     * @param clickLis 点击监听函数
     */
    public void setOnItemClickListener(OnItemClickListener clickLis) {
        itemClickListener = clickLis;
    }

    /**
     * checkBox的按键响应函数
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The tag is the Integer boxed from the index that was set when the tag was built.
            int index = (Integer) v.getTag(); // 获取哪个按键
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index);
            }
        }
    };
}
