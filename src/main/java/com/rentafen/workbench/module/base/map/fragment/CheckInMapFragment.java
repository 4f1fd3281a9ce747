/*
 * Check-in map that turns a map tap, while check-in is enabled, into a logged page view and a
 * launch of the adjust screen for a result with request code 1. When check-in is disabled a tap
 * does nothing here, and the superclass's onMapClick runs in neither case.
 */
package com.rentafen.workbench.module.base.map.fragment;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.module.task.activity.CheckInMapAdjustActivity;

public class CheckInMapFragment extends SimpleBaseMapFragment {

    private boolean checkInEnabled = true;

    public boolean isCheckInEnabled() {
        return checkInEnabled;
    }

    public void setCheckInEnabled(boolean checkInEnabled) {
        this.checkInEnabled = checkInEnabled;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (isCheckInEnabled()) {
            UserUtil.trackPageView(LogAction.logCode12110003);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode12110000);
            intent.setClass(getContext(), CheckInMapAdjustActivity.class);
            // The screen starts only when hosted by an activity; the result goes to that
            // activity's onActivityResult with code 1.
            if (getContext() instanceof Activity) {
                getActivity().startActivityForResult(intent, 1);
            }
        }
    }
}
