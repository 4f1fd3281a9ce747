/*
 * Holds lists of SelectModel id/value options, each bound by @SerializedName to a JSON key, plus a
 * version string and a needUpdate flag. The getters and setters pass the stored lists through
 * unchanged, except getLevel. When getLevel finds level null, it fills in a built-in list of four
 * entries and keeps it in the field. Because that fallback runs only on null, an empty array sent
 * by the server gives an empty list, not the defaults.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterRentCustomerPropertiesData extends BaseData {
    /**
     * The initializer makes needUpdate true whenever this object is built through its constructor.
     * It then reads true until setNeedUpdate(false) or a deserialized false replaces it.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
    /**
     * A plain string with no parsing or comparison in this class; it is null when the key is
     * absent.
     */
    @SerializedName("version")
    private String version;
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each list is null when its key is missing from the JSON. Only level has a fallback, so every
     * other getter here can return null and callers must check.
     */
    @SerializedName("is_public")
    private List<SelectModel> isPublic;
    @SerializedName("rent_type")
    private List<SelectModel> rentType;
    /**
     * Despite its name, this is a list of options like the others, not a single text value; it is
     * bound to the JSON key "name".
     */
    @SerializedName("name")
    private List<SelectModel> name;
    @SerializedName("identity")
    private List<SelectModel> identity;
    @SerializedName("orientation")
    private List<SelectModel> orientation;//房间朝向
    @SerializedName("room")
    private List<SelectModel> room;
    @SerializedName("interest_blocks")
    private List<SelectModel> interestBlocks;
    @SerializedName("interest_communities")
    private List<SelectModel> interestCommunities;
    @SerializedName("area")
    private List<SelectModel> area;
    @SerializedName("floor")
    private List<SelectModel> floor;
    @SerializedName("like")
    private List<SelectModel> like;
    @SerializedName("like_num")
    private List<SelectModel> likeNum;
    @SerializedName("dislike")
    private List<SelectModel> dislike;
    @SerializedName("dislike_num")
    private List<SelectModel> dislikeNum;
    @SerializedName("note")
    private List<SelectModel> note;
    @SerializedName("status")
    private List<SelectModel> status;
    @SerializedName("customer_model")
    private List<SelectModel> customerModel;
    @SerializedName("sex")
    private List<SelectModel> sex;
    @SerializedName("room_type")
    private List<SelectModel> roomType;
    @SerializedName("price")
    private List<SelectModel> price;
    /**
     * The only list with a built-in default; see getLevel for when it applies.
     */
    @SerializedName("level")
    private List<SelectModel> level;




    public List<SelectModel> getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(List<SelectModel> isPublic) {
        this.isPublic = isPublic;
    }

    public List<SelectModel> getRentType() {
        return rentType;
    }

    public void setRentType(List<SelectModel> rentType) {
        this.rentType = rentType;
    }

    public List<SelectModel> getName() {
        return name;
    }

    public void setName(List<SelectModel> name) {
        this.name = name;
    }

    public List<SelectModel> getIdentity() {
        return identity;
    }

    public void setIdentity(List<SelectModel> identity) {
        this.identity = identity;
    }

    public List<SelectModel> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<SelectModel> orientation) {
        this.orientation = orientation;
    }

    public List<SelectModel> getRoom() {
        return room;
    }

    public void setRoom(List<SelectModel> room) {
        this.room = room;
    }

    public List<SelectModel> getInterestBlocks() {
        return interestBlocks;
    }

    public void setInterestBlocks(List<SelectModel> interestBlocks) {
        this.interestBlocks = interestBlocks;
    }

    public List<SelectModel> getInterestCommunities() {
        return interestCommunities;
    }

    public void setInterestCommunities(List<SelectModel> interestCommunities) {
        this.interestCommunities = interestCommunities;
    }

    public List<SelectModel> getArea() {
        return area;
    }

    public void setArea(List<SelectModel> area) {
        this.area = area;
    }

    public List<SelectModel> getFloor() {
        return floor;
    }

    public void setFloor(List<SelectModel> floor) {
        this.floor = floor;
    }

    public List<SelectModel> getLike() {
        return like;
    }

    public void setLike(List<SelectModel> like) {
        this.like = like;
    }

    public List<SelectModel> getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(List<SelectModel> likeNum) {
        this.likeNum = likeNum;
    }

    public List<SelectModel> getDislike() {
        return dislike;
    }

    public void setDislike(List<SelectModel> dislike) {
        this.dislike = dislike;
    }

    public List<SelectModel> getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(List<SelectModel> dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    public List<SelectModel> getNote() {
        return note;
    }

    public void setNote(List<SelectModel> note) {
        this.note = note;
    }

    public List<SelectModel> getStatus() {
        return status;
    }

    public void setStatus(List<SelectModel> status) {
        this.status = status;
    }

    public List<SelectModel> getCustomerModel() {
        return customerModel;
    }

    public void setCustomerModel(List<SelectModel> customerModel) {
        this.customerModel = customerModel;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }

    public List<SelectModel> getRoomType() {
        return roomType;
    }

    public void setRoomType(List<SelectModel> roomType) {
        this.roomType = roomType;
    }

    public List<SelectModel> getPrice() {
        return price;
    }

    public void setPrice(List<SelectModel> price) {
        this.price = price;
    }

    /**
     * Builds the default list lazily and caches it. The first call that finds level null creates
     * ids "1" to "4" mapped to values "A" to "D" in that order and stores them, so later calls
     * return the same ArrayList and edits to it persist. A non-null list, even an empty one, is
     * returned as it is.
     */
    public List<SelectModel> getLevel() {
        if(level == null) {
            level = new ArrayList<>();
            // Each option needs its own SelectModel instance. Reusing one object would make all
            // four entries the same object, all holding the last id and value.
            SelectModel selectModel = new SelectModel();
            // Ids are strings, not ints, so a caller matching a numeric id such as 2 must compare
            // against "2".
            selectModel.setEnumId("1");
            selectModel.setEnumValue("A");
            level.add(selectModel);
            SelectModel selectModel2 = new SelectModel();
            selectModel2.setEnumId("2");
            selectModel2.setEnumValue("B");
            level.add(selectModel2);
            SelectModel selectModel3 = new SelectModel();
            selectModel3.setEnumId("3");
            selectModel3.setEnumValue("C");
            level.add(selectModel3);
            // This is the last default, making four entries in all; list index i holds id i+1, so
            // index 3 is id "4" with value "D".
            SelectModel selectModel4 = new SelectModel();
            selectModel4.setEnumId("4");
            selectModel4.setEnumValue("D");
            level.add(selectModel4);
        }
        return level;
    }

    /**
     * A non-null list replaces the defaults for as long as it is set. Passing null makes the next
     * getLevel call rebuild the defaults.
     */
    public void setLevel(List<SelectModel> level) {
        this.level = level;
    }
}
