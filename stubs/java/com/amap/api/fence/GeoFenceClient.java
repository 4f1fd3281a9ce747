// Stand-in for the location SDK's GeoFenceClient: creates round fences (told to the listener on
// the main thread), then locates once through AMapLocationClient and, when the device is inside
// or outside a fence and that event is among the activate actions, broadcasts the intent action
// given to createPendingIntent with the fence status in the "event" extra, as the SDK does.
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private String broadcastAction;
    private GeoFenceListener listener;
    private AMapLocationClient locationClient;
    private int nextId;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void createPendingIntent(String action) {
        broadcastAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void addGeoFence(DPoint center, float radius, final String customId) {
        final GeoFence fence = new GeoFence(String.valueOf(++nextId), customId, center, radius);
        fences.add(fence);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fences.contains(fence)) {
                    return;
                }
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, customId);
                }
                checkFence(fence);
            }
        });
    }

    public void removeGeoFence() {
        fences.clear();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void checkFence(final GeoFence fence) {
        if (broadcastAction == null) {
            return;
        }
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null || location.getErrorCode() != 0 || !fences.contains(fence)) {
                    return;
                }
                float distance = CoordinateConverter.calculateLineDistance(fence.getCenter(),
                        new DPoint(location.getLatitude(), location.getLongitude()));
                int status = distance <= fence.getRadius() ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
                if ((activateAction & status) == 0) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
                extras.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
                extras.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
                Intent intent = new Intent(broadcastAction);
                intent.putExtras(extras);
                context.sendBroadcast(intent);
            }
        });
        locationClient = client;
        client.startLocation();
    }
}
