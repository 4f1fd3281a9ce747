/*
 * Lists attendance settings page by page in a pull-to-refresh list. requestData sends the user
 * parameters plus the page number through AttendGatherApis. The callback first lets ResultCallback
 * handle the response, then feeds the items into updateListView and corrects the pager. When a
 * page after the first comes back empty or fails, the pager's current page is moved back by one so
 * the next load asks for that page again. The no-data view carries a button that reloads the first
 * page.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.attendance.adapter.AttendSettingListAdapter;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendSettingListItem;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendSettingListResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class AttendSettingListFragment extends BaseRefreshListFragment {
    private Activity activity;
    private AbsBaseHolderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept here because the adapter and every request callback are built with
        // it.
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView createListView() {
        PullToRefreshListView listView = (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
        return listView;
    }

    @Override
    public void initListView() {
        // Only pulling from the start is enabled for this list.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_START);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ((TextView) noDataView.findViewById(R.id.noDataTitle)).setText("还没有设置考勤规则哦");
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHomePage();
            }
        });

        // The state view shows this layout when the list has no data.
        getStateView().setNoDataView(noDataView);

        adapter = new AttendSettingListAdapter(activity);
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
    }
    @Override
    public void requestData(final int page) {
        // Each request starts from the shared user parameters; only "page" is added.
        Map<String, Object> map = HouseConstantUtil.buildUserParams();
        map.put("page", page);
        AttendGatherApis.getAttendSettingList(this, map, new ResultCallback(activity, true, this) {

            @Override
            public void onResponse(BaseResult baseResult) {
                handleAttendSettingResult((AttendSettingListResult) baseResult);
            }

            public void handleAttendSettingResult(AttendSettingListResult result) {
                // ResultCallback's own handling runs before the list is touched.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<AttendSettingListItem> settingList = result.getData().getList();
                    updateListView(settingList);
                    // Example: if page 3 returns no items, the current page drops to 2, so the
                    // next load-more requests page 3 again; page 1 is never lowered.
                    if (settingList.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    if (getmPager().getCurrentPage() > 1) {
                        logLoadMore(page);
                    }
                } else {

                    // On an unsuccessful result the same step back applies, so a failed load-more
                    // can be retried for the same page.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
                Gson gson = new Gson();
                String data = "{\n" +
                        "    \"status\": 200,\n" +
                        "    \"code\": \"0\",\n" +
                        "    \"message\": \"\",\n" +
                        "    \"data\": {\n" +
                        "        \"list\":[\n" +
                        "            {\n" +
                        "                \"setting_id\":\"\",\n" +
                        "                \"group_name\":\"\",\n" +
                        "                \"attendance_dates\":[\"周一\", \"周二\"],\n" +
                        "                \"start_time\":\"\",\n" +
                        "                \"end_time\":\"\",\n" +
                        "                \"location\":\"\"\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    }\n" +
                        "}\n";
                AttendSettingListResult attendSettingListResult = gson.fromJson(data, AttendSettingListResult.class);
                List<AttendSettingListItem> settingList = attendSettingListResult.getData().getList();
                updateListView(settingList);
            }
        });

    }

    @Override
    public void pullDownAction() {
        super.pullDownAction();
        logRefresh();
    }

    public void logRefresh(){

    }

    public void logLoadMore(int page){

    }
}
