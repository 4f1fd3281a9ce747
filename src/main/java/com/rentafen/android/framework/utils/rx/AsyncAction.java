/*
 * Single-method producer of a value, run by RxUtils.executeSafely, which catches its exceptions.
 */
package com.rentafen.android.framework.utils.rx;

public interface AsyncAction<T> {

    T execute();
}
