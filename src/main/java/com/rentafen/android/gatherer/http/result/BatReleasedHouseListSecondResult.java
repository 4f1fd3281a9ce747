/*
 * Holds data as BatReleasedHouseListSecondData. The JSON key comes from the field name data under
 * Gson's default naming; getData is null when it is absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseListSecondData;

public class BatReleasedHouseListSecondResult extends
        BaseResult {

    private BatReleasedHouseListSecondData data;

    public BatReleasedHouseListSecondData getData() {
        return data;
    }

    public void setData(BatReleasedHouseListSecondData data) {
        this.data = data;
    }
}
