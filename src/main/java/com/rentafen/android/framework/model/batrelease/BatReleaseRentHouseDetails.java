package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 群发租房房源详情，登记页也用它填表
 */
public class BatReleaseRentHouseDetails extends BaseData {
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private int status;
    @SerializedName("need_improve")
    private boolean need_improve;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String community_name;
    @SerializedName("community_58_name")
    private String community_58_name;
    @SerializedName("community_ajk_name")
    private String community_ajk_name;
    @SerializedName("community_ganji_name")
    private String community_ganji_name;
    @SerializedName("community_soufang_name")
    private String community_soufang_name;
    @SerializedName("region")
    private int region;
    @SerializedName("block")
    private int block;
    @SerializedName("address")
    private String address;
    @SerializedName("rent_type")
    private String rent_type;
    @SerializedName("property_type")
    private String property_type;
    @SerializedName("share_type")
    private String share_type;
    @SerializedName("share_sex")
    private String share_sex;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("toilet")
    private int toilet;
    @SerializedName("floor")
    private int floor;
    @SerializedName("all_floor")
    private int all_floor;
    @SerializedName("area")
    private String area;
    @SerializedName("price")
    private String price;
    @SerializedName("pay_type")
    private String pay_type;
    @SerializedName("decorate")
    private String decorate;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("equipment")
    private String[] equipment;
    @SerializedName("check_in_time")
    private String check_in_time;
    @SerializedName("company_prop_id")
    private String companyPropId;
    @SerializedName("update_time")
    private long update_time;
    @SerializedName("share_url")
    private String share_url;
    @SerializedName("pics")
    private List<HouseImage> pics;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNeed_improve() {
        return need_improve;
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

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getCommunity_58_name() {
        return community_58_name;
    }

    public String getCommunity_ajk_name() {
        return community_ajk_name;
    }

    public String getCommunity_ganji_name() {
        return community_ganji_name;
    }

    public String getCommunity_soufang_name() {
        return community_soufang_name;
    }

    public int getRegion() {
        return region;
    }

    public int getBlock() {
        return block;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_sex() {
        return share_sex;
    }

    public void setShare_sex(String share_sex) {
        this.share_sex = share_sex;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getAll_floor() {
        return all_floor;
    }

    public void setAll_floor(int all_floor) {
        this.all_floor = all_floor;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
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

    public String[] getEquipment() {
        return equipment;
    }

    public void setEquipment(String[] equipment) {
        this.equipment = equipment;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCompanyPropId() {
        return companyPropId;
    }

    public void setCompanyPropId(String companyPropId) {
        this.companyPropId = companyPropId;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<HouseImage> getPics() {
        return pics;
    }

    public void setPics(List<HouseImage> pics) {
        this.pics = pics;
    }
}
