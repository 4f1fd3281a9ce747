/*
 * Title bar for the details screen that switches between two looks as the content scrolls. The
 * normal look puts icons on grey circles and hides the shadow; the standard look uses transparent
 * icon backgrounds, alternate icons and a visible shadow. Icon resources and right-hand margins
 * come from styled attributes, with def_base_title_view_style as the default style, and setValues
 * applies them once. Each switch fades the alpha of the title background drawable toward 0 or 255
 * over 500 ms, and the titleDismiss flag makes a repeated call to the same switch do nothing.
 */
package com.rentafen.android.gatherer.module.base.details.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.TitleBarBinding;

/**
 * 基础房源详情页面标题栏view
 */

public class BaseDetailsTitleView extends RelativeLayout {

    /**
     * Cast from the constructor context; init needs its window manager.
     */
    private Activity context;

    private TitleBarBinding dataBinding;

    /**
     * Pixel margins read from attributes; 0 means the layout's own margin is kept (see setValues).
     */
    private int right1MarginRight;
    private int right2MarginRight;
    /**
     * Drawable resource ids: the on-scroll ones are used in the standard look and the others in
     * the normal look.
     */
    private int right1IvOnScrollBackground;
    private int right2IvOnScrollBackground;
    private int backOnScrollBackground;
    private int right1IvBackground;
    private int right2IvBackground;
    private int backBackground;
    private int titleBackground;

    /**
     * The running fade; it is ended before a new one starts.
     */
    private ValueAnimator titleAnim;
    /**
     * Starts false although setValues draws the normal look, so a first switchToNormal still
     * reapplies it and fades the background to 0, while a first switchToStandard is ignored.
     */
    private boolean titleDismiss;
    /**
     * Alpha of titleBg from the last animator update, 0 to 255. Ending a running fade pushes its
     * final value through the listener, so the next fade starts from the previous target rather
     * than from the mid-fade value.
     */
    private int curValue = 0;

    /**
     * Loaded once in setValues from titleBackground; the fade changes its alpha in place.
     */
    private Drawable titleBg;

    /**
     * Uses only the default style, with no XML attributes, and otherwise builds the bar like the
     * other constructors.
     */
    public BaseDetailsTitleView(Activity context) {
        this(context, null, 0);
    }

