/*
 * Holds the fields of a task being created or edited and flattens them into a string-keyed
 * parameter map for a request. The annotated fields carry their wire names through SerializedName,
 * and getTaskMap writes those same twenty names by hand through setMapParams, turning each number
 * into its decimal text. The buildTaskType field, the house and colleague lists and the client and
 * intentional house objects stay on the object and are never written to that map. toString prints
 * every field, nested objects included.
 */
package com.rentafen.android.gatherer.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("work_status")
    private int workStatus;
    @SerializedName("work_time")
    private long workTime;
    @SerializedName("work_content")
    private String workContent;
    /**
     * Starts at 1, so a map built before setRemind is called still sends "1" under remind rather
     * than "0".
     */
    @SerializedName("remind")
    private int remind = 1;
    @SerializedName("note")
    private String note;
    @SerializedName("business_type")
    private int businessType;
    @SerializedName(value = "work_type")
    private int workType;
    /**
     * Typed String here but int in the detail model, so copying a detail into this model needs a
     * conversion, for example 1 to "1".
     */
    @SerializedName("is_valid")
    private String isValid;
    @SerializedName("invalid_reason")
    private int invalidReason;
    /**
     * These id fields are single strings, not lists, and getTaskMap passes them on verbatim;
     * nothing in this class turns the house or colleague lists below into them.
     */
    @SerializedName("house_ids")
    private String houseIds;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("colleague_ids")
    private String colleagueIds;

    @SerializedName("instruction")
    private String instruction;
    @SerializedName(value = "intentional_house_id")
    private String intentionalHouseId;
    @SerializedName("intention")
    private String intention;
    @SerializedName(value = "work_id")
    private String workId;
    @SerializedName(value = "attendance_ids")
    private String attendanceIds;


    /**
     * Nothing in this class reads it besides its getter and toString.
     */
    private int buildTaskType;//map中删除，不做传值进行使用

    /**
     * These four members have no SerializedName and getTaskMap skips them, so setting them alone
     * changes nothing in the parameter map.
     */
    private List<TaskHousesBean> houses;

    private List<TaskColleaguesBean> colleagues;

    private TaskIntentionalHouseBean intentionalHouse;
    private TaskClientBean client;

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

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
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

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public int getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(int invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getHouseIds() {
        return houseIds;
    }

    public void setHouseIds(String houseIds) {
        this.houseIds = houseIds;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getIntentionalHouseId() {
        return intentionalHouseId;
    }

    public void setIntentionalHouseId(String intentionalHouseId) {
        this.intentionalHouseId = intentionalHouseId;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getColleagueIds() {
        return colleagueIds;
    }

    public void setColleagueIds(String colleagueIds) {
        this.colleagueIds = colleagueIds;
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

    public List<TaskColleaguesBean> getColleagues() {
        return colleagues;
    }

    public void setColleagues(List<TaskColleaguesBean> colleagues) {
        this.colleagues = colleagues;
    }

    public TaskIntentionalHouseBean getIntentionalHouse() {
        return intentionalHouse;
    }

    public void setIntentionalHouse(TaskIntentionalHouseBean intentionalHouse) {
        this.intentionalHouse = intentionalHouse;
    }

    public TaskClientBean getClient() {
        return client;
    }

    public void setClient(TaskClientBean client) {
        this.client = client;
    }

    /**
     * Builds a new HashMap on every call, so a caller may add or remove entries without touching
     * this model. Each call puts exactly twenty keys even when values are null: a null String
     * field becomes a key mapped to null, never a missing key. Numbers are concatenated with an
     * empty string, so workType 0 becomes "0" and every value in the map is a String or null. The
     * order of the puts does not matter because HashMap keeps no order.
     */
    public Map<String, Object> getTaskMap() {
        Map<String, Object> map = new HashMap<>();
        setMapParams(map, "account_id", accountId);
        setMapParams(map, "city_id", cityId);
        setMapParams(map, "company_id", companyId);
        setMapParams(map, "work_id", workId);
        // These int and long fields can never be null, so their keys always carry a digit string,
        // defaulting to "0" for all of them except remind.
        setMapParams(map, "work_type", workType + "");
        setMapParams(map, "work_status", workStatus + "");
        setMapParams(map, "work_time", workTime + "");
        setMapParams(map, "remind", remind + "");
        setMapParams(map, "work_content", workContent);
        setMapParams(map, "note", note);
        setMapParams(map, "business_type", businessType + "");
        setMapParams(map, "house_ids", houseIds);
        setMapParams(map, "client_id", clientId);
        setMapParams(map, "colleague_ids", colleagueIds);
        setMapParams(map, "is_valid", isValid + "");
        setMapParams(map, "invalid_reason", invalidReason + "");
        setMapParams(map, "intentional_house_id", intentionalHouseId);
        setMapParams(map, "intention", intention);
        setMapParams(map, "instruction", instruction);
        setMapParams(map, "attendance_ids", attendanceIds);
        return map;
    }


    /**
     * A plain put with no filtering, so a null value still creates the key, and a repeated key
     * would replace the earlier value.
     */
    private void setMapParams(Map<String, Object> map, String key, String value) {
        map.put(key, value);
    }

    /**
     * Nested lists and objects are printed through their own toString, so the output grows with
     * the number of houses and colleagues. Numbers and isValid appear without quotes, other
     * strings inside single quotes, so a null accountId prints as accountId='null'.
     */
    @Override
    public String toString() {
        return "TaskBuildEditModel{" +
                "accountId='" + accountId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", workStatus=" + workStatus +
                ", workTime=" + workTime +
                ", workContent='" + workContent + '\'' +
                ", remind=" + remind +
                ", note='" + note + '\'' +
                ", businessType=" + businessType +
                ", workType=" + workType +
                ", isValid=" + isValid +
                ", invalidReason=" + invalidReason +
                ", houseIds='" + houseIds + '\'' +
                ", clientId='" + clientId + '\'' +
                ", colleagueIds='" + colleagueIds + '\'' +
                ", instruction='" + instruction + '\'' +
                ", intentionalHouseId='" + intentionalHouseId + '\'' +
                ", intention='" + intention + '\'' +
                ", workId='" + workId + '\'' +
                ", attendanceIds='" + attendanceIds + '\'' +
                ", buildTaskType=" + buildTaskType +
                ", houses=" + houses +
                ", colleagues=" + colleagues +
                ", intentionalHouse=" + intentionalHouse +
                ", client=" + client +
                '}';
    }
}
