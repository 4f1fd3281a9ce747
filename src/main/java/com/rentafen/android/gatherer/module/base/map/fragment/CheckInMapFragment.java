/*
 * Map fragment whose map click, while toAdjust is true, logs a tracking event and opens
 * CheckInMapAdjustActivity for a result with request code 1. While toAdjust is false, clicks do
 * nothing.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.task.activity.CheckInMapAdjustActivity;

public class CheckInMapFragment extends SimpleBaseMapFragment {

    /**
     * Defaults to true, so clicks open the adjust screen until setToAdjust(false) is called.
     */
    private boolean toAdjust = true;



    public boolean isToAdjust() {
        return toAdjust;
    }

    public void setToAdjust(boolean state) {
        this.toAdjust = state;
    }

    /**
     * super is not called, so this replaces the parent's map-click handling entirely.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if(isToAdjust()){
            EventTracker.track(TrackEvents.CHECK_IN_MAP_CLICK);
            Intent intent = IntentFactory.createIntent(TrackEvents.CHECK_IN_MAP_ADJUST);
            intent.setClass(getContext(), CheckInMapAdjustActivity.class);
            // The activity is started through getActivity, so the result with request code 1 is
            // delivered to the hosting activity's onActivityResult.
            if(getContext() instanceof Activity){
                getActivity().startActivityForResult(intent,1);
            }
        }
    }

}
