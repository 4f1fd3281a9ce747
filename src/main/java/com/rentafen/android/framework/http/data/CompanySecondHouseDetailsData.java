package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司二手房房源详情。详情页展示，编辑时经 Bundle 以 Serializable 传给登记页。
 */
public class CompanySecondHouseDetailsData extends BaseData {
    @SerializedName("house_id")
    private String houseId;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("room")
    private String room;
    @SerializedName("hall")
    private String hall;
    @SerializedName("toilet")
    private String toilet;
    @SerializedName("area")
    private String area;
    @SerializedName("area_unit")
    private String areaUnit;
    @SerializedName("usable_area")
    private String usableArea;
    @SerializedName("price")
    private String price;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("low_price_nounit")
    private String lowPriceNounit;
    @SerializedName("current_floor")
    private String currentFloor;
    @SerializedName("total_floor")
    private String totalFloor;
    @SerializedName("single_ladder")
    private String singleLadder;
    @SerializedName("single_room")
    private String singleRoom;
    @SerializedName("building_year")
    private String buildingYear;
    @SerializedName("house_type")
    private String houseType;
    @SerializedName("decorate")
    private String decorate;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("property_type")
    private String propertyType;
    @SerializedName("period")
    private String period;
    @SerializedName("house_current_situation")
    private String houseCurrentSituation;
    @SerializedName("is_full_two")
    private String isFullTwo;
    @SerializedName("is_full_five")
    private String isFullFive;
    @SerializedName("only_house")
    private String onlyTenement;
    @SerializedName("beside_street")
    private String besideStreet;
    @SerializedName("level")
    private String level;
    @SerializedName("house_property_card_registration_date")
    private String housePropertyCardRegistrationDate;
    @SerializedName("parking_space")
    private String parkingSpace;
    @SerializedName("heating")
    private String heating;
    @SerializedName("lift")
    private String lift;
    @SerializedName("checking_way")
    private String checkingWay;
    @SerializedName("purchase_age_limit")
    private String purchaseAgeLimit;
    @SerializedName("vacate_date")
    private String vacateDate;
    @SerializedName("house_title")
    private String houseTitle;
    @SerializedName("house_details")
    private String houseDetails;
    @SerializedName("owner_mind")
    private String ownerMind;
    @SerializedName("service_introduce")
    private String serviceIntroduce;
    @SerializedName("house_features")
    private List<String> houseFeatures;
    @SerializedName("note")
    private String note;
    @SerializedName("broker_age_propId")
    private String brokerAgePropId;
    @SerializedName("key_person")
    private String keyPerson;
    @SerializedName("surveyer")
    private String surveyer;
    @SerializedName("owner")
    private String owner;
    @SerializedName("sex")
    private String sex;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("watch_core")
    private String watchCore;
    @SerializedName("blocked")
    private String blocked;
    @SerializedName("registrant")
    private String registrant;
    @SerializedName("registration_time")
    private String registrationTime;
    @SerializedName("department_name")
    private String departmentName;
    @SerializedName("vindicator")
    private String vindicator;
    @SerializedName("maintainer_id")
    private String maintainerId;
    @SerializedName("house_fixed_label")
    private List<String> houseFixedLabel;
    @SerializedName("house_dynamic_label")
    private List<String> houseDynamicLabel;
    @SerializedName("images")
    private List<HouseImage> images;
    @SerializedName("room_pic")
    private List<HouseImage> roomPic;
    @SerializedName("outside_pic")
    private List<HouseImage> outsidePic;
    @SerializedName("model_pic")
    private List<HouseImage> modelPic;
    @SerializedName("house_info")
    private HouseInfoBean houseInfo;
    @SerializedName("pic_num_limit")
    private PicNumLimitData picNumLimit;
    @SerializedName("follow_details")
    private List<FollowDetailsBean> followDetails;
    @SerializedName("storage_status")
    private String storageStatus;
    @SerializedName("storage_permission")
    private String storagePermission;
    @SerializedName("follow_permission")
    private String followPermission;
    @SerializedName("share_permission")
    private String sharePermission;
    @SerializedName("edit_core_permission")
    private String editCorePermission;
    @SerializedName("edit_permission")
    private String editPermission;
    @SerializedName("change_status_permission")
    private String changeStatusPermission;
    @SerializedName("upload_picture_permission")
    private String uploadPicturePermission;
    @SerializedName("upload_video_permission")
    private String uploadVideoPermission;
    @SerializedName("claim_permission")
    private String claimPermission;
    @SerializedName("upload_house_info_permission")
    private String uploadHouseInfoPermission;
    @SerializedName("delete_pic_permission")
    private String deletePicPermission;
    @SerializedName("sharl_url")
    private String sharlUrl;

