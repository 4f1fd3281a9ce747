/*
 * Gson maps a sale detail reply into MyPingSaleDetailsData.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.MyPingSaleDetailsData;

public class PingSaleDetailsResult extends BaseResult {

    /**
     * No annotation, so Gson matches the field name "data" by default.
     */
    private MyPingSaleDetailsData data;

    public MyPingSaleDetailsData getData() {
        return data;
    }

    public void setData(MyPingSaleDetailsData data) {
        this.data = data;
    }

}
