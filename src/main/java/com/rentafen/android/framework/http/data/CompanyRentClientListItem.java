/*
 * Gson model of one entry in a company rent client list, with a helper that maps the customer
 * level to a drawable. Ranges are kept as text, with their units in separate fields. Permissions
 * and markers arrive as ints, and the follow time arrives as a long. Fields missing from the JSON
 * keep Java defaults: null for strings and lists, and 0 for numbers.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyRentClientListItem extends BaseData {

    /**
     * The customer id is kept as text, not as a number.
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
    /**
     * Range strings are stored as received, and their units are held in areaUnit and priceUnit.
     */
    @SerializedName("price_range")
    private String priceRange;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("vindicator")
    private String vindicator;
    /**
     * Read as a long, and a missing key leaves 0.
     */
    @SerializedName("follow_time")
    private long followTime;
    @SerializedName("follow_operation")
    private String followOperation;
    /**
     * These int fields stay 0 when their keys are missing, so a missing key and a sent 0 look the
     * same.
     */
    @SerializedName("private_customer")
    private int privateCustomer;
    @SerializedName("urgent_sale")
    private int urgentSale;
    /**
     * "new" is a reserved word in Java, so this key is bound to a field named newX.
     */
    @SerializedName("new")
    private int newX;
    @SerializedName("follow_permission")
    private int followPermission;
    /**
     * Null, not empty, when the JSON has no community_names.
     */
    @SerializedName("community_names")
    private List<String> communityNames;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("edit_permission")
    private int editPermission;
    /**
     * Kept as the raw letter text, and getLevelResource turns it into a drawable.
     */
    @SerializedName("level")
    private String level;


    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRoomRange() {
        return roomRange;
    }

    public void setRoomRange(String roomRange) {
        this.roomRange = roomRange;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getVindicator() {
        return vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public String getFollowOperation() {
        return followOperation;
    }

    public void setFollowOperation(String followOperation) {
        this.followOperation = followOperation;
    }

    public int getPrivateCustomer() {
        return privateCustomer;
    }

    public void setPrivateCustomer(int privateCustomer) {
        this.privateCustomer = privateCustomer;
    }

    public int getUrgentSale() {
        return urgentSale;
    }

    public void setUrgentSale(int urgentSale) {
        this.urgentSale = urgentSale;
    }

    public int getNewX() {
        return newX;
    }

    public void setNewX(int newX) {
        this.newX = newX;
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
     * The comparison ignores case and starts from the constant, so a null level does not throw.
     * Levels A, B and D map to their own drawables, so "b" gives customer_level_b. C, null, empty
     * or any other text all give customer_level_c.
     */
    public int getLevelResource() {
        if ("A".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_a;
        } else if ("B".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_b;
        } else if ("D".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_d;
        } else {
            return R.drawable.customer_level_c;
        }
    }
}
