/*
 * Gson response wrapper whose only field holds the house detail bean read from the JSON key house.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class BatReleasedHouseDetailSecondData extends BaseData {

    @SerializedName("house")
    private BatReleasedHouseDetailSecondBean house;

    public BatReleasedHouseDetailSecondBean getHouse() {
        return house;
    }

    public void setHouse(BatReleasedHouseDetailSecondBean house) {
        this.house = house;
    }

}
