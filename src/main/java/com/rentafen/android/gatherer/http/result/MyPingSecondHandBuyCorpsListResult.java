/*
 * Holds a MyPingSecondHandBuyCorpListData payload in one unannotated field named data, exposed
 * through a getter that returns it and a setter that replaces it.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MyPingSecondHandBuyCorpListData;

public class MyPingSecondHandBuyCorpsListResult extends BaseResult {

    private MyPingSecondHandBuyCorpListData data;

    public MyPingSecondHandBuyCorpListData getData() {
        return data;
    }

    public void setData(MyPingSecondHandBuyCorpListData data) {
        this.data = data;
    }
}
