/*
 * Listener contract for location results. It has success and error hooks and an id that serves as
 * the registry key. A flag tells the client whether to drop the listener after one delivery.
 */
package com.rentafen.android.framework.utils.location;

import java.util.UUID;

public interface LocationCallback {

    void onSuccess(Location location);

    void onError(LocationError error);

    String getId();

    /**
     * 是否执行一次后销毁
     * 若为true, 则执行一次后被销毁
     */
    boolean isOneShot();


    LocationCallback EMPTY_CALLBACK = new LocationCallback() {

        // A random UUID plus hashCode gives this shared no-op instance its own registry id.
        // Because it is one-shot, it is removed after its first delivery.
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
    };

}
