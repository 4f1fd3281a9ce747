/*
 * Shows a route map from the device's current position to a house location passed in the fragment
 * arguments, with a walk or ride line and a hand-off to external navigation. onCreate reads the
 * arguments and builds the custom action bar, and onCreateView adds the end marker. The first
 * location fix adds the start marker and starts both async route searches, once per fragment. Each
 * search callback builds its overlay, fills its duration text, enables its tab and navigation, and
 * calls drawRideLine, which shows walk or ride according to the routeType set by the tab clicks.
 * onAttach must supply an AppBarActivity before onCreate runs.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.rentafen.android.commonutils.DisplayUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.TitleDetailsMapBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.map.adapter.DetailsInfoWindowAdapter;
import com.rentafen.android.gatherer.module.base.map.overlay.RideRouteOverlay;
import com.rentafen.android.gatherer.module.base.map.overlay.WalkRouteOverlay;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司识别视图地图定位展示界面
 */
public class CompanyHouseDetailsMapFragment extends BaseMapFragment implements RouteSearch.OnRouteSearchListener {

    /**
     * Custom action bar binding, inflated in initCustomerTitle; the route callbacks write
     * durations into it and make its tabs clickable.
     */
    private TitleDetailsMapBinding titleDetailsMapBinding;
    /**
     * Host activity, stored in onAttach only when it is an AppBarActivity; the title setup and
     * recordLog in onCreate call methods on it.
     */
    private AppBarActivity context;
    /**
     * Info window adapter, created in onCreateView before addMarker because addMarker passes it
     * the community name.
     */
    private DetailsInfoWindowAdapter adapter;

    private final int ROUTE_TYPE_WALK = 1;//步行类型
    private final int ROUTE_TYPE_RIDE = 2;//骑行类型
    private final int ROUTE_TYPE_ALL = 3;//显示两种跳转
    /**
     * drawRideLine treats every value other than ROUTE_TYPE_RIDE as walk, so this default shows
     * the walk line, which matches the walk tab being preselected in initCustomerTitle.
     */
    private int routeType = ROUTE_TYPE_ALL;//路线规划类型，默认为显示两种路线

    /**
     * Created in onCreate with this fragment as listener, so results arrive in onWalkRouteSearched
     * and onRideRouteSearched.
     */
    private RouteSearch mRouteSearch;
    /**
     * Filled from the location fix in onLocated, and updated only while isFirstLoading is true.
     */
    private double startLatitude;
    private double startLongitude;
    /**
     * End coordinates are kept as strings and parsed in addMarker and initGuideLine; these initial
     * values remain only when the arguments lack the LATITUDE key.
     */
    private String endLatitude = "31.238068";
    private String endLongitude = "121.501654";
    private String endAddress;
    private String endCommunityName;
    /**
     * Read from HOUSE_TYPE; 1 and 2 pick different tracking events, and the value is also passed
     * to the info window adapter. It stays 0 when the arguments hold no coordinates.
     */
    private int type;
    private String houseId;

