/*
 * Title bar for detail screens with a back button, two right buttons, a title text and a page
 * indicator. Icons, right margins and the background are read from styled attributes once, in the
 * constructor. The content view switches it between a top style and a scrolled style. The top
 * style has gray circle button backgrounds, the top icons, a hidden title and a background faded
 * to transparent. The scrolled style has transparent button backgrounds, the alternate icons, a
 * visible title and an opaque background. titleCollapsed keeps a switch from repeating, and alpha
 * carries the fade level from one animation to the next.
 */
package com.rentafen.workbench.module.base.details.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ViewBaseDetailsTitleBinding;

public class BaseDetailsTitleView extends RelativeLayout {
    private ViewBaseDetailsTitleBinding binding;

    /**
     * Only one fade runs at a time; animateAlpha ends the previous one before creating the next.
     */
    private ValueAnimator alphaAnimator;
    private Drawable backgroundDrawable;
    /**
     * Kept in 0 to 255, the range Drawable.setAlpha takes. It starts at 0, so the first switch to
     * the scrolled style fades from 0 to 255.
     */
    private int alpha = 0;  // 背景透明度
    /**
     * true after setTopStyle and false after setScrolledStyle. It starts true, matching the top
     * icons that applyLayout sets.
     */
    private boolean titleCollapsed = true; // 标题收缩状态

    private Activity activity;
    // 标题栏状态本身的样式
    private int backBackground; // 返回背景
    private int backOnScrollBackground; // 收缩时返回钮背景
    private int right1IvBackground; // 第一个本身背景
    private int right1IvOnScrollBackground; // 收缩时第一个按钮背景
    private int right2IvBackground; // 第二个按钮背景
    private int right2IvOnScrollBackground; // 收缩时第二个按钮背景
    /**
     * Pixel sizes. Zero keeps the margins from the layout XML, as applyLayout checks.
     */
    private int right1IvMarginRight; // 右按钮边距
    private int right2IvMarginRight;
    /**
     * Drawable resource id. applyLayout loads it, and animateAlpha changes the loaded drawable's
     * alpha.
     */
    private int titleBackground; // 总背景

    public BaseDetailsTitleView(Activity activity) {
        // Uses only the default style, with no XML attributes, and builds the bar like the other
        // constructors.
        this(activity, null, 0);
    }

    /**
     * init inflates binding first because applyLayout and addView need it. The context is cast to
     * Activity, so the view must be created with an Activity context.
     */
    public BaseDetailsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        init();

