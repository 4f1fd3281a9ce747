/*
 * Supplies a single reusable info window for AMap markers, inflated once when the adapter is
 * built. Each time AMap asks for a window, the marker's title, snippet and position are copied
 * into the window, but only when the marker's object matches communityName. Tapping the window's
 * action view uses the stored position and community name, then logs one of two tracking events
 * depending on type.
 */
package com.rentafen.android.gatherer.module.base.map.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.MapEndInfoWindowBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.utils.CommunityLocationUtil;

public class DetailsInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Compared with each marker's attached object to decide whether the shared window is refreshed
     * for that marker.
     */
    private String communityName;

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Selects the tracking event on click: exactly 1 logs INFO_WINDOW_CLICK_TYPE_ONE, and any
     * other value, including the default 0, logs INFO_WINDOW_CLICK.
     */
    private int type;

    public String getCommunityName() {
        return communityName;
    }


    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }


    private Context context;

    public DetailsInfoWindowAdapter(Context context) {

        this.context = context;
        initEndInfoWindow();

    }

    /**
     * Position of the last marker whose object matched communityName; stays null until such a
     * marker's window is requested, and is what the click handler passes on.
     */
    private LatLng latLng;

    /**
     * Each marker shown must carry a non-null String as its object, because of the cast and equals
     * call. The same root view is returned for every marker, so a non-matching marker shows
     * whatever text the last matching one left.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if(((String)marker.getObject()).equals(communityName)){
            latLng = marker.getPosition();

            mapEndInfoWindowBinding.snippetText.setText(marker.getSnippet());
            mapEndInfoWindowBinding.titleText.setText(marker.getTitle());

        }

        return mapEndInfoWindowBinding.getRoot();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private MapEndInfoWindowBinding mapEndInfoWindowBinding;

    private void initEndInfoWindow() {
        // Inflated once with no parent, so the view can be handed to AMap repeatedly without being
        // attached anywhere.
        mapEndInfoWindowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.map_end_info_window, null, false);

        mapEndInfoWindowBinding.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads latLng and communityName at click time, so it reflects the most recent
                // matching getInfoWindow call.
                CommunityLocationUtil.showLocation(latLng,communityName);
                if (type == 1){
                    EventTracker.track(TrackEvents.INFO_WINDOW_CLICK_TYPE_ONE);
                }else {
                    EventTracker.track(TrackEvents.INFO_WINDOW_CLICK);
                }

            }
        });
    }

}
