/*
 * Typed static accessors over the shared preferences store inherited from PreferenceHelper, each
 * tied to one fixed key and a default value. Objects such as User and Company go through putObject
 * and getObject with their class. isVersionChanged compares the stored app version with the
 * installed version code, and setAppVersion records the new one.
 */
package com.rentafen.android.framework.base;

import android.content.Context;

import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.utils.PackageUtil;

public class Preference extends PreferenceHelper {

	public static void setAppVersion(int versionCode) {
        preferences.putInt("appVersion", versionCode);
    }
    
    private static int getAppVersion() {
        return preferences.getInt("appVersion", 0);
    }

    public static boolean isVersionChanged(Context context) {
        // With nothing stored, the saved version reads as 0, so any installed code other than 0
        // counts as changed until setAppVersion stores it.
        return (PackageUtil.getVersionCode(context) != getAppVersion());
    }
	
	public static void setAccountId(long id) {
		preferences.putLong("accountId", id);
	}
	
	public static long getAccountId() {
		return preferences.getLong("accountId", 0);
	}
	
	public static void setUser(User user) {
		preferences.putObject("user", user);
	}
	
	public static User getUser() {
		return preferences.getObject("user", User.class);
	}
	
	/**
	 * Uses the same "accessToken" key as PreferenceHelper.setAccessToken, which this static method
	 * hides, so both read and write one entry.
	 */
	public static void setAccessToken(String accessToken) {
		preferences.putString("accessToken", accessToken);
	}
	
	public static String getAccessToken() {
		return preferences.getString("accessToken", "");
	}
	
	public static void setLoginSite(int loginSite) {
		preferences.putInt("loginSite", loginSite);
	}
	
	public static int getLoginSite() {
		return preferences.getInt("loginSite", 0);
	}
	
	public static void setDelegateHouseUpdateTime(){
		// Takes no argument and stamps the current wall-clock time in milliseconds; 0 from the
		// getter means it was never set.
		preferences.putLong("delegateHouseUpdateTime", System.currentTimeMillis());
	}
	
	public static long getDelegateHouseUpdateTime(){
		return preferences.getLong("delegateHouseUpdateTime", 0);
	}

	public static void setAccount(String account) {
		preferences.putString("account", account);
	}

	public static String getAccount() {
		return preferences.getString("account", "");
	}

    public static boolean isImageUploadOnlyWifi() {
        // Defaults to true, so uploads are limited to Wi-Fi until the user turns that off.
        return preferences.getBoolean("imageUploadOnlyWifi", true);
    }

    public static void setImageUploadOnlyWifi(boolean isOnlyWifi) {
        preferences.putBoolean("imageUploadOnlyWifi", isOnlyWifi);
    }

    public static void setCompany(Company user) {
        preferences.putObject("company", user);
    }

    public static Company getCompany() {
        return preferences.getObject("company", Company.class);
    }
}
