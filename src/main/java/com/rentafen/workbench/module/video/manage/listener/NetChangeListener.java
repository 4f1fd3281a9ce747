/*
 * Callback receiving a network change as an int type code.
 */
package com.rentafen.workbench.module.video.manage.listener;

public interface NetChangeListener {
    void onNetChanged(int netInfoType);
}
