/*
 * Wraps a MyPingBuyCooperationData payload in an unannotated field named data, with a plain getter
 * and setter and null as its starting value.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MyPingBuyCooperationData;

public class MyPingBuyCooperationResult extends BaseResult {

    private MyPingBuyCooperationData data;

    public MyPingBuyCooperationData getData() {
        return data;
    }

    public void setData(MyPingBuyCooperationData data) {
        this.data = data;
    }
}
