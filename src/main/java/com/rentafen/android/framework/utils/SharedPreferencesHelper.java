/*
 * Persists key-value data in one private preferences file named after the app's package, reached
 * through a lazily created singleton. Each accessor locks on the shared preferences object. Writes
 * go through an editor saved with apply, so they return before the disk write finishes. Doubles
 * are read by parsing a stored string, and objects are stored as fastjson JSON strings and parsed
 * back into a given class.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 对 SharedPreferences 的封装类，持久化数据
 *
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private static SharedPreferences preferences;

    /**
     * Synchronized so that two threads cannot create separate instances. Only the context from the
     * first call picks the file; later contexts are ignored.
     */
    public synchronized static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    private SharedPreferencesHelper(Context context) {
        String PREF_NAME = context.getPackageName();
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        synchronized (preferences) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        synchronized (preferences) {
            // A missing key yields an empty string rather than null, which getObject treats as
            // absent.
            return preferences.getString(key, "");
        }
    }

    public String getString(String key, String defValue) {
        synchronized (preferences) {
            return preferences.getString(key, defValue);
        }
    }

    public Double getDouble(String key) {
        // With a null default, a missing key sends null to parseDouble. That exception, like one
        // from a malformed value, is swallowed and leaves the result null.
        String value = getString(key, null);
        Double result = null;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        synchronized (preferences) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        synchronized (preferences) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        synchronized (preferences) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public Boolean getBoolean(String key, boolean defValue) {
        synchronized (preferences) {
            return preferences.getBoolean(key, defValue);
        }
    }

    public int getInt(String key, int defValue) {
        synchronized (preferences) {
            return preferences.getInt(key, defValue);
        }
    }

    public long getLong(String key, long defValue) {
        synchronized (preferences) {
            return preferences.getLong(key, defValue);
        }
    }

    public void remove(String key) {
        synchronized (preferences) {
            preferences.edit().remove(key).apply();
        }
    }

    public void putObject(String key, Object object) {
        putString(key, JSON.toJSONString(object));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String jsonString = getString(key);
        // Covers keys never written (empty default) and whitespace-only values, returning null
        // instead of parsing them.
        if (jsonString == null || jsonString.trim().length() == 0) {
            return null;
        }
        return JSON.parseObject(jsonString, clazz);
    }
}
