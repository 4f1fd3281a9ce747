/*
 * Drives the search result list for mass-published houses in four modes picked by the inherited
 * search type: second-hand or rent, each releasing or released. The type selects the adapter in
 * initAdapter, the endpoint and its type parameter in questData, and the detail screen and
 * tracking event in itemOnClick. These three switches must agree on which data class each adapter
 * holds. Responses feed updateListView and showTopResultView, and getShowMsg formats the count
 * text. Any other search type sets no adapter, sends no request and ignores clicks.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.content.Intent;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constant.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MassPublishHouseData;
import com.rentafen.android.gatherer.http.data.MassPublishRentHouseData;
import com.rentafen.android.gatherer.http.result.MassPublishRentListResult;
import com.rentafen.android.gatherer.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.RentReleasedSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.RentReleasingSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondReleasedSearchListAdapter;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondReleasingSearchListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class SecondHouseSearchFragment extends AbsSearchResultFragment {

    // Search types: 3 releasing second-hand, 4 released second-hand, 6 releasing rent, 7 released rent

    @Override
    public void initAdapter() {
        // itemOnClick casts items from these adapters to MassPublishHouseData for 3 and 4 and to
        // MassPublishRentHouseData for 6 and 7, so each adapter must hold that class or the cast
        // fails.
        switch (getSearchType()) {
            case 3:
                setAdapter(new SecondReleasingSearchListAdapter(getAbsActivity()));
                break;
            case 4:
                setAdapter(new SecondReleasedSearchListAdapter(getAbsActivity()));
                break;
            case 6:
                setAdapter(new RentReleasingSearchListAdapter(getAbsActivity()));
                break;
            case 7:
                setAdapter(new RentReleasedSearchListAdapter(getAbsActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public void itemOnClick(int position) {
        switch (getSearchType()) {
            case 3:
                MassPublishHouseData massPublishHouseData = (MassPublishHouseData) getAdapter().getItem(position);
                // The click is tracked with the house id turned into a string; the same id goes to
                // the detail screen as a long-lived extra under QunFaXiangQingIdKey.
                EventTracker.getInstance().trackEvent(TrackEvents.SECOND_RELEASING_SEARCH_ITEM_CLICK, massPublishHouseData.getId()+"");
                // IntentFactory builds the intent from the detail event name, then setClass fixes
                // the target; both second-hand modes open the same released-detail screen.
                Intent ingm = IntentFactory.createIntent(TrackEvents.SECOND_RELEASING_SEARCH_DETAIL);
                ingm.setClass(getAbsActivity(), BatReleaseHouseReleasedDetailActivity.class);
                ingm.putExtra("QunFaXiangQingIdKey", massPublishHouseData.getId());
                this.getAbsActivity().startActivity(ingm);
                break;
            case 4:
                MassPublishHouseData massPublishHouseData2 = (MassPublishHouseData) getAdapter().getItem(position);
                EventTracker.getInstance().trackEvent(TrackEvents.SECOND_RELEASED_SEARCH_ITEM_CLICK, massPublishHouseData2.getId()+"");
                Intent ingm2 = IntentFactory.createIntent(TrackEvents.SECOND_RELEASED_SEARCH_DETAIL);
                ingm2.setClass(getAbsActivity(), BatReleaseHouseReleasedDetailActivity.class);
                ingm2.putExtra("QunFaXiangQingIdKey", massPublishHouseData2.getId());
                this.getAbsActivity().startActivity(ingm2);
                break;
            case 6:
                // Rent modes open the rent detail screen but use the same extra key as the
                // second-hand ones, so the detail screens read the id under one name.
                MassPublishRentHouseData massPublishRentHouseData = (MassPublishRentHouseData) getAdapter().getItem(position);
                EventTracker.getInstance().trackEvent(TrackEvents.RENT_RELEASING_SEARCH_ITEM_CLICK, massPublishRentHouseData.getId()+"");
                Intent ingm3 = IntentFactory.createIntent(TrackEvents.RENT_RELEASING_SEARCH_DETAIL);
                ingm3.setClass(getAbsActivity(), BatReleaseHouseRentDetailsActivity.class);
                ingm3.putExtra("QunFaXiangQingIdKey", massPublishRentHouseData.getId());
                this.getAbsActivity().startActivity(ingm3);
                break;
            case 7:
                MassPublishRentHouseData massPublishRentHouseData2 = (MassPublishRentHouseData) getAdapter().getItem(position);
                EventTracker.getInstance().trackEvent(TrackEvents.RENT_RELEASED_SEARCH_ITEM_CLICK, massPublishRentHouseData2.getId()+"");
                Intent ingm4 = IntentFactory.createIntent(TrackEvents.RENT_RELEASED_SEARCH_DETAIL);
                ingm4.setClass(getAbsActivity(), BatReleaseHouseRentDetailsActivity.class);
                ingm4.putExtra("QunFaXiangQingIdKey", massPublishRentHouseData2.getId());
                this.getAbsActivity().startActivity(ingm4);
                break;
            default:
                break;
        }
    }

    @Override
    public void questData(int page) {
        // Maps each mode to an endpoint and a server type of 1 for releasing or 2 for released.
        // For example, search type 4 asking for page 2 calls searchSecondHouse(2, 2), which sends
        // type 2 and page 2.
        switch (getSearchType()) {
            case 3:
                searchSecondHouse(1, page);
                break;
            case 4:
                searchSecondHouse(2, page);
                break;
            case 6:
                searchRentHouse(1, page);
                break;
            case 7:
                searchRentHouse(2, page);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shared base parameters, adds page, keyword and type, and posts them to the rent
     * list endpoint.
     */
    private void searchRentHouse( int type, int page) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, page);
        // The rent endpoint takes the search text under keyword, while the second-hand one uses
        // keywords; swapping them would send the text under a key the other endpoint does not
        // read.
        params.put("keyword", getKeyword());
        params.put("type", type);
        HouseApi.getMassPublishRentList(params, new ResultCallback(getActivity(),true,this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                MassPublishRentListResult result = (MassPublishRentListResult)baseResult;
                // The base callback handles the response first. The list and total are applied
                // only when the call succeeded and carried data; otherwise an error toast is shown
                // and updateListView is not called, so the list keeps its earlier rows.
                super.onResponse(result);
                if(result.isSuccess() && result.getData() != null) {
                    List<MassPublishRentHouseData> massPublishRentHouseDatas = result.getData().getHouseList();
                    updateListView(massPublishRentHouseDatas);
                    // The banner gets the server's total count rather than the size of the page
                    // just loaded.
                    showTopResultView(result.getData().getTotalCount());
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                // After the base error handling, the same error toast as a failed result is shown.
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Mirrors searchRentHouse for the second-hand endpoint, differing in the keyword key, the
     * result class and the context passed to the callback.
     */
    private void searchSecondHouse( int type, int page) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put(AppConstants.PAGE_KEY, page);
        params.put("keywords", getKeyword());
        params.put("type", type);
        // Unlike the rent request, the callback is given getAbsActivity() as its context.
        HouseApi.getMassPublishSecondHandList(params, new ResultCallback(getAbsActivity(),true,this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                MassPublishSecondHandListResult result = (MassPublishSecondHandListResult)baseResult;
                super.onResponse(result);
                if(result.isSuccess() && result.getData() != null) {
                    List<MassPublishHouseData> massPublishHouseDatas = result.getData().getHouseList();
                    updateListView(massPublishHouseDatas);
                    showTopResultView(result.getData().getTotalCount());
                } else {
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

    @Override
    public String getShowMsg(int blockNum) {
        // Formats blockNum into the search_result_info_house string; for blockNum 5 the text
        // carries the number 5.
        return getStringByApp(R.string.search_result_info_house, blockNum);
    }
}
