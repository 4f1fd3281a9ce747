/*
 * Shows the device's position and a target point with a circular geofence on a map, and reports
 * the address and the fence status to a host that implements OnCheckFinish. The target latitude,
 * longitude and radius arrive as argument strings. setupGeoFence parses them, marks the target,
 * adds the fence and registers a receiver for its broadcast, and the fence listener draws the
 * circle once creation succeeds. Each fix from the base fragment's listener creates or moves
 * currentMarker and stores the POI name and address. Fence broadcasts pass on the SDK's status or,
 * when the mockOff preference is true, a status computed from the distance between the two
 * markers.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.adapter.RelocationInfoWindowAdapter;
import com.rentafen.workbench.module.base.map.fragment.BaseMapFragment;

import java.util.List;

public class RelocationMapFragment extends BaseMapFragment {

    private GeoFenceClient geoFenceClient;
    private BroadcastReceiver mGeoFenceReceiver;
    private OnCheckFinish checkFinishListener;
    /**
     * POI name and address of the latest fix. Both stay null until the first fix, and every
     * callback to the host joins them with a full-width comma.
     */
    private String location;
    private String address;
    /**
     * Target coordinates and fence radius as raw argument strings. They are parsed where they are
     * used, so a missing or non-numeric value only disables the parts that need it.
     */
    private String latitude;
    private String longitude;
    private String radius;
    /**
     * Created on the first fix and moved on later ones; the mockOff branch measures its distance
     * to fenceMarker.
     */
    private Marker currentMarker;
    /**
     * Exists only when both target coordinates parse and are nonzero.
     */
    private Marker fenceMarker;
    private RelocationInfoWindowAdapter infoWindowAdapter;

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Position of the last fix, or null before the first one. getLatitude and getLongitude give
     * the target point instead.
     */
    public LatLng getCurrentPosition() {
        return currentMarker != null ? currentMarker.getPosition() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only if it implements OnCheckFinish; otherwise
        // every callback below is skipped by its null check.
        if (context instanceof OnCheckFinish) {
            checkFinishListener = (OnCheckFinish) context;
        } else {
            checkFinishListener = null;
        }
    }

    @Override
    public void setLocationOption(AMapLocationClientOption locationOption) {
        // Turns off the map's built-in my-location layer; the fix is drawn with currentMarker
        // instead.
        getMap().setMyLocationEnabled(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoWindowAdapter = new RelocationInfoWindowAdapter(getContext());
        setInfoWindowAdapter(infoWindowAdapter);
        // Must run before setupGeoFence, which parses the latitude, longitude and radius read
        // here.
        getPreviousData();
        setupGeoFence();
        setOperationListener(new OnMapBaseOperation() {
            @Override
            public void onMyLocationChanged(AMapLocation aMapLocation) {
                LatLng curPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (currentMarker == null) {
                    // The first fix creates the marker and decides, once only, whether its info
                    // window can show: it can only when both target strings parse to nonzero
                    // values.
                    currentMarker = getMap().addMarker(new MarkerOptions().position(curPosition).title("here").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_dwgr)));
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        double lat = 0;
                        double lng = 0;
                        // Example: latitude "31.2" with longitude "x" leaves lat at 31.2 and lng
                        // at 0, so the window is hidden. A bad latitude throws before lng is set,
                        // which leaves both at 0.
                        try {
                            lat = Double.parseDouble(latitude);
                            lng = Double.parseDouble(longitude);
                        } catch (Exception e) {
                            lng = 0;
                        }
                        if (lat == 0 || lng == 0) {
                            currentMarker.setInfoWindowEnable(false);
                            currentMarker.hideInfoWindow();
                        } else {
                            currentMarker.setInfoWindowEnable(true);
                            currentMarker.showInfoWindow();
                        }
                    } else {
                        currentMarker.setInfoWindowEnable(false);
                        currentMarker.hideInfoWindow();
                    }
                } else {
                    // Later fixes only move the marker; its info window setting is not revisited.
                    currentMarker.setPosition(curPosition);
                }
                address = aMapLocation.getAddress();
                // Recentres the camera on each fix at zoom 16.
                moveCameraTo(curPosition, 16.0F);
                location = aMapLocation.getPoiName();
                if (checkFinishListener != null) {
                    checkFinishListener.showAddress(location + "，" + address);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }

            @Override
            public void onMapClick(LatLng latLng) {
            }

            /**
             * BaseMapFragment reports no failed fix to its listener (it shows its own toast), so
             * nothing calls this.
             */
            public void onMapLocationFailed() {
                if (checkFinishListener != null) {
                    checkFinishListener.onLocationFailed();
                }
            }

            @Override
            public void onMapLoaded() {
            }

            @Override
            public void onLocateClick() {
            }

            @Override
            public void onMarkerClick(Marker marker) {
                // Tapping any marker toggles its info window.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }
        });
    }

    private void getPreviousData() {
        // Without arguments the three fields stay null, so setupGeoFence fails to parse them and
        // adds no fence.
        if (getArguments() != null) {
            latitude = getArguments().getString("goalLatitude");
            longitude = getArguments().getString("goalLongitude");
            radius = getArguments().getString("radius");
        }
    }

    private void setupGeoFence() {
        // Runs first so that a repeated setup unregisters the earlier receiver and removes the
        // earlier client's fences before replacing them.
        releaseGeoFence();
        // 初始化高德打点地理围栏client
        geoFenceClient = new GeoFenceClient(getContext());
        // 设置需要监听的行为，如进入、离开
        geoFenceClient.setActivateAction(3);
        // Fence events arrive as broadcasts with this action; the filter and the check in
        // onReceive below use the same string.
        geoFenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");
        // 初始化广播接收器，用于监听监听额外的状态
        mGeoFenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 接收广播
                if (intent.getAction().equals("com.location.apis.geofencedemo.broadcast")) {
                    // When mockOff is true, the broadcast's own event is ignored and the status
                    // comes from the straight-line distance between the two markers, compared with
                    // the radius. Example: radius "200" with the markers 150 m apart gives
                    // STATUS_IN, while 200 m or more gives STATUS_OUT because the test is strict.
                    // Without both markers, or if the radius fails to parse, nothing is reported.
                    if (Preference.getBoolean("mockOff", false)) {
                        int register = 0;
                        if (fenceMarker != null && currentMarker != null) {
                            try {
                                if (Float.parseFloat(radius) > AMapUtils.calculateLineDistance(fenceMarker.getPosition(), currentMarker.getPosition())) {
                                    register = GeoFence.STATUS_IN;
                                } else {
                                    register = GeoFence.STATUS_OUT;
                                }
                                infoWindowAdapter.setOffset(register);
                                if (checkFinishListener != null) {
                                    checkFinishListener.onFenceEvent(location + "，" + address, register);
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // Otherwise the SDK's status in the "event" extra is passed on, but only
                        // for in, out and stayed; any other value is dropped.
                        Bundle bundle = intent.getExtras();
                        // 获取当前触发的围栏状态值
                        int status = bundle.getInt("event");
                        if (status == GeoFence.STATUS_IN || status == GeoFence.STATUS_OUT || status == GeoFence.STATUS_STAYED) {
                            infoWindowAdapter.setOffset(status);
                            if (currentMarker != null) {
                                infoWindowAdapter.getInfoWindow(currentMarker);
                            }
                            if (checkFinishListener != null) {
                                checkFinishListener.onFenceEvent(location + "，" + address, status);
                            }
                        }
                    }
                }
            }
        };
        // 注册广播，侦听GEOFENCE_BROADCAST_ACTION 广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.location.apis.geofencedemo.broadcast");
        // Registered on the context, so releaseGeoFence must unregister it when the fragment is
        // destroyed.
        getContext().registerReceiver(mGeoFenceReceiver, filter);
        DPoint centerPoint = new DPoint();
        try {
            double centerLat = Double.parseDouble(latitude);
            double centerLng = Double.parseDouble(longitude);
            float radiusValue = Float.parseFloat(radius);
            // A zero coordinate counts as no target. Any parse failure, including null strings,
            // lands in the catch and leaves the map without a marker or fence.
            if (centerLat != 0 && centerLng != 0) {
                if (fenceMarker == null) {
                    fenceMarker = getMap().addMarker(new MarkerOptions().position(new LatLng(centerLat, centerLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_dwqy)));
                } else {
                    fenceMarker.setPosition(new LatLng(centerLat, centerLng));
                }
                centerPoint.setLatitude(centerLat);
                centerPoint.setLongitude(centerLng);
                geoFenceClient.addGeoFence(centerPoint, radiusValue, "");
            }
        } catch (Exception e) {
            TipUtil.printDebug("目标坐标数据类型有误");
        }
        // 创建GeoFence状态监听器，用于监听GeoFence的创建
        GeoFenceListener fenceListener = new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customId) {
                // On success only the first fence in the list is drawn; a failure shows the raw
                // error code as a toast.
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
                    if (!ListUtils.isEmpty(list)) {
                        drawFenceCircle(list.get(0));
                    }
                } else {
                    TipUtil.showToast(String.valueOf(errorCode));
                }
            }
        };
        // 设置监听器到 GeoFenceClient
        geoFenceClient.setGeoFenceListener(fenceListener);
    }


    private void drawFenceCircle(GeoFence fence) {
        // Draws from the center and radius the SDK reports for the fence, not from the argument
        // strings; each call adds a new circle.
        LatLng fenceCenter = new LatLng(fence.getCenter().getLatitude(), fence.getCenter().getLongitude());
        getMap().addCircle(new CircleOptions().center(fenceCenter).radius(fence.getRadius()).strokeColor(getResources().getColor(R.color.tabCheckedColor)).fillColor(getResources().getColor(R.color.map_fence_orange)).strokeWidth(1.0f));
    }


    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated already builds the client, so this builds one only if none exists.
        if (geoFenceClient == null) {
            setupGeoFence();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and removes the fences once the fragment goes away.
        releaseGeoFence();
    }

    /**
     * Removes the fences of the current client and unregisters its receiver. Safe to call when
     * neither exists yet.
     */
    private void releaseGeoFence() {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        if (mGeoFenceReceiver != null) {
            getContext().unregisterReceiver(mGeoFenceReceiver);
            // Clearing the field stops a second call from unregistering the same receiver again,
            // which Android rejects with IllegalArgumentException.
            mGeoFenceReceiver = null;
        }
    }

    /**
     * Callbacks to the host: showAddress after each fix, onFenceEvent with a GeoFence status
     * constant, and onLocationFailed.
     */
    public interface OnCheckFinish {
        void showAddress(String address);

        void onFenceEvent(String address, int fenceStatus);

        void onLocationFailed();
    }
}
