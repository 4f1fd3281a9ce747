package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CompanyRentHouseCustomerDetailsData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 公司租房客源详情
 */
public class CompanyRentHouseCustomerDetailsResult extends BaseResult {
    @SerializedName("data")
    private CompanyRentHouseCustomerDetailsData data;

    public CompanyRentHouseCustomerDetailsData getData() {
        return data;
    }
}
