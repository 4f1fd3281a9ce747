package com.rentafen.workbench.module.task.model;

import java.util.List;

/**
 * Bus payload carrying the check-ins chosen to be linked to a task.
 */
public class TaskDetailAttendanceModel extends BaseBusModel {

    private List<AttendanceBean> attendance;

    public List<AttendanceBean> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<AttendanceBean> attendance) {
        this.attendance = attendance;
    }
}
