/*
 * Rent-house list screen: it supplies CompanyRenthouseFragment and the rent filter windows to
 * AbsCompanyHouseActivity, and adds a sort dialog, a map entry and a register entry.
 * launchFromSearch starts a new instance. Its intent extras become the list fragment's arguments,
 * and its search title can replace the default title. onCreate reads the sort flag array once, and
 * showSortDialog maps the chosen dialog position to one of those flags before asking the base
 * class to refresh. Tracking calls report logCode1011xxxx codes for the page, the tabs, the search
 * bar, sorting, the map and the menu.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.home.BtnPermissionHelper;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.base.map.activity.MapSearchHouseActivity;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRenthouseFragment;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentHousePriceFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentHousetypeFilterWindow;
import com.rentafen.workbench.module.renthouse.fragment.filterbar.RentMoreFilterWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.view.dialog.SelectItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租房列表页
 */

public class CompanyRentHouseActivity extends AbsCompanyHouseActivity {

    /**
     * Holds the sort values parallel to the labels from getSortItems. Dialog position i maps to
     * sortFlags.get(i), so sortCompanyRentHousesItems and sortCompanyRentHousesItemsFlag must keep
     * the same length and order.
     */
    private List<Integer> sortFlags;//租房房源列表排序类型
    private CompanyRenthouseFragment renthouseFragment;

    /**
     * Every extra set here becomes a fragment argument in createListFragment. title_for_search
     * feeds initSearchBar. communityId, roomNum and buildingUnit may be null.
     */
    public static void launchFromSearch(Activity activity,String title,String keywords,
                                        String communityId,String roomNum,String buildingUnit){
        Intent intent = new Intent(activity,CompanyRentHouseActivity.class);
        intent.putExtra("title_for_search",title);
        intent.putExtra("is_from_search",true);
        intent.putExtra("keywords",keywords);
        intent.putExtra("community_id",communityId);
        intent.putExtra("room_num",roomNum);
        intent.putExtra("building_unit",buildingUnit);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled after super.onCreate. Each flag string is converted with
        // HouseConstantUtil.parseIntOrZero and appended in array order, so the indexes line up
        // with the labels.
        sortFlags = new ArrayList<>();
        String[] sortFlg = getResources().getStringArray(R.array.sortCompanyRentHousesItemsFlag);
        for (int i = 0; i < sortFlg.length; i++) {
            sortFlags.add(HouseConstantUtil.parseIntOrZero(sortFlg[i]));
        }
    }

    @Override
    protected boolean isTrendMenuVisible() {
        // TextUtils.equals returns false when a value is null. A missing add-house value therefore
        // hides the menu, the same as any value other than "1".
        return TextUtils.equals("1", BtnPermissionHelper.getConfig().getRentHouse().getAddHouse());
    }

