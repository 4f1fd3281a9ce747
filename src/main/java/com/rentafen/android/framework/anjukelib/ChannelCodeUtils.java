/*
 * Returns the distribution channel code. It is taken from a private preferences cache when a
 * non-empty value is stored there, and otherwise read from the name of a META-INF entry inside the
 * installed APK. getChannelCode checks the cache first. loadChannelCode falls back to
 * readChannelCodeFromApk and writes the result back only when it is non-empty, so a failed read is
 * tried again on every later call. Log output appears only when logEnabled is true.
 */
package com.rentafen.android.framework.anjukelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class Comment: 获取渠道号
 */
public final class ChannelCodeUtils {

    private static final String TAG = "ChannelCodeUtils";

    private static boolean logEnabled = false;

    private static final String CHANNEL_CODE = "eimjiqzkldjeeiem";
    private static final String DEFAULT_PREFS_NAME= "oeiunqnuxnbuwbjh";
    private static final String PREFIX_DECOMPILATION = "META-INF/channel_";

    /**
     * 获取渠道号(channel code)
     *
     * @return 渠道号
     */
    public static String getChannelCode(Context pContext){
        SharedPreferences prefs = pContext.getSharedPreferences(DEFAULT_PREFS_NAME,
                Context.MODE_PRIVATE);
        String channelCode = "";
        // A stored empty string counts as missing, so it also leads to a fresh read from the APK.
        if (prefs.contains(CHANNEL_CODE)) {
            log("prefs中有channel code");
            channelCode = prefs.getString(CHANNEL_CODE, "");
            if(TextUtils.isEmpty(channelCode)){
                log("从prefs中获取的channel code为空");
                channelCode = loadChannelCode(pContext, prefs);
            }
            log("从prefs中获取的channelCode: "+channelCode);
        } else {
            log("prefs中没有channel code");
            channelCode = loadChannelCode(pContext,prefs);
        }
        return channelCode;
    }

    /**
     * Returns whatever the archive scan produced, including "", and caches only non-empty codes.
     */
    private static String loadChannelCode(Context pContext,SharedPreferences prefs){
        //读取channel code
        String channelCode= readChannelCodeFromApk(pContext);
        if (TextUtils.isEmpty(channelCode)) {
            log("杯具啊, 拿不到渠道号了-_-!!");
        } else {
            log("channelCode="+channelCode);
            saveChannelCode(prefs,channelCode);
        }
        return channelCode;
    }

    private static void saveChannelCode(SharedPreferences prefs,String channelCode){
        // apply() writes in the background, so the caller gets the code without waiting for the
        // write to finish.
        prefs.edit().putString(CHANNEL_CODE, channelCode).apply();
    }

    private static String readChannelCodeFromApk(Context pContext){
        log("读文件系统获取channelCode");
        String code = "";
        String source = pContext.getApplicationInfo().sourceDir;
        String tmp;
        ZipFile zipfile = null;
        try {
            // sourceDir is the path of the installed APK, opened here as a zip archive.
            zipfile = new ZipFile(source);
            Enumeration<?> entries = zipfile.entries();
            // Entries are scanned in order until the first name starting with the prefix. If none
            // matches, tmp becomes "" and code stays empty.
            do {
                if (!entries.hasMoreElements()) {
                    tmp = "";
                    break ;
                }
                ZipEntry entry = (ZipEntry)entries.nextElement();
                tmp = entry.getName();
            } while (!tmp.startsWith(PREFIX_DECOMPILATION));
            code = tmp;
        } catch (IOException e) {
            log("获取渠道号失败, error=> "+(e!=null&&e.getMessage()!=null? e.getMessage():"read ZipFile failed !"));
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    log("获取渠道号失败, error=> "+(e!=null&&e.getMessage()!=null? e.getMessage():"close ZipFile failed !"));
                }
            }
        }
        // Everything after the first underscore is the code. For example, "META-INF/channel_a_b"
        // splits into "META-INF/channel", "a" and "b", and the substring starting at index 17
        // gives "a_b". A name that is just the bare prefix splits into one element and yields "".
        String[] paramArray = code.split("_");
        if(paramArray==null||paramArray.length<2) {
            return "";
        }
        return code.substring(paramArray[0].length()+1);
    }

    private static void log(String msg) {
        if(logEnabled) {
            Log.e(TAG, "GetChannelCode: " + msg);
        }
    }

}
