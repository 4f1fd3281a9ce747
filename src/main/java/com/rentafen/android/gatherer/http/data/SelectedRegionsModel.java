/*
 * Wraps the list of chosen GatherHouseChooseRegionModel entries under the JSON key selectRegions.
 * The list has no initializer, so it stays null until it is set or read from JSON that contains
 * the key.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.module.collecthouse.model.GatherHouseChooseRegionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 保存选中区域的model
 */
public class SelectedRegionsModel extends BaseData {

	@SerializedName("selectRegions")
	private List<GatherHouseChooseRegionModel> selectRegions;

	public void setSelectRegions(List<GatherHouseChooseRegionModel> selectRegions) {
		this.selectRegions = selectRegions;
	}

	public List<GatherHouseChooseRegionModel> getSelectRegions() {
		return this.selectRegions;
	}


}
