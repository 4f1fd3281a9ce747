/*
 * Holds the site, status and operation filter values and the start and end times for the
 * release-log lists. BaseLogFragment reads them through the getters in getQueryParams and changes
 * them only through the abstract setters. The rent list implements each setter by storing the
 * value and reloading its first page.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.fragment;

import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;

public abstract class BaseLogListFragment extends NetworkRefreshableListViewFragment {
    protected String siteValue;
    protected String statusValue;
    protected String operationValue;
    protected long startTime;
    protected long endTime;

    public String getSiteValue() {
        return siteValue;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public String getOperationValue() {
        return operationValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public abstract void setSiteFilter(String selectedValue);

    public abstract void setOperationFilter(String selectedValue);

    public abstract void setStatusFilter(String selectedValue);

    public abstract void setDateRange(long startTime, long endTime);

}
