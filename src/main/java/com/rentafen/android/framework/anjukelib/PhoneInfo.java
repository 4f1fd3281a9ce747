/*
 * Collects app and device identifiers into public static fields, which init fills once and other
 * code reads afterwards. init resolves the package label and version, the channel code through
 * ChannelCodeUtils, and a manifest meta-data value, then the device identifiers. deviceId and
 * newId are persisted through SharedPreferencesHelper under fixed keys so later runs reuse them.
 * Each of them falls back from a hardware value to the Android ID and then to a random UUID.
 * Hardware lookups check runtime permissions first and catch failures, returning empty strings,
 * and every field stays at its default until init runs.
 */
package com.rentafen.android.framework.anjukelib;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.SharedPreferencesHelper;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Class Comment: 设备与应用信息
 */
public class PhoneInfo {
    public static Context appContext;
    public static String androidId;
    public static String defaultCode = "0";
    public static String appName;
    public static String versionName;
    public static int versionCode;
    public static String platform;
    public static String channelCode;
    public static String deviceId;
    /**
     * Set once in init to the same value as deviceId.
     */
    public static String deviceIdCopy;
    public static String newId;
    public static String deviceModel;
    public static String osVersion;
    public static String buildDescription;
    public static String umengKey;
    /**
     * Regenerated on every init call and not persisted, unlike deviceId and newId.
     */
    public static String uuid;
    public static String phoneNumber;
    public static String simStatus;
    public static String deviceName;
    public static boolean isMiui;

    private static final String TAG = PhoneInfo.class.getSimpleName();
    private static int unsetValue;

    static {
        unsetValue = -1;
    }

    /**
     * Must run before any field is read. Every step sits in one outer try, so if getPackageInfo
     * fails, or a step throws outside its own catch, all later fields are left unassigned.
     */
    public static void init(Context context, String partnerName) {
        appContext = context;

        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

            try {
                // A null or whitespace-only partnerName falls back to the application label; any
                // other value is used as given.
                if ((partnerName == null)
                        || (partnerName.trim().length() == 0)) {
                    String appName = (String) manager.getApplicationLabel(manager
                            .getApplicationInfo(context.getPackageName(), 0));
                    PhoneInfo.appName = appName;
                } else {
                    appName = partnerName;
                }
            } catch (Exception e) {
                // If the label lookup throws, appName becomes partnerName, which in this branch
                // can only be null or blank.
                appName = partnerName;
                Log.e(TAG,getErrorMessage(e));
            }

            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            platform = "android";
            // Debug builds skip the APK scan and leave channelCode as "".
            channelCode = DevUtil.isDebug()?"":ChannelCodeUtils.getChannelCode(context);
            try {
                // If the manifest has no meta-data bundle, metaData is null, and the resulting
                // exception is caught below, setting the field to "". A bundle without the key
                // gives null instead.
                umengKey = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                android.content.pm.PackageManager.GET_META_DATA).metaData
                        .getString("UMENG_APPKEY");
            } catch (Exception e) {
                umengKey = "";
                Log.e(TAG,getErrorMessage(e));
            }

