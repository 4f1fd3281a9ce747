package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新房分销报备记录
 */
public class DistributionRecordData extends BaseData {
    @SerializedName("customers")
    private List<Customers> customers;

    public List<Customers> getCustomers() {
        return customers;
    }
}
