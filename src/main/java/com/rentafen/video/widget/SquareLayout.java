/*
 * Forces the layout to an exact size taken from the display metrics, ignoring the specs the parent
 * passes in. With orientation 0, the width is the display width and the height is that width times
 * ratio. Otherwise the height is the display height and the width is that height divided by ratio.
 */
package com.rentafen.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    private float ratio = 1f;
    private boolean ratioOnWidth = true;
    private int orientation = 0;
    
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Also sets ratioOnWidth to true, so in orientation 0 ratio means height over width.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        ratioOnWidth = true;
    }

    /**
     * 设置横竖屏状态
     *
     * @param orientation 方向，0 时以屏幕宽度为基准，其它值以屏幕高度为基准
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1080 px wide display with ratio 0.5625 gives an exact 1080 x 607 size,
        // because the cast truncates 607.5.
        if (orientation == 0) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            if (ratioOnWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        } else {
            // For example, a 1080 px tall display with ratio 0.5625 gives an exact width of 1920.
            int height = getContext().getResources().getDisplayMetrics().heightPixels;
            if (ratioOnWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY);
            }
        }

        // Children are measured against these exact specs, never the parent's originals.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
