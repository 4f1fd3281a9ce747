/*
 * Shows a paged pull-to-refresh list of personal second-hand house entries and opens a detail
 * screen for a tapped row. The base class drives paging by calling requestData(page), which sends
 * the filter map from constructMap plus the page number to HouseApi. The response handler feeds
 * the houses to updateListView and steps the shared pager back one page when a later page comes
 * back empty or fails. The no-data view's refresh button and refresh() both reload from the first
 * page, and refresh() first re-reads the stored "block" value.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.constant.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.gatherer.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.gatherer.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.SecondHouseListPersonalAdapter;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * 采集房源 - 个人二手房源列表
 */
public class CollectSecondHouseInnerPersonFragment extends MassHouseCollectInnerFragment implements View.OnClickListener {


    private SecondHouseListPersonalAdapter adapter;

    public CollectSecondHouseInnerPersonFragment() {
    }


    @Override
    public PullToRefreshListView createListView() {
        // The layout's root element must be a PullToRefreshListView, or this cast throws
        // ClassCastException; inflating with a null parent leaves the view unattached so the base
        // class can place it.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);

        TextView title = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView button = (TextView) noDataView.findViewById(R.id.noDataButton);


        title.setText(R.string.gather_house_NoPersonalList);
        button.setText(R.string.refresh);
        // The refresh button is handled by this fragment's onClick, which reloads the first page.
        button.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);


        // A new adapter is built on every initListView call; the item-click listener below reads
        // rows from this same field.
        adapter = new SecondHouseListPersonalAdapter(getContext());

        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // 列表带有下拉刷新头部，位置需减一
                int index = position - 1;
                // Position 0 is the refresh header and yields index -1, so it is ignored; tapping
                // the first data row gives position 1 and index 0.
                if (index >= 0) {
                    EventTracker.track(TrackEvents.PERSONAL_LIST_ITEM_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.PERSONAL_LIST_DETAIL);
                    intent.setClass(getContext(), HouseCollectionDetailsActivity.class);
                    // The cast assumes every adapter row is a GatherHouseSecondDeputeModel, which
                    // is what handleResult passes to updateListView.
                    GatherHouseSecondDeputeModel itemData = (GatherHouseSecondDeputeModel) adapter.getItem(index);
                    String houseId = itemData.getId();
                    // The detail screen is started with type 2, the same value constructMap sends
                    // as "type" in the list query, plus the row's id under "QunFaXiangQingIdKey".
                    intent.putExtra("type", 2);
                    intent.putExtra("QunFaXiangQingIdKey", houseId);
                    startActivity(intent);

                }
            }
        });

    }


    public Map<String, Object> constructMap() {
        // When no block has been stored, "-1" is sent.
        String zoneId = SharedPrefs.getString("block", "-1");
        // Starts from the shared base parameters and adds this list's filters; the page number is
        // left to requestData.
        Map<String, Object> map = HouseConstantUtil.buildBaseParams();
        map.put("type", 2);
        map.put("block", zoneId);
        map.put("pagesize", 20);

        return map;
    }

    @Override
    public void requestData(final int page) {
        final Map<String, Object> maps = constructMap();
        // The page goes in per call so the same filter map logic serves both the first load and
        // load-more.
        maps.put(AppConstants.PAGE_KEY, page);

        HouseApi.getPersonalSecondHouseList(maps, createListener(page));
    }

    private ResponseCallback<GatherHouseListSecondDupteResult> createListener(final int page) {
        return new ResultCallback(getContext(), true, this) {


            @Override
            public void onResponse(BaseResult baseResult) {
                // Every successful response is routed through handleResult, which casts it to the
                // list result type.
                handleResult((GatherHouseListSecondDupteResult) baseResult);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }

            public void handleResult(GatherHouseListSecondDupteResult object) {
                // The base callback runs before the list is updated or the pager is adjusted.
                super.onResponse(object);
                if (object.isSuccess()) {
                    List<GatherHouseSecondDeputeModel> houses = object.getData().getHouses();
                    updateListView(houses);

                    // 翻页没有取到数据时回退页码
                    if (houses.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }

                    // Load-more is tracked only for a non-empty page after the first, with the
                    // page number sent as text.
                    if(houses.size()>0 && getmPager().getCurrentPage() > 1){
                        EventTracker.trackWithValue(TrackEvents.PERSONAL_LIST_LOAD_MORE, ""+page);
                    }

                } else {
                    // A failed response gets the same rollback as an empty one, so a failed
                    // load-more can be retried at the same page.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                }
            }
        };
    }


    @Override
    public void onClick(View v) {

        // Only the no-data refresh button is handled; other ids fall through.
        switch (v.getId()) {

            case R.id.noDataButton:
                loadHomePage();
                break;

        }

    }

    @Override
    public void refresh() {
        // The stored block is re-read before reloading, so a changed area selection takes effect
        // on refresh.
        blocks = SharedPrefs.get("block");

        loadHomePage();
    }

}
