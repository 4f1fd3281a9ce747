/*
 * Wraps a chosen attendance location as a BasePoiModel that starts out empty, so getLoc returns
 * null only after setLoc(null).
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.workbench.module.task.model.BasePoiModel;

/**
 * 考勤地点
 */
public class AttendanceSettingLoc extends AttendanceSettingBase {
    private BasePoiModel loc;

    public AttendanceSettingLoc() {
        if (loc == null) {
            loc = new BasePoiModel();
        }
    }

    public BasePoiModel getLoc() {
        return loc;
    }

    public void setLoc(BasePoiModel loc) {
        this.loc = loc;
    }

    @Override
    public boolean hasValue() {
        // This is only a null check, so the empty model made by the constructor already counts as
        // having a value.
        return loc != null;
    }
}
