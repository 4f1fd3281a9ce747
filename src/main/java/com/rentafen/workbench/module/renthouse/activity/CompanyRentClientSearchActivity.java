/*
 * Rent-client search screen built on AbsSearchActivity. initFragments wires three parts: a history
 * list, a suggestion list borrowed from second-hand clients, and a result container holding
 * CompanyRentClientSearchFragment. The other overrides only send tracking events: logCode3180001
 * when the page opens, logCode3180002 and logCode3180003 with the picked or updated name,
 * logCode3180005 on a hint update and logCode3180004 on loadData.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.os.Bundle;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRentClientSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondClientSearchTipsResultFragment;

/**
 * 租房客源搜索
 */
public class CompanyRentClientSearchActivity extends AbsSearchActivity {
    private CompanyRentClientSearchFragment clientSearchFragment;

    @Override
    public void initFragments() {
        setSearchEnabled(false);
        //历史记录
        BaseSearchHistoryFragment baseSearchHistoryFragment = new BaseSearchHistoryFragment();
        // Arguments are set before setHistoryFragment hands the fragment over. The history type
        // here is 2, while CompanyRentHouseSearchActivity uses 1.
        Bundle bundle = new Bundle();
        bundle.putInt("search_history_type", 2);
        baseSearchHistoryFragment.setArguments(bundle);
        setHistoryFragment(baseSearchHistoryFragment);
        //搜索联想,复用二手房的搜索联想fragment
        CompanySecondClientSearchTipsResultFragment searchTipsResultFragment = new CompanySecondClientSearchTipsResultFragment();
        // The tips fragment is shared with second-hand clients. The customer type must be set
        // before the fragment is handed over.
        searchTipsResultFragment.setCustomerType(2);
        setTipsResultFragment(searchTipsResultFragment);
        //搜索结果
        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        clientSearchFragment = new CompanyRentClientSearchFragment();
        // The result fragment sits inside BaseSearchFragment, and only that container is
        // registered with the activity.
        baseSearchFragment.setResultFragment(clientSearchFragment);

        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void loadSearchType() {
        UserUtil.getInstance();
        // Reports the page id that CompanyRentClientActivity.openSearchPage put into the launching
        // intent.
        UserUtil.trackPageWithBp(LogAction.logCode3180001, LogUtils.getPageIdFromIntent(getIntent()));
    }

    @Override
    public void onSearchNameSelected(String keyword) {
        UserUtil.getInstance();
        // The selected name is sent as the event value.
        UserUtil.trackPageWithVpid(LogAction.logCode3180002, keyword);

    }

    @Override
    public void updateSearchName(String searchName) {
        UserUtil.getInstance();
        UserUtil.trackPageWithVpid(LogAction.logCode3180003, searchName);
    }

    @Override
    public void updateSearchHint(String searchName) {
        UserUtil.getInstance();
        UserUtil.trackPageView(LogAction.logCode3180005);
    }

    @Override
    public void loadData() {
        UserUtil.getInstance();
        UserUtil.trackPageView(LogAction.logCode3180004);
    }
}
