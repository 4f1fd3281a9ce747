/*
 * Response wrapper for the door-number request, with the JSON data object deserialized into a
 * DoorAddressData.
 */
package com.rentafen.workbench.module.secondhandhouse.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.secondhandhouse.http.data.DoorAddressData;

public class DoorAddressResult extends BaseResult {
    /**
     * Null if the response has no data key.
     */
    private DoorAddressData data;

    public DoorAddressData getData() {
        return data;
    }

    public void setData(DoorAddressData data) {
        this.data = data;
    }
}
