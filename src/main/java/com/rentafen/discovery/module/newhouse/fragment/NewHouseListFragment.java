/*
 * Shows a paged, pull-to-refresh list of properties for one distribution project, named by the
 * fx_id and loupan_name fragment arguments. onCreate reads the arguments. setupListView sets the
 * host activity's title, the empty-state view, the adapter and the row click handler. requestData
 * then loads each page for that project and city. Tapping a row opens the property detail screen
 * with the project id and the property id.
 */
package com.rentafen.discovery.module.newhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.NewFxHouseListData;
import com.rentafen.android.framework.http.result.NewFxHouseListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.newhouse.activity.NewHouseDetailActivity;
import com.rentafen.discovery.module.newhouse.activity.NewHouseListActivity;
import com.rentafen.discovery.module.newhouse.adapter.NewFxHouseListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHouseListFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener {

    /**
     * Starts as "1" only when no arguments bundle is given. With a bundle that lacks fx_id it
     * becomes an empty string instead.
     */
    private String fxId = "1";
    private String loupanName = "";
    private Activity activity;
    private NewFxHouseListAdapter adapter;
    private List<NewFxHouseListData> propList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must run before setupListView and requestData, which both read these fields.
            fxId = bundle.getString("fx_id", "");
            loupanName = bundle.getString("loupan_name", "");
        }
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        // The host must be a NewHouseListActivity, because it is cast to that type below to set
        // the title.
        activity = getActivity();

        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        ((NewHouseListActivity)activity).setTitleText(loupanName);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View noDataView = inflater.inflate(R.layout.bat_release_log_no_data_view, null);

        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.new_house_distribution_list_no_data);
        noDataButton.setOnClickListener(this);

        getStateView().setNoDataView(noDataView);

        adapter = new NewFxHouseListAdapter(activity);
        setAdapter(adapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);//插码
                // The click position is one ahead of the adapter index, so position 0 is ignored
                // and position 1 opens adapter item 0.
                int realPosition = position - 1;
                if (realPosition < 0) {
                    return;
                }
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode6170002);
                Intent intent =  LogUtils.createPageIdIntent(LogAction.logCode6170000);
                // The project id comes from the fragment's arguments, not from the clicked item;
                // only prop_id comes from the row.
                intent.putExtra("fx_id", fxId);
                // The numeric property id is turned into a string by concatenating it with an
                // empty string.
                intent.putExtra("prop_id", adapter.getItem(realPosition).getPropId() + "");
                intent.setClass(activity, NewHouseDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData(final int page) {

        // The page goes under the key "p", and no page size is sent, so the server decides how
        // many rows a page holds.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("p", page);
        params.put("city_id", HouseConstantUtil.getNewHouseCityId());
        params.put("fx_id", fxId);

        DiscoveryProvider.getFenxiaoHouseList(params, new RefreshableFragmentLoadingRequestCallback1<NewFxHouseListResult>(activity, true, this) {
            @Override
            public void onSuccess(NewFxHouseListResult result) {
                super.onSuccess(result);
                // Each response replaces the list, and updateList receives only the rows of this
                // page.
                propList = result.getData().getFxprops();
                updateList(propList);
                // An empty page after the first steps the pager back by one, for example from 2 to
                // 1, so the empty page is not counted as loaded.
                if (propList.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                // Checked after the step-back, so an empty second page sends no paging event,
                // because the pager reads 1 again.
                if (getPager().getCurrentPage() > 1) {
                    UserUtil.getInstance();
                    UserUtil.trackPageWithVpid(LogAction.logCode6170004, page + "");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The error toast is shown after the superclass's own error handling.
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });

    }


    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);//插码
        // The button in the empty-state view restarts loading from the first page.
        if (view.getId() == R.id.noDataButton) {
            loadFirstPage();
        }
    }

    @Override
    public void onRefreshStarted() {
        UserUtil.getInstance();
        UserUtil.trackPageView(LogAction.logCode6170003);
    }
}
