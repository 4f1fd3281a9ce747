/*
 * Holds client configuration that Gson decodes from JSON, using the keys given by each
 * @SerializedName. Room and price are nested CompanyConfUnlimitedModel objects, version is a plain
 * string, and the rest are lists of ConfItemBean id/value entries. Most getters return exactly
 * what was decoded or last set, so a list is null when its key is absent. Only getDefaultProperty
 * and getLevel differ: when their field is null they build a fixed list, store it in the field and
 * return it, so later calls hand back that same list until a setter replaces it.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RentClientConfiguration extends BaseData {

    /**
     * Filled from the "room" key; when the JSON lacks it the field stays null, and getRoom passes
     * that null on as is.
     */
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    /**
     * Kept as the raw string sent; nothing in this class parses or compares it.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> status;
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
    @SerializedName("invalid_reason")
    private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason;
    /**
     * The JSON key is "customer_property" while the field is named defaultProperty. Renaming the
     * field leaves decoding unchanged, but editing the annotation string changes which key fills
     * it.
     */
    @SerializedName("customer_property")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty;
    @SerializedName("level")
    private List<CompanyConfUnlimitedModel.ConfItemBean> level;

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

    public void setInvalidReason(List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason) {
        this.invalidReason = invalidReason;
    }

    /**
     * Passing null here makes the next getDefaultProperty call rebuild the three built-in entries.
     * Passing an empty list keeps it empty, because only null triggers the fallback.
     */
    public void setDefaultProperty(List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty) {
        this.defaultProperty = defaultProperty;
    }

    /**
     * Lazily fills the field with entries whose ids are "0", "1" and "2" (String.valueOf turns 0
     * into "0"), added in that order so index and id match; for example, index 1 has id "1". The
     * returned list is the field itself, so a caller that adds or removes items changes what every
     * later call returns.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultProperty() {
        if (defaultProperty == null) {
            defaultProperty = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean public1 = new CompanyConfUnlimitedModel.ConfItemBean();
            public1.setEnumId(String.valueOf(0));
            public1.setEnumValue("全部");
            defaultProperty.add(public1);
            CompanyConfUnlimitedModel.ConfItemBean public2 = new CompanyConfUnlimitedModel.ConfItemBean();
            public2.setEnumId(String.valueOf(1));
            public2.setEnumValue("公客");
            defaultProperty.add(public2);
            CompanyConfUnlimitedModel.ConfItemBean private2 = new CompanyConfUnlimitedModel.ConfItemBean();
            private2.setEnumId(String.valueOf(2));
            private2.setEnumValue("私客");
            defaultProperty.add(private2);
        }
        return defaultProperty;
    }

    /**
     * As with setDefaultProperty, null re-arms the built-in list on the next getLevel call, while
     * an empty list suppresses it.
     */
    public void setLevel(List<CompanyConfUnlimitedModel.ConfItemBean> level) {
        this.level = level;
    }

    /**
     * Uses the same fallback as getDefaultProperty but with five entries: id "0" first, then ids
     * "1" to "4" carrying the letters A to D, so index i always has id String.valueOf(i). A
     * server-sent empty list bypasses this, since the check is for null only.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getLevel() {
        if (level == null) {
            level = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean allIR = new CompanyConfUnlimitedModel.ConfItemBean();
            allIR.setEnumId(String.valueOf(0));
            allIR.setEnumValue("全部");
            level.add(allIR);

            CompanyConfUnlimitedModel.ConfItemBean IR1 = new CompanyConfUnlimitedModel.ConfItemBean();
            IR1.setEnumId(String.valueOf(1));
            IR1.setEnumValue("A");
            level.add(IR1);

            CompanyConfUnlimitedModel.ConfItemBean IR2 = new CompanyConfUnlimitedModel.ConfItemBean();
            IR2.setEnumId(String.valueOf(2));
            IR2.setEnumValue("B");
            level.add(IR2);

            CompanyConfUnlimitedModel.ConfItemBean IR3 = new CompanyConfUnlimitedModel.ConfItemBean();
            IR3.setEnumId(String.valueOf(3));
            IR3.setEnumValue("C");
            level.add(IR3);

            CompanyConfUnlimitedModel.ConfItemBean IR4 = new CompanyConfUnlimitedModel.ConfItemBean();
            IR4.setEnumId(String.valueOf(4));
            IR4.setEnumValue("D");
            level.add(IR4);
        }
        return level;
    }

}
