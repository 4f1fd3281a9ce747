// Stand-in for the map SDK's MyLocationStyle: how the map shows the device's own location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Show the location only; every other type also moves the map to it. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Locate once and move the map to the location (the default). */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
