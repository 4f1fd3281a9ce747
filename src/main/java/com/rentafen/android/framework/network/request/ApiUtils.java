package com.rentafen.android.framework.network.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 不经过 Retrofit 的请求（如图片验证码）所用的工具
 */
public class ApiUtils {

    /**
     * 请求时间，毫秒
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 一次请求的 key：即该请求的时间，参数与签名都用它
     */
    public static String createSessionKey() {
        return getTimestamp();
    }

    /**
     * 在 url 后拼上参数。
     *
     * @param flags  保留，未使用
     * @param url    地址
     * @param params 参数，值做 UTF-8 编码
     * @param body   请求体，GET 时为 null，不拼入 url
     */
    public static String buildUrl(int flags, String url, Map<String, Object> params, String body) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            Object value = entry.getValue();
            sb.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
