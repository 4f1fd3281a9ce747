/*
 * Paged list of publish logs whose query carries no house_type. The constructor sets the time
 * window from the start of the current month up to now. Each executeFilter method stores one
 * criterion and reloads from the first page. requestData sends every current criterion on each
 * call, and the callback fills the list, steps the pager back after an empty later page, and
 * records page turns. Tapping a row opens the released-house detail screen with that row's house
 * id.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rentafen.android.gatherer.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BatReleaseHouseLogSecondFragment extends BaseRefreshListFragment implements View.OnClickListener {

    /**
     * "-1" goes to the server for site, status and operation until a filter or setter replaces it.
     */
    private String fsite = "-1";
    private String fstatus = "-1";
    private String fop = "-1";
    /**
     * The keywords parameter is sent only while this is non-null.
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
     * The start and end setters store the value without reloading, unlike executeFilter.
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
     * Adds only debug logging; view creation is left to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug("test", "secondFragment_onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("test", "secondFragment_onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.debug("test", "secondFragment_onDestroyView");
    }

    public BatReleaseHouseLogSecondFragment() {
        Calendar calendar = DateUtils.getCalendar();
        // Calendar months start at zero, so one is added, e.g. December (11) is passed as 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        long[] times = DateUtils.getMonthTimeRange(calendar.get(Calendar.YEAR), month);
        startTime = times[0];
        // The end of the window is the construction time and stays there until a filter or setter
        // changes it.
        endTime = System.currentTimeMillis();
        communityDatas = new ArrayList<>();
    }


    @Override
    public PullToRefreshListView createListView() {
        // This fragment uses the gather_house_log_refresh_listview layout; the rent log fragment
        // uses gather_house_refresh_listview.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_log_refresh_listview, null);
    }



    @Override
    public void initListView() {
        // Stored for later use by the adapter, the row click handler and the request callback.
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView noDataTitleTV = (TextView) view.findViewById(R.id.noDataTitle);
        TextView noDataButtonTV = (TextView) view.findViewById(R.id.noDataButton);
        noDataTitleTV.setText(R.string.no_log_related_data);
        noDataButtonTV.setOnClickListener(this);
        // A custom empty view replaces the default; its button reloads through onClick.
        getStateView().setNoDataView(view);
        // Built with 1, where the rent log fragment passes 2.
        adapter = new BatReleaseHouseLogAdapter(activity, 1);
        setListAdapter(adapter);
        // 点击日志，跳转房源详情
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than adapter indices: a click at 1 opens item 0,
                // and a click at 0 is dropped because it becomes -1.
                position = position - 1;
                if (position >= 0) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.BAT_RELEASE_SECOND_LOG_ITEM_CLICK);
                    intent.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                    BatReleaseHouseLogSecondData.LogsBean data = (BatReleaseHouseLogSecondData.LogsBean) adapter.getItem(position);
                    // The detail screen receives the house id under the QunFaXiangQingIdKey key.
                    intent.putExtra("QunFaXiangQingIdKey", data.getHouse_id());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * No extra pull-down handling beyond the base class.
     */
    @Override
    public void pullDownAction() {
    }


    /**
     * Both ends of the window are replaced together, then the list restarts from page one.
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
        // The map is rebuilt on every call, so each request reflects the filters set at that
        // moment.
        Map<String, Object> params=HouseConstantUtil.getCommonParams();
        params.put("page", page);
        params.put("operation", fop);
        params.put("status", fstatus);
        params.put("site", fsite);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        // A null keyword is omitted rather than sent as a value.
        if (keyword != null) {
            params.put("keywords", keyword);
        }
        // The anonymous callback reads the pager and updates this fragment's list, so responses
        // act on this instance's state.
        HouseApi.getBatReleaseHouseLogs(params, new ResultCallback(activity, true, this) {

            @Override
            public void onResponse(BaseResult result) {
                handleLogsResult((BatReleasedHouseLogSecondResult) result);
            }

            private void handleLogsResult(BatReleasedHouseLogSecondResult response) {
                // The inherited response handling runs before the logs are used.
                super.onResponse(response);
                if (response.isSuccess()) {
                    // The field is overwritten with the logs of the page just loaded.
                    communityDatas = response.getData().getLogs();
                    updateListView(communityDatas);
                    // An empty page past the first moves the pager back, e.g. from 4 to 3; page 1
                    // stays 1.
                    if (communityDatas.size() <= 0) {
                        if (getmPager().getCurrentPage() > 1) {
                            getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                        }
                    }

                    //当前页面大于1表示发生过翻页
                    if (getmPager().getCurrentPage() > 1) {
                        EventTracker.trackEvent(TrackEvents.BAT_RELEASE_SECOND_LOG_PAGE_TURN,String.valueOf(page));
                    }
                }

            }

            @Override
            public void onErrorResponse() {
                // The inherited error handling runs before the failure toast.
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the no-data button is handled; it reloads the first page.
        switch (v.getId()) {
            case R.id.noDataButton: {
                loadHomePage();
            }
            break;
        }
    }
}
