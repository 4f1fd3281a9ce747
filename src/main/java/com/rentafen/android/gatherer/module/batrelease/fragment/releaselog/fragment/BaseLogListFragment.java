/*
 * Base for the release-log lists. It holds the current site, status and operation filters and a
 * start/end time range; BaseLogFragment reads these for its query map and pushes new choices
 * through the four abstract update methods.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment;

import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;

public abstract class BaseLogListFragment extends BaseRefreshListFragment {

    protected String fsite;//网站
    protected String fstatus;//状态
    protected String fop;//操作方式
    /**
     * In RentHouseLogListFragment, endTime starts at the current time in milliseconds, and both
     * values go into requests unchanged.
     */
    protected long startTime;
    protected long endTime;

    public String getFsite() {
        return fsite;
    }

    public void setFsite(String fsite) {
        this.fsite = fsite;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFop() {
        return fop;
    }

    public void setFop(String fop) {
        this.fop = fop;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * In RentHouseLogListFragment, each update stores its value and then calls loadHomePage.
     */
    public abstract void updateSite(String site);

    public abstract void updateState(String state);

    public abstract void updateOperate(String operate);

    public abstract void updateDate(long startTime, long endTime);
}
