package com.rentafen.android.framework.base;

import com.rentafen.android.framework.utils.SharedPreferencesHelper;

public class PreferenceHelper {

	/**
	 * Built when the class first loads, so BaseApplication.getContext() must already return a
	 * context by then. Preference and PreferenceHelper share this instance.
	 */
	protected final static SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(BaseApplication.getContext());
	
	public static void putString(String key, String value) {
		preferences.putString(key, value);
	}

	public static String getString(String key) {
		return preferences.getString(key);
	}

	public static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * This method returns the last Double value that was associated with the given preference key.
	 * 
	 * @param key
	 *            the preference key
	 * @return the preference value
	 */
	public static Double getDouble(String key) {
		return preferences.getDouble(key);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * This method sets the int value of the given key.
	 * 
	 * @param key
	 *            the preference key
	 * @param value
	 *            the preference value
	 */
	public static void putInt(final String key, final int value) {
		// Writes and reads all go through these wrappers; keep new keys going through them.
		preferences.putInt(key, value);
	}

	/**
	 * This method returns the last Integer value that was associated with the given preference key.
	 * 
	 * @param key
	 *            the preference key
	 * @param defaultValue
	 *            The value to return if this preference does not exist.
	 * @return the preference value
	 */
	public static int getInt(final String key, final int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static void putLong(String key, long value) {
		preferences.putLong(key, value);
	}

	/**
	 * Removes a value using the shared preferences object.
	 * 
	 * @param key
	 *            The key of the item to remove.
	 */
	public static void remove(String key) {
		preferences.remove(key);
	}

	public static void putObject(String key, Object object) {
		preferences.putObject(key, object);
	}

	public static <T> T getObject(String key, Class<T> clazz) {
		return preferences.getObject(key, clazz);
	}
	
	/**
	 * 设置用户Token
	 * 
	 * @param accessToken
	 */
	public static void setAccessToken(String accessToken) {
		preferences.putString("accessToken", accessToken);
	}
	
	public static String getAccessToken() {
		return preferences.getString("accessToken", "");
	}
	
	public static void setRefreshToken(String refreshToken) {
		// The key is "freshToken", not "refreshToken"; tokens already saved can only be read back
		// under that exact spelling.
		preferences.putString("freshToken", refreshToken);
	}
	
	public static String getRefreshToken() {
		return preferences.getString("freshToken", "");
	}
	
	public static void setAppBackgroundTime() {
		// Stores wall-clock milliseconds at the moment the app goes to the background.
		preferences.putLong("appBackgroundTime", System.currentTimeMillis());
	}
	
	public static void clearAppBackgroundTime() {
		preferences.remove("appBackgroundTime");
	}
	
	/**
	 * Reads 0 if it was never set or after clearAppBackgroundTime, so callers should treat 0 as
	 * "no background time recorded".
	 */
	public static long getAppBackgroundTime() {
		return preferences.getLong("appBackgroundTime", 0);
	}
}
