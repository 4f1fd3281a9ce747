/*
 * Shows a map with a fixed destination marker, gets the device position once, and draws a walking
 * or riding route from there to the destination. onAttach keeps the host app-bar activity;
 * onCreateView creates the map view, init sets up the map, destination marker, route search and
 * location client, and setupTitleBar puts a walk/ride toggle into the host's title bar. When a
 * location arrives, onLocationChanged stores it, adds a start marker and starts a route search;
 * the route callbacks redraw the map and write the trip duration into the matching toggle.
 * travelMode and the stored coordinates are shared by the toggle handlers and the location
 * callback, so switching mode re-routes from the last stored position.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.TitleDetailsMapBinding;
import com.rentafen.workbench.module.base.map.adapter.DetailsInfoWindowAdapter;
import com.rentafen.workbench.module.base.map.overlay.RideRouteOverlay;
import com.rentafen.workbench.module.base.map.overlay.WalkRouteOverlay;
import com.dortefen.wmda.autobury.WmdaAgent;

public class DetailsMapFragment extends BaseFragment implements AMapLocationListener, AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    private AMap aMap;
    private TitleDetailsMapBinding titleBinding;
    private AppBarActivity appBarActivity;
    private DetailsInfoWindowAdapter infoWindowAdapter;
    // 导航参数
    private String endLatitude = "31.238068";
    /**
     * Destination coordinates are kept as decimal strings and parsed again wherever they are used,
     * in init and in searchRoute.
     */
    private String endLongitude = "121.501654";

    /**
     * Both markers are replaced by the markers the route overlay returns after each drawn route.
     */
    private Marker startMarker;
    private Marker endMarker;
    private RouteSearch routeSearch;
    private LatLng endLatLng;
    /**
     * Created with the application context as soon as the fragment object is constructed, before
     * any view exists, and released in onDestroy.
     */
    public AMapLocationClient locationClient = new AMapLocationClient(GatherHelper.getContext());
    public AMapLocationClientOption locationOption;
    /**
     * Codes stored in travelMode: searchRoute sends a walk query for 1 and a ride query for 2.
     */
    private final int walkMode = 1;
    private final int rideMode = 2;

    // 当前选中的交通模式，默认步行模式
    private int travelMode = walkMode;

    /**
     * Last accepted position; both stay at the double default 0.0 until onLocationChanged accepts
     * a fix.
     */
    private double currentLatitude;
    private double currentLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    private AMapLocationClientOption createLocationOption() {
        // Asks for a single fix in battery-saving mode without GPS priority, with address details
        // that later fill the marker texts, a 30000 ms HTTP timeout, Wi-Fi scanning and the
        // location cache turned on.
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so the HTTP protocol applies to all location clients in
        // the process, not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (MapView) view.findViewById(R.id.map);
        // The map view needs its own onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // init depends on the map view created above, and setupTitleBar on appBarActivity, which
        // onAttach sets because a fragment is attached before its view is created.
        init();
        setupTitleBar();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppBarActivity host is kept; setupTitleBar puts the mode toggle into that host's
        // title bar.
        if (context instanceof AppBarActivity) {
            appBarActivity = (AppBarActivity) context;
        }
    }

    private void setupTitleBar() {
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.title_details_map, null, false);
        // Full-width, content-height params with centered gravity for the custom title view.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Walking starts selected, matching the default travelMode.
        titleBinding.walkIcon.setSelected(true);
        titleBinding.walkTimeTv.setSelected(true);
        titleBinding.walkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // A tap on the mode that is already selected does nothing, so no duplicate route
                // search is sent.
                if (titleBinding.walkIcon.isSelected()) return;
                titleBinding.walkTimeTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                // The icon is unselected when this line runs, so the toggle always selects it.
                titleBinding.walkIcon.setSelected(!titleBinding.walkIcon.isSelected());
                titleBinding.rideTimeTv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                titleBinding.rideIcon.setSelected(false);
                //选择步行模式
                travelMode = walkMode;
                // Re-routes from the stored position; before the first accepted fix that position
                // is still 0.0, 0.0.
                searchRoute(new LatLng(currentLatitude, currentLongitude));
            }
        });

        titleBinding.rideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Same steps as the walk toggle: ignore a repeat tap, swap the colors and
                // selection, set ride mode and route again.
                if (titleBinding.rideIcon.isSelected()) return;
                titleBinding.walkTimeTv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                titleBinding.walkIcon.setSelected(false);
                titleBinding.rideTimeTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                titleBinding.rideIcon.setSelected(!titleBinding.rideIcon.isSelected());
                //选择骑行模式
                travelMode = rideMode;
                searchRoute(new LatLng(currentLatitude, currentLongitude));
            }
        });
        appBarActivity.setCustomTitleView(titleBinding.getRoot(), layoutParams);
    }


    private void init() {
        //初始化地图控制器对象
        if (mapView != null) {
            aMap = mapView.getMap();
            initMap();
        }
        // A destination string that cannot be parsed is logged and reported with a toast, and no
        // destination marker is added.
        try {
            // 初始终点,设置终点参数
            endLatLng = new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
            // The destination marker has its info window enabled so that onLocationChanged can
            // fill it with the device's district and address and show it.
            endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude))).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_zd)));
            endMarker.setInfoWindowEnable(true);
        } catch (NumberFormatException e) {
            Log.e("ClassCastException", "endLatitude or endLongitude value type is not Double");
            PopupUtils.showShortToast("数据加载有误");
        }

        // Route results come back asynchronously through this fragment's on...RouteSearched
        // callbacks.
        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);

        // The listener and the option have to be set before startLocation; the option asks for a
        // single fix.
        locationClient.setLocationListener(this);
        initLocationOption();
        // 为客户端设置参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void initLocationOption() {
        locationOption = createLocationOption();

    }

    private void initMap() {
        // Info windows are drawn by DetailsInfoWindowAdapter, the click listener lets a map tap
        // hide the destination window, and the built-in my-location layer and button are turned
        // on.
        infoWindowAdapter = new DetailsInfoWindowAdapter(getContext());
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view and the location client are released together with the fragment.
        mapView.onDestroy();
        locationClient.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view has to receive the fragment's resume, pause and save-state calls to keep
        // rendering and to keep its state.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void searchRoute(LatLng latLngStart) {
        // The destination is parsed again from the two strings rather than taken from endLatLng.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(latLngStart.latitude, latLngStart.longitude),
                new LatLonPoint(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude)));
        // Only walk and ride are handled; each query ends in onWalkRouteSearched or
        // onRideRouteSearched.
        if (travelMode == walkMode) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);
        } else if (travelMode == rideMode) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * No bus or drive query is ever sent here, so these two callbacks have no body.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Code 1000 is handled as success; any other code is shown as a raw number in a toast, and
        // a null or empty path list shows the no-result message.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // clear removes every marker and line, including the earlier route; the
                    // overlay receives the current marker references, and the markers it returns
                    // replace the fields, so later searches and map clicks act on the overlay's
                    // markers.
                    aMap.clear();
                    // Only the first path is drawn, and its duration, cast to int, is formatted
                    // into the walk label.
                    final WalkPath walkPath = result.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(getContext(),
                            aMap, walkPath, startMarker, endMarker);
                    walkRouteOverlay.clearOverlay();
                    walkRouteOverlay.drawRoute();
                    walkRouteOverlay.zoomToSpan();
                    startMarker = walkRouteOverlay.getStartMarker();
                    endMarker = walkRouteOverlay.getEndMarker();
                    titleBinding.walkTimeTv.setText(AMapUtil.formatDuration((int) walkPath.getDuration()));
                } else {
                    PopupUtils.showShortToast(R.string.no_result);
                }
            } else {
                PopupUtils.showShortToast(R.string.no_result);
            }
        } else {
            PopupUtils.showShortToast(String.valueOf(errorCode));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Mirrors the walking callback, but draws a ride path and writes the ride duration.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    aMap.clear();
                    final RidePath ridePath = result.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(getContext(),
                            aMap, ridePath, startMarker, endMarker);
                    rideRouteOverlay.clearOverlay();
                    rideRouteOverlay.drawRoute();
                    rideRouteOverlay.zoomToSpan();
                    startMarker = rideRouteOverlay.getStartMarker();
                    endMarker = rideRouteOverlay.getEndMarker();
                    titleBinding.rideTimeTv.setText(AMapUtil.formatDuration((int) ridePath.getDuration()));
                } else {
                    PopupUtils.showShortToast(R.string.no_result);
                }
            } else {
                PopupUtils.showShortToast(R.string.no_result);
            }
        } else {
            PopupUtils.showShortToast(String.valueOf(errorCode));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // When the mockOff preference is true, the fix is overwritten with the stored
            // mockLatlngLatitude and mockLatlngLongtitude values.
            if (Preference.getBoolean("mockOff", false)) {
                //自定义修改的位置
                double mockLatlngLatitude = Preference.getDouble("mockLatlngLatitude");
                double mockLatlngLongtitude = Preference.getDouble("mockLatlngLongtitude");
                location.setLatitude(mockLatlngLatitude);
                location.setLongitude(mockLatlngLongtitude);
            }
            // A failed fix, with an error code other than 0, is dropped only while mockOff is
            // false; with it on, the overwritten coordinates are used even for a failed fix.
            if (!Preference.getBoolean("mockOff", false) && location.getErrorCode() != 0) {
                return;
            }

            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            // The destination marker shows the device's address and district in its info window,
            // and then a start marker is added at the device position before the route is
            // requested from there.
            endMarker.setSnippet(location.getAddress());
            endMarker.setTitle(location.getDistrict());
            endMarker.showInfoWindow();
            //定位成功后添加起点标记
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .title(location.getDistrict())
                    .snippet(location.getAddress())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_qd)));
            //计算路径
            searchRoute(new LatLng(currentLatitude, currentLongitude));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map hides the destination info window shown after the location fix.
        endMarker.hideInfoWindow();
    }
}
