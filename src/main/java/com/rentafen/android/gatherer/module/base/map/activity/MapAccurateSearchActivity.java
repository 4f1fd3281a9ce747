/*
 * Search screen for picking a community, built by plugging a history fragment, a tip fragment and
 * a search fragment that wraps a MapAccurateSearchFragment result into AbsSearchActivity. This
 * activity listens for clicks on both tips and results. Choosing a tip records the community name
 * in history and returns the item to the caller as this activity's result.
 */
package com.rentafen.android.gatherer.module.base.map.activity;

import android.content.Intent;

import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.MapAccurateSearchFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.MapAccurateSearchTipFragment;

/**
 * 功能描述：社区选择搜索页
 */

public class MapAccurateSearchActivity  extends AbsSearchActivity implements MapAccurateSearchTipFragment.OnTipsItemClickListener {

    private BaseSearchHistoryFragment historyFragment;
    /**
     * Intent extra key under which the chosen community is returned.
     */
    public static String TIP_COMMUNITY_BEAN = "tipCommunityBean";

    @Override
    public void initFragments() {
        // Kept in a field because onTipItemClick writes to it.
        historyFragment = new BaseSearchHistoryFragment();
        setHistoryFragment(historyFragment);

        MapAccurateSearchTipFragment tipFragment = new MapAccurateSearchTipFragment();
        tipFragment.setListener(this);
        setTipsFragment(tipFragment);

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        MapAccurateSearchFragment result = new MapAccurateSearchFragment();
        result.setListener(this);
        searchFragment.setSearchResultFragment(result);
        setSearchFragment(searchFragment);
    }


    @Override
    public void onTipItemClick(CompanyHouseCommunityData.ListBean commData) {
        historyFragment.insertHistoryToDb(commData.getCommunityName());
        Intent intent = new Intent(MapAccurateSearchActivity.this, MapSearchHouseActivity.class);
        intent.putExtra(TIP_COMMUNITY_BEAN,commData);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void searchOnview() {

    }

    @Override
    public void searchAssociateLog(String words) {

    }

    @Override
    public void searchHistoryLog(String words) {

    }

    @Override
    public void searchActionLog(String s) {

    }

    @Override
    public void clearHistoryLog() {

    }
}
