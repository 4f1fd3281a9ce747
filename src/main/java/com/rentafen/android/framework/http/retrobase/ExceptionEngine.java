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

    /**
     * Every outcome has a string code: the HTTP status for HttpException, fixed 1001–1006 for
     * known failures, and 1000 for anything else, including null.
     */
    public static ErrorInfo toErrorInfo(Throwable e) {
        ErrorInfo ue = new ErrorInfo();

        if (e instanceof HttpException) {
            ue.setCode(HttpException.class.cast(e).code()+"");
            ue.setErrorMsg( "网络开小差了，请重试");
        } else if (e instanceof JSONException
                || e instanceof ParseException || e instanceof JsonParseException) {
            ue.setCode("1001");
            ue.setErrorMsg("解析错误");
        } else if (e instanceof ConnectException|| e instanceof UnknownHostException) {
            ue.setCode("1002");
            ue.setErrorMsg("连接失败");
        } else if (e instanceof SSLHandshakeException) {
            ue.setCode("1005");
            ue.setErrorMsg("证书验证失败");
        } else if (e instanceof SocketTimeoutException) {
            ue.setCode("1006");
            ue.setErrorMsg("连接超时");
        } else {
            ue.setCode("1000");
            ue.setErrorMsg("网络开小差了，请重试");
        }
        return ue;
    }


}
