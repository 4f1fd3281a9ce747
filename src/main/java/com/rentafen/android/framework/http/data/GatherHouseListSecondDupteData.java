package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 采集二手房列表的一页
 */
public class GatherHouseListSecondDupteData extends BaseData {
    @SerializedName("page")
    private int page;
    @SerializedName("count")
    private int count;
    @SerializedName("houses")
    private List<GatherHouseSecondDeputeModel> houses;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public List<GatherHouseSecondDeputeModel> getHouses() {
        return houses;
    }
}
