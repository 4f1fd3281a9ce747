/*
 * Turns the base map fragment into a single-point picker. setLocationOption turns off the
 * my-location layer and the on-screen buttons, registers this class for camera events and starts
 * at latitude 0, longitude 0 at zoom 16. The first setCenterPoint call creates one center marker,
 * and later calls only move it. The camera helpers either keep the current zoom or set an explicit
 * one, and moveCamera can also move the marker in the same step.
 */
package com.rentafen.workbench.module.base.map.fragment;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rentafen.workbench.R;

public class SimpleBaseMapFragment extends BaseMapFragment implements AMap.OnCameraChangeListener {
    private LatLng centerPoint;
    /**
     * This is read only when the marker is first created, so calling setMarkerIconRes after that
     * does not change the existing marker's icon.
     */
    private int markerIconRes = R.drawable.icon_page_map_qd;
    private boolean markerVisible = true;

    @Override
    public void setLocationOption(AMapLocationClientOption clientOption) {
        super.setLocationOption(clientOption);
        getMap().setMyLocationEnabled(false);
        hideZoomButtons();
        hideLocateButton();
        getMap().setOnCameraChangeListener(this);
        moveToDefaultZoom(new LatLng(0, 0));
    }

    public void setZoomControls(boolean show) {
        if (getMap() != null) {
            getMap().getUiSettings().setZoomControlsEnabled(show);
        }
    }

    public LatLng getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(LatLng centerPoint) {
        this.centerPoint = centerPoint;
        updateCenterMarker();
    }

    private void updateCenterMarker() {
        if (getMarker() == null) {
            // The 0.5, 0.5 anchor puts the icon's center on centerPoint.
            setMarker(getMap().addMarker(new MarkerOptions()
                    .position(centerPoint)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(markerIconRes))));
        } else {
            getMarker().setPosition(centerPoint);
        }
        getMarker().setVisible(markerVisible);
    }

    public LatLng getBoundsCenter() {
        LatLng leftTop = getTopLeftLatLng();
        LatLng rightBottom = getBottomRightLatLng();
        // Takes the midpoint of the visible corners. With top-left at 40, 116 and bottom-right at
        // 39, 117, the differences are 1 and -1 and the halves are 0.5 and -0.5, giving 39.5,
        // 116.5.
        double latDiff = leftTop.latitude - rightBottom.latitude;
        double lanDiff = leftTop.longitude - rightBottom.longitude;
        double a = latDiff * 0.5;
        double b = lanDiff * 0.5;
        return new LatLng(leftTop.latitude - a, leftTop.longitude - b);
    }

    public void moveToDefaultZoom(LatLng latLng) {
        moveCameraZoom(latLng, 16.0f);
    }

    public void moveCameraZoom(LatLng latLng, float zoom) {
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void moveCamera(LatLng center, boolean drawMarker) {
        // newLatLng changes only the camera target, so the current zoom is kept, unlike
        // moveCameraZoom.
        getMap().moveCamera(CameraUpdateFactory.newLatLng(center));
        if (drawMarker) {
            setCenterPoint(center);
        }
    }

    public void moveAndMark(LatLng point) {
        moveCamera(point, true);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void setMarkerIconRes(int markerIconRes) {
        this.markerIconRes = markerIconRes;
    }
}
