package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 客源的核心信息（姓名、身份、电话、现住房）
 */
public class CustomerMainInfoData extends BaseData {
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_type")
    private String customerType;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("alternate_telephone")
    private String alternateTelephone;
    @SerializedName("existing_house")
    private String existingHouse;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAlternateTelephone() {
        return alternateTelephone;
    }

    public String getExistingHouse() {
        return existingHouse;
    }
}
