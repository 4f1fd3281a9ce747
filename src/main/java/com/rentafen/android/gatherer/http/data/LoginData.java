/*
 * Holds the values of a login response as Gson fills them from JSON: a numeric account id, two
 * token strings and an expire value.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class LoginData extends BaseData {
	
	@SerializedName("account_id")
	private long account_id;

	/**
	 * Filled only from the key "acces_token", spelled exactly as it is here.
	 */
	@SerializedName("acces_token")
	private String acces_token;
	@SerializedName("refresh_token")
	private String refresh_token;
	
	/**
	 * Kept as a String, so no time parsing happens here; callers convert it if they need a number
	 * or a date.
	 */
	@SerializedName("expire")
	private String expire;

	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}

	public long getAccount_id() {
		return account_id;
	}


	public String getAcces_token() {
		return acces_token;
	}


	public void setAcces_token(String acces_token) {
		this.acces_token = acces_token;
	}


	public String getRefresh_token() {
		return refresh_token;
	}


	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}


	public String getExpire() {
		return expire;
	}


	public void setExpire(String expire) {
		this.expire = expire;
	}
	

}
