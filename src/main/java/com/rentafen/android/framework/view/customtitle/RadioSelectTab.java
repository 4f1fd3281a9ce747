/*
 * A clickable TextView tab whose click behaviour depends on radioType. In SINGLE_RADIO it selects
 * itself, and in MULTI_CHECK it toggles its selection and copies the new state into the bound
 * RadioSelectTabBaseModel; both modes then notify pListener with the tab. listViewListener is
 * called last, with the pair stored by setPos. init runs from every constructor: it sizes a Paint
 * from resource values, measures the current text, and applies fixed padding, a selector
 * background and a selector text colour.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RadioSelectTab extends TextView implements View.OnClickListener {

    /**
     * 字体画笔
     */
    private Paint mPaint;
    /**
     * 字体矩形
     */
    private Rect textBounds;
    private String title;
    private int mTitleTextColor;
    private int titleSize;
    private RadioSelectTabBaseModel boundObj;
    /**
     * {-1, -1} until setPos is called. onTabClicked receives these values.
     */
    private int[] position = {-1, -1};
    /**
     * Stays SINGLE_RADIO until setRadioType changes it.
     */
    private RadioTabFlowLayout.RadioTabType radioType = RadioTabFlowLayout.RadioTabType.SINGLE_RADIO;
    private PassChangeToListViewListener listViewListener = null;
    private PassChangeToRadioGroupListener pListener;

    public RadioSelectTab(Context context) {
        super(context);
        init();
    }

    public RadioSelectTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioSelectTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        titleSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
        mTitleTextColor = getResources().getColor(R.color.jkjOGColor);
        // Only the text present at construction is captured. Nothing shown here updates title or
        // textBounds after a later setText.
        title = getText().toString();

        mPaint = new Paint();
        mPaint.setTextSize(titleSize);
        textBounds = new Rect();
        mPaint.getTextBounds(title, 0, title.length(), textBounds);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is in raw pixels and replaces any XML padding because init runs after
        // super(). The selector text colour likewise replaces an XML textColor.
        setPadding(10, 0, 10, 0);
        setOnClickListener(this);
        setBackgroundResource(R.drawable.radio_select_tab_selector);
        ColorStateList colorList = getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);
        if (colorList != null) {
            setTextColor(colorList);
        }

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }



    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // A type other than these two skips selection and pListener and reaches only
        // listViewListener.
        if (getRadioType() == RadioTabFlowLayout.RadioTabType.SINGLE_RADIO) {
            setSelected(true);
            if (pListener != null) {
                pListener.onRadioTabSelected(RadioSelectTab.this);
            }
        } else if (getRadioType() == RadioTabFlowLayout.RadioTabType.MULTI_CHECK) {
            // boundObj must be set before a MULTI_CHECK click because it is used without a null
            // check. The model receives !isSelected() before the view flips, so both end with the
            // same value; an unselected tab sets both to true.
            boundObj.setSelected(!isSelected());
            setSelected(!isSelected());
            if (pListener != null) {
                pListener.onRadioTabSelected(RadioSelectTab.this);
            }
        }
        // Runs after the pListener call, whatever the radio type, and passes the tab itself as the
        // TextView.
        if (listViewListener != null) {
            listViewListener.onTabClicked(position[0], position[1], this);
        }
    }

    /**
     * 获取选中监听
     */
    public PassChangeToRadioGroupListener getpListener() {
        return pListener;
    }

    /**
     * 设置选中监听
     */
    public void setpListener(PassChangeToRadioGroupListener pListener) {
        this.pListener = pListener;
    }

    public RadioTabFlowLayout.RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabFlowLayout.RadioTabType radioType) {
        this.radioType = radioType;
    }

    public void setBoundObj(RadioSelectTabBaseModel model) {
        this.boundObj = model;
    }

    /**
     * i reaches onTabClicked as groupPosition and j as position.
     */
    public void setPos(int i, int j) {
        position[0] = i;
        position[1] = j;
    }

    /**
     * A single listener slot: a new call replaces the previous listener, and null stops the
     * notification.
     */
    public void setPassChangeToListViewListener(PassChangeToListViewListener listener) {
        this.listViewListener = listener;
    }
}
