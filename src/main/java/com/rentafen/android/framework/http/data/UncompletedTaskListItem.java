/*
 * Holds one task entry read by Gson from snake_case JSON keys such as follow_time and work_id, and
 * joins workType with subWorkType into a display title in getShowTitle; every other method only
 * stores or returns a field.
 */
package com.rentafen.android.framework.http.data;

import android.text.TextUtils;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UncompletedTaskListItem extends BaseData{

    /**
     * A long, so values past the int range such as 1700000000000 fit; an absent key leaves it 0.
     */
    @SerializedName("follow_time")
    private long followTime;
    @SerializedName("business_type")
    private String businessType;
    @SerializedName("work_type")
    private String workType;
    /**
     * Both lists hold plain strings and are null when their key is absent.
     */
    @SerializedName("look_customer")
    private List<String> lookCustomer;
    @SerializedName("houses")
    private List<String> houses;
    @SerializedName("work_id")
    private String workId;
    @SerializedName("follow_content")
    private String followContent;
    @SerializedName("sub_work_type")
    private String subWorkType;

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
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

    public List<String> getLookCustomer() {
        return lookCustomer;
    }

    public void setLookCustomer(List<String> lookCustomer) {
        this.lookCustomer = lookCustomer;
    }

    public List<String> getHouses() {
        return houses;
    }

    public void setHouses(List<String> houses) {
        this.houses = houses;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getSubWorkType() {
        return subWorkType;
    }

    public void setSubWorkType(String subWorkType) {
        this.subWorkType = subWorkType;
    }

    /**
     * Example: workType "A" with subWorkType "B" gives "A - B"; a null or empty subWorkType gives
     * workType alone, and a null workType with sub-type "B" gives "null - B" through string
     * concatenation.
     */
    public String getShowTitle(){
        return TextUtils.isEmpty(subWorkType)?workType:workType+" - "+subWorkType;
    }
}
