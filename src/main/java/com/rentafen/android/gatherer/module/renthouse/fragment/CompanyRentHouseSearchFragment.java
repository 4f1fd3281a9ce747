/*
 * Shows search results for company rental houses matching a keyword, and works in one of two modes
 * chosen by a fragment argument. In the normal mode a tapped result opens the house detail screen.
 * In follow-up mode the tapped item is posted on RxBus and the hosting activity closes. Pages are
 * requested with the common parameters, the page number and the keyword. The result header shows
 * the overall total.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseListItem;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseListResult;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.adapter.CompanyRentHouseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.List;
import java.util.Map;

/**
 * 出租房源搜索结果
 */
public class CompanyRentHouseSearchFragment extends AbsSearchResultFragment {

    private boolean isFollowUpHouseSearch = false; //是否是带回结果的搜索页面，假如是普通页面则进入详情页面，假如是带回结果页面则返回上一级页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle, a missing key or any exception while reading it leaves the
        // normal mode in place.
        try {
            if (getArguments() != null) {
                isFollowUpHouseSearch = getArguments().getBoolean("followUpHouseSearch", false);
            }
        } catch (Exception e) {
            isFollowUpHouseSearch = false;
        }
    }

    @Override
    public void initAdapter() {
        CompanyRentHouseListAdapter adapter = new CompanyRentHouseListAdapter(getAbsActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        if (!isFollowUpHouseSearch) {
            CompanyRentHouseListItem item = (CompanyRentHouseListItem) getAdapter().getItem(position);
            Intent intent = IntentFactory.newIntent(TrackEvents.COMPANY_RENT_HOUSE_SEARCH_ITEM_CLICK);
            // The detail screen gets the house id under "companyRentHouseId".
            intent.putExtra("companyRentHouseId", item.getHouseId());
            intent.setClass(getAbsActivity(), CompanyRentHouseDetailsActivity.class);
            getAbsActivity().startActivity(intent);
        } else {
            CompanyRentHouseListItem item = (CompanyRentHouseListItem) getAdapter().getItem(position);
            // The whole list item is posted under the tag "follow_up_search_house", for
            // subscribers registered on that tag, before the activity closes.
            RxBus.get().post("follow_up_search_house", item);
            getActivity().finish();
        }
    }

    @Override
    public void questData(final int page) {
        // Only the common parameters, the page and the keyword are sent; there are no filter
        // conditions.
        Map<String, Object> params = getReqMap();
        params.put("page", page);
        params.put("keywords", getKeyword());

        HouseApi.getCompanyRentHouseList(params, new ResultCallback(
                getAbsActivity(), true, this) {

            @Override
            public void onResponse(BaseResult httpResult) {
                handleResult((CompanyRentHouseListResult) httpResult);
            }

            @SuppressWarnings("unchecked")
            public void handleResult(
                    CompanyRentHouseListResult getMatchQueueResult) {
                super.onResponse(getMatchQueueResult);
                if (getMatchQueueResult.isSuccess()) {
                    List<CompanyRentHouseListItem> dataList = getMatchQueueResult
                            .getData().getList();
                    updateListView(dataList);
                    // The rollback depends on this page's list, so an empty later page steps
                    // the page number back.
                    if ((dataList == null || dataList.isEmpty())
                            && getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    // The total comes from the response's overall count, not from the size of this
                    // page.
                    showTopResultView(getMatchQueueResult.getData().getTotal());
                } else {
                    // A failed later page steps the pager back, so the next load-more asks for the
                    // same page again.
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
     * Returns the common parameter map; questData adds the page and keyword to it.
     */
    private Map<String, Object> getReqMap() {
        Map reqMap = HouseConstantUtil.getCommonParams();
        return reqMap;
    }

    @Override
    public String getShowMsg(int resultSum) {
        // Uses the house result string, so the header counts houses.
        return getStringByApp(R.string.search_result_info_house, resultSum);
    }

}
