/*
 * Holds the working days picked for attendance as a list of CompanyConfUnlimitedModel.ConfItemBean
 * entries. Unlike the other setting types here, it extends BaseData directly and has no hasValue
 * check.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

/**
 * 考勤星期
 */
public class AttendanceSettingWeek extends BaseData {
    List<CompanyConfUnlimitedModel.ConfItemBean> weeks;

    public List<CompanyConfUnlimitedModel.ConfItemBean> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<CompanyConfUnlimitedModel.ConfItemBean> weeks) {
        this.weeks = weeks;
    }
}
