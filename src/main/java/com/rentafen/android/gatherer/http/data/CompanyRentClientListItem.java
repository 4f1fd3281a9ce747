package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of a rent client list. Strings and the list stay null, and the int and long fields
 * stay 0, until set, so 0 cannot be told apart from an unset value.
 */
public class CompanyRentClientListItem extends BaseData {

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("customer_name")
    private String customerName;
    /**
     * The ranges and their units are separate strings: room_range, area_range with area_unit, and
     * price_range with price_unit. Nothing here parses or pairs them, so keep a range and its unit
     * in step when changing either.
     */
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
     * followTime is a long and reads 0 until set.
     */
    @SerializedName("follow_time")
	private long followTime;
    @SerializedName("follow_operation")
	private String followOperation;
    /**
     * The marker and permission fields below are plain ints, not booleans. Any value set is kept
     * as given, and no range is enforced.
     */
    @SerializedName("private_customer")
	private int privateCustomer;
    @SerializedName("urgent_sale")
	private int urgentSale;
    /**
     * The string "new" is a reserved word in Java, so the field is named isNew and its accessors
     * are getNewX and setNewX. Renaming these does not change the string.
     */
    @SerializedName("new")
	private int isNew;
    @SerializedName("follow_permission")
	private int followPermission;
    @SerializedName("telephone")
	private String telephone;
    /**
     * Stored by reference. The getter returns the same list object and the setter keeps the
     * caller's list, so a change on either side shows through.
     */
    @SerializedName("community_names")
	private List<String> communityNames;
    /**
     * edit_permission is held apart from follow_permission, and neither implies the other here.
     */
    @SerializedName("edit_permission")
    private int editPermission;

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName
	 *            the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the roomRange
	 */
	public String getRoomRange() {
		return roomRange;
	}

	/**
	 * @param roomRange
	 *            the roomRange to set
	 */
	public void setRoomRange(String roomRange) {
		this.roomRange = roomRange;
	}

	/**
	 * @return the areaRange
	 */
	public String getAreaRange() {
		return areaRange;
	}

	/**
	 * @param areaRange
	 *            the areaRange to set
	 */
	public void setAreaRange(String areaRange) {
		this.areaRange = areaRange;
	}

	/**
	 * @return the areaUnit
	 */
	public String getAreaUnit() {
		return areaUnit;
	}

	/**
	 * @param areaUnit
	 *            the areaUnit to set
	 */
	public void setAreaUnit(String areaUnit) {
		this.areaUnit = areaUnit;
	}

	/**
	 * @return the priceRange
	 */
	public String getPriceRange() {
		return priceRange;
	}

	/**
	 * @param priceRange
	 *            the priceRange to set
	 */
	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	/**
	 * @return the priceUnit
	 */
	public String getPriceUnit() {
		return priceUnit;
	}

	/**
	 * @param priceUnit
	 *            the priceUnit to set
	 */
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	/**
	 * @return the vindicator
	 */
	public String getVindicator() {
		return vindicator;
	}

	/**
	 * @param vindicator the vindicator to set
	 */
	public void setVindicator(String vindicator) {
		this.vindicator = vindicator;
	}

	/**
	 * @return the followTime
	 */
	public long getFollowTime() {
		return followTime;
	}

	/**
	 * @param followTime the followTime to set
	 */
	public void setFollowTime(long followTime) {
		this.followTime = followTime;
	}

	/**
	 * @return the followOperation
	 */
	public String getFollowOperation() {
		return followOperation;
	}

	/**
	 * @param followOperation the followOperation to set
	 */
	public void setFollowOperation(String followOperation) {
		this.followOperation = followOperation;
	}

	/**
	 * @return the privateCustomer
	 */
	public int getPrivateCustomer() {
		return privateCustomer;
	}

	/**
	 * @param privateCustomer the privateCustomer to set
	 */
	public void setPrivateCustomer(int privateCustomer) {
		this.privateCustomer = privateCustomer;
	}

	/**
	 * @return the urgentSale
	 */
	public int getUrgentSale() {
		return urgentSale;
	}

	/**
	 * @param urgentSale the urgentSale to set
	 */
	public void setUrgentSale(int urgentSale) {
		this.urgentSale = urgentSale;
	}

	/**
	 * @return the isNew
	 */
	public int getNewX() {
		return isNew;
	}

	/**
	 * @param isNew the isNew to set
	 */
	public void setNewX(int isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the followPermission
	 */
	public int getFollowPermission() {
		return followPermission;
	}

	/**
	 * @param followPermission the followPermission to set
	 */
	public void setFollowPermission(int followPermission) {
		this.followPermission = followPermission;
	}

	/**
	 * @return the communityNames
	 */
	public List<String> getCommunityNames() {
		return communityNames;
	}

	/**
	 * @param communityNames the communityNames to set
	 */
	public void setCommunityNames(List<String> communityNames) {
		this.communityNames = communityNames;
	}

	/**
	 * @return the telephone
	 */
	public String getTelephone() {
		return telephone;
	}

	/**
	 * @param telephone the telephone to set
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getEditPermission() {
		return editPermission;
	}

	public void setEditPermission(int editPermission) {
		this.editPermission = editPermission;
	}

}
