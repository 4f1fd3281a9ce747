/*
 * Runs a keyword search over batch-release house logs and shows the hits as a paged list. The
 * search type picks one of two adapter modes and, on a tap, one of two detail screens. questData
 * builds the request from base params, the page number, the keyword and the search condition. The
 * callback created by createReleaseHouseLogListener feeds the returned logs into the list and the
 * total count into the result header, or shows a toast on failure.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.content.Intent;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constant.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class ReleaseLogSearchFragment extends AbsSearchResultFragment {

    @Override
    public void initAdapter() {
        // Search type 5 builds the log adapter in mode 1 and type 8 in mode 2; any other type sets
        // no adapter here.
        switch (getSearchType()) {
            case 5:
                setAdapter(new BatReleaseHouseLogAdapter(getAbsActivity(), 1));
                break;
            case 8:
                setAdapter(new BatReleaseHouseLogAdapter(getAbsActivity(), 2));
                break;
        }
    }

    @Override
    public void itemOnClick(int arg2) {
        // Both branches read the tapped row as a log entry, log a click event with its house id
        // turned into a string, and start a detail screen with that id under the same extra key;
        // type 5 opens the released-house detail and type 8 the rent detail.
        switch (getSearchType()) {
            case 5:
                BatReleaseHouseLogSecondData.LogsBean logBean = (BatReleaseHouseLogSecondData.LogsBean) getAdapter().getItem(arg2);
                EventTracker.getInstance().onEvent(TrackEvents.RELEASED_HOUSE_LOG_CLICK, logBean.getHouse_id() + "");
                // The intent comes from IntentFactory with the detail event name, and its target
                // class is then set explicitly.
                Intent intentRelease = IntentFactory.createIntent(TrackEvents.RELEASED_HOUSE_DETAIL);
                intentRelease.setClass(getAbsActivity(), BatReleaseHouseReleasedDetailActivity.class);
                intentRelease.putExtra("QunFaXiangQingIdKey", logBean.getHouse_id());
                getAbsActivity().startActivity(intentRelease);
                break;
            case 8:
                BatReleaseHouseLogSecondData.LogsBean SellBean = (BatReleaseHouseLogSecondData.LogsBean) getAdapter().getItem(arg2);
                EventTracker.getInstance().onEvent(TrackEvents.RENT_HOUSE_LOG_CLICK, SellBean.getHouse_id() + "");
                Intent intentSell = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_DETAIL);
                intentSell.setClass(getAbsActivity(), BatReleaseHouseRentDetailsActivity.class);
                intentSell.putExtra("QunFaXiangQingIdKey", SellBean.getHouse_id());
                getAbsActivity().startActivity(intentSell);

                break;


        }
    }

    @Override
    public void questData(int page) {
        searchHouseLogs(page);
    }

    public void searchHouseLogs(int page) {
        // The request map starts from the shared base params, then gets the page number and the
        // raw keyword.
        Map<String, Object> pageParams = HouseConstantUtil.buildBaseParams();
        pageParams.put(AppConstants.PAGE, page);
        pageParams.put("keywords", getKeyword());
        Map<String, Object> extraParams = getSearchCondition();
        // The request is only sent when the search condition map is non-null; with a null map no
        // call is made and the list is left as it is.
        if (extraParams != null) {
            // The extra search conditions are merged into the same map that is passed to the API
            // on the next line.
            HouseConstantUtil.copyMap(extraParams, pageParams);
            HouseApi.searchBatReleasedHouseLogs(pageParams, createReleaseHouseLogListener());
        }
    }

    /**
     * onResponse casts the generic result to the log result type and passes it on, so the list
     * updates run inside handleLogResult.
     */
    private ResponseCallback<BatReleasedHouseLogSecondResult> createReleaseHouseLogListener() {
        return new ResultCallback(getActivity(), false, this) {

            @Override
            public void onResponse(BaseResult result) {
                handleLogResult((BatReleasedHouseLogSecondResult) result);
            }

            public void handleLogResult(BatReleasedHouseLogSecondResult batReleasedHouseLogResult) {
                // The base callback sees the result first, and only then does this code update the
                // list and the count header.
                super.onResponse(batReleasedHouseLogResult);
                if (batReleasedHouseLogResult.isSuccess()) {
                    List<BatReleaseHouseLogSecondData.LogsBean> releasedList = batReleasedHouseLogResult.getData().getLogs();
                    ReleaseLogSearchFragment.this.updateListView(releasedList);
                    // The header uses the server's total count, not the size of the page just
                    // loaded.
                    ReleaseLogSearchFragment.this.showTopResultView(batReleasedHouseLogResult.getData().getCount());
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        };
    }

    @Override
    public String getShowMsg(int totalCount) {
        // Formats the total count into the log search summary string.
        return getStringByApp(R.string.search_result_info_log, totalCount);
    }


}
