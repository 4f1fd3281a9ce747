/*
 * Wraps a chosen location as a BasePoiModel for the attendance settings.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.gatherer.module.task.model.BasePoiModel;

public class AttendanceSettingLoc extends AttendanceSettingBase{

	private BasePoiModel loc;

	/**
	 * The field is always null here, so every new instance gets an empty BasePoiModel, and
	 * hasValue becomes false only after setLoc(null).
	 */
	public AttendanceSettingLoc() {
		if (loc == null) {
			loc = new BasePoiModel();
		}
	}

	public BasePoiModel getLoc() {
		return loc;
	}

	public void setLoc(BasePoiModel loc) {
		this.loc = loc;
	}

	@Override
	public boolean hasValue() {
		return loc != null;
	}

}
