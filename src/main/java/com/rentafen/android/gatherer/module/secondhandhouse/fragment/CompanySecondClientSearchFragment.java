/*
 * Keyword search over company second-hand clients, reusing the regular client list's adapter and
 * detail screen. questData sends the user parameters plus page and keyword to the same client list
 * API. It rolls the pager back when a later page is empty or the request fails. It passes the
 * server total to showTopResultView. getShowMsg formats the count text for a given number.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanySecondClientListItem;
import com.rentafen.android.gatherer.http.result.CompanySecondClientListResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySecondClientListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 外勤二手房客户搜索
 */
public class CompanySecondClientSearchFragment extends AbsSearchResultFragment {

    @Override
    public void initAdapter() {
        // Each initAdapter call sets the client no-data text and installs a new adapter instance.
        setNoDataTip(getString(R.string.no_matched_clients_data));
        CompanySecondClientListAdapter adapter = new CompanySecondClientListAdapter(getAbsActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        // adapter数据
        CompanySecondClientListItem result = ((CompanySecondClientListItem) getAdapter().getItem(position));
        // The position is an adapter index, and the cast assumes every item is a
        // CompanySecondClientListItem; the detail intent is then built from IntentFactory.
        Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_CLIENT_DETAIL);
        intent.putExtra(CompanySecondHouseCustomerDetailsActivity.CUSTOMER_ID, result.getCustomerId());
        // The detail activity is started from the search activity rather than from a fragment
        // context.
        intent.setClass(getAbsActivity(), CompanySecondHouseCustomerDetailsActivity.class);
        getAbsActivity().startActivity(intent);
    }

    @Override
    public void questData(int page) {
        Map<String, Object> params = getReqMap();
        // Page and keyword are added to each request; unlike the client list, no filter conditions
        // are merged in.
        params.put("page", page);
        params.put("keywords", getKeyword());
        HouseApi.getCompanySecondClientList(params, new ResultCallback(getAbsActivity(), true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleResult((CompanySecondClientListResult) baseResult);
            }

            private void handleResult(CompanySecondClientListResult result) {
                super.onResponse(result);
                // 数据处理
                if (result.isSuccess()) {
                    List<CompanySecondClientListItem> items = result.getData().getList();
                    updateListView(items);
                    // 返回没有数据回退一页
                    if ((items == null || items.isEmpty()) && getmPager().getCurrentPage() > 1) {
                        // Covers both a null and an empty list. Example: an empty page 2 moves the
                        // pager back to 1.
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // The total is shown whether or not this page had items, so a rolled-back page
                    // still updates the count.
                    showTopResultView(result.getData().getTotal());
                } else {
                    // 刷新页数回退一页
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showMessage(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Returns only the user parameters; questData adds page and keyword on top.
     */
    private Map<String, Object> getReqMap() {
        return HouseConstantUtil.buildUserParams();
    }

    @Override
    public String getShowMsg(int count) {
        // Example: a count of 12 is passed as the format argument of search_result_info_client.
        return getStringByApp(R.string.search_result_info_client, count);
    }
}
