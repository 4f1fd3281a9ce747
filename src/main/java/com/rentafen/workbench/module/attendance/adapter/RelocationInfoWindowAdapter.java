/*
 * Supplies the marker info window for an AMap map, choosing between two prebuilt views by a
 * geofence status set through setOffset. Both views are inflated once in the constructor, and the
 * same instances are returned on every call.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.fence.GeoFence;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.rentafen.workbench.R;

public class RelocationInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    private View inWindowView;

    private View outWindowView;

    /**
     * Geofence status that selects the view; it stays 0 until setOffset is called.
     */
    private int off;

    public void setOffset(int off) {
        this.off = off;
    }

    public RelocationInfoWindowAdapter(Context context) {
        this.context = context;
        // Inflated without a parent because the map hosts these views.
        inWindowView = LayoutInflater.from(context).inflate(R.layout.info_window_relocation_in, null, false);
        outWindowView = LayoutInflater.from(context).inflate(R.layout.info_window_relocation_out, null, false);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // STATUS_OUT gives the out view. STATUS_IN and any other value give the in view.
        switch (off) {
            case GeoFence.STATUS_IN:
                return inWindowView;
            case GeoFence.STATUS_OUT:
                return outWindowView;
            default:
                return inWindowView;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate content view is supplied; the whole window comes from getInfoWindow.
        return null;
    }
}
