/*
 * A paged pull-to-refresh list of second-hand sale matches for the user's chosen blocks. Each
 * requestData call records the page, notifies an optional listener, reads the "matchBlock"
 * preference (default "-1") into the inherited blocks field and asks DiscoveryProvider for that
 * page of 20 with type 1. The callback created in onCreate hands the returned resources to
 * handleResources, which updates the list and adjusts the pager. onResume reloads the first page
 * every time the fragment becomes visible, and tapping a row opens SecondHouseSaleDetailsActivity
 * with the row's sale resource id and a match resource type of 2.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.discovery.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.discovery.module.ping.adapter.MatchHouseInnerSaleAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class MatchHouseInnerSaleFragment extends MassHouseCollectInnerFragment {

    /**
     * Optional; when null, requestData skips the notification.
     */
    public void setRequestListener(MassHouseCollectInnerFragment.OnRequestData requestListener) {
        this.requestListener = requestListener;
    }

    private MassHouseCollectInnerFragment.OnRequestData requestListener;

    /**
     * Holds the last requested page number, used only as the value logged when a later page
     * returns rows.
     */
    private int page = 0;


    /**
     * Unlike reading the block preference here, the block filter is read inside requestData, so
     * each request, first page or later, uses the current preference.
     */
    public void refresh() {

        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means coming back from a detail screen always shows fresh
        // results.
        refresh();

    }

    /**
     * A null list is ignored and leaves the current rows as they are; a non-null list, empty or
     * not, goes to updateList.
     */
    private void handleResources(List<MatchSecondHouseSaleListData.ResourcesBean> resources) {

        if (resources != null) {
            updateList(resources);

            // An empty page past the first moves the pager back by one, e.g. an empty page 4 sets
            // the current page to 3, so it points at the last page that returned rows.
            if (resources.size() <= 0 && getPager().getCurrentPage() > 1) {

                getPager().setCurrentPage(getPager().getCurrentPage() - 1);

            }
            else if(resources.size() > 0 && getPager().getCurrentPage() > 1){
                UserUtil.trackPageWithVpid(LogAction.logCode7110004, page + "");
            }

        }
    }


    @Override
    public PullToRefreshListView findListView() {

        // Inflated with no parent, so the list view gets no layout params from a container at this
        // point.
        return (PullToRefreshListView) LayoutInflater.from(
                getContext()).inflate(
                R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化callback
        requestCallback = new RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseSaleListResult>(getContext(), true, this) {


            @Override
            public void onSuccess(MatchSecondHouseSaleListResult result) {
                super.onSuccess(result);

                // getData() is used without a null check, so every success result is expected to
                // carry a data object.
                List<MatchSecondHouseSaleListData.ResourcesBean> list = result.getData().getResources();
                //处理resource
                handleResources(list);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);

            }
        };
    }

    private RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseSaleListResult> requestCallback;

    private MatchHouseInnerSaleAdapter adapter;

    @Override
    public void setupListView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_house_no_data_view, null);
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // This view is shown in place of the list when no data comes back, and its refresh button
        // reloads the first page.
        getStateView().setNoDataView(view);
        view.findViewById(R.id.refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);

                loadFirstPage();
            }
        });


        adapter = new MatchHouseInnerSaleAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);

                // List positions run one ahead of adapter indexes, so position 1 maps to item 0
                // and position 0 is ignored.
                int itemIndex = position - 1;
                if (itemIndex < 0) {
                    return;
                }

                UserUtil.trackPageView(LogAction.logCode7110002);

                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7110000);
                intent.setClass(getContext(), SecondHouseSaleDetailsActivity.class);

                intent.putExtra("resourceid",
                        adapter.getItem(itemIndex).getSale_resource_id());

                // The detail screen receives match resource type 2 along with the sale resource id
                // of the tapped item.
                intent.putExtra("matchHouseResourceType", 2);

                startActivity(intent);
            }
        });

    }

    @Override
    public void requestData(int page) {
        // Saved before the request so handleResources can log the page that produced the result.
        this.page = page;
        if (requestListener != null) {
            requestListener.requestData();
        }

        LogTool.d("testfragment", "requestData");

        //区域
        blocks = Preference.getString("matchBlock", "-1");
        // The arguments are account id, city id, match type 1 (the buy list uses 2), block filter,
        // page, page size 20 and the shared callback.
        DiscoveryProvider.getMatchSecondHouseListByBlock(
                AppUserUtil.getAccountId(),
                AppUserUtil.getCityId(),
                1,
                blocks,
                page,
                20,
                requestCallback);
    }

    @Override
    public void onRefreshStarted() {

        // Only logs a tracking event; reloading is left to the base fragment.
        UserUtil.trackPageView(LogAction.logCode7110003);
    }
}
