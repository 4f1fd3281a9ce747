package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A customer record. Most fields, including create_time and all status times, are Strings. Only
 * apply_fee and yongjin are ints, and they read 0 when unset.
 */
public class Customers extends BaseData {

	@SerializedName("id")
	private String id;
	@SerializedName("customer_name")
	private String customerName;
	/**
	 * mobile is a String, so leading zeros and any symbols are kept exactly as given.
	 */
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("loupan_name")
	private String loupanName;
	@SerializedName("user_nick")
	private String userNick;
	@SerializedName("fc_name")
	private String fcName;
	@SerializedName("create_time")
	private String createTime;
	/**
	 * status is a String here, and status_name is a separate String. Nothing in this class ties
	 * one to the other.
	 */
	@SerializedName("status")
	private String status;
	@SerializedName("pay_mode")
	private String payMode;
	/**
	 * applyFee and yongjin are ints, so they hold no fractional part. 0 stands for both unset and
	 * a real zero.
	 */
	@SerializedName("apply_fee")
	private int applyFee;
	@SerializedName("yongjin")
	private int yongjin;
	@SerializedName("status_name")
	private String statusName;
	/**
	 * statusTime and statusTime1 through statusTime5 are six independent Strings, each with its
	 * own getter and setter. None is derived from another, and setting one leaves the rest
	 * unchanged.
	 */
	@SerializedName("status_time")
	private String statusTime;
	@SerializedName("status_time1")
	private String statusTime1;
	@SerializedName("status_time2")
	private String statusTime2;
	@SerializedName("status_time3")
	private String statusTime3;
	@SerializedName("status_time4")
	private String statusTime4;
	@SerializedName("status_time5")
	private String statusTime5;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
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
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @return the loupanName
	 */
	public String getLoupanName() {
		return loupanName;
	}

	/**
	 * @param loupanName
	 *            the loupanName to set
	 */
	public void setLoupanName(String loupanName) {
		this.loupanName = loupanName;
	}

	/**
	 * @return the userNick
	 */
	public String getUserNick() {
		return userNick;
	}

	/**
	 * @param userNick
	 *            the userNick to set
	 */
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	/**
	 * @return the fcName
	 */
	public String getFcName() {
		return fcName;
	}

	/**
	 * @param fcName
	 *            the fcName to set
	 */
	public void setFcName(String fcName) {
		this.fcName = fcName;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the payMode
	 */
	public String getPayMode() {
		return payMode;
	}

	/**
	 * @param payMode
	 *            the payMode to set
	 */
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	/**
	 * @return the applyFee
	 */
	public int getApplyFee() {
		return applyFee;
	}

	/**
	 * @param applyFee
	 *            the applyFee to set
	 */
	public void setApplyFee(int applyFee) {
		this.applyFee = applyFee;
	}

	/**
	 * @return the yongjin
	 */
	public int getYongjin() {
		return yongjin;
	}

	/**
	 * @param yongjin
	 *            the yongjin to set
	 */
	public void setYongjin(int yongjin) {
		this.yongjin = yongjin;
	}

	/**
	 * @return the statusName
	 */
	public String getStatusName() {
		return statusName;
	}

	/**
	 * @param statusName
	 *            the statusName to set
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * @return the statusTime
	 */
	public String getStatusTime() {
		return statusTime;
	}

	/**
	 * @param statusTime
	 *            the statusTime to set
	 */
	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

	/**
	 * @return the statusTime1
	 */
	public String getStatusTime1() {
		return statusTime1;
	}

	/**
	 * @param statusTime1
	 *            the statusTime1 to set
	 */
	public void setStatusTime1(String statusTime1) {
		this.statusTime1 = statusTime1;
	}

	/**
	 * @return the statusTime2
	 */
	public String getStatusTime2() {
		return statusTime2;
	}

	/**
	 * @param statusTime2
	 *            the statusTime2 to set
	 */
	public void setStatusTime2(String statusTime2) {
		this.statusTime2 = statusTime2;
	}

	/**
	 * @return the statusTime3
	 */
	public String getStatusTime3() {
		return statusTime3;
	}

	/**
	 * @param statusTime3
	 *            the statusTime3 to set
	 */
	public void setStatusTime3(String statusTime3) {
		this.statusTime3 = statusTime3;
	}

	/**
	 * @return the statusTime4
	 */
	public String getStatusTime4() {
		return statusTime4;
	}

	/**
	 * @param statusTime4
	 *            the statusTime4 to set
	 */
	public void setStatusTime4(String statusTime4) {
		this.statusTime4 = statusTime4;
	}

	/**
	 * @return the statusTime5
	 */
	public String getStatusTime5() {
		return statusTime5;
	}

	/**
	 * @param statusTime5
	 *            the statusTime5 to set
	 */
	public void setStatusTime5(String statusTime5) {
		this.statusTime5 = statusTime5;
	}

}
