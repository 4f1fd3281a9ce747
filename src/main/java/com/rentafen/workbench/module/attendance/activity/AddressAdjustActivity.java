/*
 * Lets the user choose an office location for the attendance settings from a map and a list of
 * nearby places. The map fragment's location-change callback and the device location fix in
 * onLocationGet both update centerLatLng and run a radius search around it. Tapping the search bar
 * hides the map and switches to a keyword search in the user's city. Results from each async AMap
 * POI search arrive in onPoiSearched and replace the adapter's whole list. Tapping an item stores
 * it in selectedPoi and moves the camera to it; the confirm menu item copies it into the incoming
 * setting object, posts that on RxBus and closes the screen.
 */
package com.rentafen.workbench.module.attendance.activity;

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
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.LocationAppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.fragment.AddressAdjustFragment;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingLoc;
import com.rentafen.workbench.module.base.map.fragment.SearchBoxFragment;
import com.rentafen.workbench.module.secondhandhouse.adapter.PoiCheckInAdjustRecyclerViewAdapter;
import com.rentafen.workbench.module.task.model.BasePoiItemModel;
import com.rentafen.workbench.module.task.model.BasePoiModel;
import com.rentafen.workbench.module.task.model.PoiSearchConditionModel;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for the map fragment, the search box fragment, the POI search and
 * the result list, so all of their events meet in this one object's fields.
 */
public class AddressAdjustActivity extends LocationAppBarActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AddressAdjustFragment.LocationChangeListener, SearchBoxFragment.SearchBoxActionListener, PoiCheckInAdjustRecyclerViewAdapter.ItemClickListener {

