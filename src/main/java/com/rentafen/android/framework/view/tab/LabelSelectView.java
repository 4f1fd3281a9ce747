/*
 * Lays out a fixed row of equally sized text labels in a horizontal LinearLayout and tracks one
 * selected index. The constructor reads styled attributes and creates textViewCount TextViews
 * whose ids equal their positions. It widens them so the row fills the screen width minus padding,
 * then adds them with the first label drawn as selected. setLabels fills their text and
 * setSelectedLabel repaints the selection. Clicks and swipe gestures report the new index to a
 * LabelClickListener, taken from the context when it implements that interface.
 */
package com.rentafen.android.framework.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.listener.GestureListener;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.LogTool;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  标签控件，用于标签值的设定
 *  demo
 *  <!--背景通栏TextView控件-->
 <com.rentafen.android.framework.view.tab.LabelSelectView
 android:id="@+id/area_label_view"
 android:layout_width="fill_parent"
 android:layout_height="wrap_content"
 app:labelHorizontalPadding="10dp"
 app:normalTextViewFontColor="@android:color/darker_gray"
 app:selectTextViewFontColor="@color/common_white"
 app:normalTextViewDrawable="@color/common_white"
 app:selectedTextViewDrawable="@drawable/shape_label_selected_textview"
 app:textViewCount="6"
 app:textViewFontSize="12dp"
 app:textViewHeight="29dp"
 app:textViewWidth="46dp"
 app:textViewMarginLeft="0dp" />
 *
 */
public class LabelSelectView extends LinearLayout implements View.OnClickListener, GestureListener {

    //标签的文本
    private List<TextView> textViews;
    //上下文引用
    private Context context;

    // 标签的个数
    private int textViewCount;
    // 标签的宽度
    private int textViewWidth;
    // 标签的高度
    private int textViewHeight;
    // 标签的左面距离
    private int textViewMarginLeft;
    // 标签的字体大小
    private int textViewFontSize;
    // 正常状态下的标签颜色
    private int normalTextViewDrawable;
    // 选中后的标签颜色
    private int selectedTextViewDrawable;
    // 正常标签字体的颜色
    private int normalTextViewFontColor;
    // 选中后的标签字体颜色
    private int selectTextViewFontColor;
    //标签组件两侧的间距，也就是window的左右间距 widget
    private int labelHorizontalPadding;

    /**
     * The index that swipes step from; clicks and setSelectedLabel set it, and each gesture past
     * the threshold moves it by one.
     */
    private int selectedIndex;

    private static int maxSelectCount = 0;

