/*
 * Shows a map whose center the user moves by panning, with an optional fence circle around that
 * center. Each finished camera move takes the center of the visible area as the new point, redraws
 * the circle and passes the point to the registered listener. The locating flag lets a caller skip
 * the center update for the next finished camera move only.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.SimpleBaseMapFragment;

public class AddressAdjustFragment extends SimpleBaseMapFragment {
    private LatLng center;
    /**
     * Fence radius taken from the arguments; zero (the default) or any negative value means no
     * circle is drawn.
     */
    private int radius = 0;
    private Circle fenceCircle;

    public interface LocationChangeListener {
        void onLocationChange(LatLng newPoint);
    }


    public AddressAdjustFragment(){
        setMarkerIconRes(R.drawable.icon_page_map_qd);
    }

    /**
     * True by default, so every finished camera move updates the center unless the flag was
     * cleared just before it.
     */
    private boolean locating = true;

    private int iconRes = R.drawable.icon_page_map_qd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("attendance_setting_location_radius")) {
            radius = bundle.getInt("attendance_setting_location_radius", 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setCenterPoint(LatLng centerPoint) {
        super.setCenterPoint(centerPoint);

        // Only the first center ever set is stored here; later calls leave it unchanged.
        if (center == null) {
            center = getCenterPoint();
        }

        drawFence();
    }

    private LocationChangeListener locationChangeListener;

    public void setLocationChangeListener(LocationChangeListener locationChangeListener) {
        this.locationChangeListener = locationChangeListener;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        super.onCameraChangeFinish(position);

        if (locating) {
            LatLng newPoint = getBoundsCenter();
            setCenterPoint(newPoint);

            if (locationChangeListener != null) {
                locationChangeListener.onLocationChange(newPoint);
            }
        }

        // Reset after every camera change, so setLocating(false) suppresses exactly one event.
        setLocating(true);
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    private void drawFence() {
        if (radius > 0) {
            // Removing the previous circle keeps a single fence on the map instead of one per
            // move.
            if (fenceCircle != null) {
                fenceCircle.remove();
            }
            fenceCircle = getMap().addCircle(new CircleOptions()
                    .center(getCenterPoint())
                    .radius(radius)
                    .strokeColor(getResources().getColor(R.color.tabCheckedColor))
                    .fillColor(getResources().getColor(R.color.map_fence_orange))
                    .strokeWidth(1));
        }
    }
}
