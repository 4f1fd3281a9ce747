/*
 * Wraps the publish-log filter bar in a fragment. onCreateView builds the bar, sizes it and gives
 * every tab's wrapper the listener stored by newInstance, so tab events go to that listener. The
 * listener is copied into the wrappers only at view creation, so it must be set before then.
 * hidePopWin and both updateTabPos overloads work on the bar built there, so they need
 * onCreateView to have run first.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.view.selectbar.FilterBarBatReleaseHouseLog;
import com.rentafen.android.gatherer.view.selectbar.FilterBarBatReleaseHouseLogTab;
import com.rentafen.android.gatherer.view.selectbar.interfaces.FilterBarForBatReleaseHouseListener;

import java.util.List;

/**
 * Description: 刊登日志的filter bar, 每个tab的事件交给 {@link FilterBarForBatReleaseHouseListener} 处理.
 */

public class BatReleaseHouseLogFilterFragment extends Fragment {

    /**
     * Kept only in this field; the tabs receive it during onCreateView, so setting it later does
     * not reach tabs that already exist.
     */
    private FilterBarForBatReleaseHouseListener selectBarListener;
    protected FilterBarBatReleaseHouseLog selectBar;


    public FilterBarForBatReleaseHouseListener getSelectBarListener() {
        return selectBarListener;
    }

    public void setSelectBarListener(FilterBarForBatReleaseHouseListener selectBarListener) {
        this.selectBarListener = selectBarListener;
    }

    //静态构造函数
    public static BatReleaseHouseLogFilterFragment newInstance(FilterBarForBatReleaseHouseListener listener){
        BatReleaseHouseLogFilterFragment fragment = new BatReleaseHouseLogFilterFragment();
        fragment.setSelectBarListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectBar = new FilterBarBatReleaseHouseLog(getActivity());
        // Width fills the parent; height is the select_bar_house_list dimension, cast to int,
        // which drops any fraction of a pixel.
        selectBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.select_bar_house_list)));
        // Every tab wrapper gets the same listener, so one callback object handles the events of
        // all tabs.
        List<FilterBarBatReleaseHouseLogTab> list = selectBar.getmItems();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getWrapper().setFilterBarListener(selectBarListener);
        }
        return selectBar;
    }

    // 将popwindow 强行隐藏掉
    public void hidePopWin() {
        // selectBar stays null until onCreateView runs, so calling this earlier throws
        // NullPointerException.
        selectBar.dismissPopWindow();
    }

    public FilterBarBatReleaseHouseLog getSelectBar() {
        return selectBar;
    }


    /**
     * Sets the position on every tab whose type matches; if no tab has that type, nothing changes.
     */
    public void updateTabPos(int position, FilterBarBatReleaseHouseLogTab.TYPE type) {
        for (FilterBarBatReleaseHouseLogTab tab : selectBar.getmItems()) {
            if (tab.getType() == type) {
                tab.getWrapper().setSelectedPosition(position);
            }
        }
    }


    /**
     * Matches tabs the same way as the single-index overload, but passes the wrapper a list index
     * and a separate display index.
     */
    public void updateTabPos(int lvIndex, int showIndex, FilterBarBatReleaseHouseLogTab.TYPE type) {
        for (FilterBarBatReleaseHouseLogTab tab : selectBar.getmItems()) {
            if (tab.getType() == type) {
                tab.getWrapper().setSelectedPosition(lvIndex, showIndex);
            }
        }
    }


}
