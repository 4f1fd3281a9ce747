/*
 * Rent-house search screen: initFragments installs an exact-address history list, follow-up house
 * search tips using the shared second-hand and rent tip adapter, and a result container. A picked
 * name or a typed keyword leads to CompanyRentHouseActivity.launchFromSearch, and a picked name
 * with an id is also saved to history. Tapping the exact-address entry opens
 * AccurateSearchActivity. The tracking overrides send the same logCode318000x events as the
 * rent-client search page.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.module.search.fragment.SearchHistoryWithExactAddressFragment;
import com.rentafen.workbench.module.renthouse.fragment.CompanyRentHouseSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.activity.AccurateSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondAndRentHouseSearchTipAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

/**
 * 租房搜索页
 */

public class CompanyRentHouseSearchActivity extends AbsSearchActivity {
    private SearchHistoryWithExactAddressFragment addressHistoryFragment;
    private CompanyRentHouseSearchFragment houseSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSearchEditText().setHint("请输入小区地址、业主电话");
    }

    @Override
    public void initFragments() {
        setSearchEnabled(false);
        addressHistoryFragment = new SearchHistoryWithExactAddressFragment();
        Bundle bundle = new Bundle();
        // Arguments are fixed before the fragment is registered: history type 1, with show_tab
        // false.
        bundle.putInt("search_history_type", 1);
        bundle.putBoolean("show_tab",false);
        addressHistoryFragment.setArguments(bundle);
        // Uses whatever query-by-mobile state the base activity holds when initFragments runs.
        // CompanyRentHouseActivity.openSearchPage sends that flag under QUERY_BY_MOBILE_KEY.
        addressHistoryFragment.setShowHouseType(isQueryByMobile());
        // The cast makes View.OnClickListener the target type of the method reference.
        // onAddressClick ignores the clicked view and always opens AccurateSearchActivity.
        addressHistoryFragment.setExactAddressListener((View.OnClickListener) this::onAddressClick);
        setHistoryFragment(addressHistoryFragment);

        FollowUpHouseSearchTipsFragment searchTipsFragment = new FollowUpHouseSearchTipsFragment();
        searchTipsFragment.setType(2);
        searchTipsFragment.setTipAdapter(new CompanySecondAndRentHouseSearchTipAdapter(this));
        setTipsResultFragment(searchTipsFragment);

        BaseSearchFragment baseSearchFragment = new BaseSearchFragment();
        houseSearchFragment = new CompanyRentHouseSearchFragment();
        // The link runs both ways: the result fragment knows its container and the container knows
        // its result fragment. Only the container is registered with the activity.
        houseSearchFragment.setSearchFragment(baseSearchFragment);
        baseSearchFragment.setResultFragment(houseSearchFragment);

        setSearchFragment(baseSearchFragment);
    }

    private void onAddressClick(View v) {
        openAccurateSearch();

    }

    public void openAccurateSearch() {
        AccurateSearchActivity.start(this, true);
    }

    @Override
    public void selectNameAndId(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo) {
        // The order sets what the box shows. The pick is logged first, then applyNameAndId may
        // save history and start the list page. Only after that is the name written into the box,
        // with the cursor at its end and focus requested.
        onSearchNameSelected(nameAndIdInfo.name);
        applyNameAndId(nameAndIdInfo);
        getSearchEditText().setText(nameAndIdInfo.name);
        moveCursorToEnd();
        getSearchEditText().requestFocus();
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo) {
        // The base class handles the history entry itself. This override only moves the cursor to
        // the end and refocuses the box.
        super.onHistoryItemClick(nameAndIdInfo);
        moveCursorToEnd();
        getSearchEditText().requestFocus();
    }

    @Override
    protected void applyNameAndId(CommonDatabaseHelper.NameAndIdInfo nameAndIdInfo) {
        // An empty name does nothing: no history is saved and nothing is launched. History needs a
        // non-mobile search and a non-empty id. Example: name "A" with id "12" is saved, then
        // launched with community_id "12" and getKeyWord() as keywords. The same name with an
        // empty id is only launched.
        if (!TextUtils.isEmpty(nameAndIdInfo.name)) {
            //保存历史记录
            if (!isMobileSearch() && !TextUtils.isEmpty(nameAndIdInfo.id)) {
                addressHistoryFragment.saveHistory(nameAndIdInfo.name, nameAndIdInfo.id);
            }
            CompanyRentHouseActivity.launchFromSearch(CompanyRentHouseSearchActivity.this,
                    nameAndIdInfo.name,getKeyWord(),nameAndIdInfo.id,null,null);
        }
    }

    @Override
    public void searchWithKeyword(String keyword) {
        // Free text serves as both title and keywords, with no community id, room or unit, and is
        // not saved to history. Example: "abc" opens a list titled "abc".
        CompanyRentHouseActivity.launchFromSearch(CompanyRentHouseSearchActivity.this,
                keyword,keyword,null,null,null);
    }


    @Override
    public void loadSearchType() {
        UserUtil.getInstance();
        UserUtil.trackPageWithBp(LogAction.logCode3180001, LogUtils.getPageIdFromIntent(getIntent()));
    }

    @Override
    public void onSearchNameSelected(String searchName) {
        UserUtil.getInstance();
        UserUtil.trackPageWithVpid(LogAction.logCode3180002, searchName);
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
