/*
 * Lets the user pick a nearby place to correct a check-in location, and returns that place to the
 * caller. After the layout and fragments are set up, a location request is made. When the fix
 * arrives, the map camera moves there and an AMap POI search runs around the last known location
 * within the stored radius. Results fill the list; tapping one selects it and centers the map on
 * it, and the menu's confirm action finishes with that place as the result. The search box
 * fragment reports text changes, which rerun the search with the new keyword, and a cancel, which
 * restores the map view.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.rentafen.android.framework.base.activity.LocationAppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.CheckInAdjustFragment;
import com.rentafen.workbench.module.base.map.fragment.SearchBoxFragment;
import com.rentafen.workbench.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.workbench.module.task.model.BasePoiItemModel;
import com.rentafen.workbench.module.task.model.PoiSearchConditionModel;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class CheckInMapAdjustActivity extends LocationAppBarActivity
        implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
        SearchBoxFragment.SearchBoxActionListener,
        PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {

    private RecyclerView poiRecyclerView;
    private SearchBoxFragment searchBoxFragment;
    private LinearLayout searchLayout;
    private FrameLayout searchBoxFrame;
    private FrameLayout mapFrame;

    private PoiCheckInAdjustRecyclerViewAdapter poiAdapter;
    /**
     * Keyword and radius shared by every search. The keyword changes only through
     * onSearchTextChanged, and the radius stays at the 1000 set in initData.
     */
    private PoiSearchConditionModel searchCondition;

    private CheckInAdjustFragment adjustFragment;
    private LatLng centerLatLng;

    /**
     * Place picked from the list. It is null until an item is tapped, and while null the confirm
     * action only shows a toast.
     */
    private BasePoiItemModel selectedPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_adjust);
        initViews();
        setTitle("地点微调");
        initData();
    }

    private void initViews() {
        poiRecyclerView = (RecyclerView) findViewById(R.id.poiSearch_recyclerView);
        poiAdapter = new PoiCheckInAdjustRecyclerViewAdapter(CheckInMapAdjustActivity.this);
        poiAdapter.setOnItemClickListener(this);
        // Starts with an empty list so the adapter has data before the first search answers.
        poiAdapter.setData(new ArrayList<BasePoiItemModel>());
        poiRecyclerView.setAdapter(poiAdapter);
        poiRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchLayout = (LinearLayout) findViewById(R.id.search_linearLayout);
        searchLayout.setOnClickListener(this);
        searchBoxFrame = (FrameLayout) findViewById(R.id.searchBox_frameLayout);
        mapFrame = (FrameLayout) findViewById(R.id.map_frameLayout);
    }

    private void initData() {
        adjustFragment = new CheckInAdjustFragment();
        searchBoxFragment = new SearchBoxFragment();
        searchBoxFragment.setActionListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();

        // Both fragments go in one transaction; the search box frame is then hidden until the
        // search bar is tapped.
        fragmentTransaction.replace(R.id.map_frameLayout, adjustFragment);
        fragmentTransaction.replace(R.id.searchBox_frameLayout, searchBoxFragment);
        fragmentTransaction.commit();

        searchBoxFrame.setVisibility(View.GONE);

        // Asks the base activity for a location fix; the answer arrives in onLocationGet.
        requestLocation();

        searchCondition = new PoiSearchConditionModel();
        searchCondition.setSearchType("");
        searchCondition.setKeyWord("");
        // Radius passed to PoiSearch.SearchBound, which takes meters, so results come from within
        // 1 km of the last location.
        searchCondition.setRoundRadius(1000);

        setPageId(LogAction.logCode12120000);
        UserUtil.trackPageWithBp(LogAction.logCode12120001, LogUtils.getPageId(getIntent()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a shared one-item menu and turns its first item into a plain-text "确定" button by
        // removing the icon.
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        MenuItem checkInItem = menu.getItem(0);
        checkInItem.setIcon(null);
        checkInItem.setTitle("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_item) {
            UserUtil.trackPageView(LogAction.logCode12120002);
            // Without a selection only a toast appears and the screen stays open. With a
            // selection, the place goes back under the key this_is_the_result_of_poisearch with
            // RESULT_OK. The super call still runs afterwards in both cases.
            if (selectedPoi == null) {
                PopupUtils.showShortToast("还没有先定地点");
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("this_is_the_result_of_poisearch", selectedPoi);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchSubmit() {
        // do nothing
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // do nothing
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is the AMap success code
        if (i == 1000) {
            // Three cases clear the list: a null result, an empty result and a non-success code.
            // This keeps places from an earlier keyword from remaining visible.
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> items = poiResult.getPois();
                List<BasePoiItemModel> poiItemModels = new ArrayList<>();
                for (PoiItem item : items) {
                    BasePoiItemModel basePoiItemModel = new BasePoiItemModel();
                    basePoiItemModel.setSelected(false);
                    // The address line joins city, district and snippet with no separator, and the
                    // POI title becomes the location name; every new item starts unselected.
                    basePoiItemModel.setAddress(item.getCityName() + item.getAdName() + item.getSnippet());
                    basePoiItemModel.setLocation(item.getTitle());
                    basePoiItemModel.setLatLng(item.getLatLonPoint());
                    poiItemModels.add(basePoiItemModel);
                }
                poiAdapter.setData(poiItemModels);
                poiAdapter.notifyDataSetChanged();
            } else {
                poiAdapter.setData(new ArrayList<BasePoiItemModel>());
                poiAdapter.notifyDataSetChanged();
                PopupUtils.showShortToast(R.string.adjust_no_poisearch_result_tip);
            }
        } else {
            poiAdapter.setData(new ArrayList<BasePoiItemModel>());
            poiAdapter.notifyDataSetChanged();
            PopupUtils.showShortToast("搜索失败，" +  "错误 ");
        }
    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        // The new fix is used only to move the camera; searchPoi reads getLastLocation for the
        // search center.
        LatLng curr = AMapUtil.locationToLatLng(aMapLocation);
        searchPoi();
        adjustFragment.moveCamera(curr, true);
    }

    /**
     * Runs one asynchronous search for the current keyword with an empty city argument. It asks
     * for the first page of up to 40 places inside a circle around the last location. The true
     * flag on SearchBound requests distance sorting. Results arrive in onPoiSearched.
     */
    private void searchPoi() {
        PoiSearch.Query query = new PoiSearch.Query(
                searchCondition.getKeyWord(), "");
        query.setPageSize(40);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        PoiSearch.SearchBound searchBound =
                new PoiSearch.SearchBound(
                        AMapUtil.locationToLatLonPoint(getLastLocation()),
                        searchCondition.getRoundRadius(),
                        true);
        poiSearch.setBound(searchBound);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Tapping the search bar switches to list mode: the search box shows, the map and the bar
        // hide, and a search runs at once with the current keyword.
        if (v.getId() == R.id.search_linearLayout) {
            UserUtil.trackPageView(LogAction.logCode12120003);
            searchBoxFrame.setVisibility(View.VISIBLE);
            mapFrame.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            searchPoi();
        }
    }

    @Override
    public void onItemClick(BasePoiItemModel poiModel) {
        mapFrame.setVisibility(View.VISIBLE);
        searchBoxFragment.hideKeyboard();
        selectedPoi = poiModel;
        centerLatLng = AMapUtil.toLatLng(poiModel.getLatLng());
        adjustFragment.moveCamera(centerLatLng, true);
    }

    @Override
    public void onSearchTextChanged(String text) {
        searchCondition.setKeyWord(text);
        searchPoi();
    }

    @Override
    public void onCancel() {
        searchLayout.setVisibility(View.VISIBLE);
        searchBoxFrame.setVisibility(View.GONE);
        mapFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchBoxTouched() {
        mapFrame.setVisibility(View.GONE);
    }
}
