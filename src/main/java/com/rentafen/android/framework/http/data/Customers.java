/*
 * Holds one customer record from a JSON payload, each field bound to its key by @SerializedName,
 * with a plain getter and setter per field and no logic. Times, status and mode are kept as the
 * strings the server sends; only apply_fee and yongjin are ints.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class Customers extends BaseData {

    @SerializedName("id")
    private String id;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("loupan_name")
    private String loupanName;
    @SerializedName("user_nick")
    private String userNick;
    @SerializedName("fc_name")
    private String fcName;
    /**
     * A String that is stored and returned as sent; no date parsing happens here.
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * Status is a String code beside the separate statusName text, and nothing in this class keeps
     * the two consistent.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("pay_mode")
    private String payMode;
    /**
     * An int, so a missing key reads as 0, just like a real zero fee, and a fractional number in
     * the payload cannot be read into it.
     */
    @SerializedName("apply_fee")
    private int applyFee;
    @SerializedName("yongjin")
    private int yongjin;
    @SerializedName("status_name")
    private String statusName;
    /**
     * statusTime and statusTime1 through statusTime5 are six independent strings; nothing here
     * links any of them to status.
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoupanName() {
        return loupanName;
    }

    public void setLoupanName(String loupanName) {
        this.loupanName = loupanName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getFcName() {
        return fcName;
    }

    public void setFcName(String fcName) {
        this.fcName = fcName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public int getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(int applyFee) {
        this.applyFee = applyFee;
    }

    public int getYongjin() {
        return yongjin;
    }

    public void setYongjin(int yongjin) {
        this.yongjin = yongjin;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    /**
     * Each numbered time has its own accessor pair; setting one never touches the others.
     */
    public String getStatusTime1() {
        return statusTime1;
    }

    public void setStatusTime1(String statusTime1) {
        this.statusTime1 = statusTime1;
    }

    public String getStatusTime2() {
        return statusTime2;
    }

    public void setStatusTime2(String statusTime2) {
        this.statusTime2 = statusTime2;
    }

    public String getStatusTime3() {
        return statusTime3;
    }

    public void setStatusTime3(String statusTime3) {
        this.statusTime3 = statusTime3;
    }

    public String getStatusTime4() {
        return statusTime4;
    }

    public void setStatusTime4(String statusTime4) {
        this.statusTime4 = statusTime4;
    }

    public String getStatusTime5() {
        return statusTime5;
    }

    public void setStatusTime5(String statusTime5) {
        this.statusTime5 = statusTime5;
    }
}
