// Stand-in for the map SDK's Projection: converts between screen pixels of the map view and
// latitude/longitude, for the current camera (Web Mercator).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        double[] center = map.worldPoint(map.getCameraPosition().target);
        double x = center[0] + point.x - map.viewWidth() / 2.0;
        double y = center[1] + point.y - map.viewHeight() / 2.0;
        return map.fromWorldPoint(x, y);
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] center = map.worldPoint(map.getCameraPosition().target);
        double[] world = map.worldPoint(latLng);
        return new Point((int) Math.round(world[0] - center[0] + map.viewWidth() / 2.0),
                (int) Math.round(world[1] - center[1] + map.viewHeight() / 2.0));
    }
}
