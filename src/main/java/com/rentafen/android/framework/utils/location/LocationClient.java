/*
 * Client contract: request one fix for a callback, stop, destroy, and unregister callbacks.
 */
package com.rentafen.android.framework.utils.location;

public interface LocationClient<T> extends Observable<T> {

    /**
     * 请求一次定位
     */
    void requestLocation(LocationCallback callback);

    void destroy();

    void stop();
}
