package com.rentafen.android.framework.http.retrobase;

import android.os.Build;

import com.rentafen.android.framework.anjukelib.PhoneInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数（设备与应用信息、请求时间），既拼在 url 上，也参与签名
 */
public class ApiCommonInfoUtil {

    /**
     * 公共参数，ts 为请求时间
     */
    public static HashMap<String, String> getCommonParams(String ts) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ts", valueOf(ts));
        params.put("platform", "android");
        params.put("app", valueOf(PhoneInfo.appName));
        params.put("app_version", valueOf(PhoneInfo.versionName));
        params.put("os_version", valueOf(Build.VERSION.RELEASE));
        params.put("model", valueOf(Build.MODEL));
        params.put("channel", valueOf(PhoneInfo.channelCode));
        params.put("uuid", valueOf(PhoneInfo.uuid));
        return params;
    }

    /**
     * 公共参数拼成的查询串：k1=v1&k2=v2，值做 UTF-8 编码
     */
    public static String getCommonQuery(String ts) {
        return toQuery(getCommonParams(ts));
    }

    static String toQuery(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
