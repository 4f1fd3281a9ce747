/*
 * Holds one customer row of a client list as read from JSON, each field bound to its snake_case
 * key by @SerializedName and exposed through plain getters and setters. The only derived value is
 * getLevelResource, which turns the level letter into a drawable id for display. Numeric flags are
 * ints rather than booleans, so callers compare them with 0 or 1. A key missing from the payload
 * leaves its int or long field at 0 and its String or List field at null.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySecondClientListItem extends BaseData {

    /**
     * customer_id : string 客户ID
     * customer_name : string 客户称呼
     * room_range : string 户型范围
     * area_range : string 面积范围
     * area_unit : string 面积单位
     * price_range : string 总价/月租金范围
     * price_unit : string 总价/月租金单位
     * vindicator : string 负责人
     * follow_time : long 最新跟进时间
     * follow_operation : string 跟进操作
     * community_names : []string 关注楼盘
     * telephone : string 联系电话
     * level : string 客户级别 (value为A/B/C/D)
     * private_customer : int 客户属性 0-全部，1-公客，2-私客
     * full_payment: int 全款 0为否，1为是
     * urgent_sale: int 急售 0为否，1为是
     * new 最新：0：否  1：是
     * edit_permission int 是否有编辑权限 0:否，1:是
     * follow_permission int 是否有跟进权限 0:否，1:是
     */

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("room_range")
    private String roomRange;
    @SerializedName("area_range")
    private String areaRange;
    @SerializedName("area_unit")
    private String areaUnit;
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("vindicator")
    private String vindicator;
    /**
     * A long so that large time values fit; it stays 0 when the payload has no follow_time, so
     * callers can't tell "never followed" from a real value of 0.
     */
    @SerializedName("follow_time")
    private long followTime;
    @SerializedName("follow_operation")
    private String followOperation;
    @SerializedName("community_names")
    private List<String> communityNames;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("level")
    private String level;
    @SerializedName("private_customer")
    private int privateCustomer;
    @SerializedName("full_payment")
    private int fullPayment;
    @SerializedName("urgent_sale")
    private int urgentSale;
    /**
     * The key "new" is a Java keyword and can't be a field name, so it is mapped onto newFlag and
     * exposed through getNewX and setNewX.
     */
    @SerializedName("new")
    private int newFlag;
    @SerializedName("edit_permission")
    private int editPermission;

    @SerializedName("follow_permission")
    private int followPermission;

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRoomRange() {
        return this.roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
    }

    public String getAreaRange() {
        return this.areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getAreaUnit() {
        return this.areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getPriceUnit() {
        return this.priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getVindicator() {
        return this.vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }

    public long getFollowTime() {
        return this.followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public String getFollowOperation() {
        return this.followOperation;
    }

    public void setFollowOperation(String followOperation) {
        this.followOperation = followOperation;
    }

    public int getPrivateCustomer() {
        return this.privateCustomer;
    }

    public void setPrivateCustomer(int privateCustomer) {
        this.privateCustomer = privateCustomer;
    }

    public int getFullPayment() {
        return fullPayment;
    }

    public void setFullPayment(int fullPayment) {
        this.fullPayment = fullPayment;
    }

    /**
     * This accessor pair reads and writes the urgentSale field even though the method names end in
     * "Sal"; callers must use these names.
     */
    public int getUrgentSal() {
        return urgentSale;
    }

    public void setUrgentSal(int urgentSale) {
        this.urgentSale = urgentSale;
    }

    public int getNewX() {
        return newFlag;
    }

    public void setNewX(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getFollowPermission() {
        return followPermission;
    }

    public void setFollowPermission(int followPermission) {
        this.followPermission = followPermission;
    }

    public List<String> getCommunityNames() {
        return communityNames;
    }

    public void setCommunityNames(List<String> communityNames) {
        this.communityNames = communityNames;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getEditPermission() {
        return editPermission;
    }

    public void setEditPermission(int editPermission) {
        this.editPermission = editPermission;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Compares with the literal on the left, so a null level does not throw and simply falls
     * through. The match ignores case, so "b" returns customer_level_b just as "B" does.
     */
    public int getLevelResource() {
        if ("A".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_a;
        } else if ("B".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_b;
        } else if ("D".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_d;
        }
        // Every other value lands here, including "C", null, an empty string and any unexpected
        // letter such as "E", so an unknown level is drawn as C.
        return R.drawable.customer_level_c;
    }
}
