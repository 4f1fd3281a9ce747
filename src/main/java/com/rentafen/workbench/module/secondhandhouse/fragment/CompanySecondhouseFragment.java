/*
 * Lists company second-hand houses page by page and opens a house's detail page on tap.
 * requestData builds the request from shared organization parameters, the page number and, when
 * the fragment was opened from a search, the search terms stored in its arguments, then calls the
 * house-list endpoint. The success callback updates the list and pager, shows a result count on
 * the host activity in search mode, logs pages past the first or toasts the total after a sort,
 * and records whether the response reports a query by mobile. isQueryByMobile exposes that last
 * flag to other code.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanySecondHouseListItem;
import com.rentafen.android.framework.http.result.CompanySecondHouseListResult;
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
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondHouseListAdapter;

import java.util.List;
import java.util.Map;

public class CompanySecondhouseFragment extends AbsCompanyhouseListFragment {

    /**
     * Set from the is_from_search argument on the first request and never cleared; it decides
     * whether result counts are sent to the host activity.
     */
    private boolean fromSearch;
    /**
     * Keeps its last reported value, because a response without the field leaves it unchanged.
     */
    private boolean queryByMobile = false;

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        CompanySecondHouseListAdapter adapter = new CompanySecondHouseListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }


    @Override
    public void onListItemClick(int position) {
        // Opens the detail page for the tapped house by its id, with this list's page-id log code
        // on the intent.
        CompanySecondHouseListItem data = (CompanySecondHouseListItem) getAdapter().getItem(position);
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode8110000);
        intent.putExtra("companyHouseId", data.getHouseId());
        intent.setClass(getContext(), CompanySecondHouseDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void requestData(int page) {
        Map<String, Object> params = buildRequestParams();
        params.put("page", page);
        // Search terms are read only when is_from_search is true; each argument value is copied
        // into the parameters only when non-empty, and is_flag is set to "1" for every such
        // request.
        if (getArguments() != null && getArguments().getBoolean("is_from_search", false)) {
            fromSearch = getArguments().getBoolean("is_from_search", false);
            String keyword = getArguments().getString("keywords");
            String roomNum = getArguments().getString("community_id");
            String buildingUnit = getArguments().getString("room_num");
            String community_id = getArguments().getString("building_unit");
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keywords", keyword);
            }
            if (!TextUtils.isEmpty(roomNum)) {
                params.put("community_id", roomNum);
            }
            if (!TextUtils.isEmpty(buildingUnit)) {
                params.put("room_num", buildingUnit);
            }
            if (!TextUtils.isEmpty(community_id)) {
                params.put("building_unit", community_id);
            }
            params.put("is_flag", "1");
        }

        WorkbenchApi.getCompanySecondHouseList(params, new RefreshableFragmentLoadingRequestCallback1<CompanySecondHouseListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(CompanySecondHouseListResult response) {
                super.onSuccess(response);
                List<CompanySecondHouseListItem> list = response.getData().getList();
                updateList(list);
                // An empty page past page 1 moves the pager back one step, so a current page of 4
                // becomes 3.
                if (list.size() <= 0) {
                    if (getPager().getCurrentPage() > 1) {
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                    }
                }

                if (fromSearch) {
                    showResultCount(getAdapter().getCount());
                }

                // This check sees the pager after the step-back: an empty page 3 leaves the pager
                // at 2, still above 1, so logPage records the requested page 3.
                if (getPager().getCurrentPage() > 1) {
                    logPage(page);
                } else {
                    if (response.getData().getCount() > 0) {
                        // The total-count toast appears only for a first page with results that
                        // arrives while a sort is pending.
                        if (isSortPending()) {
                            PopupUtils.showShortToast(HouseConstantUtil.getString(
                                    R.string.company_second_house_filter_result, response.getData().getCount()));
                        }
                    }
                }

                // Cleared after every successful response on any page, so a pending sort produces
                // at most one toast.
                setSortPending(false);


                // Only "1" sets the flag; any other non-empty value clears it.
                if (!TextUtils.isEmpty(response.getData().getQueryByMobile())) {
                    if (TextUtils.equals("1", response.getData().getQueryByMobile())) {
                        queryByMobile = true;
                    } else {
                        queryByMobile = false;
                    }
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    private void showResultCount(int count) {

        // A detached fragment has no host activity to show the count on.
        if (getActivity() == null) {
            return;
        }

        // The count is formatted into the house result string, and the cast then requires the host
        // to be a CompanySecondHouseActivity, which shows the text as its search prompt.
        String resultStr = BaseApplication.getContext().getString(R.string.search_result_info_house, count);

        ((CompanySecondHouseActivity) getActivity()).setSearchPrompt(resultStr);
    }


    public boolean isQueryByMobile() {
        return queryByMobile;
    }

    @Override
    public void reportPageShow() {
        UserUtil.trackPageView(LogAction.logCode8110003);
    }

    public void logPage(int pageNo) {
        // The page number, as a string, is sent as the vpid together with the page log code.
        String vpid = pageNo + "";
        UserUtil.trackPageWithVpid(LogAction.logCode8110004, vpid);
    }
}
