package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 网站上绑定的一个端口账号
 */
public class PortListAccounts extends BaseData {
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("outer_account_id")
    private String outerAccountId;
    @SerializedName("account_info")
    private String accountInfo;
    private int siteId;
    private String siteName;

    public String getAccountName() {
        return accountName;
    }

    public String getOuterAccountId() {
        return outerAccountId;
    }

    public String getAccountInfo() {
        return accountInfo;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
