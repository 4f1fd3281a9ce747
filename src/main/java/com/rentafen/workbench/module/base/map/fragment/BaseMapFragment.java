/*
 * Wraps an AMap MapView and a one-shot location client, with locate and zoom buttons, and passes
 * map, marker, camera and location events to one OnMapBaseOperation listener set by the host.
 * onCreateView inflates the layout and calls MapView.onCreate, then init configures the map and
 * starts locating. The fragment's resume, pause, save and destroy callbacks are relayed to the
 * MapView. Location fixes can be replaced by mock coordinates stored by the position picker.
 * Helpers turn the view's corners and centre into map coordinates and place a tracked marker.
 */
package com.rentafen.workbench.module.base.map.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.model.MapAddress;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class BaseMapFragment extends BaseFragment implements
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    private AMap aMap;

    private MapView mapView;

    /**
     * Built at field initialisation from GatherHelper's context, so it exists before any view
     * does; onDestroy releases it.
     */
    public AMapLocationClient locationClient = new AMapLocationClient(GatherHelper.getContext());

    public AMapLocationClientOption locationOption;

    private OnMapBaseOperation operationListener;

    private ImageView locateButton;

    private ImageView zoomInButton;

    private ImageView zoomOutButton;

    /**
     * Holds the last marker from addMarker; clearMap removes it from the map, but this field still
     * refers to it.
     */
    private Marker marker;

    /**
     * 控制 infoWindow是否显示
     */
    private boolean showInfoWindow = true;

    /**
     * 只显示一次定位失败的提示
     */
    private boolean locationTipPending = true;

    /**
     * Read in onMarkerClick, where it decides whether a tapped marker may show its info window.
     */
    public void setShowInfoWindow(boolean isShow) {
        showInfoWindow = isShow;
    }

    @Override
    public void onMapLoaded() {
        if (null != operationListener)
            operationListener.onMapLoaded();
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setOperationListener(OnMapBaseOperation operationListener) {
        this.operationListener = operationListener;
    }

    public AMap getMap() {
        return aMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (MapView) view.findViewById(R.id.map);
        locateButton = (ImageView) view.findViewById(R.id.locate_iv);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (operationListener != null) operationListener.onLocateClick();
                // Restarts the one-shot client. The button is then disabled for 1000 ms to
                // throttle repeat taps, and the failure-toast flag is re-armed.
                startLocation();
                locateButton.setEnabled(false);
                locationTipPending = true;
                locateButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locateButton.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // MapView.onCreate must get the saved state before getMap is used in init.
        mapView.onCreate(savedInstanceState);
        zoomInButton = (ImageView) view.findViewById(R.id.fangda_iv);
        zoomOutButton = (ImageView) view.findViewById(R.id.suoxiao_iv);
        // init assigns aMap, which the zoom listeners below use when they are clicked.
        init();
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        });
        return view;
    }

    public void init() {
        // Without a map view, aMap stays null and the map is not set up, but locating still
        // starts.
        if (mapView != null) {
            aMap = mapView.getMap();
            setupMap();
        }
        // The option is built first because startLocation hands it to the client.
        initLocationOption();
        startLocation();
    }

    public void hideZoomButtons() {
        zoomInButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
    }

    public void hideLocateButton() {
        locateButton.setVisibility(View.GONE);
    }

    public void startLocation() {
        // Sets the option and listener again on every call, so repeated starts always use the
        // current option.
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    public LatLng getTopLeftLatLng() {
        // Converts the map view's top-left edge, as its position inside its parent, into map
        // coordinates.
        return aMap.getProjection().fromScreenLocation(new Point(mapView.getLeft(), mapView.getTop()));
    }

    public LatLng getBottomRightLatLng() {
        return aMap.getProjection().fromScreenLocation(new Point(mapView.getRight(), mapView.getBottom()));
    }

    /**
     * Example: left 0, top 100, right 1080, bottom 1900 with no translation gives x = 0 + 1080/2 =
     * 540 and y = 100 + 1800/2 = 1000; integer division drops half a pixel on odd sizes.
     */
    public LatLng getCenterLatLng() {
        int left = mapView.getLeft(), top = mapView.getTop();
        int right = mapView.getRight(), bottom = mapView.getBottom();
        int x, y;
        x = (int) (mapView.getX() + (right - left) / 2);
        y = (int) (mapView.getY() + (bottom - top) / 2);
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        aMap.setInfoWindowAdapter(adapter);
    }

    public void moveCameraTo(LatLng latLng, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom)));
    }

    private void setupMap() {
        // Zoom is held between 5 and 18, and rotate and tilt gestures are off, so the map stays
        // flat and north-up.
        aMap.setMaxZoomLevel(18);
        aMap.setMinZoomLevel(5);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setLogoPosition(1);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // Camera moves are passed on only while a listener is set.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                if (null != operationListener)
                    operationListener.onCameraChange(position);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (operationListener != null)
                    operationListener.onCameraChangeFinish(position);
            }
        });
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the my-location layer with the style applied just before it.
        aMap.setMyLocationEnabled(true);
    }

    private void initLocationOption() {
        locationOption = createLocationOption();
        // setLocationOption has no body here; the option reaches the client only through
        // startLocation.
        setLocationOption(locationOption);
    }

    public void addMarker(LatLng latLng) {
        // Replaces the tracked reference; earlier markers stay on the map until clearMap.
        marker = aMap.addMarker(new MarkerOptions()
                .title("我在这里")
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_selected)));
    }

    public void clearMap() {
        aMap.clear();
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(true);
        // One-shot mode gives a single fix for each startLocation, so the locate button has to
        // restart the client to get a new fix.
        option.setOnceLocation(true);
        return option;
    }

    public void setLocationOption(AMapLocationClientOption locationOption) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the map view and the location client are released here; neither is used after
        // destroy.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(operationListener != null){
            operationListener.onMapClick(latLng);
        }
        // A tap on the map also hides the tracked marker's info window.
        if(marker != null){
            marker.hideInfoWindow();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A non-zero error code takes the failure branch.
            if (aMapLocation.getErrorCode() == 0) {
                // When "mockOff" is true and a point tapped on the picker has stored its address,
                // the fix is overwritten with the stored mock coordinates and address.
                MapAddress address = Preference.getObject("addressInfo", MapAddress.class);
                // The swap happens before the listener is called, so hosts see mock and real fixes
                // the same way.
                if (Preference.getBoolean("mockOff", false) && address != null) {
                    double lantitude = Preference.getDouble("mockLatlngLatitude");
                    double longitude = Preference.getDouble("mockLatlngLongtitude");
                    aMapLocation.setLatitude(lantitude);
                    aMapLocation.setLongitude(longitude);
                    aMapLocation.setAddress(address.getAddress());
                    aMapLocation.setPoiName(address.getLocation());
                }
                if (operationListener != null)
                    operationListener.onMyLocationChanged(aMapLocation);
            } else if (locationTipPending) {
                TipUtil.showToast("没有开启定位");
                locationTipPending = false;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(operationListener != null){
            operationListener.onMarkerClick(marker);
        }
        // Returning true consumes the click so AMap shows no info window; false lets it show one.
        return !showInfoWindow;
    }

    /**
     * Host callbacks; each event is forwarded only while a listener is set, and an implementer
     * must provide all seven methods.
     */
    public interface OnMapBaseOperation {
        void onMyLocationChanged(AMapLocation aMapLocation);

        void onMarkerClick(Marker marker);

        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);

        void onMapClick(LatLng latLng);

        void onMapLoaded();

        void onLocateClick();
    }
}
