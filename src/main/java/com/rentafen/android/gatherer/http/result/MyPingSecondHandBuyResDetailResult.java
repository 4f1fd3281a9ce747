/*
 * Maps the response's "data" key onto one MyPingSecondHandBuyResDetail object; getData() returns
 * it directly, or null when the key is missing, and setData() stores a new reference.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MyPingSecondHandBuyResDetail;
import com.google.gson.annotations.SerializedName;

public class MyPingSecondHandBuyResDetailResult extends BaseResult {

    @SerializedName("data")
    private MyPingSecondHandBuyResDetail data;

    public MyPingSecondHandBuyResDetail getData() {
        return data;
    }

    public void setData(MyPingSecondHandBuyResDetail data) {
        this.data = data;
    }
}
