/*
 * Holds five string parameters for a building-info request in a Serializable bean. Each field has
 * a plain getter and setter, and getCommunityType is the only accessor that changes what it
 * returns.
 */
package com.rentafen.workbench.module.base.model;

import java.io.Serializable;

/**
 * 拼装楼盘参数
 *
 */
public class BuildingInfoParam implements Serializable{

    private String roomNumberRule;
    private String communityId;
    private String communityType;
    private String bulidingType;
    private String selectPara;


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

    /**
     * Returns an empty string instead of null when no type was set, so callers can compare or
     * concatenate it without a null check. The other getters return null when their field is
     * unset.
     */
    public String getCommunityType() {
        if (communityType == null){
            return "";
        }
        return communityType;
    }

    public void setCommunityType(String communityType) {
        this.communityType = communityType;
    }

    public String getBulidingType() {
        return bulidingType;
    }

    public void setBulidingType(String bulidingType) {
        this.bulidingType = bulidingType;
    }

    public String getSelectPara() {
        return selectPara;
    }

    public void setSelectPara(String selectPara) {
        this.selectPara = selectPara;
    }


}
