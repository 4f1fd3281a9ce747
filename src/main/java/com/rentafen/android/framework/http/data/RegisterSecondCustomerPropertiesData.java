/*
 * Holds the server-sent option lists for a customer registration form. Each field is a list of
 * SelectModel entries that Gson fills from the JSON key in its @SerializedName. The class also
 * carries a version string and a needUpdate flag. Each accessor reads or replaces its own field,
 * so a list missing from the response stays null. The one exception is getLevel: when level is
 * null it builds a default list of four grades and stores it, and later calls return that same
 * list until setLevel replaces it.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterSecondCustomerPropertiesData extends BaseData {

    /**
     * Starts as true because Gson creates the object through its no-arg constructor. Gson
     * overwrites it only when need_update is present in the JSON.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;
    /**
     * Kept as an opaque string; nothing in this class parses or compares it.
     */
    @SerializedName("version")
    private String version;
    /**
     * From here to note, the getters add no fallback, so each list is null whenever its key is
     * missing from the response; level is the only list with a default.
     */
    @SerializedName("status")
    private List<SelectModel> status; // 可约看状态
    @SerializedName("is_public")
    private List<SelectModel> isPublic; // 维护属性
    @SerializedName("customer_model")
    private List<SelectModel> customerModel; // 客户类型
    @SerializedName("name")
    private List<SelectModel> name; // 客户姓名
    @SerializedName("sex")
    private List<SelectModel> sex; // 性别
    @SerializedName("identity")
    private List<SelectModel> identity; // 身份
    @SerializedName("price")
    private List<SelectModel> price; // 预算
    @SerializedName("area")
    private List<SelectModel> area; // 面积
    @SerializedName("room")
    private List<SelectModel> room; // 居室
    @SerializedName("floor")
    private List<SelectModel> floor; // 楼层-选择
    @SerializedName("interest_blocks")
    private List<SelectModel> interestBlocks; // 周边板块
    @SerializedName("interest_communities")
    private List<SelectModel> interestCommunities; // 意向小区
    @SerializedName("pay_type")
    private List<SelectModel> payType; // 支付方式
    @SerializedName("purpose")
    private List<SelectModel> purpose; // 购房目的
    @SerializedName("prop_num")
    private List<SelectModel> propNum; // 满意户数
    @SerializedName("like")
    private List<SelectModel> like; // 意向原因
    @SerializedName("like_num")
    private List<SelectModel> likeNum; // 意向户数
    @SerializedName("dislike")
    private List<SelectModel> dislike; // 不满意原因
    @SerializedName("dislike_num")
    private List<SelectModel> dislikeNum; // 不满意户数
    @SerializedName("note")
    private List<SelectModel> note; // 备注
    @SerializedName("level")
    private List<SelectModel> level; // 客户级别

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
     * Returns the stored list itself, not a copy, so edits by the caller change this object's
     * list; the same holds for every getter here.
     */
    public List<SelectModel> getStatus() {
        return status;
    }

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

    public void setNote(List<SelectModel> note) {
        this.note = note;
    }

    /**
     * Fills a default grade list when parsing found no level key or setLevel(null) was called. The
     * entries map enumId "1" to "A" through "4" to "D" in that order, so index 0 holds id "1". An
     * empty list from the server is not null, so it is returned as is with no defaults added.
     */
    public List<SelectModel> getLevel() {
        if (level == null) {
            // The new list is stored in the field, so the defaults are built once and every later
            // call returns this same instance.
            level = new ArrayList<>();
            SelectModel model = new SelectModel();
            model.setEnumId("1");
            model.setEnumValue("A");
            level.add(model);
            SelectModel model2 = new SelectModel();
            model2.setEnumId("2");
            model2.setEnumValue("B");
            level.add(model2);
            SelectModel model3 = new SelectModel();
            model3.setEnumId("3");
            model3.setEnumValue("C");
            level.add(model3);
            SelectModel model4 = new SelectModel();
            model4.setEnumId("4");
            model4.setEnumValue("D");
            level.add(model4);
        }
        return level;
    }

    /**
     * Passing null here makes the next getLevel call rebuild the four defaults.
     */
    public void setLevel(List<SelectModel> level) {
        this.level = level;
    }
}
