package com.rentafen.workbench.module.batrelease.activity;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.RegSearchTipsResultFragment;

/**
 * Community search for house registration. Typed and history keywords both go to the tips
 * fragment; the search-result slot only holds an empty fragment.
 */
public class RegCommunitySearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
        // Its own table keeps these search keywords apart from other search screens' history.
        historyFragment.setmHistoryTableName("xq_history_register");
        setHistoryFragment(historyFragment);
        RegSearchTipsResultFragment tipsFragment = new RegSearchTipsResultFragment();
        setTipsFragment(tipsFragment);
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        searchFragment.setSearchResultFragment(new EmptySearchResultFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void onHistoryClick(String keyWord) {
        // A null history entry is ignored and does not change the input or the fragment.
        if (keyWord != null) {
            getInputEdit().setText(keyWord);
            // Switches fragments before passing the keyword, so the tips fragment is the one in
            // place when it receives it.
            replaceFrament(2);
            getTipsKeywordChangedListener().onKeywordChanged(keyWord);
        }
    }

    @Override
    public void onActionSearch(String queryText) {
        // Searching does the same as a history click, minus setting the input text.
        replaceFrament(2);
        getTipsKeywordChangedListener().onKeywordChanged(queryText);
    }

    @Override
    public void searchOnview() {
        EventTracker.getInstance();
        EventTracker.logPageView(TrackEvents.SEARCH_VIEW, IntentFactory.getLogParams(getIntent()));
    }

    @Override
    public void searchAssociateLog(String keyWord) {
        EventTracker.getInstance();
        EventTracker.logEventWithValue(TrackEvents.SEARCH_ASSOCIATE, keyWord);
    }

    @Override
    public void searchHistoryLog(String keyWord) {
        EventTracker.getInstance();
        EventTracker.logEventWithValue(TrackEvents.SEARCH_HISTORY, keyWord);
    }

    @Override
    public void searchActionLog(String keyWord) {
        EventTracker.getInstance();
        // The keyword is not recorded for this event, unlike the associate and history events.
        EventTracker.logEvent(TrackEvents.SEARCH_ACTION);
    }

    @Override
    public void clearHistoryLog() {
        EventTracker.getInstance();
        EventTracker.logEvent(TrackEvents.CLEAR_HISTORY);
    }

}
