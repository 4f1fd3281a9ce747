/*
 * Records a chosen work group as the path of items picked plus the final item in lastItem;
 * hasValue looks only at lastItem.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import java.util.List;

public class SelectedWorkGroup extends AttendanceSettingBase{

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

	/**
	 * True only when lastItem exists and has both a group id and a group name; selectedPath is
	 * never checked, so a path alone still counts as unset.
	 */
	@Override
	public boolean hasValue() {
		return (lastItem != null &&
				lastItem.getGroupId() != null &&
				lastItem.getGroupName() != null);
	}

}
