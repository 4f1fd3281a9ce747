package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the monthly statistics: its label and the days it happened on, each day as an
 * epoch-millisecond string.
 */
public class AttendanceCountParentItem extends BaseData {
    @SerializedName("label")
    private String label;
    /**
     * Starts empty, so a group the server sends without details counts 0 days.
     */
    @SerializedName("details")
    private List<String> details = new ArrayList<>();
    /**
     * Whether the group is expanded in the list; not part of the response.
     */
    private boolean selected = false;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
