// Stand-in for the search SDK's RideRouteResult: the ride routes found between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RideRouteResult {
    @SerializedName("paths")
    private List<RidePath> paths;

    private transient LatLonPoint startPos;
    private transient LatLonPoint targetPos;

    public List<RidePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    void setEnds(RouteSearch.FromAndTo fromAndTo) {
        startPos = fromAndTo.getFrom();
        targetPos = fromAndTo.getTo();
    }
}
