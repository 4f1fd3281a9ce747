/*
 * Follow-up house search screen on top of the shared search activity, with a history list of type
 * 5, the follow-up tips list and a result fragment. The launching intent's extras go to the result
 * fragment. Every logging hook is empty, so this screen records no tracking events.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpHouseSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

public class FollowUpHouseSearchActivity extends AbsSearchActivity{

    /**
     * Extra key that is set to true in the history fragment's arguments to mark history opened
     * from this screen.
     */
    public static final String FOLLOW_UP_HOUSE_SEARCH = "followUpHouseSearch";

    /**
     * Copies the given extras, when not null, into an explicit intent for this activity and starts
     * it from the given context.
     */
    public static void start(Context context, Bundle extras) {

        Intent intent = new Intent();
        if(extras != null) intent.putExtras(extras);
        intent.setClass(context, FollowUpHouseSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment searchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle historyBundle = new Bundle();
        historyBundle.putInt("search_history_type", 5);
        historyBundle.putBoolean(FOLLOW_UP_HOUSE_SEARCH,true);
        searchHistoryFragment.setArguments(historyBundle);
        setHistoryFragment(searchHistoryFragment);

        setTipsFragment(new FollowUpHouseSearchTipsFragment());

        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();

        Bundle bundle = this.getIntent().getExtras();
        FollowUpHouseSearchFragment houseSearchFragment = new FollowUpHouseSearchFragment();
        // Without extras the result fragment gets no arguments at all, rather than an empty
        // bundle.
        if(bundle != null)
            houseSearchFragment.setArguments(bundle);
        baseSearchFragment.setSearchResultFragment(houseSearchFragment);

        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void searchOnview() {

    }

    @Override
    public void searchAssociateLog(String keyword) {

    }

    @Override
    public void searchHistoryLog(String keyword) {

    }

    @Override
    public void searchActionLog(String keyword) {

    }

    @Override
    public void clearHistoryLog() {

    }
}
