/*
 * Abstract fragment whose subclasses must handle the back and save actions.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

public abstract class BaseSettingActionFragment extends BaseAttendanceFragment {
    /*
     点击返回
     */
    public abstract void onBack();

    /*
     点击完成
     */
    public abstract void onSave();

}
