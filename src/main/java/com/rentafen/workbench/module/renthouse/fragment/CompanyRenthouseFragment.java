/*
 * Loads the company's rent-house list one page at a time and, when the fragment was opened from a
 * search, adds the search terms from its arguments to the request. The success callback does
 * several things in turn. It hands each page to the base list and steps the pager back after an
 * empty later page. It updates the host activity's search prompt, shows a filter-count toast on
 * the first page while a sort is pending, and records whether the server matched by mobile number.
 * Tapping a row opens the details screen for that house id.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyRentHouseListItem;
import com.rentafen.android.framework.http.result.CompanyRentHouseListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.renthouse.adapter.CompanyRentHouseListAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;

import java.util.List;
import java.util.Map;

public class CompanyRenthouseFragment extends AbsCompanyhouseListFragment {

    /**
     *  true when the server reports that the last query was made by mobile number ("1")
     */
    private boolean queryByMobile = false;
    /**
     * Copied from the is_from_search argument only when that argument is true, and read by the
     * success callback to decide whether to update the search prompt.
     */
    private boolean isFromSearch;

    @Override
    public void requestData(int page) {
        Map<String, Object> params = buildRequestParams();

        params.put("page", page);
        // Search terms are sent only when is_from_search is set. Each term is added only if it is
        // non-empty, and is_flag "1" is added to every such search request.
        if(getArguments() != null && getArguments().getBoolean("is_from_search", false)) {
            this.isFromSearch = getArguments().getBoolean("is_from_search", false);
            String keywords = getArguments().getString("keywords");
            String communityId = getArguments().getString("community_id");
            String roomNum = getArguments().getString("room_num");
            String buildingUnit = getArguments().getString("building_unit");
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
            if (!TextUtils.isEmpty(communityId)) {
                params.put("community_id", communityId);
            }
            if (!TextUtils.isEmpty(roomNum)) {
                params.put("room_num", roomNum);
            }
            if (!TextUtils.isEmpty(buildingUnit)) {
                params.put("building_unit", buildingUnit);
            }
            params.put("is_flag", "1");
        }

        WorkbenchApi.getCompanyRentHouseList(params, new RefreshableFragmentLoadingRequestCallback1<CompanyRentHouseListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(CompanyRentHouseListResult companyRentHouseListResult) {
                super.onSuccess(companyRentHouseListResult);
                List<CompanyRentHouseListItem> list = companyRentHouseListResult.getData().getList();
                updateList(list);

                // An empty page beyond the first moves the pager back by one, e.g. from 3 to 2, so
                // the pager stays on the last page that returned rows.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                if (isFromSearch) {
                    // Uses the adapter's row count rather than this page's size.
                    int resultCount = getAdapter6().getCount();
                    showSearchResultInfo(resultCount);
                }

                // Page views are logged only past the first page. On the first page, a toast with
                // the server's total count appears when a sort is pending and that count is above
                // zero.
                if (getPager().getCurrentPage() > 1) {
                    logPage(page);
                }
                else {
                    if (companyRentHouseListResult.getData().getCount() > 0 && isSortPending()) {
                        PopupUtils.showShortToast(HouseConstantUtil.getString(
                                R.string.company_second_house_filter_result, companyRentHouseListResult.getData().getCount()));
                    }
                }
                // Cleared after every successful response, so the count toast shows at most once
                // per pending sort.
                setSortPending(false);

                // An empty or missing value leaves the previous queryByMobile unchanged; any
                // non-empty value other than "1" clears it.
                if (!TextUtils.isEmpty(companyRentHouseListResult.getData().getQueryByMobile())) {
                    if (TextUtils.equals("1", companyRentHouseListResult.getData().getQueryByMobile())) {
                        queryByMobile = true;
                    }
                    else {
                        queryByMobile = false;
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Shows the server's error text after the base callback has done its own error
                // handling.
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Requires the host to be a CompanyRentHouseActivity, since the result is cast to it. Returns
     * early when there is no activity.
     */
    private void showSearchResultInfo(int resultCount) {
        if (getActivity() == null) {
            return;
        }
        String searchPrompt = BaseApplication.getInstance().getString(R.string.search_result_info_house, resultCount);
        ((CompanyRentHouseActivity)getActivity()).setSearchPrompt(searchPrompt);
    }

    public boolean isQueryByMobile() {
        return queryByMobile;
    }

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        final CompanyRentHouseListAdapter adapter = new CompanyRentHouseListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void onListItemClick(int position) {

        // The tapped row is cast to CompanyRentHouseListItem. Its house id goes into the
        // companyRentHouseId extra of an intent built with a page id code, and that intent opens
        // the details activity.
        final CompanyRentHouseListItem item = (CompanyRentHouseListItem) getAdapter6().getItem(position);
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode10110000);
        intent.putExtra("companyRentHouseId", item.getHouseId());
        intent.setClass(getContext(), CompanyRentHouseDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void reportPageShow() {
        UserUtil.trackPageView(LogAction.logCode10110003);

    }

    /**
     * Records the page number as a string under the page-turn log code.
     */
    public void logPage(int page) {
        UserUtil.trackPageWithVpid(LogAction.logCode10110004, "" + page);

    }
}
