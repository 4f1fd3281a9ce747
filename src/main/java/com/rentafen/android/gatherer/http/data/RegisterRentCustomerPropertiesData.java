/*
 * Holds twenty lists of SelectModel, each bound to a JSON key by @SerializedName, plus a
 * need_update flag and a version string. Gson builds the object through its no-argument
 * constructor, so needUpdate starts true and stays true unless the payload sends need_update.
 * Every list stays null when its key is absent. Getters return the stored lists and setters
 * replace them with the given reference.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterRentCustomerPropertiesData extends BaseData {

    /**
     * Each list key is optional; a missing one leaves the field null, not empty, so callers must
     * check before iterating.
     */
    @SerializedName(value = "rent_type")
    private List<SelectModel> rentType;

    @SerializedName(value = "room_type")
    private List<SelectModel> roomType;

    @SerializedName(value = "price")
    private List<SelectModel> price;

    @SerializedName(value = "is_public")
    private List<SelectModel> isPublic;

    /**
     * Like the other keys, name maps to a list of SelectModel rather than a single string, so a
     * JSON string under this key fails the parse.
     */
    @SerializedName(value = "name")
    private List<SelectModel> name;

    @SerializedName(value = "identity")
    private List<SelectModel> identity;

    @SerializedName(value = "orientation")
    private List<SelectModel> orientation;

    @SerializedName(value = "room")
    private List<SelectModel> room;

    @SerializedName(value = "interest_blocks")
    private List<SelectModel> interestBlocks;

    @SerializedName(value = "interest_communities")
    private List<SelectModel> interestCommunities;

    @SerializedName(value = "area")
    private List<SelectModel> area;

    @SerializedName(value = "floor")
    private List<SelectModel> floor;

    @SerializedName(value = "like")
    private List<SelectModel> like;

    @SerializedName(value = "like_num")
    private List<SelectModel> likeNum;

    @SerializedName(value = "dislike")
    private List<SelectModel> dislike;

    @SerializedName(value = "dislike_num")
    private List<SelectModel> dislikeNum;

    @SerializedName(value = "note")
    private List<SelectModel> note;

    /**
     * This status key holds a list, unlike the int status fields in the detail classes, so the
     * JSON value must be an array.
     */
    @SerializedName(value = "status")
    private List<SelectModel> status;

    @SerializedName(value = "customer_model")
    private List<SelectModel> customerModel;

    @SerializedName(value = "sex")
    private List<SelectModel> sex;

    /**
     * The true initializer runs in the constructor Gson uses, so an omitted need_update reads as
     * true; only an explicit false from the server turns it off.
     */
    @SerializedName(value = "need_update")
    private boolean needUpdate = true;

    @SerializedName(value = "version")
    private String version;

    /**
     * With no payload the default true is returned, so a fresh instance reports that an update is
     * needed until setNeedUpdate(false) is called.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<SelectModel> getIsPublic() {
        return isPublic;
    }

    /**
     * Setters store the given list reference itself without copying, so the caller and this object
     * share later changes; null is accepted and returned as is by the getter.
     */
    public void setIsPublic(List<SelectModel> list) {
        isPublic = list;
    }

    public List<SelectModel> getRentType() {
        return rentType;
    }

    public void setRentType(List<SelectModel> list) {
        rentType = list;
    }

    public List<SelectModel> getName() {
        return name;
    }

    public void setName(List<SelectModel> list) {
        name = list;
    }

    public List<SelectModel> getIdentity() {
        return identity;
    }

    public void setIdentity(List<SelectModel> list) {
        identity = list;
    }

    public List<SelectModel> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<SelectModel> list) {
        orientation = list;
    }

    public List<SelectModel> getRoom() {
        return room;
    }

    public void setRoom(List<SelectModel> list) {
        room = list;
    }

    public List<SelectModel> getInterestBlocks() {
        return interestBlocks;
    }

    public void setInterestBlocks(List<SelectModel> list) {
        interestBlocks = list;
    }

    public List<SelectModel> getInterestCommunities() {
        return interestCommunities;
    }

    public void setInterestCommunities(List<SelectModel> list) {
        interestCommunities = list;
    }

    public List<SelectModel> getArea() {
        return area;
    }

    public void setArea(List<SelectModel> list) {
        area = list;
    }

    public List<SelectModel> getFloor() {
        return floor;
    }

    public void setFloor(List<SelectModel> list) {
        floor = list;
    }

    public List<SelectModel> getLike() {
        return like;
    }

    public void setLike(List<SelectModel> list) {
        like = list;
    }

    public List<SelectModel> getLikeNum() {
        return likeNum;
    }

    /**
     * Like dislikeNum, likeNum is a list of SelectModel rather than a count, so a bare JSON number
     * under like_num fails to parse.
     */
    public void setLikeNum(List<SelectModel> list) {
        likeNum = list;
    }

    public List<SelectModel> getDislike() {
        return dislike;
    }

    public void setDislike(List<SelectModel> list) {
        dislike = list;
    }

    public List<SelectModel> getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(List<SelectModel> list) {
        dislikeNum = list;
    }

    public List<SelectModel> getNote() {
        return note;
    }

    public void setNote(List<SelectModel> list) {
        note = list;
    }

    public List<SelectModel> getStatus() {
        return status;
    }

    public void setStatus(List<SelectModel> list) {
        status = list;
    }

    public List<SelectModel> getCustomerModel() {
        return customerModel;
    }

    public void setCustomerModel(List<SelectModel> list) {
        customerModel = list;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> list) {
        sex = list;
    }

    public List<SelectModel> getRoomType() {
        return roomType;
    }

    public void setRoomType(List<SelectModel> list) {
        roomType = list;
    }

    public List<SelectModel> getPrice() {
        return price;
    }

    /**
     * The last setter follows the same rule as the rest: it replaces the list reference outright
     * and does no merge with the previous list.
     */
    public void setPrice(List<SelectModel> list) {
        price = list;
    }

}
