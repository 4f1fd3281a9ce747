/*
 * Gson model of a house repeat check result: a house id, a vindicator and an is_repeat value. All
 * three are strings, so is_repeat must be compared as text rather than read as a boolean.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class CompanyHouseRepeatCheckData extends BaseData{

    @SerializedName("vindicator")
    private String vindicator;
    @SerializedName("house_id")
    private String houseId;
    @SerializedName("is_repeat")
    private String isRepeat;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getVindicator() {
        return vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }
}
