/*
 * Shows a house's location on a map as an end marker, follows the user's position, and on the
 * first location fix asks for walking and riding routes from there to the house, then draws one of
 * them. Setup is split between onCreate (title bar with mode buttons, reading arguments, page-view
 * tracking) and onCreateView (info window adapter, end marker, map callbacks). Location updates
 * reach the map operation listener, which places the start marker and starts both asynchronous
 * route searches once. The search callbacks build overlays, fill in durations and enable buttons,
 * and switchRouteOverlay draws the route for selectedMode.
 */
package com.rentafen.workbench.module.base.map.fragment;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.utils.UIUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.TitleDetailsMapBinding;
import com.rentafen.workbench.module.base.map.adapter.DetailsInfoWindowAdapter;
import com.rentafen.workbench.module.base.map.overlay.RideRouteOverlay;
import com.rentafen.workbench.module.base.map.overlay.WalkRouteOverlay;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public class CompanyHouseDetailsMapFragment extends BaseMapFragment implements RouteSearch.OnRouteSearchListener {

    /**
     * Runs the walk and ride searches; results come back to onWalkRouteSearched and
     * onRideRouteSearched because this fragment is registered as its listener in onCreate.
     */
    private RouteSearch routeSearch;
    /**
     * Each overlay is built from the first path of a successful search and stays null until then;
     * switchRouteOverlay skips null overlays.
     */
    private WalkRouteOverlay walkOverlay;
    private RideRouteOverlay rideOverlay;

    private OnMapBaseOperation mapOperation;
    private AppBarActivity activity;
    private TitleDetailsMapBinding binding;

    private DetailsInfoWindowAdapter infoWindowAdapter;

    /**
     * MODE_DEFAULT matches no branch of its own in switchRouteOverlay, so it draws the walk route
     * just like MODE_WALK, which fits the walk icon being preselected in initViews.
     */
    private final int MODE_WALK = 1;
    private final int MODE_RIDE = 2;
    private final int MODE_DEFAULT = 3;
    private int selectedMode = MODE_DEFAULT;

    /**
     * Written only while autoRoute is true, so after the search these hold the fix the routes were
     * built from.
     */
    private double startLatitude;
    private double startLongitude;

    private String communityName;
    /**
     * House type from the houseType argument; 1 and 2 pick the page-view events, and the
     * navigation click sends one event for 1 and another for any other value.
     */
    private int type;
    private String houseId;
    private String address;

    /**
     * Decimal-degree strings kept when the arguments have no endLatitude key; they are parsed both
     * for the end marker and for the route's end point.
     */
    private String endLatitude = "31.238068";
    private String endLongitude = "121.501654";

    /**
     * startMarker is created on the first location fix and endMarker from the end coordinates;
     * both are passed into the route overlays.
     */
    private Marker startMarker;
    private Marker endMarker;

    // Routes are searched only once, on the first location update with an end point
    private boolean autoRoute = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);

        // initViews runs before readArguments, so the title bar is built before type and
        // coordinates are known; initViews and trackPageView both use the activity stored in
        // onAttach.
        initViews();
        readArguments();
        trackPageView();
    }

    /**
     * Sends a page-view event with the house id under vpid; a type other than 1 or 2 sends
     * nothing.
     */
    private void trackPageView() {
        Map<String, Object> params = new HashMap<>();
        params.put("vpid", houseId);
        switch (type) {
            case 1:
                UserUtil.trackPageViewWithParams(LogAction.MAP_PAGE_VIEW_FIRST_TYPE, LogUtils.getLogSource(activity.getIntent()), params);
                break;
            case 2:
                UserUtil.trackPageViewWithParams(LogAction.MAP_PAGE_VIEW_SECOND_TYPE, LogUtils.getLogSource(activity.getIntent()), params);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter must exist before addEndMarker, which passes the community name to it.
        infoWindowAdapter = new DetailsInfoWindowAdapter(getContext());
        infoWindowAdapter.setType(type);
        setInfoWindowAdapter(infoWindowAdapter);
        addEndMarker();
        initMapOperation();
        return view;
    }

    /**
     * Places the end marker with the community name as title and the address as snippet, opens its
     * info window and centers the camera on it at zoom 16. With an empty coordinate no marker is
     * added; a non-numeric one is caught and a short toast is shown. In both cases endMarker stays
     * null, so no route search or navigation happens.
     */
    private void addEndMarker() {
        try {
            if (!TextUtils.isEmpty(endLatitude) && !TextUtils.isEmpty(endLongitude)) {
                endMarker = getMap().addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude))).title("终点")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_zd)));
                endMarker.setTitle(communityName);
                endMarker.setSnippet(address);
                endMarker.setInfoWindowEnable(true);
                endMarker.showInfoWindow();
                endMarker.setObject(communityName);
                infoWindowAdapter.setCommunityName(communityName);
                moveCameraTo(endMarker.getPosition(), 16);
            }
        } catch (NumberFormatException e) {
            Log.e("ClassCastException", "endLatitude or endLongitude value type is not Double");
            PopupUtils.showShortToast("数据加载有误");
        }
    }

    @Override
    public void setLocationOption(AMapLocationClientOption option) {
        // Asks for repeated fixes every 2000 ms instead of a single one, so the start marker and
        // route search can follow the first usable fix.
        option.setOnceLocation(false);
        option.setInterval(2000);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        getMap().setMyLocationStyle(myLocationStyle);
    }

    /**
     * Copies end point, address, community name, type and house id only when endLatitude is
     * present; otherwise the default coordinates stay and the other fields keep null or 0.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("endLatitude")) {
            endLatitude = bundle.getString("endLatitude");
            endLongitude = bundle.getString("endLongitude");
            address = bundle.getString("address");
            communityName = bundle.getString("communityName");
            type = bundle.getInt("houseType");
            houseId = bundle.getString("houseId");
        }
    }

    private void initMapOperation() {
        mapOperation = new OnMapBaseOperation() {
            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on the map closes the end marker's info window.
                if (endMarker != null) {
                    endMarker.hideInfoWindow();
                }
            }

            @Override
            public void onMarkerClick(Marker marker) {
            }

            @Override
            public void onLocateClick() {
                // Recenters on the start marker at zoom 16; before the first fix there is no
                // marker and the tap does nothing.
                if (startMarker != null) {
                    moveCameraTo(startMarker.getPosition(), 16);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onMyLocationChanged(AMapLocation location) {
                if (!autoRoute) {
                    return;
                }
                startLatitude = location.getLatitude();
                startLongitude = location.getLongitude();
                // The start marker is added only once and shows no info window; the camera jumps
                // to it only when there is no end marker to keep in view.
                if (startMarker == null) {
                    startMarker = getMap().addMarker(new MarkerOptions().position(new LatLng(startLatitude, startLongitude)).title(location.getDistrict())
                            .snippet(location.getAddress()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_qd)));
                    startMarker.setInfoWindowEnable(false);
                    if (endMarker == null) {
                        moveCameraTo(startMarker.getPosition(), 16);
                    }
                }

                // The only route search; it clears autoRoute, so later fixes return early above.
                if (endMarker != null) {
                    searchRoutes(new LatLng(startLatitude, startLongitude));
                }
            }
        };
        setOperationListener(mapOperation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, while initViews and trackPageView call methods on
        // it.
        if (context instanceof AppBarActivity) {
            activity = (AppBarActivity) context;
        }
    }

    private void initViews() {
        // Inflated without a parent; it becomes the activity's custom title view at the end of
        // this method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.title_details_map, null, false);
        UIUtils.measureScreen(activity.getWindowManager());
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Walk starts selected, matching the default mode, which draws the walk route.
        binding.walkIcon.setSelected(true);
        binding.walkTimeTv.setSelected(true);
        binding.walkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Tapping the mode already selected does nothing; otherwise colors and selection
                // move to walk and the overlays are redrawn.
                if (binding.walkIcon.isSelected()) {
                    return;
                }
                binding.walkTimeTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                binding.walkIcon.setSelected(!binding.walkIcon.isSelected());
                binding.rideTimeTv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                binding.rideIcon.setSelected(false);
                selectedMode = MODE_WALK;
                switchRouteOverlay();
            }
        });
        binding.rideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Same as the walk button, with the roles swapped to ride.
                if (binding.rideIcon.isSelected()) {
                    return;
                }
                binding.walkTimeTv.setTextColor(getResources().getColor(R.color.jkjH2GYColor));
                binding.walkIcon.setSelected(false);
                binding.rideTimeTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
                binding.rideIcon.setSelected(!binding.rideIcon.isSelected());
                selectedMode = MODE_RIDE;
                switchRouteOverlay();
            }
        });
        binding.guideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Navigation starts only once an end marker exists, passing its position and the
                // community name.
                if (null == endMarker) {
                    return;
                }
                AMapUtil.openAmapNavigation(endMarker.getPosition(), communityName);
                if (type == 1) {
                    UserUtil.trackPageView(LogAction.MAP_NAVIGATION_CLICK_FIRST_TYPE);
                } else {
                    UserUtil.trackPageView(LogAction.MAP_NAVIGATION_CLICK_SECOND_TYPE);
                }
            }
        });
        // Stays unclickable until a route search succeeds; either search callback turns it
        // clickable again.
        binding.guideTv.setClickable(false);
        activity.setCustomTitleView(binding.getRoot(), layoutParams);
    }

    private void searchRoutes(LatLng startPoint) {
        // Cleared before searching so every later location fix returns early, even if both
        // searches fail.
        autoRoute = false;
        LatLonPoint start = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        // This runs only when endMarker exists, so these strings already parsed once in
        // addEndMarker.
        LatLonPoint end = new LatLonPoint(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);

        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        // Both queries are asynchronous and may finish in either order; each callback redraws on
        // its own.
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);

        RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(rideRouteQuery);

    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Only code 1000 is handled as a result; any other code is only logged through debug
        // output, with no toast.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is used; its duration is cast to int and formatted for
                    // the walk label.
                    WalkPath walkPath = result.getPaths().get(0);

                    walkOverlay = new WalkRouteOverlay(
                            getContext(), getMap(), walkPath,
                            startMarker,
                            endMarker);
                    binding.walkTimeTv.setText(AMapUtil.formatDuration((int) walkPath.getDuration()));
                    binding.walkLayout.setClickable(true);
                    binding.guideTv.setClickable(true);
                    // Redraws so the new walk route appears at once when walk is selected, which
                    // includes the default mode.
                    switchRouteOverlay();

                } else {
                    PopupUtils.showShortToast(R.string.no_result);
                }

            } else {
                PopupUtils.showShortToast(R.string.no_result);
            }
        } else {
            TipUtil.printDebug("error" + rCode);
        }
    }


    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // Mirrors onWalkRouteSearched for the ride path, label and button.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    RidePath ridePath = result.getPaths()
                            .get(0);

                    rideOverlay = new RideRouteOverlay(
                            getContext(), getMap(), ridePath,
                            startMarker,
                            endMarker);
                    binding.rideTimeTv.setText(AMapUtil.formatDuration((int) ridePath.getDuration()));
                    binding.rideLayout.setClickable(true);
                    binding.guideTv.setClickable(true);
                    // In the default mode this call clears ride lines and draws only the walk
                    // overlay, if it exists yet; the ride route shows only after the ride button
                    // is tapped.
                    switchRouteOverlay();
                } else {
                    PopupUtils.showShortToast(R.string.no_result);
                }

            } else {
                PopupUtils.showShortToast(R.string.no_result);
            }
        } else {
            TipUtil.printDebug("error" + rCode);
        }
    }

    // Shows the route of the selected mode and hides the other one
    private void switchRouteOverlay() {
        // Example: after tapping ride, selectedMode is 2, so walk lines are cleared and the ride
        // route drawn; modes 1 and 3 go to the else branch and do the reverse.
        if (selectedMode == MODE_RIDE) {
            if (walkOverlay != null) {
                walkOverlay.clearPolylines();
            }
            if (rideOverlay != null) {
                rideOverlay.drawRoute();
            }
        } else {
            if (rideOverlay != null) {
                rideOverlay.clearPolylines();
            }
            if (walkOverlay != null) {
                walkOverlay.drawRoute();
            }
        }
    }
}
