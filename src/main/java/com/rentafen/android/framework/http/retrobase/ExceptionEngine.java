/*
 * Maps a failure from a network call to an ErrorInfo holding a code string and a user-facing
 * message.
 */
package com.rentafen.android.framework.http.retrobase;

import android.net.ParseException;

import com.alibaba.fastjson.JSONException;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 全局异常引擎，将异常转换为错误信息
 */

public class ExceptionEngine {

    public static ErrorInfo toErrorInfo(Throwable e) {
        ErrorInfo errorInfo = new ErrorInfo();

        if (e instanceof HttpException) {
            // An HTTP error keeps its response status as the code, so 404 becomes "404", and it
            // gets the generic retry message.
            errorInfo.setCode(HttpException.class.cast(e).code()+"");
            errorInfo.setErrorMsg( "网络开小差了，请重试");
        } else if (e instanceof JSONException
                || e instanceof ParseException || e instanceof JsonParseException) {
            // Parse failures from fastjson, Gson or android.net all share code 1001.
            errorInfo.setCode("1001");
            errorInfo.setErrorMsg("解析错误");
        } else if (e instanceof ConnectException|| e instanceof UnknownHostException) {
            errorInfo.setCode("1002");
            errorInfo.setErrorMsg("连接失败");
        } else if (e instanceof SSLHandshakeException) {
            errorInfo.setCode("1005");
            errorInfo.setErrorMsg("证书验证失败");
        } else if (e instanceof SocketTimeoutException) {
            errorInfo.setCode("1006");
            errorInfo.setErrorMsg("连接超时");
        } else {
            // Anything unmatched gets code 1000, including a null throwable, since instanceof is
            // false for null.
            errorInfo.setCode("1000");
            errorInfo.setErrorMsg("网络开小差了，请重试");
        }
        return errorInfo;
    }


}
