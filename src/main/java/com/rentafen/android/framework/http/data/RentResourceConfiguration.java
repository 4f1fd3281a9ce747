/*
 * Holds a rental resource configuration that Gson fills from JSON keys such as "room", "price",
 * "status" and "level". The simple fields become two CompanyConfUnlimitedModel values and several
 * option lists of ConfItemBean entries. Most getters return the parsed value as is, which is null
 * when the key was missing. Four getters (property, real promise, level, other) instead build a
 * built-in list when their field is null and store it there. Later calls then return that same
 * mutable list, and setting the field back to null makes the next call build a fresh default.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RentResourceConfiguration extends BaseData {
    /**
     * Filled from the "room" key; getRoom has no fallback, so callers see null when the response
     * omits it.
     */
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;
    public CompanyConfUnlimitedModel getRoom() {
        return room;
    }

    public void setRoom(CompanyConfUnlimitedModel room) {
        this.room = room;
    }

    /**
     * Version string from the "version" key; it stays null if absent, with no default applied.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;
    /**
     * The JSON key "status" is bound here through the annotation, not the field name, so renaming
     * statusX or its accessors does not change what Gson reads.
     */
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> statusX;
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
    @SerializedName("invalid_reason")
    private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason;
    @SerializedName("rent_type")
    private List<CompanyConfUnlimitedModel.ConfItemBean> rentType;
    @SerializedName("near")
    private List<CompanyConfUnlimitedModel.ConfItemBean> near;
    /**
     * The "house_property" key lands in defaultProperty; only when it is missing or null does
     * getDefaultProperty supply the built-in entries.
     */
    @SerializedName("house_property")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty;
    /**
     * Read from "real_promise"; getDefaultRealPromise falls back to built-in entries when this is
     * null.
     */
    @SerializedName("real_promise")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultRealPromise;
    /**
     * Read from "level"; a null value triggers the built-in five-entry list in getLevel.
     */
    @SerializedName("level")
    private List<CompanyConfUnlimitedModel.ConfItemBean> level;
    /**
     * The "other" key is read into the others field, which getOthers replaces with built-in
     * entries when null.
     */
    @SerializedName("other")
    private List<CompanyConfUnlimitedModel.ConfItemBean> others;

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

    /**
     * This getter and the other plain list getters up to getNear return null for a missing key, so
     * callers must check before iterating, unlike the four defaulting getters below.
     */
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

    //房屋属性默认选项
    public void setDefaultProperty(List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty) {
        // Passing null here makes the next getDefaultProperty call rebuild the three built-in
        // entries instead of returning null.
        this.defaultProperty = defaultProperty;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultProperty() {
        // Builds the default only once; the new ArrayList is kept in the field, so a caller that
        // adds or removes items changes what every later call returns.
        if(defaultProperty == null) {
            defaultProperty = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean item1 = new CompanyConfUnlimitedModel.ConfItemBean();
            // String.valueOf(-1) gives the string "-1", so callers matching this entry must
            // compare enumId as a string, not as the int -1.
            item1.setEnumId(String.valueOf(-1));
            item1.setEnumValue("全部");
            defaultProperty.add(item1);

            CompanyConfUnlimitedModel.ConfItemBean item2 = new CompanyConfUnlimitedModel.ConfItemBean();
            item2.setEnumId(String.valueOf(0));
            item2.setEnumValue("公盘");
            defaultProperty.add(item2);

            CompanyConfUnlimitedModel.ConfItemBean item3 = new CompanyConfUnlimitedModel.ConfItemBean();
            item3.setEnumId(String.valueOf(1));
            item3.setEnumValue("私盘");
            defaultProperty.add(item3);
        }

        return defaultProperty;
    }

    //真实承诺默认选项
    public void setDefaultRealPromise(List<CompanyConfUnlimitedModel.ConfItemBean> defaultRealPromise) {
        // Setting null restores the built-in real promise entries on the next getter call.
        this.defaultRealPromise = defaultRealPromise;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultRealPromise() {
        // The "全部" entry here has id "1" and the others "2" and "3", unlike the property and level
        // lists where "全部" is "-1". Code that looks for the all-entry by id has to handle each
        // list separately.
        if(defaultRealPromise == null) {
            defaultRealPromise = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean item1 = new CompanyConfUnlimitedModel.ConfItemBean();
            item1.setEnumId(String.valueOf(1));
            item1.setEnumValue("全部");
            defaultRealPromise.add(item1);

            CompanyConfUnlimitedModel.ConfItemBean item2 = new CompanyConfUnlimitedModel.ConfItemBean();
            item2.setEnumId(String.valueOf(2));
            item2.setEnumValue("企业担保");
            defaultRealPromise.add(item2);

            CompanyConfUnlimitedModel.ConfItemBean item3 = new CompanyConfUnlimitedModel.ConfItemBean();
            item3.setEnumId(String.valueOf(3));
            item3.setEnumValue("非企业担保");
            defaultRealPromise.add(item3);
        }
        return defaultRealPromise;
    }

    public void setLevel(List<CompanyConfUnlimitedModel.ConfItemBean> level) {
        // Setting null brings back the built-in five-entry level list on the next getLevel call.
        this.level = level;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getLevel() {
        // The list order differs from the id order: positions 0 to 4 hold ids "-1", "3", "1", "0",
        // "2". An index is therefore not an id; for example, index 1 holds id "3" with value "聚焦".
        if(level == null) {
            level = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean item1 = new CompanyConfUnlimitedModel.ConfItemBean();
            item1.setEnumId(String.valueOf(-1));
            item1.setEnumValue("全部");
            level.add(item1);

            CompanyConfUnlimitedModel.ConfItemBean item2 = new CompanyConfUnlimitedModel.ConfItemBean();
            item2.setEnumId(String.valueOf(3));
            item2.setEnumValue("聚焦");
            level.add(item2);

            CompanyConfUnlimitedModel.ConfItemBean item3 = new CompanyConfUnlimitedModel.ConfItemBean();
            item3.setEnumId(String.valueOf(1));
            item3.setEnumValue("A");
            level.add(item3);

            CompanyConfUnlimitedModel.ConfItemBean item4 = new CompanyConfUnlimitedModel.ConfItemBean();
            item4.setEnumId(String.valueOf(0));
            item4.setEnumValue("B");
            level.add(item4);

            CompanyConfUnlimitedModel.ConfItemBean item5 = new CompanyConfUnlimitedModel.ConfItemBean();
            item5.setEnumId(String.valueOf(2));
            item5.setEnumValue("C");
            level.add(item5);

        }
        return level;
    }

    public void setOthers(List<CompanyConfUnlimitedModel.ConfItemBean> others) {
        // A null here makes getOthers rebuild its seven default entries.
        this.others = others;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getOthers() {
        // The defaults hold seven entries with ids "0" through "4", then "6" and "7". There is no
        // id "5" and no "全部" entry, so this list has no select-all choice by default.
        if(others == null) {
            others = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean item1 = new CompanyConfUnlimitedModel.ConfItemBean();
            item1.setEnumId(String.valueOf(0));
            item1.setEnumValue("无维护人");
            others.add(item1);

            CompanyConfUnlimitedModel.ConfItemBean item2 = new CompanyConfUnlimitedModel.ConfItemBean();
            item2.setEnumId(String.valueOf(1));
            item2.setEnumValue("有图片");
            others.add(item2);

            CompanyConfUnlimitedModel.ConfItemBean item3 = new CompanyConfUnlimitedModel.ConfItemBean();
            item3.setEnumId(String.valueOf(2));
            item3.setEnumValue("真实承诺");
            others.add(item3);

            CompanyConfUnlimitedModel.ConfItemBean item4 = new CompanyConfUnlimitedModel.ConfItemBean();
            item4.setEnumId(String.valueOf(3));
            item4.setEnumValue("责任盘");
            others.add(item4);

            CompanyConfUnlimitedModel.ConfItemBean item5 = new CompanyConfUnlimitedModel.ConfItemBean();
            item5.setEnumId(String.valueOf(4));
            item5.setEnumValue("有钥匙");
            others.add(item5);

            CompanyConfUnlimitedModel.ConfItemBean item6 = new CompanyConfUnlimitedModel.ConfItemBean();
            item6.setEnumId(String.valueOf(6));
            item6.setEnumValue("有视频");
            others.add(item6);

            CompanyConfUnlimitedModel.ConfItemBean item7 = new CompanyConfUnlimitedModel.ConfItemBean();
            item7.setEnumId(String.valueOf(7));
            item7.setEnumValue("有全景");
            others.add(item7);
        }
        return others;
    }
}
