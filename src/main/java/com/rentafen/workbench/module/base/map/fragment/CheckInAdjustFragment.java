/*
 * Check-in adjust map that uses the check-in marker icon and remembers the first centre point it
 * is given.
 */
package com.rentafen.workbench.module.base.map.fragment;

import com.amap.api.maps.model.LatLng;
import com.rentafen.workbench.R;

public class CheckInAdjustFragment extends SimpleBaseMapFragment {

    private int iconResId;

    private LatLng initialPosition;

    public CheckInAdjustFragment() {
        setMarkerIconRes(R.drawable.icon_page_map_qd);
        iconResId = R.drawable.icon_page_map_qd;
    }

    @Override
    public void setCenterPoint(LatLng latLng) {
        super.setCenterPoint(latLng);
        // Only the first call records a position; later calls move the centre but keep the first
        // value.
        if(initialPosition == null){
            initialPosition = getCenterPoint();
        }
    }

}