    //租房刷新列表
    @Subscribe(
            tags = {
                    @Tag("refresh_list_for_genjin_ed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshList(NullModel event){
        // Same bus subscription as the client list: refresh_list_for_genjin_ed on the main thread,
        // forwarded to listRefresh.
        super.listRefresh(event);
    }

    @Override
    public List<String> getSortItems() {
        // A new list is built on every call, with labels in resource order.
        String[] sortItems = getResources().getStringArray(R.array.sortCompanyRentHousesItems);
        List<String> sortList = new ArrayList<>();
        for (int i = 0; i < sortItems.length; i++) {
            sortList.add(sortItems[i]);
        }
        return sortList;
    }

    @Override
    public void showSortDialog() {
        // The dialog receives the labels and the current getSortIndex() value as its starting
        // position.
        SelectItemsListRecyclerViewDialog sortDialog = new SelectItemsListRecyclerViewDialog(this, getSortItems(),
                getSortIndex(), new SelectItemsListRecyclerViewDialog.DataChangedListener() {
            @Override
            public void onItemChanged(String dataStr, int dataPosition) {
                // A new parameter map is built for each pick.
                Map<String, Object> sortParams = new HashMap<>();
                //配置参数
                if(sortFlags != null){
                    // Example: picking the label at position 2 stores sortFlags.get(2) under
                    // "sort". The index is then saved with setSortIndex. refreshList(Map), a
                    // different overload from the bus subscriber above, reloads the list with
                    // these params.
                    sortParams.put("sort", sortFlags.get(dataPosition));
                }
                //设置排序下标
                setSortIndex(dataPosition);
                //标记更新数据
                refreshList(sortParams);
            }
        });
        sortDialog.setSelectionEnabled(true);
        sortDialog.show();
    }

    @Override
    public AbsCompanyhouseListFragment createListFragment() {
        // The fragment is kept in renthouseFragment because openSearchPage asks it for
        // isQueryByMobile(). openSearchPage therefore depends on this method having run.
        renthouseFragment = new CompanyRenthouseFragment();
        // After launchFromSearch, the whole extras bundle becomes the fragment's arguments:
        // title_for_search, is_from_search, keywords, community_id, room_num and building_unit. A
        // launch without extras gives null, and the fragment gets no arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            renthouseFragment.setArguments(bundle);
        }
        return renthouseFragment;
    }

    @Override
    public void initSearchBar() {
        // Both fromSearch and a non-empty titleForSearch are required. Otherwise the title falls
        // back to company_renthouse_list_title.
        if(fromSearch && !TextUtils.isEmpty(titleForSearch)){
            setTitle(titleForSearch);
        }else {
            setTitle(getString(R.string.company_renthouse_list_title));
        }
    }

    @Override
    public BaseFilterbarWindow createPriceWindow() {
        return new RentHousePriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createLayoutWindow() {
        return new RentHousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow createMoreWindow() {
        // 配置更多筛选条件
        return new RentMoreFilterWindow(this);
    }

    @Override
    public void openSearchPage() {
        Intent intent = LogUtils.createPageIdIntent(getPageId());
        intent.setClass(this, CompanyRentHouseSearchActivity.class);
        // Passes the list fragment's current query-by-mobile state to the search page under
        // AbsSearchActivity.QUERY_BY_MOBILE_KEY.
        intent.putExtra(AbsSearchActivity.QUERY_BY_MOBILE_KEY, renthouseFragment.isQueryByMobile());
        startActivity(intent);
    }

    @Override
    public void onMenuItemAction() {
        UserUtil.trackPageView(LogAction.logCode10110013);
        // The menu tap is logged first. The register screen is then opened through
        // CompanyHouseRegisterMainInfoActivity.start with logCode10110000 as its page code.
        CompanyHouseRegisterMainInfoActivity.start(this, LogAction.logCode10110000, CompanyHouseRegisterMainInfoActivity.class,
                2, 2, 1,
                null, null);
    }

    /**
     * The second menu item (icon_nav_tj, shown only with the add-house permission) opens the
     * register screen, as the 录入 action does.
     */
    @Override
    public void openTrendPage() {
        onMenuItemAction();
    }

    @Override
    public void openMapPage() {
        UserUtil.trackPageView(LogAction.logCode10110012);
        // Unlike openSearchPage, this intent is built from the fixed logCode10110000, not
        // getPageId(). It passes mapHouseType 2 to MapSearchHouseActivity.
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode10110000);
        intent.putExtra("mapHouseType", 2);
        intent.setClass(this, MapSearchHouseActivity.class);
        startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The page id is set before the page-view event, which pairs logCode10110001 with the page
        // id read from the launching intent.
        setPageId(LogAction.logCode10110000);
        UserUtil.trackPageWithBp(LogAction.logCode10110001, LogUtils.getPageIdFromIntent(intent));
    }

    @Override
    public void onSearchBarClicked() {
        UserUtil.trackPageView(LogAction.logCode10110002);
    }

    @Override
    public void onSortClicked() {
        UserUtil.trackPageView(LogAction.logCode10110009);
    }

    @Override
    public void setupDistrictTab(BaseFilterbarTab tab) {
        // Only activation is tracked. The district, layout, price and more tabs use
        // logCode10110005, logCode10110006, logCode10110007 and logCode10110008 in that order.
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode10110005);
            }
        });
    }

    @Override
    public void setupLayoutTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode10110006);
            }
        });
    }

    @Override
    public void setupPriceTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode10110007);
            }
        });
    }

    @Override
    public void setupMoreTab(BaseFilterbarTab tab) {
        tab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void onActivated() {
                UserUtil.trackPageView(LogAction.logCode10110008);
            }
        });
    }
}
