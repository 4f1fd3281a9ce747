package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 按名称查到的公司列表
 */
public class CompanyLinkData extends BaseData {
    @SerializedName("companies")
    private List<Company> companies;

    public List<Company> getCompanies() {
        return companies;
    }
}
