/*
 * Holds attendance setting options from the server: a version string and two option lists, for
 * dates and for effective range, both using ConfItemBean from CompanyConfUnlimitedModel.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceSettingConf extends BaseData{

	@SerializedName("version")
	private String version;

	/**
	 * Uses the same item type as effectiveRange, so both lists can be shown by the same
	 * option-picking code.
	 */
	@SerializedName("date")
	private List<CompanyConfUnlimitedModel.ConfItemBean> date;

	/**
	 * Null when effective_range is absent from the response.
	 */
	@SerializedName("effective_range")
	private List<CompanyConfUnlimitedModel.ConfItemBean> effectiveRange;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<CompanyConfUnlimitedModel.ConfItemBean> getDate() {
		return date;
	}

	public void setDate(List<CompanyConfUnlimitedModel.ConfItemBean> date) {
		this.date = date;
	}

	public List<CompanyConfUnlimitedModel.ConfItemBean> getEffectiveRange() {
		return effectiveRange;
	}

	public void setEffectiveRange(List<CompanyConfUnlimitedModel.ConfItemBean> effectiveRange) {
		this.effectiveRange = effectiveRange;
	}

}
