/*
 * Builds a tab from a ComplexSlidingTabParams. It inflates a layout holding an image and a title,
 * applies the params' orientation, image, title and badge, then swaps image and title color as
 * TwoStateTab selects or unselects it. The constructor must store params before initView and
 * initData run, since both read it.
 */
package com.rentafen.android.framework.view.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.view.BadgeView;

/**
 * 复杂的 Tab
 *
 */
public class ComplexTabView extends FrameLayout implements TwoStateTab {


    private ComplexSlidingTabParams params;

    private View rootView;
    private LinearLayout contentLayout;
    private TextView titleTv;
    private ImageView imageView;

    public ComplexTabView(Context context, ComplexSlidingTabParams params) {
        super(context);
        this.params = params;
        // 初始化 组件
        this.initView();
        // 初始化 参数
        this.initData();
    }

    /**
     * Runs after initView because it uses rootView, imageView and titleTv. The badge attaches to
     * rootView with margins 0, 4, 12, 0, and the image starts in its unselected state.
     */
    private void initData() {
        BadgeView redDotBadgeView = new BadgeView(getContext());
        redDotBadgeView.setTargetView(rootView);
        redDotBadgeView.setText(params.getBadgeText());
        redDotBadgeView.setBadgeMargin(0,4,12,0);
        imageView.setImageResource(params.getResId());
        titleTv.setText(params.getTitle());
    }

    private void initView() {

        // Inflated with no parent, so the XML root's layout params are not resolved against this
        // FrameLayout; addView below attaches it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.complex_tab_view, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.complex_tab_content);
        contentLayout.setOrientation(this.params.getOrientation());
        titleTv = (TextView) rootView.findViewById(R.id.complex_tab_title_tv);
        imageView = (ImageView) rootView.findViewById(R.id.complex_tab_iv);
        this.addView(rootView);
    }

    @Override
    public void onSelected() {
        // A selected color of 0, meaning unset, keeps the current text color while the image still
        // switches.
        if(params.getTitleColorSelected() != 0) {
            titleTv.setTextColor(params.getTitleColorSelected());
        }
        imageView.setImageResource(params.getSelectedResId());
    }

    @Override
    public void onUnselected() {
        imageView.setImageResource(params.getResId());
        if(params.getTitleColorNormal() != 0) {
            titleTv.setTextColor(params.getTitleColorNormal());
        }
    }


    /**
     * Only replaces the stored params; the views keep what they show until onSelected or
     * onUnselected reads the new values.
     */
    public void setmParams(ComplexSlidingTabParams mParams) {
        this.params = mParams;
    }
}
