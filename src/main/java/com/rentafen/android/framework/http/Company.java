package com.rentafen.android.framework.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 登录时选择的公司。Preference 以 fastjson 存取，所以每个字段都有 getter/setter。
 */
public class Company extends BaseData {
    @SerializedName("company_id")
    private long companyId;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("login_company_name")
    private String loginCompanyName;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLoginCompanyName() {
        return loginCompanyName;
    }

    public void setLoginCompanyName(String loginCompanyName) {
        this.loginCompanyName = loginCompanyName;
    }
}
