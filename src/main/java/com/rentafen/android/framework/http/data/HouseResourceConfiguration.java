/*
 * Holds a house listing filter configuration read from JSON, with each field bound to the key in
 * its @SerializedName annotation. Price and room are single CompanyConfUnlimitedModel objects,
 * while every other option set is a list of ConfItemBean entries, each with a string enum id and a
 * display value. The property, real promise, level and other getters build a fixed list when their
 * field is null and store it in the field. So those four never return null, and later calls share
 * that same list until a setter replaces it.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HouseResourceConfiguration extends BaseData {

    @SerializedName("version")
    private String version;
    /**
     * Price and room arrive as single CompanyConfUnlimitedModel objects rather than lists, and
     * neither has a built-in fallback, so their getters return null when the JSON lacks the key.
     */
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;
    /**
     * Source, status, follow status, communication stage and near have no fallback either: if the
     * JSON omits a key, its getter returns null and callers must check for it.
     */
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;
    /**
     * The JSON key is status but the field and its accessors use statusX; the annotation, not the
     * field name, sets the wire key, so renaming the field leaves parsing unchanged.
     */
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> statusX;
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
    @SerializedName("near")
    private List<CompanyConfUnlimitedModel.ConfItemBean> near;
    /**
     * Field names differ from their keys here: house_property fills defaultProperty, real_promise
     * fills defaultRealPromise, and other fills others.
     */
    @SerializedName("house_property")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty;
    @SerializedName("real_promise")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultRealPromise;
    @SerializedName("level")
    private List<CompanyConfUnlimitedModel.ConfItemBean> level;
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

    /**
     * Setting null makes the next getDefaultProperty call rebuild the built-in list, while setting
     * an empty list keeps it empty, because only null triggers the defaults; the other three
     * setters with defaults behave the same way.
     */
    public void setDefaultProperty(List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty) {
        this.defaultProperty = defaultProperty;
    }

    /**
     * Returns the server list when one is present; otherwise it builds four entries with ids -1,
     * 0, 1 and 100, in that order, and stores them in the field, so every later call returns that
     * one mutable list and any caller's edits to it persist.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultProperty() {
        if (defaultProperty == null) {
            defaultProperty = new ArrayList<>();

            CompanyConfUnlimitedModel.ConfItemBean itemBeanAll = new CompanyConfUnlimitedModel.ConfItemBean();
            // Ids are stored as strings, so -1 becomes "-1"; compare ids as strings or parse them
            // back.
            itemBeanAll.setEnumId(String.valueOf(-1));
            itemBeanAll.setEnumValue("全部");
            defaultProperty.add(itemBeanAll);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanPublic = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanPublic.setEnumId(String.valueOf(0));
            itemBeanPublic.setEnumValue("公盘");
            defaultProperty.add(itemBeanPublic);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanPrivate = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanPrivate.setEnumId(String.valueOf(1));
            itemBeanPrivate.setEnumValue("私盘");
            defaultProperty.add(itemBeanPrivate);

            // Every built-in list in this class ends with an entry of id 100 labelled "...".
            CompanyConfUnlimitedModel.ConfItemBean itemBeanMore = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanMore.setEnumId(String.valueOf(100));
            itemBeanMore.setEnumValue("...");
            defaultProperty.add(itemBeanMore);
        }
        return defaultProperty;
    }

    public void setDefaultRealPromise(List<CompanyConfUnlimitedModel.ConfItemBean> defaultRealPromise) {
        this.defaultRealPromise = defaultRealPromise;
    }

    /**
     * The built-in ids here are 1, 2, 3 and 100; unlike the property and level lists, the first
     * entry uses id 1 rather than -1, so a lookup for id "-1" finds nothing in this list.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultRealPromise() {
        if (defaultRealPromise == null) {
            defaultRealPromise = new ArrayList<>();

            CompanyConfUnlimitedModel.ConfItemBean itemBeanAll = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanAll.setEnumId(String.valueOf(1));
            itemBeanAll.setEnumValue("全部");
            defaultRealPromise.add(itemBeanAll);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanTwo = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanTwo.setEnumId(String.valueOf(2));
            itemBeanTwo.setEnumValue("企业担保");
            defaultRealPromise.add(itemBeanTwo);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanThree = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanThree.setEnumId(String.valueOf(3));
            itemBeanThree.setEnumValue("非企业担保");
            defaultRealPromise.add(itemBeanThree);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanMore = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanMore.setEnumId(String.valueOf(100));
            itemBeanMore.setEnumValue("...");
            defaultRealPromise.add(itemBeanMore);
        }
        return defaultRealPromise;
    }

    public void setLevel(List<CompanyConfUnlimitedModel.ConfItemBean> level) {
        this.level = level;
    }

    /**
     * List order is not id order: the built-in entries run -1, 3, 1, 0, 2, 100, so index 1 holds
     * id "3" and index 3 holds id "0". Look entries up by enum id, not by position.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getLevel() {
        if (level == null) {
            level = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean itemBeanAll = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanAll.setEnumId(String.valueOf(-1));
            itemBeanAll.setEnumValue("全部");
            level.add(itemBeanAll);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanFocus = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanFocus.setEnumId(String.valueOf(3));
            itemBeanFocus.setEnumValue("聚焦");
            level.add(itemBeanFocus);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanA = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanA.setEnumId(String.valueOf(1));
            itemBeanA.setEnumValue("A");
            level.add(itemBeanA);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanB = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanB.setEnumId(String.valueOf(0));
            itemBeanB.setEnumValue("B");
            level.add(itemBeanB);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanC = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanC.setEnumId(String.valueOf(2));
            itemBeanC.setEnumValue("C");
            level.add(itemBeanC);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanMore = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanMore.setEnumId(String.valueOf(100));
            itemBeanMore.setEnumValue("...");
            level.add(itemBeanMore);
        }

        return level;
    }

    public void setOthers(List<CompanyConfUnlimitedModel.ConfItemBean> others) {
        this.others = others;
    }

    /**
     * The built-in list has seven entries with ids 1 through 7, followed by id 100; there is no id
     * -1 entry here.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getOthers() {
        if (others == null) {
            others = new ArrayList<>();
            CompanyConfUnlimitedModel.ConfItemBean itemBeanF = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanF.setEnumId(String.valueOf(1));
            itemBeanF.setEnumValue("无维护人");
            others.add(itemBeanF);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanTwo = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanTwo.setEnumId(String.valueOf(2));
            itemBeanTwo.setEnumValue("有图片");
            others.add(itemBeanTwo);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanThree = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanThree.setEnumId(String.valueOf(3));
            itemBeanThree.setEnumValue("真实承诺");
            others.add(itemBeanThree);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanFour = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanFour.setEnumId(String.valueOf(4));
            itemBeanFour.setEnumValue("责任盘");
            others.add(itemBeanFour);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanFive = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanFive.setEnumId(String.valueOf(5));
            itemBeanFive.setEnumValue("有钥匙");
            others.add(itemBeanFive);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanFive1 = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanFive1.setEnumId(String.valueOf(6));
            itemBeanFive1.setEnumValue("有视频");
            others.add(itemBeanFive1);

            CompanyConfUnlimitedModel.ConfItemBean itemBeanFive2 = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanFive2.setEnumId(String.valueOf(7));
            itemBeanFive2.setEnumValue("有全景");
            others.add(itemBeanFive2);


            CompanyConfUnlimitedModel.ConfItemBean itemBeanMore = new CompanyConfUnlimitedModel.ConfItemBean();
            itemBeanMore.setEnumId(String.valueOf(100));
            itemBeanMore.setEnumValue("...");
            others.add(itemBeanMore);
        }
        return others;
    }


}
