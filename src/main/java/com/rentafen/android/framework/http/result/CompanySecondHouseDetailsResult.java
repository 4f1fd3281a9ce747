/*
 * Response wrapper that extends BaseResult with one CompanySecondHouseDetailsData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanySecondHouseDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

public class CompanySecondHouseDetailsResult extends BaseResult {
    /**
     * Null until deserialization or setData fills it.
     */
    private CompanySecondHouseDetailsData data;

    public CompanySecondHouseDetailsData getData() {
        return data;
    }

    public void setData(final CompanySecondHouseDetailsData data) {
        this.data = data;
    }

}
