/*
 * Reads the data object of a rent house details response into CompanyRentHouseDetailsData; getData
 * is null when data is absent or null.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseDetailsData;
import com.google.gson.annotations.SerializedName;

public class CompanyRentHouseDetailsResult extends BaseResult {

	@SerializedName("data")
	private CompanyRentHouseDetailsData data;

	public CompanyRentHouseDetailsData getData() {
		return data;
	}

	public void setData(CompanyRentHouseDetailsData data) {
		this.data = data;
	}

}
