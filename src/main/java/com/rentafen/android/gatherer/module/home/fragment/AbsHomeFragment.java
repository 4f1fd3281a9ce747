/*
 * Base for home-tab fragments that repaint the host activity's title bar whenever the fragment
 * becomes visible: once when its activity is created and again each time it is un-hidden. When the
 * host is an AppBarActivity, it installs a centered title view showing getTitle() and a solid
 * mainTitleColor background. It then shows either the home button from customTitleBarHome or no
 * home button. Subclasses change the bar by overriding the package-private hooks. The title view,
 * layout params and background are created lazily once per fragment and reused on every switch.
 */
package com.rentafen.android.gatherer.module.home.fragment;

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

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;

public abstract class AbsHomeFragment extends BaseFragment {
    private TitleBarHome titleBarHome;
    private View titleBarView;
    private TextView title_TextView;
    private ActionBar.LayoutParams actionBarLayoutParams;
    private Drawable titleBarBackground;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        switchHostActivityTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show tab switching calls this rather than onActivityCreated, so it re-applies this
        // fragment's bar over whatever the previously shown tab set.
        if (!hidden)
            switchHostActivityTitleBar();
    }

    private void switchHostActivityTitleBar() {
        // Returns early once the fragment is detached, when there is no host activity to update.
        if (!this.isAdded()) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        if (activity instanceof AppBarActivity) {
            AppBarActivity appBarActivity = (AppBarActivity) activity;
            //设置自定义view
            appBarActivity.setCustomTitleView(customTitleView(activity), customTitleLayoutParams());
            //设置自定义背景
            appBarActivity.setTitleBarBackground(customTitleBarBackground(appBarActivity));
            if (showTitleBarHome()) {
                // Built on first use and cached. A subclass that returns true from
                // showTitleBarHome needs customTitleBarHome to return a non-null value, because
                // its fields are read right after.
                if (titleBarHome == null) {
                    titleBarHome = customTitleBarHome();
                }
                appBarActivity.showTitleHome(true);
                appBarActivity.customTitleBarHome(titleBarHome.drawableId, titleBarHome.titleBarClickListener);
            } else {
                appBarActivity.showTitleHome(false);
            }
        }
    }

    View customTitleView(Context context) {
        if (titleBarView == null) {
            // Inflated without a parent because the action bar adds it; its sizing comes from
            // customTitleLayoutParams instead.
            titleBarView = LayoutInflater.from(context).inflate(R.layout.home_fragment_title_bar, null);
            title_TextView = (TextView) titleBarView.findViewById(R.id.title_TextView);
        }
        // The text is set on every call, not only after inflating, so a changed getTitle result
        // shows on the next switch.
        title_TextView.setText(getTitle());
        return titleBarView;
    }


    ActionBar.LayoutParams customTitleLayoutParams() {
        if (actionBarLayoutParams == null) {
            actionBarLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
            actionBarLayoutParams.gravity = Gravity.CENTER;
        }
        return actionBarLayoutParams;
    }

    //自定义titleBar背景
    Drawable customTitleBarBackground(Context context) {
        if (titleBarBackground == null) {
            titleBarBackground = new ColorDrawable(context.getResources().getColor(R.color.mainTitleColor));
        }
        return titleBarBackground;
    }

    //  是否显示返回
    boolean showTitleBarHome() {
        return false;
    }

    TitleBarHome customTitleBarHome() {
        return null;
    }


    /**
     * The default title is the fragment's tag, so a fragment added without a tag gets a null
     * title.
     */
    String getTitle() {
        return getTag();
    }


    /**
     * Pairs the home icon's drawable id with the listener that customTitleBarHome hands to the
     * activity.
     */
    protected static class TitleBarHome {
        public TitleBarHome(int drawableId, AppBarActivity.TitleBarClickListener titleBarClickListener) {
            this.drawableId = drawableId;
            this.titleBarClickListener = titleBarClickListener;
        }

        int drawableId;
        AppBarActivity.TitleBarClickListener titleBarClickListener;
    }


}
