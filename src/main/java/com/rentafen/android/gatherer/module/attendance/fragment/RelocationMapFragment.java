/*
 * Shows the user's current position on a map against a circular target area taken from the
 * fragment arguments, and reports check results to the host activity. onViewCreated reads the goal
 * latitude, longitude and radius. initGeoFence then places the goal marker, adds a fence to the
 * location client and registers a broadcast receiver, while the map callbacks keep the
 * own-position marker, address and place name current. When a fence broadcast arrives, the
 * receiver either compares the distance between the two markers with the radius itself (when the
 * "mockOff" preference is true) or forwards the event code carried by the broadcast. Either way it
 * updates the info window adapter and calls the listener's onFinish.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.module.attendance.adapter.RelocationInfoWindowAdapter;
import com.rentafen.android.gatherer.module.base.map.fragment.BaseMapFragment;
import com.rentafen.android.gatherer.utils.ToastUtil;

import java.util.List;

public class RelocationMapFragment extends BaseMapFragment {
    /**
     * Zoom level used every time the camera is centred on a new location fix.
     */
    private static final int ZOOM_DEFAULT = 16;

    /**
     * Argument keys for the target; their values are read as strings and only parsed later, in
     * onLocated and initGeoFence.
     */
    public static final String GOAL_LATITUDE = "goalLatitude";
    public static final String GOAL_LONGITUDE = "goalLongitude";
    /**
     * The same action is used for the fence's pending intent and for the receiver's filter, so the
     * two must stay equal or no fence events arrive.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    public static final String RADIUS = "radius";

    private GeoFenceClient mGeoFenceClient;
    private BroadcastReceiver mGeoFenceReceiver;
    private OnCheckFinish checkFinishListener;
    /**
     * myLocation is created on the first location fix and only moved afterwards; goalMarker is
     * created only when the target coordinates parse to non-zero values.
     */
    private Marker myLocation, goalMarker;
    private RelocationInfoWindowAdapter adapter;
    /**
     * location holds the POI name and address the address of the latest fix; latitude, longitude
     * and radius are the raw argument strings describing the target.
     */
    private String location, address, longitude, latitude, radius;

    /**
     * Callback the host activity implements. onFinish gets "name，address" text and an event code
     * (1 or 2 from the local distance check, or 1, 2 or 4 from a fence broadcast). onLocated gets
     * the same text on each fix, and onTimeRefresh is called each time onLocatedCustom fires.
     */
    public interface OnCheckFinish {
        void onFinish(String location, int event);
        void onLocated(String desc);
        void onTimeRefresh();
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the target latitude from the arguments, not the current position; getLongitude
     * likewise.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener is taken only from a host implementing OnCheckFinish; otherwise it stays
        // null and every callback below is skipped by its null check.
        if (activity instanceof OnCheckFinish) {
            checkFinishListener = (OnCheckFinish) activity;
        } else {
            checkFinishListener = null;
        }
    }

    @Override
    public void addCustomerOption(AMapLocationClientOption option) {
        // Turns off the map's built-in location layer because own position is drawn as a custom
        // marker in onLocated.
        getaMap().setMyLocationEnabled(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new RelocationInfoWindowAdapter(getContext());
        setInfoWindowAdapter(adapter);

        // Arguments must be read before initGeoFence, which parses latitude, longitude and radius.
        getPreviousData();

        initGeoFence();

        setOnMapBaseOperation(new OnMapBaseOperation() {

            @Override
            public void onMapStatusChange(CameraPosition position) {

            }

            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public void onLocated(AMapLocation location) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // On the first fix the marker is created and it is decided once whether its info
                // window may be shown; later fixes only move it.
                if (myLocation == null) {
                    myLocation = getaMap().addMarker(new MarkerOptions().position(ll).title("here")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_dwgr)));

                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        myLocation.setInfoWindowEnable(false);
                        myLocation.hideInfoWindow();
                    } else {
                        // A parse failure leaves both values at 0, so for example a latitude of
                        // "abc" takes the hidden-window branch below, exactly like a real zero.
                        double lat = 0, ln = 0;
                        try {
                            lat = Double.parseDouble(latitude);
                            ln = Double.parseDouble(longitude);
                        } catch (Exception e) {

                        }
                        if (lat == 0 || ln == 0) {
                            myLocation.setInfoWindowEnable(false);
                            myLocation.hideInfoWindow();
                        } else {
                            myLocation.setInfoWindowEnable(true);
                            myLocation.showInfoWindow();
                        }
                    }
                } else {
                    myLocation.setPosition(ll);
                }

                // Address and POI name are refreshed on every fix, so onFinish always reports the
                // most recent place.
                RelocationMapFragment.this.address = location.getAddress();

                setZoomLevelAndFocusCenterPoint(ll, ZOOM_DEFAULT);
                RelocationMapFragment.this.location = location.getPoiName();

                if (checkFinishListener != null) {
                    // Name and address are joined with a full-width comma, the same format used
                    // for onFinish.
                    checkFinishListener.onLocated(RelocationMapFragment.this.location + "，" + RelocationMapFragment.this.address);
                }
            }

            @Override
            public void onLocatedCustom() {
                if (checkFinishListener != null) {
                    checkFinishListener.onTimeRefresh();
                }
            }

            @Override
            public void onMarkerClick(Marker marker) {
                // A marker tap toggles its info window.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }

            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onMapChange(CameraPosition position) {

            }

        });
    }

    private void getPreviousData() {
        if (getArguments() != null) {
            latitude = getArguments().getString(GOAL_LATITUDE);
            longitude = getArguments().getString(GOAL_LONGITUDE);
            radius = getArguments().getString(RADIUS);
        }
    }

    private void initGeoFence() {
        // Releasing first means repeated calls (for example from onResume) never leave a second
        // receiver registered.
        releaseGeoFence();
        mGeoFenceClient = new GeoFenceClient(getContext());
        mGeoFenceClient.setActivateAction(3);
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        mGeoFenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter also admits connectivity-change broadcasts, and those are dropped
                // here.
                if (!action.equals(GEOFENCE_BROADCAST_ACTION)) {
                    return;
                }
                // When "mockOff" is true, the event code in the broadcast is ignored and the
                // result is computed from the markers instead.
                if (SharedPrefs.getBoolean("mockOff", false)) {
                    if (goalMarker != null && myLocation != null) {
                        try {
                            int temp;
                            // Inside means the radius in metres exceeds the straight-line distance
                            // between the goal and own markers. With radius "200", a distance of
                            // 150 gives 1 and a distance of 250 gives 2. A null or unparsable
                            // radius throws, the exception is swallowed, and nothing is reported.
                            if (Float.parseFloat(radius) > AMapUtils.calculateLineDistance(goalMarker.getPosition(), myLocation.getPosition())) {
                                temp = 1;
                            } else {
                                temp = 2;
                            }
                            adapter.setOff(temp);
                            if (checkFinishListener != null) {
                                checkFinishListener.onFinish(location + "，" + address, temp);
                            }


                        } catch (Exception e) {

                        }
                    }
                } else {
                    // The event code comes from the "event" extra; only 1, 2 and 4 are forwarded,
                    // and any other code is ignored.
                    Bundle bundle = intent.getExtras();
                    int status = bundle.getInt("event");
                    switch (status) {
                        case 1:
                        case 2:
                        case 4:
                            adapter.setOff(status);
                            if (myLocation != null) {
                                // After setOff the adapter's getInfoWindow is called for the
                                // own-position marker.
                                adapter.getInfoWindow(myLocation);
                            }

                            if (checkFinishListener != null) {
                                checkFinishListener.onFinish(location + "，" + address, status);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        getContext().registerReceiver(mGeoFenceReceiver, filter);

        DPoint centerPoint = new DPoint();

        // If any of the three strings is null or unparsable, control jumps to the toast, and
        // neither the goal marker nor the fence is added. The radius is parsed before the zero
        // check.
        try {
            double middleLat, middleLng;
            middleLat = Double.parseDouble(latitude);
            middleLng = Double.parseDouble(longitude);
            float radiu = Float.parseFloat(radius);
            // A zero coordinate skips the marker and fence, matching the zero check in onLocated.
            if (middleLat != 0 && middleLng != 0) {

                if (goalMarker == null) {
                    goalMarker = getaMap().addMarker(new MarkerOptions().position(new LatLng(middleLat, middleLng))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_page_dwqy)));
                } else {
                    goalMarker.setPosition(new LatLng(middleLat, middleLng));
                }

                centerPoint.setLatitude(middleLat);
                centerPoint.setLongitude(middleLng);
                String customId = "";
                mGeoFenceClient.addGeoFence(centerPoint, radiu, customId);
            }
        } catch (Exception e) {
            ToastUtil.show("目标坐标数据类型有误");
        }

        // On success the first returned fence is drawn as a circle; on failure the numeric error
        // code is shown.
        GeoFenceListener fenceListener = new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                if (errorCode == 0) {
                    if (!CollectionUtil.isEmpty(geoFenceList)) {
                        GeoFence fence = geoFenceList.get(0);
                        drawCircle(fence);
                    }
                } else {
                    ToastUtil.showError(String.valueOf(errorCode));
                }
            }
        };
        mGeoFenceClient.setGeoFenceListener(fenceListener);

    }

    /**
     * 绘制地理围栏
     */
    private void drawCircle(GeoFence fence) {
        // The circle uses the centre and radius reported back by the fence rather than the
        // argument values.
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        getaMap().addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius())
                .strokeColor(getResources().getColor(R.color.tabCheckedColor))
                .fillColor(getResources().getColor(R.color.map_fence_orange)).strokeWidth(1.0f));
    }

    @Override
    public void onResume() {
        super.onResume();
        // releaseGeoFence never clears mGeoFenceClient, so once onViewCreated has created it, this
        // check prevents a second initialisation.
        if (mGeoFenceClient == null) {
            initGeoFence();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseGeoFence();
    }

    /**
     * Removes the fences of the current client and unregisters its receiver, if any.
     */
    private void releaseGeoFence() {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
        }
        if (mGeoFenceReceiver != null) {
            getContext().unregisterReceiver(mGeoFenceReceiver);
            // Clearing the field prevents a second unregister if release runs again.
            mGeoFenceReceiver = null;
        }
    }
}
