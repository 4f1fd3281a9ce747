/*
 * Turns a TextView into a selectable tag. initTab takes the text, size and color from the custom
 * style when one is given, or from app resources otherwise. It then applies fixed padding, a
 * selector background and a selector text color. A click marks the tag selected and passes it to
 * the PassChangeToRadioCustomListener set through setpListener; clicking never clears the
 * selection here.
 */
package com.rentafen.android.gatherer.view.customtitle;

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

import com.rentafen.android.gatherer.R;

/*
*自定义标签
 */
public class RadioCustomTab extends TextView implements View.OnClickListener {
    private String text;
    private int textSize;
    private int textColor;

    private AttributeSet attributes = null;
    private int style = 0;
    private PassChangeToRadioCustomListener listener;
    private Rect textBounds;
    private Paint textPaint;

    public RadioCustomTab(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // style and attributes are assigned before initTab because the field initializers have
        // already run and initTab branches on these values; the two-argument constructor leaves
        // style at 0, so it takes the resource branch.
        this.style = style;
        this.attributes = attrs;
        initTab();
    }

    public RadioCustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = attrs;
        initTab();
    }

    private void initTab() {
        if (attributes != null && style != 0) {
            // Values are chosen by attribute index within CustomSelectTab: 0 is text, 1 is color
            // and 2 is size. Only attributes that have values are visited, and if text is still
            // null afterwards it is taken from the TextView's own text.
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attributes, R.styleable.CustomSelectTab, style, 0);
            final int N = ta.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = ta.getIndex(i);
                switch (attr) {
                    case 0:
                        text = ta.getString(attr);
                        break;
                    case 1:
                        textColor = ta.getColor(attr, Color.BLACK);
                        break;
                    case 2:
                        textSize = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                        break;
                }
            }
            ta.recycle();
            if (text == null) {
                text = getText().toString();
            }
        } else {
            textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
            textColor = getResources().getColor(R.color.jkjOGColor);
            text = getText().toString();
        }
        // The paint and bounds measure the chosen text at textSize, while setTextColor below
        // applies the selector's colors to the view.
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 10 raw pixels on each side, not scaled by density.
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
        // Selection is set before the listener runs, so the listener sees this tab already
        // selected.
        setSelected(true);
        if (listener != null) {
            listener.ChangeState(this);
        }
    }


    public PassChangeToRadioCustomListener getpListener() {
        return listener;
    }

    public void setpListener(PassChangeToRadioCustomListener pListener) {
        this.listener = pListener;
    }
}
