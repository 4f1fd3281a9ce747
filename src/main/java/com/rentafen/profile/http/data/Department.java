/*
 * Gson-mapped bean that holds a store's numeric id and display name, read from the store_id and
 * store_name JSON keys. It extends BaseData so it fits the network layer's data types.
 */
package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class Department extends BaseData {

    @SerializedName("store_id")
    private long storeId;
    @SerializedName("store_name")
    private String storeName;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
