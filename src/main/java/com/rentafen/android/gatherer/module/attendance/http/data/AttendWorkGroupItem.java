/*
 * Holds one work group node parsed from JSON, with its id, name and next-level value. It also
 * keeps a selected flag, a link to another item in parenItem and a description, none of which come
 * from a serialized key.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class AttendWorkGroupItem extends BaseData {

	@SerializedName("group_id")
	private String groupId;

	@SerializedName("group_name")
	private String groupName;

	@SerializedName("next_level")
	private String nextLevel;

	/**
	 * Starts unselected; only setSelected changes it.
	 */
	private boolean selected = false;

	/**
	 * Points to another AttendWorkGroupItem, so items can be chained upward from a chosen node; it
	 * stays null until setParenItem is called.
	 */
	private AttendWorkGroupItem parenItem;

	/**
	 * Starts as an empty string rather than null, so readers can use it without a null check.
	 */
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
