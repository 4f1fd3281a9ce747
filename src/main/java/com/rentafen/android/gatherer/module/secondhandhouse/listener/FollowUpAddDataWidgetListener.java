/*
 * Callback with a no-argument onClick, so the listener gets no event details.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.listener;

public interface FollowUpAddDataWidgetListener {

    void onClick();

}
