/*
 * Stores a work time window as start and end hours and minutes, where -1 marks an unset part. It
 * converts to and from "HH:MM" text and checks that the start falls before the end.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class AttendanceSettingTime extends AttendanceSettingBase{

	/**
	 * -1 marks an unset value; the formatters and hasValue both test for values of zero or more.
	 */
	private int startHour = -1;

	private int startMinute = -1;

	private int endHour = -1;

	private int endMinute = -1;

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	/**
	 * Pads both parts to two digits, so 9 and 5 give "09:05"; if either part is negative the
	 * result is "".
	 */
	public String getStartDesc() {
		return (startHour >= 0 && startMinute >= 0) ?
				String.format("%02d:%02d", startHour, startMinute) :
				"";
	}

	public String getEndDesc() {
		return (endHour >= 0 && endMinute >= 0) ?
				String.format("%02d:%02d", endHour, endMinute) :
				"";
	}

	public void parseStart(String startDesc) {
		int[] values = getIntfromStr(startDesc);
		startHour = values[0];
		startMinute = values[1];
	}

	public void parseEnd(String endDesc) {
		int[] values = getIntfromStr(endDesc);
		endHour = values[0];
		endMinute = values[1];
	}

	/**
	 * Splits on ":" and parses the first two parts, so "8:30" gives [8, 30]; null or text without
	 * a colon, such as "8", leaves [-1, -1], and any parts after the second are ignored.
	 */
	private static int[] getIntfromStr(String time){
		int[] values = new int[]{-1, -1};
		if (time != null) {
			String[] vals = time.split(":");
			if (vals.length >= 2) {
				values[0] = HouseConstantUtil.parseIntOrZero(vals[0]);
				values[1] = HouseConstantUtil.parseIntOrZero(vals[1]);
			}
		}
		return values;
	}

	/**
	 * Compares the padded strings by character order, which matches time order for two-digit
	 * fields, so "09:00" before "18:00" is true and equal times are false.
	 */
	public boolean isValidate() {
		return getStartDesc().compareTo(getEndDesc()) < 0;
	}

	/**
	 * Every one of the four parts must be set; a start with no end does not count.
	 */
	@Override
	public boolean hasValue() {
		return (startHour >= 0 &&
				startMinute >= 0 &&
				endHour >= 0 &&
				endMinute >= 0);
	}

}
