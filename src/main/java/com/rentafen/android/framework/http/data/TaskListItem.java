/*
 * Holds one task entry as Gson fills it from JSON, with each field bound to the key in its
 * @SerializedName. Several values have two getter spellings over the same field, such as
 * getWork_id and getWorkId, so both always return the same value. setWork_status and setWorkStatus
 * both write work_status. sub_work_type, title, has_look_pic and business_type_id have no setter
 * and are filled only by parsing. isDailyWork reads business_type_id, which has no getter.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskListItem extends BaseData {

    @SerializedName("work_id")
    private String work_id;
    @SerializedName("work_time")
    private String work_time;
    @SerializedName("work_content")
    private String work_content;
    /**
     * work_status reads as 0 when its key is missing, so 0 can't tell a missing key from a real
     * code 0.
     */
    @SerializedName("work_status")
    private int work_status;
    /**
     * business_type is text and is parsed apart from business_type_id; nothing here keeps the two
     * in step.
     */
    @SerializedName("business_type")
    private String business_type;
    /**
     * 5 是日常工作，见 isDailyWork。
     */
    @SerializedName("business_type_id")
    private int businessTypeId;
    @SerializedName("work_type")
    private String work_type;
    @SerializedName("sub_work_type")
    private String subWorkType;
    @SerializedName("title")
    private String title;
    /**
     * has_look_pic stays the raw string from the JSON; nothing here turns it into a flag.
     */
    @SerializedName("has_look_pic")
    private String hasLookPic;
    /**
     * client, houses and colleague have no default, so each is null, not an empty list, when its
     * key is absent.
     */
    @SerializedName("client")
    private List<String> client;
    @SerializedName("intentional_house")
    private String intentional_house;
    @SerializedName("intention")
    private String intention;
    /**
     * is_valid is an int like work_status, so a missing key also reads as 0.
     */
    @SerializedName("is_valid")
    private int is_valid;
    @SerializedName("houses")
    private List<String> houses;
    @SerializedName("colleague")
    private List<String> colleague;
    @SerializedName("intention_unit")
    private String intentionUnit;

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getWork_content() {
        return work_content;
    }

    public void setWork_content(String work_content) {
        this.work_content = work_content;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public List<String> getClient() {
        return client;
    }

    public void setClient(List<String> client) {
        this.client = client;
    }

    public String getIntentional_house() {
        return intentional_house;
    }

    public void setIntentional_house(String intentional_house) {
        this.intentional_house = intentional_house;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public List<String> getHouses() {
        return houses;
    }

    public void setHouses(List<String> houses) {
        this.houses = houses;
    }

    public List<String> getColleague() {
        return colleague;
    }

    public void setColleague(List<String> colleague) {
        this.colleague = colleague;
    }

    public String getIntentionUnit() {
        return intentionUnit;
    }

    public void setIntentionUnit(String intentionUnit) {
        this.intentionUnit = intentionUnit;
    }

    /**
     * getWorkId, getWorkTime, getWorkStatus, getBusinessType and getWorkType return the same
     * fields as the underscore getters above.
     */
    public String getWorkId() {
        return work_id;
    }

    public String getWorkTime() {
        return work_time;
    }

    public int getWorkStatus() {
        return work_status;
    }

    /**
     * Writes the same field as setWork_status, so whichever of the two runs last sets the value.
     */
    public void setWorkStatus(int workStatus) {
        this.work_status = workStatus;
    }

    public String getBusinessType() {
        return business_type;
    }

    public String getWorkType() {
        return work_type;
    }

    public String getSubWorkType() {
        return subWorkType;
    }

    public String getTitle() {
        return title;
    }

    public String getHasLookPic() {
        return hasLookPic;
    }

    /**
     * 与 TaskDetailDataModel 一样，业务类型 id 为 5 的是日常工作。
     */
    public boolean isDailyWork() {
        // A response without business_type_id leaves the field at 0, so this returns false. Only
        // an exact match counts: 5 gives true, and 4 or 0 give false.
        return businessTypeId == 5;
    }
}
