/*
 * Produces the signature header map for each request kind: getHeaders for query parameters,
 * postMapHeaders for form maps sent as JSON, and postBodyHeaders for raw body text. Each one picks
 * the key pair, builds the signed path from the host argument or the broker/ prefix, and signs
 * through ApiSigUtil. Each then adds key, Accept and, when a token is present, AuthToken.
 */
package com.rentafen.android.framework.http.retrobase;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RetroUtil {

	//默认路径前缀
	private static String version = "broker/";

	/***
	 * API KEY
	 */
	private static final String DEFAULT_API_KEY = "YOUR_API_KEY";

	/***
	 * API 密钥
	 */
	private static final String DEFAULT_PRIVATE_KEY = "YOUR_PRIVATE_KEY";


	/**
	 * Common params are put after the request params, so they win on equal names. If apiKey or
	 * privateKey is empty, the DEFAULT_ pair signs instead.
	 */
	public static Map<String, String> getHeaders(String currentPath, String host, Map<String, String> param,
												 String ts, String authToken, String apiKey, String privateKey) {
		if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(privateKey)) {
			apiKey = DEFAULT_API_KEY;
			privateKey = DEFAULT_PRIVATE_KEY;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.putAll(param);

		params.putAll(ApiCommonInfoUtil.getCommonParams(ts));

		// A non-empty host argument replaces the broker/ prefix. BaseNetInterceptor passes its
		// basePath here, so with basePath "/" and path "user/info" the signed string starts with
		// "/user/info".
		String url = version + currentPath;

		if (!TextUtils.isEmpty(host)) {
			url = host + currentPath;
		}

		//sig
		HashMap<String, String> headers = new HashMap<String, String>();
		// The merged map is signed as one sorted query string, so request and common parameters
		// are mixed together in the sort.
		headers.put("sig", ApiSigUtil.sign(params, url, apiKey, privateKey));
		headers.put("key", apiKey);
		headers.put("Accept", "application/json");
		if (!TextUtils.isEmpty(authToken)) {
			headers.put("AuthToken", authToken);
		}

		return headers;
	}

	public static Map<String, String> postMapHeaders(String currentPath, String host, Map<String, String> param,
													 String ts, String authToken, String apiKey, String privateKey) {
		if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(privateKey)) {
			apiKey = DEFAULT_API_KEY;
			privateKey = DEFAULT_PRIVATE_KEY;
		}

		String url = version + currentPath;

		if (!TextUtils.isEmpty(host)) {
			url = host + currentPath;
		}

		HashMap<String, String> headers = new HashMap<String, String>();
		// Unlike getHeaders, only the common params form the sorted query part here; the request
		// map is signed separately as JSON body text.
		headers.put("sig", ApiSigUtil.signWithParams(ApiCommonInfoUtil.getCommonParams(ts), param, url, apiKey, privateKey));
		headers.put("key", apiKey);
		headers.put("Accept", "application/json");
		headers.put("Content-type", "application/json");
		if (!TextUtils.isEmpty(authToken)) {
			headers.put("AuthToken", authToken);
		}


		return headers;
	}


	/**
	 * @param currentPath
	 * @param host
	 * @param param
	 * @param ts
	 * @param authToken
	 * @param apiKey
	 * @param privateKey
	 * @return Map<String , String>
	 */
	public static Map<String, String> postBodyHeaders(String currentPath, String host, String param,
													  String ts, String authToken, String apiKey, String privateKey) {

		if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(privateKey)) {
			apiKey = DEFAULT_API_KEY;
			privateKey = DEFAULT_PRIVATE_KEY;
		}

		String url = version + currentPath;
		// Here only null selects the broker/ prefix, so an empty host signs currentPath alone.
		if (host != null) {
			url = host + currentPath;
		}
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("sig", ApiSigUtil.signWithPrefix(ApiCommonInfoUtil.getCommonParams(ts), param, url, apiKey, privateKey));
		// The key header sends whichever apiKey did the signing, including the default one when
		// the fallback above applied.
		headers.put("key", apiKey);
		headers.put("Accept", "application/json");
		headers.put("Content-type", "application/json");
		if (!TextUtils.isEmpty(authToken)) {
			headers.put("AuthToken", authToken);
		}

		return headers;
	}


}
