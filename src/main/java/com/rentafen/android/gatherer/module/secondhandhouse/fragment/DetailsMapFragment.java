/*
 * Shows a map route from the device's location to one end point, walking or cycling. In
 * onCreateView, init sets up the map, places the end marker from the end coordinate strings and
 * starts a one-shot location request, and initCustomerTitle installs the walk and ride title bar.
 * onLocationChanged stores the start point, adds a start marker and calls initGuideLine, which
 * starts an asynchronous search for the current routeType. The search callbacks redraw the map
 * with a route overlay and write the duration into the title. The fragment forwards lifecycle
 * calls to its MapView.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.binding.TitleDetailsMapBinding;
import com.rentafen.android.gatherer.module.base.map.adapter.DetailsInfoWindowAdapter;
import com.rentafen.android.gatherer.module.base.map.overlay.RideRouteOverlay;
import com.rentafen.android.gatherer.module.base.map.overlay.WalkRouteOverlay;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;

public class DetailsMapFragment extends BaseFragment implements AMapLocationListener, AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Argument keys read by getEndPosition; their values are strings that are parsed as doubles
     * wherever the end point is used.
     */
    public static final String LATITUDE = "endLatitude";
    public static final String LONGITUDE = "endLongitude";

    private TitleDetailsMapBinding titleDetailsMapBinding;

    // 路线搜索
    private RouteSearch mRouteSearch;

    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = new AMapLocationClient(GatherApp.getAppContext());
    // 声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    // 开始坐标点
    private double startLatitude;
    /**
     * Start coordinates stay 0.0 until onLocationChanged stores a fix, and the route buttons
     * search from whatever values are held.
     */
    private double startLongitude;

    /**
     * Set in init to the parsed end point; callers can read or replace it through the getter and
     * setter.
     */
    private LatLng position;

    // 结束坐标点
    private String endLatitude = "31.238068";
    /**
     * Default end coordinates, used until getEndPosition overwrites them. They are parsed again on
     * every route search.
     */
    private String endLongitude = "121.501654";

    private MapView mapView;
    private AMap aMap;
    private  DetailsInfoWindowAdapter adapter;

    private Marker startMarker;
    /**
     * Both markers are handed to each route overlay and replaced by the overlay's own markers
     * after it draws, because aMap.clear removes the old ones.
     */
    private Marker endMarker;

    private final int ROUTE_TYPE_WALK = 1;//步行
    private final int ROUTE_TYPE_RIDE = 2;//骑行

    /**
     * Starts as walking, to match the walk icon that initCustomerTitle marks as selected.
     */
    private int routeType = ROUTE_TYPE_WALK;

    // 上下文
    private AppBarActivity context;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 获取器默认的定位对象
    private AMapLocationClientOption getDefaultOption() {
        // Builds a one-shot, battery-saving request that asks for the address. The protocol is set
        // through a static call, so it applies to the location client class rather than to this
        // option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为省电模式 Battery_Saving
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否使用gps
        mOption.setGpsFirst(false);
        // 设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        // 设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        // 设置是否单次定位
        mOption.setOnceLocation(true);
        // 设置是否等待wifi刷新
        mOption.setOnceLocationLatest(false);
        // 设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        mOption.setSensorEnable(false);
        // 设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // 设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * @return the contentView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView.onCreate has to receive the saved state before init calls getMap on this view.
        mapView.onCreate(savedInstanceState);

        // init needs mapView assigned above; the title bar is installed after the location request
        // has started.
        init();
        initCustomerTitle();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppBarActivity) {
            // Other hosts leave context null, and initCustomerTitle then cannot install the title
            // view.
            this.context = (AppBarActivity) context;
        }
    }

    private void initCustomerTitle() {
        // The title is inflated with no parent and then attached to the action bar through
        // centred, full-width layout parameters.
        titleDetailsMapBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.title_details_map, null, false);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        titleDetailsMapBinding.walkIcon.setSelected(true);
        titleDetailsMapBinding.walkTime.setSelected(true);
        titleDetailsMapBinding.walkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already selected walk button does nothing, so no repeat search
                // starts. Otherwise the colours and selection swap, routeType becomes walking and
                // a search starts from the last stored start point.
                if (!titleDetailsMapBinding.walkIcon.isSelected()) {
                    titleDetailsMapBinding.walkTime.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    titleDetailsMapBinding.walkIcon.setSelected(!titleDetailsMapBinding.walkIcon.isSelected());
                    titleDetailsMapBinding.rideTime.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    titleDetailsMapBinding.rideIcon.setSelected(false);
                    routeType = ROUTE_TYPE_WALK;
                    initGuideLine(new LatLng(startLatitude, startLongitude));
                }
            }
        });
        titleDetailsMapBinding.rideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the walk handler: switches the colours and selection to riding, sets
                // routeType to riding and searches again.
                if (!titleDetailsMapBinding.rideIcon.isSelected()) {
                    titleDetailsMapBinding.walkTime.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    titleDetailsMapBinding.walkIcon.setSelected(false);
                    titleDetailsMapBinding.rideTime.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    titleDetailsMapBinding.rideIcon.setSelected(!titleDetailsMapBinding.rideIcon.isSelected());
                    routeType = ROUTE_TYPE_RIDE;
                    initGuideLine(new LatLng(startLatitude, startLongitude));
                }
            }
        });
        // This needs context, which is set only when the host is an AppBarActivity.
        context.setCustomTitleView(titleDetailsMapBinding.getRoot(), layoutParams);
    }

    public void getEndPosition() {
        // Overwrites the end coordinates with the argument strings. The end marker and position
        // are built in init, but initGuideLine reads these fields on every search, so the order of
        // calls decides which values each one sees.
        Bundle bundle = getArguments();
        endLatitude = bundle.getString(LATITUDE);
        endLongitude = bundle.getString(LONGITUDE);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // 设置地图基本属性
        if (mapView != null) {
            // With no map view, aMap stays null and the marker code below cannot run.
            aMap = mapView.getMap();
            setUpMap();
        }
        try {
            // If either string is not a number, the catch logs it and shows a toast. Neither
            // position nor the end marker is set, yet route search and location setup below still
            // run.
            position = new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
            endMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude)))
                    .title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_zd)));
            endMarker.setInfoWindowEnable(true);
        }catch (NumberFormatException e){
            Log.e("ClassCastException","endLatitude or endLongitude value type is not Double");
            ToastUtil.showToast("数据加载有误");
        }
        // The route search listener must be registered before any search; its results arrive in
        // the on...RouteSearched callbacks of this class.
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        initOption();
        mLocationClient.setLocationOption(mLocationOption);
        // The option asks for a single fix, so one start normally leads to one onLocationChanged
        // call.
        mLocationClient.startLocation();

    }

    // 初始化定位属性
    private void initOption() {//初始化定位参数
        mLocationOption = getDefaultOption();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Info windows use DetailsInfoWindowAdapter. Map taps come back to onMapClick, and the
        // built-in my-location layer and button are turned on.
        adapter = new DetailsInfoWindowAdapter(getContext());
        aMap.setInfoWindowAdapter(adapter);
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView and the location client are destroyed together with the fragment.
        mapView.onDestroy();
        mLocationClient.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * 按当前路线类型搜索到终点的路线
     * @param start 起点
     */
    private void initGuideLine(LatLng start) {
        LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
        // The end point is parsed again from the strings on each call, so a later change to
        // endLatitude or endLongitude moves the route end.
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only the two known route types start a search. The reply comes back in
        // onWalkRouteSearched or onRideRouteSearched.
        if (routeType == ROUTE_TYPE_WALK) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(query);
        } else if (routeType == ROUTE_TYPE_RIDE) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // 1000 表示搜索成功
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Clearing the map removes every marker and any earlier route before the first
                    // returned path is drawn.
                    aMap.clear();
                    final WalkPath walkPath = result.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(getContext(), aMap, walkPath, startMarker, endMarker);
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    // The overlay's markers replace the old references, so later info-window calls
                    // act on markers that are on the map.
                    startMarker = walkRouteOverlay.getStartMarker();
                    endMarker = walkRouteOverlay.getEndMarker();
                    // The path duration is cast to int before formatting, so any fraction is
                    // dropped.
                    titleDetailsMapBinding.walkTime.setText(CommunityLocationUtil.formatDuration((int) walkPath.getDuration()));
                } else {
                    ToastUtil.showToast(R.string.no_result);
                }
            } else {
                ToastUtil.showToast(R.string.no_result);
            }
        } else {
            // Any code other than success is shown as its bare number.
            ToastUtil.showToast(String.valueOf(rCode));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // 1000 表示搜索成功
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    aMap.clear();
                    final RidePath ridePath = result.getPaths().get(0);
                    // Same flow as the walk callback, using the first ride path and writing the
                    // duration into the ride label.
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(getContext(), aMap, ridePath, startMarker, endMarker);
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    startMarker = rideRouteOverlay.getStartMarker();
                    endMarker = rideRouteOverlay.getEndMarker();
                    titleDetailsMapBinding.rideTime.setText(CommunityLocationUtil.formatDuration((int) ridePath.getDuration()));
                } else {
                    ToastUtil.showToast(R.string.no_result);
                }

            } else {
                ToastUtil.showToast(R.string.no_result);
            }
        } else {
            ToastUtil.showToast(String.valueOf(rCode));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // When the "mockOff" preference is true, the fix is replaced by the stored
            // coordinates, and the error-code check below is skipped, so the stored point is used
            // even when the fix itself failed.
            boolean mockOff = SharedPrefs.getBoolean("mockOff", false);
            if (mockOff) {
                double lat = SharedPrefs.getDouble("mockLatlngLatitude");
                double lon = SharedPrefs.getDouble("mockLatlngLongtitude");
                amapLocation.setLatitude(lat);
                amapLocation.setLongitude(lon);
            }
            if (!mockOff && amapLocation.getErrorCode() != 0) {
                // With the preference false, any non-zero error code drops the fix, and the start
                // point and markers stay as they were.
                return;
            }
            startLatitude = amapLocation.getLatitude();
            startLongitude = amapLocation.getLongitude();
            // The end marker's info window shows the located address and district, and is opened
            // at once.
            endMarker.setSnippet(amapLocation.getAddress());
            endMarker.setTitle(amapLocation.getDistrict());
            endMarker.showInfoWindow();
            // Adds the start marker at the fix; the route overlay later replaces it.
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))
                    .title(amapLocation.getDistrict())
                    .snippet(amapLocation.getAddress())
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_page_qd)));
            // The first route search uses the current routeType, which is walking unless the title
            // bar changed it.
            initGuideLine(new LatLng(startLatitude, startLongitude));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap anywhere on the map closes the end marker's info window.
        endMarker.hideInfoWindow();
    }
}
