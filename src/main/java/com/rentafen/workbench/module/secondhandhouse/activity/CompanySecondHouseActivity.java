/*
 * Shows the company's second-hand house list, either as the plain list or as a filtered result
 * when opened through start(). In the second case the intent extras reach the list fragment
 * unchanged. The class supplies the filter windows and the title, plus entries to the search, map
 * and register screens, and logs 81100xx codes for tab, sort and search use. The add-house
 * permission flag decides whether the second menu item is shown, and that item opens the same
 * register screen as the main menu action. Lists reload on the refresh_list_for_genjin_ed bus tag.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.utils.home.BtnPermissionHelper;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.base.map.activity.MapSearchHouseActivity;
import com.rentafen.workbench.module.renthouse.activity.AbsCompanyHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondhouseFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.MoreFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.PriceFilterWindow;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

/**
 * 二手房列表页面
 */
public class CompanySecondHouseActivity extends AbsCompanyHouseActivity {
    /**
     * Kept so openSearchPage can ask the list whether it queries by mobile. It is null until
     * createListFragment has run.
     */
    CompanySecondhouseFragment secondhouseFragment ;

    /**
     * Always sets is_from_search to true, and stores houseTyper under room_num and houseFloor
     * under building_unit. Null arguments are stored as null extras. For example, a plain keyword
     * search calls start(this, keyword, keyword, null, null, null), so the keyword is both the
     * title and the search term and no community id is given.
     */
    public static void start(Activity sourceActivity, String searchName, String searchKeyword, String communityId, String houseTyper, String houseFloor) {
        Intent intent = new Intent(sourceActivity, CompanySecondHouseActivity.class);
        intent.putExtra("title_for_search", searchName);
        intent.putExtra("is_from_search", true);
        intent.putExtra("keywords", searchKeyword);
        intent.putExtra("community_id", communityId);
        intent.putExtra("room_num", houseTyper);
        intent.putExtra("building_unit", houseFloor);
        sourceActivity.startActivity(intent);
    }

    @Override
    public AbsCompanyhouseListFragment createListFragment() {
        secondhouseFragment = new CompanySecondhouseFragment();
        Bundle bundle = this.getIntent().getExtras();
        // When the activity is opened without extras, the fragment gets no arguments at all rather
        // than an empty bundle.
        if (bundle != null) {
            secondhouseFragment.setArguments(bundle);
        }
        return secondhouseFragment;
    }

    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
    public void refreshList(NullModel nullModel) {
        listRefresh(nullModel);
    }

    @Override
    public void initSearchBar() {
        // The search name becomes the title only for a search launch with a non-empty name. A
        // search launch with an empty name, or any launch that is not from search, shows the fixed
        // list title.
        if (fromSearch && !TextUtils.isEmpty(titleForSearch)) {
            setTitle(titleForSearch);
        } else {
            setTitle(getString(R.string.company_secondhouse_list_title));
        }
    }

    @Override
    protected boolean isTrendMenuVisible() {
        // Shown only when the add-house value is exactly the string "1". TextUtils.equals returns
        // false for a null value, so a missing value hides the item.
        return TextUtils.equals("1", BtnPermissionHelper.getConfig().getSecondHouse().getAddHouse());
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new PriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new HousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        return new MoreFilterWindow(this);
    }

    @Override
    public void openSearchPage() {
        Intent intent = LogUtils.createPageIdIntent(getPageId());
        intent.setClass(this, CompanySecondHouseSearchActivity.class);
        // Passes on the list's query-by-mobile state so the search screen starts in the same mode.
        // This dereferences secondhouseFragment, so it relies on createListFragment having run
        // first.
        intent.putExtra(AbsSearchActivity.QUERY_BY_MOBILE_KEY, secondhouseFragment.isQueryByMobile());
        startActivity(intent);
    }

    @Override
    public void onMenuItemAction() {
        //埋点
        UserUtil.trackPageView(LogAction.logCode8110013);

        // The register screen gets this list's page code 8110000 as its source page.
        BaseCompanyResourceRegisterActivity.start(this, LogAction.logCode8110000,
                CompanyHouseRegisterMainInfoActivity.class, 2,
                1, 1, null, null);
    }

    /**
     * The second menu item (icon_nav_tj, shown only with the add-house permission) opens the
     * register screen, as the 录入 action does.
     */
    @Override
    public void openTrendPage() {
        // Reuses onMenuItemAction, so the register tracking code 8110013 is logged for this entry
        // too.
        onMenuItemAction();
    }

    @Override
    public void openMapPage() {

        UserUtil.trackPageView(LogAction.logCode8110012);

        // Unlike openSearchPage, the map intent carries the fixed code 8110000 rather than
        // getPageId().
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode8110000);
        intent.putExtra("mapHouseType", 1);
        intent.setClass(this, MapSearchHouseActivity.class);
        startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Sets the page id that openSearchPage later hands to the search screen.
        setPageId(LogAction.logCode8110000);
        // Logs this page's view together with the page id of the screen that opened it.
        UserUtil.trackPageWithBp(LogAction.logCode8110001, LogUtils.getPageId(intent));
    }

    @Override
    public void onSearchBarClicked() {
        UserUtil.trackPageView(LogAction.logCode8110002);
    }

    @Override
    public void onSortClicked() {
        UserUtil.trackPageView(LogAction.logCode8110009);
    }

    @Override
    public void setupDistrictTab(BaseFilterbarTab tab) {
        // Tab codes: district 8110005, layout 8110006, price 8110007, more 8110008. They are
        // logged each time a tab becomes active.
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode8110005);
            }
        });
    }

    @Override
    public void setupLayoutTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode8110006);
            }
        });
    }

    @Override
    public void setupPriceTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode8110007);
            }
        });
    }

    @Override
    public void setupMoreTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode8110008);
            }
        });
    }
}
