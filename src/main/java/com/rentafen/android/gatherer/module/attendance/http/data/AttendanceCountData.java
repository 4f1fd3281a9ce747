/*
 * Carries attendance counts parsed from JSON: four categories, each an AttendanceCountParentItem,
 * plus the number of attendance days. Any category whose key is missing from the response stays
 * null.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class AttendanceCountData extends BaseData{

	/**
	 * late_for_work and late_to_work are separate keys bound to separate fields, so renaming
	 * either annotation moves data between the two counts.
	 */
	@SerializedName("late_for_work")
	private AttendanceCountParentItem lateForWork;

	@SerializedName("late_to_work")
	private AttendanceCountParentItem lateToWork;

	@SerializedName("absence")
	private AttendanceCountParentItem absence;

	@SerializedName("outwork")
	private AttendanceCountParentItem outwork;

	/**
	 * Kept as the raw string from the response; callers must parse it themselves and handle null
	 * or non-numeric text.
	 */
	@SerializedName("attendance_days")
	private String attendanceDays;

	public AttendanceCountParentItem getLateForWork() {
		return lateForWork;
	}

	public void setLateForWork(AttendanceCountParentItem lateForWork) {
		this.lateForWork = lateForWork;
	}

	public AttendanceCountParentItem getLateToWork() {
		return lateToWork;
	}

	public void setLateToWork(AttendanceCountParentItem lateToWork) {
		this.lateToWork = lateToWork;
	}

	public AttendanceCountParentItem getAbsence() {
		return absence;
	}

	public void setAbsence(AttendanceCountParentItem absence) {
		this.absence = absence;
	}

	public AttendanceCountParentItem getOutwork() {
		return outwork;
	}

	public void setOutwork(AttendanceCountParentItem outwork) {
		this.outwork = outwork;
	}

	public String getAttendanceDays() {
		return attendanceDays;
	}

	public void setAttendanceDays(String attendanceDays) {
		this.attendanceDays = attendanceDays;
	}

}
