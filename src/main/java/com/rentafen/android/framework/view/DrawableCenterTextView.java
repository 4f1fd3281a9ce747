package com.rentafen.android.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that centres a left or right compound drawable together with its text instead of
 * pinning it to the edge.
 */
public class DrawableCenterTextView extends TextView {

    private Context context;

    public DrawableCenterTextView(Context context) {
        super(context);
        this.context = context;
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable dLeft = getCompoundDrawables()[0]; //取得左边的Drawabe对象
        if(dLeft != null){
            // Width 200, text 60, icon 20 and padding 10 give a body of 90, so the shift is
            // (200-90)/2 = 55. The text is measured as a single line.
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth =  textWidth + dLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.translate((getWidth() - bodyWidth) / 2, 0); //平移画布（canvas是Viewd的Draw方法的参数）
        }


        Drawable dRight = getCompoundDrawables()[2];
        if(dRight != null){
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth =  textWidth + dRight.getIntrinsicWidth() + getCompoundDrawablePadding();
            // No left padding and a right padding equal to the unused width push the body to the left
            // edge, and the translate then centres it. If both drawables are set, both shifts add up.
            setPadding(0, getPaddingTop(), (int) (getWidth() - bodyWidth), getPaddingBottom());
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);  //注意此时的canvas已经被平移了  所以之后的所有绘制都是基于平移之后的画布

    }

}
