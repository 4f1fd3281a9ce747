/*
 * A text tab that marks itself selected on click and reports the click to two optional listeners.
 * The group listener receives the tab itself, and the list listener receives the row and column
 * stored by setPos. In SINGLE_RADIO mode a click only ever selects. In any other mode, both the
 * bound model's flag and the view's selected state are set to the inverse of the view's state
 * before the click. When the list listener is a RegionChooseListViewAdapter, a click that would
 * select an eleventh tab is refused with a toast. onMeasure shrinks the paint's text size so that
 * single-line text fits the width.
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
import android.widget.Toast;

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
public class RadioSelectTabSelf extends TextView
        implements View.OnClickListener {
    /**
     * Row and column passed to onTabClicked; they stay -1, -1 until setPos is called.
     */
    private int[] pos = {-1, -1};
    private String label;
    private Paint mPaint;
    private Rect textBounds;
    private int textSize;
    private int mTitleTextColor;
    private PassChangeToRadioGroupListenerSelf radioGroupListener;
    private PassChangeToListViewListener listViewListener = null;
    private RadioSelectTabBaseModel boundModel;
    /**
     * Defaults to SINGLE_RADIO, so a tab whose type is never set selects on every click and never
     * deselects itself.
     */
    private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;
    /**
     * False by default, so onMeasure shrinks overflowing text unless setMultiLine(true) has been
     * called.
     */
    private boolean multiLine = false;

    public RadioSelectTabSelf(Context context) {
        super(context);
        init();
    }

    public RadioSelectTabSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioSelectTabSelf(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
        mTitleTextColor = getResources().getColor(R.color.jkjOGColor);
        // Read once at construction, so later setText calls change neither label nor textBounds.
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
        this.setBackgroundResource(R.drawable.radio_select_tab_selector);
        ColorStateList csl = getResources().getColorStateList(
                R.color.radio_select_tab_textcolor_selector);
        // Without this check a missing selector would pass null to setTextColor; with it the
        // default text colour is kept.
        if (csl != null)
            this.setTextColor(csl);
    }

    /**
     * The text shrinks only when it is not multi-line and is wider than the measured width less the
     * padding.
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
            this.setSingleLine(true);
            float textMsgSize = textPaint.getTextSize();
            // The size is scaled from the paint's current size, at which contentWidth was measured.
            // Example: viewWidth 150, contentWidth 200, size 40 gives 30. The paint is changed
            // directly, which does not request another layout.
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


        // 如果预留的listener是其所在的组件（listview)的回调，则
        // 如果点击的时候发现已经超过了最大限制的
        if (listViewListener != null) {
            if (listViewListener instanceof RegionChooseListViewAdapter) {
                RegionChooseListViewAdapter tmp = (RegionChooseListViewAdapter) listViewListener;
                // A count above 9 means ten or more tabs are already selected. A click on a tab
                // that is not yet selected is then dropped before any state changes. A click on an
                // already selected tab still goes through, so it can be deselected.
                if (tmp.getSelectedCount() > 9 && !isSelected()) {
                    Toast.makeText(this.getContext(), "最多可选10个板块", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if (getRadioType() == RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO) {
            // 处理单选的方法，先在RadioTabGroup内部实现
            setSelected(true);
            // The view is selected before the listener runs, so the listener sees the new state.
            if (radioGroupListener != null)
                radioGroupListener.onRadioSelfTabSelected(this);

        } else {
            // 复选框
            boundModel.setSelected(!isSelected());
            // The model line above also read isSelected() before the view changed, so model and
            // view end with the same value. For example, a selected tab sets both to false.
            setSelected(!isSelected());

            //通知自我监听，即时更新状态
            if (radioGroupListener != null)

                radioGroupListener.onRadioSelfTabSelected(this);

        }
        // 对该点击事件做出补充，将提示信息传递给需要的Activity
        if (null != listViewListener) {
            // Runs after the selection change in every mode, and passes -1, -1 if setPos was never
            // called.
            listViewListener.onTabClicked(pos[0], pos[1], this);
        }

    }

    public PassChangeToRadioGroupListenerSelf getpListener() {
        return radioGroupListener;
    }

    public void setpListener(PassChangeToRadioGroupListenerSelf pListener) {
        this.radioGroupListener = pListener;
    }

    public RadioTabFlowLayoutSelf.RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabFlowLayoutSelf.RadioTabType radioType) {
        this.radioType = radioType;
    }

    /**
     * Must be set before a click in any mode other than SINGLE_RADIO, since that branch calls
     * setSelected on this model.
     */
    public void setBoundObj(RadioSelectTabBaseModel model) {
        this.boundModel = model;
    }

    // 记录位置

    public void setPos(int i, int j) {
        pos[0] = i;
        pos[1] = j;
    }

    // 增加用于处理响应Tab点击的操作，以在获取到View的情况下获取到该View对应数据的位置

    public void setPassChangeToListViewListener(
            PassChangeToListViewListener listener) {
        this.listViewListener = listener;
    }

    public PassChangeToListViewListener getPassChangeToListViewListener() {
        return listViewListener;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }
}
