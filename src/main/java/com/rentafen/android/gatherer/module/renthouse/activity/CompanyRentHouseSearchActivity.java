/*
 * Search screen for rent houses. initFragments turns refresh off, then registers a history
 * fragment with history type 1, a FollowUpHouseSearchTipsFragment, and a
 * CompanyRentHouseSearchFragment wrapped in a BaseSearchFragment. Each log hook calls
 * EventTracker.prepare() before it records its event. Only the associate and history clicks carry
 * the query text.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.track.EventTracker;
import com.rentafen.android.gatherer.track.IntentFactory;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.renthouse.fragment.CompanyRentHouseSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

public class CompanyRentHouseSearchActivity extends AbsSearchActivity {

    /**
     * The result fragment, kept in a field after it is attached to the search container.
     */
    private CompanyRentHouseSearchFragment secondHouseSearchFragment;

    @Override
    public void initFragments() {

        setAllowRefresh(false);

        BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        // History type 1 goes in the fragment arguments; the rent-client search passes 2.
        bundle.putInt("search_history_type", 1);
        historyFragment.setArguments(bundle);
        setHistoryFragment(historyFragment);

        FollowUpHouseSearchTipsFragment tipsFragment = new FollowUpHouseSearchTipsFragment();
        setTipsFragment(tipsFragment);

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        secondHouseSearchFragment = new CompanyRentHouseSearchFragment();
        // The result fragment is attached before the container is registered through
        // setSearchFragment.
        searchFragment.setSearchResultFragment(secondHouseSearchFragment);

        setSearchFragment(searchFragment);
    }

    @Override
    public void searchOnview() {
        EventTracker.prepare();
        EventTracker.logPageView(TrackEvents.SEARCH_PAGE_VIEW, IntentFactory.getLogParams(getIntent()));
    }

    @Override
    public void searchAssociateLog(String queryKey) {
        EventTracker.prepare();
        EventTracker.logActionWithValue(TrackEvents.SEARCH_ASSOCIATE_CLICK, queryKey);
    }

    @Override
    public void searchHistoryLog(String queryKey) {
        EventTracker.prepare();
        EventTracker.logActionWithValue(TrackEvents.SEARCH_HISTORY_CLICK, queryKey);
    }

    @Override
    public void searchActionLog(String queryWord) {
        EventTracker.prepare();
        // queryWord is not recorded; only the plain search action event is logged.
        EventTracker.logAction(TrackEvents.SEARCH_ACTION);
    }

    @Override
    public void clearHistoryLog() {
        EventTracker.prepare();
        EventTracker.logAction(TrackEvents.SEARCH_CLEAR_HISTORY);
    }
}
