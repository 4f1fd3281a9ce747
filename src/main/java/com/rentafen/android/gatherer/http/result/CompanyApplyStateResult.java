/*
 * Parses a response whose data object is bound to CompanyApplyStateData; getData is null when data
 * is missing.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyApplyStateData;
import com.google.gson.annotations.SerializedName;

public class CompanyApplyStateResult extends BaseResult {

	@SerializedName("data")
	private CompanyApplyStateData data;

	public CompanyApplyStateData getData() {
		return data;
	}

	public void setData(CompanyApplyStateData data) {
		this.data = data;
	}
}
