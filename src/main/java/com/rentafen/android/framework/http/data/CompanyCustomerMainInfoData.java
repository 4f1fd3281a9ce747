package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 公司客源的核心信息（姓名、性别、电话、身份），经 Bundle 以 Serializable 传给基本信息页。
 */
public class CompanyCustomerMainInfoData extends BaseData {
    @SerializedName("name")
    private String customerName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("customer_mobile")
    private String mobile;
    @SerializedName("identity")
    private String identity;
    @SerializedName("customer_mobile_spare")
    private String mobileSpare;
    @SerializedName("identity_spare")
    private String identitySpare;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMobileSpare() {
        return mobileSpare;
    }

    public void setMobileSpare(String mobileSpare) {
        this.mobileSpare = mobileSpare;
    }

    public String getIdentitySpare() {
        return identitySpare;
    }

    public void setIdentitySpare(String identitySpare) {
        this.identitySpare = identitySpare;
    }
}
