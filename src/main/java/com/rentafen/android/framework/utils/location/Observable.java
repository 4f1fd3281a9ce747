/*
 * Package-private base of LocationClient that lets a registered callback be removed.
 */
package com.rentafen.android.framework.utils.location;

interface Observable<T> {

    /**
     * 移除观察者
     */
    boolean unregister(T callback);

}
