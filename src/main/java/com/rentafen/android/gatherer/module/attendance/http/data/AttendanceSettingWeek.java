/*
 * Holds the list of weekday options for attendance settings, as ConfItemBean items.
 */
package com.rentafen.android.gatherer.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;

import java.util.List;

public class AttendanceSettingWeek extends BaseData{

	/**
	 * Package-private and without a serialized name, unlike the other fields in this package.
	 */
	List<CompanyConfUnlimitedModel.ConfItemBean> weeks;

	public List<CompanyConfUnlimitedModel.ConfItemBean> getWeeks() {
		return weeks;
	}

	public void setWeeks(List<CompanyConfUnlimitedModel.ConfItemBean> weeks) {
		this.weeks = weeks;
	}


}
