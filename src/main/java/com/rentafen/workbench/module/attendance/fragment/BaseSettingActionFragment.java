/*
 * Contract for attendance setting pages: each subclass provides one cancel action and one save
 * action.
 */
package com.rentafen.workbench.module.attendance.fragment;

public abstract class BaseSettingActionFragment extends BaseAttendanceFragment {
    /**
     * 维持当前页面状态，关闭该页面
     */
    public abstract void cancelSetting();

    /**
     * 保存当前页面设置状态，并且关闭页面
     */
    public abstract void saveSetting();
}
