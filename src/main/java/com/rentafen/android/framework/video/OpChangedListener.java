/*
 * Empty interface that declares no methods.
 */
package com.rentafen.android.framework.video;

public interface OpChangedListener {
}
