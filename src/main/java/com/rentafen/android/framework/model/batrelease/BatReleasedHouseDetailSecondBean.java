package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 群发二手房房源详情，登记页也用它填表
 */
public class BatReleasedHouseDetailSecondBean extends BaseData {
    @SerializedName("id")
    private long id;
    @SerializedName("status")
    private int status;
    @SerializedName("need_improve")
    private boolean needImprove;
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("owner_mind")
    private String ownerMind;
    @SerializedName("service_introduce")
    private String serviceIntroduce;
    @SerializedName("comm_supporting")
    private String commSupporting;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("community_58_id")
    private String community58Id;
    @SerializedName("community_58_name")
    private String community58Name;
    @SerializedName("community_ajk_name")
    private String communityAjkName;
    @SerializedName("community_ganji_name")
    private String communityGanjiName;
    @SerializedName("community_soufang_name")
    private String communitySoufangName;
    @SerializedName("region")
    private String region;
    @SerializedName("block")
    private String block;
    @SerializedName("address")
    private String address;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("toilet")
    private int toilet;
    @SerializedName("area")
    private String area;
    @SerializedName("usable_area")
    private String usableArea;
    @SerializedName("price")
    private String price;
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("down_payment")
    private String downPayment;
    @SerializedName("monthly")
    private int monthly;
    @SerializedName("floor")
    private int floor;
    @SerializedName("all_floor")
    private int allFloor;
    @SerializedName("build_time")
    private int buildTime;
    @SerializedName("house_type")
    private String houseType;
    @SerializedName("fitment")
    private String fitment;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("building_structure")
    private String buildingStructure;
    @SerializedName("property_type")
    private String propertyType;
    @SerializedName("use_limit")
    private String useLimit;
    @SerializedName("unique")
    private boolean unique;
    @SerializedName("is_full_two")
    private boolean isFullTwo;
    @SerializedName("is_full_five")
    private boolean isFullFive;
    @SerializedName("has_elevator")
    private boolean hasElevator;
    @SerializedName("feature_58")
    private String feature58;
    @SerializedName("feature_ajk")
    private String featureAjk;
    @SerializedName("feature_gj")
    private String featureGj;
    @SerializedName("facilities_58")
    private String facilities58;
    @SerializedName("intranet_prop_id")
    private String intranetPropId;
    @SerializedName("pics")
    private List<HouseImage> pics;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNeedImprove() {
        return needImprove;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwnerMind() {
        return ownerMind;
    }

    public void setOwnerMind(String ownerMind) {
        this.ownerMind = ownerMind;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    public void setServiceIntroduce(String serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    public String getCommSupporting() {
        return commSupporting;
    }

    public void setCommSupporting(String commSupporting) {
        this.commSupporting = commSupporting;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunity58Id() {
        return community58Id;
    }

    public String getCommunity58Name() {
        return community58Name;
    }

    public void setCommunity58Name(String community58Name) {
        this.community58Name = community58Name;
    }

    public String getCommunityAjkName() {
        return communityAjkName;
    }

    public void setCommunityAjkName(String communityAjkName) {
        this.communityAjkName = communityAjkName;
    }

    public String getCommunityGanjiName() {
        return communityGanjiName;
    }

    public void setCommunityGanjiName(String communityGanjiName) {
        this.communityGanjiName = communityGanjiName;
    }

    public String getCommunitySoufangName() {
        return communitySoufangName;
    }

    public void setCommunitySoufangName(String communitySoufangName) {
        this.communitySoufangName = communitySoufangName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUsableArea() {
        return usableArea;
    }

    public void setUsableArea(String usableArea) {
        this.usableArea = usableArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public int getMonthly() {
        return monthly;
    }

    public void setMonthly(int monthly) {
        this.monthly = monthly;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getAllFloor() {
        return allFloor;
    }

    public void setAllFloor(int allFloor) {
        this.allFloor = allFloor;
    }

    public int getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(int buildTime) {
        this.buildTime = buildTime;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getBuildingStructure() {
        return buildingStructure;
    }

    public void setBuildingStructure(String buildingStructure) {
        this.buildingStructure = buildingStructure;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean isIsFullTwo() {
        return isFullTwo;
    }

    public void setIsFullTwo(boolean isFullTwo) {
        this.isFullTwo = isFullTwo;
    }

    public boolean isIsFullFive() {
        return isFullFive;
    }

    public void setIsFullFive(boolean isFullFive) {
        this.isFullFive = isFullFive;
    }

    public boolean isHasElevator() {
        return hasElevator;
    }

    public void setHasElevator(boolean hasElevator) {
        this.hasElevator = hasElevator;
    }

    public String getFeature58() {
        return feature58;
    }

    public void setFeature58(String feature58) {
        this.feature58 = feature58;
    }

    public String getFeatureAjk() {
        return featureAjk;
    }

    public void setFeatureAjk(String featureAjk) {
        this.featureAjk = featureAjk;
    }

    public String getFeatureGj() {
        return featureGj;
    }

    public void setFeatureGj(String featureGj) {
        this.featureGj = featureGj;
    }

    public String getFacilities58() {
        return facilities58;
    }

    public void setFacilities58(String facilities58) {
        this.facilities58 = facilities58;
    }

    public String getIntranetPropId() {
        return intranetPropId;
    }

    public void setIntranetPropId(String intranetPropId) {
        this.intranetPropId = intranetPropId;
    }

    public List<HouseImage> getPics() {
        return pics;
    }

    public void setPics(List<HouseImage> pics) {
        this.pics = pics;
    }
}
