/*
 * Gson model of a company house's number details: the address and its seat, number and room parts,
 * the source, rule values, room rule text, community and the building, unit and room entries.
 * Every scalar is kept as a String, so id-like and flag-like values arrive as text and must be
 * compared as strings. The class has an implicit no-argument constructor, so Gson leaves any field
 * whose key is missing as null.
 */
package com.rentafen.android.framework.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyHouseNumInfo {
    /**
     * This field has no annotation, so Gson maps it from the key "address", the field's own name.
     */
    private String address;
    @SerializedName("address_seat")
    private String addressSeat;
    @SerializedName("address_number")
    private String addressNumber;
    @SerializedName("address_room")
    private String addressRoom;
    @SerializedName("from_source")
    private String fromSource;
    /**
     * Stored as text, not a boolean, so check it with string equality.
     */
    @SerializedName("meet_building_rule")
    private String meetBuildingRule;
    @SerializedName("meet_dic")
    private String meetDic;
    @SerializedName("maintainer_id")
    private String maintainerId;
    /**
     * Each entry is a BuildingUnitRoomBean with its own type code. The list is null, not empty,
     * when the key is absent.
     */
    @SerializedName("building_unit_room")
    private List<BuildingUnitRoomBean> buildingUnitRoom;
    /**
     * Holds the strings of the "rule_array" key exactly as given.
     */
    @SerializedName("rule_array")
    private List<String> ruleArray;
    @SerializedName("room_number_rule")
    private String roomNumberRule;
    /**
     * The community id arrives as text, next to commName.
     */
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("comm_name")
    private String commName;

    public String getRoomNumberRule() {
        return roomNumberRule;
    }

    public void setRoomNumberRule(String roomNumberRule) {
        this.roomNumberRule = roomNumberRule;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressSeat() {
        return addressSeat;
    }

    public void setAddressSeat(String addressSeat) {
        this.addressSeat = addressSeat;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getAddressRoom() {
        return addressRoom;
    }

    public void setAddressRoom(String addressRoom) {
        this.addressRoom = addressRoom;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getMeetBuildingRule() {
        return meetBuildingRule;
    }

    public void setMeetBuildingRule(String meetBuildingRule) {
        this.meetBuildingRule = meetBuildingRule;
    }

    public String getMeetDic() {
        return meetDic;
    }

    public void setMeetDic(String meetDic) {
        this.meetDic = meetDic;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public List<BuildingUnitRoomBean> getBuildingUnitRoom() {
        return buildingUnitRoom;
    }

    public void setBuildingUnitRoom(List<BuildingUnitRoomBean> buildingUnitRoom) {
        this.buildingUnitRoom = buildingUnitRoom;
    }

    public List<String> getRuleArray() {
        return ruleArray;
    }

    public void setRuleArray(List<String> ruleArray) {
        this.ruleArray = ruleArray;
    }

}
