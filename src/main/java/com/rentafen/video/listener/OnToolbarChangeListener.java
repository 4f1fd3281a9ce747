/*
 * Callback reporting toolbar visibility and full-screen state together.
 */
package com.rentafen.video.listener;

public interface OnToolbarChangeListener {
    void onToolbarChanged(boolean isShow, boolean isFullScreen);
}
