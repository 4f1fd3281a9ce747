/*
 * Runs a community search for house registration on the shared search framework and reports its
 * steps as tracking events. initFragments keeps history under its own key, uses
 * RegSearchTipsResultFragment for tips and an EmptySearchResultFragment as the result. A history
 * pick and a typed search end the same way, calling switchFragment(2) and passing the keyword to
 * the keyword change listener; the remaining overrides only send UserUtil tracking codes.
 */
package com.rentafen.workbench.module.batrelease.activity;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.EmptySearchResultFragment;
import com.rentafen.workbench.module.batrelease.fragment.RegSearchTipsResultFragment;

public class RegCommunitySearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        BaseSearchHistoryFragment historyFragment = new BaseSearchHistoryFragment();
        // A separate history key keeps these entries apart from search screens that use other
        // keys.
        historyFragment.setHistoryKey("xq_history_register");
        setHistoryFragment(historyFragment);
        RegSearchTipsResultFragment tipsFragment = new RegSearchTipsResultFragment();
        setTipsResultFragment(tipsFragment);
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        searchFragment.setResultFragment(new EmptySearchResultFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo item) {
        // History entries without a name are ignored; otherwise the search box shows the picked
        // text before the keyword is passed on, the same steps searchWithKeyword takes for typed
        // input.
        if (item.name != null) {
            getSearchEditText().setText(item.name);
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
        // Sends the page id read from the launch intent along with the page event.
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3260001, LogUtils.getPageId(getIntent()));
    }

    /**
     * The selected name is sent as the event value, as updateSearchName does with its own code.
     */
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
        // The keyword is not sent; only the tracking code is recorded.
        UserUtil.getInstance().trackPageView(LogAction.logCode3260002);
    }

    @Override
    public void loadData() {
        UserUtil.getInstance().trackPageView(LogAction.logCode3260005);
    }

}
