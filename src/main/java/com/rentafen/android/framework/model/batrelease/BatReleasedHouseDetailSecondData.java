/*
 * Reply payload carrying one BatReleasedHouseDetailSecondBean read from the JSON key "house"; the
 * getter returns null when the reply has no such key.
 */
package com.rentafen.android.framework.model.batrelease;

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
