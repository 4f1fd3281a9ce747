/*
 * Generic contract with one refresh method; the type parameter T is not used by it.
 */
package com.rentafen.android.framework.video;

public interface BaseVUM<T> {
    void refresh();
}
