// Stand-in for the map SDK's CameraUpdate: a camera move, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    enum Kind { ZOOM_BY, POSITION, LAT_LNG, LAT_LNG_ZOOM, BOUNDS }

    final Kind kind;
    final float amount;
    final CameraPosition position;
    final LatLng latLng;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(Kind kind, float amount, CameraPosition position, LatLng latLng, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.amount = amount;
        this.position = position;
        this.latLng = latLng;
        this.bounds = bounds;
        this.padding = padding;
    }
}
