/*
 * Records a work group choice as a list, selectedPath, plus a final item, lastItem; both start as
 * null.
 */
package com.rentafen.workbench.module.attendance.http.data;

import java.util.List;

public class SelectedWorkGroup extends AttendanceSettingBase {
    private List<AttendWorkGroupItem> selectedPath = null;
    private AttendWorkGroupItem lastItem = null;

    public List<AttendWorkGroupItem> getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(List<AttendWorkGroupItem> selectedPath) {
        this.selectedPath = selectedPath;
    }

    public AttendWorkGroupItem getLastItem() {
        return lastItem;
    }

    public void setLastItem(AttendWorkGroupItem lastItem) {
        this.lastItem = lastItem;
    }

    @Override
    public boolean hasValue() {
        // hasValue looks only at lastItem and needs its id and name to be non-null. selectedPath
        // is never checked, so a choice with a null path still counts as having a value.
        return lastItem != null && lastItem.getGroupId() != null && lastItem.getGroupName() != null;
    }
}
