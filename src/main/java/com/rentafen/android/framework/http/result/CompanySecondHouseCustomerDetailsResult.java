/*
 * Response wrapper that extends BaseResult with one CompanySecondHouseCustomerDetailsData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;

public class CompanySecondHouseCustomerDetailsResult extends BaseResult {
    private CompanySecondHouseCustomerDetailsData data;

    public CompanySecondHouseCustomerDetailsData getData() {
        return data;
    }

    public void setData(final CompanySecondHouseCustomerDetailsData data) {
        this.data = data;
    }
}
