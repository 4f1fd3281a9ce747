/*
 * Shows search results for company rental clients matching a keyword. questData requests a page
 * with the common parameters, the page number and the keyword. It passes the list to the base
 * search fragment and reports the overall total to the result header. A tapped result opens the
 * customer detail screen for its customer id. getShowMsg supplies the header text from the result
 * count.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentClientListItem;
import com.rentafen.android.gatherer.http.result.CompanyRentClientListResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.adapter.CompanyRentClientListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 公司租房客源搜索结果
 */
public class CompanyRentClientSearchFragment extends AbsSearchResultFragment {

    @Override
    public void initAdapter() {
        // Sets the message shown when a search has no results, then installs the same client
        // adapter used by the company client list.
        setNoDataTip(getString(R.string.no_matched_clients_data));
        CompanyRentClientListAdapter adapter = new CompanyRentClientListAdapter(getAbsActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        // The position is used directly as the adapter index, with no shift by one.
        CompanyRentClientListItem item = (CompanyRentClientListItem) getAdapter().getItem(position);
        Intent intent = IntentFactory.newIntent(TrackEvents.COMPANY_RENT_CLIENT_SEARCH_ITEM_CLICK);
        intent.putExtra(CompanyRentHouseCustomerDetailsActivity.CUSTOMER_ID, item.getCustomerId());
        intent.setClass(getAbsActivity(), CompanyRentHouseCustomerDetailsActivity.class);
        getAbsActivity().startActivity(intent);
    }

    @Override
    public void questData(final int page) {
        // Unlike the company client list, only the common parameters go into the request, so no
        // filter conditions apply to the search.
        Map<String, Object> params = getReqMap();
        params.put("page", page);
        // The keyword is sent on every page request, so load-more pages stay within the same
        // search.
        params.put("keywords", getKeyword());

        HouseApi.getCompanyRentClientList(CompanyRentClientSearchFragment.this, params,
                new ResultCallback(getAbsActivity(), true, this) {

                    @Override
                    public void onResponse(BaseResult httpResult) {
                        handleResult((CompanyRentClientListResult) httpResult);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(
                            CompanyRentClientListResult getMatchQueueResult) {
                        super.onResponse(getMatchQueueResult);
                        if (getMatchQueueResult.isSuccess()) {
                            List<CompanyRentClientListItem> dataList = getMatchQueueResult
                                    .getData()
                                    .getList();
                            updateListView(dataList);
                            // The rollback here depends on this page's size, not on the overall
                            // total. An empty later page steps the page number back.
                            if ((dataList == null || dataList.isEmpty())
                                    && getmPager().getPage() > 1) {
                                getmPager().setPage(getmPager().getPage() - 1);
                            }
                            // The header shows the server's overall total even when this page came
                            // back empty.
                            showTopResultView(getMatchQueueResult.getData().getTotal());
                        } else {
                            // A failed later page steps the pager back, so the next load-more asks
                            // for the same page again.
                            if (getmPager().getPage() > 1) {
                                getmPager().setPage(getmPager().getPage() - 1);
                            }
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                });
    }

    /**
     * Each call returns the common parameter map, which questData then fills with page and
     * keyword.
     */
    private Map<String, Object> getReqMap() {
        Map reqMap = HouseConstantUtil.getCommonParams();
        return reqMap;
    }

    @Override
    public String getShowMsg(int resultSum) {
        // Builds the header text from the string resource and the result count passed in.
        return getStringByApp(R.string.search_result_info_client, resultSum);
    }

}
