/*
 * Holds one work group entry that Gson fills from the group_id, group_name and next_level JSON
 * keys. It also keeps client-side fields for selection state, a link to a parent entry and a
 * description. Plain getters and setters are its only behaviour.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 考勤工作部门选择实体
 */
public class AttendWorkGroupItem extends BaseData {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("next_level")
    private String nextLevel;
    /**
     * These three fields have no SerializedName, so Gson uses the field names as written. An entry
     * starts unselected, with no parenItem, and with desc empty rather than null.
     */
    private boolean selected = false;
    /**
     * parenItem points to another entry of the same type, so entries can be chained upward; it
     * stays null until setParenItem is called.
     */
    private AttendWorkGroupItem parenItem;
    private String desc = "";

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public AttendWorkGroupItem getParenItem() {
        return parenItem;
    }

    public void setParenItem(AttendWorkGroupItem parenItem) {
        this.parenItem = parenItem;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
