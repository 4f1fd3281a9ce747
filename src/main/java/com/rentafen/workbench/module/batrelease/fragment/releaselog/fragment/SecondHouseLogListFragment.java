/*
 * Shows a paged, pull-to-refresh list of batch release log entries, filtered by site, operation,
 * status and a time range. The filter fields start at "-1" and the current month. Each setter
 * replaces one field and reloads from the first page. requestData sends every field with the page
 * number to CommonApi.loadBatReleaseHouseLog, and the results reach the adapter through
 * updateList. Tapping a row opens the release detail screen for that row's house id, and an
 * empty-state button reloads the first page.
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
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SecondHouseLogListFragment extends BaseLogListFragment implements View.OnClickListener {


    /**
     * Assigned in setupListView, and both the item click handler and the request callback read it,
     * so it stays null until the list has been set up.
     */
    private Activity activity;
    private BatReleaseHouseLogAdapter logAdapter;


    /**
     * Holds only the most recent page from the server; each successful response replaces it rather
     * than appending to it.
     */
    private List<BatReleaseHouseLogSecondData.LogsBean> logs = new ArrayList<>();


    public SecondHouseLogListFragment() {
        siteValue = "-1";
        statusValue = "-1";
        operationValue = "-1";
        // The start defaults to element 0 of the current month's range and the end to now.
        // Calendar.MONTH counts from zero, so the +1 turns March's value 2 into 3 before it is
        // passed on.
        Calendar calendar = DateUtil.getClampedNow();
        int month = calendar.get(Calendar.MONTH) + 1;
        startTime = DateUtil.getMonthRangeMillis(calendar.get(Calendar.YEAR), month)[0];
        endTime = System.currentTimeMillis();
    }


    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView)
                LayoutInflater.from(getContext()).inflate(R.layout.gather_house_log_refresh_listview, null);
    }


    @Override
    public void setSiteFilter(String id) {
        siteValue = id;
        loadFirstPage();
    }

    @Override
    public void setOperationFilter(String id) {
        operationValue = id;
        loadFirstPage();
    }

    @Override
    public void setStatusFilter(String id) {
        statusValue = id;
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


        // The no-data view's button is wired to this fragment's onClick, which reloads the first
        // page.
        View emptyView = (LayoutInflater.from(getActivity())).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView tip = (TextView) emptyView.findViewById(R.id.noDataTitle);
        TextView reBtn = (TextView) emptyView.findViewById(R.id.noDataButton);
        tip.setText(R.string.no_log_related_data);
        reBtn.setOnClickListener(this);
        getStateView().setNoDataView(emptyView);


        logAdapter = new BatReleaseHouseLogAdapter(activity, 1);
        setAdapter(logAdapter);


        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // the list has a header row, so item positions are shifted by one
                int position1 = position - 1;
                // For example, a tap on position 1 reads adapter item 0, while a tap on position
                // 0, the header, is ignored.
                if (position1 < 0) {
                    return;
                }


                // Starts from a page-id intent used for logging, then points it at the detail
                // activity and adds the row's house id as an extra.
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3190000);
                intent.setClass(activity, BatReleaseHouseReleasedDetailActivity.class);
                intent.putExtra("QunFaXiangQingIdKey",
                        logAdapter.getItem(position1).getHouse_id());
                startActivity(intent);
            }
        });
    }


    @Override
    public void requestData(final int page) {
        // Every request carries the account parameters plus the page and all five filter fields,
        // so a reload always uses the latest setter calls.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("page", page);
        params.put("operation", operationValue);
        params.put("status", statusValue);
        params.put("site", siteValue);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        CommonApi.loadBatReleaseHouseLog(params, new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(activity, true, this) {
            @Override
            public void onSuccess(BatReleasedHouseLogSecondResult o) {
                super.onSuccess(o);
                logs = o.getData().getLogs();
                updateList(logs);
                // an empty page beyond the first one: step the page counter back
                if (logs.size() <= 0 && getPager().getCurrentPage() > 1) {
                    // For example, if page 3 comes back empty the counter drops to 2, so the next
                    // load-more asks for page 3 again.
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                // Page views are tracked only beyond the first page, and the tracking uses the
                // requested page number, not the counter that may have been stepped back.
                if (getPager().getCurrentPage() > 1) {
                    UserUtil.trackPageWithVpid(LogAction.logCode3190007,
                            String.valueOf(page));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the empty view's retry button is handled here.
        if (v.getId() == R.id.noDataButton) {
            loadFirstPage();
        }
    }


}
