/*
 * Holds a task's detail as read from the "data" object of TaskDetailDataResult, with business and
 * work types given both as ids and as ready-made labels. Unlike TaskBuildEditModel, it keeps
 * workTime as a String, carries attendance records and the look_pic images as lists, and has no
 * map builder. isDailyWork, isHouseRes and isClientRes read businessTypeId with the same numbers
 * as the edit model: 5, then 1 or 2, then 3 or 4.
 */
package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskDetailDataModel extends BaseData {

    /**
     * The label comes in the JSON next to businessTypeId, so the getter returns this text instead
     * of deriving one the way TaskBuildEditModel.getBusinessType does.
     */
    @SerializedName("business_type")
    private String businessType;
    @SerializedName("business_type_id")
    private int businessTypeId;
    @SerializedName("work_type")
    private String workType;
    @SerializedName("sub_work_type")
    private String subWorkType;
    @SerializedName("work_type_id")
    private int workTypeId;
    @SerializedName("client")
    private TaskClientBean client;
    @SerializedName("remind")
    private long remind;

    /**
     * No SerializedName, so Gson matches the JSON key "workId" literally, unlike the snake_case
     * keys around it; the same holds for houses, attendance and title.
     */
    private String workId;

    @SerializedName("work_status")
    private int workStatus;
    /**
     * A String here, while TaskBuildEditModel keeps work_time as a long, so copying between the
     * two needs a conversion.
     */
    @SerializedName("work_time")
    private String workTime;

    @SerializedName("note")
    private String note;

    /**
     * The key under which TaskBuildEditModel.getTaskMap writes its pictures; here it is read as a
     * list of HouseImage.
     */
    @SerializedName("look_pic")
    private List<HouseImage> lookPic;

    private List<TaskHousesBean> houses;
    private List<AttendanceBean> attendance;
    private String title;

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isDailyWork(){
        return businessTypeId == 5;
    }

    public boolean isHouseRes(){
        return businessTypeId == 1 || businessTypeId == 2;
    }

    public boolean isClientRes(){
        return businessTypeId == 3 || businessTypeId == 4;
    }

    public int getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(int businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubWorkType() {
        return subWorkType;
    }

    public void setSubWorkType(String subWorkType) {
        this.subWorkType = subWorkType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public int getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(int workTypeId) {
        this.workTypeId = workTypeId;
    }

    public TaskClientBean getClient() {
        return client;
    }

    public void setClient(TaskClientBean client) {
        this.client = client;
    }

    public List<TaskHousesBean> getHouses() {
        return houses;
    }

    public void setHouses(List<TaskHousesBean> houses) {
        this.houses = houses;
    }

    public List<AttendanceBean> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<AttendanceBean> attendance) {
        this.attendance = attendance;
    }

    public long getRemind() {
        return remind;
    }

    public void setRemind(long remind) {
        this.remind = remind;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public List<HouseImage> getLookPic() {
        // Returns null when the JSON had no look_pic, unlike TaskBuildEditModel.getPics, which
        // substitutes an empty list.
        return lookPic;
    }

    public void setLookPic(List<HouseImage> lookPic) {
        this.lookPic = lookPic;
    }


}
