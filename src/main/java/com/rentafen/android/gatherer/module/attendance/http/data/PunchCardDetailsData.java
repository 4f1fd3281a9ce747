/*
 * Holds the data needed to punch a card, as sent by the server. Beyond the group name, scheduled
 * start and end, current time and both punch records, it carries the reference latitude and
 * longitude, the effective range, the current location status, a workday flag and a need-photo
 * flag. Every value is kept as a string or a nested PunchBean, and any key the response omits
 * leaves its field null.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class PunchCardDetailsData extends BaseData{

	@SerializedName("current_time")
	private String currentTime;

	@SerializedName("group_name")
	private String groupName;

	@SerializedName("start_time")
	private String startTime;

	@SerializedName("end_time")
	private String endTime;

	/**
	 * Each punch is a nested PunchBean; a punch not present in the response leaves its field null.
	 */
	@SerializedName("punch_in")
	private PunchBean punchIn;

	@SerializedName("punch_out")
	private PunchBean punchOut;

	/**
	 * Coordinates arrive as strings; callers must parse them before doing any distance check
	 * against effectiveRange.
	 */
	@SerializedName("latitude")
	private String latitude;

	@SerializedName("longitude")
	private String longitude;

	/**
	 * A single string here, unlike the option list of the same key in AttendanceSettingConf.
	 */
	@SerializedName("effective_range")
	private String effectiveRange;

	/**
	 * A status string from the server; this class does not interpret it.
	 */
	@SerializedName("current_location_status")
	private String currentLocationStatus;

	@SerializedName("workday_flag")
	private String workdayFlag;

	/**
	 * A string flag, not a boolean; readers decide from its text whether a photo is needed.
	 */
	@SerializedName("need_photo")
	private String needPhoto;

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public PunchBean getPunchIn() {
		return punchIn;
	}

	public void setPunchIn(PunchBean punchIn) {
		this.punchIn = punchIn;
	}

	public PunchBean getPunchOut() {
		return punchOut;
	}

	public void setPunchOut(PunchBean punchOut) {
		this.punchOut = punchOut;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getEffectiveRange() {
		return effectiveRange;
	}

	public void setEffectiveRange(String effectiveRange) {
		this.effectiveRange = effectiveRange;
	}

	public String getCurrentLocationStatus() {
		return currentLocationStatus;
	}

	public void setCurrentLocationStatus(String currentLocationStatus) {
		this.currentLocationStatus = currentLocationStatus;
	}

	public String getWorkdayFlag() {
		return workdayFlag;
	}

	public void setWorkdayFlag(String workdayFlag) {
		this.workdayFlag = workdayFlag;
	}

	public String getNeedPhoto() {
		return needPhoto;
	}

	public void setNeedPhoto(String needPhoto) {
		this.needPhoto = needPhoto;
	}

}
