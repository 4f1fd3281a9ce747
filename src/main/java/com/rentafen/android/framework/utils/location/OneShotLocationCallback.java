/*
 * Wraps a callback so the client drops it after one result. The id and both hooks pass through to
 * the delegate, while isOneShot is forced to true. Sharing the delegate's id lets removeCallback,
 * called with the original callback, find this wrapper.
 */
package com.rentafen.android.framework.utils.location;

public class OneShotLocationCallback implements LocationCallback{

    private LocationCallback delegate;

    public OneShotLocationCallback(LocationCallback delegate){
        this.delegate = delegate;
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @Override
    public void onSuccess(Location location) {
        delegate.onSuccess(location);
    }

    @Override
    public void onError(LocationError error) {
        delegate.onError(error);
    }

    @Override
    public boolean isOneShot() {
        return true;
    }
}
