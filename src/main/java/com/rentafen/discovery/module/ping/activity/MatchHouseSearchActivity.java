/*
 * A search screen built on AbsSearchActivity that supplies the three fragments it uses: a history
 * fragment, a tips fragment, and a search fragment whose results are shown by
 * MatchHouseSearchFragment. Every other override is empty, so this class adds no search-type, hint
 * or data-loading behaviour of its own.
 */
package com.rentafen.discovery.module.ping.activity;

import android.os.Bundle;

import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.discovery.module.ping.fragment.MatchHouseSearchFragment;

public class MatchHouseSearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment searchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle args = new Bundle();
        // These arguments are set before setHistoryFragment hands the fragment over, because
        // Android only accepts arguments before a fragment is attached.
        args.putInt("search_history_type", 5);
        args.putBoolean("followUpHouseSearch",true);
        searchHistoryFragment.setArguments(args);
        setHistoryFragment(searchHistoryFragment);

        BaseSearchTipsResultFragment searchTipsFragment = new BaseSearchTipsResultFragment();
        setTipsResultFragment(searchTipsFragment);

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        // The result fragment is attached to the search fragment before the search fragment is
        // registered.
        searchFragment.setResultFragment(new MatchHouseSearchFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void loadSearchType() {

    }

    @Override
    public void onSearchNameSelected(String savedValueKey) {

    }

    @Override
    public void updateSearchHint(String typeName) {

    }

    @Override
    public void updateSearchName(String typeName) {

    }

    @Override
    public void loadData() {

    }
}
