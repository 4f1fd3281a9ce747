/*
 * Response wrapper for the owner-phone request, with the JSON data object deserialized as
 * PhoneInfoData.
 */
package com.rentafen.workbench.module.secondhandhouse.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.secondhandhouse.http.data.PhoneInfoData;

public class PhoneInfoResult extends BaseResult {

    /**
     * Stays null when the response has no data key.
     */
    private PhoneInfoData data;

    public PhoneInfoData getData() {
        return data;
    }

    public void setData(PhoneInfoData data) {
        this.data = data;
    }
}