    //公司识别列表跳转传入参数
    public static final String LATITUDE = "endLatitude";
    public static final String LONGITUDE = "endLongitude";
    public static final String ADDRESS = "address";
    public static final String COMMUNITY_NAME = "communityName";
    public static final String HOUSE_TYPE = "houseType";
    public static final String HOUSE_ID = "houseId";
    /**
     * Cleared by initGuideLine, so the route searches are issued at most once per fragment.
     */
    private boolean isFirstLoading = true;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Each overlay stays null until its search returns a path; drawRideLine skips null overlays.
     */
    private WalkRouteOverlay walkRouteOverlay;
    private RideRouteOverlay rideRouteOverlay;
    private OnMapBaseOperation listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
        initCustomerTitle();//初始化自定义ActionBar
        // getEndPosition must run before recordLog, which reads the type and houseId filled from
        // the arguments.
        getEndPosition();
        recordLog();
    }

    /**
     * Sends a page-view event with houseId under "vpid". Types 1 and 2 choose the event, and any
     * other type sends nothing. The launching intent is read through context, so onAttach must
     * have stored the host.
     */
    private void recordLog() {
        Map<String, Object> param = new HashMap<>();
        param.put("vpid", houseId);
        switch (type) {
            case 1:
                EventTracker.track(TrackEvents.MAP_PAGE_VIEW_TYPE_ONE, IntentFactory.getSource(context.getIntent()), param);
                break;
            case 2:
                EventTracker.track(TrackEvents.MAP_PAGE_VIEW_TYPE_TWO, IntentFactory.getSource(context.getIntent()), param);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The type is set before the adapter is attached to the map, and the adapter exists before
        // addMarker hands it the community name.
        adapter = new DetailsInfoWindowAdapter(getContext());
        adapter.setType(type);
        setInfoWindowAdapter(adapter);
        addMarker();
        initOperationListener();
        return view;
    }

    @Override
    public void addCustomerOption(AMapLocationClientOption locationOption) {
        // Fixes repeat every 2000 ms, so onLocated is called again and again; only calls made
        // while isFirstLoading is set do any work.
        locationOption.setOnceLocation(false); //单次还是多次定位
        locationOption.setInterval(2000);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        getaMap().setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
    }

    /**
     * 进入该界面传递终点经纬度和位置
     */
    public void getEndPosition() {
        // Arguments must be set. All six values are read only when LATITUDE is present, so a
        // missing longitude becomes null and addMarker then skips the end marker.
        Bundle bundle = getArguments();
        if (bundle.containsKey(LATITUDE)) {
            endLatitude = bundle.getString(LATITUDE);
            endLongitude = bundle.getString(LONGITUDE);
            endAddress = bundle.getString(ADDRESS);
            endCommunityName = bundle.getString(COMMUNITY_NAME);
            type = bundle.getInt(HOUSE_TYPE);
            houseId = bundle.getString(HOUSE_ID);
        }

    }

    private void addMarker() {
        // If either string is empty, no marker is added. A non-numeric value throws
        // NumberFormatException, which is caught and shown as a toast. In both cases endMarker
        // stays null, so onLocated centers on the start point and no route is searched.
        try {
            if (!TextUtils.isEmpty(endLatitude) && !TextUtils.isEmpty(endLongitude)) {
                endMarker = getaMap().addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude)))
                        .title("终点").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_zd)));
                // The title given in the options is replaced right away by the community name, and
                // the address becomes the snippet.
                endMarker.setTitle(endCommunityName);
                endMarker.setSnippet(endAddress);
                endMarker.setInfoWindowEnable(true);
                // Opened at once; a map click hides it through onMapClick.
                endMarker.showInfoWindow();
                endMarker.setObject(endCommunityName);
                adapter.setCommunityName(endCommunityName);
                setZoomLevelAndFocusCenterPoint(endMarker.getPosition(), 16);
            }
        } catch (NumberFormatException e) {
            Log.e("ClassCastException", "endLatitude or endLongitude value type is not Double");
            ToastUtil.show("数据加载有误");
        }
    }


    /**
     * 地图基本操作监听器
     */
    private void initOperationListener() {
        // Only map click, location and custom-locate events are handled; the other callbacks are
        // empty.
        listener = new OnMapBaseOperation() {
            @Override
            public void onMapStatusChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onMapClick(LatLng latLng) {
                if (endMarker != null) {
                    endMarker.hideInfoWindow();
                }
            }


            @Override
            public void onLocated(AMapLocation location) {
                // On the first fix with an end marker, the start marker is added and initGuideLine
                // clears isFirstLoading, so the check below is false and later fixes do nothing.
                // Without an end marker, the camera centers on the start and the flag stays set;
                // later fixes then only refresh startLatitude and startLongitude, because
                // startMarker already exists.
                if (isFirstLoading) {
                    startLatitude = location.getLatitude();
                    startLongitude = location.getLongitude();
                    if (startMarker == null) {
                        startMarker = getaMap().addMarker(new MarkerOptions().position(new LatLng(startLatitude, startLongitude)).
                                title(location.getDistrict())
                                .snippet(location.getAddress())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_qd)));
                        // The district and address set above stay on the marker, but its info
                        // window is disabled.
                        startMarker.setInfoWindowEnable(false);
                        if (endMarker != null) {
                            initGuideLine(new LatLng(startLatitude, startLongitude));
                        } else {
                            setZoomLevelAndFocusCenterPoint(startMarker.getPosition(), 16);
                        }
                    }
                    if (endMarker != null && isFirstLoading) {
                        initGuideLine(new LatLng(startLatitude, startLongitude));
                    }
                }
            }

            @Override
            public void onLocatedCustom() {
                // Recenters on the start marker at zoom 16; before the first fix this does
                // nothing.
                if (startMarker != null) {
                    setZoomLevelAndFocusCenterPoint(startMarker.getPosition(), 16);
                }
            }

            @Override
            public void onMarkerClick(Marker marker) {

            }

            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onMapChange(CameraPosition cameraPosition) {

            }
        };
        setOnMapBaseOperation(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppBarActivity) {
            this.context = (AppBarActivity) context;
        }
    }

    /**
     * 初始化自定义ActionBar视图
     */
    private void initCustomerTitle() {
        // Inflated without a parent because the root is handed to the activity as a custom title
        // view at the end of this method.
        titleDetailsMapBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.title_details_map, null, false);
        DisplayUtil.getScreenSize(context.getWindowManager());
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Walk starts selected to match the default routeType, which draws the walk line.
        titleDetailsMapBinding.walkIcon.setSelected(true);
        titleDetailsMapBinding.walkTimeText.setSelected(true);
        //步行listener
        titleDetailsMapBinding.walkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when walk is already selected. Otherwise walk gets the highlight colour
                // and selection, ride is cleared, and the lines are redrawn. The guard means the
                // toggle below always sets true.
                if (!titleDetailsMapBinding.walkIcon.isSelected()) {
                    titleDetailsMapBinding.walkTimeText.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    titleDetailsMapBinding.walkIcon.setSelected(!titleDetailsMapBinding.walkIcon.isSelected());
                    titleDetailsMapBinding.rideTimeText.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    titleDetailsMapBinding.rideIcon.setSelected(false);
                    //设置为步行
                    routeType = ROUTE_TYPE_WALK;
                    // drawRideLine chooses the line by routeType, so with ROUTE_TYPE_WALK it hides
                    // ride and shows walk.
                    drawRideLine();
                }
            }
        });

        //骑行listener
        titleDetailsMapBinding.rideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the walk handler: it selects ride and redraws with ROUTE_TYPE_RIDE.
                if (!titleDetailsMapBinding.rideIcon.isSelected()) {
                    titleDetailsMapBinding.walkTimeText.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                    titleDetailsMapBinding.walkIcon.setSelected(false);
                    titleDetailsMapBinding.rideTimeText.setTextColor(getResources().getColor(R.color.jkjOGColor));
                    titleDetailsMapBinding.rideIcon.setSelected(!titleDetailsMapBinding.rideIcon.isSelected());
                    //设置为骑行
                    routeType = ROUTE_TYPE_RIDE;
                    drawRideLine();
                }
            }
        });

        //路线跳转listener
        titleDetailsMapBinding.navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without an end marker. Type 1 tracks the type-one event, and every
                // other type, including 0, tracks type two.
                if (endMarker != null) {
                    CommunityLocationUtil.openNavigation(endMarker.getPosition(), endCommunityName);
                    if (type == 1) {
                        EventTracker.track(TrackEvents.MAP_NAVIGATE_CLICK_TYPE_ONE);
                    } else {
                        EventTracker.track(TrackEvents.MAP_NAVIGATE_CLICK_TYPE_TWO);
                    }
                }
            }
        });
        // Navigation stays unclickable until a walk or ride search returns a path.
        titleDetailsMapBinding.navigationLayout.setClickable(false);
        context.setCustomTitleView(titleDetailsMapBinding.getRoot(), params);
    }

    /**
     * 初始化路线
     *
     * @param startPotint 起点
     */
    private void initGuideLine(LatLng startPotint) {
        // Cleared first so that onLocated does not issue the searches again.
        isFirstLoading = false;
        //步行
        LatLonPoint mStartPoint = new LatLonPoint(startPotint.latitude, startPotint.longitude);
        // Called only when endMarker exists, so addMarker has already parsed these strings.
        LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));

        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(mFromAndTo);
        // Both queries are asynchronous and share one FromAndTo. Their callbacks may come in
        // either order, and each one redraws through drawRideLine.
        mRouteSearch.calculateWalkRouteAsyn(query);
        //骑行
        RouteSearch.RideRouteQuery query1 = new RouteSearch.RideRouteQuery(mFromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query1);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkROuteResult, int i) {
        // A non-success code shows "error" plus the code through the gatherer ToastUtil. A null
        // result, a null path list or an empty list shows no_result.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (walkROuteResult != null && walkROuteResult.getPaths() != null) {

                // Only the first path is used. An empty list shows the no-result toast.
                if (walkROuteResult.getPaths().size() > 0) {
                    WalkPath mWalkPath = walkROuteResult.getPaths().get(0);
                    // The overlay reuses the existing start and end markers.
                    walkRouteOverlay = new WalkRouteOverlay(getContext(), getaMap(), mWalkPath, startMarker,
                            endMarker);
                    // The duration of the first path is cast to int and formatted into the walk
                    // tab text.
                    titleDetailsMapBinding.walkTimeText.setText(CommunityLocationUtil.formatDuration((int) mWalkPath.getDuration()));
                    titleDetailsMapBinding.walkLayout.setClickable(true);
                    titleDetailsMapBinding.navigationLayout.setClickable(true);
                    // Redraws so that the walk line appears now when walk or the default type is
                    // selected.
                    drawRideLine();
                } else {
                    ToastUtil.show(R.string.no_result);
                }

            } else {
                ToastUtil.show(R.string.no_result);
            }
        } else {
            com.rentafen.android.gatherer.utils.ToastUtil.show("error" + i);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        // Handled the same way as the walk callback, but for the ride tab and overlay.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {

                if (rideRouteResult.getPaths().size() > 0) {
                    RidePath mRidePath = rideRouteResult.getPaths().get(0);
                    rideRouteOverlay = new RideRouteOverlay(getContext(), getaMap(), mRidePath, startMarker,
                            endMarker);
                    titleDetailsMapBinding.rideTimeText.setText(CommunityLocationUtil.formatDuration((int) mRidePath.getDuration()));
                    titleDetailsMapBinding.rideLayout.setClickable(true);
                    titleDetailsMapBinding.navigationLayout.setClickable(true);
                    // Shows the ride line only when ride is currently selected; otherwise the walk
                    // line is redrawn.
                    drawRideLine();
                } else {
                    ToastUtil.show(R.string.no_result);
                }
            } else {
                ToastUtil.show(R.string.no_result);
            }
        } else {
            com.rentafen.android.gatherer.utils.ToastUtil.show("error" + i);
        }
    }

    /**
     * Ride shows the ride line and hides walk; every other routeType shows walk. Each overlay is
     * touched only if it exists, so a line appears as soon as its own search has succeeded.
     */
    private void drawRideLine() {
        if (routeType == ROUTE_TYPE_RIDE) {
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeLineFromMap();
            }
            if (rideRouteOverlay != null) {
                // Removed before it is added again, because this method runs after every search
                // result and every tab click.
                rideRouteOverlay.removeLineFromMap();
                rideRouteOverlay.addToMap();
            }
        } else {
            if (rideRouteOverlay != null) {
                rideRouteOverlay.removeLineFromMap();
            }
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeLineFromMap();
                walkRouteOverlay.addToMap();
            }
        }
    }
}
