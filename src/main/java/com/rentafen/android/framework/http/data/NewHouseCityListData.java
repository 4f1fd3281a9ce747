package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新房分销城市列表的一组（按首字母）
 */
public class NewHouseCityListData extends BaseData {
    @SerializedName("index")
    private String index;
    @SerializedName("city_list")
    private List<CityJKJ> cityList;

    public String getIndex() {
        return index;
    }

    public List<CityJKJ> getCityList() {
        return cityList;
    }
}
