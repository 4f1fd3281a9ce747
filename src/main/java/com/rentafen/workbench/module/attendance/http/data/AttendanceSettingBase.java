/*
 * Gives each attendance setting type one check, hasValue, that reports whether it holds a usable
 * value.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 考勤设置 - 基类
 */

public abstract class AttendanceSettingBase extends BaseData {
    public abstract boolean hasValue();
}
