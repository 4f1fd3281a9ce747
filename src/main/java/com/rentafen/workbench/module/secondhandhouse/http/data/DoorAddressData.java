/*
 * Holds the door-number payload that DoorAddressResult carries for one house; Gson fills the
 * fields from JSON, with @SerializedName mapping the snake_case keys, and callers read and change
 * them through plain getters and setters.
 */
package com.rentafen.workbench.module.secondhandhouse.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class DoorAddressData extends BaseData{
    /**
     * The JSON key is house_id, which is also the query parameter that
     * SecondHouseApi.requestDoorAddress sends.
     */
    @SerializedName("house_id")
    private String houseId; // 房源编号

    private String name; // 名称

    private String address; // 门牌号

    /**
     * Primitive, so a response without edit_able leaves it false.
     */
    @SerializedName("edit_able")
    private boolean editable; // 是否可编辑

    /**
     * Kept as a String rather than a boolean, so callers compare the server's text themselves.
     */
    @SerializedName("mandatory_follow_flag")
    private String mandatoryFollowFlag; // 跟进强制写入标识

    @SerializedName("follow_supplement_flag")
    private String followSupplementFlag; // 跟进补录标识

    @SerializedName("work_id")
    private String workId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getMandatoryFollowFlag() {
        return mandatoryFollowFlag;
    }

    public void setMandatoryFollowFlag(String mandatoryFollowFlag) {
        this.mandatoryFollowFlag = mandatoryFollowFlag;
    }

    public String getFollowSupplementFlag() {
        return followSupplementFlag;
    }

    public void setFollowSupplementFlag(String followSupplementFlag) {
        this.followSupplementFlag = followSupplementFlag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
