/*
 * Builds the second-hand client search screen from three fragments handed to the framework search
 * activity: a history list, a tips layer, and a client result fragment wrapped in a generic
 * BaseSearchFragment. The remaining overrides only log page events with 31800xx codes, and they
 * use the same codes as the house search screen.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.os.Bundle;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondClientSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondClientSearchTipsResultFragment;

public class CompanySecondClientSearchActivity extends AbsSearchActivity {

    private CompanySecondClientSearchFragment clientSearchFragment;


    @Override
    public void initFragments() {
        //没有二级页面
        setHasSecondPage(false);

        //历史记录
        BaseSearchHistoryFragment historySearchFragment = new BaseSearchHistoryFragment();
        Bundle bundle = new Bundle();
        // History type 2 keeps this screen's saved searches apart from house search (type 1) and
        // follow-up house search (type 5), which use the same key.
        bundle.putInt("search_history_type", 2);
        historySearchFragment.setArguments(bundle);
        setHistoryFragment(historySearchFragment);

        //联想层
        setTipsResultFragment(new CompanySecondClientSearchTipsResultFragment());

        BaseSearchFragment searchFragment = new BaseSearchFragment();
        clientSearchFragment = new CompanySecondClientSearchFragment();
        // The client result fragment lives inside the generic search fragment, and only the
        // wrapper is registered with the activity.
        searchFragment.setResultFragment(clientSearchFragment);
        setSearchFragment(searchFragment);
    }

    @Override
    public void loadSearchType() {
        UserUtil.getInstance();

        // The referring page id comes from the intent built by the list screen's openSearchPage.
        UserUtil.trackPageWithBp(LogAction.logCode3180001, LogUtils.getPageId(getIntent()));

    }

    @Override
    public void onSearchNameSelected(String name) {
        UserUtil.getInstance();

        // The chosen name is sent as the tracked value, so every selection is logged with its
        // text.
        UserUtil.trackPageWithVpid(LogAction.logCode3180002, name);
    }

    @Override
    public void updateSearchName(String name) {
        UserUtil.getInstance();

        // Same as a selection but with code 3180003, again with the name as the value.
        UserUtil.trackPageWithVpid(LogAction.logCode3180003,name);
    }

    @Override
    public void updateSearchHint(String gaLbl) {
        UserUtil.getInstance();

        UserUtil.trackPageView(LogAction.logCode3180005);
    }

    @Override
    public void loadData() {
        UserUtil.getInstance();

        UserUtil.trackPageView(LogAction.logCode3180004);
    }
}
