/*
 * Base for home-screen fragments that take over the host activity's app bar. When the activity is
 * created, and again each time the fragment is unhidden, it installs a centred title view,
 * background, bar visibility, optional home button and text colour on an AppBarActivity host.
 * Subclasses change the result by overriding the protected hooks. The title view, its layout
 * params and the background are built once and reused, so later updates mainly reset the title
 * text.
 */
package com.rentafen.android.framework.base.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.activity.AppBarActivity;

/**
 * 主页用的fragment基类
 */
public abstract class AbsHomeFragment extends BaseFragment {
    private Drawable titleBackground;
    private ActionBar.LayoutParams titleLayoutParams;
    private TitleBarHome titleBarHome;
    private View titleBarView;
    private TextView titleTextView;
    private AppBarActivity appBarActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Show/hide switching does not recreate fragments, so a fragment that becomes visible
            // must reapply its settings to the activity's shared app bar, which another fragment
            // may have changed.
            updateTitleBar();
        }
    }

    private void updateTitleBar() {
        // Without an attached activity there is no app bar to update.
        if (!isAdded()) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Hosts that are not AppBarActivity are skipped, and their bar is left untouched.
        if (!(activity instanceof AppBarActivity)) {
            return;
        }
        appBarActivity = (AppBarActivity) activity;
        View view = createTitleBarView(activity);
        ActionBar.LayoutParams layoutParams = getTitleLayoutParams();
        appBarActivity.setCustomTitleView(view, layoutParams);
        appBarActivity.setTitleBarBackground(getTitleBackground(appBarActivity));
        if (!isAppBarVisible()) {
            appBarActivity.getAppBarLayout().setVisibility(View.GONE);
        } else {
            appBarActivity.getAppBarLayout().setVisibility(View.VISIBLE);
        }
        if (isTitleBarHomeEnabled()) {
            if (titleBarHome == null) {
                // Built once and cached. A subclass that enables the home button must also
                // override createTitleBarHome, because the default null is dereferenced on the
                // next line.
                titleBarHome = createTitleBarHome();
            }
            appBarActivity.showTitleHome(true);
            appBarActivity.customTitleBarHome(titleBarHome.titleResId, titleBarHome.titleBarClickListener);
        } else {
            appBarActivity.showTitleHome(false);
        }
        appBarActivity.setBarTextColor(shouldUseDarkText());
    }

    View createTitleBarView(Context context) {
        if (titleBarView == null) {
            // Inflated once with no parent; the same instance is handed to the activity on every
            // update.
            titleBarView = LayoutInflater.from(context).inflate(R.layout.home_fragment_title_bar, null);
            titleTextView = (TextView) titleBarView.findViewById(R.id.title_TextView);
        }
        //每次都设置一下title
        titleTextView.setText(getTitle());
        return titleBarView;
    }

    ActionBar.LayoutParams getTitleLayoutParams() {
        if (titleLayoutParams == null) {
            // Wrap width and full height with centre gravity keep the title in the middle of the
            // bar.
            titleLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            titleLayoutParams.gravity = Gravity.CENTER;
        }
        return titleLayoutParams;
    }


    protected Drawable getTitleBackground(Context context) {
        if (titleBackground == null) {
            // Cached after the first call, so later calls reuse the same drawable.
            titleBackground = new ColorDrawable(context.getResources().getColor(R.color.white));
        }
        return titleBackground;
    }

    /**
     * 可以在子类重写此方法，自定义title，默认使用Fragment的tag
     */
    protected String getTitle() {
        // Fragments added without a tag give null here, which leaves the title text empty.
        return getTag();
    }

    /**
     * 是否使用主页策略，左上角（原来的返回按钮）有一个类似主页的icon
     */
    protected boolean isTitleBarHomeEnabled() {
        return false;
    }

    /**
     * 仅在{@link #isTitleBarHomeEnabled()}返回true时才会生效
     */
    protected TitleBarHome createTitleBarHome() {
        return null;
    }

    protected boolean isAppBarVisible() {
        return true;
    }

    protected boolean shouldUseDarkText() {
        return true;
    }

    /**
     * 仅在{@link #isTitleBarHomeEnabled()}返回true时才会生效
     * 用来承载左上角（原来的返回按钮）所需要的数据
     * titleResId 资源id
     * titleBarClickListener 响应点击的listener
     */
    public static class TitleBarHome {
        /**
         * Package-private so updateTitleBar can read both fields directly.
         */
        int titleResId;
        AppBarActivity.TitleBarClickListener titleBarClickListener;

        public TitleBarHome(int titleResId, AppBarActivity.TitleBarClickListener titleBarClickListener) {
            this.titleResId = titleResId;
            this.titleBarClickListener = titleBarClickListener;
        }
    }

}
