/*
 * Wraps a house-details payload as a single CompanySecondHouseDetailsData field with no
 * @SerializedName, so its JSON key follows the field name; getData() returns null when nothing was
 * set.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseDetailsData;

public class CompanySecondHouseDetailsResult extends BaseResult {

    private CompanySecondHouseDetailsData data;

    public CompanySecondHouseDetailsData getData() {
        return data;
    }

    public void setData(CompanySecondHouseDetailsData data) {
        this.data = data;
    }
}
