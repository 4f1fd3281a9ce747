package com.rentafen.android.framework.network.request;

import com.rentafen.android.framework.http.retrobase.ApiCommonInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求参数。Retrofit 请求的公共参数由 BaseNetInterceptor 统一加上，
 * 这里只给出调用方继续添加业务参数的空 Map。
 */
public class ApiParamsUtils {

    public static Map<String, Object> getBaseParams() {
        return new HashMap<String, Object>();
    }

    public static Map<String, Object> createParams() {
        return getBaseParams();
    }

    public static Map<String, Object> createBaseParams() {
        return getBaseParams();
    }

    public static Map<String, Object> generateParams() {
        return getBaseParams();
    }

    public static Map<String, Object> getParams() {
        return getBaseParams();
    }

    public static Map<String, Object> getCommonParams() {
        return getBaseParams();
    }

    /**
     * 不经过 Retrofit 的请求参数：公共参数（请求时间为 sessionKey）
     */
    public static Map<String, Object> buildParams(String sessionKey) {
        Map<String, Object> params = getBaseParams();
        params.putAll(ApiCommonInfoUtil.getCommonParams(sessionKey));
        return params;
    }
}
