package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已绑定端口的一个网站及其账号
 */
public class PortListSites extends BaseData {
    @SerializedName("site_id")
    private int siteId;
    @SerializedName("site_name")
    private String siteName;
    @SerializedName("accounts")
    private List<PortListAccounts> accounts;
    @SerializedName("can_add")
    private boolean canAdd;

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public List<PortListAccounts> getAccounts() {
        return accounts;
    }

    public boolean isCanAdd() {
        return canAdd;
    }
}
