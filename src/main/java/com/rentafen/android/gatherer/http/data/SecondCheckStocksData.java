/*
 * Models one account entry parsed by Gson: a site id, an outer account id, a display name, tooltip
 * text and an enabled flag, each with a plain getter and setter.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class SecondCheckStocksData extends BaseData {

    /**
     * siteId is an int, so an absent site_id reads as 0.
     */
    @SerializedName("site_id")
    private int siteId;
    @SerializedName("outer_account_id")
    private String outerAccountId;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("tool_tip")
    private String toolTip;
    /**
     * is_enable maps to isEnable, whose getter is named isIsEnable; a missing key reads as false.
     */
    @SerializedName("is_enable")
    private boolean isEnable;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getOuterAccountId() {
        return outerAccountId;
    }

    public void setOuterAccountId(String outerAccountId) {
        this.outerAccountId = outerAccountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public boolean isIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
