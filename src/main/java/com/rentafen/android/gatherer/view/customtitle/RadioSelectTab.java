/*
 * A TextView tag that reacts to clicks according to its RadioTabType. In SINGLE_RADIO it becomes
 * selected. In MULTI_CHECK it flips its selection and writes the new state into the bound
 * RadioSelectTabBaseModel. In either case the group listener, if set, receives the tab, and a list
 * listener, if set, receives the positions from setPos together with the tab.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;

/*
*自定义标签
 */
public class RadioSelectTab extends TextView implements View.OnClickListener {
    private String text;
    private int textSize;
    private int textColor;
    /**
     * The group and item position passed to the list listener, {-1, -1} until setPos assigns it.
     */
    private int[] position = {-1, -1};
    /**
     * New tabs behave as single-choice until setRadioType changes them.
     */
    private RadioTabFlowLayout.RadioTabType radioType = RadioTabFlowLayout.RadioTabType.SINGLE_RADIO;

    private PassChangeToRadioGroupListener listener;
    private Rect textBounds;
    private Paint textPaint;

    //列表适用，传递点击事件到Listview
    private PassChangeToListViewListener listViewListener = null;
    private RadioSelectTabBaseModel boundModel;

    public RadioSelectTab(Context context) {
        super(context);
        initTab();
    }

    public RadioSelectTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTab();
    }

    public RadioSelectTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTab();
    }


    /**
     * Takes the size and color from dimension and color resources and the text from the current
     * text. It then fixes padding at 10 pixels, sets a selector background and a selector text
     * color, and registers itself as the click listener.
     */
    private void initTab() {
        textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
        textColor = getResources().getColor(R.color.jkjOGColor);
        text = getText().toString();
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(10, 0, 10, 0);
        setOnClickListener(this);
        setBackgroundResource(R.drawable.radio_select_tab_selector);
        ColorStateList colorStateList = getResources().getColorStateList((R.color.radio_select_tab_textcolor_selector));
        if (colorStateList != null) {
            setTextColor(colorStateList);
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

        // A SINGLE_RADIO click only ever sets the tab selected and never clears it.
        if (getRadioType() == RadioTabFlowLayout.RadioTabType.SINGLE_RADIO) {
            setSelected(true);
            if (listener != null) {
                listener.ChangeState(this);
            }
        } else if (getRadioType() == RadioTabFlowLayout.RadioTabType.MULTI_CHECK) {
            // The model receives !isSelected() before the view flips, so both end with the same
            // new state; setBoundObj must be called before any MULTI_CHECK click.
            boundModel.setSelected(!isSelected());
            setSelected(!isSelected());
            if (listener != null) {
                listener.ChangeState(this);
            }

        }

        // Runs after the group listener for both types, with whatever positions setPos last
        // stored.
        if (listViewListener != null) {
            listViewListener.ChangeState(position[0], position[1], this);
        }
    }

    public PassChangeToRadioGroupListener getpListener() {
        return listener;
    }

    public void setpListener(PassChangeToRadioGroupListener pListener) {
        this.listener = pListener;
    }

    public RadioTabFlowLayout.RadioTabType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTabFlowLayout.RadioTabType radioType) {
        this.radioType = radioType;
    }

    public void setBoundObj(RadioSelectTabBaseModel t) {
        boundModel = t;
    }

    /**
     * Overwrites both entries of the existing array in place.
     */
    public void setPos(int i, int j) {
        position[0] = i;
        position[1] = j;
    }

    public void setPassChangeToListViewListener(PassChangeToListViewListener ListViewListener) {
        this.listViewListener = ListViewListener;
    }
}
