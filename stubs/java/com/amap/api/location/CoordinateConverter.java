// Stand-in for the location SDK's CoordinateConverter (distance between two points).
package com.amap.api.location;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(DPoint start, DPoint end) {
        return AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
    }
}
