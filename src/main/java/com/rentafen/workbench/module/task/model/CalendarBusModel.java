/*
 * Extends BaseBusModel with one long field, refreshTime, behind a plain getter and setter.
 */
package com.rentafen.workbench.module.task.model;

public class CalendarBusModel extends BaseBusModel{
    private long refreshTime;

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
