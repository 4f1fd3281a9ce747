/*
 * A TextView drawn as a round badge. The constructors read the radius and colour attributes, and
 * init sets the text style and registers a pre-draw listener. On each pre-draw, that listener
 * squares the view to its height, sets the corner radius and reapplies the shared GradientDrawable
 * as the background. The setters below only change that drawable.
 */
package com.rentafen.broker.widget.redpoint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.utils.DpPxUtil;

/**
 * 小红点控件
 */

public class RedPoint extends TextView {

    private int height;
    private GradientDrawable backgroundDrawable;
    /**
     * Corner radius in pixels. 0 means it is derived from half the height on the next pre-draw.
     */
    private int redRadius = 0;
    /**
     * A colour resource id, not a colour value. 0 means the drawable's fill colour is never set.
     */
    private int pointColor = 0;
    private Context context;

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttrs(attrs);
        init();
    }

    public RedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setAttrs(attrs);
        init();
    }

    void init() {
        backgroundDrawable = new GradientDrawable();
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setTextColor(getResources().getColor(R.color.WhiteColor));
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(3, 3, 3, 3);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height = getHeight();
                // The width is forced to match the height, so a view 40 px high becomes 40 px
                // wide.
                if(getWidth() != height){
                    setWidth(height);
                }

                // This is only filled while the radius is 0, for example height 41 gives 41 / 2 =
                // 20 before DpPxUtil.dip2px. Later height changes keep that first radius.
                if(redRadius == 0){
                    redRadius = DpPxUtil.dip2px(context, height / 2);
                }
                backgroundDrawable.setCornerRadius(redRadius);
                if(pointColor != 0)
                backgroundDrawable.setColor(getResources().getColor(pointColor));

                setBackground(backgroundDrawable);
                // Returning true lets this draw go ahead.
                return true;
            }
        });


    }

    void setAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedPointAttr);
        redRadius = a.getDimensionPixelSize(R.styleable.RedPointAttr_red_radius, 0);
        pointColor = a.getResourceId(R.styleable.RedPointAttr_point_color, 0);
        a.recycle();
    }

    public void setRedRadius(int red_radius) {
        this.redRadius = red_radius;
        // height is only assigned in the pre-draw callback, so before the first draw this fallback
        // starts from 0. The next pre-draw recomputes it while redRadius stays 0.
        int radius = redRadius == 0 ? DpPxUtil.dip2px(context, height / 2) : redRadius;
        backgroundDrawable.setCornerRadius(radius);
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        // pointColor must be a colour resource id, because it is resolved through
        // getResources().getColor.
        backgroundDrawable.setColor(getResources().getColor(pointColor));
    }
}
