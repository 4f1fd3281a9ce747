/*
 * Runs the search screen for batch release logs and sends a tracking event from each search
 * callback. It builds the framework's history, tips and search fragments, with
 * ReleaseLogSearchFragment as the result view. Every callback switches on getSearchType(): types 5
 * and 8 each use their own log codes, and any other type logs nothing.
 */
package com.rentafen.workbench.module.batrelease.activity;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.workbench.module.batrelease.fragment.ReleaseLogSearchFragment;

/**
 * 批量查看发布日志搜索接口
 */
public class ReleaseLogSearchActivity extends AbsSearchActivity {
    /**
     * The result fragment is attached to the search fragment before that fragment is registered,
     * so search results are shown by ReleaseLogSearchFragment.
     */
    @Override
    public void initFragments() {
        setHistoryFragment(new BaseSearchHistoryFragment());
        setTipsResultFragment(new BaseSearchTipsResultFragment());
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        searchFragment.setResultFragment(new ReleaseLogSearchFragment());
        setSearchFragment(searchFragment);
    }

    @Override
    public void loadSearchType() {
        // Records the page show, tagged with the page id carried by the launching intent.
        switch (getSearchType()) {
            case 5:
                UserUtil.getInstance();
                UserUtil.trackPageWithBp(LogAction.logCode3200001, LogUtils.getPageId(getIntent()));
                break;
            case 8:
                UserUtil.trackPageWithBp(LogAction.logCode3380001, LogUtils.getPageId(getIntent()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchNameSelected(String name) {
        // Only type 5 reports the chosen name; type 8 and every other type record nothing here.
        switch (getSearchType()) {
            case 5:
                UserUtil.getInstance();
                UserUtil.trackPageWithVpid(LogAction.logCode3200003, name);
                break;
            default:
                break;
        }

    }

    @Override
    public void updateSearchName(String hint) {
        switch (getSearchType()) {
            case 5:
                UserUtil.getInstance();
                UserUtil.trackPageWithVpid(LogAction.logCode3200004, hint);
                break;
            case 8:
                UserUtil.trackPageWithVpid(LogAction.logCode3380003, hint);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSearchHint(String hint) {
        // The hint argument is not used; each known type records only a page view.
        switch (getSearchType()) {
            case 5:
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode3200006);
                break;
            case 8:
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode3380002);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // Nothing is loaded here; each known type records only a page view.
        switch (getSearchType()) {
            case 5:
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode3200005);
                break;
            case 8:
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode3380004);
                break;
            default:
                break;
        }
    }
}
