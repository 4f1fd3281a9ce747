/*
 * Sets up the framework search screen for second-hand listings and maps its callbacks to analytics
 * events. initFragments supplies the history, tip and search fragments, with
 * SecondHouseSearchFragment nested inside the search fragment as its result view. Each callback
 * switches on getSearchType() and sends one tracking code per type. Only types 3, 4, 6 and 7 are
 * handled, and any other type sends nothing. Opening the page, selecting a name, changing the
 * name, changing the hint and loading data are each tracked separately.
 */
package com.rentafen.workbench.module.batrelease.activity;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchHistoryFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.workbench.module.batrelease.fragment.SecondHouseSearchFragment;

/**
 * The base AbsSearchActivity drives the fragments and calls the overridden hooks, so this class
 * only chooses fragments and tracking codes.
 */
public class SecondHouseSearchActivity extends AbsSearchActivity {

    @Override
    public void initFragments() {
        // The history and tip fragments are plain framework classes, so only the result view is
        // specific to this screen.
        this.setHistoryFragment(new BaseSearchHistoryFragment());
        this.setTipsResultFragment(new BaseSearchTipsResultFragment());
        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        // The result fragment is attached to the wrapper before the wrapper is handed to the
        // activity, so the search fragment is complete when it is registered.
        baseSearchFragment.setResultFragment(new SecondHouseSearchFragment());
        this.setSearchFragment(baseSearchFragment);
    }

    /**
     * Records the page view together with the page id that LogUtils reads from the launching
     * Intent, so the event can be linked to the page that opened this screen.
     */
    @Override
    public void loadSearchType() {
        switch (this.getSearchType()) {
            case 3:
                UserUtil.getInstance().trackPageWithBp(LogAction.logCode3170001, LogUtils.getPageId(this.getIntent()));
                break;
            case 4:
                UserUtil.getInstance().trackPageWithBp(LogAction.logCode3180001, LogUtils.getPageId(this.getIntent()));
                break;
            case 6:
                UserUtil.getInstance().trackPageWithBp(LogAction.logCode3350001, LogUtils.getPageId(this.getIntent()));
                break;
            case 7:
                UserUtil.getInstance().trackPageWithBp(LogAction.logCode3360001, LogUtils.getPageId(this.getIntent()));
                break;
        }
    }

    /**
     * Sends the chosen name as the vpid of the event. For example, with search type 3 the name
     * goes out under logCode3170002.
     */
    @Override
    public void onSearchNameSelected(String searchName) {
        switch (this.getSearchType()) {
            case 3:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170002, searchName);
                break;
            case 4:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180002, searchName);
                break;
            case 6:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170002, searchName);
                break;
            case 7:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180002, searchName);
                break;
        }
    }

    /**
     * Each search type has its own code here. Types 6 and 7 use logCode3350002 and logCode3360002.
     */
    @Override
    public void updateSearchName(String searchName) {
        switch (this.getSearchType()) {
            case 3:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3170003, searchName);
                break;
            case 4:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180003, searchName);
                break;
            case 6:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3350002, searchName);
                break;
            case 7:
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3360002, searchName);
                break;
        }
    }

    /**
     * Only types 3 and 4 are tracked. The hint text itself is not sent, only the code.
     */
    @Override
    public void updateSearchHint(String searchHint) {
        switch (this.getSearchType()) {
            case 3:
                UserUtil.getInstance().trackPageView(LogAction.logCode3170005);
                break;
            case 4:
                UserUtil.getInstance().trackPageView(LogAction.logCode3180005);
                break;
        }
    }

    /**
     * This is a page-view event with no payload, chosen from the same four search types.
     */
    @Override
    public void loadData() {
        switch (this.getSearchType()) {
            case 3:
                UserUtil.getInstance().trackPageView(LogAction.logCode3170004);
                break;
            case 4:
                UserUtil.getInstance().trackPageView(LogAction.logCode3180004);
                break;
            case 6:
                UserUtil.getInstance().trackPageView(LogAction.logCode3350003);
                break;
            case 7:
                UserUtil.getInstance().trackPageView(LogAction.logCode3360003);
                break;
        }
    }
}
