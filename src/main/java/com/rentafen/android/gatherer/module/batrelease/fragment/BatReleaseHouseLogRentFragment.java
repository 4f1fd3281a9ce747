/*
 * Paged list of publish logs that sends house_type 2 with each request. The constructor sets the
 * time window from the first instant of the current month up to now. Each executeFilter method
 * changes one criterion and reloads from the first page. requestData builds the query from all
 * current criteria on every call, and the callback fills the list, steps the pager back when a
 * later page comes back empty, and records page turns. Tapping a row opens the detail screen for
 * that row's house id.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.BatReleaseHouseLogSecondData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BatReleaseHouseLogRentFragment extends BaseRefreshListFragment implements View.OnClickListener {

    /**
     * "-1" is sent as-is for site, status and operation until a filter replaces it.
     */
    private String fsite = "-1";
    private String fstatus = "-1";
    private String fop = "-1";
    /**
     * While this is null, requestData leaves out the keywords parameter.
     */
    private String keyword;
    public void setFsite(String fsite) {
        this.fsite = fsite;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public void setFop(String fop) {
        this.fop = fop;
    }

    /**
     * These setters only store the value; unlike executeFilter, they do not reload, so the new
     * value applies to the next request.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    private long startTime;//默认起始时间
    private long endTime;//默认结束时间，当前时间
    private List<BatReleaseHouseLogSecondData.LogsBean> communityDatas;
    private BatReleaseHouseLogAdapter adapter;

    private Activity activity;

    /**
     * Calendar.MONTH counts from zero, so one is added before calling getMonthTimeRange; in March,
     * for example, get returns 2 and 3 is passed.
     */
    public BatReleaseHouseLogRentFragment() {
        Calendar calendar = DateUtils.getCalendar();
        int month = calendar.get(Calendar.MONTH) + 1;
        long[] times = DateUtils.getMonthTimeRange(calendar.get(Calendar.YEAR), month);
        startTime = times[0];
        // The end time is fixed when the fragment is constructed and only moves when executeFilter
        // or setEndTime changes it.
        endTime = System.currentTimeMillis();
        communityDatas = new ArrayList<>();
    }


    @Override
    public PullToRefreshListView createListView() {
        LogUtil.debug("test", "rentFragment_createListView");
        // Inflated with no parent; the base refresh fragment is expected to attach the returned
        // view.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("test", "rentFragment_onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug("test", "rentFragment_onDestroyView");
    }

    @Override
    public void initListView() {
        // Cached here for the adapter, the click handler and the request callback.
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView noDataTitleTV = (TextView) view.findViewById(R.id.noDataTitle);
        TextView noDataButtonTV = (TextView) view.findViewById(R.id.noDataButton);
        noDataTitleTV.setText(R.string.no_log_related_data);
        noDataButtonTV.setOnClickListener(this);
        getStateView().setNoDataView(view);
        // This fragment builds its adapter with 2; the sibling log fragment passes 1.
        adapter = new BatReleaseHouseLogAdapter(activity, 2);
        setListAdapter(adapter);
        // 点击日志，跳转房源详情
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of adapter indices, so a click at 3 opens adapter
                // item 2; position 0 becomes -1 and is ignored.
                position = position - 1;
                if (position >= 0) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.BAT_RELEASE_RENT_LOG_ITEM_CLICK);
                    intent.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                    BatReleaseHouseLogSecondData.LogsBean data = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(position);
                    intent.putExtra("QunFaXiangQingIdKey", data.getHouse_id());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Left empty, so the base class gets no extra work on pull-down.
     */
    @Override
    public void pullDownAction() {
    }


    /**
     * Replaces both ends of the time window and reloads from the first page.
     */
    public void executeFilter(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        loadHomePage();
    }

    public void executeFilterSite(String site) {
        this.fsite = site;
        loadHomePage();
    }

    public void executeFilterSate(String state) {
        this.fstatus = state;
        loadHomePage();
    }

    public void executeFilterOp(String op) {
        this.fop = op;
        loadHomePage();
    }

    public void executeFilterKeyword(String keyword) {
        this.keyword = keyword;
        loadHomePage();
    }


    @Override
    public void requestData(final int page) {
        // A fresh map from getCommonParams gets the current filters on each call, so filter
        // changes reach the very next request.
        Map<String, Object> params=HouseConstantUtil.getCommonParams();
        params.put("page", page);
        params.put("operation", fop);
        params.put("status", fstatus);
        params.put("site", fsite);
        if (keyword != null) {
            params.put("keywords", keyword);
        }
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        // The sibling log fragment's query leaves out this key.
        params.put("house_type", 2);
        HouseApi.getBatReleaseHouseLogs(params, new ResultCallback(activity, true, this) {

            @Override
            public void onResponse(BaseResult result) {
                handleLogsResult((BatReleasedHouseLogSecondResult) result);
            }

            private void handleLogsResult(BatReleasedHouseLogSecondResult response) {
                // The base callback handling runs before the logs are read.
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Each response replaces the field with that page's logs, which are handed to
                    // updateListView.
                    communityDatas = response.getData().getLogs();
                    updateListView(communityDatas);
                    // On an empty page past the first, the pager is moved back one, e.g. from 3 to
                    // 2; an empty first page leaves it at 1.
                    if (communityDatas.size() <= 0) {
                        if (getmPager().getCurrentPage() > 1) {
                            getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                        }
                    }

                    //当前页面大于1表示发生过翻页
                    if (getmPager().getCurrentPage() > 1) {
                        EventTracker.trackEvent(TrackEvents.BAT_RELEASE_RENT_LOG_PAGE_TURN,String.valueOf(page));
                    }
                }

            }

            @Override
            public void onErrorResponse() {
                // The base error handling runs first, then a toast tells the user the request
                // failed.
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The no-data view's button is the only click handled; it reloads from the first page.
        switch (v.getId()) {
            case R.id.noDataButton: {
                loadHomePage();
            }
            break;
        }
    }
}
