/*
 * Rent-house log list. It sends the inherited filters and time range with each page request, using
 * house_type 2, and shows the returned logs in a pull-to-refresh list. Each update method stores
 * its value and calls loadHomePage. An empty page after the first moves the pager back one page.
 * Tapping a row opens the rent details screen for that log's house id, and the no-data button
 * reloads the list.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.utils.DateUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 出租房源，日志
 */

public class RentHouseLogListFragment extends BaseLogListFragment implements View.OnClickListener {

    private BatReleaseHouseLogAdapter adapter;
    private Activity activity;
    /**
     * Replaced by each successful response's log list.
     */
    private List<BatReleaseHouseLogSecondData.LogsBean> communityDatas;

    public RentHouseLogListFragment() {
        // Each filter starts as "-1", and that value is sent until a menu choice replaces it.
        fsite = "-1";
        fstatus = "-1";
        fop = "-1";
        Calendar calendar = DateUtil.getCalendar();
        int month = calendar.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, so adding 1 gives the month number; the start is the first
        // value getMonthTimeRange returns for the current year and month.
        startTime = DateUtil.getMonthTimeRange(calendar.get(Calendar.YEAR), month)[0];
        // The default range ends now, not at the end of the month.
        endTime = System.currentTimeMillis();
        communityDatas = new ArrayList<>();
    }

    @Override
    public PullToRefreshListView createListView() {
        int listViewIdentify = com.rentafen.android.gatherer.R.layout.gather_house_refresh_listview;
        // Inflated with no parent, so the layout's root params are not applied.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(listViewIdentify, null);
    }

    @Override
    public void updateSite(String site) {
        this.fsite = site;
        loadHomePage();
    }

    @Override
    public void updateState(String state) {
        this.fstatus = state;
        loadHomePage();
    }

    @Override
    public void updateOperate(String operate) {
        this.fop = operate;
        loadHomePage();
    }

    @Override
    public void updateDate(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        loadHomePage();
    }

    @Override
    public void initListView() {
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View itemView = LayoutInflater.from(getActivity()).inflate(com.rentafen.android.gatherer.R.layout.bat_release_log_no_data_view, null);
        TextView title = (TextView) itemView.findViewById(com.rentafen.android.gatherer.R.id.noDataTitle);
        TextView button = (TextView) itemView.findViewById(com.rentafen.android.gatherer.R.id.noDataButton);
        title.setText(com.rentafen.android.gatherer.R.string.no_log_related_data);
        button.setOnClickListener(this);
        getStateView().setNoDataView(itemView);
        this.adapter = new BatReleaseHouseLogAdapter(this.activity, 2);
        setListAdapter(this.adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // List positions include one leading header, so one is subtracted; a tap on the
                // header gives -1 and is ignored.
                int position = pos - 1;
                if (position >= 0) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.BAT_RELEASE_RENT_LOG_ITEM_CLICK);
                    intent.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                    intent.putExtra("QunFaXiangQingIdKey",
                            ((BatReleaseHouseLogSecondData.LogsBean)adapter.getItem(position)).getHouse_id());
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void requestData(final int page) {
        // The base parameters get the page number plus every current filter, under the same keys
        // getQueryConditionMap uses.
        Map<String, Object> requestParams = HouseConstantUtil.buildBaseParams();
        requestParams.put("page", page);
        requestParams.put("operation", fop);
        requestParams.put("status", fstatus);
        requestParams.put("site", fsite);
        requestParams.put("start_time", startTime);
        requestParams.put("end_time", endTime);
        requestParams.put("house_type", 2);
        HouseApi.getBatReleaseHouseLogs(requestParams, new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleLogsResult((BatReleasedHouseLogSecondResult) response);
            }

            public void handleLogsResult(BatReleasedHouseLogSecondResult logSecondResult) {
                // The base callback runs first, before this result is read.
                super.onResponse(logSecondResult);
                if (logSecondResult.isSuccess()) {
                    communityDatas = logSecondResult.getData().getLogs();
                    updateListView(communityDatas);
                    // An empty page after the first means no more data, so the pager steps back;
                    // for example, current page 3 with no logs becomes 2.
                    if (communityDatas.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // This checks the page after any step back, so an empty page 2 falls back to 1
                    // and is not tracked; the event carries the requested page as text.
                    if (getmPager().getCurrentPage() > 1) {//加载更多 参数放置页数
                        EventTracker.track(TrackEvents.BAT_RELEASE_RENT_LOG_LOAD_MORE, page + "");
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                // The base callback runs first, then a toast reports the failure.
                super.onErrorResponse();
                ToastUtil.showToast(com.rentafen.android.gatherer.R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the no-data button is handled; it reloads the list.
        switch (view.getId()) {
            case com.rentafen.android.gatherer.R.id.noDataButton:
                loadHomePage();
                break;
        }
    }
}
