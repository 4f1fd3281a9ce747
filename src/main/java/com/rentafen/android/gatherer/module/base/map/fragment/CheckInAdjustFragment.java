/*
 * Map fragment for adjusting a check-in spot. It uses the check-in marker drawable and records the
 * first marked location as the selected point, which callers can read or replace along with a
 * selected marker.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rentafen.android.gatherer.R;

public class CheckInAdjustFragment extends SimpleBaseMapFragment {

    private LatLng selectedPoint;

    private Marker selectedMarker;

    private int selectedDrawable;

    /**
     * The drawable is set in the constructor, so it is in place before any view or marker is
     * created.
     */
    public CheckInAdjustFragment(){
        setMarkerDrawable(R.drawable.icon_page_map_qd) ;
        selectedDrawable = R.drawable.icon_page_map_qd;
    }

    /**
     * The superclass handles the call first. selectedPoint is then read from getMarkLocation only
     * while it is still null, so the first marked spot stays until setSelectedPoint replaces it.
     */
    @Override
    public void setMarkLocation(LatLng latLng) {
        super.setMarkLocation(latLng);
        if(selectedPoint==null)
            selectedPoint = getMarkLocation();
    }

    public LatLng getSelectedPoint() {
        return selectedPoint;
    }

    public void setSelectedPoint(LatLng selectedPoint) {
        this.selectedPoint = selectedPoint;
    }


    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }
}
