/*
 * Carries option lists bound from JSON through Gson's @SerializedName keys, each a list of
 * SelectModel, plus a version string and a need_update flag. Gson fills the fields during parsing,
 * and callers then read or replace them through getters and setters that pass list references
 * straight through. No field is checked or derived from another, so a missing key simply leaves
 * its list null.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The implicit no-argument constructor lets the needUpdate initializer run whenever an instance is
 * built, whether by Gson or by new.
 */
public class RegisterSecondCustomerPropertiesData extends BaseData {

    @SerializedName("version")
    private String version;

    @SerializedName("status")
    private List<SelectModel> status;

    @SerializedName("is_public")
    private List<SelectModel> isPublic;

    @SerializedName("customer_model")
    private List<SelectModel> customerModel;

    /**
     * Field order has no effect on JSON binding, so this flag sitting among the lists changes
     * nothing; it starts true and stays true unless the payload carries false or
     * setNeedUpdate(false) is called.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;

    /**
     * Even "name" is bound as a list of SelectModel, not a single string, so the JSON value under
     * this key must be an array for parsing to fill it.
     */
    @SerializedName("name")
    private List<SelectModel> name;

    @SerializedName("sex")
    private List<SelectModel> sex;

    @SerializedName("identity")
    private List<SelectModel> identity;

    @SerializedName("price")
    private List<SelectModel> price;

    @SerializedName("area")
    private List<SelectModel> area;

    @SerializedName("room")
    private List<SelectModel> room;

    @SerializedName("floor")
    private List<SelectModel> floor;

    @SerializedName("interest_blocks")
    private List<SelectModel> interestBlocks;

    @SerializedName("interest_communities")
    private List<SelectModel> interestCommunities;

    @SerializedName("pay_type")
    private List<SelectModel> payType;

    @SerializedName("purpose")
    private List<SelectModel> purpose;

    @SerializedName("prop_num")
    private List<SelectModel> propNum;

    /**
     * The "like" list and the "like_num" list below are filled independently; nothing in this
     * class ties the count entries to the size of this list, and the same holds for "dislike" and
     * "dislike_num".
     */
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

    /**
     * Returns true on a fresh instance and after parsing JSON that lacks the "need_update" key.
     */
    public boolean getNeedUpdate() {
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

    /**
     * Hands back the same list object the field holds, or null if the key was absent, so callers
     * must check for null and should know that edits go straight into this instance.
     */
    public List<SelectModel> getStatus() {
        return status;
    }

    /**
     * Takes the reference as given, null included, without copying; the caller and this object
     * then share one list.
     */
    public void setStatus(List<SelectModel> status) {
        this.status = status;
    }

    public List<SelectModel> getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(List<SelectModel> isPublic) {
        this.isPublic = isPublic;
    }

    public List<SelectModel> getCustomerModel() {
        return customerModel;
    }

    public void setCustomerModel(List<SelectModel> customerModel) {
        this.customerModel = customerModel;
    }

    public List<SelectModel> getName() {
        return name;
    }

    public void setName(List<SelectModel> name) {
        this.name = name;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }

    public List<SelectModel> getIdentity() {
        return identity;
    }

    public void setIdentity(List<SelectModel> identity) {
        this.identity = identity;
    }

    public List<SelectModel> getPrice() {
        return price;
    }

    public void setPrice(List<SelectModel> price) {
        this.price = price;
    }

    public List<SelectModel> getArea() {
        return area;
    }

    public void setArea(List<SelectModel> area) {
        this.area = area;
    }

    public List<SelectModel> getRoom() {
        return room;
    }

    public void setRoom(List<SelectModel> room) {
        this.room = room;
    }

    public List<SelectModel> getFloor() {
        return floor;
    }

    public void setFloor(List<SelectModel> floor) {
        this.floor = floor;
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

    public List<SelectModel> getPayType() {
        return payType;
    }

    public void setPayType(List<SelectModel> payType) {
        this.payType = payType;
    }

    public List<SelectModel> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<SelectModel> purpose) {
        this.purpose = purpose;
    }

    public List<SelectModel> getPropNum() {
        return propNum;
    }

    public void setPropNum(List<SelectModel> propNum) {
        this.propNum = propNum;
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

    /**
     * Like the other setters, this stores the list reference with no copy, so later edits to the
     * caller's list show through getNote.
     */
    public void setNote(List<SelectModel> note) {
        this.note = note;
    }
}
