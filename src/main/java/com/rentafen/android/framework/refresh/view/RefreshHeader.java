/*
 * Pull-to-refresh header for XRefreshView, driven through IHeaderCallBack. The view reports the
 * pull state, and the header updates a tip label, a last-refresh time label and a spinning icon
 * from the inflated listview_refresh_header layout. init runs in every constructor and adds the
 * layout root before any callback can touch binding. setRefreshTime fills the time label with a
 * relative age. onStateRefreshing starts the rotation, and nothing in this class stops it.
 */
package com.rentafen.android.framework.refresh.view;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.Utils;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.databinding.ListviewRefreshHeaderBinding;

import java.util.Calendar;

/**
 * Pull-to-refresh header. State methods change the tip text, and only onStateReady makes the
 * last-refresh time visible.
 */
public class RefreshHeader extends RelativeLayout implements IHeaderCallBack {

    private ListviewRefreshHeaderBinding binding;
    private Context context;

    public RefreshHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listview_refresh_header, this, false);
        addView(binding.getRoot());
    }

    /**
     * Left empty, so the pull distance does not change the header's look; only the discrete state
     * callbacks do.
     */
    @Override
    public void onHeaderMove(double offset, int offsetMax, int offsetThreshold) {

    }

    @Override
    public void onStateNormal() {
        binding.listRefreshTipTv.setText(context.getString(R.string.list_refresh_downing));
        binding.listRefreshTimeTv.setVisibility(View.GONE);
    }

    @Override
    public void onStateReady() {
        binding.listRefreshTipTv.setText(context.getString(R.string.list_refresh_down));
        binding.listRefreshTimeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        binding.listRefreshTipTv.setText(context.getString(R.string.list_refresh_loading));
        binding.listRefreshTimeTv.setVisibility(View.GONE);
        startAnimation();
    }

    @Override
    public void onStateFinish(boolean success) {
        binding.listRefreshTipTv.setText(context.getString(R.string.list_refresh_finish));
        binding.listRefreshTimeTv.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        String time;
        // Elapsed whole minutes: milliseconds since lastRefreshTime, divided by 1000 and then by
        // 60, truncated toward zero. For example, 7,500,000 ms ago gives 125. A lastRefreshTime in
        // the future gives a negative value, which lands in the first branch.
        int delTime = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);
        Resources resources = getContext().getResources();
        // Buckets: under 1 minute shows just now, under 60 shows minutes, under 1440 shows whole
        // hours, and anything longer shows whole days. For example, 125 minutes shows 2 hours (125
        // / 60 = 2), and 3000 minutes shows 2 days (3000 / 60 / 24 = 2).
        if (delTime < 1) {
            time = resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_justnow);
        } else if (delTime < 60) {
            time = Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_minutes_ago), delTime);
        } else if (delTime < 60 * 24) {
            time = Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_hours_ago), delTime / 60);
        } else {
            time = Utils.format(resources.getString(com.andview.refreshview.R.string.xrefreshview_refresh_days_ago), delTime / 60 / 24);
        }
        binding.listRefreshTimeTv.setText(time);
    }

    @Override
    public void hide() {
        // hide and show change this RelativeLayout's own visibility, unlike RefreshFooter.show,
        // which changes only the inflated root.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Measured height, so it is 0 until the first measure pass.
        return getMeasuredHeight();
    }

    /**
     * One turn about the icon's centre every 800 ms with a linear interpolator, repeating forever.
     * The end angle is 359 rather than 360, so the last frame of each turn differs from the first.
     * A later call replaces the animation running on ivRefreshCircle.
     */
    public void startAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(800);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        binding.ivRefreshCircle.startAnimation(rotateAnimation);
    }
}
