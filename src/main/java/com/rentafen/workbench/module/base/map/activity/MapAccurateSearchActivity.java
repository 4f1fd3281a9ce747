/*
 * Hosts a community search screen by wiring three fragments into the base search activity: a
 * history list, a tip list whose type comes from the "mapHouseType" intent extra, and an
 * exact-result list wrapped in a search container. The tip fragment and the result fragment both
 * report a pick through onTipSelected. That method records the community in history and returns it
 * to the caller as the activity result, then closes the screen. The other overrides have empty
 * bodies.
 */
package com.rentafen.workbench.module.base.map.activity;

import android.content.Intent;

import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.MapAccurateSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.MapAccurateSearchTipFragment;

public class MapAccurateSearchActivity extends AbsSearchActivity implements MapAccurateSearchTipFragment.OnTipsItemClickListener {

    /**
     * Extra key that the picked community travels under in the result intent; the caller reads it
     * back with this same key.
     */
    public static String TIP_COMMUNITY_BEAN_KEY = "tipCommunityBean";

    private BaseSearchHistoryFragment historyFragment;

    @Override
    public void loadData() {

    }

    @Override
    public void initFragments() {
        // Kept as a field because onTipSelected saves history through it, so initFragments must
        // run before any tip can be picked.
        historyFragment = new BaseSearchHistoryFragment();
        setHistoryFragment(historyFragment);

        MapAccurateSearchTipFragment mapAccurateSearchTipFragment = new MapAccurateSearchTipFragment();
        // Falls back to 0 when the launching intent has no "mapHouseType" extra.
        mapAccurateSearchTipFragment.setType(getIntent().getIntExtra("mapHouseType", 0));
        mapAccurateSearchTipFragment.setOnTipsItemClickListener(this);
        setTipsResultFragment(mapAccurateSearchTipFragment);

        // 精确搜索结果
        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        MapAccurateSearchFragment mapAccurateSearchFragment = new MapAccurateSearchFragment();
        // The result list shares this activity as its listener, so a pick in it takes the same
        // save-and-return path as a tip.
        mapAccurateSearchFragment.setOnTipsItemClickListener(this);
        baseSearchFragment.setResultFragment(mapAccurateSearchFragment);
        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void loadSearchType() {

    }

    @Override
    public void updateSearchName(String text) {

    }

    @Override
    public void updateSearchHint(String text) {

    }

    @Override
    public void onTipSelected(CompanyHouseCommunityData.ListBean data) {
        historyFragment.saveHistory(data.getCommunityName(), data.getId());
        Intent intent = new Intent(this, MapSearchHouseActivity.class);
        // The bean goes into the result extras; setResult followed by finish hands it to the
        // activity that started this one for a result.
        intent.putExtra(MapAccurateSearchActivity.TIP_COMMUNITY_BEAN_KEY, data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSearchNameSelected(String searchName) {
    }
}
