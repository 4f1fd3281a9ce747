/*
 * Fragment whose whole view is a filter bar for the batch-release house log. The listener given to
 * newInstance is stored, then copied into every tab's wrapper when onCreateView builds the bar.
 * After that, updateTabPosition and updateTabRange reach the tabs of a given type. The lifecycle
 * overrides report to WmdaAgent before calling the base class.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.FilterBarBatReleaseHouseLog;
import com.rentafen.workbench.view.selectbar.FilterBarBatReleaseHouseLogTab;
import com.rentafen.workbench.view.selectbar.interfaces.FilterBarForBatReleaseHouseListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BatReleaseHouseLogFilterFragment extends Fragment {
    /**
     * The listener is copied into the tabs only in onCreateView. It must therefore be set before
     * the view is created, and a later setFilterListener does not reach tabs that already exist.
     */
    private FilterBarForBatReleaseHouseListener filterListener;

    public void setFilterListener(FilterBarForBatReleaseHouseListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * This field is null until onCreateView runs, so resetFilters and both update methods require
     * the view to exist.
     */
    protected FilterBarBatReleaseHouseLog filterBar;
    public static BatReleaseHouseLogFilterFragment newInstance(FilterBarForBatReleaseHouseListener listener){
        BatReleaseHouseLogFilterFragment filterFragment = new BatReleaseHouseLogFilterFragment();
        filterFragment.setFilterListener(listener);
        return filterFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.filterBar = new FilterBarBatReleaseHouseLog(this.getActivity());
        // The bar fills the width and takes its height from the select_bar_house_list dimension.
        this.filterBar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.select_bar_house_list)));
        List<FilterBarBatReleaseHouseLogTab> filterBarLogTabs = filterBar.getmItems();
        int size = filterBarLogTabs.size();
        // Each tab gets the same listener, so a change in any tab reaches one handler.
        for(int i = 0;i < size;i ++){
            filterBarLogTabs.get(i).getWrapper().setListener(filterListener);
        }

        return filterBar;
    }

    public void resetFilters() {
        // This only delegates to hidePopWindow and stores no filter values here.
        this.filterBar.hidePopWindow();
    }

    public void updateTabPosition(int pos,FilterBarBatReleaseHouseLogTab.TYPE type) {
        // Every tab whose type matches is updated, not just the first one. If no tab matches,
        // nothing happens.
        for (FilterBarBatReleaseHouseLogTab filterTab : filterBar.getmItems()) {
            if(filterTab.getType() == type){
                filterTab.getWrapper().updatePos(pos);
            }
        }
    }
    public void updateTabRange(int l,int h,FilterBarBatReleaseHouseLogTab.TYPE type) {
        for (FilterBarBatReleaseHouseLogTab filterTab : filterBar.getmItems()) {
            if(filterTab.getType() == type){
                // The low and high bounds are passed to the matching tab's wrapper through
                // onSizeChanged.
                filterTab.getWrapper().onSizeChanged(l,h);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

}
