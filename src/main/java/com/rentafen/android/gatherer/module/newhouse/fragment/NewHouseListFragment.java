/*
 * Shows a paged, pull-to-refresh list of distribution new-house listings for one fx_id, loaded
 * through HouseApi and handed to the base refresh list. onCreate reads the fx_id and loupan_name
 * arguments. initListView sets the host activity's title, the empty-state view and item-click
 * navigation to the detail screen. requestData then fetches each page using the pager state kept
 * by the base class. mFxId is shared between the request parameters and the detail intent, so both
 * always refer to the same distribution.
 */
package com.rentafen.android.gatherer.module.newhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.NewFxHouseListData;
import com.rentafen.android.gatherer.http.result.NewFxHouseListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDetailActivity;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseListActivity;
import com.rentafen.android.gatherer.module.newhouse.adapter.NewFxHouseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新房分销列表
 */
public class NewHouseListFragment extends BaseRefreshListFragment implements View.OnClickListener {
    private Activity activity;

    private NewFxHouseListAdapter adapter;
    private List<NewFxHouseListData> newFxHouseListDatas = new ArrayList<>();
    /**
     * Stays "1" only when the fragment has no arguments bundle at all.
     */
    private String mFxId = "1"; // 默认传入 1
    private String mLougPan = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With a bundle present but no fx_id key, mFxId becomes the empty string, not the "1"
            // default.
            mFxId = bundle.getString("fx_id", "");
            mLougPan = bundle.getString("loupan_name", "");
        }
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        activity = getActivity();
        // Enables both pull-down refresh and pull-up paging on the list.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        ((NewHouseListActivity)activity).changeTitle(mLougPan);

        // The custom empty view replaces the state view's default no-data view, and its button is
        // routed to onClick.
        View NoDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_log_no_data_view, null);
        TextView noDataTitle = (TextView) NoDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) NoDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(R.string.new_house_distribution_list_no_data);

        noDataButton.setOnClickListener(this);
        getStateView().setNoDataView(NoDataView);

        adapter = new NewFxHouseListAdapter(activity);
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include one leading row ahead of the adapter items, so the adapter
                // index is position minus one. A tap on that row gives -1 and is ignored.
                int pos = position - 1;
                if (pos >= 0) {
                    EventTracker.init();
                    EventTracker.trackEvent(TrackEvents.NEW_HOUSE_LIST_ITEM_CLICK);

                    Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_DETAIL_FROM_LIST);
                    intent.putExtra("fx_id", mFxId);
                    // The numeric prop id is turned into a string by concatenation, so the detail
                    // screen receives both ids as strings.
                    intent.putExtra("prop_id", ((NewFxHouseListData) adapter.getItem(pos)).getPropId() + "");
                    intent.setClass(activity, NewHouseDetailActivity.class);

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestData(final int page) {
        final Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        // "p" carries the page number the base pager asks for, starting from the first page on
        // refresh.
        params.put("p", page);
        params.put("city_id", HouseConstantUtil.getDistributionCityId());
        params.put("fx_id", mFxId);

        HouseApi.getNewFxHouseList(params, new ResultCallback(activity, true, this) {

            @Override
            public void onResponse(BaseResult baseResult) {
                // Every response is cast to NewFxHouseListResult and handled in one place.
                handleListResponse((NewFxHouseListResult)baseResult);
            }

            public void handleListResponse(NewFxHouseListResult result) {
                // The base callback handling runs first, before the list is touched.
                super.onResponse(result);

                if (result.isSuccess()) {

                    newFxHouseListDatas = result.getData().getList();
                    updateListView(newFxHouseListDatas);

                    // An empty page beyond the first rolls the pager back one step, so the next
                    // pull-up asks for the same page again. For example, page 3 returning no items
                    // sets the pager to 2, and the next load requests 3.
                    if (newFxHouseListDatas.size() <= 0 && getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }

                    // Only pages after the first count as load-more, and the event carries the
                    // requested page number.
                    if (getmPager().getPage() > 1) {
                        EventTracker.init();
                        EventTracker.trackEvent(TrackEvents.NEW_HOUSE_LIST_LOAD_MORE, page + "");
                    }
                } else {
                    // On a failed result the pager is rolled back the same way, so the failed page
                    // is retried; the first page is never decremented.
                    if (getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }

                    ToastUtil.showShort(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showShort(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noDataButton:
                // The empty view's button reloads the list through the base class's loadHomePage.
                loadHomePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void pullDownAction() {
        // Pull-down only records a tracking event here; the refresh itself is driven by the base
        // class.
        EventTracker.init();
        EventTracker.trackEvent(TrackEvents.NEW_HOUSE_LIST_PULL_DOWN);
    }
}
