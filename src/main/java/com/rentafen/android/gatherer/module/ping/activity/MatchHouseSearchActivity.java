/*
 * Configures the generic search screen for house matching by registering history, tips and search
 * fragments, with MatchHouseSearchFragment as the result page. The search logging hooks are empty,
 * so this screen records no search events.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.os.Bundle;

import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.ping.fragment.MatchHouseSearchFragment;

/**
 * 房源搜索的SearchActivity实现类
 *
 */
public class MatchHouseSearchActivity extends AbsSearchActivity {

    public static final String FOLLOW_UP_HOUSE_SEARCH = "followUpHouseSearch";

    @Override
    public void initFragments() {
            BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
            Bundle bundle = new Bundle();
            // The history fragment gets history type 5 and the follow-up flag through its
            // arguments, set before it is registered.
            bundle.putInt("search_history_type", 5);
            bundle.putBoolean(FOLLOW_UP_HOUSE_SEARCH,true);
            historyFragment.setArguments(bundle);
            setHistoryFragment(historyFragment);

            BaseSearchTipsResultFragment tipsFragment = new BaseSearchTipsResultFragment();
            setTipsFragment(tipsFragment);

            BaseSearchFragment searchFragment = new BaseSearchFragment();
            MatchHouseSearchFragment resultFragment = new MatchHouseSearchFragment();
            // The result fragment is attached to the search fragment before that fragment is
            // handed to the base activity.
            searchFragment.setSearchResultFragment(resultFragment);
            setSearchFragment(searchFragment);
      }

    /**
     * Called by the base search activity at its logging points; left empty so nothing is logged.
     */
    @Override
    public void searchOnview() {

    }

    @Override
    public void searchAssociateLog(String keyword) {

    }

    @Override
    public void searchHistoryLog(String keywords) {

    }

    @Override
    public void searchActionLog(String keyword) {

    }

    @Override
    public void clearHistoryLog() {

    }
}
