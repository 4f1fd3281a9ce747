/*
 * Gson maps the second-hand house parameter list reply, reading "data" into
 * SecondHouseParameterListData; getData is null if the reply omits that object.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.SecondHouseParameterListData;
import com.google.gson.annotations.SerializedName;

public class SecondHouseParameterListResult extends BaseResult {
    @SerializedName("data")
    private SecondHouseParameterListData data;

    public SecondHouseParameterListData getData() {
        return data;
    }

    public void setData(SecondHouseParameterListData data) {
        this.data = data;
    }
}
