/*
 * Shows a paged, pull-to-refresh list of attendance setting rules fetched from the server. Each
 * page request sends the organisation parameters plus the page number. A successful response hands
 * its rows to updateList, and the pager is then corrected for empty pages. An empty state with a
 * refresh button reloads the first page, and errors appear as a tip with the server message.
 * onPageLoaded and onRefreshData are empty hooks, called after later pages load and when a pull
 * refresh starts.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.adapter.AttendSettingListAdapter;
import com.rentafen.workbench.module.attendance.http.data.AttendSettingListItem;
import com.rentafen.workbench.module.attendance.http.result.AttendSettingListResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class AttendSettingListFragment extends NetworkRefreshableListViewFragment {
    private AbsBaseHolderAdapter adapter;
    /**
     * Captured in onCreate and handed to the adapter and to each request callback.
     */
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    public void onPageLoaded(int page) {
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void setupListView() {
        // Only pulling from the start of the list triggers a refresh.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_START);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ((TextView) noDataView.findViewById(R.id.noDataTitle)).setText("还没有设置考勤规则哦");
        TextView retry = (TextView) noDataView.findViewById(R.id.noDataButton);
        retry.setText(getString(R.string.refresh));
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Retry starts over from the first page rather than from the page that failed.
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);
        adapter = new AttendSettingListAdapter(activity);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks are only reported to the click tracker; no page is opened.
                WmdaAgent.onItemClick(parent, view, position, id);
            }
        });
    }


    public void onRefreshData() {
    }

    @Override
    public void requestData(final int page) {
        Map<String, Object> fixedQueryMap = HouseConstantUtil.createOrgParams();
        fixedQueryMap.put("page", page);

        AttendGatherApis.loadAttendSettingList(this, fixedQueryMap, new RefreshableFragmentLoadingRequestCallback1<AttendSettingListResult>(activity, true, this) {
            @Override
            public void onSuccess(AttendSettingListResult result) {
                super.onSuccess(result);

                List<AttendSettingListItem> list = result.getData().getList();
                updateList(list);

                // An empty page beyond the first moves the pager back one step: requesting page 3
                // and getting no rows sets the current page to 2.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                // Checked after that step-back, so an empty page 2 drops the pager to 1 and skips
                // the hook, while an empty page 3 still calls onPageLoaded(3) with the requested
                // number.
                if (getPager().getCurrentPage() > 1) {
                    AttendSettingListFragment.this.onPageLoaded(page);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // The base error handling runs first; this only adds the server message as a tip.
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // The subclass hook runs after the base class has started its refresh handling.
        onRefreshData();
    }
}
