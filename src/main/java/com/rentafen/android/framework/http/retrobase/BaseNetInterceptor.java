/*
 * Signs each outgoing Retrofit request by taking its path, method and parameters, getting
 * signature headers from RetroUtil, and adding those headers and the common query to the URL
 * before passing it on. buildSignedRequest hands its header map back to proceed through a
 * ThreadLocal, which proceed clears first. GET requests are signed from their query, form POSTs
 * are rewritten to a JSON body, and other POST bodies are signed as their raw text.
 */
package com.rentafen.android.framework.http.retrobase;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.network.request.ApiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class BaseNetInterceptor implements Interceptor {

	//主机地址
	private String host;
	/**
	 * 版本路径
	 */
	private String version;
	/**
	 * API KEY
	 */
	private String apiKey;
	/**
	 * API 密钥
	 */
	private String privateKey;
	//当前线程待加入请求的头部
	private ThreadLocal<Map<String, String>> threadParams = new ThreadLocal<Map<String, String>>();

	/**
	 * BaseNetInterceptor 构建方法
	 * @param host
	 * @param version
	 * @param apiKey
	 * @param privateKey
     */
	public BaseNetInterceptor(String host, String version, String apiKey, String privateKey) {
		// host and version must be the exact prefix of every request URL this interceptor sees,
		// because extractPath cuts their combined length off the front.
		this.host = host;
		this.version = version;
		this.apiKey = apiKey;
		this.privateKey = privateKey;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request origin = chain.request();
		return proceed(chain, origin, origin.url());
	}

	/**
	 * 为请求加上签名头部和公共参数后继续请求
	 * @param chain
	 * @param origin
	 * @param previousOut
	 * @return
	 * @throws IOException
     */
	public Response proceed(Chain chain, Request origin, HttpUrl previousOut) throws IOException {
		//请求构建者
		Request.Builder builder = origin.newBuilder();
		//请求时间
		final String ts = ApiUtils.getTimestamp();
		// It is cleared before signing, so a method other than GET or POST, or a body that fails
		// to read, goes out without signature headers rather than with a previous request's
		// headers.
		threadParams.remove();
		//请求构建签名
		builder = buildSignedRequest(origin, previousOut, builder, ts);
		//获取签名头部，并加入请求
		Map<String, String> headerMap = threadParams.get();
		if (headerMap != null && headerMap.size() > 0) {
			Set<String> keys = headerMap.keySet();
			for (String key : keys) {
				// addHeader appends, so a header of the same name already on the original request
				// is kept alongside the new value.
				builder.addHeader(key, headerMap.get(key));
			}
		}
		//给请求的路径加上公共参数
		HttpUrl newOut = HttpUrl.parse(UriUtils.appendParams(previousOut.toString(), ts));
		//返回重构的请求信息
		Request request = builder.url(newOut).build();
		return chain.proceed(request);
	}

	/**
	 * 提取路径
	 * @param previousOut
	 * @return
	 */
	private String extractPath(HttpUrl previousOut) {
		String prevoutStr = previousOut.toString();
		int endIndex = prevoutStr.length();
		if (prevoutStr.contains("?")) {
			endIndex = prevoutStr.indexOf("?");
		}
		// For example, with a 20-character host and version "/", the path starts at index 21 and
		// stops before any '?', so the query never enters the signed path.
		return prevoutStr.substring(this.host.length() + this.version.length(), endIndex);
	}

	/**
	 * 将map转json
	 * @param map
	 * @return
	 */
	private static String toJson(Map<String, String> map) {
		if (map == null) {
			return "";
		}
		String rst = "";
		try {
			rst = JSON.toJSONString(map);
		} catch (Exception e) {
		}
		// A serialization error is swallowed and yields an empty string rather than failing the
		// request.
		return rst == null ? "" : rst;
	}

	/**
	 * 按请求方法生成签名头部，FormBody 转为 json 请求体
	 * @param origin
	 * @param previousOut
	 * @param builder
	 * @param ts
	 * @return
	 */
	private Request.Builder buildSignedRequest(Request origin, HttpUrl previousOut, Request.Builder builder, final String ts) {
		final String path = this.extractPath(previousOut);
		final String method = origin.method();
		final String accessToken = PreferenceHelper.getAccessToken();
		final HashMap<String, String> params = new HashMap<String, String>();
		if ("GET".equals(method)) {
			for (String queryName : previousOut.queryParameterNames()) {
				// Each query name keeps only its first value, since queryParameter returns the
				// first occurrence.
				params.put(queryName, previousOut.queryParameter(queryName));
			}
			threadParams.set(RetroUtil.getHeaders(path, version, params, ts, accessToken, apiKey, privateKey));
		} else if ("POST".equals(method)) {
			//post 请求
			// 判断请求体是否是FormBody格式
			RequestBody body = origin.body();
			MediaType mediaType;
			if (body instanceof FormBody) {
				// 封装成json
				FormBody oldFormBody = (FormBody) body;
				int paramSize = oldFormBody.size();
				for (int i = 0; i < paramSize; i++) {
					params.put(oldFormBody.name(i), oldFormBody.value(i));
				}
				String json = toJson(params);
				mediaType = MediaType.parse("application/json; charset=utf-8");
				// The form body is replaced by JSON built from the same map that postMapHeaders
				// signs, and both sides serialize it with JSON.toJSONString.
				builder = builder.method(method, RequestBody.create(mediaType, json));
				// 增加请求头
				threadParams.set(RetroUtil.postMapHeaders(path, version, params, ts, accessToken, apiKey, privateKey));
			} else {
				// 读取请求体字符串
				try {
					Buffer buffer = new Buffer();
					body.writeTo(buffer);
					// The body is written into a buffer only to get its text for signing; the
					// original body object stays on the builder.
					String paramStr = buffer.readUtf8();
					buffer.close();
					// 增加请求头
					threadParams.set(RetroUtil.postBodyHeaders(path, version, paramStr, ts, accessToken, apiKey, privateKey));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return builder;
	}

}
