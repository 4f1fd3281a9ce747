/*
 * Gson maps the reply with second-hand house registration properties, reading "data" into
 * RegisterSecondHousePropertiesData; getData is null when the reply lacks that key.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.RegisterSecondHousePropertiesData;
import com.google.gson.annotations.SerializedName;

public class RegisterSecondHousePropertiesResult extends BaseResult {

    @SerializedName("data")
    private RegisterSecondHousePropertiesData data;

    public RegisterSecondHousePropertiesData getData ( ) {
        return data;
    }

    public void setData(RegisterSecondHousePropertiesData data) {
        this.data = data;
    }
}
