/*
 * Load-more footer for XRefreshView, driven through the IFooterCallBack methods. The footer
 * switches between a text row (listRefreshLoadMore) and an icon group (listRefreshIconBg holding
 * ivRefreshCircle) from the inflated listview_refresh_footer layout. Both constructors run init
 * before returning, so binding is set before any callback can reach it. The ready and complete
 * states show the text and hide the icon. The refreshing, release-to-load and finish states hide
 * the text and show the icon, and only onStateRefreshing calls startAnimation. show and isShowing
 * track visibility in the showing flag.
 */
package com.rentafen.android.framework.refresh.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.databinding.ListviewRefreshFooterBinding;
import com.dortefen.wmda.autobury.WmdaAgent;

public class RefreshFooter extends RelativeLayout implements IFooterCallBack {

    private ListviewRefreshFooterBinding binding;
    /**
     * Starts true, so show(true) does nothing until show(false) has been called once.
     */
    private boolean showing = true;
    private Context context;

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {

        // attachToRoot is false, so the layout is not attached here; addView on the next line
        // attaches its root, and the binding fields are usable after both steps.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listview_refresh_footer, this, false);
        addView(binding.getRoot());

    }

    /**
     * Used when auto load-more is off. It shows the no-more-data text and makes it clickable, so a
     * tap calls WmdaAgent.onViewClick and then notifyLoadMore on the XRefreshView passed in.
     */
    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        binding.listRefreshLoadMore.setVisibility(View.VISIBLE);
        binding.listRefreshLoadMore.setText("没有更多数据了");
        binding.listRefreshLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        binding.listRefreshLoadMore.setVisibility(View.VISIBLE);
        binding.listRefreshIconBg.setVisibility(View.GONE);
    }

    @Override
    public void onStateRefreshing() {

        binding.listRefreshLoadMore.setVisibility(View.GONE);

        binding.listRefreshIconBg.setVisibility(View.VISIBLE);

        startAnimation();
    }

    @Override
    public void onReleaseToLoadMore() {
        binding.listRefreshLoadMore.setVisibility(View.GONE);

        binding.listRefreshIconBg.setVisibility(View.VISIBLE);
    }

    /**
     * hiddenFooter is not read. The footer stays in the icon layout until another state method
     * switches it.
     */
    @Override
    public void onStateFinish(final boolean hiddenFooter) {
        binding.listRefreshLoadMore.setVisibility(View.GONE);

        binding.listRefreshIconBg.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStateComplete() {
        binding.listRefreshLoadMore.setVisibility(View.VISIBLE);
        binding.listRefreshLoadMore.setText("没有更多数据了");

        binding.listRefreshIconBg.setVisibility(View.GONE);
    }

    /**
     * Returns early when the request matches showing. Only the inflated root's visibility changes,
     * not this RelativeLayout's own.
     */
    @Override
    public void show(boolean show) {
        if (show == showing) {
            return;
        }
        showing = show;
        if (show) {
            binding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public int getFooterHeight() {
        // Measured height, so it is 0 until the first measure pass.
        return getMeasuredHeight();
    }

    /**
     * One full turn about the icon's centre every 1000 ms, repeating forever. No interpolator is
     * set, so the platform default easing applies. Nothing in this class stops it, and a later
     * call replaces the animation running on ivRefreshCircle.
     */
    public void startAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);

        binding.ivRefreshCircle.startAnimation(rotateAnimation);
    }
}
