/*
 * Shows a paged, pull-to-refresh list of sale-side match listings for the current user and city,
 * filtered by the block stored under the "matchBlock" preference. The base fragment asks for pages
 * through requestData, which records the page, notifies an optional OnRequestData listener, reads
 * the block filter and sends a request with type 1 and 20 rows per page. The single callback built
 * in onCreate passes successful results to useModel, which updates the list and moves the pager
 * back after an empty later page. Tapping a row opens SecondHouseSaleDetailsActivity with the
 * row's sale resource id and a resource type of 2.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.android.gatherer.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.android.gatherer.module.ping.adapter.MatchHouseInnerSaleAdapter;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;

public class MatchHouseInnerSaleFragment extends MassHouseCollectInnerFragment {
    /**
     * Optional. requestData checks it for null, so leaving it unset only skips the notification.
     */
    private OnRequestData listener;

    public void setListener(OnRequestData listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // Unlike the buy fragment, this does not reread "matchBlock" here; requestData reads it
        // again for each request.
        loadHomePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads through loadHomePage.
        refresh();
    }

    private MatchHouseInnerSaleAdapter adapter;
    /**
     * Built once in onCreate and shared by all page requests, so it must exist before requestData
     * runs.
     */
    private ResultCallback<MatchSecondHouseSaleListResult> callback;

    /**
     * A null list leaves the view untouched. A non-empty page after the first is tracked with its
     * page number, and an empty page after the first steps the pager's current page back.
     */
    private void useModel(List<MatchSecondHouseSaleListData.ResourcesBean> list) {

        if (list != null) {

            updateListView(list);
            // An empty page beyond the first moves the pager back by one, e.g. an empty page 4
            // leaves the current page at 3. Page 1 is left as it is.
            if (list.size() <= 0 && getmPager().getCurrentPage() > 1) {
                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
            } else if (list.size() > 0 && getmPager().getCurrentPage() > 1) {
                // The label is the page last given to requestData, kept in the page field.
                EventTracker.track(TrackEvents.SALE_LIST_PAGE_LOADED,""+page);
            }

        }


    }

    /**
     * The last page number requested. It is read only for the tracking label in useModel.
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
        // This is a raw ResultCallback, so onResponse casts the BaseResult to the sale result
        // type. Any other result type would throw ClassCastException.
        callback = new ResultCallback(getContext(), true, this) {

            @Override
            public void onResponse(BaseResult response) {
                handleResult((MatchSecondHouseSaleListResult) response);
            }


            public void handleResult(MatchSecondHouseSaleListResult response) {

                // Base handling always runs first. Only a successful response reaches useModel, so
                // a failure leaves the current rows in place.
                super.onResponse(response);

                if (response.isSuccess()) {
                    List<MatchSecondHouseSaleListData.ResourcesBean> saleResource = response.getData().getResources();
                    useModel(saleResource);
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

        adapter = new MatchHouseInnerSaleAdapter(getContext());
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row of the list is the pull-to-refresh header
                int pos = position - 1;
                // The header row gives pos -1 and is skipped. Position 1 maps to adapter item 0.
                if(pos >= 0){
                    EventTracker.track(TrackEvents.SALE_ITEM_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.SALE_DETAIL_INTENT);
                    intent.setClass(getContext(), SecondHouseSaleDetailsActivity.class);
                    // The detail screen receives the sale resource id under the "resourceid" key.
                    intent.putExtra(
                            "resourceid",
                            ((MatchSecondHouseSaleListData.ResourcesBean) adapter.getItem(pos)).getSale_resource_id());
                    // Extra key "matchHouseResourceType" is set to 2 here. The sale click in the
                    // search fragment does not set this extra.
                    intent.putExtra("matchHouseResourceType" ,2);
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

        LogUtil.debug("testfragment","requestData");
        // The block filter is read again on every request, with "-1" as the value when none is
        // stored.
        blocks = SharedPrefs.getString("matchBlock","-1");
        // Type 1 selects sale listings. The page size is 20 rows.
        HouseApi.getMatchHouseList(UserSession.getUserId(), UserSession.getCityId(), 1,
                blocks, page, 20, callback);

    }


    @Override
    public void pullDownAction() {
        EventTracker.track(TrackEvents.SALE_PULL_DOWN);
    }


}
