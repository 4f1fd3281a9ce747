/*
 * A no-op callback to subclass, overriding only the hooks needed. Each instance gets a random
 * UUID-based id and is one-shot unless isOneShot is overridden.
 */
package com.rentafen.android.framework.utils.location;

import java.util.UUID;

public class LocationCallbackAdapter implements LocationCallback {

    private String id = UUID.randomUUID().toString() + hashCode();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void onSuccess(Location location) {

    }

    @Override
    public void onError(LocationError error) {

    }

    @Override
    public boolean isOneShot() {
        return true;
    }
}
