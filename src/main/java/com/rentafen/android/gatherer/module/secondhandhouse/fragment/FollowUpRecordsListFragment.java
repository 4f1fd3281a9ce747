/*
 * Shows one subject's follow-up records as a pull-to-refresh list. The subject comes from the
 * arguments: urlType picks the record kind and typeId the item. Each request asks for a page of
 * 800 records in the session city. On success it updates the host FollowUpRecordsActivity tip with
 * the total and thirty-day counts, and fills the list through updateListView. initListView stores
 * the host activity that requestData later passes to the callback and casts, so requestData needs
 * initListView to have run first. On failure, or when the count is zero, the pager steps back a
 * page.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.BaseBindingListViewAbsAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsDayData;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpRecordsResult;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

public class FollowUpRecordsListFragment extends BaseRefreshListFragment {

    private FollowUpRecordsResult followUpRecordsResult;
    private BaseBindingListViewAbsAdapter<FollowUpRecordsDayData> adapter;

    /**
     * Record kinds sent as urlType to getFollowUpRecords; the default is TYPE_CUSTOMER.
     */
    public static final int TYPE_CUSTOMER = 0;
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_RENT_CUSTOMER = 2;
    public static final int TYPE_RENT_HOUSE = 3;

    private ArrayList<FollowUpRecordsDayData> records;
    private Activity activity;

    /**
     * Fixed page size, sent as a string with every request.
     */
    private int pagesize = 800;
    private int urlType = TYPE_CUSTOMER;
    /**
     * "" when the arguments lack the key, and null when there are no arguments at all.
     */
    private String typeId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            // Both values come from keys defined on FollowUpRecordsActivity.
            urlType = bun.getInt(FollowUpRecordsActivity.FOLLOW_UP_RECORDS_TYPE, TYPE_CUSTOMER);
            typeId = bun.getString(FollowUpRecordsActivity.FOLLOW_UP_RECORDS_TYPE_ID, "");
        }
    }

    @Override
    public PullToRefreshListView createListView() {
        // The list layout root must be a PullToRefreshListView, otherwise this cast throws
        // ClassCastException.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        activity = getActivity();
        // Both pull directions are on: pulling down refreshes and pulling up loads the next page.
        setPullMode(PullMode.PULL_BOTH);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.follow_up_list_no_data);

        // The no-data button retries from the first page.
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHomePage();
            }
        });

        getStateView().setNoDataView(noDataView);

        followUpRecordsResult = new FollowUpRecordsResult();
        // The adapter is built over this list instance.
        records = new ArrayList<>();
        // 10 is the data-binding variable id of the item layout
        adapter = new BaseBindingListViewAbsAdapter<FollowUpRecordsDayData>(activity, records, R.layout.item_follow_up_records, 10);
        setListAdapter(adapter);
    }

    @Override
    public void pullDownAction() {

    }

    @Override
    public void requestData(int page) {
        // The page and page size go to getFollowUpRecords as strings.
        HouseApi.getFollowUpRecords(urlType, UserSession.getCityId() + "", typeId, page + "", pagesize + "", new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleRecordsResult((FollowUpRecordsResult) baseResult);
            }

            public void handleRecordsResult(FollowUpRecordsResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ((FollowUpRecordsActivity) activity).setTip(result.getData().getCount() + "", result.getData().getThirtyDaysCount());
                    ArrayList<FollowUpRecordsDayData> datas = result.getData().getRecords();
                    // A null record list leaves the list unchanged.
                    if (datas != null) {
                        updateListView(datas);
                    }
                    // A count of zero or less on page 4 drops the pager to 3, so the next pull-up
                    // asks for 4 again.
                    if (result.getData().getCount() <= 0) {
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                    }
                }else{
                    // A failed page above 1 is stepped back in the same way.
                    if (getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                }

            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showMessage(R.string.request_submited_to_server_error);
            }
        });
    }


}
