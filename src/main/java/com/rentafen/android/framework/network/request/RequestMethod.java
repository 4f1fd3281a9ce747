package com.rentafen.android.framework.network.request;

/**
 * 请求方法
 */
public enum RequestMethod {
    GET,
    POST
}
