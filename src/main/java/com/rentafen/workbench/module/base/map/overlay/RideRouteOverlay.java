/*
 * Draws a cycling route from an AMap RidePath as one polyline added through
 * RouteOverlay.addPolyline, so clearOverlay and clearPolylines can remove it later. The
 * constructor copies the start and end positions from the two markers, so both markers must be
 * non-null. drawRoute builds the line from the start point, then every step's points in order,
 * then the end point.
 */
package com.rentafen.workbench.module.base.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.workbench.R;

import java.util.List;

public class RideRouteOverlay extends RouteOverlay {
    private RidePath ridePath;
    private BitmapDescriptor rideIcon = null;
    private PolylineOptions polylineOptions;

    public RideRouteOverlay(Context context, AMap amap, RidePath ridePath,
                            Marker startMarker, Marker endMarker) {
        super(context, startMarker, endMarker);
        this.mAMap = amap;
        this.ridePath = ridePath;
        startPoint = startMarker.getPosition();
        endPoint = endMarker.getPosition();
    }

    public void drawRoute() {
        initPolyline();
        // Any failure while reading the steps is only logged; if it happens before
        // addPolylineToMap, nothing is drawn.
        try {
            List<RideStep> ridePaths = ridePath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < ridePaths.size(); i++) {
                RideStep rideTep = ridePaths.get(i);
                addStepPolyline(rideTep);
            }
            polylineOptions.add(endPoint);
            addPolylineToMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addStepPolyline(RideStep rideStep) {
        List<LatLng> latLngs = AMapUtil.toLatLngList(rideStep.getPolyline());
        polylineOptions.addAll(latLngs);
    }

    private void initPolyline() {
        if (rideIcon == null) {
            rideIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_ride);
        }
        // A new PolylineOptions on each call keeps a second drawRoute from appending to the first
        // line's points, though the earlier polyline stays on the map until it is cleared.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getPolylineColor()).width(getPolylineWidth());
    }

    private void addPolylineToMap() {
        addPolyline(polylineOptions);
    }
}
