/*
 * Response wrapper that extends BaseResult with one MyPingSecondHandBuyCorpListData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.model.ping.MyPingSecondHandBuyCorpListData;
import com.rentafen.android.framework.network.result.BaseResult;

public class MyPingSecondHandBuyCorpsListResult extends BaseResult{

    private MyPingSecondHandBuyCorpListData data;

    public MyPingSecondHandBuyCorpListData getData() {
        return data;
    }

    public void setData(MyPingSecondHandBuyCorpListData data) {
        this.data = data;
    }
}
