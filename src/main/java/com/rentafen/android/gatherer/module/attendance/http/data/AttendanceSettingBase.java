/*
 * Common parent for attendance setting values; each subclass reports through hasValue whether it
 * holds enough data to count as set.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public abstract class AttendanceSettingBase extends BaseData{

	public abstract boolean hasValue();

}
