/*
 * Collects the fields of a task being built or edited, with Gson names for snake_case JSON keys,
 * and flattens them into a key–value map through getTaskMap. businessTypeId steers most behavior:
 * 1 and 2 count as house resources, 3 and 4 as client resources, and 5 as daily work. That type
 * decides the shown title, which ids fill resource_id and show_in_ids, and whether work status and
 * time are included. buildTaskType, title, houses, client and pics carry no annotation, so Gson
 * uses their field names. TaskFollowRemindFragment edits one instance in place and broadcasts it.
 */
package com.rentafen.workbench.module.task.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskBuildEditModel extends BaseData {

    @SerializedName("account_id")
    private String accountId;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("department_id")
    private String departmentId;
    /**
     * Epoch milliseconds of the reminder, with 0 meaning none; getTaskMap omits the key in that
     * case.
     */
    @SerializedName("remind")
    private long remind;
    @SerializedName("note")
    private String note;
    @SerializedName("business_type_id")
    private int businessTypeId;
    @SerializedName("work_type_id")
    private int workTypeId;
    @SerializedName("work_status")
    private int workStatus;
    @SerializedName("work_time")
    private long workTime;
    /**
     * houseIds and clientId are strings whose getters turn null into "", so getTaskMap never
     * writes null under resource_id or show_in_ids.
     */
    @SerializedName("house_ids")
    private String houseIds;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("work_id")
    private String workId;
    @SerializedName("sub_work_type")
    private String subWorkType;
    @SerializedName("attendance_ids")
    private String attendanceIds;

    /**
     * Not annotated, so Gson uses the name "buildTaskType"; TaskFollowRemindFragment reads it to
     * choose which form parts appear.
     */
    private int buildTaskType;

    private List<TaskHousesBean> houses;
    private String title;

    private TaskClientBean client;
    @SerializedName("resource_id")
    private String resourceId;
    @SerializedName("show_in_ids")
    private String showInIds;

    private List<HouseImage> pics;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public long getRemind() {
        return remind;
    }

    public void setRemind(long remind) {
        this.remind = remind;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Business type 5; getBusinessType has no label for it, so getShowTitle prints empty brackets
     * followed by the free title.
     */
    public boolean isDailyWork(){
        return businessTypeId == 5;
    }

    /**
     * Types 1 and 2; in getTaskMap this makes house ids the resource and the client id the
     * secondary ids.
     */
    public boolean isHouseRes(){
        return businessTypeId == 1 || businessTypeId == 2;
    }

    /**
     * Types 3 and 4; getTaskMap does not call this and treats every non-house type, 5 included, as
     * a client resource.
     */
    public boolean isClientRes(){
        return businessTypeId == 3 || businessTypeId == 4;
    }

    public int getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(int businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public int getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(int workTypeId) {
        this.workTypeId = workTypeId;
    }

    /**
     * Maps ids 1 to 4 to fixed labels; any other id, including daily work's 5 and an unset 0,
     * gives an empty string.
     */
    public String getBusinessType(){
        String result = "";
        switch (businessTypeId){
            case 1:
                result = "二手房";
                break;
            case 2:
                result = "租房";
                break;
            case 3:
                result = "求购";
                break;
            case 4:
                result = "求租";
                break;
        }
        return result;
    }

    /**
     * Maps work types 1 to 3 to fixed labels; any other id gives an empty string.
     */
    public String getWorkType(){
        String result = "";
        switch (workTypeId){
            case 1:
                result = "跟进";
                break;
            case 2:
                result = "带看";
                break;
            case 3:
                result = "实勘";
                break;
        }
        return result;
    }

    /**
     * Example: business type 2, work type 1 and sub type "A" give the label for type 2 inside 【】,
     * then the label for work type 1, " - " and "A". With an empty sub type, only the work-type
     * label follows the brackets.
     */
    public String getShowTitle(){
        StringBuilder result = new StringBuilder();
        result.append("【");
        result.append(getBusinessType());
        result.append("】");
        if(isDailyWork()){
            result.append(getTitle());
        }else{
            result.append(TextUtils.isEmpty(getSubWorkType()) ? getWorkType() : getWorkType() + " - " + getSubWorkType());
        }
        return result.toString();
    }

    public String getHouseIds() {
        return houseIds == null ? "" : houseIds;
    }

    public void setHouseIds(String houseIds) {
        this.houseIds = houseIds;
    }

    public String getClientId() {
        return clientId == null ? "" : clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getAttendanceIds() {
        return attendanceIds;
    }

    public void setAttendanceIds(String attendanceIds) {
        this.attendanceIds = attendanceIds;
    }

    public int getBuildTaskType() {
        return buildTaskType;
    }

    public void setBuildTaskType(int buildTaskType) {
        this.buildTaskType = buildTaskType;
    }

    public List<TaskHousesBean> getHouses() {
        return houses;
    }

    public void setHouses(List<TaskHousesBean> houses) {
        this.houses = houses;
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

    public TaskClientBean getClient() {
        return client;
    }

    public void setClient(TaskClientBean client) {
        this.client = client;
    }

    public List<HouseImage> getPics() {
        // Returns a new empty list when unset, so callers can iterate without a null check; items
        // added to that list do not reach the model.
        return pics == null ? new ArrayList<HouseImage>() : pics;
    }

    public void setPics(List<HouseImage> pics) {
        this.pics = pics;
    }

    /**
     * Every value is a String or null, with numbers turned into decimal strings. Keys whose field
     * is null, such as note, are still present with a null value, which HashMap allows.
     */
    public Map<String,Object> getTaskMap(){
        Map<String, Object> map = new HashMap<String, Object>();
        setMapParams(map, "account_id", this.accountId);
        setMapParams(map, "city_id", this.cityId);
        setMapParams(map, "company_id", this.companyId);
        setMapParams(map, "department_id", this.departmentId);
        setMapParams(map, "work_id", this.workId);

        // Only daily work sends work_status and work_time.
        if(this.businessTypeId == 5){
            setMapParams(map, "work_status", "" + this.workStatus);
            setMapParams(map, "work_time", "" + this.workTime);
        }
        setMapParams(map, "work_type_id", "" + this.workTypeId);
        setMapParams(map, "sub_work_type", this.subWorkType);
        //判断是否设置提醒
        if(this.remind != 0){
            setMapParams(map, "remind", "" + this.remind);
        }

        setMapParams(map, "title", this.title);
        setMapParams(map, "note", this.note);
        setMapParams(map, "business_type_id", "" + this.businessTypeId);
        // The two id fields swap by type. With house ids H and client id C, types 1 and 2 give
        // resource_id H and show_in_ids C; any other type gives resource_id C and show_in_ids H.
        setMapParams(map, "resource_id", this.isHouseRes() ? this.getHouseIds() : this.getClientId());
        setMapParams(map, "show_in_ids", this.isHouseRes() ? this.getClientId() : this.getHouseIds());
        setMapParams(map, "attendance_ids", this.attendanceIds);
        // Pictures go in as one JSON array string via fastjson, and only when ListUtils.isEmpty
        // reports the list as having items.
        if(!ListUtils.isEmpty(pics)){
            setMapParams(map, "look_pic", JSON.toJSONString(pics));
        }
        return map;
    }

    /**
     * Stores the value as given, null included; a repeated key would overwrite, but each key here
     * is written once.
     */
    private void setMapParams(Map<String,Object> map, String key, String value){
        map.put(key, value);
    }

    @Override
    public String toString() {
        return "TaskBuildEditModel{" +
                "accountId='" + accountId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", remind=" + remind +
                ", note='" + note + '\'' +
                ", businessTypeId=" + businessTypeId +
                ", workTypeId=" + workTypeId +
                ", houseIds='" + houseIds + '\'' +
                ", clientId='" + clientId + '\'' +
                ", workId='" + workId + '\'' +
                ", attendanceIds='" + attendanceIds + '\'' +
                ", buildTaskType=" + buildTaskType +
                ", houses=" + houses +
                ", client=" + client +
                '}';
    }
}
