/*
 * Response wrapper that binds the "data" object to a CustomerConfiguration, on top of what
 * BaseResult declares.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.http.data.CustomerConfiguration;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class CustomerConfigurationResult extends BaseResult {

	@SerializedName("data")
	private CustomerConfiguration data;

	/**
	 * Returns null when "data" is absent.
	 */
	public CustomerConfiguration getData() {
		return data;
	}

	public void setData(CustomerConfiguration data) {
		this.data = data;
	}
}