    public BaseDetailsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before the attributes are read, so dataBinding exists when setValues applies them;
     * the inflated root is added only after that.
     */
    public BaseDetailsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        init();
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseDetailsTitleView,
                defStyleAttr, R.style.def_base_title_view_style);
        final int indexCount = a.getIndexCount();
        int attr;
        for (int i = 0; i < indexCount; i++) {
            attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.BaseDetailsTitleView_back_background:
                    backBackground = a.getResourceId(attr, R.drawable.icon_nav_arrow_wh);
                    break;
                case R.styleable.BaseDetailsTitleView_back_on_scroll_background:
                    backOnScrollBackground = a.getResourceId(attr, R.drawable.icon_nav_arrow_l);
                    break;
                case R.styleable.BaseDetailsTitleView_right1_iv_background:
                    right1IvBackground = a.getResourceId(attr, R.drawable.icon_more_white);
                    break;
                case R.styleable.BaseDetailsTitleView_right1_iv_on_scroll_background:
                    right1IvOnScrollBackground = a.getResourceId(attr, R.drawable.icon_nav_more);
                    break;
                case R.styleable.BaseDetailsTitleView_right2_iv_background:
                    right2IvBackground = a.getResourceId(attr, R.drawable.icon_nav_gj_w);
                    break;
                case R.styleable.BaseDetailsTitleView_right2_iv_on_scroll_background:
                    right2IvOnScrollBackground = a.getResourceId(attr, R.drawable.icon_nav_gj);
                    break;
                case R.styleable.BaseDetailsTitleView_right1_iv_margin_right:
                    right1MarginRight = a.getDimensionPixelSize(attr, 6);
                    break;
                case R.styleable.BaseDetailsTitleView_right2_iv_margin_right:
                    right2MarginRight = a.getDimensionPixelSize(attr, 47);
                    break;
                case R.styleable.BaseDetailsTitleView_title_bg_background:
                    titleBackground = a.getResourceId(attr, R.drawable.title_bar_shadow_bg);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        setValues();
        addView(dataBinding.getRoot());
    }

    private void init() {
        // DisplayUtil gets this activity's window manager before setValues calls dpToPx.
        DisplayUtil.init(context.getWindowManager());
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_base_details_title, this,
                false);
    }

    private void setValues() {
        // A zero margin, the field's value when the attribute is absent, leaves the layout params
        // as they are; otherwise the right margin is set, with 6dp on top and 9dp at the bottom.
        if (right1MarginRight != 0) {
            LayoutParams params = (LayoutParams) dataBinding.right1Iv.getLayoutParams();
            params.setMargins(0, DisplayUtil.dpToPx(6), right1MarginRight, DisplayUtil.dpToPx(9));
            dataBinding.right1Iv.setLayoutParams(params);
        }
        if (right2MarginRight != 0) {
            LayoutParams params = (LayoutParams) dataBinding.right2Iv.getLayoutParams();
            params.setMargins(0, DisplayUtil.dpToPx(6), right2MarginRight, DisplayUtil.dpToPx(9));
            dataBinding.right2Iv.setLayoutParams(params);
        }
        titleBg = getResources().getDrawable(titleBackground);

        // Starts in the normal look with the shadow hidden, the same state that switchToNormal
        // produces.
        dataBinding.backIv.setBackgroundResource(R.drawable.circle_gray_bg);
        dataBinding.backIv.setImageResource(backBackground);

        dataBinding.right1Iv.setBackgroundResource(R.drawable.circle_gray_bg);
        dataBinding.right1Iv.setImageResource(right1IvBackground);

        dataBinding.right2Iv.setBackgroundResource(R.drawable.circle_gray_bg);
        dataBinding.right2Iv.setImageResource(right2IvBackground);
        dataBinding.shadowView.setVisibility(View.GONE);

    }

    /**
     * Runs only while titleDismiss is false; it restores the grey-circle icons and fades the
     * background alpha toward 0.
     */
    public void switchToNormal() {
        if (!titleDismiss) {
            titleDismiss = true;

            dataBinding.backIv.setBackgroundResource(R.drawable.circle_gray_bg);
            dataBinding.backIv.setImageResource(backBackground);

            dataBinding.right1Iv.setBackgroundResource(R.drawable.circle_gray_bg);
            dataBinding.right1Iv.setImageResource(right1IvBackground);

            dataBinding.right2Iv.setBackgroundResource(R.drawable.circle_gray_bg);
            dataBinding.right2Iv.setImageResource(right2IvBackground);

            changeTitleBgAnim(true);

            dataBinding.shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after switchToNormal has set titleDismiss; it swaps in the on-scroll icons and
     * fades the alpha toward 255.
     */
    public void switchToStandard() {
        if (titleDismiss) {
            titleDismiss = false;

            dataBinding.backIv.setBackgroundResource(R.color.transparent);
            dataBinding.backIv.setImageResource(backOnScrollBackground);

            dataBinding.right1Iv.setBackgroundResource(R.color.transparent);
            dataBinding.right1Iv.setImageResource(right1IvOnScrollBackground);

            dataBinding.right2Iv.setBackgroundResource(R.color.transparent);
            dataBinding.right2Iv.setImageResource(right2IvOnScrollBackground);

            changeTitleBgAnim(false);
            dataBinding.shadowView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * reverse true targets alpha 0 and false targets 255; for example, starting from curValue 0, a
     * standard switch animates 0 to 255 over 500 ms. The previous animator is ended first, so two
     * fades never write the alpha at the same time.
     */
    private void changeTitleBgAnim(boolean reverse) {
        if (!reverse) {
            if (titleAnim != null) {
                titleAnim.end();
            }
            titleAnim = ValueAnimator.ofInt(curValue, 255).setDuration(500);
        } else {
            if (titleAnim != null) {
                titleAnim.end();
            }
            titleAnim = ValueAnimator.ofInt(curValue, 0).setDuration(500);
        }
        titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValue = (int) animation.getAnimatedValue();
                titleBg.setAlpha(curValue);
                // The drawable is set again on every frame so the layout shows the new alpha.
                dataBinding.titleBgLayout.setBackgroundDrawable(titleBg);
            }
        });
        titleAnim.start();
    }

    /**
     * BaseDetailsContentView writes the "position/size" photo counter into this text view.
     */
    public TextView getTitleIndicator() {
        return dataBinding.titleIndicator;
    }


    public TitleBarBinding getDataBinding() {
        return dataBinding;
    }
}
