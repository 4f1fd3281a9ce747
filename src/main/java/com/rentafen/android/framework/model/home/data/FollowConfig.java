/*
 * Holds the follow-up configuration: enum lists for customer and house work types, follow,
 * shownin, survey and remind, plus a version and a need-update flag. Every list getter returns a
 * new empty ArrayList when its field is null, so callers can loop over the result without checking
 * for null.
 */
package com.rentafen.android.framework.model.home.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FollowConfig {

    @SerializedName("customer_work_type")
    private List<EnumBean> customerWorkType;
    @SerializedName("house_work_type")
    private List<EnumBean> houseWorkType;
    /**
     * This field has no annotation, so by default Gson reads it and the other unannotated fields
     * from keys equal to their field names.
     */
    private List<EnumBean> follow;
    private List<EnumBean> shownin;
    private List<EnumBean> survey;
    /**
     * This is a primitive, so it reads false when the key is missing.
     */
    @SerializedName("need_update")
    private boolean needUpdate;
    private List<EnumBean> remind;

    private String version;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<EnumBean> getHouseWorkType() {
        // The fallback list is new on each call and never stored, so adding to it does not change
        // this config. For example, with houseWorkType null, getHouseWorkType().add(x) leaves the
        // field null.
        if (houseWorkType == null) {
            return new ArrayList<>();
        }
        return houseWorkType;
    }

    public void setHouseWorkType(List<EnumBean> houseWorkType) {
        this.houseWorkType = houseWorkType;
    }

    public List<EnumBean> getCustomerWorkType() {
        if (customerWorkType == null) {
            return new ArrayList<>();
        }
        return customerWorkType;
    }

    public void setCustomerWorkType(List<EnumBean> customerWorkType) {
        this.customerWorkType = customerWorkType;
    }

    public List<EnumBean> getFollow() {
        if (follow == null) {
            return new ArrayList<>();
        }
        return follow;
    }

    public void setFollow(List<EnumBean> follow) {
        this.follow = follow;
    }

    public List<EnumBean> getShownin() {
        if (shownin == null) {
            return new ArrayList<>();
        }
        return shownin;
    }

    public void setShownin(List<EnumBean> shownin) {
        this.shownin = shownin;
    }

    public List<EnumBean> getSurvey() {
        if (survey == null) {
            return new ArrayList<>();
        }
        return survey;
    }

    public void setSurvey(List<EnumBean> survey) {
        this.survey = survey;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public List<EnumBean> getRemind() {
        if (remind == null) {
            return new ArrayList<>();
        }
        return remind;
    }

    public void setRemind(List<EnumBean> remind) {
        this.remind = remind;
    }
}
