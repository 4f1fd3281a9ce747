/*
 * Wraps the single JSON object under "house" as a HouseInfoData; getHouse returns null when that
 * key is absent.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class HouseCollectionDetailsData extends BaseData {

    @SerializedName("house")
    private HouseInfoData house;

    public HouseInfoData getHouse() {
        return house;
    }

    public void setHouse(HouseInfoData house) {
        this.house = house;
    }
}