    public String getHouseId() {
        return houseId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getUsableArea() {
        return usableArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getLowPriceNounit() {
        return lowPriceNounit;
    }

    public void setLowPriceNounit(String lowPriceNounit) {
        this.lowPriceNounit = lowPriceNounit;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(String currentFloor) {
        this.currentFloor = currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getSingleLadder() {
        return singleLadder;
    }

    public void setSingleLadder(String singleLadder) {
        this.singleLadder = singleLadder;
    }

    public String getSingleRoom() {
        return singleRoom;
    }

    public void setSingleRoom(String singleRoom) {
        this.singleRoom = singleRoom;
    }

    public String getBuildingYear() {
        return buildingYear;
    }

    public void setBuildingYear(String buildingYear) {
        this.buildingYear = buildingYear;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setHouseCurrentSituation(String houseCurrentSituation) {
        this.houseCurrentSituation = houseCurrentSituation;
    }

    public void setIsFullTwo(String isFullTwo) {
        this.isFullTwo = isFullTwo;
    }

    public void setIsFullFive(String isFullFive) {
        this.isFullFive = isFullFive;
    }

    public String getOnlyTenement() {
        return onlyTenement;
    }

    public void setOnlyTenement(String onlyTenement) {
        this.onlyTenement = onlyTenement;
    }

    public String getBesideStreet() {
        return besideStreet;
    }

    public void setBesideStreet(String besideStreet) {
        this.besideStreet = besideStreet;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHousePropertyCardRegistrationDate() {
        return housePropertyCardRegistrationDate;
    }

    public void setHousePropertyCardRegistrationDate(String housePropertyCardRegistrationDate) {
        this.housePropertyCardRegistrationDate = housePropertyCardRegistrationDate;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public String getHeating() {
        return heating;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public String getCheckingWay() {
        return checkingWay;
    }

    public void setCheckingWay(String checkingWay) {
        this.checkingWay = checkingWay;
    }

    public String getPurchaseAgeLimit() {
        return purchaseAgeLimit;
    }

    public void setPurchaseAgeLimit(String purchaseAgeLimit) {
        this.purchaseAgeLimit = purchaseAgeLimit;
    }

    public String getVacateDate() {
        return vacateDate;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public String getHouseDetails() {
        return houseDetails;
    }

    public String getOwnerMind() {
        return ownerMind;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    public List<String> getHouseFeatures() {
        return houseFeatures;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBrokerAgePropId() {
        return brokerAgePropId;
    }

    public String getKeyPerson() {
        return keyPerson;
    }

    public String getSurveyer() {
        return surveyer;
    }

    public String getOwner() {
        return owner;
    }

    public String getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWatchCore() {
        return watchCore;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getRegistrant() {
        return registrant;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getVindicator() {
        return vindicator;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public List<String> getHouseFixedLabel() {
        return houseFixedLabel;
    }

    public List<String> getHouseDynamicLabel() {
        return houseDynamicLabel;
    }

    public List<HouseImage> getImages() {
        return images;
    }

    public List<HouseImage> getRoomPic() {
        return roomPic;
    }

    public List<HouseImage> getOutsidePic() {
        return outsidePic;
    }

    public List<HouseImage> getModelPic() {
        return modelPic;
    }

    public HouseInfoBean getHouseInfo() {
        return houseInfo;
    }

    public PicNumLimitData getPicNumLimit() {
        return picNumLimit;
    }

    public List<FollowDetailsBean> getFollowDetails() {
        return followDetails;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public String getStoragePermission() {
        return storagePermission;
    }

    public String getFollowPermission() {
        return followPermission;
    }

    public String getSharePermission() {
        return sharePermission;
    }

    public String getEditCorePermission() {
        return editCorePermission;
    }

    public String getEditPermission() {
        return editPermission;
    }

    public String getChangeStatusPermission() {
        return changeStatusPermission;
    }

    public String getUploadPicturePermission() {
        return uploadPicturePermission;
    }

    public String getUploadVideoPermission() {
        return uploadVideoPermission;
    }

    public String getClaimPermission() {
        return claimPermission;
    }

    public String getUploadHouseInfoPermission() {
        return uploadHouseInfoPermission;
    }

    public String getDeletePicPermission() {
        return deletePicPermission;
    }

    public String getSharlUrl() {
        return sharlUrl;
    }

    public static class FollowDetailsBean extends BaseData {
        @SerializedName("follow_status")
        private String followStatus;
        @SerializedName("follow_person")
        private String followPerson;
        @SerializedName("follow_time")
        private String followTime;

        public String getFollowStatus() {
            return followStatus;
        }

        public String getFollowPerson() {
            return followPerson;
        }

        public String getFollowTime() {
            return followTime;
        }
    }

    public static class HouseInfoBean extends BaseData {
        @SerializedName("show")
        private String show;
        @SerializedName("pic_num")
        private int picNum;

        public String getShow() {
            return show;
        }

        public int getPicNum() {
            return picNum;
        }
    }
}