        // Values missing from XML come from def_base_title_view_style. An attribute absent from
        // both leaves its field at 0. The fallback ids in the loop apply only when a value is
        // present but can't be read as a resource.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseDetailsTitleView, defStyleAttr, R.style.def_base_title_view_style);

        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.BaseDetailsTitleView_backBackground) {
                backBackground = array.getResourceId(attr, R.drawable.icon_nav_arrow_wh);
            } else if (attr == R.styleable.BaseDetailsTitleView_backOnScrollBackground) {
                backOnScrollBackground = array.getResourceId(attr, R.drawable.tool_bar_back);
            } else if (attr == R.styleable.BaseDetailsTitleView_right1IvBackground) {
                right1IvBackground = array.getResourceId(attr, R.drawable.icon_more_white);
            } else if (attr == R.styleable.BaseDetailsTitleView_right1IvOnScrollBackground) {
                right1IvOnScrollBackground = array.getResourceId(attr, R.drawable.icon_nav_more);
            } else if (attr == R.styleable.BaseDetailsTitleView_right2IvBackground) {
                right2IvBackground = array.getResourceId(attr, R.drawable.icon_nav_gj_w);
            } else if (attr == R.styleable.BaseDetailsTitleView_right2IvOnScrollBackground) {
                right2IvOnScrollBackground = array.getResourceId(attr, R.drawable.icon_nav_gj);
            } else if (attr == R.styleable.BaseDetailsTitleView_right1IvMarginRight) {
                // The fallbacks 6 and 47 are raw pixels, not dp. They apply only when a present
                // value can't be read as a dimension.
                right1IvMarginRight = array.getDimensionPixelSize(attr, 6);
            } else if (attr == R.styleable.BaseDetailsTitleView_right2IvMarginRight) {
                right2IvMarginRight = array.getDimensionPixelSize(attr, 47);
            } else if (attr == R.styleable.BaseDetailsTitleView_titleBackground) {
                titleBackground = array.getResourceId(attr, R.drawable.title_bar_shadow_bg);
            }
        }
        array.recycle();
        applyLayout();
        addView(binding.getRoot());
    }

    public BaseDetailsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        UIUtils.initDisplayMetrics(activity.getWindowManager());
        // Inflated detached; the constructor adds the root after applyLayout has adjusted it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_base_details_title, this, false);
    }

    private void applyLayout() {
        // When a right margin is set, the top margin (6dp) and bottom margin (9dp) are also
        // overwritten. With 0, all of the XML margins stay untouched.
        if (right1IvMarginRight != 0) {
            LayoutParams layoutParams = (LayoutParams) binding.secondButton.getLayoutParams();
            layoutParams.setMargins(0, UIUtils.dip2px(6), right1IvMarginRight, UIUtils.dip2px(9));
            binding.secondButton.setLayoutParams(layoutParams);
        }
        if (right2IvMarginRight != 0) {
            LayoutParams layoutParams = (LayoutParams) binding.thirdButton.getLayoutParams();
            layoutParams.setMargins(0, UIUtils.dip2px(6), right2IvMarginRight, UIUtils.dip2px(9));
            binding.thirdButton.setLayoutParams(layoutParams);
        }
        // Loaded once and reused, so each fade changes the same drawable that is set as the root
        // background.
        backgroundDrawable = getResources().getDrawable(titleBackground);
        // Starts with the same icons as setTopStyle, matching titleCollapsed starting true.
        binding.firstButton.setBackgroundResource(R.drawable.circle_gray_bg);
        binding.firstButton.setImageResource(backBackground);
        binding.secondButton.setBackgroundResource(R.drawable.circle_gray_bg);
        binding.secondButton.setImageResource(right1IvBackground);
        binding.thirdButton.setBackgroundResource(R.drawable.circle_gray_bg);
        binding.thirdButton.setImageResource(right2IvBackground);
        // 默认标题不可见
        binding.titleTv.setVisibility(GONE);
    }

    /**
     * Does nothing when already in the top style, so repeated at-top callbacks don't restart the
     * fade.
     */
    public void setTopStyle() {
        if (!titleCollapsed) {
            titleCollapsed = true;
            binding.firstButton.setBackgroundResource(R.drawable.circle_gray_bg);
            binding.firstButton.setImageResource(backBackground);
            binding.secondButton.setBackgroundResource(R.drawable.circle_gray_bg);
            binding.secondButton.setImageResource(right1IvBackground);
            binding.thirdButton.setBackgroundResource(R.drawable.circle_gray_bg);
            binding.thirdButton.setImageResource(right2IvBackground);
            animateAlpha(true);
            binding.titleTv.setVisibility(GONE);
        }
    }

    /**
     * Does nothing when already scrolled. The title text becomes visible only in this style.
     */
    public void setScrolledStyle() {
        if (titleCollapsed) {
            titleCollapsed = false;
            binding.firstButton.setBackgroundResource(R.color.transparent);
            binding.firstButton.setImageResource(backOnScrollBackground);
            binding.secondButton.setBackgroundResource(R.color.transparent);
            binding.secondButton.setImageResource(right1IvOnScrollBackground);
            binding.thirdButton.setBackgroundResource(R.color.transparent);
            binding.thirdButton.setImageResource(right2IvOnScrollBackground);
            animateAlpha(false);
            binding.titleTv.setVisibility(VISIBLE);
        }
    }

    /**
     * isStart true fades toward 0 for the top style, and false fades toward 255 for the scrolled
     * style, each over 500 ms. end() jumps the previous animator to its target first. For example,
     * switching back midway through a fade toward 255 starts the fade-out from 255, not from the
     * partial value.
     */
    private void animateAlpha(boolean isStart) {
        if(!isStart) {
            if(alphaAnimator != null) {
                alphaAnimator.end();
            }
            alphaAnimator = ValueAnimator.ofInt(alpha, 255).setDuration(500);
        } else {
            if(alphaAnimator != null) {
                alphaAnimator.end();
            }
            alphaAnimator = ValueAnimator.ofInt(alpha, 0).setDuration(500);
        }
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored on each frame so the next fade starts from the value reached here.
                alpha = (int) animation.getAnimatedValue();
                backgroundDrawable.setAlpha(alpha);
                // The drawable is set on the root again on each frame after its alpha changes.
                binding.rootLayout.setBackgroundDrawable(backgroundDrawable);
            }
        });
        alphaAnimator.start();
    }

    /**
     * The content view sets this to "n/size" and shows it while photos are expanded, and hides it
     * on collapse.
     */
    public TextView getTitleIndicator() {
        return binding.indicatorTv;
    }

    /**
     * BaseDetailsActivity reads this to keep the title binding.
     */
    public ViewBaseDetailsTitleBinding getDataBinding() {
        return binding;
    }
}