            deviceId = getDeviceId(context);
            deviceIdCopy = deviceId;
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "DeviceID=" + deviceId);
            newId = getNewId(context);
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "NewID=" + newId);
            androidId = getAndroidId(context);
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "AndroidID=" + androidId);
            uuid = generateUuid();
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "uuid=" + uuid);

            deviceModel = "Android-" + android.os.Build.MODEL;

            osVersion = android.os.Build.VERSION.RELEASE;

            buildDescription = getBuildDescription();

            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // phoneNumber is assigned only when READ_SMS is granted; otherwise it keeps its
            // previous value, which is null before the first successful read.
            if(tm != null){
                try{
                    if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED){
                        phoneNumber = tm.getLine1Number();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    phoneNumber = "";
                }
            }

            // Always the fixed string "-1"; no SIM state is queried.
            simStatus = "-1";

            isMiui = isMiuiDevice(context);
        } catch (Exception e) {
            Log.e(TAG,getErrorMessage(e));
        }

    }

    /**
     * Gives callers a non-null string even when the exception or its message is null.
     */
    private static String getErrorMessage(Exception pException){
        if(pException==null){
            return "";
        }
        if(null == pException.getMessage()){
            return "";
        }
        return pException.getMessage();
    }


    /**
     * Returns the lowercase hex MD5 of str, or "" for null input or when no MD5 digest is
     * available. Each char is cast to a byte, which keeps only its low 8 bits.
     */
    public static String md5(String str) {
        if (null == str) {
            return "";
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Log.e(TAG,getErrorMessage(e));
            return "";
        }

        char[] original = str.toCharArray();
        byte[] data = new byte[original.length];
        for (int i = 0; i < original.length; i++) {
            data[i] = (byte) original[i];
        }
        byte[] digest = messageDigest.digest(data);
        StringBuffer hexString = new StringBuffer();
        // The 16 digest bytes become 32 hex characters. Masking with 0xff turns negative bytes
        // into 0–255, so 0xF0 gives 240, written as "f0".
        for (int i = 0; i < digest.length; i++) {
            int result = digest[i] & 0xff;
            // Single-digit values are left-padded with "0": a byte 0x0a masks to 10 and is
            // appended as "0" followed by "a".
            if (result < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(result));
        }
        return hexString.toString();

    }

    /**
     * Reads the "ro.build.description" system property by calling Build's non-public getString
     * through reflection. Any failure, such as a missing method or a denied access, returns
     * "unknown".
     */
    public static String getBuildDescription() {
        String str;
        try {
            Class<?> buildClass = Class.forName("android.os.Build");
            Method getStringMethod = buildClass.getDeclaredMethod("getString",Class.forName("java.lang.String"));
            if (!getStringMethod.isAccessible()) {
                getStringMethod.setAccessible(true);
            }
            Object description = getStringMethod.invoke(new Build(), "ro.build.description");
            str = (String) description;
            return str;
        } catch (Exception e) {
            Log.e(TAG,getErrorMessage(e));
            str = "unknown";
            return str;
        }
    }

    /**
     * A non-empty cached value wins. Otherwise the sources are tried in order: telephony ID, then
     * Android ID, then random UUID. Whichever is chosen is saved, so the next call returns it
     * unchanged. If even the UUID step yields "", that empty string is saved and treated as
     * missing next time.
     */
    private static String getDeviceId(Context context) {
        String deviceId = SharedPreferencesHelper.getInstance(context).getString("rentafen-phone-devid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = getTelephonyDeviceId(context);
        if (TextUtils.isEmpty(deviceId))
            deviceId = getAndroidId(context);
        if (TextUtils.isEmpty(deviceId))
            deviceId = generateUuid();
        SharedPreferencesHelper.getInstance(context).putString("rentafen-phone-devid", deviceId);
        return deviceId;
    }

    /**
     * Stored under "rentafen-phone-mac" is an MD5 of the MAC. When no usable MAC is found, it is the
     * raw Android ID or a random UUID instead.
     */
    private static String getNewId(Context context) {
        String newId = SharedPreferencesHelper.getInstance(context).getString("rentafen-phone-mac", "");
        if (!TextUtils.isEmpty(newId)) {
            return newId;
        }
        String mac = getMacAddress(context);
        // Only a real MAC is hashed. The Android ID and UUID fallbacks are stored as they are, so
        // the stored value's format depends on which source succeeded.
        if (TextUtils.isEmpty(mac))
            mac = getAndroidId(context);
        else
            mac = md5(mac);
        if (TextUtils.isEmpty(mac))
            mac = generateUuid();
        SharedPreferencesHelper.getInstance(context).putString("rentafen-phone-mac", mac);
        return mac;
    }

    /**
     * Gives a result only on API level O_MR1 or lower with READ_PHONE_STATE granted, and returns
     * "" otherwise or on any exception.
     */
    private static String getTelephonyDeviceId(Context context){
        String requestType = "";
        if(android.os.Build.VERSION.SDK_INT<=android.os.Build.VERSION_CODES.O_MR1){
            try{
                String deviceId = null;
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)){
                    return requestType;
                }
                deviceId = tm.getDeviceId();
                // IDs shorter than 8 characters, or starting with eight zeros, are rejected:
                // "00000000abc" returns "", while "12345678" is kept.
                if(deviceId!=null&&deviceId.length()>=8){
                    if(deviceId.startsWith("00000000")){
                        return requestType;
                    }
                    requestType=deviceId;
                }
            }catch(Exception e){
                DevUtil.debug(PhoneInfo.class.getSimpleName(),"getDeviceId.e="+e.getMessage());
            }
        }
        return requestType;
    }

    /**
     * Tries three sources, each only when the previous one left an invalid value: WifiInfo (if
     * ACCESS_WIFI_STATE is granted), a shell read of the wlan0 address, and the eth0 sysfs file.
     * Returns "" when none of them gives a valid address.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isInvalidMac(macAddress)) {
                String address = "";
                Process process = null;
                InputStreamReader ir = null;
                LineNumberReader input = null;
                try {
                    // Only the first line the command prints is used, trimmed. The process is
                    // destroyed in finally whether or not reading succeeded.
                    process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                    ir = new InputStreamReader(process.getInputStream());
                    input = new LineNumberReader(ir);
                    // 只取第一行非空输出
                    while (null != address) {
                        address = input.readLine();
                        if (null != address) {
                            macAddress = address.trim();
                            break;
                        }
                    }
                } catch (Exception e) {
                    DevUtil.debug(PhoneInfo.class.getSimpleName(), "getMac.e=" + e.getMessage());
                } finally {
                    if (null != process) {
                        process.destroy();
                    }
                    try {
                        if (ir != null)
                            ir.close();
                        if (input != null)
                            input.close();
                    } catch (IOException e) {
                    }
                }
            }

            if (isInvalidMac(macAddress)) {
                // The value is uppercased and cut to 17 characters, the length of
                // "AA:BB:CC:DD:EE:FF". Shorter content leaves macAddress invalid, and it is
                // cleared just below.
                String ethAddress = readFileContent("/sys/class/net/eth0/address").toUpperCase();
                if (ethAddress.length() >= 17) {
                    macAddress = ethAddress.substring(0, 17);
                }
            }
            // Makes sure a placeholder value from any source is returned as "" and never reaches
            // the caller's hash.
            if (isInvalidMac(macAddress)) {
                macAddress = "";
            }
        } catch (Exception e) {
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "getMac.e=" + e.getMessage());
        }
        return macAddress;
    }

    /**
     * Null or empty strings, one fixed placeholder address and the literal "unknown" all count as
     * invalid.
     */
    private static boolean isInvalidMac(String macStr) {
        return TextUtils.isEmpty(macStr) || "02:00:00:00:00:00".equals(macStr) || "unknown".equals(macStr);
    }

    /**
     * Any open or read failure returns "" instead of throwing. The reader is closed in finally,
     * and close errors are ignored.
     */
    public static String readFileContent(String fileName) {
        String returnStr = "";
        FileReader fr = null;
        try {
            fr = new FileReader(fileName);
            returnStr = readAll(fr);
        } catch (Exception e) {
            return "";
        } finally {
            if (fr != null)
                try {
                    fr.close();
                } catch (IOException e) {
                }
        }
        return returnStr;
    }

    public static String readAll(Reader input) throws Exception {
        StringBuilder output = new StringBuilder();
        // Reads in 4096-character chunks until read returns -1 at end of stream. Read errors
        // propagate to the caller.
        char[] buffer = new char[4096];
        for (int n = input.read(buffer); n >= 0; n = input.read(buffer))
            output.append(buffer, 0, n);
        return output.toString();
    }

    /**
     * Reads the "android_id" secure setting and turns one specific fixed value into "". The result
     * can be null when the setting is absent; callers test it with TextUtils.isEmpty, which treats
     * null as empty.
     */
    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if ("9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
        } catch (Exception e) {
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "getAndroidId.e=" + e.getMessage());
        }
        return androidId;
    }

    /**
     * Returns a random 36-character UUID string such as "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", or
     * "" on failure.
     */
    private static String generateUuid() {
        String uid;
        try {
            UUID uuid = UUID.randomUUID();
            uid = new String(uuid.toString().getBytes());
        } catch (Exception e) {
            uid = "";
            DevUtil.debug(PhoneInfo.class.getSimpleName(), "getUUId.e=" + e.getMessage());
        }
        return uid;
    }



    /**
     * 同时装有 com.miui.home 与 com.xiaomi.xmsf 时视为 MIUI 设备
     */
    public static boolean isMiuiDevice(Context context) {
        // getApplicationInfo throws for a package that is not installed. That exception is caught,
        // so the result stays false unless both lookups succeed.
        boolean bothInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo("com.miui.home", 0);
            ApplicationInfo info2 = pm.getApplicationInfo("com.xiaomi.xmsf", 0);
            if (null != info && null != info2) {
                bothInstalled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bothInstalled;
    }

}
