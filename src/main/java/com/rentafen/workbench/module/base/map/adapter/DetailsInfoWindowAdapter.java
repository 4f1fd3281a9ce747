/*
 * Supplies one info-window view for map markers, inflated once in the constructor and reused for
 * every marker. The view shows a marker's title and snippet, and its guide button opens AMap
 * navigation to the last position shown. The window is filled only for the marker whose object
 * string equals the configured community name; for any other marker the earlier contents come back
 * unchanged. A guide click also logs a page view chosen by type.
 */
package com.rentafen.workbench.module.base.map.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.MapEndInfoWindowBinding;
import com.dortefen.wmda.autobury.WmdaAgent;

public class DetailsInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private MapEndInfoWindowBinding binding;
    private Context context;
    private String communityName;
    private LatLng latLng;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public DetailsInfoWindowAdapter(Context context) {
        this.context = context;
        initBinding();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Expects each marker's object to be a non-null String, since it is cast and then compared
        // with equals.
        String address = (String) marker.getObject();
        if(address.equals(this.communityName)){
            // The position saved here is the target of the guide button; it stays null until a
            // matching marker's window has been shown.
            this.latLng = marker.getPosition();
            binding.addressTv.setText(marker.getSnippet());
            binding.communityTv.setText(marker.getTitle());
        }

        return binding.getRoot();
    }

    private void initBinding() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = (MapEndInfoWindowBinding) DataBindingUtil.inflate(layoutInflater, R.layout.map_end_info_window, null, false);
        binding.guideTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                AMapUtil.openAmapNavigation(latLng, communityName);

                // A type of 1 logs the first code; any other value, including the default 0, logs
                // the second.
                if (type == 1) {
                    UserUtil.trackPageView(LogAction.logCode8180003);
                } else {
                    UserUtil.trackPageView(LogAction.logCode10180003);
                }
            }
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is enough, because getInfoWindow always returns a full view.
        return null;
    }

}
