/*
 * Search screen for second-hand clients. initFragments first turns refresh off, then sets a
 * history fragment, a tips fragment, and a search page whose results come from
 * CompanySecondClientSearchFragment. Every other override only sends a tracking event: screen
 * view, associate click, history click, search action, or clear history. Keyword-bearing events
 * attach the keyword, and the view event records the source page taken from the launching intent.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondClientSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondClientSearchTipsResultFragment;

public class CompanySecondClientSearchActivity extends AbsSearchActivity {

    /**
     * The field keeps a reference to the result fragment that the search page was given.
     */
    private CompanySecondClientSearchFragment secondHouseSearchFragment;

    @Override
    public void initFragments() {
        setAllowRefresh(false);
        BaseSearchHistoryFragment baseSearchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        // This history type differs from the community search screen's, so the two screens keep
        // separate histories.
        bundle.putInt("search_history_type", 2);
        baseSearchHistoryFragment.setArguments(bundle);
        setHistoryFragment(baseSearchHistoryFragment);
        setTipsFragment(new CompanySecondClientSearchTipsResultFragment());
        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        secondHouseSearchFragment = new CompanySecondClientSearchFragment();
        baseSearchFragment.setSearchResultFragment(secondHouseSearchFragment);
        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void searchOnview() {
        EventTracker.getInstance();
        // The source page comes from the launching intent, which the client list builds with
        // IntentFactory.newIntent using its own page id.
        EventTracker.sendOnviewEvent(TrackEvents.SECOND_CLIENT_SEARCH_ONVIEW, IntentFactory.getFromPageId(getIntent()));
    }

    @Override
    public void searchAssociateLog(String keywords) {
        EventTracker.getInstance();
        // The associate and history events both carry the keyword, so the term chosen can be
        // traced.
        EventTracker.sendEventWithKeyword(TrackEvents.SECOND_CLIENT_SEARCH_ASSOCIATE_CLICK, keywords);
    }

    @Override
    public void searchHistoryLog(String keywords) {
        EventTracker.getInstance();
        EventTracker.sendEventWithKeyword(TrackEvents.SECOND_CLIENT_SEARCH_HISTORY_CLICK, keywords);
    }

    @Override
    public void searchActionLog(String keywords) {
        EventTracker.getInstance();
        // The search action event is sent without the keyword, even though the keyword is
        // available as a parameter.
        EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_SEARCH_ACTION);
    }

    @Override
    public void clearHistoryLog() {
        EventTracker.getInstance();
        EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_SEARCH_CLEAR_HISTORY);
    }
}
