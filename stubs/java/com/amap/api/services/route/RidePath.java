// Stand-in for the search SDK's RidePath: one ride route, as its steps.
package com.amap.api.services.route;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RidePath {
    @SerializedName("distance")
    private float distance;
    @SerializedName("duration")
    private long duration;
    @SerializedName("steps")
    private List<RideStep> steps;

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<RideStep> getSteps() {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        return steps;
    }
}
