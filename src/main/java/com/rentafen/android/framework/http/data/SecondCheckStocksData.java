/*
 * Holds one account entry with a site id, an outer account id, an account name, tooltip text and
 * an enabled flag. Gson fills these from snake_case JSON keys, and the class exposes only plain
 * getters and setters with no checks or defaults beyond Java's field defaults.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class SecondCheckStocksData extends BaseData {

    @SerializedName("site_id")
    private int siteId;
    @SerializedName("outer_account_id")
    private String outerAccountId;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("tool_tip")
    private String toolTip;
    /**
     * Gson binds "is_enable" here and leaves it false when the key is missing. Because the
     * accessors are isIsEnable and setIsEnable, bean-style tools would see a property named
     * isEnable rather than enable.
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

    /**
     * Returns the "tool_tip" text as parsed, which is null when the key is absent.
     */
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
