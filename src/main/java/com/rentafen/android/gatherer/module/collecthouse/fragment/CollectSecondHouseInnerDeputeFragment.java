/*
 * Shows a pull-to-refresh list of depute listings. Each request is built from the base parameters
 * plus the block string saved under "block", and asks HouseApi for one page. The reply fills the
 * list, and the pager's page number is kept in step with what actually loaded. Tapping a row opens
 * its details by id. The no-data button and refresh() both reload from the first page.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.constant.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.GatherHouseListSecondDupteData;
import com.rentafen.android.gatherer.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.gatherer.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.SecondHouseListDeputeAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

public class CollectSecondHouseInnerDeputeFragment extends MassHouseCollectInnerFragment implements View.OnClickListener {

    private SecondHouseListDeputeAdapter adapter;
    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.gather_house_nodata_view, null);
        TextView noDate = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView refresh = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDate.setText(R.string.gather_house_NoDataForList);
        refresh.setText(R.string.refresh);
        refresh.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);

        adapter = new SecondHouseListDeputeAdapter(getContext());
        setListAdapter(adapter);
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter items, so position 0 is ignored and
                // position 1 opens item 0.
                int itemPosition = position - 1;
                if (itemPosition >= 0) {
                    EventTracker.trackEvent(TrackEvents.DEPUTE_ITEM_CLICK);
                    Intent intent = IntentFactory.createIntent(TrackEvents.DEPUTE_PAGE);
                    intent.setClass(getContext(), HouseCollectionDetailsActivity.class);

                    String id2 = ((GatherHouseSecondDeputeModel) adapter.getItem(itemPosition)).getId();
                    // The details screen gets type 1 and the listing id.
                    intent.putExtra("type", 1);
                    intent.putExtra("QunFaXiangQingIdKey", id2);

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    /**
     * Reads "block" fresh on every request, so a new choice saved by BlockSelectFragment.submit
     * applies on the next load. When nothing is saved, the default "-1" means no block, the same
     * value changeBlock writes for an empty choice.
     */
    public Map<String, Object> constructMap() {
        Map<String, Object> map = HouseConstantUtil.buildBaseParams();
        blocks = SharedPrefs.getString("block", "-1");
        map.put("type", 1);
        LogUtil.debug("testLife", "getBLock");
        map.put("block", blocks);
        map.put("pagesize", 20);
        return map;
    }

    /**
     * Sets the page after the shared parameters; the same page number is passed to the listener
     * for tracking.
     */
    @Override
    public void requestData(int page) {
        Map<String, Object> map = constructMap();
        map.put(AppConstants.PAGE_KEY, page);
        HouseApi.getDeputeHouseList(map, createListener(page));
    }
    private ResponseCallback<GatherHouseListSecondDupteResult> createListener(final int page) {
        return new ResultCallback<GatherHouseListSecondDupteResult>(
                getContext(), true, CollectSecondHouseInnerDeputeFragment.this) {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((GatherHouseListSecondDupteResult) result);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }

            public void handleResult(GatherHouseListSecondDupteResult gatherHouseListSecondDupteResult) {
                // Lets the base callback handle the result before the list and pager are updated.
                super.onResponse(gatherHouseListSecondDupteResult);
                if (gatherHouseListSecondDupteResult.isSuccess()) {
                    GatherHouseListSecondDupteData gatherHouseListSecondDupteData = gatherHouseListSecondDupteResult.getData();
                    // A response for page 1 saves the time of this refresh.
                    if (gatherHouseListSecondDupteData.getPage() == 1) {
                        SharedPrefs.put("delegateHouseUpdateTime", System.currentTimeMillis());
                    }
                    List<GatherHouseSecondDeputeModel> secondDeputeModelList =
                            gatherHouseListSecondDupteData.getHouses();
                    updateListView(secondDeputeModelList);

                    // An empty page past the first steps the pager back, so the next load-more
                    // asks for the same page again; for example, an empty reply on page 3 sets the
                    // current page to 2.
                    if (secondDeputeModelList.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // The load-more event is sent only for non-empty pages past the first, with
                    // the requested page number.
                    if (secondDeputeModelList.size() > 0
                            && getmPager().getCurrentPage() > 1) {
                        EventTracker.trackEventWithParam(TrackEvents.DEPUTE_LOAD_MORE, page + "");
                    }
                } else {
                    // A failed reply on a later page also rolls the pager back by one, so that
                    // page is requested again next time.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                }
            }
        };
    }

    @Override
    public void pullDownAction() {
        // Only records the pull-to-refresh event; the reload itself is done elsewhere.
        EventTracker.trackEvent(TrackEvents.DEPUTE_PULL_REFRESH);// 刷新
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noDataButton://刷新按钮
                loadHomePage();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the outer fragment after the blocks change; reloading the first page makes
     * constructMap read the new value.
     */
    @Override
    public void refresh() {
        loadHomePage();
    }
}
