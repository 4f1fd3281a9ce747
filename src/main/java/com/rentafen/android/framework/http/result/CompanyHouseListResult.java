/*
 * Response wrapper that extends BaseResult with one CompanyHouseListData payload.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyHouseListData;
import com.rentafen.android.framework.network.result.BaseResult;

public class CompanyHouseListResult extends BaseResult{

    private CompanyHouseListData data;

    public CompanyHouseListData getData() {
        return data;
    }

    public void setData(final CompanyHouseListData data) {
        this.data = data;
    }
}
