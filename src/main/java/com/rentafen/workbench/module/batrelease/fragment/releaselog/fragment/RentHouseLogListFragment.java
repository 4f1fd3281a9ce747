/*
 * Lists rent-house release logs page by page from the server, filtered by site, status, operation
 * and a time range held in the base class. Each filter setter stores its value and reloads from
 * the first page. requestData sends every current value plus the page number and house type 2
 * through CommonApi. Tapping a row opens the rent detail screen for that row's house id. The
 * button in the empty-state view reloads the first page.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.fragment;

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
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RentHouseLogListFragment extends BaseLogListFragment implements View.OnClickListener {
    /**
     * Captured in setupListView and used as the context for the adapter, the request callback and
     * the detail intent.
     */
    private Activity activity;
    private BatReleaseHouseLogAdapter adapter;
    private List<BatReleaseHouseLogSecondData.LogsBean> logs;

    public RentHouseLogListFragment() {
        // Each filter starts as the string -1 and is sent unchanged until a menu selection
        // replaces it.
        siteValue = "-1";
        statusValue = "-1";
        operationValue = "-1";
        Calendar calendar = DateUtil.getClampedNow();
        int month = calendar.get(Calendar.MONTH) + 1;
        // getMonthRangeMillis takes a one-based month. Only the start is used: the range runs from the
        // start of the current month to the moment of construction, not to the month's end.
        long[] dates = DateUtil.getMonthRangeMillis(calendar.get(Calendar.YEAR), month);
        startTime = dates[0];
        endTime = System.currentTimeMillis();
        logs = new ArrayList<BatReleaseHouseLogSecondData.LogsBean>();

    }


    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setSiteFilter(String selectedValue) {
        siteValue = selectedValue;
        loadFirstPage();
    }

    @Override
    public void setOperationFilter(String operationValue) {
        this.operationValue = operationValue;
        loadFirstPage();
    }

    @Override
    public void setStatusFilter(String selectedValue) {
        statusValue = selectedValue;
        loadFirstPage();
    }

    @Override
    public void setDateRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        loadFirstPage();
    }

    @Override
    public void setupListView() {
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.no_log_related_data);
        // The empty-state button is handled in onClick, which reloads the first page.
        noDataButton.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);
        adapter = new BatReleaseHouseLogAdapter(activity,2);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // The list has a header row, so shift to the adapter position
                position--;
                if (position < 0) {
                    return;
                }

                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3370000);
                intent.setClass(activity, BatReleaseHouseRentDetailsActivity.class);
                // The row's house id is passed to the detail screen under this key.
                intent.putExtra("QunFaXiangQingIdKey", adapter.getItem(position).getHouse_id());
                startActivity(intent);
            }
        });

    }

    @Override
    public void requestData(final int page) {
        // Account parameters come first. The page, filter and range entries are added on top,
        // under the keys that getQueryParams in BaseLogFragment also uses.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("page", page);
        params.put("operation", operationValue);
        params.put("status", statusValue);
        params.put("site", siteValue);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("house_type", 2);

        CommonApi.loadBatReleaseHouseLog(params, new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(activity, true, this) {
            @Override
            public void onSuccess(BatReleasedHouseLogSecondResult result) {
                super.onSuccess(result);


                // Only this page's logs are kept in the field, and updateList receives them for
                // display.
                logs = result.getData().getLogs();
                updateList(logs);

                // When the page came back empty and the pager's current page is above 1, it is
                // lowered by one, for example from 3 to 2.
                if (logs.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                // Loads past the first page are tracked with the requested page number as a
                // string.
                if (getPager().getCurrentPage() > 1) {
                    UserUtil.trackPageWithVpid(LogAction.logCode3370007, page + "");
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // The user also sees a toast after the base callback's own error handling.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.noDataButton:
                loadFirstPage();
                break;
        }

    }
}