    private AddressAdjustFragment addressAdjustFragment;
    private SearchBoxFragment searchBoxFragment;
    /**
     * The center for the radius search; it is replaced each time a location fix or a map location
     * change arrives.
     */
    private LatLng centerLatLng;
    /**
     * Derived from the tapped item's LatLonPoint and used only to move the camera.
     */
    private LatLng selectedLatLng;
    /**
     * Stays null until a list item is tapped, and the confirm action refuses to save while it is
     * null.
     */
    private BasePoiItemModel selectedPoi;
    /**
     * Holds the object from the intent extra, or a fresh empty one; only its loc is replaced
     * before the whole object is posted back.
     */
    private AttendanceSettingLoc settingLocation;
    /**
     * Only the keyword changes after setup; with an empty keyword the city search clears the list,
     * while the center search still runs.
     */
    private PoiSearchConditionModel searchCondition;
    private RecyclerView poiRecyclerView;
    private PoiCheckInAdjustRecyclerViewAdapter poiAdapter;
    private FrameLayout mapFrame;
    private FrameLayout searchBoxFrame;
    private LinearLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_adjust);
        // initViews must run before initData, because initData hides searchBoxFrame, which
        // initViews looks up.
        initViews();
        setTitle("设置办公地点");
        initData();
    }

    private void initViews() {
        settingLocation = new AttendanceSettingLoc();
        Intent intent = getIntent();
        // Without the extra, the empty object made above stays, so setLoc in onOptionsItemSelected
        // still has a target.
        if (intent.hasExtra("attendance_setting_location_data")) {
            settingLocation = (AttendanceSettingLoc) intent.getSerializableExtra("attendance_setting_location_data");
        }
        UserUtil.trackPageWithBp(LogAction.logCode16210001, LogUtils.getPageId(intent));

        poiRecyclerView = findViewById(R.id.poiSearch_recyclerView);
        poiAdapter = new PoiCheckInAdjustRecyclerViewAdapter(this);
        poiAdapter.setOnItemClickListener(this);
        // Starts with an empty list so the adapter has data before the first search returns.
        poiAdapter.setData(new ArrayList<BasePoiItemModel>());
        poiRecyclerView.setAdapter(poiAdapter);
        poiRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchLayout = findViewById(R.id.search_linearLayout);
        searchLayout.setOnClickListener(this);
        searchBoxFrame = findViewById(R.id.searchBox_frameLayout);
        mapFrame = findViewById(R.id.map_frameLayout);
    }

    private void initData() {
        //初始化地图fragment
        addressAdjustFragment = new AddressAdjustFragment();
        // The map fragment receives the same extras as this activity.
        addressAdjustFragment.setArguments(getIntent().getExtras());
        addressAdjustFragment.setLocationChangeListener(this);

        //初始化搜索框fragment
        searchBoxFragment = new SearchBoxFragment();
        searchBoxFragment.setActionListener(this);

        //放置fragment中的view
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.map_frameLayout, addressAdjustFragment);
        transaction.replace(R.id.searchBox_frameLayout, searchBoxFragment);
        transaction.commit();
        // The search box stays hidden until the search bar is tapped in onClick, and onCancel
        // hides it again.
        searchBoxFrame.setVisibility(View.GONE);
        requestLocation();

        searchCondition = new PoiSearchConditionModel();
        searchCondition.setSearchType("");
        searchCondition.setKeyWord("");
        // Used only as the SearchBound radius in the center search, which AMap measures in meters.
        searchCondition.setRoundRadius(1000);
        setPageId(LogAction.logCode12120000);
        UserUtil.trackPageWithBp(LogAction.logCode12120001, LogUtils.getPageId(getIntent()));
        // This is a placeholder center until onLocationChange supplies the map center. Any
        // searchPoi("") call searches around whatever this holds at the time.
        centerLatLng = new LatLng(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // Reuses the shared single-item menu and turns its first item into a text "确定" button with
        // no icon.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(null);
        menuItem.setTitle("确定");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_item) {
            UserUtil.trackPageView(LogAction.logCode16210002);
            // Moving the map alone never sets selectedPoi; only tapping a list item does.
            if (selectedPoi == null) {
                PopupUtils.showShortToast("还没有先定地点");
            } else {
                //保存设置的办公地点
                BasePoiModel loc = new BasePoiModel();
                loc.setAddress(selectedPoi.getAddress());
                // Latitude and longitude come from the LatLonPoint stored in onPoiSearched, and
                // the location is the POI title set there.
                loc.setLat(selectedPoi.getLatLng().getLatitude());
                loc.setLng(selectedPoi.getLatLng().getLongitude());
                loc.setLocation(selectedPoi.getLocation());
                settingLocation.setLoc(loc);
                // Every subscriber registered for this tag receives the updated setting object
                // before this screen closes.
                RxBus.get().post("attendance_setting_save_location_data", settingLocation);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // 1000 为高德搜索成功的返回码
        if (resultCode == 1000) {
            // A null result or an empty POI list clears the list, in the same way as a failed
            // search.
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> poiItems = poiResult.getPois();
                List<BasePoiItemModel>  poiItemModels = new ArrayList<>();
                for (PoiItem poiItem : poiItems) {
                    BasePoiItemModel item = new BasePoiItemModel();
                    item.setSelected(false);
                    // City, district and snippet are joined with no separator; for example "A",
                    // "B" and "C" give "ABC".
                    item.setAddress(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    item.setLocation(poiItem.getTitle());
                    item.setLatLng(poiItem.getLatLonPoint());
                    poiItemModels.add(item);
                }
                // Replaces the entire list, so each new search discards the old items and their
                // selected flags.
                poiAdapter.setData(poiItemModels);
                poiAdapter.notifyDataSetChanged();
            } else {
                poiAdapter.setData(new ArrayList<BasePoiItemModel>());
                poiAdapter.notifyDataSetChanged();
            }
        } else {
            // Any code other than 1000 clears the list and shows a toast.
            poiAdapter.setData(new ArrayList<BasePoiItemModel>());
            poiAdapter.notifyDataSetChanged();
            PopupUtils.showShortToast("搜索失败，错误 ");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        LatLng latLng = AMapUtil.locationToLatLng(aMapLocation);
        centerLatLng = latLng;
        // This runs a center search with an empty city around the latLng from this fix.
        searchPoi("");
        addressAdjustFragment.moveCamera(latLng, true);
    }

    /**
     * Picks the mode from cityName: a non-empty city runs a keyword search in that city, or clears
     * the list when the keyword is empty; an empty city runs a search bounded around centerLatLng
     * with the current keyword.
     */
    private void searchPoi(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (!TextUtils.isEmpty(searchCondition.getKeyWord())) {
                PoiSearch.Query query = new PoiSearch.Query(searchCondition.getKeyWord(), "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                query.setPageSize(40);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);// 设置查第一页

                PoiSearch poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();
            } else {
                poiAdapter.setData(new ArrayList<BasePoiItemModel>());
                poiAdapter.notifyDataSetChanged();
            }
        } else {
            //基于中心点的搜索
            PoiSearch.Query query = new PoiSearch.Query(searchCondition.getKeyWord(), "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
            query.setPageSize(40);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页

            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The true argument tells AMap to sort the bounded results by distance from the
            // center.
            poiSearch.setBound(new PoiSearch.SearchBound(AMapUtil.toLatLonPoint(centerLatLng), searchCondition.getRoundRadius(), true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        if (view.getId() == R.id.search_linearLayout) {
            UserUtil.trackPageView(LogAction.logCode12120003);
            // Enters search mode by showing the search box, hiding the map and the bar, and
            // searching the city with the current keyword.
            searchBoxFrame.setVisibility(View.VISIBLE);
            mapFrame.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            // If the city name is empty, searchPoi falls back to the center search around
            // centerLatLng.
            searchPoi(AppUserUtil.getCityName());
        }
    }

    @Override
    public void onItemClick(BasePoiItemModel poiItem) {
        // Brings the map back, but the search box stays visible and the search bar stays hidden
        // until onCancel.
        mapFrame.setVisibility(View.VISIBLE);
        searchBoxFragment.hideKeyboard();
        selectedPoi = poiItem;
        selectedLatLng = AMapUtil.toLatLng(poiItem.getLatLng());
        addressAdjustFragment.setLocating(false);
        addressAdjustFragment.moveCamera(selectedLatLng, true);
    }

    @Override
    public void onSearchTextChanged(String keyWord) {
        searchCondition.setKeyWord(keyWord);
        // Each text change starts a new async search and none are cancelled, so whichever response
        // arrives last fills the list.
        searchPoi(AppUserUtil.getCityName());
    }

    @Override
    public void onCancel() {
        searchLayout.setVisibility(View.VISIBLE);
        searchBoxFrame.setVisibility(View.GONE);
        mapFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchSubmit() {
    }

    @Override
    public void onSearchBoxTouched() {
        // Hides the map while the search box is being used; onItemClick or onCancel shows it
        // again.
        mapFrame.setVisibility(View.GONE);
    }

    @Override
    public void onLocationChange(LatLng latLng) {
        // The center search uses whatever keyword the search box last set, not only an empty one.
        centerLatLng = latLng;
        searchPoi("");
    }
}
