/*
 * Parses a response whose data object becomes BatReleasedHouseDetailSecondData. The JSON key is
 * the field name data under Gson's default naming.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseDetailSecondData;

public class BatReleasedHouseDetailSecondResult extends
        BaseResult {

    private BatReleasedHouseDetailSecondData data;

    public BatReleasedHouseDetailSecondData getData() {
        return data;
    }

    public void setData(BatReleasedHouseDetailSecondData data) {
        this.data = data;
    }
}
