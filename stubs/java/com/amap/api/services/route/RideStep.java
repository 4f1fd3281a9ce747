// Stand-in for the search SDK's RideStep: one leg of a ride route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RideStep {
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("road")
    private String road;
    @SerializedName("distance")
    private float distance;
    @SerializedName("duration")
    private float duration;
    @SerializedName("polyline")
    private List<LatLonPoint> polyline;

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        if (polyline == null) {
            polyline = new ArrayList<>();
        }
        return polyline;
    }
}
