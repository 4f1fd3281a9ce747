/*
 * Response wrapper that maps the "data" object onto DistributionRecordData, beside what BaseResult
 * declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.DistributionRecordData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class DistributionRecordResult extends BaseResult {

	@SerializedName("data")
	private DistributionRecordData data;

	/**
	 * Returns null whenever "data" is missing.
	 */
	public DistributionRecordData getData() {
		return data;
	}

	public void setData(DistributionRecordData data) {
		this.data = data;
	}
}
