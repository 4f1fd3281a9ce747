package com.rentafen.android.framework.http.retrobase;

import com.rentafen.android.framework.http.ApiHostUtil;

/**
 * Uri Util 工具类
 */
public final class UriUtils {

	//API 主机地址
	public static String apiHost = ApiHostUtil.getHost();

	/**
	 * 在uri后追加公共参数
	 * @param uriString
	 * @param params
	 * @return
     */
	public static String appendParams(String uriString, String params) {
		StringBuffer sb = new StringBuffer(uriString);
		// Uses "&" when a query already exists and "?" otherwise, so existing parameters are kept.
		if (uriString.contains("?")){
			sb.append("&");
		}else{
			sb.append("?");
		}
		sb.append(ApiCommonInfoUtil.getCommonQuery(params));
		return sb.toString();
	}

}
