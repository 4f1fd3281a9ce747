/*
 * A clickable TextView tab that selects itself when clicked and reports itself to an optional
 * PassChangeToRadioCustomListener. init runs from both constructors. It takes the title, colour
 * and size either from CustomSelectTab styled attributes or from resource defaults, measures the
 * title with a Paint, and applies fixed padding, a selector background and a selector text colour.
 * TextView does the measuring and drawing.
 */
package com.rentafen.android.framework.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RadioCustomTab extends TextView implements View.OnClickListener {

    /**
     * Field initialisers run after super(). These fields hold the constructor arguments only once
     * the constructor assigns them, which it does before calling init.
     */
    private AttributeSet attrs = null;
    private int defStyleAttr = 0;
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
    private PassChangeToRadioCustomListener pListener;

    public RadioCustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public RadioCustomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defStyleAttr = defStyleAttr;
        this.attrs = attrs;
        init();
    }

    private void init() {


        // Styled attributes are read only when the three-argument constructor gets a non-zero
        // defStyleAttr. The two-argument constructor always takes the resource-default branch.
        // Attributes missing from the array leave mTitleTextColor and titleSize at 0.
        if (attrs != null && defStyleAttr != 0) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CustomSelectTab, defStyleAttr, 0);
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.CustomSelectTab_titleText) {
                    title = ta.getString(attr);
                } else if (attr == R.styleable.CustomSelectTab_titleColor) {
                    mTitleTextColor = ta.getColor(attr, Color.BLACK);
                } else if (attr == R.styleable.CustomSelectTab_titleSize) {
                    titleSize = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                }
            }
            ta.recycle();
            // Falls back to the view's current text when no titleText attribute produced a string.
            if (title == null) {
                title = getText().toString();
            }
        } else {
            titleSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
            mTitleTextColor = getResources().getColor(R.color.jkjOGColor);
            title = getText().toString();
        }

        mPaint = new Paint();
        mPaint.setTextSize(titleSize);
        textBounds = new Rect();
        // textBounds receives the pixel bounds of the title as it stands now, at titleSize. Later
        // setText calls do not refresh it.
        mPaint.getTextBounds(title, 0, title.length(), textBounds);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is in raw pixels and replaces any XML padding because init runs after
        // super(). The selector text colour likewise replaces an XML textColor.
        setPadding(10, 0, 10, 0);
        setOnClickListener(this);
        setBackgroundResource(R.drawable.radio_select_tab_selector);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);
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
        WmdaAgent.onViewClick(v);
        // Selection is only ever set to true here. Clicking an already selected tab keeps it
        // selected and notifies the listener again.
        setSelected(true);
        if (pListener != null) {
            pListener.onRadioCustomTabSelected(RadioCustomTab.this);
        }
    }

    /**
     * 获取选中监听
     */
    public PassChangeToRadioCustomListener getpListener() {
        return pListener;
    }

    /**
     * 设置选中监听
     */
    public void setpListener(PassChangeToRadioCustomListener pListener) {
        this.pListener = pListener;
    }
}
