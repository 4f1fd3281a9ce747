/*
 * Wraps a customer-details payload as one CompanySecondHouseCustomerDetailsData field named data,
 * with no @SerializedName, read through getData() and replaced through setData().
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseCustomerDetailsData;

public class CompanySecondHouseCustomerDetailsResult extends BaseResult {

    private CompanySecondHouseCustomerDetailsData data;

    public CompanySecondHouseCustomerDetailsData getData() {
        return data;
    }

    public void setData(CompanySecondHouseCustomerDetailsData data) {
        this.data = data;
    }
}
