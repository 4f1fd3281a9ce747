/*
 * Community search screen built on AbsSearchActivity. initFragments registers a history fragment,
 * a community result fragment as the tips page, and a search page whose result slot holds an empty
 * fragment. Submitting a keyword or tapping a history entry switches to page 2 and hands the
 * keyword to the tips listener, so matches appear in the community result fragment. Every logging
 * hook is empty, so the screen sends no tracking events.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.gatherer.module.base.search.fragment.EmptySearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanyRegisterCommunitySearchResultFragment;

public class CompanyCommunitySearchActivity extends AbsSearchActivity {

    /**
     * HOUSE, CUSTOMER and COMMUNITY_TYPE are not read in this class. Only the presence of
     * COMMUNITY_TYPE is checked, and then the whole extras bundle is passed on.
     */
    public static final int HOUSE = 1;
    public static final int CUSTOMER = 2;
    public static final String COMMUNITY_TYPE = "communityType";
    private BaseSearchHistoryFragment historyFragment;

    @Override
    public void initFragments() {
        historyFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", 9);
        historyFragment.setArguments(bundle);
        setHistoryFragment(historyFragment);

        // Declared final and registered as the tips page before its arguments are set below.
        final CompanyRegisterCommunitySearchResultFragment communitySearchResultFragment
                = new CompanyRegisterCommunitySearchResultFragment();
        setTipsFragment(communitySearchResultFragment);

        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        Intent intent = getIntent();

        // 判断二手房还是客源
        if (intent.hasExtra(COMMUNITY_TYPE)) {
            // Without the COMMUNITY_TYPE extra, the result fragment receives no arguments at all.
            communitySearchResultFragment.setArguments(intent.getExtras());
        }
        baseSearchFragment.setSearchResultFragment(new EmptySearchResultFragment());
        setSearchFragment(baseSearchFragment);

    }

    @Override
    public void searchOnview() {
    }

    @Override
    public void onActionSearch(String keywords) {
        // This follows the same steps as a history click, but leaves the input text alone because
        // the keyword was typed there.
        replaceFrament(2);
        getTipsKeywordChangedListener().onKeywordChanged(keywords);
    }

    @Override
    public void searchAssociateLog(String keywords) {
    }

    @Override
    public void onHistoryClick(String keywords) {
        // A null keyword is ignored. Otherwise the input box is filled first so that it matches
        // the results being shown.
        if (keywords != null) {
            getInputEdit().setText(keywords);
            replaceFrament(2);
            getTipsKeywordChangedListener().onKeywordChanged(keywords);
        }
    }

    @Override
    public void searchHistoryLog(String keywords) {
    }

    @Override
    public void searchActionLog(String keywords) {

    }

    @Override
    public void clearHistoryLog() {

    }
}
