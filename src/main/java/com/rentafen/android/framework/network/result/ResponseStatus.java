package com.rentafen.android.framework.network.result;

/**
 * http status返回值枚举
 * 本类型status参考HTTP status code list
 * */
public class ResponseStatus {

    /** 请求成功返回status **/
    public static final int SUCCESS = 200;

    /** 请求已接受 **/
    public static final int ACCEPT = 202;

    /** 401 当你的请求并未包含用户的登录凭证或者你请求的凭证无效 **/
    public static final int AUTH_ERROR = 401;

    /** 403 无权限访问需要登录的资源 **/
    public static final int PERMISSION_ERROR = 403;

    /** 404 资源不存在 **/
    public static final int NOT_FOUND = 404;

    /** 406请求的格式或是产生的数据结构不被接受 **/
    public static final int FORMAT_ERROR = 406;

    /** 请求错误 **/
    public static final int REQUEST_ERROR = 400;

    /** 服务器内部错误 **/
    public static final int SERVER_ERROR = 500;

    /** 422 请求中的参数无效或请求的资源已经被该用户请求过了 **/
    public static final int PARAMS_ERROR = 422;

    /** 不支持的API版本 **/
    public static final int UNSUPPORT_VERSION = 505;
}
