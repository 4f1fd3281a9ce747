/*
 * Shows a pull-to-refresh list of follow-up records fetched page by page through WorkbenchApi.
 * onCreate reads the source type and keyword from the fragment arguments. setupListView then
 * builds the empty view and the binding adapter. The refreshable base class calls requestData with
 * a page number. On success the page's records go into the list, an empty page rolls the pager
 * back, and the totals are pushed to the host. The host must be a FollowUpRecordsActivity, because
 * the success path casts to it.
 */
package com.rentafen.workbench.module.secondhandhouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.BR;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.BaseBindingListViewAbsAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpRecordsResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * 跟进记录列表
 */
public class FollowUpRecordsListFragment extends NetworkRefreshableListViewFragment{

    /**
     * This list backs recordsAdapter; it is created in setupListView before any request can fill
     * it.
     */
    private ArrayList<FollowUpRecordsDayData> records;
    private FollowUpRecordsResult recordsResult;

    private Activity activity;
    private BaseBindingListViewAbsAdapter<FollowUpRecordsDayData> recordsAdapter;
    /**
     * Sent as the page size with every request, so one page can hold up to 2000 day groups.
     */
    private int  pagesize = 2000;
    private String keywords;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int sourceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();

        if (bundle != null) {
            sourceType = bundle.getInt(FollowUpRecordsActivity.TYPE_KEY, 0);
            // Defaults to an empty string when the activity did not pass this key.
            keywords = bundle.getString(FollowUpRecordsActivity.TYPE_ID_KEY, "");
        }
    }

    @Override
    public PullToRefreshListView findListView() {

        // The list is inflated with a null parent; the base class decides where it is attached.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).
                inflate(R.layout.gather_house_refresh_listview,null);
    }

    @Override
    public void setupListView() {
        activity = getActivity();
        // PULL_BOTH allows pull-down refresh and pull-up loading of the next page.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view,null);
        final TextView title = (TextView)noDataView.findViewById(R.id.noDataTitle);
        final TextView goto_gather = (TextView)noDataView.findViewById(R.id.noDataButton);

        title.setText(R.string.follow_up_list_no_data);

        goto_gather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The button on the no-data view retries from page one rather than the current
                // page.
                loadFirstPage();
            }
        });

        getStateView().setNoDataView(noDataView);

        recordsResult = new FollowUpRecordsResult();
        records = new ArrayList<>();
        // Each row binds one FollowUpRecordsDayData to item_follow_up_records through the
        // generated BR.followUpRecordsDayData variable.
        recordsAdapter =
                new BaseBindingListViewAbsAdapter<FollowUpRecordsDayData>(activity, records, R.layout.item_follow_up_records, BR.followUpRecordsDayData);

        setAdapter(recordsAdapter);

    }

    @Override
    public void requestData(int currentPage) {
        // City id, page and page size are sent as strings. For example, page 2 becomes "2" and the
        // size becomes "2000".
        WorkbenchApi.getFollowUpRecords(sourceType,
                AppUserUtil.getCityId()+"",keywords,
                currentPage+"", (pagesize)+"", new RefreshableFragmentLoadingRequestCallback1<FollowUpRecordsResult>(
                        activity, true, this) {
            @Override
            public void onSuccess(FollowUpRecordsResult result) {
                super.onSuccess(result);
                ArrayList<FollowUpRecordsDayData> dayDatas = result.getData().getRecords();
                // A null records list leaves the current rows untouched, but the count handling
                // and the host update below still run.
                if (dayDatas != null) {

                    updateList(dayDatas);
                }

                // A count of zero or less on any page after the first moves the pager back one
                // step. For example, an empty page 3 sets the current page to 2, so the next
                // pull-up asks for page 3 again. The host then receives the adapter's row count
                // and the thirty-day count.
                if (result.getData().getCount()<=0){
                    if (getPager().getCurrentPage() > 1){
                        getPager().setCurrentPage(getPager().getCurrentPage()-1);
                    }
                }

                ((FollowUpRecordsActivity) activity).updateCounts(""+getAdapter().getCount(),
                        result.getData().getThirtyDaysCount());
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // The base callback handles the error first, then the server's message is shown as
                // a short toast.
                PopupUtils.showShortToast(error.getErrorMsg());

            }
        });


    }

    /**
     * Deliberately empty: starting a refresh needs no extra work beyond the base class.
     */
    @Override
    public void onRefreshStarted() {

    }
}
