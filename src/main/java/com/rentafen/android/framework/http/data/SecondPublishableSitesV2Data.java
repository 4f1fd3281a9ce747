/*
 * Holds one site entry from a JSON response, extending BaseData; Gson fills the private fields by
 * their SerializedName keys, and plain getters and setters read or replace them without checks.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class SecondPublishableSitesV2Data extends BaseData {

	/**
	 * Stays 0 when site_id is missing from the JSON, so 0 cannot be told apart from an absent id.
	 */
	@SerializedName("site_id")
	private int siteId;

	/**
	 * Like the other String fields, this stays null when its key is absent.
	 */
	@SerializedName("site_name")
	private String siteName;

	@SerializedName("account_name")
	private String accountName;

	/**
	 * The key keeps the server's spelling "outer_accout_id". Correcting it in the annotation would
	 * leave the field null.
	 */
	@SerializedName("outer_accout_id")
	private String outerAccoutId;

	/**
	 * If is_vip is absent, this stays false.
	 */
	@SerializedName("is_vip")
	private boolean isVip;

	/**
	 * Kept as the raw string from the JSON; nothing here parses it.
	 */
	@SerializedName("site_info")
	private String siteInfo;

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getOuterAccoutId() {
		return outerAccoutId;
	}

	public void setOuterAccoutId(String outerAccoutId) {
		this.outerAccoutId = outerAccoutId;
	}

	public boolean isIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public String getSiteInfo() {
		return siteInfo;
	}

	public void setSiteInfo(String siteInfo) {
		this.siteInfo = siteInfo;
	}
}
