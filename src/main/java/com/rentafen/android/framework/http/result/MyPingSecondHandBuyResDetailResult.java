/*
 * Response wrapper in which Gson binds the "data" object to a MyPingSecondHandBuyResDetail,
 * alongside what BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.ping.MyPingSecondHandBuyResDetail;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 我的评价-二手房买卖我的评价结果
 */
public class MyPingSecondHandBuyResDetailResult extends BaseResult{

    @SerializedName("data")
    private MyPingSecondHandBuyResDetail data;

    /**
     * Returns null if the response left out "data" or sent JSON null.
     */
    public MyPingSecondHandBuyResDetail getData() {
        return data;
    }

    public void setData(MyPingSecondHandBuyResDetail data) {
        this.data = data;
    }
}
