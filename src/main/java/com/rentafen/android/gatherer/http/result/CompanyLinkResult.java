/*
 * Parses a response whose data object is bound to CompanyLinkData; getData is null when data is
 * absent.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.data.CompanyLinkData;
import com.google.gson.annotations.SerializedName;

public class CompanyLinkResult extends BaseResult {

	@SerializedName("data")
	private CompanyLinkData data;
	
	public void setData(CompanyLinkData data){
		this.data = data;
	}
	
	public CompanyLinkData getData(){
		return data;
	}
}
