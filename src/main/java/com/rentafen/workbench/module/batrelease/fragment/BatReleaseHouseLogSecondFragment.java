/*
 * Shows a paged, pull-to-refresh list of bulk-release log entries filtered by site, status,
 * operation and a time range, and opens a detail screen for a tapped entry. The filters live in
 * fields, and requestData sends them with the page number through CommonApi and hands each
 * returned page to the base list through updateList. The ...AndRefresh methods change a filter and
 * reload from the first page, while the plain setters only store a value for the next request.
 * setupListView has to run before any request, because it captures the activity that the request
 * callback is built with.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleaseHouseLogSecondData;
import com.rentafen.android.framework.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 群发相关日志
 */
public class BatReleaseHouseLogSecondFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener {

    /**
     * Captured in setupListView and null before it; used for the adapter, the detail Intent and
     * the request callback.
     */
    private Activity activity;
    private BatReleaseHouseLogAdapter listAdapter;

    /**
     * Each filter starts at "-1" and is sent unchanged as a request parameter until a setter
     * replaces it.
     */
    private String site = "-1";
    private String status = "-1";
    private String operation = "-1";
    /**
     * Epoch milliseconds sent as start_time and end_time; the constructor sets them to the start
     * of the current month through the moment of construction.
     */
    private long startTime;
    private long endTime;

    /**
     * Stores the filter without reloading, so it takes effect only on the next requestData call,
     * unlike setSiteAndRefresh.
     */
    public void setSite(String site) {
        this.site = site;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogTool.d("test", "secondFragment_onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogTool.d("test", "secondFragment_onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogTool.d("test", "secondFragment_onDestroyView");
    }

    /**
     * Holds only the most recent page returned by the server; each successful response replaces it
     * instead of appending.
     */
    private List<BatReleaseHouseLogSecondData.LogsBean> logs;

    public BatReleaseHouseLogSecondFragment() {
        //默认时间：开始时间取当月时间范围的起点，结束时间为当前时间
        Calendar now = DateUtil.getClampedNow();
        // Calendar.MONTH is zero-based, so one is added: in March get returns 2 and month becomes
        // 3.
        int month = now.get(Calendar.MONTH) + 1;
        long[] date = DateUtil.getMonthRangeMillis(now.get(Calendar.YEAR), month);
        // Only the first value of the returned range is used.
        startTime = date[0];
        endTime = System.currentTimeMillis();

        logs = new ArrayList<BatReleaseHouseLogSecondData.LogsBean>();
    }

    @Override
    public PullToRefreshListView findListView() {
        // Inflated with a null parent, so the root layout params in the XML are not applied
        // against any container.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_log_refresh_listview, null);
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void setupListView() {
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // Replaces the state view's empty page with a custom view whose button reloads the first
        // page through onClick.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.noDataTitle);
        TextView buttonTextView = (TextView) view.findViewById(R.id.noDataButton);
        titleTextView.setText(R.string.no_log_related_data);
        buttonTextView.setOnClickListener(this);
        getStateView().setNoDataView(view);
        listAdapter = new BatReleaseHouseLogAdapter(activity, 1);
        setAdapter(listAdapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // List positions run one ahead of adapter indices, so position 3 reads adapter
                // item 2; position 0 has no item and is ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }
                // The Intent already carries a page id from LogUtils before its target class is
                // set.
                Intent secondFragmentIntent = LogUtils.createPageIdIntent(LogAction.logCode3190000);
                secondFragmentIntent.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                BatReleaseHouseLogSecondData.LogsBean logsBean = listAdapter.getItem(index);
                // 把房源Id传给详情页
                secondFragmentIntent.putExtra("QunFaXiangQingIdKey", logsBean.getHouse_id());
                startActivity(secondFragmentIntent);
            }
        });
    }

    /**
     * Stores both bounds before a single reload, so changing the range costs one request instead
     * of two.
     */
    public void setTimeRangeAndRefresh(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        loadFirstPage();
    }

    public void setSiteAndRefresh(String site) {
        this.site = site;
        loadFirstPage();
    }

    public void setStatusAndRefresh(String status) {
        this.status = status;
        loadFirstPage();
    }

    public void setOperationAndRefresh(String operation) {
        this.operation = operation;
        loadFirstPage();
    }


    @Override
    public void requestData(final int page) {
        // Every filter is added to the account parameters on each call, so values stored through
        // the plain setters are picked up here.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("page", page);
        params.put("operation", operation);
        params.put("status", status);
        params.put("site", site);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        CommonApi.loadBatReleaseHouseLog(
                params,
                new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(activity, true, this) {
                    @Override
                    public void onSuccess(BatReleasedHouseLogSecondResult result) {
                        super.onSuccess(result);
                        logs = result.getData().getLogs();
                        updateList(logs);

                        // An empty page beyond the first steps the pager back, so the next
                        // load-more asks for that same page again; an empty page 4 leaves the
                        // pager at 3.
                        if(logs.size() <= 0 && getPager().getCurrentPage() > 1)
                        {
                            getPager().setCurrentPage(getPager().getCurrentPage()-1);
                        }

                        // Paging is tracked only past the first page, checked after any step-back
                        // above, and records the requested page number.
                        if (getPager().getCurrentPage() > 1) {
                            UserUtil.trackPageWithVpid(LogAction.logCode3190007,page+"");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // The toast is shown in addition to whatever the base callback does with
                        // the error.
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }

                }
        );
    }


    @Override
    public void onClick(View view) {
        // Only the no-data view's button triggers a reload; other clicks are reported to WmdaAgent
        // and otherwise ignored.
        WmdaAgent.onViewClick(view);
        if(view.getId() == R.id.noDataButton)
            loadFirstPage();
    }

}
