/*
 * Discover tab with entry tiles for gathering, new-house distribution and the pinfangpinke
 * matching screen, plus a badge with the delegate count and a list of the newest personal houses.
 * When the activity is created, it asks the server whether the pinfangpinke tile should show and
 * loads the newest houses; each later un-hide reloads only the houses. The house request is
 * filtered by city and by the blocks chosen in the district selector, joined with commas, or "-1"
 * when none are chosen. A successful response sets the badge and fills a lazily created
 * WorkSpaceHouseListAdapter, whose rows open the house details screen.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.data.district.DistrictDataLoader;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.http.result.NewestPersonalHouseResult;
import com.rentafen.android.gatherer.http.result.PFPKEntryResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.android.gatherer.module.collecthouse.activity.MassHouseCollectActivity;
import com.rentafen.android.gatherer.module.home.adapter.WorkSpaceHouseListAdapter;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseDistributionActivity;
import com.rentafen.android.gatherer.module.ping.activity.MassHouseMatchActivity;

import java.util.List;

public class DiscoverFragment extends AbsHomeFragment implements View.OnClickListener {

    private LinearLayout pinfangpinke_LinearLayout;
    private TextView newHouseNumber_TextView;
    private ListView house_ListView;
    private WorkSpaceHouseListAdapter listAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks entry with the source page read from the host activity's intent; the fragment is
        // already attached in onCreate, so getActivity has a host here.
        EventTracker.trackWithSource(TrackEvents.DISCOVER_PAGE_ENTER, IntentFactory.getSourcePage(getActivity().getIntent()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        rootView.findViewById(R.id.gather_LinearLayout).setOnClickListener(this);
        rootView.findViewById(R.id.newHouseDistribute_LinearLayout).setOnClickListener(this);
        pinfangpinke_LinearLayout = (LinearLayout) rootView.findViewById(R.id.pinfangpinke_LinearLayout);
        pinfangpinke_LinearLayout.setOnClickListener(this);
        newHouseNumber_TextView = (TextView) rootView.findViewById(R.id.newHouseNumber_TextView);
        house_ListView = (ListView) rootView.findViewById(R.id.house_ListView);
        house_ListView.setFocusable(false);
        // The empty view shows while the list has no adapter or an empty one, which also covers
        // the time before the first response arrives.
        house_ListView.setEmptyView(rootView.findViewById(R.id.listEmpty_LinearLayout));
        house_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.track(TrackEvents.DISCOVER_HOUSE_ITEM_CLICK);
                // Subtracting the header count turns a list position into an adapter index; with
                // no headers the two are equal. listAdapter is set by this point, since rows only
                // exist once it has been created.
                NewestPersonalHouseResult.DataBean.HousesBean houseBean = listAdapter.getItem(position - house_ListView.getHeaderViewsCount());
                Intent intent = IntentFactory.createIntent(TrackEvents.DISCOVER_PAGE);
                intent.setClass(getContext(), HouseCollectionDetailsActivity.class);
                intent.putExtra("QunFaXiangQingIdKey", houseBean.getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });



        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call runs first, so the title bar is switched before either request starts.
        super.onActivityCreated(savedInstanceState);
        requestPFPKEntryVisible();
        requestNewestHouseInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            requestNewestHouseInfo();
    }

    private void updateNewHouseNumber(int number) {
        // Only zero hides the badge and detaches its listener; any other count, for example 5,
        // shows it and makes it clickable.
        int visibility = number == 0 ? View.GONE : View.VISIBLE;
        newHouseNumber_TextView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            newHouseNumber_TextView.setOnClickListener(this);
        } else {
            newHouseNumber_TextView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.gather_LinearLayout:
                EventTracker.track(TrackEvents.DISCOVER_GATHER_CLICK);
                Intent gatherIntent = IntentFactory.createIntent(TrackEvents.DISCOVER_PAGE);
                gatherIntent.setClass(getActivity(), MassHouseCollectActivity.class);
                gatherIntent.putExtra("collectTabIndex", 0);
                gatherIntent.putExtra("collectHouseType", 1);
                startActivity(gatherIntent);
                break;
            case R.id.newHouseDistribute_LinearLayout:
                EventTracker.track(TrackEvents.DISCOVER_NEW_HOUSE_DISTRIBUTE_CLICK);
                Intent newHouseDistributionIntent = IntentFactory.createIntent(TrackEvents.DISCOVER_PAGE);
                newHouseDistributionIntent.setClass(getActivity(), NewHouseDistributionActivity.class);
                startActivity(newHouseDistributionIntent);
                break;
            case R.id.pinfangpinke_LinearLayout:
                EventTracker.track(TrackEvents.DISCOVER_PINFANGPINKE_CLICK);
                Intent MassHouseMatchIntent = IntentFactory.createIntent(TrackEvents.DISCOVER_PAGE);
                MassHouseMatchIntent.setClass(getActivity(), MassHouseMatchActivity.class);
                startActivity(MassHouseMatchIntent);
                break;
            // Opens the same collection screen with the same two extras as the gather tile; only
            // the tracked event differs.
            case R.id.newHouseNumber_TextView:
                EventTracker.track(TrackEvents.DISCOVER_NEW_HOUSE_NUMBER_CLICK);
                Intent newHouseIntent = IntentFactory.createIntent(TrackEvents.DISCOVER_PAGE);
                newHouseIntent.setClass(getActivity(), MassHouseCollectActivity.class);
                newHouseIntent.putExtra("collectHouseType", 1);
                newHouseIntent.putExtra("collectTabIndex", 0);
                startActivity(newHouseIntent);
                break;
        }
    }

    /**
     * Only ever makes the tile visible. A failure, or an answer saying it should stay hidden,
     * leaves the tile as the layout set it.
     */
    private void requestPFPKEntryVisible() {
        HouseApi.requestPFPKEntry(UserSession.getBrokerId(), UserSession.getCompanyId(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResult baseResult) {
                handlePFPKEntry((PFPKEntryResult) baseResult);
            }

            @Override
            public void onErrorResponse() {

            }

            public void handlePFPKEntry(PFPKEntryResult response) {
                // The data is read only after isSuccess, in the same condition.
                if (response.isSuccess() && response.getData().isVisible()) {
                    pinfangpinke_LinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestNewestHouseInfo() {
        String blockId = getSelectBlockString();
        long cityId = SharedPrefs.getCityId();
        HouseApi.requestNewestPersonalHouses(UserSession.getBrokerId(), "-1", blockId, cityId, new HttpCallback(getActivity(), true) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleNewestHouses((NewestPersonalHouseResult) baseResult);
            }

            public void handleNewestHouses(NewestPersonalHouseResult response) {
                // Passes the result to HttpCallback's own onResponse before handling it here.
                super.onResponse(response);
                if (response.isSuccess()) {
                    NewestPersonalHouseResult.DataBean dataBean = response.getData();
                    int delegateCount = dataBean.getDelegateCount();
                    updateNewHouseNumber(delegateCount);
                    List<NewestPersonalHouseResult.DataBean.HousesBean> housesBeanList = dataBean.getHouses();
                    // The adapter is created on the first successful response and kept, so
                    // listAdapter stays null until then and later responses reuse it.
                    if (house_ListView.getAdapter() == null) {
                        listAdapter = new WorkSpaceHouseListAdapter(getActivity());
                        house_ListView.setAdapter(listAdapter);
                    }
                    // Replaces the rows and then notifies, so the list redraws with the new
                    // houses.
                    listAdapter.setData(housesBeanList);
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        });
    }


    /**
     * Joins the values of every block whose getSelectedOff is true. For example, blocks 12 and 34
     * build "12,34,", and the trailing comma is dropped to give "12,34". Missing district data or
     * no matching block gives "-1".
     */
    private String getSelectBlockString() {
        StringBuilder stringBuilder = new StringBuilder();
        SelectBarDistrictsData districts = DistrictDataLoader.getInstance(getContext()).loadSelectBarDistricts(UserSession.getUserId(), UserSession.getBrokerId(), 1);
        if (districts != null) {
            for (SelectBarDistrictsData.DistrictsBean districtsBean : districts.getDistricts()) {
                List<SelectBarDistrictsData.DistrictBlock> blocks = districtsBean.getBlocks();
                for (SelectBarDistrictsData.DistrictBlock districtBlock : blocks) {
                    if (districtBlock.getSelectedOff()) {
                        stringBuilder.append(districtBlock.getValue() + ",");
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            } else {
                stringBuilder.append("-1");
            }
        } else {
            stringBuilder.append("-1");
        }
        return stringBuilder.toString();
    }
}
