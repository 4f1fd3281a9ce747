/*
 * A TextView that works as a selectable tag. It styles itself when constructed, and in single-line
 * mode it shrinks its text size when the text is wider than its measured inner width. It reports
 * to two separate listeners: one gets every click, and the other gets every setSelected call. It
 * also holds an optional data model, whose text becomes the view's text.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RadioTagForFlowLayout extends TextView implements View.OnClickListener {
    /**
     * Notified from setSelected and set through setOnRadioStateChangeListener. It is a different
     * slot from clickListener, which setRadioStateChangeListener fills.
     */
    private OnRadioStateChangeListener selectListener;
    private OnRadioStateChangeListener clickListener;
    private RadioTagDataModel dataModel;
    /**
     * 选项卡类型
     */
    private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;

    /**
     * While false, onMeasure may reduce the text size to fit the width.
     */
    private boolean multiLine = false;

    public RadioTagForFlowLayout(Context context) {
        super(context);
        init();
    }

    public RadioTagForFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioTagForFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // These values come from the text present at construction time, and later setText calls do
        // not update title or textBounds.
        textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
        mTitleTextColor = getResources().getColor(R.color.jkjOGColor);
        title = getText().toString();
        mPaint = new Paint();
        mPaint.setTextSize(textSize);
        textBounds = new Rect();
        mPaint.getTextBounds(title, 0, title.length(), textBounds);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is given in raw pixels, not scaled by density.
        setPadding(10, 0, 10, 0);
        setOnClickListener(this);
        // Selector resources tie the background and text colour to the view's states, so
        // setSelected and setEnabled change how the tag looks.
        setBackgroundResource(R.drawable.radio_select_tab_selector);
        ColorStateList stateList = getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);
        if (stateList != null)
            setTextColor(stateList);
    }

    private Paint mPaint;
    /**
     * 字符长度
     */
    private Rect textBounds;
    /**
     * 字体大小
     */
    private int textSize;
    /**
     * 标题文字
     */
    private String title;
    /**
     * 标题文字颜色
     */
    private int mTitleTextColor;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextPaint textPaint = getPaint();
        // Inner width after the normal TextView measurement, compared with the full text width.
        float layWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = textPaint.measureText(getText().toString());
        if (!multiLine) {
            if (layWidth < textWidth) {
                setSingleLine(true);
                textPaint.getTextSize();
                // 设定字体大小=控件测量宽度*字体大小/字符串总长度
                float needTextSize = (layWidth * textPaint.getTextSize()) / textWidth;
                textPaint.setTextSize(needTextSize);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Clicks reach the parent only through clickListener, which RadioTagFlowLayout sets on
        // itself in addView.
        if (clickListener != null) {
            clickListener.onRadioStateChanged(this);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The listener runs after every call, including one that does not change the state.
        super.setSelected(selected);
        if (selectListener != null) {
            selectListener.onRadioStateChanged(this);
        }
    }

    /**
     * 选中状态改变监听接口
     */
    public interface OnRadioStateChangeListener {
        public void onRadioStateChanged(RadioTagForFlowLayout radioTagForFlowLayout);
    }

    public OnRadioStateChangeListener getOnRadioStateChangeListener() {
        return selectListener;
    }

    /**
     * 设置选择改变监听器
     */
    public void setOnRadioStateChangeListener(OnRadioStateChangeListener listener) {
        this.selectListener = listener;
    }

    public OnRadioStateChangeListener getRadioStateChangeListener() {
        return clickListener;
    }

    /**
     * 设置点击监听器
     */
    public void setRadioStateChangeListener(OnRadioStateChangeListener listener) {
        this.clickListener = listener;
    }

    /**
     * 选项卡类型
     */
    public RadioTabFlowLayoutSelf.RadioTabType getRadioType() {
        return radioType;
    }

    /**
     * 选项卡类型
     */
    public void setRadioType(RadioTabFlowLayoutSelf.RadioTabType radioType) {
        this.radioType = radioType;
    }


    /**
     * Copies the model's text into the view before storing the model.
     */
    public void setmData(RadioTagDataModel radioTagDataModel) {
        setText(radioTagDataModel.getText());
        this.dataModel = radioTagDataModel;
    }

    public RadioTagDataModel getmData() {
        return dataModel;
    }

    public void setMultiLine(boolean isMultiLine) {
        this.multiLine = isMultiLine;
    }

    /**
     * Plain holder for one tag's text, data, index and flags. RadioTagFlowLayout.refreshViews
     * reads isEnable and isSelected and may clear selected.
     */
    public static class RadioTagDataModel<T> {
        private int tagIndex;
        private T data;
        private boolean selected = false;
        private boolean enable = true;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTagIndex(int pos) {
            this.tagIndex = pos;
        }

        public void setData(T data) {
            this.data = data;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
