/*
 * Gson response with a house id, the is_repeat result and a vindicator value, all kept as strings.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class CompanyHouseRepeatCheckData extends BaseData {
    @SerializedName("house_id")
    private String houseId;
    /**
     * Kept as a String, so callers compare its text rather than a boolean; an absent key leaves
     * null.
     */
    @SerializedName("is_repeat")
    private String isRepeat;
    @SerializedName("vindicator")
    private String vindicator;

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
