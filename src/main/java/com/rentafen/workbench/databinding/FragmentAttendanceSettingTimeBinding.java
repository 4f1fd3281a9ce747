/*
 * Declares the attendance time-setting binding: the start-time and end-time SettingItemView rows
 * plus the click listener variable. The setter is abstract so that the subclass both stores the
 * listener and marks the binding dirty.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment;
import com.rentafen.workbench.module.attendance.view.SettingItemView;

public abstract class FragmentAttendanceSettingTimeBinding extends ViewDataBinding {
    public final SettingItemView endTimeView;
    public final SettingItemView startTimeView;
    /**
     * Read by the subclass at click time. While it is null, taps on either row do nothing.
     */
    protected TimeSettingActionFragment.BindingClickListener clickListener;

    protected FragmentAttendanceSettingTimeBinding(Object bindingComponent, View root, int localFieldCount
            , SettingItemView endTimeView
            , SettingItemView startTimeView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.endTimeView = endTimeView;
        this.startTimeView = startTimeView;
    }

    public abstract void setClickListener(TimeSettingActionFragment.BindingClickListener clickListener);

}
