/*
 * Result envelope whose data field holds one PhoneInfoData; SecondHouseService.getPhoneInfo emits
 * it, and data stays null until filled.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.module.secondhandhouse.http.data.PhoneInfoData;

public class PhoneInfoResult extends BaseResult {
    private PhoneInfoData data;

    public PhoneInfoData getData() {
        return data;
    }

    public void setData(PhoneInfoData data) {
        this.data = data;
    }
}
