/*
 * Provides the community search screen on top of AbsSearchActivity. initFragments registers a
 * history fragment for search history type 6, a tips fragment, and a result fragment wrapped
 * around an empty-result view. A history click or a typed keyword both switch to fragment index 2
 * and hand the keyword to the keyword change listener. The remaining overrides only send tracking
 * events.
 */
package com.rentafen.workbench.module.community.activity;

import android.os.Bundle;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.EmptySearchResultFragment;
import com.rentafen.workbench.module.community.fragment.CommunitySquareSearchTipsResultFragment;

public class CommunitySquareSearchActivity extends AbsSearchActivity {


    @Override
    public void initFragments() {

        BaseSearchHistoryFragment baseSearchHistoryFragment = new BaseSearchHistoryFragment();
        Bundle args = new Bundle();
        // History type 6 selects which stored search history this screen lists.
        args.putInt("search_history_type", 6);
        baseSearchHistoryFragment.setArguments(args);
        setHistoryFragment(baseSearchHistoryFragment);

        CommunitySquareSearchTipsResultFragment communitySquareSearchTipsResultFragment = new CommunitySquareSearchTipsResultFragment();
        setTipsResultFragment(communitySquareSearchTipsResultFragment);


        //返回列表的
        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        EmptySearchResultFragment emptySearchResultFragment = new EmptySearchResultFragment();
        baseSearchFragment.setResultFragment(emptySearchResultFragment);
        setSearchFragment(baseSearchFragment);
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo item) {

        // History entries with no name are ignored.
        if (item.name != null) {
            getSearchEditText().setText(item.name);
            // Switches to the same fragment index that searchWithKeyword uses, so a history pick
            // behaves like typing that name.
            switchFragment(2);
            getKeywordChangeListener().onKeywordChanged(item.name);
        }
    }

    @Override
    public void searchWithKeyword(String keyword) {
        switchFragment(2);
        getKeywordChangeListener().onKeywordChanged(keyword);
    }

    @Override
    public void loadSearchType() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3260001, LogUtils.getPageId(getIntent()));
    }

    @Override
    public void onSearchNameSelected(String name) {
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3260003, name);
    }

    @Override
    public void updateSearchName(String name) {
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3260004, name);
    }

    @Override
    public void updateSearchHint(String keyword) {
        // Only a page-view event is recorded; the keyword is not used.
        UserUtil.getInstance().trackPageView(LogAction.logCode3260002);
    }

    @Override
    public void loadData() {
        UserUtil.getInstance().trackPageView(LogAction.logCode3260005);
    }
}
