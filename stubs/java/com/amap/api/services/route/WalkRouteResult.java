// Stand-in for the search SDK's WalkRouteResult: the walk routes found between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalkRouteResult {
    @SerializedName("paths")
    private List<WalkPath> paths;

    private transient LatLonPoint startPos;
    private transient LatLonPoint targetPos;

    public List<WalkPath> getPaths() {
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
