/*
 * Holds the customer filter and form options sent by the server: price and room each as one range
 * model, and the remaining option groups as lists of ConfItemBean entries. Most getters just
 * return what was deserialized, but getDefaultProperty and getLevel fill in a built-in option list
 * the first time they are called with a null field. That list is stored back into the field, so
 * later calls return the same instance and any change a caller makes to it persists. A list the
 * server sent, even an empty one, is returned as it is.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerConfiguration extends BaseData {


    /**
     * version : string 当前配置信息的版本
     * price : 总价/月租配置信息&nbsp;{...}&nbsp;-&nbsp;maxNum,&nbsp;minNum,&nbsp;ranges,&nbsp;unitType
     */

    @SerializedName("version")
    private String version;
    /**
     * Price and room are single CompanyConfUnlimitedModel objects, unlike the option groups below,
     * which are lists of ConfItemBean.
     */
    @SerializedName("price")
    private CompanyConfUnlimitedModel price;
    /**
     * room : 户型配置信息&nbsp;{...}&nbsp;-&nbsp;maxNum,&nbsp;minNum,&nbsp;ranges,&nbsp;unitType
     */
    @SerializedName("room")
    private CompanyConfUnlimitedModel room;

    /**
     * source : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("source")
    private List<CompanyConfUnlimitedModel.ConfItemBean> source;

    /**
     * status : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> status;

    /**
     * follow_status : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("follow_status")
    private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;

    /**
     * communication_stage : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("communication_stage")
    private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;

    /**
     * invalid_reason : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("invalid_reason")
    private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason;

    /**
     * customer_property : [{...}&nbsp;-&nbsp;enum,&nbsp;enumId,&nbsp;enumLabel,&nbsp;enumValue]
     */
    @SerializedName("customer_property")
    private List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty;

    /**
     * Bound to the JSON key "level"; when the key is missing, getLevel supplies A to D itself.
     */
    @SerializedName("level")
    private List<CompanyConfUnlimitedModel.ConfItemBean> level;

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
     * This accessor pair is named StatusX but reads and writes the status field.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getStatusX() {
        return status;
    }

    public void setStatusX(List<CompanyConfUnlimitedModel.ConfItemBean> status) {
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
     */
    public void setDefaultProperty(List<CompanyConfUnlimitedModel.ConfItemBean> defaultProperty) {
        this.defaultProperty = defaultProperty;
    }

    /**
     * Called with a null field, builds a list of three entries, ids "0", "1" and "2" labelled 全部,
     * 公客 and 私客, and stores it in the field before returning.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getDefaultProperty() {
        if (defaultProperty == null) {
            defaultProperty = new ArrayList<>();

            CompanyConfUnlimitedModel.ConfItemBean confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            // Only the id and the value are set; any other ConfItemBean field keeps whatever the
            // ConfItemBean constructor gives it.
            confItemBean.setEnumId(String.valueOf(0));
            confItemBean.setEnumValue("全部");
            defaultProperty.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(1));
            confItemBean.setEnumValue("公客");
            defaultProperty.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(2));
            confItemBean.setEnumValue("私客");
            defaultProperty.add(confItemBean);

        }
        // Returns the stored list itself, so a caller that adds or removes items changes what
        // every later call sees.
        return defaultProperty;
    }

    public void setLevel(List<CompanyConfUnlimitedModel.ConfItemBean> level) {
        this.level = level;
    }

    /**
     * Same lazy pattern as getDefaultProperty: with a null field it stores five entries, ids "0"
     * to "4" mapped in order to 全部, A, B, C and D, so id "3" is C.
     */
    public List<CompanyConfUnlimitedModel.ConfItemBean> getLevel() {
        if (level == null) {
            level = new ArrayList<>();

            CompanyConfUnlimitedModel.ConfItemBean confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(0));
            confItemBean.setEnumValue("全部");
            level.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(1));
            confItemBean.setEnumValue("A");
            level.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(2));
            confItemBean.setEnumValue("B");
            level.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(3));
            confItemBean.setEnumValue("C");
            level.add(confItemBean);

            confItemBean = new CompanyConfUnlimitedModel.ConfItemBean();
            confItemBean.setEnumId(String.valueOf(4));
            confItemBean.setEnumValue("D");
            level.add(confItemBean);
        }
        return level;
    }
}
