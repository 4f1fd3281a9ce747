/*
 * Stores an attendance start and end time as hour and minute ints, where -1 means unset.
 * parseStart and parseEnd fill these fields from colon-separated strings. getStartDesc and
 * getEndDesc format them back as zero-padded text, and isValidate compares those two texts to
 * check that the start comes before the end.
 */
package com.rentafen.workbench.module.attendance.http.data;

import com.rentafen.android.framework.utils.HouseConstantUtil;

/**
 * 考勤时间
 */
public class AttendanceSettingTime extends AttendanceSettingBase {
    /**
     * The value -1 marks an unset part. hasValue and both desc methods test for negative values,
     * so any unset part must stay below zero.
     */
    private int startHour = -1;
    private int startMinute = -1;
    private int endHour = -1;
    private int endMinute = -1;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public String getStartDesc() {
        if (startHour < 0 || startMinute < 0) {
            return "";
        }
        // Each part is zero-padded to two digits, so hour 9 and minute 5 give "09:05".
        return String.format("%02d:%02d", startHour, startMinute);
    }

    public String getEndDesc() {
        if (endHour < 0 || endMinute < 0) {
            return "";
        }
        return String.format("%02d:%02d", endHour, endMinute);
    }

    public void parseStart(String timeStart) {
        int[] timeStartInt = getIntfromStr(timeStart);
        startHour = timeStartInt[0];
        startMinute = timeStartInt[1];
    }

    public void parseEnd(String timeEnd) {
        int[] timeEndInt = getIntfromStr(timeEnd);
        endHour = timeEndInt[0];
        endMinute = timeEndInt[1];
    }

    private static int[] getIntfromStr(String timeStart) {
        int[] timeInt = new int[]{-1, -1};
        if (timeStart == null) {
            return timeInt;
        }
        // Only the first two parts after the split are read, so a seconds part such as the one in
        // "08:30:00" is ignored. A null string, or one with fewer than two parts, leaves both
        // values at -1.
        String[] timeStartArr = timeStart.split(":");
        if (timeStartArr.length < 2) {
            return timeInt;
        }
        timeInt[0] = HouseConstantUtil.parseIntOrZero(timeStartArr[0]);
        timeInt[1] = HouseConstantUtil.parseIntOrZero(timeStartArr[1]);
        return timeInt;
    }

    public boolean isValidate() {
        String startStr = this.getStartDesc();
        String endStr = this.getEndDesc();
        // Comparing the padded strings orders them like the times, so "08:30" against "18:00"
        // passes. An unset start gives "", which sorts before any end and passes; an unset end, or
        // two equal times, fail.
        return startStr.compareTo(endStr) < 0;
    }

    @Override
    public boolean hasValue() {
        return startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0;
    }

}
