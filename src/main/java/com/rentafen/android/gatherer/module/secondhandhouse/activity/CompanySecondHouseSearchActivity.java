/*
 * Company second-hand house search screen built on the shared search activity. It plugs in a
 * history list, a tips list and a result page, and reports each search interaction to the event
 * tracker. The base class decides when the logging hooks run. Each hook here calls
 * EventTracker.prepare and then logs one fixed track event.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondHouseSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

public class CompanySecondHouseSearchActivity extends AbsSearchActivity{

    private CompanySecondHouseSearchFragment secondHouseSearchFragment;

    @Override
    public void initFragments(){
        // Turns off refresh in the shared search screen for this page.
        setAllowRefresh(false);

        BaseSearchHistoryFragment searchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        // History type 1 selects which stored search history this list shows. Other search screens
        // pass other values, such as 5 for follow-up houses.
        bundle.putInt("search_history_type", 1);
        searchHistoryFragment.setArguments(bundle);
        setHistoryFragment(searchHistoryFragment);

        setTipsFragment(new FollowUpHouseSearchTipsFragment());

        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();

        secondHouseSearchFragment = new CompanySecondHouseSearchFragment();

        // The base search fragment only hosts the result page; the company second-hand house
        // fragment supplies the results.
        baseSearchFragment.setSearchResultFragment(secondHouseSearchFragment);

        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void searchOnview() {
        EventTracker.prepare();
        EventTracker.logPageView(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_ONVIEW, IntentFactory.getSource(getIntent()));
    }

    @Override
    public void searchAssociateLog(String keyword) {
        EventTracker.prepare();
        EventTracker.logEvent(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_ASSOCIATE, keyword);
    }

    @Override
    public void searchHistoryLog(String keyword) {
        EventTracker.prepare();
        EventTracker.logEvent(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_HISTORY, keyword);
    }

    @Override
    public void searchActionLog(String keyword) {
        EventTracker.prepare();
        // Unlike the associate and history events, this event is logged without the keyword.
        EventTracker.logEvent(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_ACTION);
    }

    @Override
    public void clearHistoryLog() {
        EventTracker.prepare();
        EventTracker.logEvent(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_CLEAR_HISTORY);
    }
}
