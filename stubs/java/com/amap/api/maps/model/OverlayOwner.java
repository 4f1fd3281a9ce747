// Part of the map SDK stand-in (no counterpart in the SDK's API): the map that keeps markers,
// polylines and circles, as their remove/show calls see it.
package com.amap.api.maps.model;

public interface OverlayOwner {
    void removeOverlay(Object overlay);

    /** Something drawn changed: redraw. */
    void overlayChanged();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
