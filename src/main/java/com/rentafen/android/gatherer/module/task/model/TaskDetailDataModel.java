/*
 * Receives the detail of one task as mapped from JSON, matching snake_case keys onto fields
 * through SerializedName and exposing them through plain getters and setters. It has no logic of
 * its own; nested client, intentional house, house, colleague and attendance data arrive as their
 * own bean types. Several fields share names with the task build model but differ in type:
 * workTime is a String here and a long there, and isValid is an int here and a String there, so
 * values must be converted when copying one into the other.
 */
package com.rentafen.android.gatherer.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 任务详情
 */
public class TaskDetailDataModel extends BaseData {

    @SerializedName("work_status")
    private int workStatus;

    /**
     * Held as unparsed text; any conversion to the long used when editing is left to the caller.
     */
    @SerializedName("work_time")
    private String workTime;

    @SerializedName("finish_time")
    private String finishTime;

    @SerializedName("work_content")
    private String workContent;

    @SerializedName("note")
    private String note;

    @SerializedName("business_type")
    private int businessType;

    @SerializedName("work_type")
    private int workType;

    @SerializedName("client")
    private TaskClientBean client;

    @SerializedName("intentional_house")
    private TaskIntentionalHouseBean intentionalHouse;

    @SerializedName("intention")
    private String intention;

    @SerializedName("instruction")
    private String instruction;

    @SerializedName("is_valid")
    private int isValid;

    @SerializedName("invalid_reason")
    private int invalidReason;

    /**
     * When the key is absent from the JSON, these lists stay null rather than empty, so callers
     * check before iterating.
     */
    @SerializedName("houses")
    private List<TaskHousesBean> houses;

    @SerializedName("colleagues")
    private List<TaskColleaguesBean> colleagues;

    @SerializedName("attendance")
    private List<AttendanceBean> attendance;

    /**
     * Stays 0 when the response lacks the key, unlike the build model, whose remind starts at 1.
     */
    @SerializedName("remind")
    private int remind;

    /**
     * Without a SerializedName, the field name itself is the JSON key, so the response must spell
     * it workId; a work_id key would leave it null.
     */
    private String workId;

    @SerializedName("intention_unit")
    private String intentionUnit;


    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public TaskClientBean getClient() {
        return client;
    }

    public void setClient(TaskClientBean client) {
        this.client = client;
    }

    public TaskIntentionalHouseBean getIntentionalHouse() {
        return intentionalHouse;
    }

    public void setIntentionalHouse(TaskIntentionalHouseBean intentionalHouse) {
        this.intentionalHouse = intentionalHouse;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public List<TaskHousesBean> getHouses() {
        return houses;
    }

    public void setHouses(List<TaskHousesBean> houses) {
        this.houses = houses;
    }

    public List<TaskColleaguesBean> getColleagues() {
        return colleagues;
    }

    public void setColleagues(List<TaskColleaguesBean> colleagues) {
        this.colleagues = colleagues;
    }

    public List<AttendanceBean> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<AttendanceBean> attendance) {
        this.attendance = attendance;
    }

    public int getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(int invalidReason) {
        this.invalidReason = invalidReason;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getIntentionUnit() {
        return intentionUnit;
    }

    public void setIntentionUnit(String intentionUnit) {
        this.intentionUnit = intentionUnit;
    }
}
