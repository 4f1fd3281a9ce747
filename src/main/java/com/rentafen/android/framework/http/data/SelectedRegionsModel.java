/*
 * Wraps a list of GatherHouseChooseRegionModel entries under the JSON key selectRegions, with a
 * plain getter and setter.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.model.collecthouse.GatherHouseChooseRegionModel;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已选择的地点模型
 */
public class SelectedRegionsModel extends BaseData {

    /**
     * No initializer, so the list is null until set or read from JSON; the getter returns the same
     * reference, not a copy.
     */
    @SerializedName("selectRegions")
    private List<GatherHouseChooseRegionModel> selectRegions;

    public void setSelectRegions(List<GatherHouseChooseRegionModel> selectRegions) {
        this.selectRegions = selectRegions;
    }

    public List<GatherHouseChooseRegionModel> getSelectRegions() {
        return selectRegions;
    }

}
