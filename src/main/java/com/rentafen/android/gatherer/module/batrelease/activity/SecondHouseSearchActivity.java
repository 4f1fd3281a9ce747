/*
 * Supplies the fragments and analytics hooks for a search screen driven by AbsSearchActivity.
 * initFragments installs base history and tips fragments and wraps SecondHouseSearchFragment as
 * the result view of a BaseSearchFragment. Each log method maps the current search type to a
 * tracking event, calling EventTracker.init before each track. Only types 3, 4, 6 and 7 produce
 * events, so any other type makes every hook do nothing, and searchActionLog reacts only to 3 and
 * 4.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.SecondHouseSearchFragment;

public class SecondHouseSearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        setHistoryFragment(new BaseSearchHistoryFragment());
        setTipsFragment(new BaseSearchTipsResultFragment());

        // The results fragment is attached to its wrapper before the wrapper is passed to
        // setSearchFragment.
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        searchFragment.setSearchResultFragment(new SecondHouseSearchFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void searchOnview() {
        // Sends the screen-view event with the launching intent's parameters, for example type 6
        // sends SEARCH_VIEW_TYPE_6 with the map from IntentFactory.fromIntent(getIntent()).
        switch (getSearchType()) {
            case 3:
                EventTracker.init();
                EventTracker.trackWithParams(TrackEvents.SEARCH_VIEW_TYPE_3, IntentFactory.fromIntent(getIntent()));
                break;
            case 4:
                EventTracker.init();
                EventTracker.trackWithParams(TrackEvents.SEARCH_VIEW_TYPE_4, IntentFactory.fromIntent(getIntent()));
                break;
            case 6:
                EventTracker.init();
                EventTracker.trackWithParams(TrackEvents.SEARCH_VIEW_TYPE_6, IntentFactory.fromIntent(getIntent()));
                break;
            case 7:
                EventTracker.init();
                EventTracker.trackWithParams(TrackEvents.SEARCH_VIEW_TYPE_7, IntentFactory.fromIntent(getIntent()));
                break;
        }

    }

    @Override
    public void searchAssociateLog(String query) {
        // Types 6 and 7 send the type 3 and type 4 associate events respectively, each carrying
        // the query.
        switch (getSearchType()) {
            case 3:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ASSOCIATE_TYPE_3, query);
                break;
            case 4:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ASSOCIATE_TYPE_4, query);
                break;
            case 6:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ASSOCIATE_TYPE_3, query);
                break;
            case 7:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ASSOCIATE_TYPE_4, query);
                break;
        }

    }

    @Override
    public void searchHistoryLog(String query) {
        // Each of the four types has its own history event carrying the query.
        switch (getSearchType()) {
            case 3:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_HISTORY_TYPE_3, query);
                break;
            case 4:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_HISTORY_TYPE_4, query);
                break;
            case 6:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_HISTORY_TYPE_6, query);
                break;
            case 7:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_HISTORY_TYPE_7, query);
                break;
        }

    }

    @Override
    public void searchActionLog(String query) {
        // Only types 3 and 4 are tracked here, and the query is not sent with the event.
        switch (getSearchType()) {
            case 3:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ACTION_TYPE_3);
                break;
            case 4:
                EventTracker.init();
                EventTracker.track(TrackEvents.SEARCH_ACTION_TYPE_4);
                break;
        }

    }

    @Override
    public void clearHistoryLog() {
        // Clearing sends no query; each of the four types has its own event.
        switch (getSearchType()) {
            case 3:
                EventTracker.init();
                EventTracker.track(TrackEvents.CLEAR_HISTORY_TYPE_3);
                break;
            case 4:
                EventTracker.init();
                EventTracker.track(TrackEvents.CLEAR_HISTORY_TYPE_4);
                break;
            case 6:
                EventTracker.init();
                EventTracker.track(TrackEvents.CLEAR_HISTORY_TYPE_6);
                break;
            case 7:
                EventTracker.init();
                EventTracker.track(TrackEvents.CLEAR_HISTORY_TYPE_7);
                break;
        }

    }

}
