/*
 * Gson response that holds a customer's name and id, the is_repeat result and the vindicator
 * value, all kept as strings.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class CompanyCustomerRepeatCheckData extends BaseData {
    @SerializedName("name")
    private String name;
    @SerializedName("customer_id")
    private String customerId;
    /**
     * The JSON key is_repeat lands in isRepeatMy behind getIsRepeatMy/setIsRepeatMy; it stays a
     * String, so callers compare text, not a boolean.
     */
    @SerializedName("is_repeat")
    private String isRepeatMy;
    @SerializedName("vindicator")
    private String vindicator;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIsRepeatMy() {
        return isRepeatMy;
    }

    public void setIsRepeatMy(String isRepeatMy) {
        this.isRepeatMy = isRepeatMy;
    }

    public String getVindicator() {
        return vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }
}
