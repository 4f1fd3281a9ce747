/*
 * Search screen for second-hand houses. A typed keyword, a chosen suggestion or a chosen history
 * item each end by launching CompanySecondHouseActivity with the search terms as extras. The
 * history fragment also offers an entry to the accurate-search page, and whether it shows the
 * house type depends on query-by-mobile mode. Suggestions come from
 * FollowUpHouseSearchTipsFragment with the shared house tip adapter. Tracking uses the same
 * 31800xx codes as the client search screen.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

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
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondAndRentHouseSearchTipAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.CompanySecondHouseSearchFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.FollowUpHouseSearchTipsFragment;

/**
 * 二手房搜索activity
 */

public class CompanySecondHouseSearchActivity extends AbsSearchActivity {
    private CompanySecondHouseSearchFragment houseSearchFragment;
    private SearchHistoryWithExactAddressFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint names the two inputs this search accepts: a community address or an owner's
        // phone number.
        getSearchEditText().setHint("请输入小区地址、业主电话");
    }

    @Override
    public void initFragments() {

        //没有二级页面
        setHasSecondPage(false);

        //历史记录
        historyFragment = new SearchHistoryWithExactAddressFragment();
        //传入需要的历史记录类型
        Bundle bundle = new Bundle();
        // History type 1 is the house-search history, and show_tab false asks the history list to
        // hide its tab row.
        bundle.putInt("search_history_type", 1);
        bundle.putBoolean("show_tab", false);
        historyFragment.setArguments(bundle);
        // Whether the history shows the house type follows the query-by-mobile state read while
        // the fragments are built.
        historyFragment.setShowHouseType(isQueryByMobile());

        historyFragment.setExactAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAccurateSearchClick(view);
            }
        });

        setHistoryFragment(historyFragment);

        //联想层
        FollowUpHouseSearchTipsFragment tipsResultFragment = new FollowUpHouseSearchTipsFragment();
        tipsResultFragment.setType(1);
        tipsResultFragment.setTipAdapter(new CompanySecondAndRentHouseSearchTipAdapter(this));
        setTipsResultFragment(tipsResultFragment);

        //在没有二级页面的情况下，需要配置二级页面的流程
        BaseSearchFragment searchFragment = new BaseSearchFragment();
        houseSearchFragment = new CompanySecondHouseSearchFragment();
        // The result fragment is given its wrapping search fragment and is also set into it, so
        // the two refer to each other.
        houseSearchFragment.setSearchFragment(searchFragment);
        searchFragment.setResultFragment(houseSearchFragment);
        setSearchFragment(searchFragment);
    }

    private void onAccurateSearchClick(View view) {
        openAccurateSearch();
    }

    public void openAccurateSearch() {
        AccurateSearchActivity.start(this,false);
    }

    @Override
    public void selectNameAndId(CommonDatabaseHelper.NameAndIdInfo info) {
        // Logs the selection, launches the list, and then puts the chosen name in the box with the
        // cursor at its end. Returning from the list therefore shows the chosen name ready to
        // edit.
        onSearchNameSelected(info.name);
        applyNameAndId(info);
        getSearchEditText().setText(info.name);
        moveCursorToEnd();
        getSearchEditText().requestFocus();
    }

    @Override
    public void onHistoryItemClick(CommonDatabaseHelper.NameAndIdInfo info) {
        super.onHistoryItemClick(info);
        moveCursorToEnd();
        getSearchEditText().requestFocus();
    }

    @Override
    protected void applyNameAndId(CommonDatabaseHelper.NameAndIdInfo info) {
        // An empty name does nothing: no history is saved and no list is launched. History is
        // saved only outside mobile search and only when an id exists. For example, a community
        // with an id is saved, while a phone search is not. The list is launched even without an
        // id, with a null community id.
        if (!TextUtils.isEmpty(info.name)) {
            if (!isMobileSearch() && !TextUtils.isEmpty(info.id)){
                historyFragment.saveHistory(info.name, info.id);

            }

            // The picked name becomes the list title, while the text typed in the box is sent as
            // the keyword.
            CompanySecondHouseActivity.start(this, info.name, getKeyWord(), info.id, null, null);

        }
    }

    @Override
    public void searchWithKeyword(String keyword) {
        // A free keyword is both the title and the search term, with no community id. Unlike
        // applyNameAndId, nothing is saved to history here.
        CompanySecondHouseActivity.start(this, keyword, keyword, null, null, null);

    }

    @Override
    public void loadSearchType() {
        UserUtil.getInstance();

        // The referring page id comes from the intent built by the list screen's openSearchPage.
        UserUtil.trackPageWithBp(LogAction.logCode3180001, LogUtils.getPageId(getIntent()));

    }

    @Override
    public void onSearchNameSelected(String name) {
        UserUtil.getInstance();

        UserUtil.trackPageWithVpid(LogAction.logCode3180002, name);
    }

    @Override
    public void updateSearchName(String name) {
        UserUtil.getInstance();

        UserUtil.trackPageWithVpid(LogAction.logCode3180003, name);
    }

    @Override
    public void updateSearchHint(String count) {
        UserUtil.getInstance();

        UserUtil.trackPageView(LogAction.logCode3180005);
    }

    @Override
    public void loadData() {
        UserUtil.getInstance();

        UserUtil.trackPageView(LogAction.logCode3180004);
    }

}
