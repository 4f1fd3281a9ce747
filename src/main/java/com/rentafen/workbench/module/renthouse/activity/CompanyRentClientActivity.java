/*
 * Rent-client list screen: it gives AbsCompanyClientActivity a CompanyRentClientFragment, the
 * rent-client price, house-type and more filter windows, and the list title. The remaining
 * overrides handle navigation and tracking. The search page and the register screen open through
 * page-id intents, and the search bar, the sort button and each of the four filter tabs report
 * their own LogAction code. The list also reloads whenever a refresh_list_for_genjin_ed bus event
 * arrives.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.content.Intent;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.workbench.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRentClientFragment;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentClientHousetypeFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentClientMoreFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentClientPriceFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

/**
 * 租房客源列表
 */
public class CompanyRentClientActivity extends AbsCompanyClientActivity {

    @Override
    public AbsCompanyClientFragment createHouseFragment() {
        return new CompanyRentClientFragment();
    }

    //跟进后刷新列表
    @Subscribe(
            tags = {
                    @Tag("refresh_list_for_genjin_ed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(NullModel event){
        // RxBus calls this on the main thread for the refresh_list_for_genjin_ed tag. The
        // NullModel carries no data and is handed straight to the base listRefresh.
        super.listRefresh(event);
    }

    @Override
    public void initSearchBar() {
        setTitle(getString(R.string.company_rentclient_list_title));
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new RentClientPriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new RentClientHousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        return new RentClientMoreFilterWindow(this);
    }

    @Override
    public void openSearchPage() {
        // The intent carries this page's id. CompanyRentClientSearchActivity.loadSearchType reads
        // it back with getPageIdFromIntent and reports it with logCode3180001.
        Intent intent = LogUtils.createPageIdIntent(getPageId());
        intent.setClass(this, CompanyRentClientSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMenuItemAction() {
        // The menu tap is logged first. The shared register screen is then opened with
        // CompanyCustomerRegisterMainInfoActivity as its target and logCode11110000 as its page
        // code.
        UserUtil.trackPageView(LogAction.logCode11110011);
        BaseCompanyResourceRegisterActivity.start(this, LogAction.logCode11110000,
                CompanyCustomerRegisterMainInfoActivity.class, 2, 4, 1, null, null);
    }

    /**
     * Nothing to fetch here: the client list fragment loads its first page itself once the
     * filters are set up.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void handleIntent(Intent intent) {
        // The page id is set before the page-view event is sent. That event pairs logCode11110001
        // with the page id read from the launching intent.
        setPageId(LogAction.logCode11110000);
        UserUtil.trackPageWithBp(LogAction.logCode11110001, LogUtils.getPageIdFromIntent(intent));
    }

    @Override
    public void onSearchBarClicked() {
        UserUtil.trackPageView(LogAction.logCode11110002);
    }

    @Override
    public void onSortClicked() {
        UserUtil.trackPageView(LogAction.logCode11110009);
    }

    @Override
    public void setupDistrictTab(BaseFilterbarTab tab) {
        // Only activation of the district tab is tracked, with logCode11110005. The layout, price
        // and more tabs below follow the same pattern with logCode11110006, logCode11110007 and
        // logCode11110008.
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode11110005);
            }
        });
    }

    @Override
    public void setupLayoutTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode11110006);
            }
        });
    }

    @Override
    public void setupPriceTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode11110007);
            }
        });
    }

    @Override
    public void setupMoreTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode11110008);
            }
        });
    }
}
