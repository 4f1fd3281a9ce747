/*
 * Configures the shared company client list screen for second-hand clients. It supplies the list
 * fragment, the price, layout and "more" filter windows, and the title. It sends the search bar to
 * the client search screen and the menu action to the customer register screen. The other
 * overrides only log page-view codes in the 91100xx range when a tab, the sort control or the
 * search bar is used. A bus event tagged refresh_list_for_genjin_ed reloads the list.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Intent;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.workbench.module.renthouse.activity.AbsCompanyClientActivity;
import com.rentafen.workbench.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondClientFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.ClientPriceFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.MoreClientFilterWindow;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class CompanySecondClientActivity extends AbsCompanyClientActivity {

    @Override
    public AbsCompanyClientFragment createHouseFragment() {
        return new CompanySecondClientFragment();
    }

    /**
     * Runs on the main thread whenever an event with this tag is posted. The NullModel carries no
     * data and is only passed on to listRefresh.
     */
    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
    public void refreshList(NullModel nullModel) {
        listRefresh(nullModel);
    }

    @Override
    public void initSearchBar() {
        setTitle(getString(R.string.company_secondclient_list_title));
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new ClientPriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new HousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        return new MoreClientFilterWindow(this);
    }

    @Override
    public void openSearchPage() {
        // The intent carries this screen's page id, set in handleIntent. The search screen reads
        // it back from its own intent in loadSearchType and logs it as the referring page.
        Intent intent = LogUtils.createPageIdIntent(getPageId());
        intent.setClass(this, CompanySecondClientSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMenuItemAction() {
        UserUtil.trackPageView(LogAction.logCode9110011);
        // The register screen gets this list's page code 9110000 as its source page. The
        // CompanySecondHouseActivity version of this call passes 2, 1, 1 where this one passes 2,
        // 3, 1.
        BaseCompanyResourceRegisterActivity.start(this, LogAction.logCode9110000, CompanyCustomerRegisterMainInfoActivity.class, 2, 3, 1, null, null);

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
        // This page id is what openSearchPage later reads through getPageId. If handleIntent had
        // not run by then, the search screen would receive a different referrer.
        setPageId(LogAction.logCode9110000);
        // Logs this page's view together with the page id of the screen that started it, which is
        // taken from the incoming intent.
        UserUtil.trackPageWithBp(LogAction.logCode9110001, LogUtils.getPageId(intent));
    }

    @Override
    public void onSearchBarClicked() {
        UserUtil.trackPageView(LogAction.logCode9110002);
    }

    @Override
    public void onSortClicked() {
        UserUtil.trackPageView(LogAction.logCode9110009);
    }

    @Override
    public void setupDistrictTab(BaseFilterbarTab tab) {
        // Each of the four filter tabs gets its own code when it becomes active: district 9110005,
        // layout 9110006, price 9110007, more 9110008. Activation does nothing else here.
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode9110005);
            }
        });
    }

    @Override
    public void setupLayoutTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode9110006);
            }
        });
    }

    @Override
    public void setupPriceTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode9110007);
            }
        });
    }

    @Override
    public void setupMoreTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode9110008);
            }
        });
    }
}
