/*
 * Groups configuration lists bound from JSON through Gson's @SerializedName keys, plus a version
 * string. Five keys hold lists of CompanyConfUnlimitedModel.ConfItemBean entries, while "room" and
 * "price" each hold one whole CompanyConfUnlimitedModel, so the JSON must carry arrays under the
 * first five keys and objects under the last two. Getters and setters pass references straight
 * through, so a missing key reads back as null.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RentClientConfiguration extends BaseData {

    /**
     * Kept as the raw string from the "version" key; nothing here parses or compares it.
     */
    @SerializedName("version")
    private String version;

    /**
     * Stays null, not empty, when "source" is absent, as do the other list fields below, so
     * callers must check for null before iterating.
     */
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source; // 来源

    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> status; // 客源状态

    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;// 跟进状态

    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage; // 沟通阶段

    @SerializedName("invalid_reason")
    private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason; // 无效原因

    /**
     * Unlike the lists above, this binds a single CompanyConfUnlimitedModel object, so a JSON
     * array under "room" would not fit this field.
     */
    @SerializedName("room")
    private CompanyConfUnlimitedModel room; // 户型

    @SerializedName("price")
    private CompanyConfUnlimitedModel price; // 租金

    /**
     * Returns the stored model object itself, not a copy, or null when "room" was absent.
     */
    public CompanyConfUnlimitedModel getRoom() {
        return room;
    }

    public void setRoom(CompanyConfUnlimitedModel room) {
        this.room = room;
    }

    public CompanyConfUnlimitedModel getPrice() {
        return price;
    }

    public void setPrice(CompanyConfUnlimitedModel price) {
        this.price = price;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Hands back the same list the field holds, so entries added or removed through it change this
     * instance.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getSource() {
        return source;
    }

    public void setSource(List<CompanyConfUnlimitedModel.ConfItemBean> source) {
        this.source = source;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getStatus() {
        return status;
    }

    public void setStatus(List<CompanyConfUnlimitedModel.ConfItemBean> status) {
        this.status = status;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(List<CompanyConfUnlimitedModel.ConfItemBean> followStatus) {
        this.followStatus = followStatus;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getCommunicationStage() {
        return communicationStage;
    }

    public void setCommunicationStage(List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage) {
        this.communicationStage = communicationStage;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getInvalidReason() {
        return invalidReason;
    }

    /**
     * Stores the reference as given, null included, with no copy, so the caller and this object
     * share one list afterwards.
     */
    public void setInvalidReason(List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason) {
        this.invalidReason = invalidReason;
    }
}
