/*
 * Shows a paged, pull-to-refresh list of buy-side match listings for the current user and city,
 * filtered by the block stored under the "matchBlock" preference. The base fragment asks for pages
 * through requestData, which records the page, notifies an optional OnRequestData listener,
 * rereads the block filter and sends a request with type 2 and 20 rows per page. The single
 * callback built in onCreate passes successful results to useModel, which updates the list and
 * keeps the pager's current page in step. Tapping a row opens PingBuyDetailActivity with that
 * row's buy resource id.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.android.gatherer.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerBuyAdapter;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;

public class MatchHouseInnerBuyFragment extends MassHouseCollectInnerFragment {
    /**
     * Optional. requestData checks it for null, so leaving it unset only skips the notification.
     */
    private OnRequestData listener;

    public void setListener(OnRequestData listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // Rereads the block filter before reloading so that a value saved elsewhere takes effect;
        // "-1" is used when nothing is stored.
        blocks = SharedPrefs.getString("matchBlock","-1");
        loadHomePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads through loadHomePage, not only the first one.
        refresh();
    }

    private MatchHouseInnerBuyAdapter adapter;
    /**
     * Built once in onCreate and reused for every page request, so it must exist before
     * requestData runs.
     */
    private ResultCallback<MatchSecondHouseBuyListResult> callback;


    /**
     * A null list leaves the view untouched. A non-empty page after the first is tracked with its
     * page number, and an empty page after the first steps the pager's current page back.
     */
    private void useModel(List<MatchSecondHouseBuyListData.ResourcesBean> list) {

        if (list != null) {
            updateListView(list);
            // An empty page beyond the first moves the pager back by one, e.g. an empty page 3
            // leaves the current page at 2. Page 1 is never stepped back.
            if (list.size() <= 0 && getmPager().getCurrentPage() > 1) {
                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
            } else if (list.size() > 0 && getmPager().getCurrentPage() > 1) {
                // page is the value last given to requestData, not a value read from the pager.
                EventTracker.track(TrackEvents.BUY_LIST_PAGE_LOADED,""+page);
            }

        }


    }

    /**
     * The last page number requested. It is read only as the tracking label in useModel.
     */
    private int page = 0;

    @Override
    public PullToRefreshListView createListView() {
        PullToRefreshListView listView = (PullToRefreshListView) LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_match_second_house_inner_list, null);
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a raw ResultCallback, so onResponse receives a BaseResult and casts it. A
        // response of any other type would throw ClassCastException.
        callback = new ResultCallback(getContext(), true, this) {

            @Override
            public void onResponse(BaseResult response) {
                handleResult((MatchSecondHouseBuyListResult) response);
            }


            public void handleResult(MatchSecondHouseBuyListResult response) {

                // Base handling runs first whatever the outcome. Only a successful result reaches
                // useModel, so a failed one leaves the list unchanged.
                super.onResponse(response);

                if (response.isSuccess()) {
                    List<MatchSecondHouseBuyListData.ResourcesBean> buyResource = response.getData().getResources();
                    useModel(buyResource);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    @Override
    public void initListView() {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_house_no_data_view, null);
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        getStateView().setNoDataView(view);
        // Tapping the refresh text in the no-data view reloads through loadHomePage.
        view.findViewById(R.id.refresh_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }

        });
        adapter = new MatchHouseInnerBuyAdapter(getContext());
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row of the list is the pull-to-refresh header
                int pos = position - 1;
                // Tapping the header gives pos -1 and is ignored. Position 1 maps to adapter item
                // 0.
                if(pos >= 0){
                    EventTracker.track(TrackEvents.BUY_ITEM_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.BUY_DETAIL_INTENT);
                    intent.setClass(getContext(), PingBuyDetailActivity.class);
                    // The detail screen receives the buy resource id under the "resourceid" key.
                    intent.putExtra(
                            "resourceid",
                            ((MatchSecondHouseBuyListData.ResourcesBean) adapter.getItem(pos)).getBuy_resource_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // Stored before the request is sent so that useModel can label the page that arrives.
        this.page = page;
        if (listener != null) {
            listener.onRequest();
        }
        blocks = SharedPrefs.getString("matchBlock","-1");
        // Type 2 selects buy listings, while the sale fragment passes 1. The page size is 20 rows.
        HouseApi.getMatchHouseList(UserSession.getUserId(), UserSession.getCityId(), 2,
                blocks, page, 20, callback);

    }


    @Override
    public void pullDownAction() {
        EventTracker.track(TrackEvents.BUY_PULL_DOWN);
    }


}
