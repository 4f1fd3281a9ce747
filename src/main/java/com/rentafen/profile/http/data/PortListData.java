/*
 * Holds one site entry that Gson fills from JSON by the keys in each @SerializedName; absent keys
 * leave siteId at 0, both booleans at false and the strings at null.
 */
package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class PortListData extends BaseData {

    @SerializedName(value = "site_id")
    private int siteId;
    @SerializedName(value = "site_name")
    private String siteName;
    @SerializedName(value = "site_info")
    private String siteInfo;
    @SerializedName(value = "is_bind")
    private boolean isBind;
    /**
     * Bound to the key if_three_body; a JSON number here instead of true or false makes parsing
     * fail.
     */
    @SerializedName(value = "if_three_body")
    private boolean ifThreeBody;
    @SerializedName(value = "account_name")
    private String accountName;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteid) {
        this.siteId = siteid;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String name) {
        this.siteName = name;
    }

    public String getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(String info) {
        this.siteInfo = info;
    }

    /**
     * A boolean getter named getIsBind rather than isBind; it returns false both for an explicit
     * false and for a missing is_bind key.
     */
    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean bind) {
        this.isBind = bind;
    }

    public boolean getIfThreeBody() {
        return ifThreeBody;
    }

    public void setIfThreeBody(boolean three) {
        this.ifThreeBody = three;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String account) {
        this.accountName = account;
    }

}
