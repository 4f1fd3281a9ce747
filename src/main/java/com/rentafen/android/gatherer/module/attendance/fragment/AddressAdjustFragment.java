/*
 * Shows a map whose marker follows the map centre. When a camera move ends, the marker is placed
 * at the new centre, the listener receives that point, and a fence circle of the configured radius
 * is redrawn around it. The radius comes from the fragment arguments; if it is absent or not
 * positive, no circle is drawn. needCenter lets a caller skip the recentring for one camera move,
 * after which it is switched back on. selectedPoint keeps the first marker location unless it is
 * set explicitly.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.map.fragment.SimpleBaseMapFragment;

/**
 * 地址的调整fragment
 */

public class AddressAdjustFragment extends SimpleBaseMapFragment {

    public interface LocationChangeListener{
        void onLocationChange(LatLng location);
    }

    /**
     * Argument key for the fence radius read in onCreateView.
     */
    public static final String ATTENDANCE_SETTING_LOCATION_RADIUS = "attendance_setting_location_radius";
    private int cycleRadius = 0;
    private Circle circle;

    private LatLng selectedPoint;
    private Marker selectedMarker;

    private LocationChangeListener locationListener;

    private int selectedDrawable;
    private boolean needCenter = true;

    public AddressAdjustFragment() {
        setMarkerDrawable(R.drawable.icon_page_map_qd);
        this.selectedDrawable = R.drawable.icon_page_map_qd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The radius is read before super.onCreateView so it is already set when the map and any
        // marker are created from there.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ATTENDANCE_SETTING_LOCATION_RADIUS)) {
                cycleRadius = bundle.getInt(ATTENDANCE_SETTING_LOCATION_RADIUS, 0);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setMarkLocation(LatLng latLng) {
        super.setMarkLocation(latLng);
        // Only the first location is recorded; later moves leave selectedPoint as it was unless
        // setSelectedPoint replaces it.
        if (selectedPoint == null) {
            selectedPoint = getMarkLocation();
        }
        drawCircle();
    }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // A caller that moves the camera itself can set needCenter to false first; that one move
        // then leaves the marker and listener alone.
        if (needCenter) {
            LatLng latLng = this.getCenterLatLng();
            setMarkLocation(latLng);
            if (locationListener != null) {
                locationListener.onLocationChange(latLng);
            }
        }
        // Reset after every move so the skip lasts for a single camera change.
        setNeedCenter(true);
    }

    public LatLng getSelectedPoint() {
        return selectedPoint;
    }

    public void setSelectedPoint(LatLng selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }

    public LocationChangeListener getLocationListener() {
        return locationListener;
    }

    public void setLocationListener(LocationChangeListener locationListener) {
        this.locationListener = locationListener;
    }

    public boolean isNeedCenter() {
        return needCenter;
    }

    public void setNeedCenter(boolean needCenter) {
        this.needCenter = needCenter;
    }

    /**
     * 绘制围栏
     */
    private void drawCircle(){
         if (cycleRadius > 0) {
             // The previous circle is removed first so at most one fence is on the map at a time.
             if (circle != null) {
                 circle.remove();
             }
             LatLng centerLatLng = getMarkLocation();
             circle = getaMap().addCircle(new CircleOptions().center(centerLatLng).radius(cycleRadius)
                     .strokeColor(getResources().getColor(R.color.tabCheckedColor))
                     .fillColor(getResources().getColor(R.color.map_fence_orange))
                     .strokeWidth(1));
         }
    }
}
