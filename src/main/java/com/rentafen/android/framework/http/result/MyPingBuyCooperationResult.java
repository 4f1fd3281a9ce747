/*
 * Response wrapper that extends BaseResult with one MyPingBuyCooperationData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.ping.MyPingBuyCooperationData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MyPingBuyCooperationResult extends BaseResult {

    /**
     * Null until filled by deserialization or setData.
     */
    private MyPingBuyCooperationData data;

    public MyPingBuyCooperationData getData() {
        return data;
    }

    public void setData(final MyPingBuyCooperationData data) {
        this.data = data;
    }
}
