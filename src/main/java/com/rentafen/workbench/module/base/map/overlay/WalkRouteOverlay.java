/*
 * Draws a walking route from an AMap WalkPath as a single polyline running from the start point
 * through every step's points to the end point. The line is added through RouteOverlay.addPolyline
 * so the base class can remove it later. The constructor takes the start and end positions from
 * the markers, so both markers must be non-null. The line color comes from getRouteColor.
 */
package com.rentafen.workbench.module.base.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.rentafen.android.framework.utils.AMapUtil;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;
    private BitmapDescriptor walkIcon = null;
    private PolylineOptions polylineOptions;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath,
                            Marker startMarker, Marker endMarker) {
        super(context, startMarker, endMarker);
        this.mAMap = amap;
        this.walkPath = walkPath;
        startPoint = startMarker.getPosition();
        endPoint = endMarker.getPosition();
    }

    public void drawRoute() {
        initPolyline();
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                // Inside the loop, this local walkPath names one step and hides the field of the
                // same name.
                WalkStep walkPath = walkPaths.get(i);
                addStepPolyline(walkPath);
            }
            polylineOptions.add(endPoint);
            addPolylineToMap();
        } catch (Throwable e) {
            // Errors are only logged; a failure before addPolylineToMap leaves nothing drawn.
            e.printStackTrace();
        }
    }

    private void addStepPolyline(WalkStep walkStep) {
        List<LatLng> latLngs = AMapUtil.toLatLngList(walkStep.getPolyline());
        polylineOptions.addAll(latLngs);
    }

    private void initPolyline() {
        if (walkIcon == null) {
            walkIcon = getStartIcon();
        }
        // New options on each call, so each drawRoute starts with an empty point list.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getRouteColor()).width(getPolylineWidth());
    }

    private void addPolylineToMap() {
        addPolyline(polylineOptions);
    }
}
