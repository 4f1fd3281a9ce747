/*
 * Result envelope whose data field holds one DoorAddressData; SecondHouseService.getDoorAddress
 * emits it, and data stays null until set or filled.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.DoorAddressData;

public class DoorAddressResult extends BaseResult {
    private DoorAddressData data;

    public DoorAddressData getData() {
        return data;
    }

    public void setData(DoorAddressData data) {
        this.data = data;
    }
}
