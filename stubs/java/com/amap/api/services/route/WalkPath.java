// Stand-in for the search SDK's WalkPath: one walk route, as its steps.
package com.amap.api.services.route;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    @SerializedName("distance")
    private float distance;
    @SerializedName("duration")
    private long duration;
    @SerializedName("steps")
    private List<WalkStep> steps;

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        return steps;
    }
}
