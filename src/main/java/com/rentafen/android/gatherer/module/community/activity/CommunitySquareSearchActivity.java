/*
 * Sets up the community search screen on AbsSearchActivity by providing its history, tips and
 * search fragments. Picking a history entry or running a search switches to fragment index 2 and
 * passes the keyword to the tips listener, which loads the matching results. The remaining
 * overrides only send tracking events for views, suggestions, history use, searches and history
 * clears.
 */
package com.rentafen.android.gatherer.module.community.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.gatherer.module.community.fragment.CommunitySquareSearchTipsResultFragment;

public class CommunitySquareSearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment historyfragment = new BaseSearchHistoryFragment();

        Bundle arguments = new Bundle();
        // History type 6 is handed to the history fragment as an argument.
        arguments.putInt("search_history_type", 6);
        historyfragment.setArguments(arguments);

        setHistoryFragment(historyfragment);

        CommunitySquareSearchTipsResultFragment tipsFragment = new CommunitySquareSearchTipsResultFragment();
        setTipsFragment(tipsFragment);

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        EmptySearchResultFragment emptySearchResultFrgment = new EmptySearchResultFragment();
        searchFragment.setSearchResultFragment(emptySearchResultFrgment);
        setSearchFragment(searchFragment);
    }

    @Override
    public void onHistoryClick(String name) {
        // A null entry is ignored; otherwise the text is put into the input before the tips view
        // is switched in and told the keyword.
        if (name!= null) {
            getInputEdit().setText(name);
            replaceFrament(2);
            getTipsKeywordChangedListener().onKeywordChanged(name);
        }
    }

    @Override
    public void onActionSearch(final String inputContent) {
        // Unlike history clicks, the input is passed on without a null check.
        replaceFrament(2);
        getTipsKeywordChangedListener().onKeywordChanged(inputContent);
    }

    @Override
    public void searchOnview() {
        EventTracker.getInstance();
        EventTracker.logView(TrackEvents.COMMUNITY_SQUARE_SEARCH_VIEW,
                        IntentFactory.getFrom(getIntent()));
    }

    @Override
    public void searchAssociateLog(String inputContent) {
        EventTracker.getInstance();
        EventTracker.log(TrackEvents.COMMUNITY_SQUARE_SEARCH_ASSOCIATE,
                       inputContent);
    }

    @Override
    public void searchHistoryLog(String historyContent) {
        EventTracker.getInstance();
        EventTracker.log(TrackEvents.COMMUNITY_SQUARE_SEARCH_HISTORY,
                       historyContent);
    }

    @Override
    public void searchActionLog(String inputContent) {
        EventTracker.getInstance();
        // The search text is not included in this event; only the event itself is logged.
        EventTracker.log(TrackEvents.COMMUNITY_SQUARE_SEARCH_ACTION);
    }

    @Override
    public void clearHistoryLog() {
        EventTracker.getInstance();
        EventTracker.log(TrackEvents.COMMUNITY_SQUARE_SEARCH_CLEAR_HISTORY);
    }
}
