/*
 * Builds request signatures as an MD5 digest of the method string, the parameters joined as a
 * sorted query string, an optional body text and the secret. sign covers query-only requests.
 * signWithPrefix puts body text between the query string and the secret, and signWithParams first
 * turns a map into that body text as JSON. RetroUtil passes the signed path as method, so the path
 * is bound into each signature.
 */
package com.rentafen.android.framework.http.retrobase;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.utils.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API签名工具类
 * <p>
 * 用于对client端发起的请求进行签名
 */
public class ApiSigUtil {
    /**
     * 签名
     * @param parameters  参数
     * @param method      method
     * @param sigKeyValue key
     * @param sigSecret   密钥
     * @return 签名
     */
    public static String sign(final HashMap<String, String> parameters, String method, String sigKeyValue, String sigSecret) {
        // Only null is rejected, so an empty sigSecret still passes. sigKeyValue takes no part in
        // the digest itself.
        if (null == sigKeyValue) {
            throw new RuntimeException("apiKey is empty.");
        }
        if (null == sigSecret) {
            throw new RuntimeException("privateKey is empty.");
        }
        List<String> list = new ArrayList<String>();
        // 参数拼接
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (v == null) {
                // A null value still signs its key, so {a=null} contributes "a=".
                v = "";
            }
            list.add(k + "=" + v);
        }

        // Sorting is on whole "k=v" strings, not on keys alone, so "a1=2" comes before "a=1"
        // because '1' sorts before '='.
        Collections.sort(list);
        StringBuffer allStringBuffer = new StringBuffer();
        for (String param : list) {
            if (allStringBuffer.toString().length() == 0) {
                allStringBuffer.append(param);
            } else {
                allStringBuffer.append("&" + param);
            }
        }

        String paramString = allStringBuffer.toString();
        // For example, parameters {b=2, a=null}, method "broker/user" and secret S give
        // "broker/usera=&b=2S" before hashing. Empty parameters leave just the method followed by
        // the secret.
        String preDigestString = method + paramString + sigSecret;
        return MD5Util.md5(preDigestString);
    }

    /**
     * POST MAP 请求 签名
     * @param parameters  公参
     * @param param       map
     * @param method      method
     * @param sigKeyValue key
     * @param sigSecret   密钥
     * @return 签名
     */
    public static String signWithParams(final HashMap<String, String> parameters, Map<String, String> param, String method, String sigKeyValue, String sigSecret) {

        // The map's fastjson text becomes the body part of the digest, while the parameters map
        // still supplies the sorted query part.
        return signWithPrefix(parameters, JSON.toJSONString(param), method, sigKeyValue, sigSecret);

    }

    /**
     * POST RequestBody 请求签名
     * @param parameters  公参
     * @param param       body
     * @param method      method
     * @param sigKeyValue key
     * @param sigSecret   密钥
     * @return 签名
     */
    public static String signWithPrefix(final HashMap<String, String> parameters, String param, String method, String sigKeyValue, String sigSecret) {
        if (null == sigKeyValue) {
            throw new RuntimeException("apiKey is empty.");
        }
        if (null == sigSecret) {
            throw new RuntimeException("privateKey is empty.");
        }
        List<String> list = new ArrayList<String>();
        // 参数拼接
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (v == null) {
                v = "";
            }
            list.add(k + "=" + v);
        }

        Collections.sort(list);
        StringBuffer allStringBuffer = new StringBuffer();
        for (String s : list) {
            if (allStringBuffer.toString().length() == 0) {
                allStringBuffer.append(s);
            } else {
                allStringBuffer.append("&" + s);
            }
        }

        String paramString = allStringBuffer.toString();
        // No separator goes between the parts, so query "t=1" and body {"x":1} give method +
        // "t=1{"x":1}" + secret.
        String preDigestString = method + paramString + param + sigSecret;
        return MD5Util.md5(preDigestString);
    }

}
