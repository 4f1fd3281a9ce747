/*
 * Sets up a search screen whose results come from ReleaseLogSearchFragment, and reports its search
 * actions to EventTracker. initFragments builds the history, tips and search fragments that the
 * base search activity switches between. The other overrides are logging hooks for page view,
 * suggestion pick, history pick, search submit and history clear. Each hook branches on
 * getSearchType, so only search types 5 and 8 produce events and any other type logs nothing.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.ReleaseLogSearchFragment;

public class ReleaseLogSearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
        setHistoryFragment(historyFragment);
        BaseSearchTipsResultFragment tipsFragment = new BaseSearchTipsResultFragment();
        setTipsFragment(tipsFragment);
        // The release-log results are plugged into the generic search fragment rather than handed
        // to the activity; history and tips stay the shared base fragments.
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        searchFragment.setSearchResultFragment(new ReleaseLogSearchFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void searchOnview() {
        switch (getSearchType()) {
            case 5:{
                EventTracker.getInstance();
                // Page-view events carry the log parameters read from this activity's launch
                // intent, so whatever the caller put there travels with the event.
                EventTracker.logPageView(TrackEvents.SEARCH_VIEW_TYPE5, IntentFactory.getLogParams(getIntent()));
                break;
            }
            case 8:{
                EventTracker.logPageView(TrackEvents.SEARCH_VIEW_TYPE8, IntentFactory.getLogParams(getIntent()));
                break;
            }
        }
    }

    @Override
    public void searchAssociateLog(String keyWord) {
        // Only type 5 records a suggestion pick, with the keyword as the event value; type 8 and
        // every other type log nothing here.
        switch (getSearchType()) {
            case 5:{
                EventTracker.getInstance();
                EventTracker.logEventWithValue(TrackEvents.SEARCH_ASSOCIATE_TYPE5, keyWord);
                break;
            }
        }
    }

    @Override
    public void searchHistoryLog(String keyWord) {
        // Both known types send the picked history keyword as the event value.
        switch (getSearchType()) {
            case 5:{
                EventTracker.getInstance();
                EventTracker.logEventWithValue(TrackEvents.SEARCH_HISTORY_TYPE5, keyWord);
                break;
            }
            case 8:{
                EventTracker.logEventWithValue(TrackEvents.SEARCH_HISTORY_TYPE8, keyWord);
                break;
            }
        }
    }

    @Override
    public void searchActionLog(String keyWord) {
        // The submitted keyword is not sent; only the event for the current type is recorded.
        switch (getSearchType()) {
            case 5:{
                EventTracker.getInstance();
                EventTracker.logEvent(TrackEvents.SEARCH_ACTION_TYPE5);
                break;
            }
            case 8:{
                EventTracker.getInstance();
                EventTracker.logEvent(TrackEvents.SEARCH_ACTION_TYPE8);
                break;
            }
        }
    }

    @Override
    public void clearHistoryLog() {
        // Records a clear-history event for the current type and nothing else.
        switch (getSearchType()) {
            case 5:{
                EventTracker.getInstance();
                EventTracker.logEvent(TrackEvents.CLEAR_HISTORY_TYPE5);
                break;
            }
            case 8:{
                EventTracker.getInstance();
                EventTracker.logEvent(TrackEvents.CLEAR_HISTORY_TYPE8);
                break;
            }
        }
    }

}
