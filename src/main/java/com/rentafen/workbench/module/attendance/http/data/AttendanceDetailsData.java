/*
 * Models an attendance detail response mapped by Gson from snake_case JSON keys. It holds the
 * group name, the scheduled start and end times, the check-in and check-out records as PunchBean
 * objects, a workday flag and a list of record days. Every value stays as the server sent it:
 * times and flags are strings, and nothing is parsed or validated here.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 考勤统计-点击后，考勤详情
 */

public class AttendanceDetailsData extends BaseData {
    @SerializedName("current_time")
    private String currentTime;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * punchIn and punchOut are separate PunchBean objects, and either one is null when the JSON
     * leaves out its key.
     */
    @SerializedName("punch_in")
    private PunchBean punchIn;
    @SerializedName("punch_out")
    private PunchBean punchOut;
    /**
     * workdayFlag is a raw string whose allowed values come from the server; this class does not
     * check them.
     */
    @SerializedName("workday_flag")
    private String workdayFlag;
    /**
     * recordDays is a list of day strings; it is null, not empty, when the key is absent from the
     * JSON.
     */
    @SerializedName("record_days")
    private List<String> recordDays;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public PunchBean getPunchIn() {
        return punchIn;
    }

    public void setPunchIn(PunchBean punchIn) {
        this.punchIn = punchIn;
    }

    public PunchBean getPunchOut() {
        return punchOut;

    }

    public void setPunchOut(PunchBean punchOut) {
        this.punchOut = punchOut;
    }

    public List<String> getRecordDays() {
        return recordDays;
    }

    public void setRecordDays(List<String> recordDays) {
        this.recordDays = recordDays;
    }

    public String getWorkdayFlag() {
        return workdayFlag;
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }
}
