/*
 * Shows company second-hand house search results and decides what a tapped result does.
 * requestSearchPage builds the request parameters for the current search mode and sends one page
 * request. It then feeds the returned list to the inherited list and pager, updates the result
 * count, and switches the plate control on the search fragment given through setSearchFragment.
 * The page index picks the mode: "2" searches by the selected item's name plus search_type, while
 * any other value searches by its id plus optional building and room keywords. The
 * followUpHouseSearch argument, read once in onCreate, makes a tap post the item over RxBus
 * instead of opening its details.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rentafen.android.framework.http.data.CompanySecondHouseListItem;
import com.rentafen.android.framework.http.result.CompanySecondHouseListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondHouseListAdapter;
import com.hwangjr.rxbus.RxBus;

import java.util.List;
import java.util.Map;

/**
 * 上房搜索结果页
 */

public class CompanySecondHouseSearchFragment extends AbsSearchResultFragment {


    /**
     * True only when the followUpHouseSearch argument is true; it stays false when there are no
     * arguments or reading them throws.
     */
    private boolean followUpSearch = false;
    /**
     * Optional; while null, responses leave the plate control untouched.
     */
    private BaseSearchFragment searchFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                followUpSearch = getArguments().getBoolean("followUpHouseSearch", false);
            }
        } catch (Exception e) {
            followUpSearch = false;
        }
    }

    @Override
    public void resetData() {
        // A fresh adapter on each reset drops every row of the earlier search; the adapter also
        // gets this fragment as its owner.
        CompanySecondHouseListAdapter adapter = new CompanySecondHouseListAdapter(getSearchActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // Normal mode opens the detail page for the tapped house by its id, with a page-id log
        // code on the intent.
        if (!followUpSearch) {
            CompanySecondHouseListItem data = (CompanySecondHouseListItem) getAdapter().getItem(position);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode8110002);
            intent.putExtra("companyHouseId", data.getHouseId());
            intent.setClass(getSearchActivity(), CompanySecondHouseDetailsActivity.class);
            getSearchActivity().startActivity(intent);
        } else {
            // Follow-up mode posts the tapped item under the follow_up_search_house bus tag and
            // then finishes the host activity instead of opening a detail page.
            CompanySecondHouseListItem data = (CompanySecondHouseListItem) getAdapter().getItem(position);
            RxBus.get().post("follow_up_search_house", data);
            getActivity().finish();
        }
    }

    @Override
    public void requestSearchPage(final int pageNo) {
        // Without a selected suggestion there is nothing to search by, so no request is sent and
        // the list keeps its current rows.
        if (getSelectedInfo() == null) {
            return;
        }

        Map<String, Object> params = buildSearchParams();
        params.put("page", pageNo);
        // Example: with page index "2" and a selection named A, keywords is A; with page index "1"
        // keywords is that selection's id.
        params.put("keywords", isSearchTypeTwo() ? getSelectedInfo().name : getSelectedInfo().id);

        WorkbenchApi.getCompanySecondHouseList(params, new RefreshableFragmentLoadingRequestCallback1<CompanySecondHouseListResult>(this.getSearchActivity(), true, this) {
            @Override
            public void onSuccess(CompanySecondHouseListResult response) {
                super.onSuccess(response);
                List<CompanySecondHouseListItem> list = response.getData().getList();
                updateList(list);
                // When a page past page 1 comes back empty, the pager steps back one page.
                // For example, an empty page 3 resets the current page to 2.
                if (list == null || list.isEmpty()) {
                    if (getPager().getCurrentPage() > 1) {
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                    }
                }
                updateResultNum(getAdapter().getCount());

                if (searchFragment != null) {
                    // The plate control is enabled only when queryByBuilding is exactly "1"; null,
                    // empty or any other value disables it.
                    if (TextUtils.isEmpty(response.getData().getQueryByBuilding())) {
                        searchFragment.setPlateEnabled(false);
                    } else {
                        if (TextUtils.equals("1", response.getData().getQueryByBuilding())) {
                            searchFragment.setPlateEnabled(true);
                        } else {
                            searchFragment.setPlateEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On top of the base callback's handling, the server's error message is shown to
                // the user.
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 构建搜索请求参数
     *
     * @return 请求参数
     */
    private Map<String, Object> buildSearchParams() {
        // Starts from the shared organization parameters; the caller adds page and keywords
        // afterwards.
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        if (!isSearchTypeTwo()) {
            if (!TextUtils.isEmpty(getBuildingKeyword())) {
                params.put("building_unit", getBuildingKeyword());
            }
            if (!TextUtils.isEmpty(getRoomKeyword())) {
                params.put("room_num", getRoomKeyword());
            }
        } else {
            // search_type carries the page index itself, which in this branch is always "2".
            params.put("search_type", getPageIndex());
        }

        return params;
    }

    private boolean isSearchTypeTwo() {
        // TextUtils.equals accepts a null page index and returns false, so a missing index falls
        // back to the id-based search.
        return TextUtils.equals("2", getPageIndex());
    }

    @Override
    public String formatResultNum(int num) {
        // Fills the count into the house result string resource.
        return getFormattedString(R.string.search_result_info_house, num);
    }

    public void setSearchFragment(BaseSearchFragment fragment) {
        this.searchFragment = fragment;
    }
}
