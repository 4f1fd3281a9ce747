package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司房源的核心信息（小区、楼栋单元、业主电话），经 Bundle 以 Serializable 传给基本信息页。
 */
public class CompanyHouseMainInfoData extends BaseData {
    @SerializedName("id")
    private String id;
    @SerializedName("comm_name")
    private String commName;
    @SerializedName("district_id")
    private String districtId;
    @SerializedName("block_id")
    private String blockId;
    @SerializedName("address")
    private String address;
    @SerializedName("address_seat")
    private String addressSeat;
    @SerializedName("address_number")
    private String addressNumber;
    @SerializedName("address_room")
    private String addressRoom;
    @SerializedName("building_unit_room")
    private List<BuildingUnitRoomBean> buildingUnitRoom;
    @SerializedName("owner_name")
    private String ownerName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("owner_type")
    private String ownerType;
    @SerializedName("alternate_telephone")
    private String alternateTelephone;
    @SerializedName("alternate_telephone_identity")
    private String alternateTelephoneIdentity;
    @SerializedName("alternate_telephone_list")
    private String alternateTelephoneList;
    @SerializedName("maintainer_id")
    private String maintainerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressSeat(String addressSeat) {
        this.addressSeat = addressSeat;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public void setAddressRoom(String addressRoom) {
        this.addressRoom = addressRoom;
    }

    public List<BuildingUnitRoomBean> getBuildingUnitRoom() {
        return buildingUnitRoom;
    }

    public void setBuildingUnitRoom(List<BuildingUnitRoomBean> buildingUnitRoom) {
        this.buildingUnitRoom = buildingUnitRoom;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getAlternateTelephone() {
        return alternateTelephone;
    }

    public String getAlternateTelephoneIdentity() {
        return alternateTelephoneIdentity;
    }

    public String getAlternateTelephoneList() {
        return alternateTelephoneList;
    }

    public void setAlternateTelephoneList(String alternateTelephoneList) {
        this.alternateTelephoneList = alternateTelephoneList;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }
}
