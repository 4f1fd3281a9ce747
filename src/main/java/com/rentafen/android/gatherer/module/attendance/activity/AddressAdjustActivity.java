/*
 * Lets the user pick an office location for an attendance setting from a map and a list of nearby
 * or searched points of interest. A location fix or a move of the map sets currentLatLng and runs
 * a nearby search, while opening the search box switches to a keyword search within the user's
 * city. Results of the asynchronous AMap POI search fill the list through onPoiSearched. Tapping
 * an item records it and moves the map there, and the confirm menu item copies the selection into
 * the AttendanceSettingLoc and posts it on RxBus before finishing.
 */
package com.rentafen.android.gatherer.module.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.module.attendance.fragment.AddressAdjustFragment;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceSettingLoc;
import com.rentafen.android.gatherer.module.base.map.fragment.SearchBoxFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.task.model.BasePoiItemModel;
import com.rentafen.android.gatherer.module.task.model.BasePoiModel;
import com.rentafen.android.gatherer.module.task.model.PoiSearchConditionModel;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class AddressAdjustActivity extends LocationAppBarActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AddressAdjustFragment.LocationChangeListener, SearchBoxFragment.SearchBoxActionListener, PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {

    /**
     * Intent extra key for a serialized AttendanceSettingLoc to edit; the intent extras are also
     * passed to the map fragment as its arguments.
     */
    public final static String ATTENDANCE_SETTING_LOCATION_DATA = "attendance_setting_location_data";

    private RecyclerView poiSearch_recyclerView;
    private PoiCheckInAdjustRecyclerViewAdapter adjustRecyclerViewAdapter;

    private LinearLayout search_linearLayout;
    private FrameLayout searchBox_frameLayout;
    private FrameLayout map_frameLayout;

    private SearchBoxFragment searchBoxFragment;
    private AddressAdjustFragment mapFragment;

    private LatLng selectedPoint;
    /**
     * Set only by itemClicked, and the confirm action refuses to save until it is set.
     */
    private BasePoiItemModel selectedItem;
    /**
     * Taken from the intent extra when present, otherwise a new instance; on confirm only its
     * location is replaced.
     */
    private AttendanceSettingLoc settingLoc;
    /**
     * Holds the keyword and radius shared by every search; the keyword stays set when switching
     * between nearby search and city search.
     */
    private PoiSearchConditionModel searchCondition;
    /**
     * Stays at 0,0 until onLocationGet or onLocationChange supplies a position.
     */
    private LatLng currentLatLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_adjust);
        initViews();
        setTitle("设置办公地点");
        initData();
    }

    private void initViews() {

        // Created first so that settingLoc is non-null even when the intent has no such extra.
        settingLoc = new AttendanceSettingLoc();
        Intent intent = getIntent();
        if (intent.hasExtra(ATTENDANCE_SETTING_LOCATION_DATA)) {
            settingLoc = (AttendanceSettingLoc) intent.getSerializableExtra(ATTENDANCE_SETTING_LOCATION_DATA);
        }

        EventTracker.trackWithSource(TrackEvents.ATTENDANCE_LOCATION_ENTER, IntentFactory.getSource(intent));

        poiSearch_recyclerView = (RecyclerView) findViewById(R.id.poiSearch_recyclerView);
        adjustRecyclerViewAdapter = new PoiCheckInAdjustRecyclerViewAdapter(this);
        adjustRecyclerViewAdapter.setClickListener(this);
        // Starts with an empty list so the adapter has data before any search result arrives.
        adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
        poiSearch_recyclerView.setAdapter(adjustRecyclerViewAdapter);
        poiSearch_recyclerView.setLayoutManager(new LinearLayoutManager(this));

        search_linearLayout = (LinearLayout) findViewById(R.id.search_linearLayout);
        search_linearLayout.setOnClickListener(this);
        searchBox_frameLayout = (FrameLayout) findViewById(R.id.searchBox_frameLayout);
        map_frameLayout = (FrameLayout) findViewById(R.id.map_frameLayout);
    }

    private void initData() {

        mapFragment = new AddressAdjustFragment();
        mapFragment.setArguments(getIntent().getExtras());
        mapFragment.setLocationListener(this);

        searchBoxFragment = new SearchBoxFragment();
        searchBoxFragment.setListener(this);

        FragmentTransaction fragNTran = getSupportFragmentManager().beginTransaction();
        // Both fragments are added in one transaction; the search box container is then hidden
        // until the search bar is tapped.
        fragNTran.replace(R.id.map_frameLayout, mapFragment);
        fragNTran.replace(R.id.searchBox_frameLayout, searchBoxFragment);
        fragNTran.commit();

        searchBox_frameLayout.setVisibility(View.GONE);
        requestLocation();
        searchCondition = new PoiSearchConditionModel();
        searchCondition.setSearchType("");
        searchCondition.setKeyWord("");
        // Nearby searches cover a radius of 1000 around currentLatLng, starting with an empty
        // keyword.
        searchCondition.setRoundRadius(1000);
        setPageId(TrackEvents.CHECKIN_ADJUST_PAGE);
        EventTracker.trackWithSource(TrackEvents.CHECKIN_ADJUST_ENTER, IntentFactory.getSource(getIntent()));
        currentLatLng = new LatLng(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // Reuses the first item of a shared menu as a text-only confirm action.
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                EventTracker.track(TrackEvents.ATTENDANCE_LOCATION_CONFIRM);
                // Nothing is saved until an item has been tapped in the list.
                if (selectedItem == null) {
                    ToastUtil.show("还没有先定地点");
                } else {
                    BasePoiModel poiModel = new BasePoiModel();
                    poiModel.setAddress(selectedItem.getAddress());
                    poiModel.setLat(selectedItem.getLatLng().getLatitude());
                    poiModel.setLng(selectedItem.getLatLng().getLongitude());
                    poiModel.setLocation(selectedItem.getLocation());
                    settingLoc.setLoc(poiModel);
                    // Subscribers to this tag receive the updated settingLoc, and then the
                    // activity closes.
                    RxBus.get().post("attendance_setting_save_location_data", settingLoc);
                    finish();
                }
                break;
            default:
        }
        // The superclass handler still runs for every item, including after finish().
        return super.onOptionsItemSelected(item);
    }

    //在此接口回调中获得 POI 搜索的结果
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only code 1000 is treated as success; any other code clears the list and shows an error
        // toast.
        if (i == 1000) {
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> poiItems = poiResult.getPois();
                List<BasePoiItemModel> data = new ArrayList<>();
                for (PoiItem item : poiItems) {
                    BasePoiItemModel newItem = new BasePoiItemModel();
                    newItem.setSelected(false);
                    // The address text joins the city, district name and snippet with no
                    // separator.
                    newItem.setAddress(item.getCityName() + item.getAdName() + item.getSnippet());
                    newItem.setLocation(item.getTitle());
                    newItem.setLatLng(item.getLatLonPoint());
                    data.add(newItem);
                }
                adjustRecyclerViewAdapter.setData(data);
                adjustRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // A successful search with no results also empties the list, but shows no toast.
                adjustRecyclerViewAdapter.setData(new ArrayList<>());
                adjustRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
            adjustRecyclerViewAdapter.notifyDataSetChanged();
            ToastUtil.show("搜索失败，错误 ");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int i) {
        //暂时不需要
    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        // Each new fix triggers a nearby search and recentres the map on the new position.
        currentLatLng = CommunityLocationUtil.locationToLatLng(aMapLocation);
        doSearchQuery("");
        mapFragment.moveToLoc(currentLatLng, true);
    }


    /**
     * 主动 出发地址的搜索
     *
     * @param key 城市；为空时按当前位置周边搜索
     */
    private void doSearchQuery(String key) {
        // A non-empty key selects a keyword search in that city. An empty key selects a bounded
        // search around currentLatLng with the stored keyword, which may be empty.
        if (!TextUtils.isEmpty(key)) {
            // A city search with no stored keyword is never sent; the list is cleared instead,
            // e.g. when the search box opens before any text has been typed.
            if (!TextUtils.isEmpty(searchCondition.getKeyWord())) {
                PoiSearch.Query query = new PoiSearch.Query(searchCondition.getKeyWord(), "", key);
                // Only the first page is requested, with up to 40 results.
                query.setPageSize(40);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                PoiSearch poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();
            } else {
                adjustRecyclerViewAdapter.setData(new ArrayList<BasePoiItemModel>());
                adjustRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            PoiSearch.Query query = new PoiSearch.Query(searchCondition.getKeyWord(), "");
            query.setPageSize(40);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);//设置查询页码
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the results to the configured radius around currentLatLng.
            poiSearch.setBound(new PoiSearch.SearchBound(CommunityLocationUtil.toLatLonPoint(currentLatLng), searchCondition.getRoundRadius(), true));
            poiSearch.searchPOIAsyn();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_linearLayout:
                EventTracker.track(TrackEvents.CHECKIN_ADJUST_SEARCH_CLICK);
                // Switches to search mode: the search box is shown, the map and search bar are
                // hidden, and a city search runs with whatever keyword is stored.
                searchBox_frameLayout.setVisibility(View.VISIBLE);
                map_frameLayout.setVisibility(View.GONE);
                search_linearLayout.setVisibility(View.GONE);
                doSearchQuery(UserSession.getCityName());
                break;
        }

    }

    @Override
    public void itemClicked(BasePoiItemModel poiItem) {
        map_frameLayout.setVisibility(View.VISIBLE);
        // Closes the input and shows the map again after a pick from the search list; the search
        // box itself stays visible.
        searchBoxFragment.hideInputWin();
        selectedItem = poiItem;
        selectedPoint = CommunityLocationUtil.toLatLng(poiItem.getLatLng());
        // The fragment's centring flag is cleared before the map moves to the picked point.
        this.mapFragment.setNeedCenter(false);
        this.mapFragment.moveToLoc(selectedPoint, true);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Each keyword change sends a new city search at once.
        searchCondition.setKeyWord(keyword);
        doSearchQuery(UserSession.getCityName());
    }

    @Override
    public void onCancelAction() {
        // Restores the map view; the keyword stays in searchCondition and is used by later
        // searches.
        search_linearLayout.setVisibility(View.VISIBLE);
        searchBox_frameLayout.setVisibility(View.GONE);
        map_frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchAction() {

    }

    @Override
    public void editTextFocused() {
        // Hides the map while the search field has focus, leaving the space to the result list.
        map_frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLocationChange(LatLng latLng) {
        // Called by the map fragment when its location changes; runs a nearby search around the
        // new point with the stored keyword.
        this.currentLatLng = latLng;
        doSearchQuery("");
    }
}
