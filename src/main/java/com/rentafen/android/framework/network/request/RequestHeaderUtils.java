package com.rentafen.android.framework.network.request;

import android.text.TextUtils;

import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.http.ApiHostUtil;
import com.rentafen.android.framework.http.retrobase.RetroUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 不经过 Retrofit 的请求的签名头部，与 BaseNetInterceptor 给 GET 请求加的头部相同
 */
public class RequestHeaderUtils {

    /**
     * @param headers   额外的头部，可为 null
     * @param sigConfig 请求信息，其参数已含公共参数
     */
    public static Map<String, String> buildHeaders(Map<String, String> headers, SigConfig sigConfig) {
        Map<String, String> result = new HashMap<String, String>();
        if (headers != null) {
            result.putAll(headers);
        }

        // 签名的路径是 host 之后、查询串之前的部分，以 "/" 开头
        String url = sigConfig.getUrl();
        String host = ApiHostUtil.getHost();
        String path = url;
        if (!TextUtils.isEmpty(host) && url.startsWith(host + "/")) {
            path = url.substring(host.length() + 1);
        }
        int queryIndex = path.indexOf('?');
        if (queryIndex >= 0) {
            path = path.substring(0, queryIndex);
        }

        // 公共参数由 RetroUtil 按 sessionKey 再加一次，这里只取其余参数
        Map<String, String> params = new HashMap<String, String>();
        if (sigConfig.getParams() != null) {
            for (Map.Entry<String, Object> entry : sigConfig.getParams().entrySet()) {
                Object value = entry.getValue();
                params.put(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }

        result.putAll(RetroUtil.getHeaders(path, "/", params, sigConfig.getSessionKey(),
                PreferenceHelper.getAccessToken(), null, null));
        return result;
    }
}
