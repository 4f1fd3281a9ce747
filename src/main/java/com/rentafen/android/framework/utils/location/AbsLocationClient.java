/*
 * Keeps a registry of location callbacks keyed by id and sends each location result to all of
 * them. Subclasses register callbacks through addCallback and push results into onLocation. A null
 * or unsuccessful location becomes a LocationError and is delivered through onError, and a good
 * one goes to onSuccess. After each delivery, every callback whose isOneShot is true is dropped
 * from the registry.
 */
package com.rentafen.android.framework.utils.location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsLocationClient implements LocationClient {

    private final String TAG = getClass().getSimpleName();
    /**
     * A concurrent map, so callbacks can be added or removed while a notification is iterating
     * over it.
     */
    private ConcurrentHashMap<String, LocationCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public boolean unregister(Object callback) {
        // The cast expects a LocationCallback; any other type throws ClassCastException.
        return removeCallback(((LocationCallback) callback));
    }

    public boolean removeCallback(LocationCallback callback) {
        // Returns true only when a callback with that id was registered.
        return callbacks.remove(callback.getId()) != null;
    }

    public void onLocation(Location location) {
        // 定位失败
        if (location == null) {
            // A null location is reported with code 206, which AMapLocationImpl also returns for
            // codes it does not match.
            notifyError(new LocationError(206, "定位失败, 位置为空"));
            return;
        }
        // 定位失败
        if (!location.isSuccess()) {
            notifyError(new LocationError(location.getErrorCode(), location.getErrorInfo()));
        } else {
            // 定位成功
            notifySuccess(location);
        }
    }

    private void notifySuccess(Location location) {
        Iterator<Map.Entry<String, LocationCallback>> iterator = callbacks.entrySet()
                .iterator();
        if (iterator == null) {
            return;
        }
        // Removals are collected here and applied after the loop instead of through the iterator.
        Map<String, LocationCallback> removeKeys = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, LocationCallback> entry = iterator.next();
            LocationCallback client = entry.getValue();
            client.onSuccess(location);
            // 结果都是成功的
            // 清理 OneShotCallback
            if (client.isOneShot()) {
                removeKeys.put(entry.getKey(), client);
            }
        }
        for (Map.Entry<String, LocationCallback> removed : removeKeys.entrySet()) {
            // The two-argument remove deletes the entry only if the key still maps to this
            // callback. A different callback registered under the same id during delivery is kept.
            callbacks.remove(removed.getKey(), removed.getValue());
        }
    }

    private void notifyError(LocationError error) {
        Iterator<Map.Entry<String, LocationCallback>> iterator = callbacks.entrySet()
                .iterator();
        if (iterator == null) {
            return;
        }
        Map<String, LocationCallback> removeKeys = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, LocationCallback> entry = iterator.next();
            LocationCallback client = entry.getValue();
            client.onError(error);
            // 清理 OneShotCallback
            if (client.isOneShot()) {
                removeKeys.put(entry.getKey(), client);
            }
        }
        for (Map.Entry<String, LocationCallback> removed : removeKeys.entrySet()) {
            callbacks.remove(removed.getKey(), removed.getValue());
        }
    }

    protected void addCallback(String uuid, LocationCallback callback) {
        callbacks.put(uuid, callback);
    }

}
