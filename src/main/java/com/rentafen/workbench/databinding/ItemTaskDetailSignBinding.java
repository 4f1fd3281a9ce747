package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.module.task.model.AttendanceBean;

/**
 * One check-in row of the task detail: its time and its place.
 */
public abstract class ItemTaskDetailSignBinding extends ViewDataBinding {
    public final TextView timeText;
    public final TextView locationText;
    protected AttendanceBean attendanceBean;

    protected ItemTaskDetailSignBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView timeText
        , TextView locationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.locationText = locationText;
    }

    public abstract void setAttendanceBean(AttendanceBean attendanceBean);

    public AttendanceBean getAttendanceBean() {
        return attendanceBean;
    }
}
