/*
 * Hosts an AMap MapView together with a single-shot location client, and routes both map and
 * location events to one OnMapBaseOperation listener. onCreateView inflates the layout, forwards
 * onCreate to the MapView, then calls init. init gets the map, configures it, builds the location
 * options and starts the first locate. The fragment lifecycle methods pass resume, pause, save and
 * destroy on to the MapView, and destroy also shuts down the location client. Subclasses can
 * change the location options through addCustomerOption before that first locate.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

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
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.module.attendance.http.data.MapAddress;
import com.rentafen.android.gatherer.utils.ToastUtil;

/**
 * 地图fragment
 */
public class BaseMapFragment extends BaseFragment implements
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener {

    /**
     * Null until init runs with a MapView present, so the methods that use it must only be called
     * after onCreateView.
     */
    private AMap aMap;
    private MapView mapView;
    private ImageView locateIv;

    public ImageView getLocateIv() {
        return locateIv;
    }

    public void setLocateIv(ImageView locateIv) {
        this.locateIv = locateIv;
    }

    private ImageView fangdaIv;
    private ImageView suoxiaoIv;
    /**
     * Set by addBaseMarker or setMarker. enableMarkerDraggable and disableMarkerDraggable need it
     * to be non-null, and onMapClick hides its info window.
     */
    private Marker marker;

    public void setMarkerAutoCenter(boolean markerAutoCenter) {
        this.isMarkerAutoCenter = markerAutoCenter;
    }

    /**
     * onMarkerClick returns the negation of this flag. Returning true tells AMap the click is
     * handled, which skips its default marker-click behaviour.
     */
    private boolean isMarkerAutoCenter = true;
    /**
     * Built when the field is initialised, using the application context, so it exists before any
     * view. Its options are only applied later, in startLocate.
     */
    public AMapLocationClient mLocationClient = new AMapLocationClient(GatherApp.getAppContext());
    public AMapLocationClientOption mLocationOption;
    private OnMapBaseOperation onMapOperation;
    /**
     * Allows a single "location off" toast. It starts true, so a failure on the automatic first
     * locate is reported. Each press of the locate button sets it to true again, and it is cleared
     * after the toast so repeated failures stay silent.
     */
    private boolean isClickLocation = true;

    private void setUpMap() {

        //最大缩放
       aMap.setMaxZoomLevel(18f);
        //最小放大
        aMap.setMinZoomLevel(5f);
        // 不允许旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 不显示地图的缩放键
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 不可以倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setLogoPosition(1);


        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLoadedListener(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(1);

        // onCameraChange fires repeatedly while the camera moves. onCameraChangeFinish fires once
        // it settles; both go to the listener only if one is set.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (onMapOperation != null)
                    onMapOperation.onMapChange(cameraPosition);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (onMapOperation != null)
                    onMapOperation.onMapStatusChange(cameraPosition);
            }
        });

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // Turned on after the style is set, so the location dot uses that style.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onMapLoaded() {
        if (onMapOperation != null)
            onMapOperation.onMapLoaded();
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setOnMapBaseOperation(OnMapBaseOperation onMapOperation) {
        this.onMapOperation = onMapOperation;
    }

    public AMap getaMap() {
        return aMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = (MapView) view.findViewById(R.id.map);
        locateIv = (ImageView) view.findViewById(R.id.locate_iv);
        // Tells the listener first, then starts a fresh locate. The button is disabled for 1000 ms
        // so rapid taps cannot queue several requests.
        locateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapOperation != null)
                    onMapOperation.onLocatedCustom();
                startLocate();
                locateIv.setEnabled(false);
                isClickLocation = true;
                locateIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locateIv.setEnabled(true);
                    }
                }, 1000);


            }
        });


        // Must run before init, because init asks the MapView for its map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写


        fangdaIv = (ImageView) view.findViewById(R.id.fangda_iv);
        suoxiaoIv = (ImageView) view.findViewById(R.id.suoxiao_iv);

        init();
        fangdaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap changes the zoom by one level without animation, within the 5 to 18
                // range set in setUpMap.
                aMap.moveCamera(CameraUpdateFactory.zoomIn());

            }
        });
        suoxiaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomOut());

            }
        });
        return view;
    }

    /**
     * When no MapView exists, map setup is skipped but locating still starts. Calling it again
     * registers the listeners again and restarts locating.
     */
    public void init() {
        if (mapView != null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        initOption();
        startLocate();
    }

    public void showZoomChangeButton(){
        fangdaIv.setVisibility(View.VISIBLE);
        suoxiaoIv.setVisibility(View.VISIBLE);
    }

    public void hideZoomChangeButton(){
        fangdaIv.setVisibility(View.GONE);
        suoxiaoIv.setVisibility(View.GONE);
    }

    public void hideLocateButton(){
        locateIv.setVisibility(View.GONE);
    }

    public void showLocateButton(){
        locateIv.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the current mLocationOption on every call, so changes made to that object take
     * effect on the next locate. With the once-only option, each call yields a single
     * onLocationChanged callback.
     */
    public void startLocate() {
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    public void stopLocation(){
        mLocationClient.stopLocation();
    }

    /**
     * Converts the MapView's left and top pixel offsets into a coordinate through the current
     * projection. The result changes with every pan or zoom.
     */
    public LatLng getLeftTopLatLng() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        Projection projection = aMap.getProjection();
        LatLng leftTopLatLng = projection.fromScreenLocation(new Point(left, top));
        return leftTopLatLng;
    }

    /**
     * Same conversion as getLeftTopLatLng, using the MapView's right and bottom offsets.
     */
    public LatLng getRightBottom() {
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        Projection projection = aMap.getProjection();
        LatLng rightBottomLatLng = projection.fromScreenLocation(new Point(right, bottom));

        return rightBottomLatLng;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * 设置地图当前的缩放级别和聚焦在中心的点的经纬度
     *
     * @param latLng  目标点
     * @param zoom    缩放级别
     */
    public void setZoomLevelAndFocusCenterPoint(LatLng latLng, float zoom) {
        //设置当前地图显示为latlng,第二个参数为要设置的缩放级别
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom)));
    }


    /**
     * The defaults are built first, so any override of addCustomerOption sees them and can change
     * them in place.
     */
    private void initOption() {
        mLocationOption = getDefaultOption();
        addCustomerOption(mLocationOption);
    }

    /**
     * Empty hook. Subclasses override it to adjust the options object before init starts locating.
     */
    public void addCustomerOption(AMapLocationClientOption mLocationOption) {

    }

    /**
     * Adds a new marker and keeps only the newest reference. Markers added earlier stay on the
     * map.
     */
    public void addBaseMarker(LatLng latLng) {

        marker = aMap.addMarker(new MarkerOptions().title("我在这里").position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_selected)));
    }

    public void enableMarkerDraggable() {
        marker.setDraggable(true);
    }

    public void disableMarkerDraggable() {
        marker.setDraggable(false);
    }

    /**
     * Removes every overlay, including the marker, although the marker field still refers to it.
     */
    public void clearAllOverlay() {
        aMap.clear();
    }

    /**
     * Battery-saving mode with address lookup, and a single result per startLocate instead of
     * continuous updates.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mOption.setNeedAddress(true);//返回地址
        mOption.setOnceLocation(true);//返回一次结果
        return mOption;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (onMapOperation != null)
            onMapOperation.onMapClick(latLng);
        if (marker != null)
            marker.hideInfoWindow();


    }


    /**
     * A null result is ignored. An error code of 0 is AMap's success value, and only successful
     * results reach the listener.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {

            if (aMapLocation.getErrorCode() == 0) {
                // When the stored "mockOff" flag is true, the coordinates, address and POI name
                // are replaced with previously stored values before the result is forwarded.
                boolean b = SharedPrefs.getBoolean("mockOff", false);
                if(b) {
                    double lat = SharedPrefs.getDouble("mockLatlngLatitude");
                    double lng = SharedPrefs.getDouble("mockLatlngLongtitude");

                        aMapLocation.setLatitude(lat);
                        aMapLocation.setLongitude(lng);

                    MapAddress mapAddress = SharedPrefs.getObject("addressInfo", MapAddress.class);
                        aMapLocation.setAddress(mapAddress.getAddress());
                        aMapLocation.setPoiName(mapAddress.getLocation());


                }

                if (onMapOperation != null)
                    onMapOperation.onLocated(aMapLocation);
            } else {
                if (isClickLocation) {
                    ToastUtil.show("没有开启定位");
                    isClickLocation = false;
                }
            }
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (onMapOperation != null)
            onMapOperation.onMarkerClick(marker);
        // When auto-centering is on, false is returned and AMap's default handling runs after the
        // listener.
        return !isMarkerAutoCenter;
    }


    /**
     * Callbacks the fragment forwards. Only one implementation is held at a time, replaced by
     * setOnMapBaseOperation, and every event is dropped while it is null.
     */
    public interface OnMapBaseOperation {

        /**
         * 点击了自定义定位按钮
         */
        void onLocatedCustom();

        void onMarkerClick(Marker marker);

        void onMapClick(LatLng latLng);

        void onLocated(AMapLocation aMapLocation);

        void onMapChange(CameraPosition cameraPosition);

        void onMapStatusChange(CameraPosition cameraPosition);

        void onMapLoaded();
    }

}
