/*
 * Carries a configuration response for rental resources, parsed by Gson into a BaseData subclass.
 * It holds a version string, two single CompanyConfUnlimitedModel objects for price and room, and
 * lists of that model's nested ConfItemBean for the other option groups. Accessors read and write
 * the fields directly, with no copying or checks.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RentResourceConfiguration extends BaseData {

    /**
     * version arrives as a String, so any comparison between versions is textual unless a caller
     * parses it.
     */
    @SerializedName("version")
    private String version;
    /**
     * price and room are single objects rather than lists, unlike every other group here. A
     * response that sends an array under either key does not match this type, and Gson rejects it.
     */
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;
    @SerializedName("near")
    private List<CompanyConfUnlimitedModel.ConfItemBean> near;
    @SerializedName("rent_type")
    private List<CompanyConfUnlimitedModel.ConfItemBean> rentType;
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;
    /**
     * The field is named statusX but reads the JSON key "status"; its getter and setter keep the X
     * suffix.
     */
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> statusX;
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
    @SerializedName("invalid_reason")
    private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason;

    /**
     * A key missing from the response leaves its field null, so each getter in this class may
     * return null.
     */
    public CompanyConfUnlimitedModel getRoom() {
        return room;
    }

    public void setRoom(CompanyConfUnlimitedModel room) {
        this.room = room;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CompanyConfUnlimitedModel getPrice() {
        return price;
    }

    public void setPrice(CompanyConfUnlimitedModel price) {
        this.price = price;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getSource() {
        return source;
    }

    public void setSource(List<CompanyConfUnlimitedModel.ConfItemBean> source) {
        this.source = source;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getStatusX() {
        return statusX;
    }

    public void setStatusX(List<CompanyConfUnlimitedModel.ConfItemBean> statusX) {
        this.statusX = statusX;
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

    public void setInvalidReason(List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason) {
        this.invalidReason = invalidReason;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getRentType() {
        return rentType;
    }

    public void setRentType(List<CompanyConfUnlimitedModel.ConfItemBean> rentType) {
        this.rentType = rentType;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getNear() {
        return near;
    }

    public void setNear(List<CompanyConfUnlimitedModel.ConfItemBean> near) {
        this.near = near;
    }


}
