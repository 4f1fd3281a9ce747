/*
 * Shows a paged, pull-to-refresh list of new-house distribution projects for the current account
 * and new-house city. The framework builds the list through findListView and setupListView, then
 * calls requestData for each page. requestData builds account parameters, adds paging and city,
 * and hands the response list to updateList. Tapping a row opens the distribution detail screen
 * with the project's id, rule URL and booking protection time. A failed request shows a short
 * error toast on top of the superclass's error handling.
 */
package com.rentafen.discovery.module.newhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.NewHouseDistributionListData;
import com.rentafen.android.framework.http.result.NewHouseDistributionListResult;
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
import com.rentafen.discovery.module.newhouse.activity.NewHouseDeistributionDetailActivity;
import com.rentafen.discovery.module.newhouse.adapter.NewHouseListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHouseDistributionFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener {

    /**
     * Captured in setupListView and used as the context for the adapter, the request callback and
     * detail intents; it is null before setupListView runs.
     */
    private Activity activity;
    private NewHouseListAdapter adapter;
    /**
     * Replaced by each successful response rather than appended to, so it only ever holds the most
     * recent page.
     */
    private List<NewHouseDistributionListData.FxloupansBean> distributionList = new ArrayList<>();


    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        activity = getActivity();
        // Unlike the other lists in this package, this one uses PULL_BOTH instead of
        // PULL_BOTH_AUTO_END.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View noDataView = inflater.inflate(R.layout.bat_release_log_no_data_view, null);

        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.new_house_distribution_list_no_data);
        noDataButton.setOnClickListener(this);

        getStateView().setNoDataView(noDataView);

        adapter = new NewHouseListAdapter(activity);
        setAdapter(adapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);//插码
                // The click position is one ahead of the adapter index, so position 0 is ignored
                // and, for example, position 2 maps to adapter item 1.
                int realPosition = position - 1;
                if(realPosition<0){
                    return ;
                }
                UserUtil.getInstance();
                UserUtil.trackPageView(LogAction.logCode6110003);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6110000);
                intent.setClass(activity, NewHouseDeistributionDetailActivity.class);
                // All three extras come from the same clicked item and are what the detail screen
                // receives.
                intent.putExtra("fx_id", adapter.getItem(realPosition).getFxId());
                intent.putExtra("fx_rule_url", adapter.getItem(realPosition).getFxRuleUrl());
                intent.putExtra("book_protect_time", adapter.getItem(realPosition).getBookProtectTime());
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData(final int page) {
        // Starts from the shared account parameters and adds page, a fixed page size of 20 and the
        // new-house city id.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE, page);
        params.put(ApiParamsKey.PAGE_SIZE, 20);
        params.put("city_id", HouseConstantUtil.getNewHouseCityId());
        DiscoveryProvider.getFenxiaoList(params, new RefreshableFragmentLoadingRequestCallback1<NewHouseDistributionListResult>(activity, true, this) {
            @Override
            public void onSuccess(NewHouseDistributionListResult result) {
                super.onSuccess(result);
                // Handed straight to updateList, which receives only this page's rows.
                distributionList = result.getResult().getFxloupans();
                updateList(distributionList);
                // An empty page after the first steps the pager back by one, for example from 4 to
                // 3, so the empty page is not counted as loaded.
                if (distributionList.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                // Checked after the step-back, so an empty third page still logs with the
                // requested page number, because the pager now reads 2.
                if (getPager().getCurrentPage() > 1) {
                    UserUtil.getInstance();
                    UserUtil.trackPageWithVpid(LogAction.logCode6110006, page + "");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The superclass handles the error first; the toast is shown in addition.
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);//插码
        // The button in the empty-state view reloads from the first page.
        if (view.getId() == R.id.noDataButton) {
            loadFirstPage();
        }
    }

    @Override
    public void onRefreshStarted() {
        UserUtil.getInstance();
        UserUtil.trackPageView(LogAction.logCode6110005);
    }
}
