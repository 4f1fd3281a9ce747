/*
 * Carries a configuration payload that Gson parses: a version string, two
 * CompanyConfUnlimitedModel objects for price and room, and five lists of ConfItemBean entries.
 * Each field is filled from its @SerializedName key, so a Java name can differ from its JSON key,
 * as statusX does. Absent keys leave their field null. The getters return the stored lists
 * themselves, so edits made through them change this object.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseResourceConfiguration extends BaseData {

    /**
     * The version arrives as a String, so any comparison between versions is textual unless a
     * caller converts it.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;
    /**
     * Mapped from the JSON key "status"; the annotation, not the field name, sets the key, so
     * renaming the field keeps the mapping.
     */
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> statusX;
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
    @SerializedName("near")
    private List<CompanyConfUnlimitedModel.ConfItemBean> near;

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

    public CompanyConfUnlimitedModel getRoom() {
        return room;
    }

    public void setRoom(CompanyConfUnlimitedModel room) {
        this.room = room;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getSource() {
        return source;
    }

    public void setSource(List<CompanyConfUnlimitedModel.ConfItemBean> source) {
        this.source = source;
    }

    /**
     * Returns the list read from "status", or null when the response had no such key.
     */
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

    public List<CompanyConfUnlimitedModel.ConfItemBean> getNear() {
        return near;
    }

    public void setNear(List<CompanyConfUnlimitedModel.ConfItemBean> near) {
        this.near = near;
    }

}