    /**
     * The smallest gesture difference, in the units onGestureProgress receives, that counts as a
     * swipe; differences from -5 to 5 are ignored.
     */
    private static int scrollThreshold = 5;

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, which rounds non-negative values to
     * the nearest int. At scaledDensity 2.0, 24 px gives 12.5, truncated to 12, and 25 px gives
     * 13.
     */
    public static int pxToSp(Context context, float pxValue) {
        float spValue;
        spValue = pxValue / context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue + 0.5f);
    }

    public LabelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setHorizontalScrollBarEnabled(true);


        TypedArray styled = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.LabelSelectView,
                        0, 0);
        // The loop walks only attributes given in the XML, so each field not set there keeps its
        // default of 0. Dimensions come back from getDimension in pixels and are cast down to int.
        int indexCount = styled.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = styled.getIndex(i);
            if (index == R.styleable.LabelSelectView_textViewCount) {
                this.textViewCount = styled.getInt(index, 6);
            } else if (index == R.styleable.LabelSelectView_textViewHeight) {
                this.textViewHeight = (int) styled.getDimension(index, 29.0f);
            } else if (index == R.styleable.LabelSelectView_textViewWidth) {
                this.textViewWidth = (int) styled.getDimension(index, 46.0f);
            } else if (index == R.styleable.LabelSelectView_textViewMarginLeft) {
                this.textViewMarginLeft = (int) styled.getDimension(index, 0.0f);
            } else if (index == R.styleable.LabelSelectView_selectedTextViewDrawable) {
                this.selectedTextViewDrawable = styled.getResourceId(index, R.drawable.shape_label_selected_textview);
            } else if (index == R.styleable.LabelSelectView_normalTextViewDrawable) {
                this.normalTextViewDrawable = styled.getResourceId(index, R.color.jkjH8GYColor);
            } else if (index == R.styleable.LabelSelectView_textViewFontSize) {
                this.textViewFontSize = (int) styled.getDimension(index, 12.0f);
            } else if (index == R.styleable.LabelSelectView_normalTextViewFontColor) {
                this.normalTextViewFontColor = styled.getResourceId(index, R.color.jkjH3GYColor);
            } else if (index == R.styleable.LabelSelectView_selectTextViewFontColor) {
                this.selectTextViewFontColor = styled.getResourceId(index, R.color.jkjOGColor);
            } else if (index == R.styleable.LabelSelectView_labelHorizontalPadding) {
                this.labelHorizontalPadding = (int) styled.getDimension(index, 10.0f);
            }
        }
        styled.recycle();
        // Click and gesture callbacks report to this listener, which is taken from the hosting
        // context when that context implements LabelClickListener.
        if (context instanceof LabelClickListener) {
            this.clickListener = (LabelClickListener) context;
        }
        // Order matters here: the labels must exist before addLabelViews styles them, and
        // textViewWidth must be final before the layout params built there read it.
        this.setPadding(labelHorizontalPadding, 0, labelHorizontalPadding, 0);
        this.createTextViews(textViewCount);
        this.computeTextViewWidth();
        this.addLabelViews();
    }

    private void computeTextViewWidth() {

        int width = this.getResources().getDisplayMetrics().widthPixels;
        int pdWidth = width - labelHorizontalPadding * 2;
        // Raises the width to an equal share of the screen width minus both paddings and never
        // lowers it. For example, a 1080 px screen with 30 px padding and 6 labels gives (1080 -
        // 60) / 6 = 170, so a 138 px width becomes 170.
        textViewWidth = (textViewWidth < (pdWidth / textViewCount)) ? (pdWidth / textViewCount) : textViewWidth;
    }

    /**
     * 创建控件，但是还需要设置里面的属性
     *
     * @param count
     */
    public void createTextViews(int count) {
        // Ids equal positions 0 to count - 1, and addLabelViews, setSelectedLabel and onClick all
        // rely on getId() being the label's index.
        textViews = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            TextView label = new TextView(context);
            label.setId(index);
            textViews.add(label);
        }
    }

    /**
     * 设置显示在标签中的文本
     *
     * @param labels
     */
    public void setLabels(List<String> labels) {
        // Null or empty lists are ignored. Each string fills the TextView at the same position, so
        // the list should hold at most textViewCount items.
        if (ListUtils.isEmpty(labels)) {
            return;
        }
        for (int index = 0; index < labels.size(); index++) {
            TextView tv = textViews.get(index);
            tv.setText(labels.get(index));
        }
    }

    private void addLabelViews() {
        for (TextView tv : textViews) {
            tv.setGravity(Gravity.CENTER);
            // textViewFontSize is held in pixels; converting it to sp matches setTextSize, whose
            // default unit is sp.
            int textFontSize = LabelSelectView.pxToSp(context, textViewFontSize);
            tv.setTextSize(textFontSize);
            tv.setTextColor(getResources().getColor(normalTextViewFontColor));
            tv.setBackgroundResource(normalTextViewDrawable);
            // Label 0 starts drawn as selected, matching selectedIndex's initial 0. It gets no
            // left margin, while every other label gets textViewMarginLeft.
            if (tv.getId() == 0) {
                tv.setLayoutParams(createFirstLayoutParams());
                tv.setBackgroundResource(selectedTextViewDrawable);
                tv.setTextColor(getResources().getColor(
                        selectTextViewFontColor));
            } else if (tv.getId() == (textViewCount - 1)) {
                tv.setLayoutParams(createLastLayoutParams());
            } else {
                tv.setLayoutParams(createMiddleLayoutParams());
            }
            tv.setOnClickListener(this);
            addView(tv);
        }
    }

    /**
     * 设置选中标签的索引
     *
     * @param labelIndex
     */
    public void setSelectedLabel(int labelIndex) {
        // Repaints every label: the one whose id matches gets the selected background and color,
        // and all others get the normal ones. An index with no matching id clears the highlight
        // and leaves selectedIndex unchanged.
        for (TextView tv : textViews) {
            if (tv.getId() == labelIndex) {
                selectedIndex = labelIndex;
                tv.setTextColor(getResources().getColor(selectTextViewFontColor));
                tv.setBackgroundResource(selectedTextViewDrawable);
            } else {
                tv.setBackgroundResource(normalTextViewDrawable);
                tv.setTextColor(getResources().getColor(normalTextViewFontColor));
            }
        }
    }

    /**
     * Width and height come from the computed textViewWidth and textViewHeight, and the left
     * margin spaces this label from the one before it.
     */
    private MarginLayoutParams createMiddleLayoutParams() {
        MarginLayoutParams layoutParams = new MarginLayoutParams(textViewWidth, textViewHeight);
        layoutParams.setMargins(this.textViewMarginLeft, 0, 0, 0);
        return layoutParams;
    }

    private MarginLayoutParams createFirstLayoutParams() {
        MarginLayoutParams layoutParams = new MarginLayoutParams(textViewWidth, textViewHeight);
        layoutParams.setMargins(0, 0, 0, 0);
        return layoutParams;
    }

    private MarginLayoutParams createLastLayoutParams() {
        MarginLayoutParams layoutParams = new MarginLayoutParams(textViewWidth, textViewHeight);
        layoutParams.setMargins(this.textViewMarginLeft, 0, 0, 0);
        return layoutParams;
    }

    /**
     * Receives the index a click or swipe selects. The view does not repaint itself on these
     * events, so the receiver handles the highlight, for example through setSelectedLabel.
     */
    public interface LabelClickListener {
        /**
         * 回调函数  点击或左右划动
         *
         * @param index
         */
        public void onLabelClick(int index);
    }

    private LabelClickListener clickListener;


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // The view's id is its position, so this reports the tapped label's index and keeps it as
        // the base for later swipes.
        clickListener.onLabelClick(v.getId());
        selectedIndex = v.getId();
    }

    @Override
    public void onGestureProgress(float diff) {
        // A diff below -5 moves the selection one to the right and a diff above 5 moves it one to
        // the left, held within 0 to textViewCount - 1. selectedIndex changes before the listener
        // is called. For example, at index 2 of 6 a diff of -8 reports 3, while at index 5 it
        // reports nothing.
        if (diff < -scrollThreshold) {
            LogTool.d("onScroll", "向右手势");
            if (selectedIndex < (textViewCount - 1)) {
                clickListener.onLabelClick(++selectedIndex);
            }
        } else if (diff > scrollThreshold) {
            LogTool.d("onScroll", "向左手势");
            if (selectedIndex > 0) {
                clickListener.onLabelClick(--selectedIndex);
            }
        }
    }
}
