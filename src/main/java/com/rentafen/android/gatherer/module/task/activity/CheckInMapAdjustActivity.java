/*
 * Lets the user pick a nearby point of interest to correct a check-in location. When onLocationGet
 * delivers a fix, a POI search runs around the last known location within searchCondition's
 * radius, and its hits replace the list. Tapping the search bar swaps the map for a search box,
 * and each keyword change there runs the same search again. Tapping a hit stores it and centres
 * the map on it, and the confirm menu item returns that BasePoiItemModel as the activity result.
 * searchCondition holds the keyword and radius that every search reads.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.LocationAppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.map.fragment.CheckInAdjustFragment;
import com.rentafen.android.gatherer.module.base.map.fragment.SearchBoxFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.task.model.BasePoiItemModel;
import com.rentafen.android.gatherer.module.task.model.PoiSearchConditionModel;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for four sources: clicks on the search bar, AMap POI search replies,
 * the search box fragment's actions and taps on list items.
 */
public class CheckInMapAdjustActivity extends LocationAppBarActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, SearchBoxFragment.SearchBoxActionListener, PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {
    private RecyclerView poiSearch_recyclerView;
    private PoiCheckInAdjustRecyclerViewAdapter adjustRecyclerViewAdapter;
    private CheckInAdjustFragment mapFragment;
    private LinearLayout search_linearLayout;
    private FrameLayout searchBox_frameLayout;
    private FrameLayout map_frameLayout;
    private SearchBoxFragment searchBoxFragment;
    private PoiSearchConditionModel searchCondition;
    /**
     * Null until a list item is tapped; confirming refuses to finish while it is null.
     */
    private BasePoiItemModel selectedItem;
    /**
     * Set together with selectedItem, from the item's LatLonPoint.
     */
    private LatLng selectedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_adjust);
        initViews();
        setTitle("地点微调");
        initData();
    }

    private void initViews() {
        poiSearch_recyclerView = (RecyclerView) findViewById(R.id.poiSearch_recyclerView);
        adjustRecyclerViewAdapter = new PoiCheckInAdjustRecyclerViewAdapter(this);
        adjustRecyclerViewAdapter.setClickListener(this);
        // The adapter is given an empty list so it has data before the first search reply.
        List<BasePoiItemModel> empty = new ArrayList<>();
        adjustRecyclerViewAdapter.setData(empty);
        poiSearch_recyclerView.setAdapter(adjustRecyclerViewAdapter);
        poiSearch_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search_linearLayout = (LinearLayout) findViewById(R.id.search_linearLayout);
        search_linearLayout.setOnClickListener(this);
        searchBox_frameLayout = (FrameLayout) findViewById(R.id.searchBox_frameLayout);
        map_frameLayout = (FrameLayout) findViewById(R.id.map_frameLayout);
    }

    private void initData() {
        mapFragment = new CheckInAdjustFragment();
        searchBoxFragment = new SearchBoxFragment();
        searchBoxFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_frameLayout, mapFragment);
        transaction.replace(R.id.searchBox_frameLayout, searchBoxFragment);
        transaction.commit();
        // The screen opens with the map and search bar showing and the search box hidden.
        searchBox_frameLayout.setVisibility(View.GONE);
        requestLocation();
        searchCondition = new PoiSearchConditionModel();
        searchCondition.setSearchType("");
        searchCondition.setKeyWord("");
        // Used as the radius of the circular bound in doSearchQuery.
        searchCondition.setRoundRadius(1000);
        setPageId(TrackEvents.CHECKIN_ADJUST_PAGE);
        EventTracker.trackEnter(TrackEvents.CHECKIN_ADJUST_ENTER, IntentFactory.getFromPage(getIntent()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // The menu's first item is turned into a text confirm button; its icon is cleared so the
        // title is what appears.
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                EventTracker.track(TrackEvents.CHECKIN_ADJUST_CONFIRM);
                // With nothing picked, the user only gets a toast and stays on the screen.
                if (selectedItem == null) {
                    ToastUtil.show("还没有先定地点");
                } else {
                    Intent intent = new Intent();
                    // The caller must read the result under this exact key; putExtra accepts the
                    // model only because it is Parcelable or Serializable.
                    intent.putExtra("this_is_the_result_of_poisearch", selectedItem);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // Only code 1000 counts as success; any other code clears the list and shows a failure
        // toast.
        if (i == 1000) {
            // A non-empty reply turns each PoiItem into an unselected model; a null or empty one
            // clears the list and shows the no-result tip.
            if (result != null && result.getPois().size() > 0) {
                List<PoiItem> items = result.getPois();
                List<BasePoiItemModel> poiDatas = new ArrayList<>();
                for (PoiItem poiItem : items) {
                    BasePoiItemModel model = new BasePoiItemModel();
                    model.setSelected(false);
                    // City, district and snippet are joined with no separator, so "A", "B" and "C"
                    // give "ABC".
                    model.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    model.setLocation(poiItem.getTitle());
                    model.setLatLng(poiItem.getLatLonPoint());
                    poiDatas.add(model);
                }
                adjustRecyclerViewAdapter.setData(poiDatas);
                adjustRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
                adjustRecyclerViewAdapter.notifyDataSetChanged();
                ToastUtil.show(R.string.adjust_no_poisearch_result_tip);
            }
        } else {
            adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
            adjustRecyclerViewAdapter.notifyDataSetChanged();
            ToastUtil.show("搜索失败，错误 ");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        // The converted fix is only used to move the map; the search itself is centred on
        // getLastLocation().
        LatLng latLng = CommunityLocationUtil.locationToLatLng(aMapLocation);
        doSearchQuery();
        mapFragment.moveToLoc(latLng, true);
    }

    private void doSearchQuery() {
        // Each call builds a new query with the current keyword, asking for the first page of at
        // most 40 hits, and its reply arrives in onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(searchCondition.getKeyWord(), "");
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The bound is a circle around the last known location with searchCondition's radius, 1000
        // as set in initData.
        poiSearch.setBound(new PoiSearch.SearchBound(CommunityLocationUtil.locationToLatLonPoint(getLastLocation()), searchCondition.getRoundRadius(), true));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_linearLayout:
                EventTracker.track(TrackEvents.CHECKIN_ADJUST_SEARCH);
                // Tapping the bar hides the map and the bar, shows the search box and searches at
                // once with the current keyword.
                searchBox_frameLayout.setVisibility(View.VISIBLE);
                map_frameLayout.setVisibility(View.GONE);
                search_linearLayout.setVisibility(View.GONE);
                doSearchQuery();
                break;
        }
    }

    @Override
    public void itemClicked(BasePoiItemModel selected) {
        // The map comes back and the keyboard is hidden, but the search box stays open;
        // onCancelAction is what brings the search bar back.
        map_frameLayout.setVisibility(View.VISIBLE);
        searchBoxFragment.hideInputWin();
        selectedItem = selected;
        selectedPoint = CommunityLocationUtil.pointToLatLng(selected.getLatLng());
        mapFragment.moveToLoc(selectedPoint, true);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Each keyword change starts a new search, and the newest reply to arrive is what the list
        // shows.
        searchCondition.setKeyWord(keyword);
        doSearchQuery();
    }

    @Override
    public void onCancelAction() {
        // Cancelling restores the opening layout but leaves the keyword in searchCondition, so
        // later searches still use it.
        search_linearLayout.setVisibility(View.VISIBLE);
        searchBox_frameLayout.setVisibility(View.GONE);
        map_frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchAction() {

    }

    @Override
    public void editTextFocused() {
        // Focusing the text field hides the map to leave room for the list; itemClicked or
        // onCancelAction shows it again.
        map_frameLayout.setVisibility(View.GONE);
    }
}
