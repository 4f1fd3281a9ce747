/*
 * Carries one refresh timestamp, a long that stays 0 until setRefreshTime is called, through the
 * bus model hierarchy.
 */
package com.rentafen.android.gatherer.module.task.model;

public class CalendarBusModel extends BaseBusModel {
    private long refreshTime;

    public CalendarBusModel() {
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
