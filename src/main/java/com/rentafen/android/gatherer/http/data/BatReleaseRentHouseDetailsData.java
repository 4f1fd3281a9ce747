/*
 * Response wrapper with one house detail object; with no SerializedName, Gson reads it from the
 * JSON key house.
 */
package com.rentafen.android.gatherer.http.data;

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
