package com.rentafen.android.framework.network.request;

import java.util.Map;

/**
 * 计算请求签名所需的信息
 */
public class SigConfig {

    /** 请求地址（不含查询串） */
    private String url;
    /** 本次请求的 key，同时是签名用的请求时间 */
    private String sessionKey;
    /** POST 的请求体 */
    private String body;
    private RequestMethod method;
    /** 请求参数 */
    private Map<String, Object> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
