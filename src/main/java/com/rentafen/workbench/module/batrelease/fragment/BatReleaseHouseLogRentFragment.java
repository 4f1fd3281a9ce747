/*
 * Paged pull-to-refresh list of batch-release logs for rental houses, sent as house_type 2. Filter
 * state is kept in fields: site, status, operation and a time range. Each apply method changes one
 * field and reloads from the first page, while the plain setters only store a value for the next
 * request. requestData sends every filter to CommonApi.loadBatReleaseHouseLog. On success it fills
 * the list, moves the pager back when a later page comes back empty, and tracks loads beyond the
 * first page. Tapping a row opens BatReleaseHouseRentDetailsActivity for that house.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BatReleaseHouseLogRentFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener{

    private BatReleaseHouseLogAdapter adapter;
    private Activity activity;
    /**
     * Until a filter is applied, each of these fields is sent to the server as "-1".
     */
    private String siteFilter = "-1";
    private String statusFilter = "-1";
    private String operationFilter = "-1";
    private long startTime;
    private long endTime;

    /**
     * This holds only the logs of the most recent response and is replaced on every success.
     */
    private List<BatReleaseHouseLogSecondData.LogsBean> logs ;

    /**
     * Unlike the apply methods, these setters do not trigger a reload. The new value takes effect
     * on the next requestData.
     */
    public void setSiteFilter(String siteFilter) {
        this.siteFilter = siteFilter;
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setOperationFilter(String operationFilter) {
        this.operationFilter = operationFilter;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The default range runs from the start of the current month to the moment the fragment is
     * constructed. The 1 is added because Calendar.MONTH is zero-based: a clamped date in March
     * gives MONTH 2, so month 3 is passed to getMonthRangeMillis, and element 0 of its result
     * becomes the start.
     */
    public BatReleaseHouseLogRentFragment(){
        Calendar calendar = DateUtil.getClampedNow();
        int month = calendar.get(Calendar.MONTH) + 1;
        long[] startTime = DateUtil.getMonthRangeMillis(calendar.get(Calendar.YEAR), month);
        this.startTime = startTime[0];
        // The end time is fixed at construction and is not moved forward on later refreshes unless
        // applyTimeRange or setEndTime changes it.
        this.endTime = System.currentTimeMillis();
        logs = new ArrayList<>();
    }

    @Override
    public PullToRefreshListView findListView() {
       LogTool.d("test","rentFragment_createListView");
        return  (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogTool.d("test","rentFragment_onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogTool.d("test","rentFragment_onDestroyView");
    }

    @Override
    public void setupListView() {
        activity=getActivity();
        // Sets the list to pull from both ends in the PULL_BOTH_AUTO_END mode.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);

        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.no_log_related_data);
        // The button on the empty view reloads from the first page through onClick.
        noDataButton.setOnClickListener(this);

        getStateView().setNoDataView(noDataView);

        // The adapter's type argument 2 matches the house_type 2 sent in requestData.
        adapter = new BatReleaseHouseLogAdapter(activity, 2);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // List positions are one ahead of adapter indices. Position 1 maps to item 0, and
                // position 0 gives -1 and is ignored.
                int pos = position - 1;

                if (pos < 0) {
                    return;
                }

                Intent intent = LogUtils.createPageIdIntent(LogAction. logCode3370000);
                intent.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                // The details screen reads the house id under this key.
                intent.putExtra("QunFaXiangQingIdKey",
                        adapter.getItem(pos).getHouse_id());
                startActivity(intent);
            }
        });
    }

    /**
     * The bounds are in milliseconds, as stored by the constructor. Both bounds are replaced
     * before the reload so the first page is requested with the new range.
     */
    public void applyTimeRange(final long l, final long h){
        startTime = l;
        endTime = h;
        loadFirstPage();
    }

    public void applySiteFilter(String site){
        siteFilter = site;
        loadFirstPage();
    }

    public void applyStatusFilter(String status){
        statusFilter = status;
        loadFirstPage();
    }
    public void applyOperationFilter(String operation){
        operationFilter = operation;
        loadFirstPage();
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void requestData(int page) {
        // The request starts from the account parameters and adds the page number, every filter
        // field and the fixed house type.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("page", page);
        params.put("operation", operationFilter);
        params.put("status", statusFilter);
        params.put("site", siteFilter);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("house_type", 2);
        CommonApi.loadBatReleaseHouseLog(params, new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(activity, true,this) {

            @Override
            public void onSuccess(BatReleasedHouseLogSecondResult result) {
                super.onSuccess(result);
                // The result is assumed to carry data and a log list, and size() is called on that
                // list below.
                logs = result.getData().getLogs();
                BatReleaseHouseLogRentFragment.this.updateList(logs);
                // When a page after the first comes back empty, the pager steps back one. For
                // example, an empty page 3 leaves the current page at 2, the last page that had
                // data.
                if (logs.size() <= 0&&getPager().getCurrentPage()> 1){
                    getPager().setCurrentPage(getPager().getCurrentPage()- 1);
                }
                // The check runs after the step-back. Only loads that still leave the pager beyond
                // page 1 are tracked, using the requested page number as the vpid.
                if(BatReleaseHouseLogRentFragment.this.getPager().getCurrentPage()>1) {
                    UserUtil.trackPageWithVpid(LogAction.logCode3370007, page + "");
                }
            }
            @Override
            public void onError(ErrorInfo error) {
                // The base callback handles the error first, and then a short toast tells the user
                // the request failed.
                super.onError(error);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the no-data button is handled. Clicks on any other view are reported to WmdaAgent
        // and otherwise ignored.
        if(v.getId()==R.id.noDataButton){
            loadFirstPage();
        }
    }
}
