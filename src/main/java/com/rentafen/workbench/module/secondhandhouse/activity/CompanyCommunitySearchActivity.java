/*
 * Community search screen built on AbsSearchActivity. initFragments wires up a history list, a
 * result fragment that gets the caller's extras when "communityType" is present, and a search
 * fragment with an empty result view. History clicks and typed searches both switch to fragment
 * index 2 and pass the keyword to the keyword listener. The remaining search hooks are left empty.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.EmptySearchResultFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanyRegisterCommunitySearchResultFragment;

/**
 * 经纪人小区搜索
 */

public class CompanyCommunitySearchActivity extends AbsSearchActivity{

    /**
     * Kept as a field after initFragments creates it and hands it to setHistoryFragment.
     */
    private BaseSearchHistoryFragment historyFragment;

    @Override
    public void onSearchNameSelected(String name) {

    }

    @Override
    public void updateSearchName(String name) {

    }

    @Override
    public void updateSearchHint(String hint) {

    }

    @Override
    public void loadSearchType() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initFragments() {
        historyFragment = new BaseSearchHistoryFragment();
        Bundle args = new Bundle();
        // The history fragment receives search_history_type 9 in its arguments.
        args.putInt("search_history_type", 9);
        historyFragment.setArguments(args);
        setHistoryFragment(historyFragment);

        CompanyRegisterCommunitySearchResultFragment companyRegisterCommunitySearchResultFragment = new CompanyRegisterCommunitySearchResultFragment();
        setTipsResultFragment(companyRegisterCommunitySearchResultFragment);


        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        Intent intent = getIntent();
        // The caller's extras reach the result fragment only when "communityType" is present, as
        // AccurateSearchActivity sets it.
        if (intent.hasExtra("communityType")) {
            companyRegisterCommunitySearchResultFragment.setArguments(intent.getExtras());
        }
        // The search fragment shows EmptySearchResultFragment as its result view.
        baseSearchFragment.setResultFragment(new EmptySearchResultFragment());
        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo) {
        // A null name is ignored; otherwise the search box is filled before switching and
        // notifying.
        if (null != nameAndIdInfo.name) {
            getSearchEditText().setText(nameAndIdInfo.name);
            switchFragment(2);
            getKeywordChangeListener().onKeywordChanged(nameAndIdInfo.name);
        }
    }

    @Override
    public void searchWithKeyword(String keywords) {
        // Uses the same switch-then-notify order as a history click.
        switchFragment(2);
        getKeywordChangeListener().onKeywordChanged(keywords);
    }

}
