/*
 * A date-style tab that, on every click, marks itself selected and hands itself to an optional
 * group listener. A click never deselects it, so any clearing of other tabs has to come from
 * outside this class. It shares construction and the text-shrinking onMeasure with the other tab
 * view, but uses its own background selector. setStyle swaps the background and the text colour
 * selector, and disable stops clicks and greys the text. The row and column stored by setPos can
 * be read back through getPos.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Tab:
 * 1:可以被选中，选中后
 * 2:单选和多选（无论是单选还是多选都要有被CheckedChange的回调）
 * 3.当TabGroup不存在TabGroup的时候：
 * 对于单选（触发回调）：每次有点击的时候都会被选上，而之前已经选中的标签则去掉被选择的状态，并且触发回调
 * 对于复选：点击之后会被选上，之前没被选上的则也会选上。没被选中的则取消选中状态(具体选中情况决定于之前的状态）
 * 当TabGroup存在的时候:
 * 每次点击都是传递给TabGroup来进行处理
 */
public class RadioSelectTabSelfDate extends TextView
        implements View.OnClickListener {
    /**
     * Stays -1, -1 until setPos is called.
     */
    private int[] pos = {-1, -1};
    private String label;
    private Paint mPaint;
    private Rect textBounds;
    private int textSize;
    private int mTitleTextColor;
    /**
     * Receives the tab through onRadioSelfDateTabSelected after each click.
     */
    private PassChangeToRadioGroupListenerSelfDate radioGroupListener;
    private PassChangeToListViewListener listViewListener = null;
    private RadioSelectTabBaseModel boundModel;
    private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;
    private boolean multiLine = false;

    public RadioSelectTabSelfDate(Context context) {
        super(context);
        init();
    }

    public RadioSelectTabSelfDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioSelectTabSelfDate(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Replaces the colour selector with one plain colour, so the selected and pressed colours are
     * gone until setStyle sets a selector again. setStyle does not make the tab clickable again.
     */
    public void disable() {
        this.setClickable(false);
        this.setTextColor(getResources().getColor(R.color.jkjH4GYColor));
    }

    private void init() {
        textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
        mTitleTextColor = getResources().getColor(R.color.jkjOGColor);
        // Read once at construction, so later setText calls do not update label or textBounds.
        label = this.getText().toString();
        mPaint = new Paint();
        mPaint.setTextSize(textSize);
        textBounds = new Rect();
        mPaint.getTextBounds(label, 0, label.length(), textBounds);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixel padding; onMeasure subtracts it from the measured width before comparing it
        // with the text width.
        this.setPadding(10, 0, 10, 0);
        this.setOnClickListener(this);
        // 标签文字颜色
        this.setBackgroundResource(R.drawable.radio_select_tab_self_date_selector);
        ColorStateList csl = getResources().getColorStateList(
                R.color.radio_select_tab_textcolor_selector);
        // A missing selector leaves the default text colour in place.
        if (csl != null)
            this.setTextColor(csl);
    }


    /**
     * Both arguments are resource ids, and textColorId is read as a colour state list. If
     * getColorStateList returns null, the current text colour stays.
     */
    public void setStyle(int backgroundId, int textColorId) {
        this.setBackgroundResource(backgroundId);
        ColorStateList csl = getResources().getColorStateList(
                textColorId);
        if (csl != null)
            this.setTextColor(csl);
    }

    /**
     * When the text does not fit the measured width less the padding, the size is scaled from the
     * paint's current size, at which contentWidth was measured. Example: viewWidth 150,
     * contentWidth 200, size 40 gives 30.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextPaint textPaint = getPaint();
        float viewWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String curContent = this.getText().toString();
        float contentWidth = textPaint.measureText(curContent);
        //当且仅当为单行的时候才有这样的机制
        if (!multiLine && viewWidth < contentWidth) {
            // Text is forced onto one line before shrinking. The new size goes straight to the
            // paint, which does not request another layout.
            this.setSingleLine(true);
            float textMsgSize = textPaint.getTextSize();
            textMsgSize = (viewWidth * textMsgSize / contentWidth);
            textPaint.setTextSize(textMsgSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);

        // 处理单选的方法，先在RadioTabGroup内部实现
        setSelected(true);
        // Selection is set before the listener runs. A second click on an already selected tab
        // still notifies the listener.
        if (radioGroupListener != null)
            radioGroupListener.onRadioSelfDateTabSelected(this);

    }

    public PassChangeToRadioGroupListenerSelfDate getpListener() {
        return radioGroupListener;
    }

    public void setpListener(PassChangeToRadioGroupListenerSelfDate pListener) {
        this.radioGroupListener = pListener;
    }

    public RadioTabFlowLayoutSelf.RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabFlowLayoutSelf.RadioTabType radioType) {
        this.radioType = radioType;
    }

    public void setBoundObj(RadioSelectTabBaseModel model) {
        this.boundModel = model;
    }

    // 记录位置

    public void setPos(int i, int j) {
        pos[0] = i;
        pos[1] = j;
    }

    /**
     * Returns the tab's own array rather than a copy, so writes by the caller change the stored
     * position.
     */
    public int[] getPos() {
        return pos;
    }

    // 增加用于处理响应Tab点击的操作，以在获取到View的情况下获取到该View对应数据的位置

    public void setPassChangeToListViewListener(
            PassChangeToListViewListener listener) {
        this.listViewListener = listener;
    }


    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }
}
