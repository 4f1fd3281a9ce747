/*
 * Holds one rent-house details object; without a SerializedName, Gson by default matches the JSON
 * key to the field name "house".
 */
package com.rentafen.android.framework.model.batrelease;

import com.rentafen.android.framework.network.data.BaseData;

public class BatReleaseRentHouseDetailsData extends BaseData {
    private BatReleaseRentHouseDetails house;

    public BatReleaseRentHouseDetails getHouse() {
        return house;
    }

    public void setHouse(BatReleaseRentHouseDetails house) {
        this.house = house;
    }
}
