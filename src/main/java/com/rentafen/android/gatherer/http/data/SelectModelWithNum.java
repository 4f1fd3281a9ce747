/*
 * A single option pair as Gson reads it: a String enumId with an int enumValue, which reads as 0
 * when absent and rejects fractional JSON numbers.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class SelectModelWithNum extends BaseData {

	@SerializedName("enumId")
	private String enumId;

	@SerializedName("enumValue")
	private int enumValue;

	public String getEnumId() {
		return enumId;
	}

	public void setEnumId(String enumId) {
		this.enumId = enumId;
	}

	public int getEnumValue() {
		return enumValue;
	}

	public void setEnumValue(int enumValue) {
		this.enumValue = enumValue;
	}
}
