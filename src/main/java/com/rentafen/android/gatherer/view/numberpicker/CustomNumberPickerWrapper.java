/*
 * Positions a selection-highlight ImageView behind the number pickers inside this layout. While
 * children draw, it copies the top and height reported by each CustomNumberPicker found in a
 * LinearLayout child, and registers itself as that picker's location listener. The first full draw
 * then applies those values to the highlight's layout params and shows it. After that, pickers
 * move it through changeTopMargin. With several pickers, values from the last one drawn overwrite
 * the others.
 */
package com.rentafen.android.gatherer.view.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * Wrapper of number picker
 * 
 */
public class CustomNumberPickerWrapper extends RelativeLayout implements CustomNumberPicker.ItemLocationChangeListener {

    /**
     * Highlight view whose top margin and height follow the picker; it is taken from child 0 at
     * construction or from the first ImageView added.
     */
    private ImageView selectBgView;
    private int selectBgTop;
    private int selectBgHeight;
    /**
     * Set on the first draw so the captured position is applied only once; later moves come from
     * changeTopMargin.
     */
    private boolean needSetSelected = false;

    public CustomNumberPickerWrapper(Context context) {
        super(context);
        init();
    }

    public CustomNumberPickerWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomNumberPickerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selectBgView = (ImageView) getChildAt(0);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs drawChild first, so selectBgTop and selectBgHeight already hold the
        // picker's values here.
        super.draw(canvas);
        if (!needSetSelected) {
            needSetSelected = true;
            LayoutParams bgLp = (RelativeLayout.LayoutParams) selectBgView.getLayoutParams();
            bgLp.topMargin = selectBgTop;
            bgLp.height = selectBgHeight;
            selectBgView.setLayoutParams(bgLp);
            selectBgView.setVisibility(View.VISIBLE);
            LogUtil.log("NumberPicker", HouseConstantUtil.format("selectBgTop: ") + selectBgTop + " selectBgHeight:" + selectBgHeight);
            // Requests another draw so the highlight appears at its new place.
            invalidate();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child instanceof LinearLayout) {
            // Only direct children of a LinearLayout child are searched; pickers nested deeper are
            // not found.
            for (int i = 0; i < ((LinearLayout) child).getChildCount(); i++)
                if (((LinearLayout) child).getChildAt(i) instanceof CustomNumberPicker) {
                    CustomNumberPicker np = (CustomNumberPicker) ((LinearLayout) child).getChildAt(i);
                    selectBgTop = np.getTopForParent();
                    selectBgHeight = np.getHeightForParent();
                    // This runs on every draw pass, so the picker is registered again each frame.
                    np.setItemLocationChangeListener(this);
                }
        }
        return more;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Catches views added after construction, such as inflated children; only the first
        // ImageView is kept and later ones are ignored.
        if (child instanceof ImageView && selectBgView == null) {
            selectBgView = (ImageView) child;
        }
    }
 
    /*
     * 这里只改变bgView背景的高度和位置
     */
    @Override
    public void changeTopMargin(int topMargin, int height) {
        // Applies the arguments directly; selectBgTop and selectBgHeight are not updated here.
        LayoutParams bgLp = (RelativeLayout.LayoutParams) selectBgView.getLayoutParams();
        bgLp.topMargin = topMargin;
        bgLp.height = height;
        selectBgView.setLayoutParams(bgLp);
        selectBgView.setVisibility(View.VISIBLE);
        LogUtil.log("NumberPicker", HouseConstantUtil.format("selectBgTop: ") + selectBgTop + " selectBgHeight:" + selectBgHeight);
    }

    @Override
    public void changeHeight(int height) {
        // just do nothing
    }
}
